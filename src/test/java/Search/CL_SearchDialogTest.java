/*
 * Checks the search dialog against a data set added once for the whole class: three performances
 * with comments and one measurement, all on fixed dates. Each search fills every field of the
 * controller's own dialog and clicks Search, so the chosen type and the current hits carry from
 * one test to the next. The second test puts the static calendar flag back at its end.
 */
package Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.CL_TestInstall;
import Application.Model.CL_Measurements;
import Application.Model.CL_Performances;
import Application.Model.CL_Translations;

import Bean.CL_BeanMeasurement;
import Bean.CL_BeanPerformance;

import Calendar.CL_Day;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Search: the comments of the performances and measurements over a date range, the calendar moved
 * to the hits.
 */
public class CL_SearchDialogTest
{
	private static CL_SearchDialog m_dlg = null;

	@BeforeClass
	public static void start() throws Exception
	{
		CL_TestInstall.startProgram();
		m_dlg = CL_Application.m_controller.getSearchDlg();
		// Only the comments of 02/11 (Sunny) and 04/10 (sunny) contain "sun" in any case; the
		// 03/11 comment (rain) never matches.
		CL_Performances.addRecord(new CL_BeanPerformance(0, "02/11/2026", "10:00", 10, 3600, 120, 0, 500, 3, 10, 12, 1, "Sunny"));
		CL_Performances.addRecord(new CL_BeanPerformance(0, "03/11/2026", "10:00", 10, 3600, 120, 0, 500, 3, 10, 12, 2, "rain"));
		CL_Performances.addRecord(new CL_BeanPerformance(0, "04/10/2026", "10:00", 10, 3600, 120, 0, 500, 3, 10, 12, 1, "sunny"));
		CL_Measurements.addRecord(new CL_BeanMeasurement(0, 1, "05/09/2026", 81, 175, 0, 26.4f, 0, 0, 0, "sunburn"));
	}

/* ============================================================ */
	@Test
	public void findsTheCommentsOfARangeAndMovesTheCalendar() throws Exception
	{
		// Over November only the 02/11 record matches, whatever its case: no message is shown, and
		// that record becomes the current performance.
		assertEquals("", search(0, "01/11/2026", "30/11/2026", "sun"));
		assertEquals("1 " + CL_Translations.translateByID(92, "EN"), ((JLabel) CL_TestInstall.field(m_dlg, "m_lblCount")).getText());
		assertEquals("02/11/2026", CL_SearchDialog.m_bp.getDate());
		// The month box is zero-based, so 10 is November, the month of the hit.
		assertEquals(10, monthIndex());
		JButton btnNext = (JButton) CL_TestInstall.field(m_dlg, "m_btnNext");
		// A single hit leaves nothing to step to, so Next stays disabled.
		assertFalse(btnNext.isEnabled());
		// Two hits can be stepped through, until the type changes
		search(0, "01/10/2026", "30/11/2026", "sun");
		assertTrue(btnNext.isEnabled());
		((JComboBox<?>) CL_TestInstall.field(m_dlg, "m_cboType")).setSelectedIndex(1);
		assertFalse(btnNext.isEnabled());
	}

/* ============================================================ */
	/**
	 * Measurements are searched apart; nothing found gives message 93; a wrong date searches nothing.
	 */
	@Test
	public void measurementsNothingFoundAndWrongDates() throws Exception
	{
		// Type 1 searches the measurements; "SUN" in capitals still finds "sunburn", which becomes
		// the current measurement while the calendar flag is switched off.
		search(1, "01/09/2026", "30/09/2026", "SUN");
		assertEquals("05/09/2026", CL_SearchDialog.m_bm.getDate());
		assertFalse(CL_Day.m_bPerfs);
		assertEquals(CL_Translations.translateByID(93, "EN"), search(0, "01/11/2026", "30/11/2026", "snow"));
		// Day 32 is refused before any search runs: no message is shown, and the start field turns
		// red.
		assertEquals("", search(0, "32/11/2026", "30/11/2026", "sun"));
		assertEquals(Color.RED, ((JTextField) CL_TestInstall.field(m_dlg, "m_txtStartDate")).getBackground());
		// The flag is static and shared by the tests, so it is restored for whichever test runs
		// next.
		CL_Day.m_bPerfs = true;
	}

/* ============================================================ */
	/**
	 * Fills the dialog and clicks Search; returns the text of the message it shows, "" when none.
	 */
	private static String search(int _iType, String _sStart, String _sEnd, String _sComment) throws Exception
	{
		((JComboBox<?>) CL_TestInstall.field(m_dlg, "m_cboType")).setSelectedIndex(_iType);
		((JComboBox<?>) CL_TestInstall.field(m_dlg, "m_cboSport")).setSelectedIndex(0);
		((JTextField) CL_TestInstall.field(m_dlg, "m_txtStartDate")).setText(_sStart);
		((JTextField) CL_TestInstall.field(m_dlg, "m_txtEndDate")).setText(_sEnd);
		((JTextField) CL_TestInstall.field(m_dlg, "m_txtComment")).setText(_sComment);
		JButton btn = (JButton) CL_TestInstall.field(m_dlg, "m_btnSearch");
		return CL_TestInstall.message(btn::doClick);
	}

	private static int monthIndex() throws Exception
	{
		// Reads the month selection of the right-hand view, the part the search moves to the hit.
		return ((JComboBox<?>) CL_TestInstall.field(CL_Application.m_view.getViewRight(), "m_monthSelected")).getSelectedIndex();
	}
}
