/*
 * Base checked exception; its message passes unchanged to Exception.
 */
package edu.dalmevia.performance.errors;

/**
 * Parent error class.
 */
public class ProgramError extends Exception
{

    public ProgramError(String s)
    {
        super(s);
    }
}
