package edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn;

import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.Place;

public class GSPNPlace extends Place{

	/**
	 * The amount of marks in the place, the tokens that are in the place
	 */
	int marks;
	
	/**
	 * Amount of initial marks in a place, they will be the initial disponibility of the place
	 */
	int initialMarks;
	
	/**
	 * Amount of tokens that the place supports
	 */
	int capacity;
	
	
	/**
	 * Label of the place
	 */
	String label;
	
	boolean linkPlace;
	
	public GSPNPlace(String name, int initialMarks,
			float xpos, float ypos, float xNamePos, float yNamePos){	
		
		_idName = name;
		this.initialMarks = initialMarks;
		// marks starts equal to initialMarks. capacity is left at 0 here, whereas the name-only
		// constructor sets 1.
		marks = initialMarks;
		_x = xpos;
		_y = ypos;
		_xName = xNamePos;
		_yName = yNamePos;
		_initialPlace=false;
		_finalPlace=false;
		label="";
		linkPlace=false;
		
	}
	
	public GSPNPlace(String name){
		_idName = name;
		initialMarks = 0;
		marks = 0;
		capacity=1;
		_x = 0;
		_y = 0;
		_xName = 0;
		_yName = 0;
		_initialPlace=false;
		_finalPlace=false;
		// Places built with this constructor have a null label, not an empty one, so callers of
		// getLabel must allow for null.
		label=null;
		linkPlace=false;
	}
	

	/**
	 * Setter for the place label
	 * @param lab The label of the place
	 */
	
	public void setLabel(String lab){
		label=lab;
	}


	
	/**
	 * Getter for mark(s) in a place
	 * @return The value of the mark
	 */
	public int getMarks() {
		return marks;
	}


	
	/**
	 * Setter for mark(s) in a place
	 * @param m
	 */
	public void setMarks(int m) {
		marks = m;
	}

	
	
	public int getInitialMarks() {
		return initialMarks;
	}

	
	public void setInitialMarks(int ini){
		initialMarks=ini;
	}
	
	
	public boolean isLinkingPlace(){
		return linkPlace;
	}

	@Override
	public GSPNPlace clone() {
		// After construction, current marks and capacity are copied over, because the constructor
		// resets marks to initialMarks and leaves capacity at 0.
		GSPNPlace aux=new GSPNPlace(_idName,getInitialMarks(),_x,_y,_xName,_yName);
		aux._initialPlace=_initialPlace;
		aux._finalPlace=_finalPlace;
		aux.label=label;
		aux.linkPlace=linkPlace;
		aux._info=_info;
		aux.marks=marks;
		aux.capacity=capacity;
		return aux;
	}

	public String getLabel() {
		return label;	
	}



}
