package edu.dalmevia.performance.modelprocessor.domainmodel.petrinet;

import edu.dalmevia.performance.modelprocessor.DomainModel;

/**
 * <p>Clase base para ser implementada por todos los tipos de redes de Petri</p>
 *
 *

 */
public abstract class PetriNet implements DomainModel
{

  /**
  * <p>Nombre del objeto, es &uacute;nico</p>
  * @element-type String
  */
  protected String _idName;

  public String getName()
  {
    return _idName;
  }

  public void setName(String name)
  {
    _idName = name;
  }

  /**
   * <p>Clonaci&oacute;n del elemento</p>
   *
   */
  public abstract PetriNet clone();

  public String toString()
  {
    return _idName;
  }

  /**
   * Equality depends only on the name, which must be set before comparing or a
   * NullPointerException follows.
   */
  public boolean equals(Object o)
  {
    if(o instanceof PetriNet && _idName.equals(((PetriNet)o).toString()))
      return true;
    else
      return false;
  }
}
