package Datas;

import static Application.CL_TestInstall.field;
import static org.junit.Assert.assertEquals;

import Application.CL_Application;
import Application.CL_TestInstall;
import Application.Model.CL_Colors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tables (job 5): Data > Datas (colours), the colour of a kind of data chosen with a double click
 * is kept by CL_Colors, read again when the table is reopened, and drawn by the calendar.
 */
public class CL_ColorsDialogTest
{
	/**
	 * One dialog, from the controller, is shared by both tests.
	 */
	private static CL_ColorsDialog m_dlg = null;

	@BeforeClass
	public static void start() throws Exception
	{
		CL_TestInstall.startProgram();
		m_dlg = (CL_ColorsDialog) field(CL_Application.m_controller, "m_dlgDatas");
	}

/* ============================================================ */
	/** Double-clicks the row _iRow, then in the colour chooser picks _c and clicks the button _sButton. */
	private static void choose(int _iRow, Color _c, String _sButton) throws Exception
	{
		// The table is reloaded first, so its rows reflect the colours stored now.
		m_dlg.displayAll();
		JTable tab = (JTable) field(m_dlg, "m_tabColors");
		// invokeLater is used because the double click opens the colour chooser, which would hold
		// a waiting call. The click lands 5 px inside row _iRow, with click count 2.
		SwingUtilities.invokeLater(() -> tab.dispatchEvent(new MouseEvent(tab, MouseEvent.MOUSE_CLICKED, 0, 0, 5, _iRow * tab.getRowHeight() + 5, 2, false)));
		// It polls up to 100 times, 100 ms apart (about 10 s). If no chooser shows, it returns
		// silently and the assertions fail.
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isVisible() && find(w, JColorChooser.class.getName()) != null)
				{
					SwingUtilities.invokeAndWait(() -> {
						((JColorChooser) find(w, JColorChooser.class.getName())).setColor(_c);
						((JButton) find(w, _sButton)).doClick();
					});
					// The choice is stored once the chooser has closed
					Thread.sleep(300);
					// This empty task waits until the events queued so far have run.
					SwingUtilities.invokeAndWait(() -> {});
					return;
				}
	}

/* ============================================================ */
	/** The first component inside _cont of the class _s, or the button of text _s. */
	private static Component find(Container _cont, String _s)
	{
		for (Component comp : _cont.getComponents())
		{
			// Class names must match exactly, so subclasses are not found. Buttons are matched by
			// their text, such as "OK" or "Cancel".
			if (comp.getClass().getName().equals(_s) || comp instanceof JButton && _s.equals(((JButton) comp).getText()))
				return comp;
			// The search goes depth first, so the first match in component order wins.
			Component c = comp instanceof Container ? find((Container) comp, _s) : null;
			if (c != null)
				return c;
		}
		return null;
	}

/* ============================================================ */
	@Test
	public void colourChosenIsKept() throws Exception
	{
		// Row 2 is the pulse (performance value 3)
		choose(2, new Color(1, 2, 3), "OK");
		// The boolean selects performance (true) or measurement (false) colours, and the second
		// argument is the value.
		assertEquals(new Color(1, 2, 3), CL_Colors.getColor(true, 3));
		m_dlg.displayAll();
		// m_colors is indexed by table row.
		assertEquals(new Color(1, 2, 3), ((Color[]) field(m_dlg, "m_colors"))[2]);
		Object month = field(CL_Application.m_view.getCalendar(), "m_month");
		// The calendar month's performance colours are indexed by performance value.
		assertEquals(new Color(1, 2, 3), ((Color[]) field(month, "m_acolPerf"))[3]);
	}

/* ============================================================ */
	@Test
	public void measurementRowsAndCancel() throws Exception
	{
		// Row 14 is the weight (measurement value 7); the speed (performance value 7) keeps its colour
		Color colSpeed = CL_Colors.getColor(true, 7);
		choose(14, new Color(4, 5, 6), "OK");
		assertEquals(new Color(4, 5, 6), CL_Colors.getColor(false, 7));
		// The same value 7 stays distinct between performances and measurements.
		assertEquals(colSpeed, CL_Colors.getColor(true, 7));
		// A cancelled chooser changes nothing
		choose(14, Color.RED, "Cancel");
		assertEquals(new Color(4, 5, 6), CL_Colors.getColor(false, 7));
	}
}
