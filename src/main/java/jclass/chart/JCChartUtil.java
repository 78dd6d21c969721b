package jclass.chart;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 *	The JChart Utility class object.
 *	An utility class is defined as a class containing all static fields
 *	and methods that are needed by other classes in a given package.
 */

public
 class JCChartUtil
{

	/**
	 * Defining some frequently used constants
	 */
	public
	static final double M_PI = 3.14159265358979323846 ;

	public
	static final double M_PI_2 = (M_PI/2.0) ;

	public
	static final double M_2PI = (2.0 * M_PI) ;

	public
	static final double M_SQRT2 = 1.41421356237309515 ;

	/**
	 * Angle units used by the conversion functions.
	 */
	public static final int DEGREES	= 1 ;
	public static final int RADIANS	= 2 ;
	public static final int GRADS		= 3 ;

	public
	static final int MAX_PRECISION = 6 ;

	public
	static final double DEFAULT_FLOAT = Double.MAX_VALUE ;

	public
	static final double LOG_TEN_BASE_E = 2.3025850929940 ;


	/* -----------------------
		getDecimalPointChar
		----------------------
		Hack to find decimal point character in Strings.
		Useful for internationalization purpose
	*/
	public static char DECIMAL = 0 ;

	static char getDecimalPointChar()
	{
		// Zero marks the separator as not yet computed.
		if (DECIMAL != 0)
		{
			return DECIMAL ;
		}

		// Formatting 5.5 puts the locale's decimal separator at index 1, and the result is cached
		// in DECIMAL for later calls.
		DECIMAL = new Double(5.5).toString().charAt(1) ;

		return DECIMAL ;
	}

	/* ---------------------
		Angle relative functions
		---------------------
	*/
	public
	static final double degToRad(double degree)
	{
		return degree * (Math.PI/180.0) ;
	}

	public
	static final double radToDeg(double radians)
	{
		return radians * (180.0/Math.PI) ;
	}

	/* -----------------
		validUnit
		-----------------
		Check if it is a valid unit.
	*/
	public static boolean validUnit(int unit)
	{
		if ((unit != DEGREES) && (unit != RADIANS) && (unit != GRADS))
		{
			return false ;
		}
		return true ;
	}

	/* ------------------
		boundAngle
		------------------
		Bind angles to the range [0, full turn) of the given unit.
		e.g.	-1° is bound to 359°
	*/
	public static double boundAngle(int unit, double angle)
	{
		int negative = 0 ;

		// If angle < 0, set a flag
		if (angle < 0.0)
		{
			negative = 1 ;
		}

		// Modulus of module 360, 400 or 2π, depending on unit type
		double bound = 0.0 ;
		double modulBy = 0 ;

		switch (unit)
		{
			case GRADS:
			{
				modulBy = 400.0 ;
				break ;
			}
			case DEGREES:
			{
				modulBy = 360.0 ;
				break ;
			}
			default:
			{
				// Any unit other than GRADS or DEGREES is treated as radians, including invalid
				// ones.
				modulBy = 2 * Math.PI ;
				break ;
			}
		}
		// The remainder is taken on the absolute value so the sign of Java's % cannot leak into
		// the result.
		bound = Math.abs(angle) % modulBy ;

		// The remainder was taken from the absolute value, so a negative
		// angle has to be mirrored: -1° becomes 359° instead of 1°
		if ((negative != 0) && (bound != 0.0))
		{
			bound = modulBy - bound ;
		}

		return bound ;
	}


	public static double log10(double num)
	{
		return Math.log(num) / LOG_TEN_BASE_E ;
	}

	/**
	 * Integer part of log10, rounded to one decimal place first.
	 */
	static int intLog10(double num)
	{
		// Rounding to one decimal first absorbs floating error, so log10(1000) close to 2.9999999
		// still yields 3.
		return (int) precCorrect(1, log10(num)) ;
	}

	/**
	 * Number of decimal places suited to display a value of the given magnitude.
	 */
	public static int nicePrecision(double bound)
	{
		// Zero and negative magnitudes have no logarithm, so they get zero decimals.
		if (bound <= 0.0)
		{
			return 0 ;
		}

		// Leading mantissa below 3 earns one extra decimal, e.g. 0.25 gives floor(log10) -1 and
		// mantissa 2.5, so precision 2; 0.5 gives precision 1; 250 gives -2 + 1 = -1.
		return (((bound/pow10( (int) Math.floor(log10(bound)))) < 3.0) == true) ?
				(int) (-Math.floor(log10(bound)) + 1) : (int) (-Math.floor(log10(bound))) ;
	}

	/* ----------------------
		Clamping functions
		----------------------
	*/
	public static double clamp(double value, double min, double max)
	{
		if (value > max)
		{
			return max ;
		}
		if (value < min)
		{
			return min ;
		}

		return value ;
	}

	public static int clamp(int value, int min, int max)
	{
		if (value > max)
		{
			return max ;
		}
		if (value < min)
		{
			return min ;
		}

		return value ;
	}

	public static long clamp(long value, long min, long max)
	{
		if (value > max)
		{
			return max ;
		}
		if (value < min)
		{
			return min ;
		}

		return value ;
	}


