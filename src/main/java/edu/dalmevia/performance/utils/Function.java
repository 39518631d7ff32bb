/*
 * Turns attribute strings into numbers. Probabilities stay unitless, durations are scaled to
 * seconds, and sizes and transmission speeds are scaled to kilobytes (per second) using the
 * FACTOR_ constants. Each parser accepts three spellings: a value wrapped in single quotes, a
 * "(value,'unit')" pair, or bare text. It then picks a multiplier by testing unit suffixes in a
 * fixed order, parses what is left with Float.valueOf, multiplies, and returns a RealExpression
 * tagged with the unit it recognised. Text that does not parse is printed through errorMessage and
 * raised as IncoherentModelError, while null input yields null.
 */
package edu.dalmevia.performance.utils;

import edu.dalmevia.performance.errors.ProgramError;
import edu.dalmevia.performance.errors.UserError;
import edu.dalmevia.performance.modelprocessor.modelconvertor.petrinetconvertor.errors.IncoherentModelError;
import edu.dalmevia.performance.modelprocessor.modelconvertor.petrinetconvertor.storage.model_info.RealExpression;

import java.util.Vector;

/**
 * Holds only static members and constants and cannot be instantiated, so no state is kept between
 * calls.
 */
public class Function {
  
    /**
     * Multipliers into kilobytes, the common unit for sizes and speeds: a megabyte is 1024 KB.
     */
    private static final float FACTOR_MB    = 1024;
    /**
     * A megabit is 1024 / 8 = 128 KB, since eight bits make a byte.
     */
    private static final float FACTOR_Mb    = 128;
    /**
     * Kilobyte is the base unit, so its factor is 1; it is also what a quoted value without a unit
     * is taken to be.
     */
    private static final float FACTOR_KB    = 1;
    /**
     * A kilobit is 1/8 KB = 0.125.
     */
    private static final float FACTOR_Kb    = (float) 1 / (float) 8;
    /**
     * A byte is 1/1024 KB, about 0.000977.
     */
    private static final float FACTOR_B     = (float) 1 / (float) 1024;
    /**
     * A bit is 1 / (8 * 1024) = 1/8192 KB, so 8192 b converts to 1.0.
     */
    private static final float FACTOR_b     = (float) 1 / (float) 8192;

    
	/**
	 * Private, so every use goes through the static methods.
	 */
	private Function() {
		
	}
	
	public static String[] translateVectorToStringArray(Vector vec){
		// A null vector yields an empty array rather than null.
		if(vec == null)
			return new String[0];
		String[] toReturn = new String[vec.size()];
		for(int i = 0; i < vec.size(); i++){
			// Each element is cast to String, so a non-String element raises ClassCastException;
			// element order is kept.
			toReturn[i] = (String)vec.elementAt(i);
		}
		return toReturn;
	}
	
	public static Vector translateArrayStringToVector(String[] arr){
		// Builds a raw Vector with the array's elements in the same order; unlike the reverse
		// conversion, a null array is not handled and fails with NullPointerException when its
		// length is read.
		Vector vec = new Vector();
		for(int i = 0; i < arr.length; i++){
			vec.add(arr[i]);
		}
		return vec;
	}
	
