/*
 * Describes one Petri net transition with its rate expression, priority, type, rotation, label and
 * drawing positions. The full constructor sets every attribute. The name-only one leaves rate and
 * label null and priority, type and rotation at zero. clone rebuilds through the full constructor,
 * then copies label, _info and the linking flag.
 */
package edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn;

import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.Transition;
import edu.dalmevia.performance.modelprocessor.modelconvertor.petrinetconvertor.storage.model_info.RealExpression;

public class GSPNTransition extends Transition {

	/**
	 * Label of the transition
	 */
	String label;
	
	
	
	/**
	 * Rate or mean firing time of the transition
	 */
	private RealExpression rate;
	
	/**
	 * Indicates whether the transition is a timed transition or an immediate transition
	 */
	private int type;
	
	/**
	 * Priority of the transition
	 */
	private int priority;
	
	/**
	 * Rotation of the transition
	 */
	private int rotation;
	boolean linkingTransition;

 public GSPNTransition(String name, RealExpression rate,
							int priorit, int tipo, int arcosEntrada,int rotacion, float x, float y, float xNombre, float yNombre,
							float xInfo, float yInfo){
	_idName = name;
	_x = x;
	_y = y;
	_xName = xNombre;
	_yName = yNombre;
	_xInfo = xInfo;
	_yInfo = yInfo;
	this.rate = rate;
	priority = priorit;
	type = tipo;
	rotation=rotacion;
	// label starts as an empty string here but stays null with the name-only constructor, so
	// getLabel may return either.
	label="";
	linkingTransition=false;

}
 
public GSPNTransition(String name){
	 	_idName=name;
	 	
 }

public void setLabel(String lab) {
	label=lab;
	
}


public String getName(){
	return _idName;
}


public RealExpression getRate() {
	return rate;
}

public int getPriority() {
	return priority;
}


public int getType() {
	return type;
}

public int getRotation() {
	return rotation;
}

public float getXPos() {
	return _x;
}


public float getYPos() {
	return _y;
}


public float getXName() {
	return _xName;
}


public float getYName() {
	return _yName;
}


public float getXInfo() {
	return _xInfo;
}


public float getYInfo() {
	return _yInfo;
}

@Override
public GSPNTransition clone(){
	// The clone shares the same RealExpression object for rate, so a change to that expression
	// shows in both transitions.
	GSPNTransition aux=new GSPNTransition(_idName,rate,priority,type,0,rotation,_x,_y,_xName,_yName,_xInfo,_yInfo);
	aux.label=label;
	aux._info=_info;
	aux.linkingTransition=linkingTransition;
	return aux;
	
}

public void setType(int type) {
	this.type = type;
}

public String getLabel() {
	return label;	
}

}
