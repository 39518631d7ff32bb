package edu.dalmevia.performance.modelprocessor.domainmodel.petrinet;

/**
 * <p>Clase base con datos comunes a los tipos de arcos gestionados
 * en los distintos tipos de redes de Petri</p>
 *
 */
public abstract class Arc
{
  /**
  * <p>Nombre del arco, es &uacute;nico</p>
  * @element-type String
  */
  protected String _idName;

  protected float _x;
  protected float _y;
  protected float _xName;
  protected float _yName;
  protected float _xInfo; // informaci&oacute;n a&ntilde;adida
  protected float _yInfo;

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

  /**
   * <p>Clonaci&oacute;n del elemento</p>
   *
   */
  public abstract Arc clone();

  /**
   * The name doubles as identity: equals compares it against the other arc's toString.
   */
  public String toString()
  {
    return _idName;
  }

  /**
   * Arcs with the same name are equal whatever their subtype or position; calling this before
   * setName throws NullPointerException.
   */
  public boolean equals(Object o)
  {
    if(o instanceof Arc && _idName.equals(((Arc)o).toString()))
      return true;
    else
      return false;
  }
}
