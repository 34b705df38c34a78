/*
 * Tests stored performances of the current person through the started program's model and calendar
 * classes. Records are added with the dialogs' argument order: id, date, hour, distance, time in
 * seconds, pulse, target, consumption, form, speed, max speed, sport, comment. They are then read
 * back by day, counted and deleted by their number on a CL_Day, summed and averaged over a period,
 * and ranked by a criterion number. Each expected value is worked out by hand from the few records
 * the test adds.
 */
package Application.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.CL_TestInstall;

import Bean.CL_BeanMeasurement;
import Bean.CL_BeanPerformance;
import Bean.CL_BeanReportPerformance;

import Calendar.CL_Day;
import Calendar.CL_Month;

import Util.CL_Convert;
import Util.CL_Fcts;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Performances of the current person: one stored as CL_AddPerfDialog does and found on its day;
 * the counts and the deletion the calendar asks of its days (numbers 1-4); the right panel's
 * statistics and its least/most performance by the criteria of Compute > [+/-].
 * Tests use days of their own in the started program's install.
 */
public class CL_PerformancesTest
{
	/**
	 * One started program serves the four tests. Nothing is reset between them, so records one
	 * test adds stay for the next.
	 */
	@BeforeClass
	public static void setUp() throws Exception
	{
		CL_TestInstall.startProgram();
	}

	/** A performance of the current person; sport 1 Running, 2 Cycling. */
	private static void add(String _sDate, String _sHour, float _fDistance, float _fTime, int _iPulse, float _fCible, int _iConso, int _iForme,
			float _fSpeed, float _fSpeedMax, int _iSport)
	{
		// Id 0 and an empty comment; only the fields a test compares differ.
		CL_Performances.addRecord(new CL_BeanPerformance(0, _sDate, _sHour, _fDistance, _fTime, _iPulse, _fCible, _iConso, _iForme, _fSpeed, _fSpeedMax, _iSport, ""));
	}

	@Test
	public void storedPerformanceIsFoundOnItsDay()
	{
		// The typed "10,5" becomes 10.5 once its comma is turned into a point. hhmmssToFloat gives
		// seconds: 00:52:30 is 52*60+30 = 3150, and 00:40:00 is 2400, as checked below.
		CL_Performances.addRecord(new CL_BeanPerformance(0, "05/01/2030", "18:15", CL_Convert.StoF(CL_Fcts.commaToPoint("10,5")),
				CL_Fcts.hhmmssToFloat("00:52:30"), CL_Convert.StoI("152"), CL_Fcts.hhmmssToFloat("00:40:00"), 650, 4, 12, 15.5f, 1, "Park"));
		add("05/01/2030", "07:00", 5, 1800, 140, 0, 300, 3, 10, 12, 2);
		// An unpadded date, 5/1/2030, still finds the records stored as 05/01/2030.
		ArrayList<CL_BeanPerformance> al = CL_Performances.selectByDay("5/1/2030");
		assertEquals(2, al.size());
		// Numbered by the hour
		assertEquals("07:00", al.get(0).getHour());
		CL_BeanPerformance bp = al.get(1);
		assertEquals("05/01/2030", bp.getDate());
		assertEquals(10.5f, bp.getDistance(), 0);
		assertEquals(3150, bp.getTime(), 0);
		assertEquals(152, bp.getPulsation());
		assertEquals(2400, bp.getCible(), 0);
		assertEquals(1, bp.getSport());
		assertEquals("Park", bp.getComment());
		// A day without records, or a tri with no file, gives an empty list, not null.
		assertTrue(CL_Performances.selectByDay("06/01/2030").isEmpty());
		assertTrue(CL_Performances.selectAll("NOBODY").isEmpty());
	}

