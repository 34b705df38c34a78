package Util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JFormattedTextField;

/**
 * Date and time checks of the fields.
 */
public class CL_Date
{
/* ============================================================ */
	/**
	 * Passes a date between the form shown in the fields and the form stored in the beans and
	 * XML files. Every caller shows and stores dd/MM/yyyy (they build dd/MM/yyyy texts for the
	 * fields and parse stored dates with dd/MM/yyyy), so both forms are the same and the date
	 * comes back unchanged; a null stays null. Applied twice, it gives the date back.
	 */
	public static String inv(String _sDate)
	{
		return _sDate;
	}

/* ============================================================ */
	/**
	 * True when the text is a date of the format.
	 */
	public static boolean isValid(String _sDate, DateFormat _df)
	{
		try
		{
			// parse reads from the start and ignores what follows a complete date, so a date
			// followed by extra text still counts as valid.
			_df.parse(_sDate);
			return true;
		}
		catch (ParseException e)
		{
			return false;
		}
	}

/* ============================================================ */
	/**
	 * True when the text is a date of the pattern; _bStrict refuses impossible dates (31/02).
	 */
	public static boolean isValid(String _sDate, boolean _bStrict, String _sPattern)
	{
		DateFormat df = new SimpleDateFormat(_sPattern);
		// Lenient, 31/02 rolls over into March and month 13 into the next year, and both are
		// accepted.
		df.setLenient(!_bStrict);
		return isValid(_sDate, df);
	}

/* ============================================================ */
	/**
	 * True when the field holds a time of day HH:mm (00:00 to 23:59).
	 */
	public static boolean verifyHHmm(JFormattedTextField _txt)
	{
		// Two digits are needed on each side: "9:05" and "24:00" are refused.
		return _txt.getText().matches("([01][0-9]|2[0-3]):[0-5][0-9]");
	}

/* ============================================================ */
	/**
	 * True when the field holds a duration HH:mm:ss (hours 00 to 99).
	 */
	public static boolean verifyHHmmss(JFormattedTextField _txt)
	{
		// Hours take exactly two digits, so 100 hours or more are refused.
		return _txt.getText().matches("[0-9][0-9]:[0-5][0-9]:[0-5][0-9]");
	}
}
