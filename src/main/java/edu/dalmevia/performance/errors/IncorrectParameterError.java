package edu.dalmevia.performance.errors;

/*
*
Error thrown when one of the introduced parameters as one of the program
aguments is not allowed.
*
 */
public class IncorrectParameterError extends ProgramError {


    public IncorrectParameterError(String p_message) {
        // Callers pass only the details; this fixed prefix is always added.
        super("The parameter value was not allowed. Details: "+p_message);
    }


}
