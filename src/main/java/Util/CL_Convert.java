package Util;

/**
 * Conversions of the texts typed in the fields.
 */
public class CL_Convert
{
/* ============================================================ */
	/**
	 * String to float, 0 when the text is not a number.
	 */
	public static float StoF(String _s)
	{
		try
		{
			// Spaces around the number are allowed. A comma decimal such as "1,5" is not a float
			// and gives 0.
			return Float.parseFloat(_s.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

/* ============================================================ */
	/**
	 * String to int, 0 when the text is not a whole number.
	 */
	public static int StoI(String _s)
	{
		try
		{
			// A null text is not caught here.
			return Integer.parseInt(_s.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
}
