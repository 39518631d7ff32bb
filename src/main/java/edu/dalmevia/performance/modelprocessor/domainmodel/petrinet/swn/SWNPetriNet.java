/*
 * Defines an SWN Petri net that reports a fixed domain model name and can create new nets.
 */
package edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.swn;

import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.PetriNet;

public class SWNPetriNet extends PetriNet 
{

	@Override
	public SWNPetriNet clone() 
	{
		return null;
	}

	public String getDomainModel()
	{
		return "SWNPetriNet";
	}

	/**
	 * Ignores the name, so each call returns a new, separate instance.
	 */
	public SWNPetriNet getPetriNet(String name) 
	{
		return new SWNPetriNet();
	}

}