	/* -----------------------
		precFloor
		----------------------
		Rounds 'value' down to 'places' decimal places
	*/
	static double precFloor(int places, double value)
	{
		double val = value ;
		String str ;

		// Negative values are mirrored through precCeil so the result still moves toward negative
		// infinity.
		if (val < 0.0)
		{
			return -precCeil(places, -val) ;
		}

		// Negative places round to tens, hundreds and so on, e.g. places -2 floors 1234 to 1200.
		if (places < 0)
		{
			double tens = pow10(-places) ;
			return tens * Math.floor(val / tens) ;
		}


		// Turn value into a string, round it, remove unwanted
		// places and change lowest place to zero
		str = internalFormat(val, places+1);

		// Erase last position
		int len = str.length();
		if (len >= 1)
		{
			StringBuffer temp = new StringBuffer(str);
			temp.setCharAt(len-1, '0');
			str = new String(temp);
		}

		double ans = (Double.valueOf(str)).doubleValue() ;
		if (ans > val)
		{
			ans -= pow10(-places);
		}

		return ans ;
	}


	/* -----------------------
		precCeil
		----------------------
		Rounds 'value' up to 'places' decimal places, i.e. if 0 < x < pow10(-places),
		then x will be rounded up to pow10(-places)
	*/
	static double precCeil(int places, double value)
	{
		double val = value ;

		// Negative values are mirrored through precFloor so the result still moves toward positive
		// infinity.
		if (val < 0.0)
		{
			return -precFloor(places, -val) ;
		}

		if (places < 0)
		{
			double tens = pow10(-places) ;
			return tens * Math.ceil(val / tens) ;
		}

		// Turn value into a string, round it, remove unwanted
		// places and change lowest place to zero
		char[] buf = internalFormat(val, places+1).toCharArray();

		// Erase last position
		int i = buf.length-1;
		// A non-zero extra digit means the value lies above the truncated one, so the digit is
		// cleared and a one is carried into the previous digit, skipping the separator, e.g.
		// "1.237" becomes "1.240" and "9.99" carries into "10.00".
		if (buf[i] != '0')
		{
			buf[i] = '0';
			i--;
			while (i >= 0)
			{
				if (buf[i] == getDecimalPointChar())
				{
					i--;
					continue;
				}

				if (buf[i] == '9')
				{
					/* If this value is already 9, makes it zero and go one previous number */
					buf[i] = '0';
					i--;
				}
				else
				{
					/* Else: add one and exit loop */
					buf[i]++;
					break;
				}
			}

			// If last value is < 0, add a digit 1 to the beginning of the string
			if (i < 0)
			{
				char[] old = buf;
				buf = new char[old.length + 1];

				// Move everything one position to right
				for (i = old.length; i > 0; i--)
				{
					buf[i] = old[i-1];
				}
				buf[0] = '1';	// Add one to the first position
			}
		}

		double ans = (Double.valueOf(new String(buf))).doubleValue() ;
		// Guards against formatting that rounded down below the input by adding one unit.
		if (ans < val)
		{
			ans += pow10(-places);
		}

		return ans ;
	}

	/**
	 * Function logFormat
	 * Auxiliary function to return the correct value for a log value
	 */
	public static String logFormat(int factor)
	{
		// Shows 10 to the given power with just enough decimals, e.g. factor -3 gives "0.001" and
		// factor 2 gives "100".
		return format(pow10(factor), -factor) ;
	}

	/**
	 * function format
	 * Round a double value to the correct number of digits.
	 * This value is returned in a String.
	 *
	 * @param value real value
	 * @param precision position from decimal point
	 *
	 * @return number in format %0.precisionf
	 */
	public static String format(double value, int precision)
	{
		// Rounds first so the string only needs padding or trimming; exponent forms are returned
		// untouched because digit positions do not apply to them.
		String str = String.valueOf(precCorrect(precision, value)) ;

		// Do not care about exponents
		int len = str.length() ;
		if ((str.indexOf('e') != -1) || (str.indexOf('E') != -1))
		{
			return str ;
		}

		// Remove unwanted extra decimals
		int dec = findDecimal(str) ;
		if (precision > 0)
		{
			StringBuffer temp ;
			int j ;

			if (dec < 0)
			{
				// Was an integer, change format to float
				temp = new StringBuffer(str) ;
				temp.append(getDecimalPointChar()) ;
				for (int i = 0; i < precision; i++)
				{
					temp.append('0') ;
				}
				return new String(temp) ;
			}
			else
			{
				// Not an integer, adjust number of digits after decimal point

				// Total string length - digits before decimal point - '.' - wanted precision
				j = (len - dec - 1 - precision) ;
				if (j < 0)
				{
					temp = new StringBuffer(str) ;
					for (int i = 0; i > j; i--)
					{
						temp.append('0') ;
					}
					return new String(temp) ;
				}
				else if (j > 0)
				{
					str = str.substring(0, str.length()-j) ;
				}
			}
		}
		else if (precision < 0)
		{
			// Keep the digits before the decimal point up to the wanted
			// position and replace the remaining ones with zeros
			int j ;

			// Without a separator the whole string counts as integer digits.
			if (dec < 0) {
				dec = str.length() ;
			}
			// Keeps dec + precision leading characters and zero-fills the rest, e.g. "12345.0" at
			// precision -2 becomes "12300"; when that leaves nothing the result is "0".
			j = dec + precision ;

			if (j >= 0)
			{
				// Copy string up to j place
				StringBuffer temp = new StringBuffer(str.substring(0, j)) ;

				// Fill the rest of string with 0
				for (int i = 0; i < (dec-j); i++)
				{
					temp.append('0') ;
				}
				return new String(temp) ;
			}
			else
			{
				// Had to much digits. Only leave a "0"
				return new String("0") ;
			}
		}
		else
		{
			// precision == 0
			if (dec >= 0)
			{
				str = str.substring(0, dec) ;
			}
		}
		return str ;
	}


	//
	// Format a double to contain only precision decimal places,
	// converting scientific notation to decimal notation.
	//
	private static String internalFormat(double vv, int precision)
	{
		String s = format(vv,precision);
		if(s.indexOf('e') != -1 || s.indexOf('E') != -1)
		{
			s = convertFromSN(s);
		}

		return s;
	}

