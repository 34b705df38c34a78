package Compute;

import static Application.CL_TestInstall.field;
import static org.junit.Assert.assertEquals;

import Application.CL_Application;
import Application.CL_TestInstall;
import Application.Model.CL_Measurements;

import Bean.CL_BeanMeasurement;

import Datas.CL_AddMensDialog;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Calculators (job 7): CL_Compute's body fat and BMI as CL_AddMensDialog stores them with a
 * measurement.
 */
public class CL_ComputeTest
{
/* ============================================================ */
	/** A measurement of 80 kg, 180 cm typed in the measurement dialog; returns what was stored. */
	private static CL_BeanMeasurement add(String _sDate, String _sWaist, String _sFat, boolean _bMan) throws Exception
	{
		// The dialog is built directly instead of through the Data menu.
		CL_AddMensDialog dlg = new CL_AddMensDialog(CL_Application.m_controller, null);
		String[][] sFields = {{"m_txtDate", _sDate}, {"m_txtTourTaille", _sWaist}, {"m_txtFat", _sFat}, {"m_txtWeight", "80"}, {"m_txtTaille", "180"}};
		for (String[] s : sFields)
			((JTextField) field(dlg, s[0])).setText(s[1]);
		((JComboBox<?>) field(dlg, "m_cboMoment")).setSelectedIndex(1);
		((JRadioButton) field(dlg, _bMan ? "m_radMan" : "m_radWoman")).setSelected(true);
		// Add is clicked on the event thread and the call waits for it, so the record is stored
		// before it is read back.
		SwingUtilities.invokeAndWait(((JButton) field(dlg, "m_btnAdd"))::doClick);
		// Each call uses a different day, so a record is never read back from an earlier call.
		return CL_Measurements.selectByDay(_sDate);
	}

/* ============================================================ */
	@Test
	public void measurementStoresTheFatAndBmiComputed() throws Exception
	{
		// The program is started here, as this class has no @BeforeClass.
		CL_TestInstall.startProgram();
		// BMI 80 / 1.8^2 = 24.69. Waist 90 cm = 35.433 in, 80 kg = 176.370 lb: fat
		// (4.15 * 35.433 - 0.082 * 176.370 - 98.42) / 176.370 * 100 = 19.37 for a man, - 76.76: 31.65 for a woman
		CL_BeanMeasurement bm = add("01/06/2026", "90", "", true);
		assertEquals(24.69f, bm.getImc(), 0.01f);
		assertEquals(19.37f, bm.getTgc(), 0.01f);
		assertEquals(31.65f, add("02/06/2026", "90", "", false).getTgc(), 0.01f);
		// The fat typed instead of the waist is kept; with neither, no fat
		assertEquals(22.5f, add("03/06/2026", "", "22,5", true).getTgc(), 0f);
		assertEquals(0f, add("04/06/2026", "", "", true).getTgc(), 0f);
	}
}
