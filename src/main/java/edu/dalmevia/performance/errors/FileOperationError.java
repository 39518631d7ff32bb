package edu.dalmevia.performance.errors;

/*
*
Error thrown when trying to read or write a physical file (i.e., CSM file
or PNR file on the hard disk).
*
 */
public class FileOperationError extends ProgramError {

    /**
     * Callers pass only the details; this fixed prefix is always added.
     */
    public FileOperationError(String p_message) {
        super("Error when operating with physical files. Details: "+p_message);
    }

}
