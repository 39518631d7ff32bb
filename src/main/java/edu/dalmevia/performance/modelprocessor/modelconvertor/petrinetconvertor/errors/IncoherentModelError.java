package edu.dalmevia.performance.modelprocessor.modelconvertor.petrinetconvertor.errors;

import edu.dalmevia.performance.errors.UserError;

/** 
 * 
 * Error thrown when a model fails one or more coherence checks.
 * 
 */
public class IncoherentModelError extends UserError
{
	
	/**
	 * The incoherent ModelError constructor
	 * 
	 * @param p_message
	 * 			  the message to be shown
	 * 
	 */
	public IncoherentModelError(final String p_message)
	{
		// The caller's detail text follows a fixed prefix, so it need not repeat it.
		super("The model was not completely coherent. Details: "+p_message);
	}
	
	/**
	 * The incoherent ModelError constructor
	 * 
	 */
	public IncoherentModelError()
	{
		// Without details, the message sends the user to the log instead.
		super("The model was not completely coherent. Check log for details. ");
	}
	

}
