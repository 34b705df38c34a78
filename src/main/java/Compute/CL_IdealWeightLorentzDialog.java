/*
 * Asks for the height and the sex, and shows the Lorentz ideal weight in the WEIGHTUNIT unit. The
 * height is the only number field, so it arrives as _f[0].
 */
package Compute;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

/**
 * Compute : ideal weight by the formula of Lorentz (height, sex)
 */
public class CL_IdealWeightLorentzDialog extends CL_ComputeDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * @param _controller Controller
	 */
	public CL_IdealWeightLorentzDialog(CL_Controller _controller)
	{
		super(_controller, CL_Translations.translateByID(29, CL_Application.m_sLang) + " - LORENTZ");
		addHeight();
		addSex();
		finish();
	}

/* ============================================================ */
	@Override
	protected String compute(float[] _f)
	{
		// Example: 180 cm gives 180 - 100 - 30 / 4 = 72.5 kg for a man, and 180 - 100 - 30 / 2.5 =
		// 68 kg for a woman.
		return result(29, CL_Compute.idealWeightLorentz(_f[0], m_radMan.isSelected()), CL_Parameters.get("WEIGHTUNIT"));
	}
}
