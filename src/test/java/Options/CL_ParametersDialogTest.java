/*
 * Exercises the parameters dialog that the controller holds, opening it through the controller's
 * menu action and pressing Save on the event thread, then checking the stored parameters and the
 * shown calendar. The dialog instance is fetched once for the class and reopened by each test, so
 * the tests share its state. A valid save hides the dialog and stores the values. Wrong values
 * must leave it visible with red fields and the stored values unchanged.
 */
package Options;

import static Application.CL_TestInstall.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.CL_TestInstall;
import Application.Model.CL_Parameters;

import Calendar.CL_Day;
import Calendar.CL_Month;

import java.awt.Color;
import java.time.DayOfWeek;
import java.time.LocalDate;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Options (job 15): Options > Parameters, the first day of the week saved is read back by
 * getFirstDayOfWeek and starts the calendar's weeks; a weight goal is saved; wrong values are refused.
 */
public class CL_ParametersDialogTest
{
	/**
	 * Shared by every test and set once in start; each test reopens it instead of building a new
	 * dialog.
	 */
	private static CL_ParametersDialog m_dlg = null;

	@BeforeClass
	public static void start() throws Exception
	{
		// startProgram must run before the controller's dialog can be fetched.
		CL_TestInstall.startProgram();
		m_dlg = CL_Application.m_controller.getParameterDlg();
	}

/* ============================================================ */
	/** Opens the dialog from its menu entry, as a person would; it shows the stored values. */
	private static void open() throws Exception
	{
		// The menu action is fetched by reflection so the dialog opens and loads its stored values
		// as it would from the menu.
		Action act = (Action) field(CL_Application.m_controller, "m_actParameters");
		// invokeLater returns at once, so the test thread is free to poll even if showing the
		// dialog holds the event thread.
		SwingUtilities.invokeLater(() -> act.actionPerformed(null));
		// The loop waits at most 100 x 100 ms, about 10 s, and returns quietly if the dialog never
		// shows, leaving the failure to the assertions that follow.
		for (int i = 0; i < 100 && !m_dlg.isVisible(); i++)
			Thread.sleep(100);
	}

/* ============================================================ */
	private static JTextField text(String _sField) throws Exception
	{
		return (JTextField) field(m_dlg, _sField);
	}

/* ============================================================ */
	private static void save() throws Exception
	{
		// invokeAndWait returns only after the click has finished, so the saved values and the
		// dialog's visibility can be checked right after.
		SwingUtilities.invokeAndWait(((JButton) field(m_dlg, "m_btnSave"))::doClick);
	}

/* ============================================================ */
	/** Day of week of the first cell of the calendar shown. */
	private static DayOfWeek firstColumn() throws Exception
	{
		CL_Month month = (CL_Month) field(CL_Application.m_view.getCalendar(), "m_month");
		// The month keeps the days shown before its first day in a separate vector; when that
		// vector is empty the first cell is the month's own first day.
		CL_Day day = month.getVectorBefore().isEmpty() ? month.getVector().get(0) : month.getVectorBefore().get(0);
		return LocalDate.of(day.getYear(), day.getMonth(), day.getDay()).getDayOfWeek();
	}

/* ============================================================ */
	@Test
	public void firstDayOfWeek() throws Exception
	{
		open();
		((JComboBox<?>) field(m_dlg, "m_cboFirstDay")).setSelectedIndex(0);
		// Index 0 is read back as 0 and starts the calendar's weeks on Sunday; index 1 below gives
		// 1 and Monday.
		save();
		assertFalse(m_dlg.isVisible());
		assertEquals(0, m_dlg.getFirstDayOfWeek());
		assertEquals(DayOfWeek.SUNDAY, firstColumn());
		open();
		((JComboBox<?>) field(m_dlg, "m_cboFirstDay")).setSelectedIndex(1);
		save();
		assertEquals(1, m_dlg.getFirstDayOfWeek());
		assertEquals(DayOfWeek.MONDAY, firstColumn());
	}

/* ============================================================ */
	@Test
	public void weightGoal() throws Exception
	{
		open();
		text("m_txtBarDate").setText("01/06/2026");
		// The weight is typed with a decimal comma and is stored and shown exactly as typed.
		text("m_txtBarMeas").setText("70,5");
		save();
		assertEquals("01/06/2026", CL_Parameters.get("MINCEUR_DATE"));
		assertEquals("70,5", CL_Parameters.get("MINCEUR_POIDS"));
		open();
		// Reopening reloads the field from the stored parameters, so the saved goal shows again.
		assertEquals("70,5", text("m_txtBarMeas").getText());
		SwingUtilities.invokeAndWait(() -> m_dlg.setVisible(false));
	}

/* ============================================================ */
	@Test
	public void wrongValuesRefused() throws Exception
	{
		open();
		String sGoal = CL_Parameters.get("MINCEUR_POIDS");
		// Three wrong values at once: a weight goal of 501, a day that does not exist and an empty
		// step length.
		text("m_txtBarMeas").setText("501");
		text("m_txtBarDate").setText("31/02/2026");
		text("m_txtStepLength").setText("");
		save();
		// Each wrong field turns red; nothing is saved and the dialog stays open
		for (String s : new String[] {"m_txtBarMeas", "m_txtBarDate", "m_txtStepLength"})
			assertEquals(Color.RED, text(s).getBackground());
		assertTrue(m_dlg.isVisible());
		// The goal stored before the refused save must be unchanged.
		assertEquals(sGoal, CL_Parameters.get("MINCEUR_POIDS"));
		SwingUtilities.invokeAndWait(() -> m_dlg.setVisible(false));
	}

/* ============================================================ */
	@Test
	public void styleChangeTakesEffectAtNextStart() throws Exception
	{
		open();
		((JComboBox<?>[]) field(m_dlg, "m_cboValues"))[4].setSelectedItem("Java");
		// save is wrapped because message takes a Runnable and save throws checked exceptions;
		// index 4 of the value combos holds the style.
		assertEquals("The style and the language change at the next start of Perf.", CL_TestInstall.message(() -> {
			try {save();} catch (Exception e) {throw new RuntimeException(e);}
		}));
		assertEquals("Java", CL_Parameters.get("STYLE"));
	}
}
