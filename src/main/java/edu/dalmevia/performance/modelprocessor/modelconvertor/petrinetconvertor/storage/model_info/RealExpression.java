package edu.dalmevia.performance.modelprocessor.modelconvertor.petrinetconvertor.storage.model_info;

import edu.dalmevia.performance.errors.ProgramError;
import edu.dalmevia.performance.utils.Function;

/**
 * 
 * This type represents possibly dependent real number. 
 * 
 * Stores a real expression with its associated units
 */
public class RealExpression 
{
	
	/** The expression's actual float value */
	private float _valueFloat;
	
	/** A flag indicating whether this expression is infinite. If this flag is
	 * set, then the "_valueFloat" field does not have a meaningful value */
	private boolean _isInfinite;
	
	/** The units associated with the expression, for example:
	 * ms, s, ns, etc. */
	private String units;
	
	/**
	 * The ID that this expression had had in a source model file. This is meant
	 * to represent expression external dependencies but, can be of any programmer 
	 * use  */
	private String _xmiid;
	
	/** 
	 * Constructs expression to the given value.
	 * 
	 * @param p_value
	 * 		  the given value of the expression
	 * 
	 */	
	public RealExpression(float p_value) 
	{
		_valueFloat = p_value;
		// A new expression is finite, with no units and no id.
		_isInfinite = false;
		units = null;
		_xmiid = null;
	}
	
	/**
	 * @return the id of this expression
	 * @throws ProgramError if called on an infinite expression
	 */
	public String getID() throws ProgramError
	{
		// Infinite expressions carry no id, so this throws even when the stored id is null.
		if (_isInfinite) 
		{
			throw new ProgramError("Inadequate expression handling." +
					" Infinite expressions can have no concrete xmi id.");
		}
		
		return _xmiid;
	}
	
	/**
	 * @param p_id the id to set for this expression
	 * @throws ProgramError if called on an infinite expression
	 */
	public void setID(final String p_id) throws ProgramError 
	{
		if (_isInfinite) 
		{
			throw new ProgramError("Inadequate expression handling." +
					" Infinite expressions can have no concrete xmi id.");
		}
		
		_xmiid = p_id;
	}
	
	/** 
	 * Gets new expression corresponding to infinity. This method 
	 * allocates a new expression object on every call.
	 * 
	 */	
	public static RealExpression getInfiniteExpression() 
	{
		// The stored float is only a placeholder; the flag set next is what marks infinity, and
		// value() throws for it.
		RealExpression aux = new RealExpression(Float.POSITIVE_INFINITY);
		aux._isInfinite = true;
		return aux;
	}
	
	/**
	 * Gives concrete value for this expression.
	 * 
	 * @return the value for this expression
	 * 
	 * @throws ProgramError if expression is infinite.
	 */
	public float value() throws ProgramError
	{
		if (_isInfinite) 
		{
			throw new ProgramError("Inadequate expression handling." +
					" Infinite expressions can have no concrete value.");
		}
		
		return _valueFloat;
	}
	
	/**
	 * Tests whether this expression is infinite.
	 * 
	 * @return true if the expression is infinite
	 * 
	 */
	public boolean isInfinite()
	{
		return _isInfinite;
	}
	
	/**
	 * Adds the receiver by the given parameter.
	 * 
	 * @param p_exp
	 * 			  the given parameter expression 
	 * 
	 */
	public void add(final RealExpression p_exp)
	{
		// Infinity absorbs: once set by add, the flag is never cleared here and the old float is
		// left unchanged. For example, 3 + INF gives INF.
		if (_isInfinite || p_exp._isInfinite) 
		{
			_isInfinite = true;
		} else 
		{
			_valueFloat += p_exp._valueFloat;
		}
	}
	
	/**
	 * Gives the addition of both operand expressions.
	 * 
	 * @param p_exp1
	 * 			  the first operand
	 * 
	 * @param p_exp2
	 * 			  the second operand
	 * 
	 */
	public static RealExpression add(final RealExpression p_exp1, 
							final RealExpression p_exp2)
	{
		if (p_exp1._isInfinite || p_exp2._isInfinite) 
		{
			return getInfiniteExpression();
		}
		else 
		{
			return new RealExpression(p_exp1._valueFloat + p_exp2._valueFloat);
		}
	}	

	/**
	 * Multiplies the receiver by the given parameter.
	 * 
	 * @param p_exp
	 * 			  the given parameter expression 
	 * 
	 */
	public void times(final RealExpression p_exp)
	{
		// Infinity wins even against a zero operand, so 0 times INF is INF.
		if (_isInfinite || p_exp._isInfinite) 
		{
			_isInfinite = true;
		} else 
		{
			_valueFloat *= p_exp._valueFloat;
		}
	}
	
	/**
	 * Multiplies the two operand expressions.
	 * 
	 * @param p_exp1
	 * 			  the first operand
	 * 
	 * @param p_exp2
	 * 			  the second operand
	 * 
	 */
	public static RealExpression times(final RealExpression p_exp1, 
							final RealExpression p_exp2)
	{
		if (p_exp1._isInfinite || p_exp2._isInfinite) 
		{
			return getInfiniteExpression();
		}
		else 
		{
			return new RealExpression(p_exp1._valueFloat*p_exp2._valueFloat);
		}
	}
	
