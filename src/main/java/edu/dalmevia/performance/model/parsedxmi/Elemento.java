/*
 * Linked node for ABSLista: sig chains the next node, and subclasses define equality and copying.
 */
package edu.dalmevia.performance.model.parsedxmi;

public abstract class Elemento {
    public Elemento sig;
    public abstract boolean iguales(Elemento other);
    public abstract Elemento copia();
}
