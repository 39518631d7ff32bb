/*
 * Supplies Petri nets through one shared factory object: getFactory returns the static instance,
 * and getPetriNet builds a new net on every call.
 */
package edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn;

import edu.dalmevia.performance.modelprocessor.DomainModelFactory;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.PetriNetFactory;
import edu.dalmevia.performance.utils.Logger;

public class GSPNFactory extends PetriNetFactory {
    private static GSPNFactory _instance = new GSPNFactory();
	
	public static DomainModelFactory getFactory(){
        return _instance;
    }
	


	
	/**
	 * Method for construction a PetriNet
	 * **/
	@Override
	public GSPNPetriNet getPetriNet (String name,
    		Logger thelogger)
    {
		
		if(_instance==null){
			_instance = new GSPNFactory();
		}
		// Each call returns a separate net whose place, transition and arc lists start empty.
		GSPNPetriNet petrinet= new GSPNPetriNet(name,thelogger);
		return petrinet;
	}
}