	@Test
	public void dayCountsAndDeletionAsTheCalendarAsks()
	{
		// The hours are added out of order, so the numbers 1-4 can only come from sorting by hour:
		// 07:00, 09:00, 12:00, 18:00.
		for (String s : new String[] {"18:00", "07:00", "12:00", "09:00"})
			add("14/04/2032", s, 10, 3600, 0, 0, 0, 3, 10, 12, 1);
		add("31/03/2032", "10:00", 10, 3600, 0, 0, 0, 3, 10, 12, 1);
		// A measurement on the same day shows that the measurement count is kept apart from the
		// performance count.
		CL_Measurements.addRecord(new CL_BeanMeasurement(0, 0, "14/04/2032", 80, 180, 90, 24, 20, 55, 40, ""));

		CL_Month month = new CL_Month(CL_Application.m_controller, 4, 2032);
		// Index 13 of the month's own cells is the 14th.
		CL_Day day = month.getVector().get(13);
		assertEquals(14, day.getDay());
		assertTrue(CL_Performances.exists(day, 4));
		assertEquals(4, CL_Performances.getNumberOfPerformances(day));
		// Expects the most performances on any day of April 2032, which is 4, from the 14th.
		assertEquals(4, CL_Performances.getNumberMaxOfPerformances(4, 2032));
		assertFalse(CL_Performances.exists(month.getVector().get(14), 1));
		// 1 April 2032 is a Thursday: the last cell before it is 31 March
		CL_Day dayBefore = month.getVectorBefore().lastElement();
		assertEquals(31, dayBefore.getDay());
		// Performance number n exists only while the day has at least n: the 31st has one, so 1
		// holds and 2 does not.
		assertTrue(CL_Performances.exists(dayBefore, 1));
		assertFalse(CL_Performances.exists(dayBefore, 2));
		assertTrue(CL_Measurements.exists(day));
		assertEquals(1, CL_Measurements.getNumberOfMeasurements(day));
		assertFalse(CL_Measurements.exists(dayBefore));

		// Deleting number 2 (09:00) renumbers the others 1-3
		day.deletePerformance(2);
		ArrayList<CL_BeanPerformance> al = CL_Performances.selectByDay("14/04/2032");
		assertEquals(3, al.size());
		assertEquals("07:00", al.get(0).getHour());
		assertEquals("12:00", al.get(1).getHour());
		assertEquals("18:00", al.get(2).getHour());
		// After the deletion only three remain, so number 4 is gone.
		assertFalse(CL_Performances.exists(day, 4));
		// Deleting a number the day no longer has leaves the count at 3.
		CL_Performances.deleteRecordFromDay("14/04/2032", 4);
		assertEquals(3, CL_Performances.getNumberOfPerformances(day));
		// The last number too
		CL_Performances.deleteRecordFromDay("14/04/2032", 3);
		al = CL_Performances.selectByDay("14/04/2032");
		assertEquals(2, al.size());
		assertEquals("12:00", al.get(1).getHour());
		// Only the day named is touched; 31 March keeps its record.
		assertEquals(1, CL_Performances.selectByDay("31/03/2032").size());
	}