	//
	// Convert from scientific notation to decimal notation.
	//

	public static String convertFromSN(String str)
	{

		int eIndex = str.indexOf('e');
		if(eIndex < 0)
		{
			eIndex = str.indexOf('E');

		}
		if(eIndex < 0)
		{
			return str;
		}
		int exp = 0; // exponent
		if(eIndex + 1 < str.length())
		{
			String eStr = str.substring(eIndex + 1);
			// Integer.valueOf may reject a leading plus, so it is stripped; a bare "e" or "e+"
			// leaves the exponent at 0.
			if(eStr.charAt(0) == '+')
			{
				if(eStr.length() <= 1)
				{
					exp = 0;
				}
				else
				{
					exp = Integer.valueOf(eStr.substring(1)).intValue();
				}
			}
			else
			{
				exp = Integer.valueOf(eStr).intValue();
			}
		}
		// save mantissa (without exponent part)
		str = str.substring(0, eIndex);

		// return mantissa if exponent equals 0
		if(exp == 0)
		{
			return str;
		}

		StringBuffer buf = new StringBuffer();

		// The minus sign falls through to strip the sign character, and a plus sign is simply
		// stripped.
		switch(str.charAt(0))
		{
			case '-':
				buf.append('-');
			case '+':
				str = str.substring(1);
			default:
				break;

		}
		// Mantissa is assumed to be one digit, a separator, then decimals, e.g. "1.5e-3" becomes
		// "0.0015" and "1.5e3" becomes "1500".
		if(exp < 0)
		{
			buf.append("0.");
			for(int i = -1; i > exp; i--)
			{
				buf.append('0');
			}

			buf.append(str.charAt(0));

			for(int i = 2; i < str.length(); i++)
			{
				buf.append(str.charAt(i));
			}
		}
		else
		{
			buf.append(str.charAt(0));
			int i;
			// Mantissa digits fill the exponent positions and zeros pad when they run out;
			// leftover digits follow a new separator.
			for(i = 0; i < exp; i++)
			{
				if(i + 2 < str.length())
				{
					buf.append(str.charAt(2 + i));
				}
				else
				{
					buf.append('0');
				}
			}
			if(i + 2 < str.length())
			{
				buf.append(getDecimalPointChar());
				while(i + 2 < str.length())
				{
					buf.append(str.charAt(2 + i));
					i++;
				}
			}
		}
		return new String(buf);
	}

	/**
	 * Function findDecimal
	 * find the location of the decimal pointer
	 * @param str String to search for decimal
	 * @return -1 if error, else >=0
	 */
	private static int findDecimal(String str)
	{
		if (str == null)
		{
			return -1 ;
		}

		return (str.indexOf(getDecimalPointChar())) ;
	}

	public static double convertAngle(int initUnit, int toUnit, double dValue)
	{
		double dAngle = dValue ;

		// Any target other than DEGREES or GRADS means radians; an unknown source unit leaves the
		// value unchanged.
		switch (toUnit)
		{
			default:
			{
				switch (initUnit)
				{
					case DEGREES:
					{
						dAngle = (dAngle * Math.PI)/180.0 ;
						break ;
					}
					case GRADS:
					{
						dAngle = (dAngle * Math.PI)/200.0 ;
						break ;
					}
				}
				break ;
			}
			case DEGREES:
			{
				switch (initUnit)
				{
					case RADIANS:
					{
						dAngle = (180 * dAngle)/Math.PI ;
						break ;
					}
					case GRADS:
					{
						// No break is needed because this is the last case of the inner switch.
						dAngle = 0.9 * dAngle ;	// 0.9 = 360/400
					}
				}
				break ;
			}

			case GRADS:
			{
				switch (initUnit)
				{
					case DEGREES:
					{
						dAngle = dAngle/0.9 ;	// 0.9 = 360/400
						break ;
					}
					case RADIANS:
					{
						dAngle = (200.0 * dAngle)/Math.PI ;
						break ;
					}
				}
				break ;
			}


		}
		return dAngle ;
	}

	/**
	 *  pow 10
	 *  This method has a pre-generated array that should give faster results
	 */
	final static String[] tens_str = {
		"0", "00", "000", "0000", "00000", "000000", "0000000", "00000000", "000000000",
		"0000000000", "00000000000", "000000000000"
	};

	static double[] tens_val  = {
		1.e-12, 1.e-11, 1.e-10, 1.e-9,  1.e-8,  1.e-7,  1.e-6,  1.e-5,  1.e-4,  1.e-3,  1.e-2,  0.1,   // -12 ~ -1
		1.0,    10,     100,    1000,   10000,  1.e5,   1.e6,   1.e7,   1.e8,   1.e9,   1.e10,  1.e11, // 0 ~ 11
		1.e12
	};

	public static double pow10(int pwr)
	{
		// Powers from -12 to 12 come from the table, indexed so pwr -12 maps to slot 0; others
		// fall back to Math.pow.
		int ind = pwr + 12;
		if(ind >= 0 && ind < tens_val.length )
		{
			return tens_val[ind] ;
		}
		else
		{
			return Math.pow(10.0 , pwr);
		}
	}



	final static int XINSIDE = 1;			/* captured within horizontal boundaries */
	final static int XBYX1 = 2;		/* horizontally outside x1 extents */
	final static int XBYX2 = 3;		/* horizontally outside x2 extents */

