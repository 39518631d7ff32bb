package edu.dalmevia.performance.modelprocessor.modelconvertor.petrinetconvertor.errors;

import edu.dalmevia.performance.errors.ProgramError;

/** 
 * 
 * Error thrown when the translator encounters an unexpected internal error.
 * 
 */
public class TranslatorInternalError extends ProgramError
{
	/**
	 * The internal error constructor
	 * 
	 */
	public TranslatorInternalError()
	{
		// A ProgramError rather than a UserError; the fixed message points to the log.
		super("Internal error. Check log for details.");
	}
}