	/**
	 * 
	 * Gets the multiplicative inverse of the expression. if the current
	 * value of the expression is zero, then the infinite expression is
	 * returned. If the expression is infinite, then zero is returned. 
	 */
	public RealExpression getInverse()
	{
		// Infinity inverts to 0, and a value that Function.compareFloat finds equal to 0 inverts
		// to infinity. For example, 4 gives 0.25.
		if (_isInfinite) 
		{
			return new RealExpression(0);
		} else if (Function.compareFloat(_valueFloat, 0)) 
		{
			return getInfiniteExpression();
		} else 
		{
			return new RealExpression(1/_valueFloat);
		}
	}	
	
	/**
	 * Divide both expressions by taking the multiplicative inverse of
	 * the second operand on top of mutiplying both operands.
	 * 
	 * @param p_exp1
	 * 			the first operand
	 * 
	 * @param p_exp2
	 * 			the second operand
	 * 
	 */
	public static RealExpression divide(final RealExpression p_exp1, 
									final RealExpression p_exp2)
	{
		// A null operand gives null rather than an exception; the static times would dereference
		// it.
		if ((p_exp1 == null) || (p_exp2 == null)) 
		{
			return null;
		} else 
		{
			// For example, 6 / 3 is 6 * (1/3), about 2; 5 / 0 is INF; 5 / INF is 5 * 0 = 0; INF /
			// INF is INF * 0 = INF.
			RealExpression inv = p_exp2.getInverse();
			return times(p_exp1, inv);
		}
	}		
		
	/**
	 * Sets the current expression to the value of the other expression 
	 * if this value is greater.
	 * 
	 * @param p_other
	 * 			  the other parameter expression 
	 * 
	 */
	public void setToMaxWith(final RealExpression p_other) 
	{
		// Either side infinite makes the maximum infinite.
		if (_isInfinite || p_other._isInfinite) 
		{
			_isInfinite = true;
		} 
		else 
		{
			if (p_other._valueFloat > _valueFloat) 
			{
				// The id follows the larger value; on a tie the receiver keeps its own id.
				_valueFloat = p_other._valueFloat;
				
				/* Keep track of id of the 
				 * "contributor" to the value */
				_xmiid = p_other._xmiid;
			}
		}
	}

	/**
	 * Sets the current expression to the value of the other expression 
	 * if this value is smaller.
	 * 
	 * @param p_other
	 * 			  the other parameter expression 
	 * 
	 */
	public void setToMinWith(final RealExpression p_other) 
	{
		// An infinite candidate can never lower the minimum, while any finite one replaces an
		// infinite receiver.
		if (p_other._isInfinite) 
		{
			// do nothing
		}
		else if(_isInfinite)
		{
			_isInfinite = false;
			_valueFloat = p_other._valueFloat;
		}
		else
		{
			if (p_other._valueFloat < _valueFloat) 
			{
				_valueFloat = p_other._valueFloat;
			}
		}
		
	}
	
	/**
	 * Sets the current expression to the value of the sum of the two
	 * other expressions if this sum value is smaller.
	 * 
	 * @param p_adder1 the first expression to add
	 * 
	 * @param p_adder2 the second expression to add
	 */
	public void setToMinWithAddOf
									(
										final RealExpression p_adder1, 
										final RealExpression p_adder2
									)
	{
		// If either adder is infinite the sum is infinite and cannot lower the minimum. For
		// example, a receiver of 10 with adders 3 and 4 becomes 7.
		if (p_adder1._isInfinite || p_adder2._isInfinite) 
		{
			// do nothing
		}
		else
		{
			// do we have an infinite value already?
			if(_isInfinite)
			{
				_isInfinite = false;
				_valueFloat = p_adder1._valueFloat + p_adder2._valueFloat;
			}
			else
			{
				// no infinite value. Normal min comparison.
				_valueFloat = (_valueFloat <= 
								(p_adder1._valueFloat+p_adder2._valueFloat))
								?
								_valueFloat
								:
								p_adder1._valueFloat+p_adder2._valueFloat;				
			}		
		}		
	
	}
	
	
	/**
	 * Tests if the specified float is the same numeric value as this 
	 * expression.
	 * 
	 * @param p_float
	 * 			  the float to be compared 
	 * 
	 */
	public boolean isEqualTo(float p_float)
	{
		// An infinite expression equals no float, not even Float.POSITIVE_INFINITY.
		return !_isInfinite && Function.compareFloat(p_float, _valueFloat);
	}
	
	@Override
	public String toString()
	{
		
		if (_isInfinite) 
		{
			// Units are not part of the text.
			return "INF";
		} else 
		{
		    return _valueFloat+"";
		}
	}

	/**
	 * @param u the units to set for the expression
	 */
	public void setUnits(String u) {
		// Arithmetic ignores units; expressions made by the static add and times start with null
		// units.
		units = u;
	}

	/**
	 * @return the units for the expression
	 */
	public String getUnits() {
		return units;
	}
}
