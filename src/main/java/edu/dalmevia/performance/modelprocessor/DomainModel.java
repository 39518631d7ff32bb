package edu.dalmevia.performance.modelprocessor;

/**
 * <p>Interfaz usada para que los elementos implementen cada uno su parte del modelo de dominio</p>
 *
 *

 */
public interface DomainModel
{

  /**
   * <p>M&eacute;todo que deben implementar las distintas partes del modelo de dominio para dar una descripci&oacute;n en texto</p>
   *
   */
  public String getDomainModel();


}
