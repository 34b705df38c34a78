package Users;

import static Application.CL_TestInstall.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.CL_TestInstall;
import Application.Model.CL_Users;

import Bean.CL_BeanUser;

import Util.CL_Path;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Persons (job 6): Persons menu, a person added through CL_AddUserDialog with its own files,
 * updated through CL_UpdateUserDialog, chosen as the default person, deleted with its files.
 */
public class CL_UsersDialogTest
{
	/**
	 * Shared by all tests; the persons they add stay, so each test uses its own tri (ANN, BOB,
	 * DAN, EVE) and works in any order.
	 */
	private static CL_UsersDialog m_dlg = null;
	private static JTable m_tab = null;

	@BeforeClass
	public static void start() throws Exception
	{
		CL_TestInstall.startProgram();
		m_dlg = CL_Application.m_controller.getUsersDlg();
		m_tab = (JTable) field(m_dlg, "m_tabPersonnes");
	}

/* ============================================================ */
	/**
	 * Selects the row of the person _sTri, clicks _sButton (null: none); a button opening a dialog
	 * is clicked later on the event thread and the dialog of the class _c returned once shown.
	 */
	private static <T extends Window> T click(String _sTri, String _sButton, Class<T> _c) throws Exception
	{
		// Refreshes the table so that its row i is person i of selectAll.
		m_dlg.displayAll();
		ArrayList<CL_BeanUser> al = CL_Users.selectAll();
		for (int i = 0; i < al.size(); i++)
			if (al.get(i).getTri().equals(_sTri))
				m_tab.setRowSelectionInterval(i, i);
		JButton btn = _sButton == null ? null : (JButton) field(m_dlg, _sButton);
		// With no dialog class the button is clicked at once on this thread.
		if (_c == null && btn != null)
			btn.doClick();
		if (_c == null)
			return null;
		// The button opens a modal dialog that would block this thread, so it is clicked later on
		// the event thread and the windows polled for up to 100 × 100 ms.
		SwingUtilities.invokeLater(btn::doClick);
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (_c.isInstance(w) && w.isVisible())
					return _c.cast(w);
		// Not shown in time: null, which fails the caller.
		return null;
	}

/* ============================================================ */
	/** Types name, birth date and tri (null: kept) in the add or update dialog _dlg, then clicks _sButton. */
	private static void type(Window _dlg, String _sName, String _sBirth, String _sTri, String _sButton) throws Exception
	{
		((JTextField) field(_dlg, "m_txtName")).setText(_sName);
		((JTextField) field(_dlg, "m_txtDateNaissance")).setText(_sBirth);
		if (_sTri != null)
			((JTextField) field(_dlg, "m_txtTri")).setText(_sTri);
		// Waits for the click to end so its effects are there for the asserts.
		SwingUtilities.invokeAndWait(((JButton) field(_dlg, _sButton))::doClick);
	}

/* ============================================================ */
	/** How many of the four files of the person _sTri exist. */
	private static int files(String _sTri)
	{
		int i = 0;
		for (String s : new String[] {"PERF_", "MEAS_", "REPORTPERF_", "REPORTMEAS_"})
			i += new File(CL_Path.getDefault() + "XML/" + s + _sTri + ".XML").exists() ? 1 : 0;
		return i;
	}

/* ============================================================ */
	@Test
	public void addPersonWithItsFiles() throws Exception
	{
		// "" matches no tri, so no row is selected: New needs none.
		type(click("", "m_btnNew", CL_AddUserDialog.class), "Anne", "15/06/1990", "ANN", "m_btnAdd");
		ArrayList<CL_BeanUser> al = CL_Users.selectAll();
		CL_BeanUser bu = al.get(al.size() - 1);
		assertEquals("Anne", bu.getName());
		assertEquals("15/06/1990", bu.getDateNaissance());
		assertEquals("ANN", bu.getTri());
		assertEquals(4, files("ANN"));
		assertEquals("Anne", m_tab.getValueAt(m_tab.getRowCount() - 1, 0));
	}

/* ============================================================ */
	@Test
	public void addRefusesEmptyNameUsedTriOrWrongDate() throws Exception
	{
		int iUsers = CL_Users.selectAll().size();
		CL_AddUserDialog dlg = click("", "m_btnNew", CL_AddUserDialog.class);
		// A blank name, a day that does not exist and the tri of the first person (001) must all
		// be refused.
		type(dlg, " ", "31/02/1990", "001", "m_btnAdd");
		for (String s : new String[] {"m_txtName", "m_txtDateNaissance", "m_txtTri"})
			assertEquals(Color.RED, ((JTextField) field(dlg, s)).getBackground());
		// A refused input keeps the dialog open and adds nobody.
		assertTrue(dlg.isVisible());
		assertEquals(iUsers, CL_Users.selectAll().size());
		// Hidden so a later poll for this class does not find it.
		SwingUtilities.invokeAndWait(() -> dlg.setVisible(false));
	}

/* ============================================================ */
	@Test
	public void selectTheDefaultPerson() throws Exception
	{
		type(click("", "m_btnNew", CL_AddUserDialog.class), "Bob", "15/06/1990", "BOB", "m_btnAdd");
		click("BOB", "m_btnSelect", null);
		assertEquals("BOB", CL_Application.m_bp.getTri());
		assertEquals("BOB", CL_Users.getDefaultUser().getTri());
		// The calendar shows the new person's (empty) data
		Object month = field(CL_Application.m_view.getCalendar(), "m_month");
		assertTrue(((ArrayList<?>) field(month, "m_alPerf")).isEmpty());
		// Back to 001, which the other tests expect in use.
		click("001", "m_btnSelect", null);
		assertEquals("001", CL_Application.m_bp.getTri());
	}

/* ============================================================ */
	@Test
	public void updateTheCurrentPerson() throws Exception
	{
		CL_UpdateUserDialog dlg = click("001", "m_btnModify", CL_UpdateUserDialog.class);
		assertEquals("001", ((JTextField) field(dlg, "m_txtTri")).getText());
		// An empty name is refused
		type(dlg, "", "15/06/1990", null, "m_btnUpdate");
		assertTrue(dlg.isVisible());
		type(dlg, "Carla", "16/07/1991", null, "m_btnUpdate");
		// Gives the update time to reach the stored persons before they are read.
		Thread.sleep(300);
		// Person 0 is 001, the one updated.
		CL_BeanUser bu = CL_Users.selectAll().get(0);
		assertEquals("Carla", bu.getName());
		assertEquals("16/07/1991", bu.getDateNaissance());
		assertEquals("Carla", m_tab.getValueAt(0, 0));
		// The program's current person is the one updated (the capture dialogs store it again)
		assertEquals("Carla", CL_Application.m_bp.getName());
	}

/* ============================================================ */
	@Test
	public void deletePersonWithItsFiles() throws Exception
	{
		type(click("", "m_btnNew", CL_AddUserDialog.class), "Dan", "15/06/1990", "DAN", "m_btnAdd");
		assertEquals(4, files("DAN"));
		// A null button only selects the row.
		click("DAN", null, null);
		// Asked first: No, or the question closed, keeps the person
		JButton btnDelete = (JButton) field(m_dlg, "m_btnDelete");
		// The confirmation is answered by CL_TestInstall.answer as the user would.
		CL_TestInstall.answer(btnDelete::doClick, JOptionPane.NO_OPTION);
		assertTrue(CL_Users.existTri("DAN", 0));
		CL_TestInstall.answer(btnDelete::doClick, JOptionPane.CLOSED_OPTION);
		assertTrue(CL_Users.existTri("DAN", 0));
		CL_TestInstall.answer(btnDelete::doClick, JOptionPane.YES_OPTION);
		assertFalse(CL_Users.existTri("DAN", 0));
		// Yes removes the person and all four files.
		assertEquals(0, files("DAN"));
	}

/* ============================================================ */
	/** Deleting the person in use: the first remaining one is in use, stored as selected. */
	@Test
	public void deleteThePersonInUse() throws Exception
	{
		type(click("", "m_btnNew", CL_AddUserDialog.class), "Eve", "15/06/1990", "EVE", "m_btnAdd");
		click("EVE", "m_btnSelect", null);
		click("EVE", null, null);
		CL_TestInstall.answer(((JButton) field(m_dlg, "m_btnDelete"))::doClick, JOptionPane.YES_OPTION);
		// The first remaining person is 001.
		assertEquals("001", CL_Application.m_bp.getTri());
		assertTrue(CL_Users.selectAll().get(0).getIsSelected());
	}
}
