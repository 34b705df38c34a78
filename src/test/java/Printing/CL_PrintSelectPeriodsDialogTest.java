/*
 * Checks the print-by-period dialog: each print call builds a new dialog of the given type on the
 * event thread, fills the start and end dates and, when asked, a period, and presses Print. The
 * tests then read the HTML of the preview window through its private editor, or the field colours
 * when the range is refused. Setup starts the program and empties the current person's
 * performances and measurements, so only the records a test adds can be printed. The print by
 * period reads the rows of the statistics, so the compute dialog must run before it. The last test
 * drives the preview's Printable on an A4-sized page.
 */
package Printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.CL_TestInstall;

import Reports.CL_ComputeMTDialogTest;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFormattedTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * Prints (job 14), behind the licence gate: the period dialog builds a preview holding the rows of
 * its range; a wrong range is marked red; the print by period reads the computed rows.
 */
public class CL_PrintSelectPeriodsDialogTest
{
	/**
	 * Holds the dialog built by the last print call; the tests read its fields and preview after
	 * print returns.
	 */
	private CL_PrintSelectPeriodsDialog m_dlg = null;

	@Before
	public void setUp() throws Exception
	{
		CL_TestInstall.startProgram();
		CL_ComputeMTDialogTest.empty();
	}

/* ============================================================ */
	/** Opens the dialog of the type _sType, enters the range and the period index, presses print. */
	private void print(String _sType, String _sStart, String _sEnd, int _iPeriod)
	{
		// The dialog is built, filled and clicked in one event-thread run, so the preview exists,
		// or the fields are marked, when print returns.
		CL_ComputeMTDialogTest.edt(() -> {
			try
			{
				m_dlg = new CL_PrintSelectPeriodsDialog(CL_Application.m_controller, _sType);
				((JFormattedTextField) CL_TestInstall.field(m_dlg, "m_txtStartDate")).setText(_sStart);
				((JFormattedTextField) CL_TestInstall.field(m_dlg, "m_txtEndDate")).setText(_sEnd);
				// A negative index leaves the period combo at its default choice.
				if (_iPeriod >= 0) ((JComboBox<?>) CL_TestInstall.field(m_dlg, "m_cboPeriod")).setSelectedIndex(_iPeriod);
				((JButton) CL_TestInstall.field(m_dlg, "m_btnPrint")).doClick();
			}
			catch (Exception e) {throw new RuntimeException(e);}
		});
	}

/* ============================================================ */
	/** The HTML of the preview, which is then closed. */
	private String preview() throws Exception
	{
		String s = ((JEditorPane) CL_TestInstall.field(m_dlg.getPrintView(), "m_editor")).getText();
		// The preview is disposed once its HTML is read.
		CL_ComputeMTDialogTest.edt(m_dlg.getPrintView()::dispose);
		return s;
	}

/* ============================================================ */
	@Test
	public void previewHoldsTheRowsOfTheRangeOnly() throws Exception
	{
		// One entry on each side of the range and one on each of its edges, so both ends are shown
		// to be included and the outside entries left out.
		CL_ComputeMTDialogTest.perf("30/11/2026", 7, 3000, 1, "before");
		CL_ComputeMTDialogTest.perf("01/12/2026", 10.5f, 3000, 1, "first");
		CL_ComputeMTDialogTest.perf("31/12/2026", 20, 3000, 2, "last");
		CL_ComputeMTDialogTest.perf("01/01/2027", 9, 3000, 1, "after");
		print(CL_PrintSelectPeriodsDialog.PRINT_PERF, "01/12/2026", "31/12/2026", -1);
		String s = preview();
		// The distance 10.5 prints with three decimals as "10.500 km", and the sport is printed by
		// name.
		assertTrue(s, s.contains("first") && s.contains("10.500 km") && s.contains("last") && s.contains("Cycling"));
		assertTrue(!s.contains("before") && !s.contains("after"));
	}

/* ============================================================ */
	@Test
	public void wrongRangeIsMarkedRed() throws Exception
	{
		// A start after the end marks both fields red.
		print(CL_PrintSelectPeriodsDialog.PRINT_MEAS, "31/12/2026", "01/12/2026", -1);
		JFormattedTextField txtStart = (JFormattedTextField) CL_TestInstall.field(m_dlg, "m_txtStartDate");
		JFormattedTextField txtEnd = (JFormattedTextField) CL_TestInstall.field(m_dlg, "m_txtEndDate");
		assertEquals(Color.RED, txtStart.getBackground());
		assertEquals(Color.RED, txtEnd.getBackground());
		// With a valid start and an impossible day in the end date only the end field turns red,
		// and no preview is made.
		print(CL_PrintSelectPeriodsDialog.PRINT_MEAS, "01/12/2026", "32/12/2026", -1);
		txtStart = (JFormattedTextField) CL_TestInstall.field(m_dlg, "m_txtStartDate");
		txtEnd = (JFormattedTextField) CL_TestInstall.field(m_dlg, "m_txtEndDate");
		assertEquals(Color.WHITE, txtStart.getBackground());
		assertEquals(Color.RED, txtEnd.getBackground());
		assertNull(m_dlg.getPrintView());
	}

/* ============================================================ */
	@Test
	public void printByPeriodReadsTheComputedRows() throws Exception
	{
		CL_ComputeMTDialogTest.meas("08/12/2026", 80);
		CL_ComputeMTDialogTest.meas("11/12/2026", 78);
		// Statistics are computed first because this print reads the computed rows; the month
		// holding both weights averages (80 + 78) / 2 = 79, printed as "79.000 kg", with that
		// month's first and last days.
		CL_Application.m_controller.getComputeMTDlg().setUser(CL_Application.m_bp);
		CL_Application.m_controller.getComputeMTDlg().compute();
		print(CL_PrintSelectPeriodsDialog.PRINT_MEASMT, "01/01/2026", "31/12/2026", 1);
		String s = preview();
		assertTrue(s, s.contains("01/12/2026") && s.contains("31/12/2026") && s.contains("79.000 kg"));
	}

/* ============================================================ */
	/** Printed on A4, the preview's page holds its whole width, and goes on to further pages. */
	@Test
	public void printedPageHoldsTheWholeWidthOfThePreview() throws Exception
	{
		print(CL_PrintSelectPeriodsDialog.PRINT_PERF, "01/01/2026", "31/12/2026", -1);
		JEditorPane editor = (JEditorPane) CL_TestInstall.field(m_dlg.getPrintView(), "m_editor");
		PageFormat pf = new PageFormat();
		Paper paper = new Paper();
		// An A4 page of 595 x 842 points with 36-point margins leaves a printable area 523 wide
		// and 770 high.
		paper.setSize(595, 842);
		paper.setImageableArea(36, 36, 523, 770);
		pf.setPaper(paper);
		Graphics2D g = new BufferedImage(595, 842, BufferedImage.TYPE_INT_RGB).createGraphics();
		// The editor is wider than the printable area, yet its right edge maps to 36 + 523 = 559,
		// so the preview is scaled down to fit its whole width.
		assertEquals(Printable.PAGE_EXISTS, m_dlg.getPrintView().print(g, pf, 0));
		assertTrue(editor.getWidth() > 523);
		assertEquals(36 + 523, g.getTransform().transform(new Point2D.Double(editor.getWidth(), 0), null).getX(), 0.01);
		// Scaled height divided by the page height, rounded up, gives the page count: an editor
		// 1046 wide and 3080 high scales by 0.5 to 1540, which is 2 pages, so index 1 exists and
		// index 2 does not.
		int iPages = (int) Math.ceil(editor.getHeight() * 523.0 / editor.getWidth() / 770);
		assertEquals(Printable.PAGE_EXISTS, m_dlg.getPrintView().print(g, pf, iPages - 1));
		assertEquals(Printable.NO_SUCH_PAGE, m_dlg.getPrintView().print(g, pf, iPages));
		CL_ComputeMTDialogTest.edt(m_dlg.getPrintView()::dispose);
	}
}
