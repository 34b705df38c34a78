package Options;

import Application.CL_Application;
import Application.Model.CL_Cat_Don;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * One tab of CL_DisplayDialog: a check box for each performance value (CL_Constants DISTANCE to
 * SPEEDMAX, box i for code i + 1); the checked ones are the values a day cell shows for the sport
 * of the tab (CAT_DON.XML).
 */
public class CL_pnlCheck extends JPanel implements CL_Constants
{
	private static final long serialVersionUID = -2316349164338410297L;

	/**
	 * Value lines a 135x105 day cell can draw under its day number and sport lines: 6 lines of
	 * 12 px.
	 */
	private static final int MAXVALUES = 6;

	/**
	 * Box i stands for value code i + 1. Codes 1 to SPEEDMAX give indexes 0 to SPEEDMAX - 1.
	 */
	private JCheckBox[] m_chkValues = new JCheckBox[SPEEDMAX];

/* ============================================================ */
	public CL_pnlCheck()
	{
		// One row for the heading, then one row per value.
		super(new GridLayout(SPEEDMAX + 1, 1));
		// Translation 194 holds the placeholder "1111", which is replaced by the limit, giving
		// "6".
		add(CL_AWT.createLabel300B(CL_Translations.translateByID(194, CL_Application.m_sLang).replace("1111", "" + MAXVALUES)));
		// Translations 80 (distance) to 87 (maximum speed) name the codes 1 to 8.
		for (int i = 0; i < SPEEDMAX; i++)
			add(m_chkValues[i] = CL_AWT.createCheckBox200(CL_Translations.translateByID(80 + i, CL_Application.m_sLang)));
	}

/* ============================================================ */
	/**
	 * Checks the values stored for the sport _iSport.
	 */
	public void restore(int _iSport)
	{
		// contains(i + 1) boxes the int to an Integer, so it matches a stored code, not a position
		// in the list.
		ArrayList<Integer> al = CL_Cat_Don.selectBySport(_iSport);
		for (int i = 0; i < SPEEDMAX; i++)
			m_chkValues[i].setSelected(al.contains(i + 1));
	}

/* ============================================================ */
	/**
	 * Stores the checked values for the sport _iSport (the caller has emptied the table first).
	 */
	public void save(int _iSport)
	{
		// Only adds records. Unchecked values are removed only because the caller has emptied the
		// table first.
		for (int i = 0; i < SPEEDMAX; i++)
			if (m_chkValues[i].isSelected())
				CL_Cat_Don.addRecord(_iSport, i + 1);
	}

/* ============================================================ */
	/**
	 * True when the day cell can show the choice: 1 to MAXVALUES values.
	 */
	public boolean controls()
	{
		int iCount = 0;
		for (int i = 0; i < SPEEDMAX; i++)
			if (m_chkValues[i].isSelected())
				iCount++;
		// No value would leave the cell empty. More than MAXVALUES lines would not fit in the 6
		// lines of 12 px.
		return iCount > 0 && iCount <= MAXVALUES;
	}

/* ============================================================ */
	public void setColorBLACK()
	{
		setColor(Color.BLACK);
	}

/* ============================================================ */
	public void setColorRED()
	{
		setColor(Color.RED);
	}

/* ============================================================ */
	private void setColor(Color _color)
	{
		// Only the boxes change color, not the heading label.
		for (int i = 0; i < SPEEDMAX; i++)
			m_chkValues[i].setForeground(_color);
	}
}
