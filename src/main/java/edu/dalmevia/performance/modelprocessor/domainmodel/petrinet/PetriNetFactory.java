/*
 * Picks the concrete Petri net factory from a type string by handing off to the SWN or GSPN
 * factory's own getFactory. It also declares the method those factories use to build a named net
 * with a logger.
 */
package edu.dalmevia.performance.modelprocessor.domainmodel.petrinet;

import edu.dalmevia.performance.modelprocessor.DomainModelFactory;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.gspn.GSPNFactory;
import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.swn.SWNFactory;
import edu.dalmevia.performance.utils.Logger;

/**
 * <p>Clase abstracta para los subtipos de redes de Petri; encargada de crear el objeto
 * correspondiente a partir de su nombre</p>
 *
 *

 */
public abstract class PetriNetFactory extends DomainModelFactory
{
    private static DomainModelFactory _instance = null;
  private static String _typeInstance = null;

  public static DomainModelFactory getFactory(String type)
  {
    DomainModelFactory factory;
    // With no cached instance, the requested type is stored in _typeInstance before dispatch.
    // Otherwise _instance is returned only when type is the very same String object as the stored
    // one; any other string dispatches again.
    if(_instance == null)
    {
      _typeInstance = type;
      if (type.equals("SWN"))
        factory = SWNFactory.getFactory();

      else if (type.equals("GSPN"))
        factory = GSPNFactory.getFactory();

      else
      {
        // An unknown type string, for example "PN", prints an error and yields null, so callers
        // get no factory.
        System.err.println("error tipo");
        factory = null;
      }
    } else
    {
      if(_typeInstance == type)
        return _instance;
      else
      {
        if (type.equals("SWN"))
          factory = SWNFactory.getFactory();
        else if (type.equals("GSPN"))
          factory = GSPNFactory.getFactory();
        else
        {
          System.err.println("error tipo");
          factory = null;
        }
      }
    }
    return factory;
  }

  /**
   * <p>M&eacute;todo para crear un objeto del tipo requerido</p>
   *
   */
  public abstract PetriNet getPetriNet(String name, Logger netLogger);
}
