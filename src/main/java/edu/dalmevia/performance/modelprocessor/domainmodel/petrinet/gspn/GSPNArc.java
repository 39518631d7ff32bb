package edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn;

import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.Arc;

public class GSPNArc extends Arc {
	
	/**
	 * Weight value for the arc
	 */
	protected int weight;
	
	/**
	 * Place connected by the arc. It is the starting point
	 * when the arc goes to a transition, otherwise the ending point
	 */
	protected GSPNPlace place;
	

	/**
	 * Transition connected by the arc. It is the ending point
	 * when the arc goes to a transition, otherwise the starting point
	 */
	protected GSPNTransition transition;

	/**
	 * Indicates if the arc goes to a transition or not 
	 */
	protected boolean ToTransition;
	
	/**
	 * Indicates if the arc is an inhibited arc or not
	 */
	protected boolean inhibited;
	
	/**
	 * Constructor for the arc
	 */
	GSPNArc(String name, GSPNPlace pl, GSPNTransition tran, boolean direction,boolean inhib, int wgh,
				float xpos, float ypos, float xname, float yname,float xinfo,float yinfo){
		_idName = name;
		weight = wgh;
		_x = xpos;
		_y = ypos;
		_xName = xname;
		_yName = yname;
		_xInfo=xinfo;
		_yInfo=yinfo;
		// This constructor stores clones of the place and transition, so the arc owns its own
		// copies and later changes to the objects passed in do not reach it.
		place=pl.clone();
		transition=tran.clone();
		ToTransition=direction;
		inhibited=inhib;
		
	}
	
	
	/**
	 * Constructor for the arc
	 */
	public GSPNArc(String name, GSPNPlace in, GSPNTransition out, boolean direction,boolean inhib, int wgh ){
		// Unlike the other constructor, this one keeps the given place and transition by
		// reference, so the arc sees later changes made to them.
		_idName = name;
		weight = wgh;
		place=in;
		transition=out;
		ToTransition=direction;
		inhibited=inhib;
		
	}

	
	/**
	 * Getter for the arc name
	 * @return The name of the arc
	 */
	public String getName(){
		return _idName;
	}


	
	/**
	 * Getter for the transition connected by the arc
	 * @return The transition of the arc
	 */
	public GSPNTransition getTransition() {
		return transition;
	}


	/**
	 * Getter for the place connected by the arc
	 * @return The place of the arc
	 */
	public GSPNPlace getPlace() {
		return place;
	}
	

	public boolean goesToTransition() {
		return ToTransition;
	}

	public boolean isInhibited() {
		return inhibited;
	}

	public int getWeight() {
		return weight;
	}

	/**
	 * Stores a clone, so the arc stops following the caller's place. Use setPlace_without_clone to
	 * share the object.
	 */
	public void setPlace(GSPNPlace pl) {
		place = pl.clone();	
	}

	public void setTransition(GSPNTransition tran) {
		transition = tran.clone();	
	}

	public void setToTransition(boolean direction) {
		ToTransition = direction;
	}


	public void setWeight(int wgh) {
		weight = wgh;	
	}


	@Override
	public GSPNArc clone() {
		// The copy goes through the cloning constructor, so its place and transition are new
		// objects rather than ones shared with this arc.
		GSPNArc aux=new GSPNArc(_idName,place,transition,ToTransition,inhibited,weight,_x,_y,_xName,_yName,_xInfo,_yInfo);
		return aux;
	}


	/**
	 * Keeps the given reference. GSPNPetriNet.replacePlaceOfArc relies on this so the arc points
	 * at the net's own place object.
	 */
	public void setPlace_without_clone(GSPNPlace pl) {
		place = pl;	
		
	}


	public void setTransition_without_clone(GSPNTransition trans) {
		transition=trans;
		
	}
	

	

}
