package Datas;

import static Application.CL_TestInstall.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.CL_TestInstall;
import Application.Model.CL_Performances;
import Application.Model.CL_Users;

import Bean.CL_BeanPerformance;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tables (job 5): Data > Performances lists the performances of the current person; one edited
 * there is changed in CL_Performances, one deleted is gone, and the calendar shows it. Data >
 * Measurements opens its table too.
 */
public class CL_PerfDialogTest
{
	/**
	 * The dialog and its table come from the controller and are shared by all tests.
	 */
	private static CL_PerfDialog m_dlg = null;
	private static JTable m_tab = null;

	@BeforeClass
	public static void start() throws Exception
	{
		CL_TestInstall.startProgram();
		m_dlg = CL_Application.m_controller.getPerfDlg();
		m_tab = (JTable) field(m_dlg, "m_tabPerformance");
	}

/* ============================================================ */
	/** Adds a running performance of 10 km on the day _iDay of this month, then lists this year's. */
	private static void addAndList(int _iDay) throws Exception
	{
		// Days 1 to 3 exist in every month, so withDayOfMonth never fails here.
		String sDate = LocalDate.now().withDayOfMonth(_iDay).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		// A time of 3000 s shows as "00:50:00", 50 minutes.
		CL_Performances.addRecord(new CL_BeanPerformance(0, sDate, "08:00", 10, 3000, 150, 600, 700, 3, 12, 15, 1, "ok"));
		((JComboBox<?>) field(m_dlg, "m_cboYears")).setSelectedItem("" + LocalDate.now().getYear());
		click("m_btnYear");
	}

/* ============================================================ */
	private static void click(String _sButton)
	{
		// The checked exception is wrapped so click() fits the lambda given to message() below.
		try
		{
			((JButton) field(m_dlg, _sButton)).doClick();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

/* ============================================================ */
	@Test
	public void dataMenuOpensTheTables() throws Exception
	{
		// Data > Performances and Data > Measurements open their tables, not a print (same names)
		for (JDialog dlg : new JDialog[] {m_dlg, CL_Application.m_controller.getMensDlg()})
		{
			Action act = (Action) field(CL_Application.m_controller, dlg == m_dlg ? "m_actPerf" : "m_actMens");
			// The empty text expected means no message was shown, as happens when the print opens
			// instead of the table.
			assertEquals("", CL_TestInstall.message(() -> {
				// invokeLater keeps the test thread free while the table opens. It waits up to 30
				// × 100 ms for the table to show.
				SwingUtilities.invokeLater(() -> act.actionPerformed(null));
				for (int i = 0; i < 30 && !dlg.isVisible(); i++)
					try {Thread.sleep(100);} catch (InterruptedException e) {}
			}));
			assertTrue(dlg.isVisible());
			// The table is hidden again so it doesn't hang over later tests.
			SwingUtilities.invokeAndWait(() -> dlg.setVisible(false));
		}
	}

/* ============================================================ */
	@Test
	public void editAndDelete() throws Exception
	{
		addAndList(1);
		addAndList(2);
		int iRows = m_tab.getRowCount();
		// The rows are assumed to match every stored performance, so all of them must fall in this
		// year.
		assertEquals(CL_Performances.selectAll().size(), iRows);
		// The last row is day 2, as the table is in date order. Column 3 is the distance and
		// column 4 the time.
		assertEquals("10.0", m_tab.getValueAt(iRows - 1, 3));
		assertEquals("00:50:00", m_tab.getValueAt(iRows - 1, 4));
		// A decimal comma is taken as a point
		m_tab.setValueAt("12,5", iRows - 1, 3);
		// Sports are typed by name, and "Cycling" is stored as sport 2.
		m_tab.setValueAt("Cycling", iRows - 1, 2);
		click("m_btnUpdate");
		ArrayList<CL_BeanPerformance> al = CL_Performances.selectAll();
		assertEquals(12.5f, al.get(iRows - 1).getDistance(), 0f);
		assertEquals(2, al.get(iRows - 1).getSport());
		assertEquals("12.5", m_tab.getValueAt(iRows - 1, 3));
		// Row iRows - 2 is day 1, so the edited day 2 row moves up to iRows - 2.
		m_tab.setRowSelectionInterval(iRows - 2, iRows - 2);
		click("m_btnDelete");
		assertEquals(iRows - 1, CL_Performances.selectAll().size());
		assertEquals(iRows - 1, m_tab.getRowCount());
		assertEquals(12.5f, CL_Performances.selectAll().get(iRows - 2).getDistance(), 0f);
		// The statistics are to be computed again; the calendar reads the performances anew
		assertTrue(CL_Users.getDefaultUser().getIsPerfChanged());
		Object month = field(CL_Application.m_view.getCalendar(), "m_month");
		assertEquals(iRows - 1, ((ArrayList<?>) field(month, "m_alPerf")).size());
	}

/* ============================================================ */
	@Test
	public void wrongCellsRefused() throws Exception
	{
		addAndList(3);
		int iRow = m_tab.getRowCount() - 1;
		// 31/02 is an impossible date, and "1:00" lacks the hh:mm:ss form shown above.
		m_tab.setValueAt("31/02/2026", iRow, 0);
		m_tab.setValueAt("Golf", iRow, 2);
		m_tab.setValueAt("1:00", iRow, 4);
		m_tab.setValueAt("6", iRow, 8);
		click("m_btnUpdate");
		// Each wrong cell is marked, nothing is stored, and the table can't be closed so
		for (int j : new int[] {0, 2, 4, 8})
			assertEquals("XXXXX", m_tab.getValueAt(iRow, j));
		// The time stays 3000 s, so no cell of the row was stored.
		assertEquals(3000f, CL_Performances.selectAll().get(iRow).getTime(), 0f);
		// Cancel is refused while wrong cells remain, and the message says why.
		assertEquals("Some values are not valid.", CL_TestInstall.message(() -> click("m_btnCancel")));
	}
}
