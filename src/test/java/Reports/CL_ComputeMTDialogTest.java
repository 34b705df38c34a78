/*
 * Checks the statistics computation for the current person and provides the helpers the other
 * dialog tests call. Every helper runs its work on the event thread through edt: empty copies the
 * blank performance and measurement files over the current person's files, perf and meas add a
 * record and flag the person's data as changed, and action runs one of the controller's actions by
 * field name. The tests add records, run the computation through the compute dialog or the
 * statistics menu action, and read the week, month and year rows back with period indexes 0, 1 and
 * 2. Before each test, weeks are set to start on Monday.
 */
package Reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.CL_TestInstall;
import Application.Model.CL_Measurements;
import Application.Model.CL_Parameters;
import Application.Model.CL_Performances;
import Application.Model.CL_ReportMeasurements;
import Application.Model.CL_ReportPerformances;
import Application.Model.CL_Translations;
import Application.Model.CL_Users;

import Bean.CL_BeanMeasurement;
import Bean.CL_BeanPerformance;
import Bean.CL_BeanReportPerformance;

import Util.CL_File;
import Util.CL_Path;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * Statistics (job 8): Reports > statistics computes the week, month and year rows of the current
 * person, read back by CL_ReportPerformances / CL_ReportMeasurements; message 249 when nothing changed.
 */
