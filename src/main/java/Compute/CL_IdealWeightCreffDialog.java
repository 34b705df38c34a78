/*
 * Asks for the height, the age and a build, and shows the Creff ideal weight in the WEIGHTUNIT
 * unit. Height and age are added as number fields in that order, so they reach compute() as _f[0]
 * and _f[1].
 */
package Compute;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Util.CL_AWT;

import javax.swing.JComboBox;

/**
 * Compute : ideal weight by the formula of Creff (height, age, build)
 */
public class CL_IdealWeightCreffDialog extends CL_ComputeDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * Factor of each build of the list: slender, normal, broad
	 */
	private static final float[] BUILDS = {0.9f, 1f, 1.1f};

	/**
	 * Build list
	 */
	private JComboBox<String> m_cboBuild = null;

	/**
	 * Constructor
	 * @param _controller Controller
	 */
	public CL_IdealWeightCreffDialog(CL_Controller _controller)
	{
		super(_controller, CL_Translations.translateByID(29, CL_Application.m_sLang) + " - CREFF");
		addHeight();
		addAge();
		String[] sBuilds = {CL_Translations.translateByID(133, CL_Application.m_sLang),
							CL_Translations.translateByID(134, CL_Application.m_sLang),
							CL_Translations.translateByID(135, CL_Application.m_sLang)};
		// The build list is added with addRow, not addField, so it is neither parsed by the
		// compute button nor cleared by the base reset.
		addRow(CL_Translations.translateByID(132, CL_Application.m_sLang), m_cboBuild = CL_AWT.createCombo120(sBuilds));
		finish();
	}

/* ============================================================ */
	@Override
	public void reset()
	{
		super.reset();
		// Index 1 is the normal build, factor 1 in BUILDS.
		m_cboBuild.setSelectedIndex(1);
	}

/* ============================================================ */
	@Override
	protected String compute(float[] _f)
	{
		// Example: height 180 cm, age 30, broad build (1.1) gives (180 - 100 + 3) * 0.9 * 1.1 =
		// 82.17, shown as 82.2 kg.
		return result(29, CL_Compute.idealWeightCreff(_f[0], _f[1], BUILDS[m_cboBuild.getSelectedIndex()]), CL_Parameters.get("WEIGHTUNIT"));
	}
}
