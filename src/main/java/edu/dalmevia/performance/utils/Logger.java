/*
 * Declares logging at debug, info and error levels, with an optional numeric debug level.
 */
package edu.dalmevia.performance.utils;

public interface Logger {

    public void debugMessage( String p_string, int p_debugLevel );
    public void debugMessage( String p_string );
    public void infoMessage( String p_string );
    public void errorMessage( String p_string );
	
}