	/**
	 * This function compares two float numbers with an epsilon of 10^(-7)
	 * @param a Float number to compare with b
	 * @param b Float number to compare with a
	 * @return true if a equals b
	 *         false otherwise
	 */
	public static boolean compareFloat(float a, float b){
		// Absolute tolerance, not relative: for magnitudes of 2 or more, neighbouring floats are
		// at least about 2.4E-7 apart, so only equal values pass there, while tiny values such as
		// 1E-8 and 5E-8 count as equal. NaN never passes, even against itself, because any
		// comparison with NaN is false.
		if(Math.abs(a - b) < 1E-7){
			return true;
		}
		return false;
	}
	
	
    /**
     * This method returns the float value encoded in a String. The encoding expected 
     * is: String : "'"Expression"'" 
     * Where Expression is a float number
     * 
     * @param p_auxString String containing the formated float Expression
     * @return Expression that contains the float value of the formated String
     * @exception IncoherentModelError If the String is not correctly formated or if the String 
     * contains units. Units are not allowed on probabilities.
     */
    public static RealExpression _getProbabilityValue(String p_auxString)
	throws ProgramError, UserError { 
	// Null is not treated as an error: the caller gets null back and no exception.
	if (p_auxString == null) { 
	    debugMessage("getProbabilityValue() Null string. Returning null."); 
		
	    return null; 
	} 
		
	String valueExp; 
	// A quoted value such as "'0.25'" has its outer quotes removed before parsing.
	if (p_auxString.startsWith("'") && p_auxString.endsWith("'")) { 
	    // Remove '
	    valueExp = p_auxString.substring(1, p_auxString.length() - 1); 
	} else { 
	    // The parenthesised "(value,'unit')" form is the spelling that carries a unit, so it is
	    // rejected outright for probabilities.
	    if (p_auxString.startsWith("(") && p_auxString.endsWith(")")) {
		errorMessage("getProbabilityValue() Incorrect probability value: \"" + p_auxString + "\". Units are not allowed here."); 
		throw new IncoherentModelError("Incorrect probability value: \"" + p_auxString + "\". Units are not allowed here."); 
	    } else	valueExp = p_auxString; 
	} 
		
	try { 
	    // No range check is made, so values such as 1.5 or -1 are accepted; text Float.valueOf
	    // cannot read, such as "'0.3 s'", goes to the catch below.
	    float auxFloat = Float.valueOf(valueExp).floatValue(); 
			
	    debugMessage("getProbabilityValue() Returning " + auxFloat); 
	   	// The result carries no units label, unlike the other parsers.
	   	return new RealExpression(auxFloat); 
	} catch (NumberFormatException ex) { 
	    errorMessage("getProbabilityValue() Incorrect expression."); 
	   	// Any unreadable text, including an empty string or a quoted empty value "''", ends here
	   	// as IncoherentModelError after one error line is printed.
	   	throw new IncoherentModelError("Incorrect duration value: '" + p_auxString + "'."); 
	} 
    }



