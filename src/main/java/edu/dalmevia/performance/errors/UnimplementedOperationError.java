package edu.dalmevia.performance.errors;

/*
*
Error thrown when an operation is not been implemented for the model or
point of view it is been performed.
*
 */
public class UnimplementedOperationError extends ProgramError {


    /**
     * Without details, the message sends the reader to the log.
     */
    public UnimplementedOperationError() {
        super("Still unimplemented operation!! Consult log for details.");
    }

    public UnimplementedOperationError(String p_message) {
        super("Still unimplemented operation!! Details: "+p_message);
    }

}
