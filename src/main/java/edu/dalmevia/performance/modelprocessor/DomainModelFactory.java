package edu.dalmevia.performance.modelprocessor;

import edu.dalmevia.performance.modelprocessor.domainmodel.petrinet.PetriNetFactory;

/**
 * <p>Factor&iacute;a para obtener la factor&iacute;a en el modelo de presentaci&oacute;n;
 * esta factor&iacute;a usar&aacute; la fabrica del modelo en el campo de la ingenier&iacute;a del
 * software seleccionado en tiempo de ejecuci&oacute;n (incrementales, procesos de desarrollo...).</p>
 *
 * <p>Se usa patr&oacute;n Singleton</p>
 *
 *

 */
public abstract class DomainModelFactory
{
  private static DomainModelFactory _instance = null;

  protected DomainModelFactory()
  {
  }

  /**
   * <p>Obtenci&oacute;n de la f&aacute;brica actual</p>
   *
   */
  public static DomainModelFactory getDomainModelFactory()
  {
    // The first call fixes the factory to the GSPN kind; later calls return that same object.
    if(_instance == null)
    {
      // Retorna implementación del modelo del dominio
      _instance = PetriNetFactory.getFactory("GSPN");
    }
    return _instance;
  }

}