	/**
	 * Rounds value to the given number of decimal places, correcting
	 * the arithmetic error that usually happens.
	 *
	 * This method is used together with format for error correction
	 *
	 * value => -12.85 decimal
	 * precision = 0
	 * Returns => -13.0
	 */
	public static double precCorrect(int precision, double value)
	{
		// Negative infinity, as from log of zero, is mapped to 0 so it never reaches the
		// arithmetic below.
		if (value == Double.NEGATIVE_INFINITY)
		{
			return 0.0 ;
		}

		double factor = pow10(-precision) ;
		// Half-up rounding at the given place, e.g. -12.85 at precision 0 floors -12.35 to -13.
		return (factor * Math.floor(value/factor + 0.5)) ;
	}


	static final int YINSIDE = 10;
	static final int YBYTOP = 11;
	static final int YBYORIGIN = 12;


	static
	 DoubleCoord calcTik(double rmax, int prec)
	{
		DoubleCoord cval = new DoubleCoord (0.0, 0.0) ;

		// Formats rmax to prec decimal places. For prec > 0 the last digit
		// is rounded: 1-4 become 5, 6-9 round up to the next digit.
		// Returns (value, 2*value), or (step/2, step) if the value is zero.
		int i = 0 ;
		// Rounds the last decimal to a half step, e.g. 0.23 at precision 2 becomes 0.25 and 0.27
		// becomes 0.30, giving (0.25, 0.5) or (0.3, 0.6).
		char[] buf = internalFormat(rmax, prec).toCharArray() ;

		// Last Digit
		if (prec > 0)
		{
			i = buf.length - 1 ;    // index of last digit

			switch (buf[i])
			{
				case '1':
				case '2':
				case '3':
				case '4':
					buf[i] = '5' ;
					break ;

				case '6':
				case '7':
				case '8':
				case '9':
					buf[i] = '0' ;
					i-- ;

					while (i >= 0)
					{
						if (buf[i] == getDecimalPointChar())
						{
							i-- ;
							continue ;
						}

						if (buf[i] == '9')
						{
							/* If this value is already 9, makes it zero and go one previous number */
							buf[i] = '0' ;
							i-- ;
						}
						else
						{
							/* Else: add one and exit loop */
							buf[i]++ ;
							break ;
						}
					}

					// If last value is < 0, add a digit 1 to the beginning of the string
					if (i < 0)
					{
						char[] old = buf ;
						buf = new char[old.length + 1] ;

						// Move all one position to right
						for (i = buf.length-1; i > 0; i--)
						{
							buf[i] = old[i-1] ;
						}
						buf[0] = '1' ;	// Add one to the first position
					}

					break ;

				default:
					break ;
			}
		}

		// Assigns the value
		double tick = Double.valueOf(new String(buf)).doubleValue() ;
		// A zero result falls back to one unit at that precision, e.g. prec 2 gives (0.005, 0.01)
		// and prec -1 gives (5, 10).
		if (tick == 0.0)
		{
			double a = 1.0 ;

			if (prec >= 0)
			{
				for (i = 0; i < prec; i++)
				{
					a /= 10.0 ;
				}
			}
			else
			{
				for (i = 0; i < -prec; i++)
				{
					a *= 10.0 ;
				}
			}

			cval = new DoubleCoord (a/2.0, a) ;
		}
		else
		{
			cval = new DoubleCoord (tick, 2.0 * tick) ;
		}


		return cval ;
	}




	//
	// other functions
	//
	public static double max(double d1, double d2)
	{
		if (d1 > d2)
		{
	    return d1 ;
		}

		return d2 ;
	}


	public static double min(double d1, double d2)
	{
		if (d1 < d2)
		{
	  	return d1 ;
		}
		return d2 ;
	}

	public static double abs(double d)
	{
		if (d > 0)
		{
	    return (d) ;
		}
		else
		{
		  return (-d);
		}
	}

	public static int abs(int i)
	{
		if (i > 0)
		{
			return (i) ;
		}

		return (-i) ;
	}


	//
	// Stack trace utility used for debugging
	//
	public static void trace()
	{
		try
		{
	    throw new ArrayIndexOutOfBoundsException("") ;
		}
		catch(Exception ex)
		{
	    ex.printStackTrace(System.out) ;
		}
	}


	/* ---------------
		distance
		---------------
		This function calculates the distance between two points (x0,y0) and (x1,y1)
		in integer screen coordinates
	*/

	static int distance(int x0, int y0, int x1, int y1)
	{
		int x = x1 - x0 ;
		int y = y1 - y0 ;

		return((int) Math.sqrt(x*x + y*y)) ;
	}

	/* ---------------
		distance
		---------------
		This function calculates the distance between a point and a rectangle.
		Returns 0 if the point lies inside the rectangle
	*/

	static int distance(int x, int y, Rectangle rect)
	{
		// rect.width and rect.height serve as the interval lengths, so the check covers x to x +
		// width.
		int deltaX = distance(x,rect.x,rect.width) ;
		int deltaY = distance(y,rect.y,rect.height) ;

		int t = (deltaX*deltaX) + (deltaY*deltaY) ;

		// Both axis gaps are zero only when the point lies inside or on the border.
		if (t <= 0)
		{
			return (0) ;
		}

		return ((int) Math.sqrt(t)) ;
	}

	/* ---------------
		distance
		---------------
		One dimensional distance from x to the interval [x1, x1+x2]
	*/
	static int distance(int x, int x1, int x2)
	{
		if (x < x1)
		{
			return(x1 - x) ;
		}
		else if (x > x1 + x2)
		{
			return(x - (x1 + x2)) ;
		}
		else
		{
			return(0) ;
		}
	}

