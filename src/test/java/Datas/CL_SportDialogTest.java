/*
 * Checks Data > Sports. A sport is added by filling a CL_AddSportDialog and clicking Add, sports
 * are edited in the table and saved with Update, and Delete is confirmed through
 * CL_TestInstall.answer. The dialog and its table are fetched once and shared by all tests. row()
 * reloads the table and finds a sport's row by its ID, because rows shift as sports are added or
 * deleted. Results are read back from CL_Sport, CL_Performances and the sport combo of the
 * right-hand view.
 */
package Datas;

import static Application.CL_TestInstall.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.CL_TestInstall;
import Application.Model.CL_Performances;
import Application.Model.CL_Sport;

import Bean.CL_BeanPerformance;
import Bean.CL_BeanSport;

import Options.CL_DisplayDialog;

import java.awt.Color;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tables (job 5): Data > Sports adds a sport through CL_AddSportDialog, updates the sports edited
 * in its table and deletes a sport with its performances.
 */
public class CL_SportDialogTest
{
	private static CL_SportDialog m_dlg = null;
	private static JTable m_tab = null;

	@BeforeClass
	public static void start() throws Exception
	{
		CL_TestInstall.startProgram();
		m_dlg = CL_Application.m_controller.getSportDlg();
		m_tab = (JTable) field(m_dlg, "m_tabSport");
	}

/* ============================================================ */
	/** The table reloaded; the row of the sport _iID (-1: none). */
	private static int row(int _iID) throws Exception
	{
		// The table is reloaded first so that m_iDatas, which holds one sport ID per table row,
		// matches the store.
		m_dlg.displayAll();
		int[] iIDs = (int[]) field(m_dlg, "m_iDatas");
		for (int i = 0; i < iIDs.length; i++)
			if (iIDs[i] == _iID)
				return i;
		// After a delete, -1 shows the sport no longer has a row.
		return -1;
	}

/* ============================================================ */
	/** A new add dialog with its fields filled: sport, label, red, green, blue. */
	private static CL_AddSportDialog fill(String... _s) throws Exception
	{
		// A new dialog for each call, so typed text and red backgrounds don't carry over from an
		// earlier test.
		CL_AddSportDialog dlg = new CL_AddSportDialog(CL_Application.m_controller);
		// The names follow the order of _s, so at least five values must be passed.
		String[] sFields = {"m_txtSport", "m_txtLabel", "m_txtR", "m_txtG", "m_txtB"};
		for (int i = 0; i < sFields.length; i++)
			((JTextField) field(dlg, sFields[i])).setText(_s[i]);
		return dlg;
	}

/* ============================================================ */
	@Test
	public void addSport() throws Exception
	{
		// Clicked with invokeLater so this thread stays free to poll for the display options
		// window that Add opens.
		SwingUtilities.invokeLater(((JButton) field(fill("Rowing", "Rowing on the lake", "10", "20", "30"), "m_btnAdd"))::doClick);
		// The display options then open on the new sport
		CL_DisplayDialog dlgDisplay = null;
		// Polls up to 100 times at 100 ms, about ten seconds; if no window is found, dlgDisplay
		// stays null and the next line fails.
		for (int i = 0; i < 100 && dlgDisplay == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w instanceof CL_DisplayDialog && w.isVisible())
					dlgDisplay = (CL_DisplayDialog) w;
		JTabbedPane tabs = (JTabbedPane) field(dlgDisplay, "m_pnlDatas");
		assertEquals("Rowing", tabs.getTitleAt(tabs.getSelectedIndex()));
		dlgDisplay.setVisible(false);
		// The sport is read back by name, and the first match is taken.
		CL_BeanSport bs = CL_Sport.selectBySport("Rowing").get(0);
		assertEquals("Rowing on the lake", bs.getLabel());
		assertEquals(new Color(10, 20, 30), new Color(bs.getR(), bs.getG(), bs.getB()));
		assertEquals("Rowing", m_tab.getValueAt(row(bs.getID()), 1));
		// The new sport is expected as the last item of the right view's sport combo.
		JComboBox<?> cboSport = (JComboBox<?>) field(CL_Application.m_view.getViewRight(), "m_cboSport");
		assertEquals("Rowing", cboSport.getItemAt(cboSport.getItemCount() - 1));
	}

/* ============================================================ */
	@Test
	public void addRefusesAnEmptyNameOrAWrongColour() throws Exception
	{
		// The count taken before the refused add must be unchanged after it.
		int iSports = CL_Sport.selectAll().size();
		// An empty name, 256 (above 255) and an empty blue field are wrong; "Golf" as the label is
		// valid and so stays white.
		CL_AddSportDialog dlg = fill("", "Golf", "256", "0", "");
		((JButton) field(dlg, "m_btnAdd")).doClick();
		for (String s : new String[] {"m_txtSport", "m_txtR", "m_txtB"})
			assertEquals(Color.RED, ((JTextField) field(dlg, s)).getBackground());
		assertEquals(Color.WHITE, ((JTextField) field(dlg, "m_txtLabel")).getBackground());
		assertEquals(iSports, CL_Sport.selectAll().size());
	}

/* ============================================================ */
	@Test
	public void update() throws Exception
	{
		// An emptied label is not stored
		m_tab.setValueAt("", row(1), 0);
		((JButton) field(m_dlg, "m_btnUpdate")).doClick();
		// Sport 1 is the first sport from selectAll; column 0 holds the label.
		assertEquals("Running", CL_Sport.selectAll().get(0).getLabel());
		// Column 1 is the sport text and column 3 the green value.
		int iRow = row(1);
		m_tab.setValueAt("Jogging", iRow, 1);
		m_tab.setValueAt("Jog", iRow, 0);
		m_tab.setValueAt("128", iRow, 3);
		((JButton) field(m_dlg, "m_btnUpdate")).doClick();
		CL_BeanSport bs = CL_Sport.selectAll().get(0);
		assertEquals("Jogging", bs.getText());
		assertEquals("Jog", bs.getLabel());
		assertEquals(128, bs.getG());
		// A cell still being edited when Update is clicked is stored too
		m_tab.editCellAt(row(1), 0);
		((JTextField) m_tab.getEditorComponent()).setText("Run");
		((JButton) field(m_dlg, "m_btnUpdate")).doClick();
		assertEquals("Run", CL_Sport.selectAll().get(0).getLabel());
	}

/* ============================================================ */
	@Test
	public void deleteWithItsPerformances() throws Exception
	{
		// The last argument is the sport: 2 (Cycling) and 3. Deleting sport 2 must remove only the
		// first record.
		CL_Performances.addRecord(new CL_BeanPerformance(0, "01/03/2026", "08:00", 40, 6000, 140, 0, 900, 3, 24, 40, 2, ""));
		CL_Performances.addRecord(new CL_BeanPerformance(0, "02/03/2026", "08:00", 10, 3000, 150, 0, 700, 3, 12, 15, 3, ""));
		JButton btnDelete = (JButton) field(m_dlg, "m_btnDelete");
		// Asked first: No keeps it
		m_tab.setRowSelectionInterval(row(2), row(2));
		// answer clicks, replies No to the dialog and returns the question that was shown.
		assertEquals("Delete this sport and all its performances?", CL_TestInstall.answer(btnDelete::doClick, JOptionPane.NO_OPTION));
		assertEquals("Cycling", CL_Sport.selectSportByID(2));
		// row() reloads the table, so the row is selected again before this click.
		m_tab.setRowSelectionInterval(row(2), row(2));
		CL_TestInstall.answer(btnDelete::doClick, JOptionPane.YES_OPTION);
		// An unknown ID gives an empty name.
		assertEquals("", CL_Sport.selectSportByID(2));
		assertEquals(-1, row(2));
		assertTrue(CL_Performances.selectAll().stream().noneMatch(bp -> bp.getSport() == 2));
		assertTrue(CL_Performances.selectAll().stream().anyMatch(bp -> bp.getSport() == 3));
	}
}
