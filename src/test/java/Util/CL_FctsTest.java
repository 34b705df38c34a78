package Util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Number helpers of the add and table dialogs and the right panel: durations, decimals typed with
 * a comma (CL_Convert.StoF(CL_Fcts.commaToPoint(...)) as the dialogs read them), rounding shown.
 */
public class CL_FctsTest
{
	@Test
	public void durationsGoodAndBad()
	{
		// 1 × 3600 + 2 × 60 + 3 = 3723 s.
		assertEquals(3723, CL_Fcts.hhmmssToFloat("01:02:03"), 0);
		assertEquals(0, CL_Fcts.hhmmssToFloat("  :  :  "), 0);
		assertEquals(0, CL_Fcts.hhmmssToFloat("abc"), 0);
		// A time without seconds gives 0, as bad input does.
		assertEquals(0, CL_Fcts.hhmmssToFloat("12:30"), 0);
		assertEquals("01:02:03", CL_Fcts.floatTohhmmss(3723));
		// 90000 s is 25 hours: the hours do not wrap at 24.
		assertEquals("25:00:00", CL_Fcts.floatTohhmmss(90000));
		assertEquals("00:00:00", CL_Fcts.floatTohhmmss(0));
		assertEquals(29, CL_Fcts.getNumberOfDaysInMonth(2, 2032));
		assertEquals(28, CL_Fcts.getNumberOfDaysInMonth(2, 2030));
	}

	@Test
	public void numbersGoodAndBad()
	{
		assertEquals("1.5", CL_Fcts.commaToPoint("1,5"));
		assertEquals("1,5", CL_Fcts.pointToComma("1.5"));
		assertEquals(72.5f, CL_Convert.StoF(CL_Fcts.commaToPoint("72,5")), 0);
		assertEquals(0, CL_Convert.StoF(""), 0);
		assertEquals(0, CL_Convert.StoF("7x"), 0);
		assertEquals(12, CL_Convert.StoI(" 12 "));
		// A decimal is not an integer: 0.
		assertEquals(0, CL_Convert.StoI("1.5"));
		assertEquals(0, CL_Convert.StoI(""));
		// md keeps the decimal sign, rounds half up, leaves a non-number as it is
		assertEquals("10.45", CL_Fcts.md("10.445", 2));
		assertEquals("10,46", CL_Fcts.md("10,456", 2));
		// 55 / 3 = 18.333… as a float, cut to three decimals.
		assertEquals("18.333", CL_Fcts.md("" + 55f / 3, 3));
		assertEquals("3.00", CL_Fcts.md("3", 2));
		assertEquals("abc", CL_Fcts.md("abc", 2));
	}
}
