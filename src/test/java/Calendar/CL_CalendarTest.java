/*
 * Drives the started program's calendar with synthetic mouse events dispatched to it, and fills
 * the dialogs those events open by reflection. Actions that open a dialog are posted with
 * invokeLater, and the test thread then polls for the visible window. Other steps go through edt,
 * which waits and turns any failure into a RuntimeException. Tests that change shared state, such
 * as the performance/measurement switch, the first day of the week or the bar flag, put it back in
 * finally. Days are taken from the month the calendar shows.
 */
package Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.CL_TestInstall;
import Application.Model.CL_Measurements;
import Application.Model.CL_Parameters;
import Application.Model.CL_Performances;
import Application.Model.CL_Translations;

import Bean.CL_BeanMeasurement;
import Bean.CL_BeanPerformance;

import Datas.CL_AddMensDialog;
import Datas.CL_AddPerfDialog;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Calendar: a left click on a day adds a performance (at most 4 a day) or, after the right-click
 * switch, a measurement; the right-click menu deletes a performance of a day; the month grid
 * follows the first day of the week; the weight-goal bar.
 */
public class CL_CalendarTest
{
	/**
	 * Set once in start and shared by every test and helper.
	 */
	private static CL_Calendar m_cal = null;

	@BeforeClass
	public static void start() throws Exception
	{
		CL_TestInstall.startProgram();
		m_cal = CL_Application.m_view.getCalendar();
		// Left clicks must open the performance dialog, whatever an earlier test in the same
		// program left.
		CL_Day.m_bPerfs = true;
	}

/* ============================================================ */
	@Test(timeout = 30000)
	public void clickOnADayAddsAPerformance() throws Exception
	{
		CL_Day d = day(3);
		// Posted with invokeLater because the click opens the dialog and may not return until it
		// closes. The test thread then polls for it in shown, bounded by the timeout.
		SwingUtilities.invokeLater(() -> click(d, MouseEvent.MOUSE_CLICKED, InputEvent.BUTTON1_MASK, MouseEvent.BUTTON1));
		CL_AddPerfDialog dlg = (CL_AddPerfDialog) shown(CL_AddPerfDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				// Steps in miles: 10000 steps of 75 cm are 4,688 mil; the calories count 7,5 km at 70 kg
				CL_Parameters.set("DISTANCEUNIT", "mil");
				text(dlg, "m_txtSteps", "10000");
				((JButton) CL_TestInstall.field(dlg, "m_btnCalculateSteps")).doClick();
				// Set back right after the calculation, so the rest of this dialog and the later
				// tests run in km.
				CL_Parameters.set("DISTANCEUNIT", "km");
				// Both fields are compared in one string, with the decimal comma the dialog
				// writes. The 10000 steps of 75 cm make 7.5 km, shown as 4,688 mil.
				assertEquals("4,688 550", ((JTextField) CL_TestInstall.field(dlg, "m_txtDistance")).getText() + " " + ((JTextField) CL_TestInstall.field(dlg, "m_txtConsom")).getText());
				text(dlg, "m_txtHour", "07:30");
				((JComboBox<?>) CL_TestInstall.field(dlg, "m_cboSport")).setSelectedItem("Cycling");
				text(dlg, "m_txtDistance", "42,5");
				// 01:30:00 is 90*60 = 5400 s.
				text(dlg, "m_txtTime", "01:30:00");
				text(dlg, "m_txtPulsation", "140");
				text(dlg, "m_txtCible", "00:45:00");
				text(dlg, "m_txtConsom", "900");
				text(dlg, "m_txtSpeedMax", "45,0");
				text(dlg, "m_txtComment", "hills");
				((JButton) CL_TestInstall.field(dlg, "m_btnAdd")).doClick();
			}
			catch (Exception e) {throw new RuntimeException(e);}
		});
		// Add stored the record and closed the dialog, which also ends the blocked click.
		assertFalse(dlg.isVisible());
		ArrayList<CL_BeanPerformance> al = CL_Performances.selectByDay(date(d));
		assertEquals(1, al.size());
		assertEquals(2, al.get(0).getSport());
		assertEquals(42.5f, al.get(0).getDistance(), 0.001f);
		assertEquals(5400f, al.get(0).getTime(), 0.001f);
		assertEquals("hills", al.get(0).getComment());
	}

/* ============================================================ */
	@Test(timeout = 30000)
	public void aFifthPerformanceOfADayIsRefused() throws Exception
	{
		CL_Day d = day(10);
		for (int i = 0; i < 4; i++)
			perf(d, "1" + i + ":00", "p" + i);
		assertEquals(CL_Translations.translateByID(209, "EN"), CL_TestInstall.message(() -> edt(() ->
				click(day(10), MouseEvent.MOUSE_CLICKED, InputEvent.BUTTON1_MASK, MouseEvent.BUTTON1))));
		assertEquals(4, CL_Performances.selectByDay(date(d)).size());
	}

