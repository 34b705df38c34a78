/*
 * Checks the Data > Measurements table against the CL_Measurements store. Each test adds
 * measurements straight to the store, picks a year in the combo and clicks the year button to
 * relist, then edits cells or selects a row and clicks Update or Delete. Both tests share one
 * dialog and table, fetched once after start-up, and each adds rows. Counts are therefore checked
 * against counts read earlier in the same test rather than fixed numbers.
 */
package Datas;

import static Application.CL_TestInstall.field;
import static org.junit.Assert.assertEquals;

import Application.CL_Application;
import Application.CL_TestInstall;
import Application.Model.CL_Measurements;

import Bean.CL_BeanMeasurement;

import java.time.LocalDate;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tables (job 5): Data > Measurements lists the measurements of a year, or all; one edited there
 * is changed in CL_Measurements, one deleted is gone.
 */
public class CL_MensDialogTest
{
	/**
	 * A String, so it can be selected as a combo item and joined into dd/MM/yyyy dates for the
	 * current year.
	 */
	private static final String YEAR = "" + LocalDate.now().getYear();
	private static CL_MensDialog m_dlg = null;
	private static JTable m_tab = null;

	@BeforeClass
	public static void start() throws Exception
	{
		CL_TestInstall.startProgram();
		m_dlg = CL_Application.m_controller.getMensDlg();
		m_tab = (JTable) field(m_dlg, "m_tabMeasurement");
	}

/* ============================================================ */
	/** Adds a measurement of 80 kg on the day _sDate (dd/MM/yyyy), then lists the year _sYear ("*": all). */
	private static void addAndList(String _sDate, String _sYear) throws Exception
	{
		// A null date only relists, so the table can be reread after an update or delete.
		if (_sDate != null)
			CL_Measurements.addRecord(new CL_BeanMeasurement(0, 1, _sDate, 80, 180, 90, 24.69f, 19.37f, 0, 0, "ok"));
		((JComboBox<?>) field(m_dlg, "m_cboYears")).setSelectedItem(_sYear);
		click("m_btnYear");
	}

/* ============================================================ */
	private static void click(String _sButton) throws Exception
	{
		((JButton) field(m_dlg, _sButton)).doClick();
	}

/* ============================================================ */
	@Test
	public void listEditAndDelete() throws Exception
	{
		// One row falls on the last day of the previous year and two fall in this year; only the
		// last listing is filtered to YEAR, so iRows counts this year's rows.
		addAndList("31/12/" + (Integer.parseInt(YEAR) - 1), "*");
		addAndList("01/01/" + YEAR, "*");
		addAndList("02/01/" + YEAR, YEAR);
		int iRows = m_tab.getRowCount();
		assertEquals(CL_Measurements.selectAllByYear(YEAR).size(), iRows);
		// Listing all adds exactly one row, the 31/12 one from last year.
		addAndList(null, "*");
		assertEquals(iRows + 1, m_tab.getRowCount());
		addAndList(null, YEAR);
		// 02/01 is expected in row 1, after 01/01, with the date in column 1 and the weight in
		// column 8.
		assertEquals("02/01/" + YEAR, m_tab.getValueAt(1, 1));
		assertEquals("80.0", m_tab.getValueAt(1, 8));
		// The decimal comma is accepted: it is stored as 81.5 and shown back with a point.
		m_tab.setValueAt("81,5", 1, 8);
		click("m_btnUpdate");
		assertEquals(81.5f, CL_Measurements.selectByDay("02/01/" + YEAR).getWeight(), 0f);
		assertEquals("81.5", m_tab.getValueAt(1, 8));
		m_tab.setRowSelectionInterval(0, 0);
		click("m_btnDelete");
		// A day with no measurement reads back with weight 0, which is how the deleted 01/01 is
		// seen to be gone.
		assertEquals(0f, CL_Measurements.selectByDay("01/01/" + YEAR).getWeight(), 0f);
		assertEquals(iRows - 1, m_tab.getRowCount());
		assertEquals(81.5f, CL_Measurements.selectByDay("02/01/" + YEAR).getWeight(), 0f);
	}

/* ============================================================ */
	@Test
	public void wrongCellsRefused() throws Exception
	{
		// 03/01 is taken to be the last row of this year's listing.
		addAndList("03/01/" + YEAR, YEAR);
		int iRow = m_tab.getRowCount() - 1;
		// "8O" has a letter O rather than a zero; column 6 is emptied; 32/01 is not a real date.
		m_tab.setValueAt("8O", iRow, 8);
		m_tab.setValueAt("", iRow, 6);
		m_tab.setValueAt("32/01/" + YEAR, iRow, 1);
		click("m_btnUpdate");
		// Each wrong cell is marked and nothing is stored, an impossible date too
		assertEquals("XXXXX", m_tab.getValueAt(iRow, 8));
		assertEquals("XXXXX", m_tab.getValueAt(iRow, 6));
		assertEquals(80f, CL_Measurements.selectByDay("03/01/" + YEAR).getWeight(), 0f);
		assertEquals("XXXXX", m_tab.getValueAt(iRow, 1));
	}
}
