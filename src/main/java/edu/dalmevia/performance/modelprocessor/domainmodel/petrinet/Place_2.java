package edu.dalmevia.performance.modelprocessor.domainmodel.petrinet;

public abstract class Place_2
{
  /**
   * Nombre del lugar
   * @element-type String
   */
  protected String _idName;

  protected float _x;
  protected float _y;
  protected float _xName;
  protected float _yName;
  protected float _xInfo; // información añadida
  protected float _yInfo;

  protected boolean _finalPlace;
  protected boolean _initialPlace;

  public String getName()
  {
    return _idName;
  }

  public void setName(String name)
  {
    _idName = name;
  }

  public void setPosition(float xpos, float ypos)
  {
    _x = xpos;
    _y = ypos;
  }

  public void setNamePosition(float xpos, float ypos)
  {
    _xName = xpos;
    _yName = ypos;
  }

  public void setInfoPosition(float xpos, float ypos)
  {
    _xInfo = xpos;
    _yInfo = ypos;
  }

  public float getXPosition()
  {
    return _x;
  }

  public float getYPosition()
  {
    return _y;
  }

  public float getXName()
  {
    return _xName;
  }

  public float getYName()
  {
    return _yName;
  }

  public float getXInfo()
  {
    return _xInfo;
  }

  public float getYInfo()
  {
    return _yInfo;
  }

  public boolean isInitialPlace()
  {
    return _initialPlace;
  }

  public boolean isFinalPlace()
  {
    return _finalPlace;
  }

  /**
   * Clonación del lugar
   */
  public abstract Place clone();

  public String toString()
  {
    return _idName;
  }

  public boolean equals(Object o)
  {
    if(o instanceof Place && _idName.equals(((Place)o).toString()))
      return true;
    else
      return false;
  }

}
