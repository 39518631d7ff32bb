package edu.dalmevia.performance.modelprocessor.domainmodel.petrinet;

/**
 * <p>Clase base con datos comunes a los tipos de transiciones gestionados
 * en los distintos tipos de redes de Petri</p>
 *
 */
public abstract class Transition
{
  /**
  * <p>Nombre de la transición</p>
  * @element-type String
  */
  protected String _idName;

  /**
  * <p>Información de la transición</p>
  * @element-type String
  */
  protected String _info;

  /**
   * Three coordinate pairs: the transition, the position of its name and of its info text; all
   * stay 0 until set.
   */
  protected float _x;
  protected float _y;
  protected float _xName;
  protected float _yName;
  protected float _xInfo; // información añadida
  protected float _yInfo;


  public void setName(String name)
  {
    _idName = name;
  }

    public String getName()
  {
    return _idName;
  }

  /**
   * Null until setInfo is called.
   */
  public String getInfo()
  {
    return _info;
  }

  public void setInfo(String info)
  {
    _info = info;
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

  /**
   * Clonación de la transición
   */
  public abstract Transition clone();

  public String toString()
  {
    return _idName;
  }

  /**
   * Transitions with the same name are equal whatever their subtype or position; calling this
   * before setName throws NullPointerException.
   */
  public boolean equals(Object o)
  {
    if(o instanceof Transition && _idName.equals(((Transition)o).toString()))
      return true;
    else
      return false;
  }

}
