package Compute;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

/**
 * Compute : basal metabolism by the formula of Harris-Benedict (height, weight, age, sex)
 */
public class CL_MBHarrisBenedictDialog extends CL_ComputeDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * @param _controller Controller
	 */
	public CL_MBHarrisBenedictDialog(CL_Controller _controller)
	{
		// The title has translation 302 followed by the name of the formula.
		super(_controller, CL_Translations.translateByID(302, CL_Application.m_sLang) + " - HARRIS-BENEDICT");
		addHeight();
		addWeight();
		addAge();
		addSex();
		finish();
	}

/* ============================================================ */
	@Override
	protected String compute(float[] _f)
	{
		// _f holds the fields in the order they were added: height, weight, age. The sex comes
		// from m_radMan.
		return result(302, CL_Compute.mbHarrisBenedict(_f[0], _f[1], _f[2], m_radMan.isSelected()), "kcal/24h");
	}
}
