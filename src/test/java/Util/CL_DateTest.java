/*
 * Calls the date and time checks directly on good and bad literal input, without starting the
 * program.
 */
package Util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JFormattedTextField;

import org.junit.Test;

/**
 * Date and time checks of the add, table, report and search dialogs, on good and bad input (an
 * empty masked field holds its mask with blanks).
 */
public class CL_DateTest
{
	@Test
	public void datesAndTimesGoodAndBad()
	{
		// 2032 is a leap year and 2030 is not, so only the first 29 February passes; 31 April
		// fails for the same reason.
		assertTrue(CL_Date.isValid("29/02/2032", true, "dd/MM/yyyy"));
		assertFalse(CL_Date.isValid("29/02/2030", true, "dd/MM/yyyy"));
		assertFalse(CL_Date.isValid("31/04/2030", true, "dd/MM/yyyy"));
		// The blanked mask is refused rather than read as a date.
		assertFalse(CL_Date.isValid("  /  /    ", true, "dd/MM/yyyy"));
		assertTrue(CL_Date.isValid("12/03/2030", CL_Dateformat.getddMMyyyy()));
		assertFalse(CL_Date.isValid("32/01/2030", CL_Dateformat.getddMMyyyy()));
		assertFalse(CL_Date.isValid("2030-03-12", CL_Dateformat.getddMMyyyy()));
		assertFalse(CL_Date.isValid("", CL_Dateformat.getddMMyyyy()));
		assertTrue(CL_Date.inv(CL_Date.inv("12/03/2030")).equals("12/03/2030"));

		assertTrue(CL_Date.verifyHHmmss(new JFormattedTextField("00:52:30")));
		// Duration hours are not capped at 23, while minutes and seconds stop at 59; the
		// hour-and-minute check, by contrast, refuses 24:00.
		assertTrue(CL_Date.verifyHHmmss(new JFormattedTextField("36:00:00")));
		assertFalse(CL_Date.verifyHHmmss(new JFormattedTextField("00:60:00")));
		assertFalse(CL_Date.verifyHHmmss(new JFormattedTextField("00:00:60")));
		assertFalse(CL_Date.verifyHHmmss(new JFormattedTextField("  :  :  ")));
		assertTrue(CL_Date.verifyHHmm(new JFormattedTextField("23:59")));
		assertFalse(CL_Date.verifyHHmm(new JFormattedTextField("24:00")));
		assertFalse(CL_Date.verifyHHmm(new JFormattedTextField("  :  ")));
	}
}