public class CL_ComputeMTDialogTest
{
	@Before
	public void setUp() throws Exception
	{
		CL_TestInstall.startProgram();
		empty();
		// The week rows depend on this parameter; the period test changes it to "0" later on.
		CL_Parameters.set("FIRSTDAYOFWEEK", "1");
	}

/* ============================================================ */
	/** Runs _r on the event thread, where the program reads and writes its files. */
	public static void edt(Runnable _r)
	{
		// invokeAndWait returns only once _r has run and wraps its failures in a RuntimeException;
		// it cannot be called from the event thread itself, so these helpers must not be nested
		// inside another edt call.
		try {SwingUtilities.invokeAndWait(_r);}
		catch (Exception e) {throw new RuntimeException(e);}
	}

/* ============================================================ */
	/** Empties the performances and measurements of the current person. */
	public static void empty()
	{
		edt(() -> {
			// Copies PERFEMPTY.XML and MEASEMPTY.XML over the files ending in _001, those of the
			// default person.
			for (String s : new String[] {"PERF", "MEAS"})
				CL_File.copy(new File(CL_Path.getDefault() + "XML/" + s + "EMPTY.XML"), new File(CL_Path.getDefault() + "XML/" + s + "_001.XML"));
		});
	}

/* ============================================================ */
	/** A performance of the current person (distance, time in s, sport ID), stored as the add dialog does. */
	public static void perf(String _sDate, float _fDistance, float _fTime, int _iSport, String _sComment)
	{
		edt(() -> {
			// The other fields are fixed values that no test asserts on.
			CL_Performances.addRecord(new CL_BeanPerformance(0, _sDate, "08:00", _fDistance, _fTime, 140, 0, 300, 0, 0, 0, _iSport, _sComment));
			// Setting the changed flag and saving the person is what makes the next computation
			// redo the rows; without it the statistics action finds nothing changed and reports
			// message 249.
			CL_Application.m_bp.setIsPerfChanged(true);
			CL_Users.updateRecord(CL_Application.m_bp);
		});
	}

/* ============================================================ */
	/** A measurement of the current person (weight), stored as the add dialog does. */
	public static void meas(String _sDate, float _fWeight)
	{
		edt(() -> {
			CL_Measurements.addRecord(new CL_BeanMeasurement(0, 0, _sDate, _fWeight, 175, 90, 0, 0, 0, 0, ""));
			CL_Application.m_bp.setIsMeasChanged(true);
			CL_Users.updateRecord(CL_Application.m_bp);
		});
	}

/* ============================================================ */
	/** The controller's action held in the field _sAction, run on the event thread as its menu item does. */
	public static Runnable action(String _sAction)
	{
		// A Runnable is returned so the caller can run it directly, start it on a new thread, or
		// pass it to message.
		return () -> edt(() -> {
			try
			{
				Action act = (Action) CL_TestInstall.field(CL_Application.m_controller, _sAction);
				// The event carries the action itself as its source, as a menu item would.
				act.actionPerformed(new ActionEvent(act, 0, ""));
			}
			catch (Exception e) {throw new RuntimeException(e);}
		});
	}

/* ============================================================ */
	private static void compute()
	{
		// Runs the computation directly, skipping the menu action and any message it would show.
		CL_Application.m_controller.getComputeMTDlg().setUser(CL_Application.m_bp);
		CL_Application.m_controller.getComputeMTDlg().compute();
	}

/* ============================================================ */
	@Test
	public void statisticsComputeAveragesAndTotalsThenSay249() throws Exception
	{
		perf("07/12/2026", 10, 3000, 1, "");
		perf("09/12/2026", 5, 1800, 1, "");
		perf("12/12/2026", 12, 3600, 1, "");
		perf("10/12/2026", 40, 5400, 2, "");
		meas("08/12/2026", 80);
		meas("11/12/2026", 78);
		// Running, sport 1, has three entries in the month: 10 + 5 + 12 = 27 km, 27 / 3 = 9 km on
		// average, and 3000 + 1800 + 3600 = 8400 s, 8400 / 3 = 2800 s.
		action("m_actStats").run();

		// By hand: 10 + 5 + 12 = 27 km, 27 / 3 = 9; 3000 + 1800 + 3600 = 8400 s, 2800 on average
		ArrayList<CL_BeanReportPerformance> al = CL_ReportPerformances.selectByPeriodBySport(1, "Running");
		assertEquals(1, al.size());
		assertEquals("01/12/2026", al.get(0).getStartDate());
		assertEquals("31/12/2026", al.get(0).getEndDate());
		assertEquals(3, al.get(0).getCount());
		assertEquals(27, al.get(0).getDistanceTot(), 1e-4);
		assertEquals(9, al.get(0).getDistanceMoy(), 1e-4);
		assertEquals(8400, al.get(0).getTimeTot(), 1e-3);
		assertEquals(2800, al.get(0).getTimeMoy(), 1e-3);
		// The month has two rows, one per sport, and the year of measurements one row averaging
		// (80 + 78) / 2 = 79.
		assertEquals(2, CL_ReportPerformances.selectByPeriod(1).size());
		assertEquals(1, CL_ReportMeasurements.selectByPeriod(2).size());
		assertEquals(79, CL_ReportMeasurements.selectByPeriod(2).get(0).getWeightMoy(), 1e-4);
		// The computation clears both changed flags of the person.
		assertFalse(CL_Users.getDefaultUser().getIsPerfChanged() || CL_Users.getDefaultUser().getIsMeasChanged());

		// A second run with nothing changed shows message 249 instead of computing again.
		assertEquals(CL_Translations.translateByID(249, "EN"), CL_TestInstall.message(action("m_actStats")));
	}

/* ============================================================ */
	@Test
	public void periodsAreTheWeekFromTheFirstDayOfTheParametersTheMonthAndTheYear() throws Exception
	{
		// A Sunday entry, the Monday after it, and a leap-day entry in another year, so week,
		// month and year bounds are all tested, including a February that ends on day 29.
		perf("13/12/2026", 10, 3000, 1, "");
		perf("14/12/2026", 20, 3000, 1, "");
		perf("29/02/2028", 5, 1800, 1, "");
		compute();
		// Weeks from Monday: Sunday 13/12 and Monday 14/12 fall in two weeks
		ArrayList<CL_BeanReportPerformance> al = CL_ReportPerformances.selectByPeriod(0);
		assertEquals(3, al.size());
		assertEquals("07/12/2026 13/12/2026 14/12/2026 20/12/2026 28/02/2028 05/03/2028",
				al.get(0).getStartDate() + " " + al.get(0).getEndDate() + " " + al.get(1).getStartDate() + " " + al.get(1).getEndDate()
				+ " " + al.get(2).getStartDate() + " " + al.get(2).getEndDate());
		al = CL_ReportPerformances.selectByPeriod(1);
		assertEquals("01/02/2028 29/02/2028", al.get(1).getStartDate() + " " + al.get(1).getEndDate());
		al = CL_ReportPerformances.selectByPeriod(2);
		assertEquals("01/01/2028 31/12/2028", al.get(1).getStartDate() + " " + al.get(1).getEndDate());

		// Weeks from Sunday: both days in one week
		CL_Parameters.set("FIRSTDAYOFWEEK", "0");
		// With weeks from Sunday the first two entries share one week: count 2, average (10 + 20)
		// / 2 = 15 km.
		compute();
		al = CL_ReportPerformances.selectByPeriod(0);
		assertEquals("13/12/2026 19/12/2026 2", al.get(0).getStartDate() + " " + al.get(0).getEndDate() + " " + al.get(0).getCount());
		assertEquals(15, al.get(0).getDistanceMoy(), 1e-4);
	}

/* ============================================================ */
	@Test
	public void noDataGivesNoRows() throws Exception
	{
		perf("07/12/2026", 10, 3000, 1, "");
		compute();
		// After emptying the data and computing again, all three period tables must be empty, so
		// rows from the earlier computation are not kept.
		empty();
		compute();
		for (int p = 0; p < 3; p++)
			assertTrue(CL_ReportPerformances.selectByPeriod(p).isEmpty() && CL_ReportMeasurements.selectByPeriod(p).isEmpty());
	}
}