	/* -------------------------
		distanceToFrontRect
		-------------------------
		This function calculates the distance from a point to a
		front rectangle. Depending on orientation and swap, only the
		X distance, only the Y distance or their sum is used.
	*/
	static int distanceToFrontRect(int x0, int y0, int x1, int y1, int x2, int y2,
																boolean swap, int orientation)
	{
		int recX = x1 + x2 ;
		int recY = y1 + y2 ;

		int deltaX = 0 ;
		int deltaY = 0 ;

		/* Calculates distance in X direction */
		if (x0 > recX)
		{
			deltaX = x0 - recX ;
		}	
		else if (x0 < x1)
		{
			deltaX = x1 - x0 ;
		}

		/* Calculates distance in Y direction */
		if (y0 < y1)
		{
			deltaY = y1 - y0 ;
		}
		else if (y0 > recY)
		{
			deltaY = y0 - recY ;
		}


		/* Assigns the correct value according to the orientation plane */
		int result ;
		// Orientation 1 or 2 selects a single axis, with swap exchanging them; any other value
		// sums both.
		switch (orientation)
		{
			case 1:
			{
				result = (swap == true) ? deltaY : deltaX ;
				break ;
			}
			case 2:
			{
				result = (swap == true) ? deltaX : deltaY ;
				break ;
			}
			default:
			{
				result = deltaX + deltaY ;
				break ;
			}
		}
		return(result) ;
	}


	/* ----------------
		distanceTo3dPolygon
		----------------
		This function computes the distance from a point to a 3D bar face.
		p[0] is the origin, p[1] the relative depth vector and p[2] the
		relative height vector. Depending on the direction of p[2] the face
		is a top or a side face.
	*/

	static int distanceTo3dPolygon(int x, int y, Point[] p, boolean swap, int orientation)
	{
		int	result = 0 ;

		if (p == null)
		{
			// A missing point array is reported as the largest possible distance so it never wins
			// a nearest-item comparison.
			return (Integer.MAX_VALUE) ;
		}

		/* Initialize Origin */
		int origin_x = p[0].x ;
		// A negative depth vector means the face extends left of p[0], so the origin is moved to
		// the leftmost corner before widths are taken as absolute values.
		if (p[1].x < 0)
		{
			/* Plane side is new in the negative side (need to adjust to the left) */
			origin_x += p[1].x ;
		}

		int origin_y = p[0].y ;
		if (p[1].y > 0)
		{
			/* Plane depth is new in the positive side, need to adjust to upside */
			origin_y += p[1].y ;
		}


		/* Initialize Planes */
		int depthX = Math.abs(p[1].x) ;
		int depthY = Math.abs(p[1].y) ;
		int h1 = Math.abs(p[2].x) ;
		int h2 = Math.abs(p[2].y) ;

		/* Calculate corresponding distance for each shape */
		if (p[2].y == 0)
		{
			if (p[2].x < 0)
			{
				/* Plane height is negative (move origin to left corner) */
				origin_x += p[2].x ;
			}

			// Depth vectors whose x and y share a sign select the inverted face variant; mixed
			// signs select the main variant.
			if (((p[1].x > 0) && (p[1].y > 0)) ||
					((p[1].x < 0) && (p[1].y < 0)))

			{
				result = distanceTo2ndTop(x, y, origin_x, origin_y, h1, depthX, depthY, swap, orientation) ;
			}
			else
			{
				result = distanceToMainTop(x, y, origin_x, origin_y, h1, depthX, depthY, swap, orientation) ;
			}
		}
		else
		{
			if (p[2].y > 0)
			{
				/* Plane height2 is positive (move origin to the upper level) */
				origin_y += p[2].y ;
			}

			if (((p[1].x > 0) && (p[1].y > 0)) ||
					((p[1].x < 0) && (p[1].y < 0)))
			{
				result = distanceTo2ndSide(x, y, origin_x, origin_y, h2, depthX, depthY, swap, orientation) ;
			}
			else
			{
				result = distanceToMainSide(x, y, origin_x, origin_y, h2, depthX, depthY, swap, orientation) ;
			}
		}

		return(result) ;
	}

	/*
		distanceToMainSide
		-----------------
		Distance from a point to a slanted side face of a 3D bar.
		aux1 holds the horizontal distance, aux2 the vertical one.
	*/


	static int distanceToMainSide(int x, int y, int x1, int y1, int h1, int width, int side,
																	boolean swap, int orientation)
	{
		int aux1 = 0 ;
		int aux2 = 0 ;

		if (width == 0)
		{
			/* We have a parallelogram */
			return (distanceToFrontRect(x, y, x1, y1-h1-side, 0, h1+side, swap, orientation)) ;
		}

		/* Calculates units and points */
		int p2X = x1 + width ;
		int p2Y = y1 - h1 - side ;

		int p3Y = y1 - h1 ;
		int p4Y = y1 - side ;

		// width is non-zero here because the zero case returned above; side may be zero, which
		// makes unit 0 and the divisions by unit below produce infinity before Math.round clamps
		// them.
		double unit = ((double) side)/((double) width) ;

		/* Sometimes it's necessary to take one contour in X and another in Y */
		if (y <= p2Y)
		{
			aux1 = Math.abs(x-p2X) ;
		}
		else if (y >= y1)
		{
			aux1 = Math.abs(x-x1) ;
		}
		else
		{
			if (y < p3Y)
			{
				aux1 = (int) Math.max(aux2, x1 + Math.round((p3Y - y)/unit) - x) ;
			}
			else
			{
				aux1 = Math.max(aux2, x1 - x) ;
			}

			if (y <= p4Y)
			{
				aux1 = Math.max(aux1, x - p2X) ;
			}
			else
			{
				aux1 = (int) Math.max(aux1, x - (x1 + Math.round((y1 - y)/unit))) ;
			}
		}

		/* Look from the side of the bar */
		if ((x > x1) && (x < p2X))
		{
			/* Calculates proximity */
			aux2 = (int) Math.max((int) Math.max(aux2, p3Y - Math.round((x - x1)*unit) - y),
														y - (y1 - Math.round((x - x1)*unit))) ;
		}
		else
		{
			/* Calculate distance to the front lines */
			aux2 = Math.max(Math.max(aux2, p2Y - y), y - y1) ;
		}

		/* Assigns the correct distance according to the orientation plane */
		int result ;
		switch (orientation)
		{
			case 1:
			{
				result = (swap == true) ? aux2 : aux1 ;
				break ;
			}
			case 2:
			{
				result = (swap == true) ? aux1 : aux2 ;
				break ;
			}
			// Math.round of a double yields a long, so every slope term is cast back to int after
			// Math.max; the unit ratio is side/width, e.g. side 10 and width 20 give 0.5 pixels of
			// rise per pixel of run.
			default:
			{
				result = aux1 + aux2 ;
				break ;
			}
		}
		return(result) ;
	}