	@Test
	public void statsOfAPeriodWorkedOutByHand()
	{
		// March 2030 totals: distance 10+5+45 = 60, average 20; time 10800, average 3600; pulse
		// (150+140+130)/3 = 140; target 6300 and 2100; consumption 1800 and 600; form 4; speed
		// (10+10+22)/3 = 14; max speed (14+12+40)/3 = 22.
		add("01/03/2030", "08:00", 10, 3600, 150, 1800, 600, 4, 10, 14, 1);
		add("15/03/2030", "08:00", 5, 1800, 140, 900, 300, 3, 10, 12, 1);
		add("31/03/2030", "08:00", 45, 5400, 130, 3600, 900, 5, 22, 40, 2);
		// Outside the period: the same month a year before, the day after
		add("15/03/2029", "08:00", 1000, 99999, 200, 9999, 9999, 1, 99, 99, 1);
		add("01/04/2030", "08:00", 1000, 99999, 200, 9999, 9999, 1, 99, 99, 1);

		// "*" of the sport combo: every sport
		CL_BeanReportPerformance br = CL_Performances.getStats(CL_Application.m_bp.getTri(), CL_Sport.selectIDBySport("*"), "01/03/2030", "31/03/2030");
		assertEquals(3, br.getCount());
		assertEquals(60, br.getDistanceTot(), 0.001);
		assertEquals(20, br.getDistanceMoy(), 0.001);
		assertEquals(10800, br.getTimeTot(), 0.001);
		assertEquals(3600, br.getTimeMoy(), 0.001);
		assertEquals(140, br.getPulsationMoy(), 0.001);
		assertEquals(6300, br.getCibleTot(), 0.001);
		assertEquals(2100, br.getCibleMoy(), 0.001);
		assertEquals(1800, br.getConsommationTot(), 0.001);
		assertEquals(600, br.getConsommationMoy(), 0.001);
		assertEquals(4, br.getFormeMoy(), 0.001);
		assertEquals(14, br.getSpeedMoy(), 0.001);
		assertEquals(22, br.getSpeedMaxMoy(), 0.001);

		// Only the two Running records count: distance 15, average 7.5; time (3600+1800)/2 = 2700;
		// pulse 145; form 3.5; max speed (14+12)/2 = 13. Unpadded dates are accepted here too.
		br = CL_Performances.getStats(CL_Application.m_bp.getTri(), CL_Sport.selectIDBySport("Running"), "1/3/2030", "31/3/2030");
		assertEquals(2, br.getCount());
		assertEquals(15, br.getDistanceTot(), 0.001);
		assertEquals(7.5, br.getDistanceMoy(), 0.001);
		assertEquals(2700, br.getTimeMoy(), 0.001);
		assertEquals(145, br.getPulsationMoy(), 0.001);
		assertEquals(3.5, br.getFormeMoy(), 0.001);
		assertEquals(13, br.getSpeedMaxMoy(), 0.001);

		br = CL_Performances.getStats(CL_Application.m_bp.getTri(), 0, "01/02/2030", "28/02/2030");
		// An empty period gives averages of 0 rather than NaN.
		assertEquals(0, br.getCount());
		assertEquals(0, br.getDistanceMoy(), 0);
	}

	@Test
	public void leastAndMostByTheMenuCriteria()
	{
		// Two June days share 10 km, so the time breaks the tie. The July record, with its extreme
		// values, would win every ranking if the period did not exclude it.
		add("02/06/2031", "08:00", 10, 3000, 150, 0, 0, 3, 12, 15, 1);
		add("03/06/2031", "08:00", 10, 3600, 140, 0, 0, 3, 10, 12, 1);
		add("04/06/2031", "08:00", 20, 3600, 130, 0, 0, 3, 20, 30, 2);
		add("01/07/2031", "08:00", 1, 1, 250, 0, 0, 3, 1, 1, 1);
		String s = "01/06/2031", e = "30/06/2031";
		// [-] distance ([+] time), [+] distance ([-] time)
		assertEquals("03/06/2031", CL_Performances.getWorse(s, e, 1).getDate());
		assertEquals("04/06/2031", CL_Performances.getBetter(s, e, 1).getDate());
		// [-] time ([-] distance), [+] time ([+] distance)
		assertEquals("02/06/2031", CL_Performances.getWorse(s, e, 2).getDate());
		assertEquals("04/06/2031", CL_Performances.getBetter(s, e, 2).getDate());
		assertEquals("04/06/2031", CL_Performances.getWorse(s, e, 3).getDate());
		assertEquals("02/06/2031", CL_Performances.getBetter(s, e, 3).getDate());
		assertEquals("04/06/2031", CL_Performances.getBetter(s, e, 8).getDate());
		// A sport chosen in the right panel
		assertEquals("02/06/2031", CL_Performances.getBetterBySport("Running", s, e, 1).getDate());
		assertEquals("03/06/2031", CL_Performances.getWorseBySport("Running", s, e, 7).getDate());
		// Cycling has only 04/06, so that record is both the least and the most.
		assertEquals("04/06/2031", CL_Performances.getWorseBySport("Cycling", s, e, 1).getDate());
		// A period without records, or a sport without records, gives null.
		assertNull(CL_Performances.getWorse("01/05/2031", "31/05/2031", 1));
		assertNull(CL_Performances.getBetterBySport("Swimming", s, e, 1));
	}
}
