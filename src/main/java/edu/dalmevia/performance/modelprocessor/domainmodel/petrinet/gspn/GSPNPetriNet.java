/*
 * Holds a Petri net as three ordered lists of places, transitions and arcs, and answers structural
 * queries over them. Places and transitions are stored by reference, and createArc builds arcs
 * that point at the very objects passed in, so later edits to those objects show through the arcs.
 * Arc queries scan the whole arc list and sort arcs by their direction flag and inhibited flag.
 * Name lookups compare toString for places and transitions and getName for arcs, while membership
 * tests rely on equals. clone_net copies another net element by element, and messages go to the
 * injected Logger with a class prefix.
 */
package edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn;

import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.PetriNet;
import edu.dalmevia.performance.utils.Logger;

import java.util.ArrayList;

public class GSPNPetriNet extends PetriNet implements
Logger {

	/**
     * The Logger used to print messages to the user on the console.
     **/
    protected Logger _logger;
    
    /**
     * ArrayList in order to save all transition of the PetriNet.
     * 
     */
    private ArrayList<GSPNTransition> transitions;
    /**
     * ArrayList in order to save all places of the PetriNet.
     */
    private ArrayList<GSPNPlace> places;
    /**
     * Arcs keep insertion order, and every arc query below returns matches in that order.
     */
    private ArrayList<GSPNArc> arcs;
    
	/**
	 * thelogger receives every message sent through the Logger methods and showPNInfo, so it must
	 * be non-null before any of them is called.
	 */
	public GSPNPetriNet(String name, Logger thelogger){
		_idName = name;
		places = new ArrayList<GSPNPlace>();
		transitions = new ArrayList<GSPNTransition>();
		arcs= new ArrayList<GSPNArc>();
		_logger = thelogger;
	}

	
	 public String getDomainModel(){
	    	return "GSPNPetriNet";
	    }
	 /**
     * This method adds the reference of a place to the list.
     * 
     * @param pl
     *            The place to add.
     */
    public void addPlace(GSPNPlace pl) {
        // contains uses equals, so a place equal to one already listed is ignored and the first
        // one is kept.
        if (!places.contains(pl)) {
            places.add(pl);
        }
    }

    /**
     * This method adds a reference to a transition into the list.
     * 
     * @param tran
     *            The transition to add.
     */
    public void addTransition(GSPNTransition tran) {
        if (!transitions.contains(tran)) {
            transitions.add(tran);
        }
    }
   
    
    /**
     * An equal entry is removed and pl is appended at the end, so the index of every later place
     * shifts. Example: with [A, B, C] and a new B' equal to B, the list becomes [A, C, B'].
     */
    public void replacePlace(GSPNPlace pl) {
    	if (places.contains(pl)) {
    		int pos=places.indexOf(pl);
    		places.remove(pos);
    		places.add(pl);
    	}else{
    		places.add(pl);
    	}   	
    	
    }
    
	/**
	 * Add an arc to the set of arcs of the GSPNPetriNet
	 **/
	public void createArc(String arcName, GSPNPlace place, GSPNTransition trans, int wgh,
						boolean ToTransition, boolean inhibited) {
		
		// The public arc constructor stores place and trans without cloning, so the arc shares
		// these objects with the caller. Nothing checks that they belong to this net or that the
		// name is unique.
		GSPNArc arc=new GSPNArc(arcName,place,trans,ToTransition,inhibited,wgh);
		arcs.add(arc);
	}
	
	 /**
     * This method returns a reference to the places that belong to the
     * Petri Net
     * 
     * @return A reference to the places that belong to the Petri Net
     */
    public ArrayList<GSPNPlace> getPlaces() {
        // Returns the live list, so changes made by the caller alter the net.
        return places;
    }

	 /**
     * This method returns the non-inhibited arcs that go from a
     * transition to the given place
     * 
     * @return The incoming arcs of the place
	 * @param place 
     */
	public ArrayList<GSPNArc> getIncomigArcs(GSPNPlace place) {
		ArrayList<GSPNArc> incomingArcs = new ArrayList<GSPNArc>();
		for(int i=0; i<arcs.size();i++){
			GSPNArc aux=arcs.get(i);
			// An incoming arc of a place is non-inhibited with its direction flag false, which
			// means it runs from a transition into the place.
			if(aux.getPlace().equals(place) && !aux.goesToTransition() && !aux.isInhibited()){
				incomingArcs.add(aux);
			}			
		}
		return incomingArcs;
	}
	
	 /**
     * This method returns the non-inhibited arcs that go from the
     * given place to a transition
     * 
     * @return The outgoing arcs of the place
     */
	public ArrayList<GSPNArc> getOutgoingArcs(GSPNPlace place) {
		ArrayList<GSPNArc> outgoingArcs= new ArrayList<GSPNArc>();
		for(int i=0; i<arcs.size();i++){
			GSPNArc aux=arcs.get(i);
			// A true direction flag marks an arc running from the place to a transition.
			if(aux.getPlace().equals(place) && aux.goesToTransition() && !aux.isInhibited()){
				outgoingArcs.add(aux);
			}			
		}
		return outgoingArcs;	}

	public ArrayList<GSPNArc> getInhibitedArcs(GSPNPlace place) {
		ArrayList<GSPNArc> inhibitedArcs= new ArrayList<GSPNArc>();
		for(int i=0; i<arcs.size();i++){
			GSPNArc aux=arcs.get(i);
			// Inhibited arcs are returned whatever their direction flag, and they never appear in
			// the incoming or outgoing queries.
			if(aux.getPlace().equals(place) && aux.isInhibited()){
				inhibitedArcs.add(aux);
			}			
		}
		return inhibitedArcs;
	}
	
	/**
	 * Returns the first place whose toString equals name, or null when none does.
	 */
	public GSPNPlace getPlace(String name) {
		for(int i=0;i<places.size();i++){
			if(places.get(i).toString().equals(name)){
				return places.get(i);
			}
		}
		return null;
	}

	public GSPNTransition getTransition(String name) {
		for(int i=0;i<transitions.size();i++){
			if(transitions.get(i).toString().equals(name)){
				return transitions.get(i);
			}
		}
		return null;
	}

	/**
	 * Matches with equals and returns -1 when pl is absent.
	 */
	public int getPlaceIndex(GSPNPlace pl) {
		for(int i=0;i<places.size();i++){
			if(places.get(i).equals(pl)){
				return i;
			}
		}
		return -1;
	}

	public ArrayList<GSPNTransition> getTransitions() {
		return transitions;
	}

	/**
     * This method returns the non-inhibited arcs that go from a
     * place to the given transition
     * 
     * @return The incoming arcs of the transition
     */
	public ArrayList<GSPNArc> getIncomigArcs(GSPNTransition trans) {
		ArrayList<GSPNArc> incomingArcs = new ArrayList<GSPNArc>();
		for(int i=0; i<arcs.size();i++){
			GSPNArc aux=arcs.get(i);
			// Incoming arcs of a transition run from a place to it, so the direction flag must be
			// true.
			if(aux.getTransition().equals(trans) && aux.goesToTransition() && !aux.isInhibited()){
				incomingArcs.add(aux);
			}			
		}
		return incomingArcs;
		
	}
	
	
	 /**
     * This method returns the non-inhibited arcs that go from the
     * given transition to a place
     * 
     * @return The outgoing arcs of the transition
     */
	public ArrayList<GSPNArc> getOutgoingArcs(GSPNTransition trans) {
		ArrayList<GSPNArc> outgoingArcs= new ArrayList<GSPNArc>();
		for(int i=0; i<arcs.size();i++){
			GSPNArc aux=arcs.get(i);
			// Outgoing arcs of a transition run to a place, so the direction flag must be false.
			if(aux.getTransition().equals(trans) && !aux.goesToTransition() && !aux.isInhibited()){
				outgoingArcs.add(aux);
			}			
		}
		return outgoingArcs;
		
	}

	public ArrayList<GSPNArc> getInhibitedArcs(GSPNTransition trans) {
		ArrayList<GSPNArc> inhibitedArcs= new ArrayList<GSPNArc>();
		for(int i=0; i<arcs.size();i++){
			GSPNArc aux=arcs.get(i);
			if(aux.getTransition().equals(trans) && aux.isInhibited()){
				inhibitedArcs.add(aux);
			}			
		}
		return inhibitedArcs;
	}

	/**
	 * Method for print inof about the PetriNet
	 * **/
	 public void showPNInfo(){
		 // Entries are numbered from 1. The inhibited test comes first, so an inhibited arc is
		 // always shown as going from its place to its transition, whatever its direction flag.
		 infoMessage("[GSPNPetriNet] There are "+ transitions.size() +" transitions:" ); 
		 for(int i=0; i<transitions.size();i++){
			 infoMessage("[GSPNPetriNet] \t" + (1+i) + ") " +transitions.get(i) );
		 }
		 infoMessage("[GSPNPetriNet] There are "+places.size() +" places :"); 
		 for(int i=0; i<places.size();i++){
			 infoMessage("[GSPNPetriNet] \t" + (1+i) + ") " +places.get(i) );
		 }
		 infoMessage("[GSPNPetriNet] There are "+arcs.size() +" arcs :"); 
		 for(int i=0; i<arcs.size();i++){
			 if(arcs.get(i).isInhibited()){
				 infoMessage("[GSPNPetriNet] \t" + (1+i) + ") " +arcs.get(i) + ": is an inhibited arc");
				 infoMessage("[GSPNPetriNet] \t\t" +" goes from "+ arcs.get(i).getPlace()+ " to "+arcs.get(i).getTransition() );
			 }else if(arcs.get(i).goesToTransition()){
				 infoMessage("[GSPNPetriNet] \t" + (1+i) + ") " +arcs.get(i)+ ": the arc goes to a transition");
				 infoMessage("[GSPNPetriNet] \t\t" +" goes from "+ arcs.get(i).getPlace()+ " to "+arcs.get(i).getTransition() );
				 
			 }else{
				 infoMessage("[GSPNPetriNet] \t" + (1+i) + ") " +arcs.get(i)+ ": the arc goes to a place");
				 infoMessage("[GSPNPetriNet] \t\t" +" goes from "+ arcs.get(i).getTransition()+ " to "+arcs.get(i).getPlace() );
			 }
		 }
		 
	 }

	public int getNumPlaces() {
		return places.size();
	}

	public int getNumTransitions() {
		return transitions.size();
	}
	
	public void debugMessage(String p_message, int level)
    {
       // Each message gets the "GSPNPetriNet." prefix before it reaches the wrapped logger.
       _logger.debugMessage("GSPNPetriNet." + p_message, level);
    }

    public void debugMessage(String p_message)
    {
        // Level 0 is the default debug level.
        debugMessage(p_message, 0);
    }

    public void infoMessage(String p_message)
    {
        _logger.infoMessage("GSPNPetriNet." + p_message);
    }

    public void errorMessage(String p_message)
    {
        _logger.errorMessage("GSPNPetriNet." + p_message);
    }




	/**
	 * Return a copy of this PetriNet
	 * **/
	public GSPNPetriNet clone(){
		// The copy gets new lists holding the same place, transition and arc objects, so editing
		// an element through either net changes both; only list membership is independent.
		GSPNPetriNet aux = new GSPNPetriNet(_idName,_logger);
		aux.places.addAll(places);
		aux.transitions.addAll(transitions);
		aux.arcs.addAll(arcs);
		return aux;
	}
	
	
	/**
	 * Return the PetriNet name
	 * **/
	public String toString(){
		return _idName;
	}


	public boolean equals(Object o)
    {
        // Equality is by name alone: two nets with the same name are equal whatever they contain.
        // The other net's toString returns its name.
        if((o instanceof GSPNPetriNet))
            if((_idName).equals(((GSPNPetriNet)o).toString()))
                return true;
        return false;
    }


	public void replaceTransition(GSPNTransition old_trans, GSPNTransition new_trans) {
		// When old_trans is present, the stored object is changed in place, so its position and
		// every arc that refers to it stay valid; only name and label come from new_trans, not
		// rate, priority or type. Otherwise new_trans is appended.
		if (transitions.contains(old_trans)) {
    		int pos=transitions.indexOf(old_trans);
    		transitions.get(pos).setName(new_trans.getName());
    		transitions.get(pos).label=new_trans.label;

    		}else{
    			transitions.add(new_trans);
    		}   	
	}
	
	
	public void replaceAttrOfTransition(String name_trans, String new_name, String label) {
		// Both lines look the transition up by name_trans, and setName runs after the label is
		// set. If no transition matches, getTransition returns null and a NullPointerException is
		// thrown.
		getTransition(name_trans).label=label;
		getTransition(name_trans).setName(new_name);

		}
	
	
	public void replaceAttrOfPlace(String name_place, String new_name, String label) {
		// Same pattern as for transitions: a name with no matching place throws a
		// NullPointerException.
		getPlace(name_place).label=label;
		getPlace(name_place).setName(new_name);



		}


	/**
	 * Returns the first arc with that name, or null.
	 */
	public GSPNArc getArc(String name) {
		for(int i=0;i<arcs.size();i++){
			if(arcs.get(i).getName().equals(name)){
				return arcs.get(i);
			}
		}
		return null;
	}


	public void replacePlaceOfArc(String name_arc, GSPNPlace place) {
		// The arc keeps the given place object itself rather than a clone, so later changes to
		// that object show through the arc. A name with no arc throws a NullPointerException.
		getArc(name_arc).setPlace_without_clone(place);
		
	}
	
	
	public void replacePlaceOfArc(GSPNArc arc, GSPNPlace place) {
		arc.setPlace_without_clone(place);
		
	}


	public void replaceTransitionOfArc(String name_arc, GSPNTransition trans) {
		getArc(name_arc).setTransition_without_clone(trans);
		
	}


	public void removeTransition(GSPNTransition trans) {
		// ArrayList.remove drops only the first equal element; arcs that refer to the transition
		// stay in the arc list.
		transitions.remove(trans);
	}


	public void removePlace(GSPNPlace place) {
		// Arcs that refer to the removed place are left in the arc list.
		places.remove(place);
		
	}


	public void removeArc(GSPNArc arc) {
		arcs.remove(arc);
		
	}


	public ArrayList<GSPNArc> getArcs() {
		return arcs;
	}
	
	 /**
	  * Prints the same listing as showPNInfo, but to standard output, so it does not use the
	  * logger.
	  */
	 public void showPNInfo2(){
		 System.out.println("[GSPNPetriNet] There are "+ transitions.size() +" transitions:" ); 
		 for(int i=0; i<transitions.size();i++){
			 System.out.println("[GSPNPetriNet] \t" + (1+i) + ") " +transitions.get(i) );
		 }
		 System.out.println("[GSPNPetriNet] There are "+places.size() +" places :"); 
		 for(int i=0; i<places.size();i++){
			 System.out.println("[GSPNPetriNet] \t" + (1+i) + ") " +places.get(i) );
		 }
		 System.out.println("[GSPNPetriNet] There are "+arcs.size() +" arcs :"); 
		 for(int i=0; i<arcs.size();i++){
			 if(arcs.get(i).isInhibited()){
				 System.out.println("[GSPNPetriNet] \t" + (1+i) + ") " +arcs.get(i) + ": is an inhibited arc");
				 System.out.println("[GSPNPetriNet] \t\t" +" goes from "+ arcs.get(i).getPlace()+ " to "+arcs.get(i).getTransition() );
			 }else if(arcs.get(i).goesToTransition()){
				 System.out.println("[GSPNPetriNet] \t" + (1+i) + ") " +arcs.get(i)+ ": the arc goes to a transition");
				 System.out.println("[GSPNPetriNet] \t\t" +" goes from "+ arcs.get(i).getPlace()+ " to "+arcs.get(i).getTransition() );
				 
			 }else{
				 System.out.println("[GSPNPetriNet] \t" + (1+i) + ") " +arcs.get(i)+ ": the arc goes to a place");
				 System.out.println("[GSPNPetriNet] \t\t" +" goes from "+ arcs.get(i).getTransition()+ " to "+arcs.get(i).getPlace() );
			 }
		 }
		 
	 }
	 
	 /*
	  * Clone methods for GSPNPetriNet
	  */
	 
	 
	public void clone_places(GSPNPetriNet net) {
		// Appends clones to this net's existing lists without clearing them or checking for
		// duplicates, unlike addPlace.
		for(int i=0; i<net.places.size();i++){
			this.places.add(net.places.get(i).clone());
		}
		
	}


	public void clone_transitions(GSPNPetriNet net) {
		for(int i=0; i<net.transitions.size();i++){
			this.transitions.add(net.transitions.get(i).clone());
		}
		
	}


	public void clone_arcs(GSPNPetriNet net) {
		for(int i=0; i<net.arcs.size();i++){
			// Each new arc is tied to this net's own place and transition, found by name, rather
			// than to the source's objects, so places and transitions must be copied first; a name
			// with no match gives a null endpoint.
			createArc(net.arcs.get(i).getName(), getPlace(net.arcs.get(i).place.getName()), getTransition(net.arcs.get(i).transition.getName()), net.arcs.get(i).weight, net.arcs.get(i).ToTransition, net.arcs.get(i).inhibited);
		}
		
	}


	/**
	 * The order is required: clone_arcs looks up the places and transitions that the first two
	 * calls have just added.
	 */
	public void clone_net(GSPNPetriNet net) {
		clone_places(net);
		clone_transitions(net);
		clone_arcs(net);
		
		
	}


	


	public ArrayList<GSPNArc> getIncomingArcs(GSPNTransition trans) {
		// Delegates to getIncomigArcs.
		return getIncomigArcs(trans);
	}


	public ArrayList<GSPNArc> getIncomingArcs(GSPNPlace place) {
		return getIncomigArcs(place);
	}


	/**
	 * getNormalArcs and getAllInhibitedArcs split the arc list between them: each arc lands in
	 * exactly one of the two, in its original order.
	 */
	public ArrayList<GSPNArc> getNormalArcs() {
		ArrayList<GSPNArc> normal= new ArrayList<GSPNArc>();
		for(int i=0; i<arcs.size();i++){
			GSPNArc aux=arcs.get(i);
			if(!aux.isInhibited()){
				normal.add(aux);
			}			
		}
		return normal;
	}


	public ArrayList<GSPNArc> getAllInhibitedArcs() {
		ArrayList<GSPNArc> inhibitedArcs= new ArrayList<GSPNArc>();
		for(int i=0; i<arcs.size();i++){
			GSPNArc aux=arcs.get(i);
			if(aux.isInhibited()){
				inhibitedArcs.add(aux);
			}			
		}
		return inhibitedArcs;
	}


	
	




	

    
}