	/*
		distanceTo2ndSide
		-----------------
		Same as previous method, only now the plane is inverted
	*/

	static int distanceTo2ndSide(int x, int y, int x1, int y1, int h1, int width, int side,
																	boolean swap, int orientation)
	{
		int aux1 = 0 ;
		int aux2 = 0 ;

		if (width == 0)
		{
			/* This means that the side has no width, it's a parallelogram */
			return (distanceToFrontRect(x, y, x1, y1-h1-side, 0, h1+side, swap, orientation)) ;
		}

		/* Calculates the values of the points */
		int p2X = x1 + width ;
		int p1Y = y1 - h1 - side ;

		int p2Y = y1 - side ;
		int p3Y = y1 - h1 ;

		// width is non-zero here because the zero case returned above; a zero side gives unit 0
		// and the divisions by unit yield infinity, which Math.round saturates to Long.MAX_VALUE.
		double unit = ((double) side)/((double) width) ;

		if (y <= p1Y)
		{
			aux1 = Math.abs(x - x1) ;
		}
		else if (y >= y1)
		{
			aux1 = Math.abs(x - p2X) ;
		}
		else
		{
			if (y < p3Y)
			{
				aux1 = (int) Math.max(aux2, x - p2X + Math.round((p3Y - y)/unit)) ;
			}
			else
			{
				aux1 = Math.max(aux2, x - p2X) ;
			}

			if (y <= p2Y)
			{
				aux1 = Math.max(aux1, x1 - x) ;
			}
			else
			{
				aux1 = (int) Math.max(aux1, p2X - x - Math.round((y1 - y)/unit)) ;
			}
		}

		/* Look from over the line */
		if ((x > x1) && (x < p2X))
		{
			/* Calculates proximity */
			aux2 = (int) Math.max((int) Math.max(aux2, p3Y - Math.round((p2X - x)*unit) - y),
														y - (y1 - Math.round((p2X - x)*unit))) ;
		}
		else
		{
			/* Calculate distance to the front lines */
			aux2 = Math.max(Math.max(aux2, p1Y - y), y - y1) ;
		}

		/* Assigns the correct distance according to the orientation plane */
		int result ;
		switch (orientation)
		{
			case 1:
			{
				result = (swap == true) ? aux2 : aux1 ;
				break ;
			}
			case 2:
			{
				result = (swap == true) ? aux1 : aux2 ;
				break ;
			}
			default:
			{
				result = aux1 + aux2 ;
				break ;
			}
		}
		return(result) ;
	}


	/*
		distanceToMainTop
		----------------
		Distance from a point to a slanted top face of a 3D bar.
		aux1 holds the horizontal distance, aux2 the vertical one.
	*/
	static int distanceToMainTop(int x, int y, int x1, int y1, int h1, int width, int side,
																		boolean swap, int orientation)
	{
		int	aux1 = 0 ;
		int	aux2 = 0 ;

		if (width == 0)
		{
			return (distanceToFrontRect(x, y, x1, y1-side, h1, side, swap, orientation)) ;
		}

		int p2X = x1 + h1 + width ;
		int p2Y = y1 - side ;

		int p3X = x1 + h1 ;
		int p4X = x1 + width ;

		// width is non-zero here because the zero case returned above; a zero side makes unit 0
		// and the divisions by unit saturate through Math.round.
		double unit = ((double) side)/((double) width) ;


		if ((p2Y < y) && (y < y1))
		{
			/* Calculates proximity points */
			aux1 = (int) Math.max((int ) Math.max(aux2, x1 + Math.round((y1 - y)/unit) - x),
										x - (p3X + Math.round((y1 - y)/unit))) ;
		}
		else
		{
			/* Calculate distance to the front lines */
			aux1 = Math.max(Math.max(aux2, x1-x), x - p2X) ;
		}


		/* Look from the side of the bar */
		if (x <= x1)
		{
			aux2 = Math.abs(y-y1) ;
		}
		else if (x >= p2X)
		{
			aux2 = Math.abs(y-p2Y) ;
		}
		else
		{
			if (x < p4X)
			{
				aux2 = (int) Math.max(aux2, y1 - Math.round((x - x1)*unit) - y) ;
			}
			else
			{
				aux2 = Math.max(aux2, p2Y-y) ;
			}

			if (x <= p3X)
			{
				aux2 = Math.max(aux2, y-y1) ;
			}
			else
			{
				aux2 = (int) Math.max(aux2, y - (y1 - Math.round((x - p3X)*unit))) ;
			}
		}

		/* Assigns the correct distance according to the orientation plane */
		int result ;
		switch (orientation)
		{
			case 1:
			{
				result = (swap == true) ? aux2 : aux1 ;
				break ;
			}
			case 2:
			{
				result = (swap == true) ? aux1 : aux2 ;
				break ;
			}
			default:
			{
				result = aux1 + aux2 ;
				break ;
			}
		}
		return(result) ;
	}

