package Compute;

import static Application.CL_TestInstall.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.CL_TestInstall;
import Application.Model.CL_Parameters;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Calculators (job 7): each Compute menu entry filled and computed as a person would, the result
 * shown checked against the formula worked out by hand; a field that isn't a number refused.
 */
public class CL_ComputeDialogTest
{
	/**
	 * The program is started once for the whole class, so all tests share its dialogs, person and
	 * stored data.
	 */
	@BeforeClass
	public static void start() throws Exception
	{
		CL_TestInstall.startProgram();
	}

/* ============================================================ */
	/** Runs the menu entry _sAction (it shows the dialog, then resets it); returns the dialog _sDialog. */
	private static CL_ComputeDialog open(String _sAction, String _sDialog) throws Exception
	{
		// The action is read from the controller's field, so it is the same one the Compute menu
		// runs.
		Action act = (Action) field(CL_Application.m_controller, _sAction);
		// It runs on the event thread, and the call waits for it, so the dialog is already reset
		// when it is read below.
		SwingUtilities.invokeAndWait(() -> act.actionPerformed(null));
		return (CL_ComputeDialog) field(CL_Application.m_controller, _sDialog);
	}

/* ============================================================ */
	/** Types _sValues in the number fields in their order, clicks Compute; returns the result shown. */
	@SuppressWarnings("unchecked")
	private static String compute(CL_ComputeDialog _dlg, String... _sValues) throws Exception
	{
		// Values fill the fields from the first one, and each value needs a field. Fields past the
		// last value keep their text.
		for (int i = 0; i < _sValues.length; i++)
			((ArrayList<JTextField>) field(_dlg, "m_alFields")).get(i).setText(_sValues[i]);
		// The click runs on the event thread and the call waits for it, so the result label is set
		// before it is read.
		SwingUtilities.invokeAndWait(((JButton) field(_dlg, "m_btnCompute"))::doClick);
		return ((JLabel) field(_dlg, "m_lblResult")).getText();
	}

/* ============================================================ */
	private static void sex(CL_ComputeDialog _dlg, boolean _bMan) throws Exception
	{
		((JRadioButton) field(_dlg, _bMan ? "m_radMan" : "m_radWoman")).setSelected(true);
	}

/* ============================================================ */
	@Test
	public void lorentz() throws Exception
	{
		// The dialog is kept by the controller, but open() resets it each time, so values left by
		// another test don't carry over.
		CL_ComputeDialog dlg = open("m_actWeightLorentz", "m_dlgWeightLorentz");
		// The current person's height and sex are filled in
		assertEquals("175", ((JTextField) field(dlg, "m_txtHeight")).getText());
		assertTrue(((JRadioButton) field(dlg, "m_radMan")).isSelected());
		// 170 - 100 - (170 - 150) / 4 = 65 for a man, / 2.5 for a woman: 62
		assertEquals("Ideal weight: 65.0 kg", compute(dlg, "170"));
		sex(dlg, false);
		// "170,0" checks that a decimal comma is read as a point. The sex chosen above stays for
		// this compute.
		assertEquals("Ideal weight: 62.0 kg", compute(dlg, "170,0"));
	}

/* ============================================================ */
	@Test
	public void creff() throws Exception
	{
		CL_ComputeDialog dlg = open("m_actWeightCreff", "m_dlgWeightCreff");
		// (170 - 100 + 40 / 10) * 0.9 = 66.6 for a normal build, * 0.9 again when slender: 59.94
		assertEquals("Ideal weight: 66.6 kg", compute(dlg, "170", "40"));
		((JComboBox<?>) field(dlg, "m_cboBuild")).setSelectedIndex(0);
		// 59.94 is shown as 59.9, so results are rounded to one decimal.
		assertEquals("Ideal weight: 59.9 kg", compute(dlg, "170", "40"));
	}

/* ============================================================ */
	@Test
	public void monnerot() throws Exception
	{
		// (170 - 100 + 4 * 16) / 2 = 67; (160 - 100 + 4 * 15) / 2 = 60
		CL_ComputeDialog dlg = open("m_actWeightMonnerot", "m_dlgWeightMonnerot");
		assertEquals("Ideal weight: 67.0 kg", compute(dlg, "170", "16"));
		assertEquals("Ideal weight: 60.0 kg", compute(dlg, "160", "15"));
	}

/* ============================================================ */
	@Test
	public void harrisBenedict() throws Exception
	{
		CL_ComputeDialog dlg = open("m_actMB", "m_dlgMB");
		// 66.473 + 13.7516 * 80 + 5.0033 * 180 - 6.755 * 30 = 1864.545
		assertEquals("Basal metabolism: 1864.5 kcal/24h", compute(dlg, "180", "80", "30"));
		// 655.0955 + 9.5634 * 60 + 1.8496 * 165 - 4.6756 * 30 = 1393.8155
		sex(dlg, false);
		assertEquals("Basal metabolism: 1393.8 kcal/24h", compute(dlg, "165", "60", "30"));
	}

/* ============================================================ */
	@Test
	public void bmiAndItsClass() throws Exception
	{
		CL_ComputeDialog dlg = open("m_actImc", "m_dlgImc");
		// A class label is opaque while it is the class of the last result. Index 1 is normal
		// weight and index 2 is overweight.
		JLabel[] lblClasses = (JLabel[]) field(dlg, "m_lblClasses");
		// 72.9 / 1.8^2 = 22.5: normal weight; 64 / 1.6^2 = 25: overweight (25 - 29.9)
		assertEquals("BMI: 22.5 ", compute(dlg, "180", "72.9"));
		assertTrue(lblClasses[1].isOpaque() && !lblClasses[2].isOpaque());
		// 25.0 falls in the overweight class, so the lower bound 25 is included.
		assertEquals("BMI: 25.0 ", compute(dlg, "160", "64"));
		assertTrue(lblClasses[2].isOpaque() && !lblClasses[1].isOpaque());
	}

/* ============================================================ */
	@Test
	public void fat() throws Exception
	{
		CL_ComputeDialog dlg = open("m_actFat", "m_dlgFat");
		// Waist 90 cm = 35.433 in, weight 80 kg = 176.370 lb:
		// (4.15 * 35.433 - 0.082 * 176.370 - 98.42) / 176.370 * 100 = 19.37; a woman (- 76.76): 31.65
		assertEquals("Body fat: 19.4 %", compute(dlg, "90", "80"));
		sex(dlg, false);
		assertEquals("Body fat: 31.7 %", compute(dlg, "90", "80"));
	}

/* ============================================================ */
	@Test
	public void wrongFieldRefused() throws Exception
	{
		// open() resets the dialog to the current person, a man, whatever sex harrisBenedict left.
		CL_ComputeDialog dlg = open("m_actMB", "m_dlgMB");
		JTextField txtAge = (JTextField) field(dlg, "m_txtAge");
		// Not a number, or empty: the field turns red and nothing is computed
		assertEquals(" ", compute(dlg, "180", "8O", ""));
		assertEquals(Color.RED, txtAge.getBackground());
		// The age is "3O" with a letter O, so the refusal depends on this field alone.
		assertEquals(" ", compute(dlg, "180", "80", "3O"));
		// Put right, it turns white again
		assertEquals("Basal metabolism: 1864.5 kcal/24h", compute(dlg, "180", "80", "30"));
		assertEquals(Color.WHITE, txtAge.getBackground());
		// Opened again, it is cleared
		assertEquals(" ", ((JLabel) field(open("m_actMB", "m_dlgMB"), "m_lblResult")).getText());
	}

/* ============================================================ */
	@Test
	public void unitsOfTheParameters() throws Exception
	{
		// These parameters are global. The finally block puts back cm and kg so other tests,
		// whichever order they run in, read metric units.
		CL_Parameters.set("LONGUNIT", "inch");
		CL_Parameters.set("WEIGHTUNIT", "lbs");
		try
		{
			CL_ComputeDialog dlg = open("m_actWeightLorentz", "m_dlgWeightLorentz");
			// The sex is set explicitly so the result doesn't depend on what another test chose.
			sex(dlg, true);
			// Asked in inches: 70 in = 177.8 cm, 177.8 - 100 - 27.8 / 4 = 70.85 kg = 156.2 lbs
			assertEquals("Height (inch)", ((JLabel) ((JPanel) field(dlg, "m_pnlC")).getComponent(0)).getText());
			assertEquals("Ideal weight: 156.2 lbs", compute(dlg, "70"));
		}
		finally
		{
			CL_Parameters.set("LONGUNIT", "cm");
			CL_Parameters.set("WEIGHTUNIT", "kg");
		}
	}
}
