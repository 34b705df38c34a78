package Application.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.CL_TestInstall;

import Bean.CL_BeanMeasurement;
import Bean.CL_BeanReportMeasurement;

import Util.CL_Convert;
import Util.CL_Dateformat;
import Util.CL_Fcts;

import org.junit.Before;
import org.junit.Test;

/**
 * Measurements of the current person: one stored as CL_AddMensDialog does, found on its day and
 * deleted with its day as the calendar does; the right panel's averages and its least/most
 * weight by the criteria of Compute > [+/-].
 */
public class CL_MeasurementsTest
{
	@Before
	public void setUp() throws Exception
	{
		// A new install before each test, so the counts see only this test's records.
		CL_TestInstall.newInstall();
	}

	/** A measurement of the current person. */
	private static void add(String _sDate, int _iMoment, float _fWeight, float _fTourTaille, float _fImc, float _fTgc, float _fH2O, float _fMuscles)
	{
		// The height is always 180 and the comment empty.
		CL_Measurements.addRecord(new CL_BeanMeasurement(0, _iMoment, _sDate, _fWeight, 180, _fTourTaille, _fImc, _fTgc, _fH2O, _fMuscles, ""));
	}

	@Test
	public void storedMeasurementIsFoundAndDeletedWithItsDay() throws Exception
	{
		// Built as the add dialog builds it: "80,5" with a decimal comma gives 80.5.
		CL_Measurements.addRecord(new CL_BeanMeasurement(0, 1, "05/03/2030", CL_Convert.StoF(CL_Fcts.commaToPoint("80,5")), 180, 90, 24.8f, 20, 55, 40, "Morning"));
		// The same day, written without leading zeros, at moment 2. selectByDay below still gives
		// the moment-1 record with weight 80.5.
		add("5/3/2030", 2, 81, 90, 25, 20, 55, 40);
		add("06/03/2030", 1, 79, 90, 24, 20, 55, 40);
		// A date asked without leading zeros finds the record stored as "05/03/2030".
		CL_BeanMeasurement bm = CL_Measurements.selectByDay("5/3/2030");
		assertEquals("05/03/2030", bm.getDate());
		assertEquals(80.5f, bm.getWeight(), 0);
		assertEquals(24.8f, bm.getImc(), 0);
		assertEquals("Morning", bm.getComment());
		assertTrue(CL_Measurements.exists(CL_Dateformat.getddMMyyyy().parse("05/03/2030")));
		assertFalse(CL_Measurements.exists(CL_Dateformat.getddMMyyyy().parse("04/03/2030")));
		// A day without: zeros, as the weight-goal bar reads it
		assertEquals(0, CL_Measurements.selectByDay("04/03/2030").getWeight(), 0);

		// Both records of the day go, so only 06/03 remains.
		CL_Measurements.deleteRecordFromDay("5/3/2030");
		assertFalse(CL_Measurements.exists(CL_Dateformat.getddMMyyyy().parse("05/03/2030")));
		assertEquals(1, CL_Measurements.selectAll().size());
		assertEquals(79, CL_Measurements.selectByDay("06/03/2030").getWeight(), 0);
	}

	@Test
	public void statsAndLeastMostOfAPeriodWorkedOutByHand()
	{
		add("05/03/2030", 0, 80, 90, 24, 20, 55, 40);
		add("15/03/2030", 0, 78, 88, 23, 18, 56, 41);
		add("31/03/2030", 0, 76, 86, 22, 19, 57, 42);
		// Outside the period: the same month a year before, the day after
		add("15/03/2029", 0, 100, 120, 30, 30, 40, 30);
		add("01/04/2030", 0, 50, 60, 15, 10, 70, 60);

		// These are averages of the three March records. Weight is (80+78+76)/3 = 78 and waist is
		// (90+88+86)/3 = 88. Height is 180 in each, so its average is 180.
		CL_BeanReportMeasurement br = CL_Measurements.getStats(CL_Application.m_bp.getTri(), "01/03/2030", "31/03/2030");
		assertEquals(3, br.getCount());
		assertEquals(78, br.getWeightMoy(), 0.001);
		assertEquals(180, br.getTailleMoy(), 0.001);
		assertEquals(88, br.getTourTailleMoy(), 0.001);
		assertEquals(23, br.getImcMoy(), 0.001);
		assertEquals(19, br.getTgcMoy(), 0.001);
		assertEquals(56, br.getH2OMoy(), 0.001);
		assertEquals(41, br.getMusclesMoy(), 0.001);
		// A period without records gives count 0 and no error.
		assertEquals(0, CL_Measurements.getStats(CL_Application.m_bp.getTri(), "01/02/2030", "28/02/2030").getCount());

		String s = "1/3/2030", e = "31/3/2030";
		// LESSWEIGHT / MOSTWEIGHT: 7 weight, 2 fat, 4 muscles, 1 BMI
		assertEquals("31/03/2030", CL_Measurements.getWorse(s, e, 7).getDate());
		assertEquals("05/03/2030", CL_Measurements.getBetter(s, e, 7).getDate());
		assertEquals("15/03/2030", CL_Measurements.getWorse(s, e, 2).getDate());
		assertEquals("31/03/2030", CL_Measurements.getBetter(s, e, 4).getDate());
		assertEquals("05/03/2030", CL_Measurements.getBetter(s, e, 1).getDate());
		// Unlike selectByDay, which gives a zero record, no record in the period gives null here.
		assertNull(CL_Measurements.getWorse("01/02/2030", "28/02/2030", 7));
	}
}
