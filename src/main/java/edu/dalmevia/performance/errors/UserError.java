package edu.dalmevia.performance.errors;

/**
 * Error thrown because an user interaction.
 */
public class UserError extends Exception
{

    /**
     * Extends Exception directly, so it is not a ProgramError and needs its own catch.
     */
    public UserError(String s)
    {
        super(s);
    }
}