    /**
     * This method returns the float value encoded in a String. The encoding expected is: 
     * String : "'"Expression" 
     * Where Expression is a float number with no units or a format as follows: 
     * "'" + "Expression + ms'" in milliseconds, 
     * or "'" + "Expression + s'" in seconds, 
     * or "'" + "Expression + m'" in minutes, 
     * or "'" + "Expression + h'" in hours 
     * or "'" + Expression + "'" if it is in seconds.
     * 
     * @param p_auxString String containing the formated float Expression
     * @return Expression that contains the float value of the formated String
     * @exception IncoherentModelError If the String is not correctly formated
     */
    public static RealExpression _getDurationValue( String p_auxString )
            throws ProgramError, UserError {

        // Null input returns null without printing an error.
        if ( p_auxString == null ) {
            debugMessage( "getDurationValue() Null string. Returning null." );

            return null;
        }

        debugMessage( "getDurationValue() Called with string \"" + p_auxString + "\"." );

        String  valueExp;
        // Stays null when no unit suffix is recognised, and the result is then left without a
        // units label.
        String  units   = null;
        // Multiplier that turns the matched unit into seconds.
        float   factor;

        if ( p_auxString.startsWith( "'" )
          && p_auxString.endsWith( "'" ) ) {
            // "ms'" must be tested before "s'" because any string ending in "ms'" also ends in
            // "s'"; in the other order "'250ms'" would leave "250m", which does not parse.
            if ( p_auxString.endsWith( " ms'" ) || p_auxString.endsWith( "ms'" ) ) {
                factor      = (float) 0.001;
                // Takes the text between the opening quote and the unit, and trim drops the space,
                // so "'250 ms'" gives "250" and 250 * 0.001 = 0.25 s.
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "ms'" ) ).trim();
                units       = "ms";
            } else if ( p_auxString.endsWith( " s'" ) || p_auxString.endsWith( "s'" ) ) {
                factor      = (float) 1;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "s'" ) ).trim();
                units       = "s";
            } else if ( p_auxString.endsWith( " m'" ) || p_auxString.endsWith( "m'" ) ) {
                // Minutes are scaled by 60, so "'2 m'" becomes 120.
                factor      = (float) 60;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "m'" ) ).trim();
                units       = "m";
            } else if ( p_auxString.endsWith( " h'" ) || p_auxString.endsWith( "h'" ) ) {
                factor      = (float) 3600;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "h'" ) ).trim();
                units       = "h";
            } else {
                // With no recognised unit the quoted text counts as seconds: "'3.5'" gives 3.5 and
                // no units label.
                factor      = (float) 1;
                valueExp    = p_auxString.substring( 1, p_auxString.length()-1 );
            }
        } else if ( p_auxString.startsWith( "(" )
                 && p_auxString.endsWith( ")" ) ) {
            // Pair form: only the exact endings ",'u')" and ", 'u')" are accepted, and any other
            // unit name raises IncoherentModelError instead of falling back to seconds.
            if ( p_auxString.endsWith( ",'ms')" ) || p_auxString.endsWith( ", 'ms')" ) ) {
                factor      = (float) 0.001;
                // The value is everything between "(" and the last comma, so "(250, 'ms')" yields
                // "250".
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "," ) ).trim();
                units       = "ms";
            } else if ( p_auxString.endsWith( ",'s')" ) || p_auxString.endsWith( ", 's')" ) ) {
                factor      = (float) 1;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "," ) ).trim();
                units       = "s";
            } else if ( p_auxString.endsWith( ",'m')" ) || p_auxString.endsWith( ", 'm')" ) ) {
                factor      = (float) 60;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "," ) ).trim();
                units       = "m";
            } else if ( p_auxString.endsWith( ",'h')" ) || p_auxString.endsWith( ", 'h')" ) ) {
                factor      = (float) 3600;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "," ) ).trim();
                units       = "h";
            } else {
                errorMessage( "getDurationValue() Incorrect format for units. Only ms, s, m, h are allowed." );
                throw new IncoherentModelError( "Incorrect duration value: \"" + p_auxString + "\"." );
            }
            // A quoted value inside the pair, as in "('250','ms')", loses its quotes here; an
            // unquoted value passes unchanged.
            if ( valueExp.startsWith( "'" )
              && valueExp.endsWith( "'" ) ) {
                valueExp = valueExp.substring( 1, valueExp.length() - 1 );
            }
        } else {
            // Bare form such as "250ms" or "2 h"; suffixes are tested in the same order as above
            // so "ms" wins over "s".
            if ( p_auxString.endsWith( " ms" ) || p_auxString.endsWith( "ms" ) ) {
                factor      = (float) 0.001;
                valueExp    = p_auxString.substring( 0, p_auxString.lastIndexOf( "ms" ) ).trim();
                units       = "ms";
            } else if ( p_auxString.endsWith( " s" ) || p_auxString.endsWith( "s" ) ) {
                factor      = (float) 1;
                valueExp    = p_auxString.substring( 0, p_auxString.lastIndexOf( "s" ) ).trim();
                units       = "s";
            } else if ( p_auxString.endsWith( " m" ) || p_auxString.endsWith( "m" ) ) {
                factor      = (float) 60;
                valueExp    = p_auxString.substring( 0, p_auxString.lastIndexOf( "m" ) ).trim();
                units       = "m";
            } else if ( p_auxString.endsWith( " h" ) || p_auxString.endsWith( "h" ) ) {
                factor      = (float) 3600;
                valueExp    = p_auxString.substring( 0, p_auxString.lastIndexOf( "h" ) ).trim();
                units       = "h";
            } else {
                // A bare number without a unit counts as seconds.
                factor      = 1;
                valueExp    = p_auxString.substring( 0, p_auxString.length() );
            }
        }

        // debugMessage discards its argument, so these calls only cost the string building.
        debugMessage( "getDurationValue() Original string \"" + p_auxString + "\"." );

        debugMessage( "getDurationValue() Factor: " + factor
                            + ", value \"" + valueExp + "\"." );
        try {
            // Worked example: "(2,'h')" gives valueExp "2" and factor 3600, so 7200.0 seconds with
            // units "h"; parsing and scaling are done in float.
            float auxFloat = Float.valueOf( valueExp ).floatValue();
            float toReturn = auxFloat * factor;

            debugMessage( "getDurationValue() Returning " + toReturn );
            
            RealExpression toReturnRE = new RealExpression( toReturn );
            
            // The stored value is already in seconds, and the label records the unit written in
            // the input.
            if ( units != null ) {
            	toReturnRE.setUnits( units );
            }
            
            return toReturnRE;
        } catch ( NumberFormatException ex ) {
            errorMessage( "getDurationValue() Incorrect expression." );
            // The NumberFormatException is replaced by IncoherentModelError after an error line is
            // printed.
            throw new IncoherentModelError( "Incorrect duration value: '" + p_auxString + "'." );
        }
    }

 
    /**
     * This method returns the float value encoded in a String. The encoding expected is: 
     * String : "'"Expression" 
     * Where Expression is a float number with no units or a format as follows: 
     * "'" + "Expression + Bps'" in bytes per second, 
     * or "'" + "Expression + KBps'" in kilobytes per second, 
     * or "'" + "Expression + MBps'" in megabytes per second 
     * or "'" + "Expression + bps'" in bits per second, 
     * or "'" + "Expression + Kbps'" in kilobits per second, 
     * or "'" + "Expression + Mbps'" in megabits per second, 
     * or "'" + Expression + "'" if it is in kilobytes per second.
     * 
     * @param p_auxString String containing the formated float Expression
     * @return Expression that contains the float value of the formated String in kilobytes per second
     * @exception IncoherentModelError If the String is not correctly formated
     */
    public static RealExpression _getTransmissionSpeedValue( String p_auxString )
            throws ProgramError, UserError {

        // Null input returns null without printing an error.
        if ( p_auxString == null ) {
            debugMessage( "getTransmissionSpeedValue() Null string. Returning null." );

            return null;
        }

        debugMessage( "getTransmissionSpeedValue() Called with duration-> " + p_auxString + "." );

        String  valueExp;
        String  units   = null;
        // Multiplier that turns the matched unit into kilobytes per second.
        float   factor;

        if ( p_auxString.startsWith( "'" )
          && p_auxString.endsWith( "'" ) ) {
            // Order matters: "Kbps'" and "Mbps'" must come before "bps'", and "KBps'" and "MBps'"
            // before "Bps'", because each longer suffix ends with the shorter one. The test is
            // case-sensitive, so lower-case b means bits and upper-case B means bytes.
            if ( p_auxString.endsWith( " Kbps'" ) || p_auxString.endsWith( "Kbps'" ) ) {
                factor      = FACTOR_Kb;
                // Example: "'64 Kbps'" gives "64" * 0.125 = 8.0 KB/s with units "Kbps".
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "Kbps'" ) ).trim();
                units       = "Kbps";
            } else if ( p_auxString.endsWith( " KBps'" ) || p_auxString.endsWith( "KBps'" ) ) {
                factor      = FACTOR_KB;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "KBps'" ) ).trim();
                units       = "KBps";
            } else if ( p_auxString.endsWith( " Mbps'" ) || p_auxString.endsWith( "Mbps'" ) ) {
                factor      = FACTOR_Mb;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "Mbps'" ) ).trim();
                units       = "Mbps";
            } else if ( p_auxString.endsWith( " MBps'" ) || p_auxString.endsWith( "MBps'" ) ) {
                // Example: "'2MBps'" gives 2 * 1024 = 2048 KB/s.
                factor      = FACTOR_MB;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "MBps'" ) ).trim();
                units       = "MBps";
            } else if ( p_auxString.endsWith( " bps'" ) || p_auxString.endsWith( "bps'" ) ) {
                factor      = FACTOR_b;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "bps'" ) ).trim();
                units       = "bps";
            } else if ( p_auxString.endsWith( " Bps'" ) || p_auxString.endsWith( "Bps'" ) ) {
                factor      = FACTOR_B;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "Bps'" ) ).trim();
                units       = "Bps";
            } else {
                // A quoted number without a unit is taken as KB/s, with factor 1.
                factor      = FACTOR_KB;
                valueExp    = p_auxString.substring( 1, p_auxString.length() - 1 );
            }
        } else if ( p_auxString.startsWith( "(" )
                 && p_auxString.endsWith( ")" ) ) {
            // In pair form an unknown unit name is rejected with IncoherentModelError, whereas in
            // the quoted form it falls through to parsing.
            if ( p_auxString.endsWith( ",'Kbps')" ) || p_auxString.endsWith( ", 'Kbps')" ) ) {
                factor      = FACTOR_Kb;
                // The value is the text between "(" and the last comma, so "(100, 'Mbps')" gives
                // "100" and 100 * 128 = 12800 KB/s.
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "," ) ).trim();
                units       = "Kbps";
            } else if ( p_auxString.endsWith( ",'KBps')" ) || p_auxString.endsWith( ", 'KBps')" ) ) {
                factor      = FACTOR_KB;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "," ) ).trim();
                units       = "KBps";
            } else if ( p_auxString.endsWith( ",'Mbps')" ) || p_auxString.endsWith( ", 'Mbps')" ) ) {
                factor      = FACTOR_Mb;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "," ) ).trim();
                units       = "Mbps";
            } else if ( p_auxString.endsWith( ",'MBps')" ) || p_auxString.endsWith( ", 'MBps')" ) ) {
                factor      = FACTOR_MB;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "," ) ).trim();
                units       = "MBps";
            } else if ( p_auxString.endsWith( ",'bps')" ) || p_auxString.endsWith( ", 'bps')" ) ) {
                factor      = FACTOR_b;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "," ) ).trim();
                units       = "bps";
            } else if ( p_auxString.endsWith( ",'Bps')" ) || p_auxString.endsWith( ", 'Bps')" ) ) {
                factor      = FACTOR_B;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "," ) ).trim();
                units       = "Bps";
            } else {
                errorMessage( "getTransmissionSpeedValue() Incorrect format for units. Only MBps, Mbps, KBps, Kbps, Bps, bps are allowed." );
                throw new IncoherentModelError( "Incorrect duration value: \"" + p_auxString + "\"." );
            }
            // Removes the quotes from a quoted value such as "('100','Mbps')".
            if ( valueExp.startsWith( "'" )
              && valueExp.endsWith( "'" ) ) {
                valueExp = valueExp.substring( 1, valueExp.length() - 1 );
            }
        } else {
            // Bare form with the same suffix order, so "8 bps" gives 8 / 8192, about 0.000977
            // KB/s.
            if ( p_auxString.endsWith( " Kbps" ) || p_auxString.endsWith( "Kbps" ) ) {
                factor      = FACTOR_Kb;
                valueExp    = p_auxString.substring( 0, p_auxString.lastIndexOf( "Kbps" ) ).trim();
                units       = "Kbps";
            } else if ( p_auxString.endsWith( " KBps" ) || p_auxString.endsWith( "KBps" ) ) {
                factor      = FACTOR_KB;
                valueExp    = p_auxString.substring( 0, p_auxString.lastIndexOf( "KBps" ) ).trim();
                units       = "KBps";
            } else if ( p_auxString.endsWith( " Mbps" ) || p_auxString.endsWith( "Mbps" ) ) {
                factor      = FACTOR_Mb;
                valueExp    = p_auxString.substring( 0, p_auxString.lastIndexOf( "Mbps" ) ).trim();
                units       = "Mbps";
            } else if ( p_auxString.endsWith( " MBps" ) || p_auxString.endsWith( "MBps" ) ) {
                factor      = FACTOR_MB;
                valueExp    = p_auxString.substring( 0, p_auxString.lastIndexOf( "MBps" ) ).trim();
                units       = "MBps";
            } else if ( p_auxString.endsWith( " bps" ) || p_auxString.endsWith( "bps" ) ) {
                factor      = FACTOR_b;
                valueExp    = p_auxString.substring( 0, p_auxString.lastIndexOf( "bps" ) ).trim();
                units       = "bps";
            } else if ( p_auxString.endsWith( " Bps" ) || p_auxString.endsWith( "Bps" ) ) {
                factor      = FACTOR_B;
                valueExp    = p_auxString.substring( 0, p_auxString.lastIndexOf( "Bps" ) ).trim();
                units       = "Bps";
            } else {
                // A bare number without a unit gets factor 1, that is KB/s, matching the quoted
                // default.
                factor      = 1;
                valueExp    = p_auxString.substring( 0, p_auxString.length() );
            }
        }

        debugMessage( "getTransmissionSpeedValue() Original string \"" + p_auxString + "\"." );

        debugMessage( "getTransmissionSpeedValue() Factor: " + factor
                            + ", value \"" + valueExp + "\"." );
        try {
            float auxFloat = Float.valueOf( valueExp ).floatValue();
            // The result is in KB/s whatever unit was written, and units keeps the original label.
            float toReturn = auxFloat * factor;

            debugMessage( "getTransmissionSpeedValue() Returning " + toReturn );

            RealExpression toReturnRE = new RealExpression( toReturn );

            if ( units != null ) {
                toReturnRE.setUnits( units );
            }
            
            return toReturnRE;
        } catch ( NumberFormatException ex ) {
            errorMessage( "getTransmissionSpeedValue() Incorrect expression." );
            // Unreadable text, such as an empty value, is printed and rethrown as
            // IncoherentModelError.
            throw new IncoherentModelError( "Incorrect duration value: '" + p_auxString + "'." );
        }
    }
    
    
    
    /**
     * This method returns the float value encoded in a String. The encoding expected is: 
     * String : "'"Expression" 
     * Where Expression is a float number with no units or a format as follows: 
     * "'" + "Expression + B'" in bytes, 
     * or "'" + "Expression + KB'" in kilobytes, 
     * or "'" + "Expression + MB'" in megabytes 
     * or "'" + "Expression + b'" in bits, 
     * or "'" + "Expression + Kb'" in kilobits, 
     * or "'" + "Expression + Mb'" in megabits, 
     * or "'" + Expression + "'" if it is in kilobytes.
     * 
     * @param p_auxString String containing the formated float Expression
     * @return Expression that contains the float value of the formated String in kilobytes
     * @exception IncoherentModelError If the String is not correctly formated
     */
    public static RealExpression _getSizeValue( String p_auxString )
            throws ProgramError, UserError {

        // Null input returns null without printing an error.
        if ( p_auxString == null ) {
            debugMessage( "getSizeValue() Null string. Returning null." );

            return null;
        }

        debugMessage( "getSizeValue() Called with string \"" + p_auxString + "\"." );

        String  valueExp;
        String  units   = null;
        float   factor;

        if ( p_auxString.startsWith( "'" )
          && p_auxString.endsWith( "'" ) ) {
        	
        	debugMessage( "getSizeValue() starts and ends with '" );
        	
            // Same ordering rule as for speeds: "Kb'", "KB'", "Mb'" and "MB'" come before "b'" and
            // "B'". Otherwise "'3 Kb'" would match "b'" and leave "3 K", which does not parse.
            if ( p_auxString.endsWith( " Kb'" ) || p_auxString.endsWith( "Kb'" ) ) {
                factor      = FACTOR_Kb;
                // Example: "'16 Kb'" gives "16" * 0.125 = 2.0 KB.
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "Kb'" ) ).trim();
                units       = "Kb";
            } else if ( p_auxString.endsWith( " KB'" ) || p_auxString.endsWith( "KB'" ) ) {
                factor      = FACTOR_KB;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "KB'" ) ).trim();
                units       = "KB";
            } else if ( p_auxString.endsWith( " Mb'" ) || p_auxString.endsWith( "Mb'" ) ) {
                factor      = FACTOR_Mb;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "Mb'" ) ).trim();
                units       = "Mb";
            } else if ( p_auxString.endsWith( " MB'" ) || p_auxString.endsWith( "MB'" ) ) {
                factor      = FACTOR_MB;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "MB'" ) ).trim();
                units       = "MB";
            } else if ( p_auxString.endsWith( " b'" ) || p_auxString.endsWith( "b'" ) ) {
                factor      = FACTOR_b;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "b'" ) ).trim();
                units       = "b";
            } else if ( p_auxString.endsWith( " B'" ) || p_auxString.endsWith( "B'" ) ) {
                factor      = FACTOR_B;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "B'" ) ).trim();
                units       = "B";
            } else {
                // A quoted number with no unit is taken as kilobytes.
                factor      = FACTOR_KB;
                valueExp    = p_auxString.substring( 1, p_auxString.length() - 1 );
            }
        } else if ( p_auxString.startsWith( "(" )
                 && p_auxString.endsWith( ")" ) ) {
        	debugMessage( "getSizeValue() starts and ends with ( and ): " + p_auxString );
            // Pair form: only the six listed unit names are accepted, and any other name raises
            // IncoherentModelError.
            if ( p_auxString.endsWith( ",'Kb')" ) || p_auxString.endsWith( ", 'Kb')" ) ) {
                factor      = FACTOR_Kb;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "," ) ).trim();
                units       = "Kb";
            } else if ( p_auxString.endsWith( ",'KB')" ) || p_auxString.endsWith( ", 'KB')" ) ) {
                factor      = FACTOR_KB;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "," ) ).trim();
                units       = "KB";
            } else if ( p_auxString.endsWith( ",'Mb')" ) || p_auxString.endsWith( ", 'Mb')" ) ) {
                factor      = FACTOR_Mb;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "," ) ).trim();
                units       = "Mb";
            } else if ( p_auxString.endsWith( ",'MB')" ) || p_auxString.endsWith( ", 'MB')" ) ) {
                factor      = FACTOR_MB;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "," ) ).trim();
                units       = "MB";
            } else if ( p_auxString.endsWith( ",'b')" ) || p_auxString.endsWith( ", 'b')" ) ) {
                factor      = FACTOR_b;
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "," ) ).trim();
                units       = "b";
            } else if ( p_auxString.endsWith( ",'B')" ) || p_auxString.endsWith( ", 'B')" ) ) {
            	debugMessage( "_getSizeValue() Bytes" );
                factor      = FACTOR_B;
                // Example: "(2048, 'B')" gives "2048" * (1/1024) = 2.0 KB with units "B".
                valueExp    = p_auxString.substring( 1, p_auxString.lastIndexOf( "," ) ).trim();
                units       = "B";
                debugMessage( "_getSizeValue() Bytes before trim" );
            } else {
                errorMessage( "getSizeValue() Incorrect format for units. Only MB, Mb, KB, Kb, B, b are allowed." );
                throw new IncoherentModelError( "Incorrect duration value: \"" + p_auxString + "\"." );
            }
            // Removes quotes from a quoted value, so "('8','Mb')" leaves "8".
            if ( valueExp.startsWith( "'" )
              && valueExp.endsWith( "'" ) ) {
                valueExp = valueExp.substring( 1, valueExp.length() - 1 );
            }
        } else {
        	debugMessage( "getSizeValue() starts with the number" );
            // Bare form with the same suffix order, so "1 MB" gives 1024 KB.
            if ( p_auxString.endsWith( " Kb" ) || p_auxString.endsWith( "Kb" ) ) {
                factor      = FACTOR_Kb;
                valueExp    = p_auxString.substring( 0, p_auxString.lastIndexOf( "Kb" ) ).trim();
                units       = "Kb";
            } else if ( p_auxString.endsWith( " KB" ) || p_auxString.endsWith( "KB" ) ) {
                factor      = FACTOR_KB;
                valueExp    = p_auxString.substring( 0, p_auxString.lastIndexOf( "KB" ) ).trim();
                units       = "KB";
            } else if ( p_auxString.endsWith( " Mb" ) || p_auxString.endsWith( "Mb" ) ) {
                factor      = FACTOR_Mb;
                valueExp    = p_auxString.substring( 0, p_auxString.lastIndexOf( "Mb" ) ).trim();
                units       = "Mb";
            } else if ( p_auxString.endsWith( " MB" ) || p_auxString.endsWith( "MB" ) ) {
                factor      = FACTOR_MB;
                valueExp    = p_auxString.substring( 0, p_auxString.lastIndexOf( "MB" ) ).trim();
                units       = "MB";
            } else if ( p_auxString.endsWith( " b" ) || p_auxString.endsWith( "b" ) ) {
                factor      = FACTOR_b;
                valueExp    = p_auxString.substring( 0, p_auxString.lastIndexOf( "b" ) ).trim();
                units       = "b";
            } else if ( p_auxString.endsWith( " B" ) || p_auxString.endsWith( "B" ) ) {
                factor      = FACTOR_B;
                valueExp    = p_auxString.substring( 0, p_auxString.lastIndexOf( "B" ) ).trim();
                units       = "B";
            } else {
                // A bare number without a unit gets factor 1, that is kilobytes.
                factor      = 1;
                valueExp    = p_auxString.substring( 0, p_auxString.length() );
            }
        }

        debugMessage( "getSizeValue() Original string \"" + p_auxString + "\"." );

        debugMessage( "getSizeValue() Factor: " + factor
                            + ", value \"" + valueExp + "\"." );
        try {
            float auxFloat = Float.valueOf( valueExp ).floatValue();
            // The value ends up in kilobytes, so the "('8','Mb')" example becomes 8 * 128 = 1024.
            float toReturn = auxFloat * factor;

            debugMessage( "getSizeValue() Returning " + toReturn );
            
            RealExpression toReturnRE = new RealExpression( toReturn );

            if ( units != null ) {
                toReturnRE.setUnits( units );
            }

            return toReturnRE;
        } catch ( NumberFormatException ex ) {
            errorMessage( "getSizeValue() Incorrect expression." );
            // Unreadable text is printed and rethrown as IncoherentModelError.
            throw new IncoherentModelError( "Incorrect duration value: '" + p_auxString + "'." );
        }
    }
    
	/**
	 * Debug messages are discarded.
	 * @param p_message Message to discard
	 */
	protected static void debugMessage(String p_message) {
	}

	/**
		 * This function prints a debug message.
		 * @param p_message Message 1 to print
		 */
		protected static void debug1Message(String p_message) {
			// Unlike debugMessage, which discards its argument, this prints to standard output
			// with a "[Function][Debug]" prefix.
			System.out.println("[Function][Debug]" + p_message);
		}


	/**
	 * This function prints information messages
	 * @param p_message Information message to print
	 */
	protected static void infoMessage(String p_message) {
		// Writes to standard output with a "Function." prefix in front of the message.
		System.out.println("Function." + p_message);
	}
	
	/**
         * This function prints error messages
	 * @param p_message Error message to print
	 */
	protected static void errorMessage(String p_message) {
		// Error text also goes to standard output; the parsers call this just before throwing
		// IncoherentModelError, so each failure prints one line and still raises.
		System.out.println("Function." + p_message);
	}
}
