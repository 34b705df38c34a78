package Compute;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

/**
 * Compute : body fat from the waist (waist, weight, sex), the formula of the measurements
 */
public class CL_FatDialog extends CL_ComputeDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * @param _controller Controller
	 */
	public CL_FatDialog(CL_Controller _controller)
	{
		super(_controller, CL_Translations.translateByID(30, CL_Application.m_sLang) + " - " + CL_Translations.translateByID(89, CL_Application.m_sLang));
		// The waist is added first, so _f[0] is the waist and _f[1] the weight, as compute()
		// expects.
		addField(CL_Translations.translateByID(101, CL_Application.m_sLang), "LONGUNIT");
		addWeight();
		addSex();
		finish();
	}

/* ============================================================ */
	@Override
	protected String compute(float[] _f)
	{
		// m_radMan is never null here, because addSex() was called.
		return result(102, CL_Compute.fat(_f[0], _f[1], m_radMan.isSelected()), "%");
	}
}
