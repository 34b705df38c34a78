/*
 * Drives the graph dialog through the program's own actions and buttons, then reads the canvas's
 * private point lists by reflection to check what each curve holds. Before each test the program
 * is started and the current person's performance and measurement files are emptied, so only the
 * records a test adds through the CL_ComputeMTDialogTest helpers can appear. Dialogs are opened
 * from a separate thread, which the test polls until the dialog is visible, while field changes
 * and clicks run on the event thread. The first test selects a graphic, saves new options for its
 * curves and checks both the stored CL_BeanGraphic and the redrawn points. The other tests check
 * an empty canvas and that a newly added person is listed in the option dialog's person lists.
 */
package Graphic;

import static org.junit.Assert.assertEquals;

import Application.CL_Application;
import Application.CL_TestInstall;
import Application.Model.CL_Graphic;

import Bean.CL_BeanGraphic;

import Constants.CL_Constants;

import Reports.CL_ComputeMTDialogTest;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * Graphics (job 10): a graphic chosen in the graph dialog, its options saved through the options dialog
 * and read back through CL_Graphic, the curve following the stored data; no data; a person added.
 */
public class CL_GraphDialogTest
{
	/**
	 * Runs before each test, so every test starts from empty data files; a record left over from
	 * another test would add points to the asserted curves.
	 */
	@Before
	public void setUp() throws Exception
	{
		CL_TestInstall.startProgram();
		CL_ComputeMTDialogTest.empty();
	}

/* ============================================================ */
	/** The points of curve _iCurve of the canvas, "date value" each (date dd/MM). */
	@SuppressWarnings("unchecked")
	private static String points(int _iCurve) throws Exception
	{
		ArrayList<String> al = new ArrayList<String>();
		// m_alPoints holds one list per curve, each point a {time in ms, value} pair, so p[0] is
		// cast to long for Date; the first five characters of the formatted date keep day and
		// month only.
		for (double[] p : ((ArrayList<ArrayList<double[]>>) CL_TestInstall.field(CL_Application.m_controller.getGraphDlg().getCanvas(), "m_alPoints")).get(_iCurve))
			al.add(CL_Constants.DATEFORMATddMMyyyy.format(new java.util.Date((long) p[0])).substring(0, 5) + " " + p[1]);
		return al.toString();
	}

/* ============================================================ */
	@SuppressWarnings("unchecked")
	private static JComboBox<String> cbo(Object _o, String _sList, int _i) throws Exception
	{
		// The option dialog keeps one combo per curve in each named list; _i picks the curve, so
		// index 0 edits the first curve.
		return ((ArrayList<JComboBox<String>>) CL_TestInstall.field(_o, _sList)).get(_i);
	}

/* ============================================================ */
	@Test(timeout = 60000)
	public void optionsAreSavedAndTheCurveFollowsTheData() throws Exception
	{
		// Records are added out of date order; the asserted strings show the canvas orders points
		// by date.
		CL_ComputeMTDialogTest.perf("03/12/2026", 12, 3600, 1, "");
		CL_ComputeMTDialogTest.perf("01/12/2026", 10, 3000, 1, "");
		CL_ComputeMTDialogTest.perf("02/12/2026", 40, 5400, 2, "");
		// The two weights appear only once the options point a curve at the person's weight.
		CL_ComputeMTDialogTest.meas("02/12/2026", 80);
		CL_ComputeMTDialogTest.meas("04/12/2026", 78);
		CL_GraphDialog dlg = CL_Application.m_controller.getGraphDlg();
		// The action is started from a new thread so the test thread is free to poll; edt inside
		// it waits for the action, and the loop checks visibility every 100 ms.
		new Thread(CL_ComputeMTDialogTest.action("m_actGraphAll")).start();
		while (!dlg.isVisible()) Thread.sleep(100);

		// Graphic 2: time of Running of the default person, in minutes, by date
		CL_ComputeMTDialogTest.edt(() -> {
			// Index 1 of the combo is the graphic that is read back after the save as
			// CL_Graphic.get(2).
			try {((JComboBox<?>) CL_TestInstall.field(dlg, "m_cboGraphic")).setSelectedIndex(1);}
			catch (Exception e) {throw new RuntimeException(e);}
		});
		// Curve 0 shows Running time in minutes: 3000 s / 60 = 50.0 and 3600 s / 60 = 60.0, while
		// the 5400 s Cycling entry is left out; curve 4 is empty because no measurement is chosen
		// yet.
		assertEquals("[01/12 50.0, 03/12 60.0]", points(0));
		assertEquals("[]", points(4));

		// Options: distance of Cycling, and the weight of the default person
		CL_GraphOptionDialog dlgOpt = dlg.getOptionDlg();
		JButton btnOption = (JButton) CL_TestInstall.field(dlg, "m_btnOption");
		// The click runs from another thread for the same reason as the action above, with the
		// loop polling until the option dialog shows.
		new Thread(() -> CL_ComputeMTDialogTest.edt(btnOption::doClick)).start();
		while (!dlgOpt.isVisible()) Thread.sleep(100);
		CL_ComputeMTDialogTest.edt(() -> {
			try
			{
				((JTextField) CL_TestInstall.field(dlgOpt, "m_txtTitle")).setText("Mine");
				cbo(dlgOpt, "m_alCboSport", 0).setSelectedItem("Cycling");
				// The combos list their choices from index 0, so the constants are lowered by one
				// to select them.
				cbo(dlgOpt, "m_alCboActivity", 0).setSelectedIndex(CL_Constants.DISTANCE - 1);
				// Index 1 is the default person, stored below as the ID string 001.
				cbo(dlgOpt, "m_alCboUserMeas", 0).setSelectedIndex(1);
				cbo(dlgOpt, "m_alCboZone", 0).setSelectedIndex(CL_Constants.WEIGHT - 1);
				((JButton) CL_TestInstall.field(dlgOpt, "m_btnSave")).doClick();
			}
			catch (Exception e) {throw new RuntimeException(e);}
		});
		while (dlgOpt.isVisible()) Thread.sleep(100);
		// The extra pause after the dialog hides gives the save and the redraw time to finish
		// before the stored graphic and the points are read.
		Thread.sleep(300);

		// The stored fields, joined by spaces, must match what was selected: title, sport,
		// activity, person ID and zone.
		CL_BeanGraphic bg = CL_Graphic.get(2);
		assertEquals("Mine 2 1 001 7", bg.getTitle() + " " + bg.getSport1() + " " + bg.getActivity1() + " " + bg.getUserMeasurement1() + " " + bg.getZone1());
		// After the save, curve 0 holds the Cycling distance 40.0 and curve 4 the two weights in
		// date order.
		assertEquals("[02/12 40.0]", points(0));
		assertEquals("[02/12 80.0, 04/12 78.0]", points(4));
		// The controller keeps the same dialog across tests, so it is hidden here rather than left
		// showing.
		CL_ComputeMTDialogTest.edt(() -> dlg.setVisible(false));
	}

/* ============================================================ */
	@Test
	public void noDataAndEmptyFieldsDrawNoPoint() throws Exception
	{
		CL_GraphDialog dlg = CL_Application.m_controller.getGraphDlg();
		// razCanvas clears every curve; the loop assumes the canvas keeps at least eight curve
		// lists, since get(i) throws otherwise.
		CL_ComputeMTDialogTest.edt(dlg::razCanvas);
		for (int i = 0; i < 8; i++) assertEquals("[]", points(i));
		// A distance left empty (0) is no point
		CL_ComputeMTDialogTest.perf("01/12/2026", 0, 3000, 1, "");
		// setGraphic is called directly on the canvas, without the dialog, to rebuild the points
		// from the stored data.
		CL_ComputeMTDialogTest.edt(() -> dlg.getCanvas().setGraphic(CL_Graphic.get(1)));
		assertEquals("[]", points(0));
		// The canvas draws its "no data" page without error
		BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		// Painting into an offscreen 600x400 image only checks that drawing with no data throws
		// nothing; no pixel is asserted.
		CL_ComputeMTDialogTest.edt(() -> {dlg.getCanvas().setSize(600, 400); dlg.getCanvas().paint(img.createGraphics());});
	}

/* ============================================================ */
	@Test
	public void aPersonAddedIsListedInTheOptions() throws Exception
	{
		// The add-person dialog is built directly, and its fields are filled and Add clicked on
		// the event thread.
		Users.CL_AddUserDialog dlgAdd = new Users.CL_AddUserDialog(CL_Application.m_controller);
		CL_ComputeMTDialogTest.edt(() -> {
			try
			{
				((JTextField) CL_TestInstall.field(dlgAdd, "m_txtName")).setText("Anna");
				((JFormattedTextField) CL_TestInstall.field(dlgAdd, "m_txtDateNaissance")).setText("02/03/1990");
				((JFormattedTextField) CL_TestInstall.field(dlgAdd, "m_txtTri")).setText("ANN");
				((JButton) CL_TestInstall.field(dlgAdd, "m_btnAdd")).doClick();
			}
			catch (Exception e) {throw new RuntimeException(e);}
		});
		CL_GraphOptionDialog dlgOpt = CL_Application.m_controller.getGraphDlg().getOptionDlg();
		for (String s : new String[] {"m_alCboUser", "m_alCboUserMeas"})
		{
			// Index 3 in both person lists must end with the new person, shown as name followed by
			// the short code in parentheses.
			JComboBox<String> cbo = cbo(dlgOpt, s, 3);
			assertEquals("Anna (ANN)", cbo.getItemAt(cbo.getItemCount() - 1));
		}
	}
}
