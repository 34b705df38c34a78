/*
 * Drives the right panel of the started program through its setters and, by reflection, its
 * buttons, labels and fields. Each step runs on the event thread by invokeAndWait. The records
 * added once for the class give known statistics. The jump buttons and today are checked by the
 * month the calendar shows, and wrong dates by the fields' colours and an untouched count label.
 */
package Application.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import Application.CL_Application;
import Application.CL_TestInstall;
import Application.Model.CL_Measurements;
import Application.Model.CL_Performances;

import Bean.CL_BeanMeasurement;
import Bean.CL_BeanPerformance;

import Calendar.CL_Day;
import Calendar.CL_Month;

import java.awt.Color;
import java.time.LocalDate;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Right panel: statistics of a sport and of the measurements over a date range, its jump buttons,
 * and the dates it refuses.
 */
public class CL_ViewRightTest
{
	/**
	 * Set once in start and shared by every test and helper.
	 */
	private static CL_ViewRight m_vr = null;

	@BeforeClass
	public static void start() throws Exception
	{
		CL_TestInstall.startProgram();
		m_vr = CL_Application.m_view.getViewRight();
		// November 2026 has Running (1) on the 5th and 6th and Cycling (2) on the 7th. The 20
		// October record lies outside the range used below.
		perf("05/11/2026", 1, 10);
		perf("06/11/2026", 1, 20);
		perf("07/11/2026", 2, 50);
		perf("20/10/2026", 1, 99);
		CL_Measurements.addRecord(new CL_BeanMeasurement(0, 1, "08/11/2026", 81, 175, 0, 26.4f, 0, 0, 0, ""));
	}

/* ============================================================ */
	@Test
	public void statisticsOfASportOverARangeAndTheJumpButtons() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			m_vr.setSport("Running");
			m_vr.setStartDate("01/11/2026");
			m_vr.setEndDate("30/11/2026");
			click("m_btnCompute");
		});
		// Only the two November Running records count: (10+20)/2 = 15 km. The one measurement
		// gives the weight average 81.
		assertEquals("> 2", label("m_lbl_NumberPerf"));
		assertEquals(15f, m_vr.getDistanceMoy(), 0.001f);
		assertEquals(81f, m_vr.getWeightMoy(), 0.001f);
		assertEquals("> 1", label("m_lbl_NumberMens"));
		// 06/11 has the longer distance, 20 against 10, so it is the most and 05/11 the least.
		assertEquals("06/11/2026", CL_ViewRight.bpMost.getDate());
		assertEquals("05/11/2026", CL_ViewRight.bpLess.getDate());

		SwingUtilities.invokeAndWait(() -> click("m_btnMostPerf"));
		assertEquals(11, month().getMonth());
		SwingUtilities.invokeAndWait(() -> {
			// Moves the calendar to today first, so showing month 11 afterwards comes from the
			// weight jump.
			m_vr.setCalendar(new java.util.Date());
			click("m_btnMostWeight");
		});
		assertEquals(11, month().getMonth());
		// The weight jump leaves the calendar showing measurements. Setting m_bPerfs back keeps
		// the other tests of the shared program on performances.
		assertFalse(CL_Day.m_bPerfs);
		CL_Day.m_bPerfs = true;
	}

/* ============================================================ */
	/** Today shows the current month, also after a period (last month) moved the statistics' dates. */
	@Test
	public void todayAfterAPeriodShowsTheCurrentMonth() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// A period is chosen first, so it has moved the statistics' dates before today is
			// clicked.
			try {((JComboBox<?>) CL_TestInstall.field(m_vr, "m_cboPeriod")).setSelectedIndex(3);}
			catch (Exception e) {throw new RuntimeException(e);}
			click("aujourdhui");
		});
		assertEquals(LocalDate.now().getMonthValue(), month().getMonth());
		assertEquals(LocalDate.now().getYear(), month().getYear());
	}

/* ============================================================ */
	/**
	 * A date that doesn't exist, or a start after the end, turns the fields red and computes nothing.
	 */
	@Test
	public void wrongDatesAreRefused() throws Exception
	{
		JLabel lblCount = (JLabel) CL_TestInstall.field(m_vr, "m_lbl_NumberPerf");
		// A marker text: a compute that ran would overwrite it.
		lblCount.setText("none");
		SwingUtilities.invokeAndWait(() -> {
			m_vr.setSport("*");
			// 31 February does not exist, so only the start field turns red.
			m_vr.setStartDate("31/02/2026");
			m_vr.setEndDate("30/11/2026");
			click("m_btnCompute");
		});
		assertEquals(Color.RED, field("m_txtStartDate").getBackground());
		assertEquals(Color.WHITE, field("m_txtEndDate").getBackground());
		assertEquals("none", lblCount.getText());
		SwingUtilities.invokeAndWait(() -> {
			// A start after the end turns both fields red.
			m_vr.setStartDate("01/12/2026");
			click("m_btnCompute");
		});
		assertEquals(Color.RED, field("m_txtStartDate").getBackground());
		assertEquals(Color.RED, field("m_txtEndDate").getBackground());
		assertEquals("none", lblCount.getText());
	}

/* ============================================================ */
	private static void perf(String _sDate, int _iSport, float _fDistance)
	{
		CL_Performances.addRecord(new CL_BeanPerformance(0, _sDate, "10:00", _fDistance, 3600, 120, 0, 500, 3, 10, 12, _iSport, ""));
	}

	private static void click(String _sButton)
	{
		// doClick runs the button's listeners at once, on the calling thread; the callers run it
		// on the event thread.
		try {((JButton) CL_TestInstall.field(m_vr, _sButton)).doClick();}
		catch (Exception e) {throw new RuntimeException(e);}
	}

	private static String label(String _sLabel) throws Exception
	{
		return ((JLabel) CL_TestInstall.field(m_vr, _sLabel)).getText();
	}

	private static JTextField field(String _sField) throws Exception
	{
		return (JTextField) CL_TestInstall.field(m_vr, _sField);
	}

	private static CL_Month month() throws Exception
	{
		// Reads the calendar's private month, which changes with each jump.
		return (CL_Month) CL_TestInstall.field(CL_Application.m_view.getCalendar(), "m_month");
	}
}
