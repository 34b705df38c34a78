/*
 * Asks for the height and the wrist circumference, both in the LONGUNIT unit, and shows the
 * Monnerot-Dumaine ideal weight in the WEIGHTUNIT unit.
 */
package Compute;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

/**
 * Compute : ideal weight by the formula of Monnerot-Dumaine (height, wrist circumference)
 */
public class CL_IdealWeightMonnerotDialog extends CL_ComputeDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * @param _controller Controller
	 */
	public CL_IdealWeightMonnerotDialog(CL_Controller _controller)
	{
		super(_controller, CL_Translations.translateByID(29, CL_Application.m_sLang) + " - MONNEROT-DUMAINE");
		addHeight();
		// Added after the height, so the wrist arrives as _f[1].
		addField(CL_Translations.translateByID(131, CL_Application.m_sLang), "LONGUNIT");
		finish();
	}

/* ============================================================ */
	@Override
	protected String compute(float[] _f)
	{
		// Example: height 170 cm and wrist 16 cm give (170 - 100 + 64) / 2 = 67 kg.
		return result(29, CL_Compute.idealWeightMonnerot(_f[0], _f[1]), CL_Parameters.get("WEIGHTUNIT"));
	}
}
