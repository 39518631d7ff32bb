package edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.swn;

import edu.dalmevia.performance.modelprocessor.DomainModelFactory;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.PetriNetFactory;
import edu.dalmevia.performance.utils.Logger;

/**
 * 
 * Implements a factory for constructing and manipulating SWN Petri Nets.
 */
public class SWNFactory extends PetriNetFactory
{

    /**the single instance of this class*/
    private static DomainModelFactory _instance = new SWNFactory();

    /** 
     * Returns the singleton SWN factory
     * 
     * @return the SWN factory
     */
    public static DomainModelFactory getFactory()
    {
        // The instance is built when the class is loaded, so every call returns the same factory
        // object.
        return _instance;
    }

    /**
     * Looks up a Petri net by name. No SWN net is ever provided.
     * 
     * @param name
     *            the name of the net
     * 
     * @param thelogger
     * 			  the logger used to report to the user
     * 
     * @return always null
     * 
     */
    @Override
    public SWNPetriNet getPetriNet(String name,Logger thelogger)
    {
        // Callers must cope with a null net; the name and logger are not used.
        return null;
    }

}
