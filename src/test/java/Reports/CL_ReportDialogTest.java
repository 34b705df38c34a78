/*
 * Drives the three report dialogs end to end. setUp restarts the program and stores four
 * performances and two measurements in one December week. Each test opens a dialog through its
 * action, reads its tables cell by cell, and hides it before opening the next. The helpers look up
 * each table by its field name on the shown dialog, so the tests depend on those names. The
 * expected figures follow from the setUp data, and once that data is emptied every table must be
 * empty.
 */
package Reports;

import static org.junit.Assert.assertEquals;

import Application.CL_Application;
import Application.CL_TestInstall;

import java.awt.Color;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

/**
 * Reports (job 9): the report, the multi-period report and the multi-year report, opened from their
 * menu items, show the figures of the stored data, and nothing without data.
 */
public class CL_ReportDialogTest
{
	@Before
	public void setUp() throws Exception
	{
		CL_TestInstall.startProgram();
		CL_ComputeMTDialogTest.empty();
		// Three Running performances with distances 10, 5 and 12 and times 3000, 1800 and 3600 s:
		// a count of 3, a distance total of 27 and average of 9, a time total of 8400 s (02:20:00)
		// and an average of 2800 s (00:46:40).
		CL_ComputeMTDialogTest.perf("07/12/2026", 10, 3000, 1, "");
		CL_ComputeMTDialogTest.perf("09/12/2026", 5, 1800, 1, "");
		CL_ComputeMTDialogTest.perf("12/12/2026", 12, 3600, 1, "");
		// The one Cycling performance (40) is kept out of the Running rows; it appears alone once
		// the month view is filtered on Cycling.
		CL_ComputeMTDialogTest.perf("10/12/2026", 40, 5400, 2, "");
		// Two weights, 80 and 78, give a measurement count of 2 and an average of 79.000.
		CL_ComputeMTDialogTest.meas("08/12/2026", 80);
		CL_ComputeMTDialogTest.meas("11/12/2026", 78);
	}

/* ============================================================ */
	/** Opens the modal dialog of the action _sAction as its menu item does; returns it, shown. */
	private static JDialog open(String _sAction, Class<?> _class) throws Exception
	{
		// The action runs on a separate thread so this thread stays free to poll while the modal
		// dialog it opens blocks its caller; the loop waits up to 100 × 100 ms, about ten seconds.
		new Thread(CL_ComputeMTDialogTest.action(_sAction)).start();
		for (int i = 0; i < 100; i++)
		{
			Thread.sleep(100);
			// Dialogs hidden by an earlier step stay listed by Window.getWindows, so only a
			// visible one counts.
			for (Window w : Window.getWindows())
				if (_class.isInstance(w) && w.isVisible()) return (JDialog) w;
		}
		throw new AssertionError(_class.getName() + " not shown");
	}

/* ============================================================ */
	/** Row _iRow of the table of the field _sTable of _dlg, its first _iCols cells. */
	private static String row(JDialog _dlg, String _sTable, int _iRow, int _iCols) throws Exception
	{
		JTable tab = (JTable) CL_TestInstall.field(_dlg, _sTable);
		String[] s = new String[_iCols];
		// Concatenation turns a null cell into "null" instead of failing, and Arrays.toString
		// gives the bracketed, comma-separated text the assertions compare against.
		for (int i = 0; i < _iCols; i++) s[i] = "" + tab.getValueAt(_iRow, i);
		return Arrays.toString(s);
	}

/* ============================================================ */
	private static int rows(JDialog _dlg, String _sTable) throws Exception
	{
		return ((JTable) CL_TestInstall.field(_dlg, _sTable)).getRowCount();
	}

/* ============================================================ */
	@Test
	public void reportsShowTheFiguresOfTheData() throws Exception
	{
		// Report of the year: sport, count, distance average and total, time average and total; weight average last
		JDialog dlg = open("m_actReport", CL_ReportDialog.class);
		assertEquals(2, rows(dlg, "m_tabPerf"));
		assertEquals("[Running, 3, 9.000, 27.000, 00:46:40, 02:20:00]", row(dlg, "m_tabPerf", 0, 6));
		assertEquals("[2]", row(dlg, "m_tabMeas", 0, 1));
		// Column 7 of the measurement row is the weight average, (80 + 78) / 2 = 79.
		assertEquals("79.000", ((JTable) CL_TestInstall.field(dlg, "m_tabMeas")).getValueAt(0, 7));
		CL_ComputeMTDialogTest.edt(() -> dlg.setVisible(false));

		// Multi-period report (statistics computed first as the data changed): weeks, then months of one sport
		JDialog dlgMT = open("m_actReportMT", CL_ReportMTDialog.class);
		// The week 07/12/2026 to 13/12/2026 takes in all four dated performances, so its Running
		// row matches the yearly one.
		assertEquals("[07/12/2026, 13/12/2026, Running, 3, 9.000, 27.000]", row(dlgMT, "m_tabPerf", 0, 6));
		assertEquals("[07/12/2026, 13/12/2026, 2]", row(dlgMT, "m_tabMeas", 0, 3));
		CL_ComputeMTDialogTest.edt(() -> {
			// The field lookup declares Exception, so the lambda rethrows it unchecked.
			try
			{
				((JComboBox<?>) CL_TestInstall.field(dlgMT, "m_cboPeriod")).setSelectedIndex(1);
				((JComboBox<?>) CL_TestInstall.field(dlgMT, "m_cboSport")).setSelectedItem("Cycling");
			}
			catch (Exception e) {throw new RuntimeException(e);}
		});
		assertEquals(1, rows(dlgMT, "m_tabPerf"));
		// Index 1 of the period box is the month view: one row from 01/12/2026 to 31/12/2026
		// holding the single Cycling performance of 40.
		assertEquals("[01/12/2026, 31/12/2026, Cycling, 1, 40.000, 40.000]", row(dlgMT, "m_tabPerf", 0, 6));
		CL_ComputeMTDialogTest.edt(() -> dlgMT.setVisible(false));

		// Multi-year report
		JDialog dlgY = open("m_actYearsMT", CL_YearsMTDialog.class);
		assertEquals("[2026, Running, 3, 9.000, 27.000]", row(dlgY, "m_tabPerf", 0, 5));
		assertEquals("[2026, 2]", row(dlgY, "m_tabMeas", 0, 2));
		CL_ComputeMTDialogTest.edt(() -> dlgY.setVisible(false));
	}

/* ============================================================ */
	@Test
	public void reportsOpenEmptyWithoutDataAndMarkAWrongDateRed() throws Exception
	{
		CL_ComputeMTDialogTest.empty();
		CL_Application.m_bp.setIsPerfChanged(true);
		JDialog dlg = open("m_actReport", CL_ReportDialog.class);
		// Summing the two row counts checks both tables at once; a row in either one fails the
		// test.
		assertEquals(0, rows(dlg, "m_tabPerf") + rows(dlg, "m_tabMeas"));
		JFormattedTextField txt = (JFormattedTextField) CL_TestInstall.field(dlg, "m_txtEndDate");
		JButton btn = (JButton) CL_TestInstall.field(dlg, "m_btnShow");
		// An impossible date, 31 February, typed and shown must turn the end-date field red.
		CL_ComputeMTDialogTest.edt(() -> {txt.setText("31/02/2026"); btn.doClick();});
		assertEquals(Color.RED, txt.getBackground());
		CL_ComputeMTDialogTest.edt(() -> dlg.setVisible(false));

		JDialog dlgMT = open("m_actReportMT", CL_ReportMTDialog.class);
		assertEquals(0, rows(dlgMT, "m_tabPerf") + rows(dlgMT, "m_tabMeas"));
		CL_ComputeMTDialogTest.edt(() -> dlgMT.setVisible(false));
		JDialog dlgY = open("m_actYearsMT", CL_YearsMTDialog.class);
		assertEquals(0, rows(dlgY, "m_tabPerf") + rows(dlgY, "m_tabMeas"));
		CL_ComputeMTDialogTest.edt(() -> dlgY.setVisible(false));
	}
}