	/*
		distanceTo2ndTop
		----------------
		This function is very similar to the above one, only now the
		top plane is inverted.
	*/
	static int distanceTo2ndTop(int x, int y, int x1, int y1, int h1, int width, int side,
																		boolean swap, int orientation)
	{
		int	aux1 = 0 ;
		int	aux2 = 0 ;

		if (width == 0)
		{
			return (distanceToFrontRect(x, y, x1, y1-side, h1, side, swap, orientation)) ;
		}

		int p2X = x1 + h1 + width ;
		int p2Y = y1 - side ;

		int p3X = x1 + h1 ;
		int p4X = x1 + width ;

		// width is non-zero here because the zero case returned above; a zero side makes unit 0
		// and the divisions by unit saturate through Math.round.
		double unit = ((double) side)/((double) width) ;


		if ((p2Y < y) && (y < y1))
		{
			/* Calculates proximity points */
			aux1 = (int) Math.max((int ) Math.max(aux2, x1 + Math.round((y - p2Y)/unit) - x),
										x - (p3X + Math.round((y - p2Y)/unit))) ;
		}
		else
		{
			/* Calculate distance to the front lines */
			aux1 = Math.max(Math.max(aux2, x1-x), x - p2X) ;
		}


		/* Look from the side of the bar */
		if (x <= x1)
		{
			aux2 = Math.abs(y-p2Y) ;
		}
		else if (x >= p2X)
		{
			aux2 = Math.abs(y-y1) ;
		}
		else
		{
			if (x < p4X)
			{
				aux2 = (int) Math.max(aux2, y - p2Y - Math.round((x - x1)*unit)) ;
			}
			else
			{
				aux2 = Math.max(aux2, y-y1) ;
			}

			if (x <= p3X)
			{
				aux2 = Math.max(aux2, p2Y-y) ;
			}
			else
			{
				aux2 = (int) Math.max(aux2, y1 - y + Math.round((x - p2X)*unit)) ;
			}
		}

		/* Assigns the correct distance according to the orientation plane */
		int result ;
		switch (orientation)
		{
			case 1:
			{
				result = (swap == true) ? aux2 : aux1 ;
				break ;
			}
			case 2:
			{
				result = (swap == true) ? aux1 : aux2 ;
				break ;
			}
			default:
			{
				result = aux1 + aux2 ;
				break ;
			}
		}
		return(result) ;
	}



	/* ----------------------------
		distTrap
		----------------------------
		This function computes the distance from the point (x, y) to a
		trapezoid bounded horizontally by xx and x1, and vertically by
		ycoor and the line through (xx, yy) and (x1, y1).
	*/

	static long distTrap(int x, int y, int ycoor, double xx, double x1, double yy, double y1)
	{
		long	dist = 0 ;

		long	ycutoff = 0 ;
		long	xZone	 = 0 ;
		long	yZone	 = 0 ;

		// A vertical edge has no slope, so a fixed large cutoff stands in for the interpolated
		// line height.
		if (xx == x1)
		{
			/* Initial and Final values of the same point */
			ycutoff = 32000 ;
		}
		else
		{
			/* Calculates interpolation */
			ycutoff = (long) (yy + ((x - xx) * ((yy - y1)/(xx - x1)))) ;
		}

		// Classifies x as between the two edge ends or beyond one of them, whichever order xx and
		// x1 come in.
		if (((xx <= x) && (x <= x1)) || ((xx >= x) && (x >= x1)))
     {
      xZone = JCChartUtil.XINSIDE ;
     }
		else if (((x <= xx) && (xx <= x1)) || ((x >= xx) && (xx >= x1)))
     {
      /* beyond the xx side */
      xZone = JCChartUtil.XBYX1 ;
     }
		else
     {
      /* beyond the x1 side */
      xZone = JCChartUtil.XBYX2 ;
     }

		// Classifies y as between the edge line and ycoor, beyond ycoor, or beyond the edge line;
		// the tests accept either vertical order.
		if (((ycutoff <= y) && (y <= ycoor)) || ((ycutoff >= y) && (y >= ycoor)))
     {
      /* between the interpolated line and ycoor */
      yZone = JCChartUtil.YINSIDE ;
     }
		else if (((ycutoff <= ycoor) && (ycoor <= y)) || ((y <= ycoor) && (ycoor <= ycutoff)))
     {
      /* beyond ycoor */
      yZone = JCChartUtil.YBYORIGIN ;
     }
		else
     {
      /* beyond the interpolated line */
      yZone = JCChartUtil.YBYTOP ;
     }

		// Inside on both axes gives 0; past an end on one axis uses the straight distance to the
		// nearest edge end or base corner.
		switch((int) yZone)
		{
    case JCChartUtil.YBYTOP:
			{
				switch((int) xZone)
				{
					case JCChartUtil.XINSIDE:
       {
        dist = Math.abs(y - (int) ycutoff) ;
        break ;
       }
					case JCChartUtil.XBYX1:
       {
        dist = (long) Math.sqrt((y-yy)*(y-yy) + (x-xx)*(x-xx)) ;
        break ;
       }
					case JCChartUtil.XBYX2:
       {
        dist = (long) Math.sqrt((y-y1)*(y-y1) + (x-x1)*(x-x1)) ;
        break ;
       }
				}

				break ;
			}
    case (JCChartUtil.YINSIDE):
			{
				switch((int) xZone)
				{
					case JCChartUtil.XINSIDE:
       {
        dist = 0 ;
        break ;
       }
					case (JCChartUtil.XBYX1):
       {
        dist = (((ycoor <= y) && (y <= yy)) || ((yy <= y) && (y <= ycoor))) ? Math.abs(x - (int) xx) : (long) Math.sqrt((y-yy)*(y-yy) + (x-xx)*(x-xx)) ; break ;
       }
					case (JCChartUtil.XBYX2):
       {
        dist = (((ycoor <= y) && (y <= y1)) || ((y1 <= y) && (y <= ycoor))) ? Math.abs(x - (int) x1) : (long) Math.sqrt((y-y1)*(y-y1) + (x-x1)*(x-x1)) ; break ;
       }
				}
				break ;
			}
    case (JCChartUtil.YBYORIGIN):
			{
				switch((int) xZone)
				{
					case JCChartUtil.XINSIDE:
       {
        dist = Math.abs(y - ycoor) ;
        break ;
       }
					case JCChartUtil.XBYX1:
       {
        dist = (long) Math.sqrt((y-ycoor)*(y-ycoor) + (x-xx)*(x-xx)) ;
        break ;
       }
					case JCChartUtil.XBYX2:
       {
        dist = (long) Math.sqrt((y-ycoor)*(y-ycoor) + (x-x1)*(x-x1)) ;
        break ;
       }
				}
				break ;
			}
		}

		return(dist) ;
	}


