package Compute;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Util.CL_AWT;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * Compute : body mass index (height, weight) and where it falls among the usual classes
 */
public class CL_ImcImgDialog extends CL_ComputeDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * Upper bound of each class but the last
	 */
	private static final float[] LIMITS = {18.5f, 25, 30, 35, 40};

	/**
	 * Ranges of the classes
	 */
	private static final String[] RANGES = {"< 18.5", "18.5 - 24.9", "25 - 29.9", "30 - 34.9", "35 - 39.9", ">= 40"};

	/**
	 * Names of the classes (translation 136 to 141)
	 */
	private JLabel[] m_lblClasses = new JLabel[RANGES.length];

	/**
	 * Constructor
	 * @param _controller Controller
	 */
	public CL_ImcImgDialog(CL_Controller _controller)
	{
		super(_controller, CL_Translations.translateByID(107, CL_Application.m_sLang));
		addHeight();
		addWeight();
		finish();
		// The rows are added after finish(). Label i takes translation 136 + i, so the six
		// translations must follow the order of RANGES.
		for (int i = 0; i < RANGES.length; i++)
			addRow(RANGES[i], m_lblClasses[i] = CL_AWT.createLabel200(CL_Translations.translateByID(136 + i, CL_Application.m_sLang)));
		pack();
	}

/* ============================================================ */
	@Override
	public void reset()
	{
		super.reset();
		// -1 matches no label, so no class stays highlighted after a reset.
		highlight(-1);
	}

/* ============================================================ */
	/**
	 * Shows class _iClass in yellow, the others plain (-1: none).
	 */
	private void highlight(int _iClass)
	{
		for (int i = 0; i < m_lblClasses.length; i++)
		{
			// Every label gets the yellow background, but only the opaque one paints it; the
			// others show the dialog behind them.
			m_lblClasses[i].setOpaque(i == _iClass);
			m_lblClasses[i].setBackground(Color.YELLOW);
		}
		repaint();
	}

/* ============================================================ */
	@Override
	protected String compute(float[] _f)
	{
		// The class is that of the index shown (one decimal): the first whose upper bound is above it
		float fImc = Math.round(CL_Compute.imc(_f[0], _f[1]) * 10) / 10f;
		// Example: an index of 24.96 is shown as 25.0, which is not below 18.5 or 25, so class 2
		// ("25 - 29.9") is highlighted.
		int iClass = 0;
		// The loop stops at LIMITS.length, so iClass is at most 5, the last index of m_lblClasses.
		while (iClass < LIMITS.length && fImc >= LIMITS[iClass])
			iClass++;
		highlight(iClass);
		return result(103, fImc, "");
	}
}