/* ============================================================ */
	@Test
	public void rightClickMenuDeletesPerformanceTwoOfTheDay() throws Exception
	{
		CL_Day d = day(17);
		perf(d, "18:00", "c");
		perf(d, "07:00", "a");
		perf(d, "12:00", "b");
		// Redraws the calendar from the stored records before the right click reads the day.
		edt(() -> CL_Application.m_view.getViewRight().displayCalendar());
		edt(() -> click(day(17), MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON3_MASK, MouseEvent.BUTTON3));
		JMenuItem mnuDel2 = (JMenuItem) CL_TestInstall.field(m_cal, "m_mnuDelPerf2");
		assertTrue(mnuDel2.isVisible() && ((JMenuItem) CL_TestInstall.field(m_cal, "m_mnuDelPerf3")).isVisible());
		// With three records, the delete items for numbers 2 and 3 are shown and the one for 4 is
		// hidden.
		assertFalse(((JMenuItem) CL_TestInstall.field(m_cal, "m_mnuDelPerf4")).isVisible());
		// Numbers follow the hour: a 07:00 is 1, b 12:00 is 2, c 18:00 is 3, so b is deleted.
		edt(mnuDel2::doClick);
		// Hides the menu so it is not left open for the later tests.
		edt(() -> ((JPopupMenu) CL_TestInstall.field(m_cal, "m_popup")).setVisible(false));
		ArrayList<CL_BeanPerformance> al = CL_Performances.selectByDay(date(d));
		assertEquals(2, al.size());
		assertEquals("a", al.get(0).getComment());
		assertEquals("c", al.get(1).getComment());
	}

/* ============================================================ */
	/**
	 * Right-click > switch, then a click on a day adds a measurement with its BMI and its fat
	 * computed from the waist.
	 */
	@Test(timeout = 30000)
	public void afterTheSwitchAClickAddsAMeasurement() throws Exception
	{
		// The switch flips the calendar to measurements, as the next assertion checks. The second
		// click in finally flips it back.
		edt(() -> ((JMenuItem) CL_TestInstall.field(m_cal, "m_mnuSwitch")).doClick());
		try
		{
			assertFalse(CL_Day.m_bPerfs);
			CL_Day d = day(24);
			SwingUtilities.invokeLater(() -> click(d, MouseEvent.MOUSE_CLICKED, InputEvent.BUTTON1_MASK, MouseEvent.BUTTON1));
			CL_AddMensDialog dlg = (CL_AddMensDialog) shown(CL_AddMensDialog.class);
			edt(() -> {
				((JComboBox<?>) CL_TestInstall.field(dlg, "m_cboMoment")).setSelectedIndex(1);
				text(dlg, "m_txtWeight", "80");
				text(dlg, "m_txtTaille", "180");
				text(dlg, "m_txtTourTaille", "90");
				((JButton) CL_TestInstall.field(dlg, "m_btnAdd")).doClick();
			});
			assertFalse(dlg.isVisible());
			CL_BeanMeasurement bm = CL_Measurements.selectByDay(date(d));
			assertEquals(80f, bm.getWeight(), 0.001f);
			// BMI is 80 / 1.8² = 80 / 3.24 = 24.69.
			assertEquals(24.69f, bm.getImc(), 0.01f);
			assertEquals(19.4f, bm.getTgc(), 0.1f);
			assertEquals(90f, bm.getTourTaille(), 0.001f);
		}
		finally
		{
			edt(() -> ((JMenuItem) CL_TestInstall.field(m_cal, "m_mnuSwitch")).doClick());
		}
	}

/* ============================================================ */
	/**
	 * March 2026 starts on a Sunday: no day before it with weeks from Sunday, six (from 23 February)
	 * with weeks from Monday; the grid is laid out again when the first day changes.
	 */
	@Test
	public void monthGridFollowsTheFirstDayOfWeek() throws Exception
	{
		try
		{
			CL_Parameters.set("FIRSTDAYOFWEEK", "0");
			CL_Month m = new CL_Month(CL_Application.m_controller, 3, 2026);
			// 1 March 2026 is a Sunday. With weeks from Sunday there are 0 cells before the month,
			// so nbCases is 0 + 31 = 31, and 4 after complete 35 cells.
			assertEquals(31, m.nbCases(3, 2026));
			assertEquals(0, m.getVectorBefore().size());
			assertEquals(4, m.getVectorAfter().size());
			// Each cell is 135 by 105 and the first one sits at LEFT, TOP.
			assertEquals(new Rectangle(CL_Month.LEFT, CL_Month.TOP, 135, 105), m.getVector().get(0).getBounds());

			CL_Parameters.set("FIRSTDAYOFWEEK", "1");
			m.refreshMonth();
			// With weeks from Monday, six cells from 23 February come first: 6 + 31 = 37, and 5
			// after make 42.
			assertEquals(37, m.nbCases(3, 2026));
			assertEquals(6, m.getVectorBefore().size());
			assertEquals(23, m.getVectorBefore().get(0).getDay());
			assertEquals(2, m.getVectorBefore().get(0).getMonth());
			assertEquals(5, m.getVectorAfter().size());
			assertEquals(new Rectangle(CL_Month.LEFT, CL_Month.TOP, 135, 105), m.getVectorBefore().get(0).getBounds());
			// 1 March is now the seventh column: LEFT + 6 * 135.
			assertEquals(CL_Month.LEFT + 6 * 135, m.getVector().get(0).getBounds().x);
		}
		finally
		{
			// Leaves weeks from Monday for the other tests, whatever failed.
			CL_Parameters.set("FIRSTDAYOFWEEK", "1");
		}
	}