	/* ---------------------
		pointsToPolygon
		---------------------
		Transforms an array of relative points into an absolute polygon.
	*/
	static Polygon pointsToPolygon(Point[] point)
	{
		Polygon	poly = new Polygon() ;
		int i ;

		// An empty array yields an empty polygon; a null array throws.
		for (i=0; i < point.length; i++)
		{
			if (i == 0)
			{
				poly.addPoint(point[i].x, point[i].y) ;
			}
			else
			{
				// Each point after the first is an offset from the previous absolute point, e.g.
				// (5,5), (10,0), (0,10) give (5,5), (15,5), (15,15).
				poly.addPoint(poly.xpoints[i-1] + point[i].x, poly.ypoints[i-1] + point[i].y) ;
			}
		}

		return(poly) ;
	}

	/* ------------------------------
		Darker and brighter functions
		------------------------------
		This functions are used to make a color darker and brighter than
		its tonality. White and black get fixed gray values.
	*/
	private static final Color	WHITE_BRIGHTER = new Color(200,200,200) ;
	private static final Color	WHITE_DARKER = new Color(140,140,140) ;
	private static final Color	BLACK_BRIGHTER = new Color(125,125,125) ;
	private static final Color	BLACK_DARKER = new Color(75,75,75) ;
	private static final double FACTOR = 0.5 ;

	public static Color brighter(Color color)
	{
		if (color.equals(Color.white))
		{
			return(WHITE_BRIGHTER) ;
		}
		if (color.equals(Color.black))
		{
			return(BLACK_BRIGHTER) ;
		}

		int	r = color.getRed() ;
		int	b = color.getBlue() ;
		int	g = color.getGreen() ;

		// Each channel moves halfway toward 255, e.g. 100 becomes 177; white and black are mapped
		// to fixed grays first because they would not change visibly.
		r = r + (int) ((255 - r) * FACTOR) ;
		b = b + (int) ((255 - b) * FACTOR) ;
		g = g + (int) ((255 - g) * FACTOR) ;

		r = (r < 255 ) ? r : 255 ;
		b = (b < 255 ) ? b : 255 ;
		g = (g < 255 ) ? g : 255 ;

		return(new Color(r,g,b)) ;
	}

	public static Color darker(Color color)
	{

		if (color.equals(Color.white))
		{
			return(WHITE_DARKER) ;
		}
		if (color.equals(Color.black))
		{
			return(BLACK_DARKER) ;
		}

		return(color.darker()) ;
	}

	/* --------------------
		Iceil and Ifloor

		Safe functions for the int() function.
		---------------------
	*/
	public static int iceil(double x)
	{
		// Negative input is handled through ifloor so both functions share the negative-infinity
		// guard.
		return ((x < 0) ? -ifloor(-x) : (int) Math.ceil(x)) ;
	}

	/**
	* Safe iFloor function should work in cases
	* where value == NEGATIVE_INFINITY
	*/
	public static int ifloor(double x)
	{
		if (x == Double.NEGATIVE_INFINITY)
		{
			return (0) ;
		}
		// The int cast truncates toward zero, which already floors non-negative values.
		return((x < 0) ? -iceil(-x) : (int) x) ;
	}

	/* ---------------------
		calcError
		---------------------
		Half a unit of the decimal place after prec
	*/
	static double calcError(int prec)
	{

		// Half a unit of the next decimal, e.g. prec 2 gives 0.0005.
		return 0.5*pow10(-prec-1) ;
	}

	//
	// locateX, locateY, locateXY - locate whether x, y is inside or outside
	// the minimum and maximum bound.
	//
	static int locateX(double x, double min_, double max_)
	{
		// Bit 0 means below min and bit 1 above max; locateY uses bits 2 and 3, so locateXY packs
		// both axes and 0 means inside.
		return ((((x > max_) ? 1 : 0) << 1) | (((x < min_) ? 1 : 0))) ;
	}

	static int locateY(double y, double min_, double max_)
	{
		return (((y > max_) ? 1 : 0) << 3 | ((y < min_) ? 1 : 0) << 2) ;
	}

	static int locateXY(double x, double y, double xmin, double xmax, double ymin, double ymax)
	{
		return locateY(y, ymin, ymax) | locateX(x, xmin, xmax) ;
	}




}
