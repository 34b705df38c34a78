package Application.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Application.CL_TestInstall;

import Bean.CL_BeanYear;

import org.junit.Test;

/**
 * Years of the calendar (right panel's year combo, start): a year added after the last or before
 * the first, kept ascending, and the date check of the add dialogs.
 */
public class CL_YearsTest
{
	@Test
	public void yearsAddedAroundStayAscending() throws Exception
	{
		// The shipped table holds only 2026.
		CL_TestInstall.newInstall();
		assertEquals(2026, CL_Years.maxYear());
		// As the right panel's > and < past the last and first year
		CL_Years.addRecord(new CL_BeanYear(CL_Years.maxYear() + 1));
		// Added last but kept first: selectAll gives 2025, 2026, 2027.
		CL_Years.addRecord(new CL_BeanYear(CL_Years.minYear() - 1));
		assertEquals(2027, CL_Years.maxYear());
		assertEquals(2025, CL_Years.minYear());
		assertEquals(3, CL_Years.selectAll().size());
		for (int i = 0; i < 3; i++)
			assertEquals(2025 + i, CL_Years.selectAll().get(i).getYear());
		// Dates without leading zeros are accepted. Any day of the first and last years counts;
		// 2028 doesn't.
		assertTrue(CL_Years.containsDate("1/1/2025"));
		assertTrue(CL_Years.containsDate("31/12/2027"));
		assertFalse(CL_Years.containsDate("05/03/2028"));
	}
}