/* ============================================================ */
	/** Right-click > weight-goal bar with an empty goal weight: the calendar is still drawn. */
	@Test
	public void weightBarWithAnEmptyGoalWeight() throws Exception
	{
		CL_Parameters.set("MINCEUR_POIDS", "");
		// The switch to measurements comes first, so the bar is drawn with the calendar in that
		// mode.
		edt(() -> ((JMenuItem) CL_TestInstall.field(m_cal, "m_mnuSwitch")).doClick());
		try
		{
			edt(() -> click(day(1), MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON3_MASK, MouseEvent.BUTTON3));
			edt(() -> ((JMenuItem) CL_TestInstall.field(m_cal, "m_mnuBarMeas")).doClick());
			edt(() -> ((JPopupMenu) CL_TestInstall.field(m_cal, "m_popup")).setVisible(false));
			assertTrue(CL_Calendar.m_isBarMeasVisible);
			// Paints into an offscreen image the size of the calendar, so the drawing code runs
			// with the empty goal; the test passes if it throws nothing.
			edt(() -> m_cal.paint(new java.awt.image.BufferedImage(m_cal.getWidth(), m_cal.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB).createGraphics()));
		}
		finally
		{
			CL_Calendar.m_isBarMeasVisible = false;
			// Restores the goal weight, the bar flag and the performance mode for the later tests.
			CL_Parameters.set("MINCEUR_POIDS", "0.0");
			edt(() -> ((JMenuItem) CL_TestInstall.field(m_cal, "m_mnuSwitch")).doClick());
		}
	}

/* ============================================================ */
	private interface Step {void run() throws Exception;}

	/**
	 * Runs a step on the event thread and waits for it. invokeAndWait wraps anything the step
	 * throws, assertion errors included, so a failure reaches the test as a RuntimeException.
	 */
	private static void edt(Step _s)
	{
		try
		{
			SwingUtilities.invokeAndWait(() -> {
				try {_s.run();}
				catch (Exception e) {throw new RuntimeException(e);}
			});
		}
		catch (Exception e) {throw new RuntimeException(e);}
	}

	private static CL_Day day(int _iDay) throws Exception
	{
		// day(n) is day n of the month the calendar shows now, at index n-1.
		return ((CL_Month) CL_TestInstall.field(m_cal, "m_month")).getVector().get(_iDay - 1);
	}

	private static String date(CL_Day _d)
	{
		// Zero-padded as stored: the 3rd of March 2026 gives 03/03/2026.
		return String.format("%02d/%02d/%04d", _d.getDay(), _d.getMonth(), _d.getYear());
	}

	private static void click(CL_Day _d, int _iId, int _iMask, int _iButton)
	{
		Rectangle r = _d.getBounds();
		// The point 60,50 lies inside the 135 by 105 cell. popupTrigger is false, so the
		// right-click test relies only on the MOUSE_RELEASED id and button 3.
		m_cal.dispatchEvent(new MouseEvent(m_cal, _iId, System.currentTimeMillis(), _iMask, r.x + 60, r.y + 50, 1, false, _iButton));
	}

	private static Window shown(Class<?> _c) throws Exception
	{
		// Polls every 100 ms with no end of its own; the tests' timeouts bound it.
		while (true)
		{
			for (Window w : Window.getWindows())
				if (_c.isInstance(w) && w.isVisible())
					return w;
			Thread.sleep(100);
		}
	}

	/**
	 * Sets the text directly, with no key events.
	 */
	private static void text(Object _dlg, String _sField, String _sText) throws Exception
	{
		((JTextField) CL_TestInstall.field(_dlg, _sField)).setText(_sText);
	}

	private static void perf(CL_Day _d, String _sHour, String _sComment)
	{
		// Fixed values; only the hour, which sets the numbering, and the comment, which identifies
		// the record, differ.
		CL_Performances.addRecord(new CL_BeanPerformance(0, date(_d), _sHour, 10, 3600, 120, 0, 500, 3, 10, 12, 1, _sComment));
	}
}
