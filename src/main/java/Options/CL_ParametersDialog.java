package Options;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Convert;
import Util.CL_Date;
import Util.CL_Fcts;
import Util.CL_File;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Options > Parameters: the parameters the program reads that no other dialog sets (first day of
 * the week, units, style, language, calendar mode at start) and the step and weight-goal values
 * also kept by the capture dialogs. Built once by the controller; each showing reloads the stored
 * values.
 */
public class CL_ParametersDialog extends JDialog implements CL_Constants, ActionListener
{
	private static final long serialVersionUID = 3315707524911476212L;

	/** Parameters chosen in m_cboValues, same order. */
	private static final String[] KEYS = {"DISTANCEUNIT", "SPEEDUNIT", "WEIGHTUNIT", "LONGUNIT", "STYLE", "LANG"};
	/** Styles CL_Application knows. */
	private static final String[] STYLES = {"Java", "Windows", "Motif", "GTK", "MacOS", "Kunststoff", "Metal"};

	private JButton m_btnSave = null;
	private JButton m_btnCancel = null;
	private JComboBox<String> m_cboFirstDay = null;
	private JComboBox<String> m_cboMode = null;
	private JComboBox<String>[] m_cboValues = null;
	private JFormattedTextField m_txtStepLength = null;
	private JFormattedTextField m_txtStepWeight = null;
	private JFormattedTextField m_txtBarDate = null;
	private JFormattedTextField m_txtBarMeas = null;
	private JCheckBox m_chkValuesNull = null;
	private JPanel m_pnlC = null;
	private int m_iRow = 0;

/* ============================================================ */
	@SuppressWarnings("unchecked")
	public CL_ParametersDialog(CL_Controller _controller)
	{
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(129, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		setModal(true);

		m_pnlC = new JPanel(new GridBagLayout());
		// Day names 52 (Sunday) and 46 (Monday): the index is the value of getFirstDayOfWeek.
		addRow(tr(108), m_cboFirstDay = CL_AWT.createCombo120(new String[] {tr(52), tr(46)}));
		// Java cannot create an array of JComboBox<String>, hence the raw array and the unchecked
		// warning.
		m_cboValues = new JComboBox[KEYS.length];
		addRow(tr(109), m_cboValues[0] = CL_AWT.createCombo120(new String[] {"km", "mil"}));
		addRow(tr(110), m_cboValues[1] = CL_AWT.createCombo120(new String[] {"km/h", "mph"}));
		addRow(tr(117), m_cboValues[2] = CL_AWT.createCombo120(new String[] {"kg", "lbs"}));
		addRow(tr(118), m_cboValues[3] = CL_AWT.createCombo120(new String[] {"cm", "inch"}));
		addRow(tr(34), m_txtStepLength = CL_AWT.createDecimal50("0.0", ""));
		addRow(tr(119), m_txtStepWeight = CL_AWT.createDecimal50("0.0", ""));
		addRow(tr(238), m_chkValuesNull = new JCheckBox());
		addRow(tr(9) + " - " + tr(15), m_txtBarDate = CL_AWT.createFormattedTextField120("##/##/####"));
		addRow(tr(27), m_txtBarMeas = CL_AWT.createDecimal50("0.0", ""));
		// Index 0 opens the calendar on the performances (MODE true), 1 on the measurements.
		addRow(tr(191), m_cboMode = CL_AWT.createCombo120(new String[] {tr(127), tr(126)}));
		addRow(tr(120), m_cboValues[4] = CL_AWT.createCombo120(STYLES));
		// The language codes of XML/LANGUAGES.XML, as CL_StartLangDialog lists them.
		NodeList nl = CL_File.readXML(CL_Path.getDefault() + "XML/LANGUAGES.XML").getElementsByTagName("LANGUAGE");
		String[] sLangs = new String[nl.getLength()];
		for (int i = 0; i < sLangs.length; i++)
			sLangs[i] = ((Element) nl.item(i)).getAttribute("CODE");
		// Index 5 matches "LANG" in KEYS, as index 4 matches "STYLE".
		addRow(tr(190), m_cboValues[5] = CL_AWT.createCombo120(sLangs));
		getContentPane().add(m_pnlC, BorderLayout.CENTER);

		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnSave = CL_AWT.createButton120(this, tr(43)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, tr(106)));
		getContentPane().add(pnlButton, BorderLayout.SOUTH);

		pack();
		setResizable(false);
		setLocationRelativeTo(_controller);
	}

/* ============================================================ */
	/**
	 * Days from Sunday to the first day of the week: 0 = Sunday, 1 = Monday (parameter
	 * FIRSTDAYOFWEEK). CL_ViewRight adds it to the Sunday of a week; CL_Calendar compares it with
	 * 1 for a Monday start.
	 */
	public int getFirstDayOfWeek()
	{
		// The stored value must be 0 or 1, the index restore gives to m_cboFirstDay.
		return Integer.parseInt(CL_Parameters.get("FIRSTDAYOFWEEK"));
	}

/* ============================================================ */
	/**
	 * Showing reloads the stored values, so edits left by Cancel and values saved by other
	 * dialogs (steps, weight goal, values null) are seen.
	 */
	@Override
	public void setVisible(boolean _b)
	{
		// Restored before super.setVisible, which blocks until the modal dialog is hidden.
		if (_b)
			restore();
		super.setVisible(_b);
	}

/* ============================================================ */
	private void restore()
	{
		m_cboFirstDay.setSelectedIndex(getFirstDayOfWeek());
		for (int i = 0; i < KEYS.length; i++)
			m_cboValues[i].setSelectedItem(CL_Parameters.get(KEYS[i]));
		m_txtStepLength.setText(CL_Parameters.get("STEPLENGTH"));
		m_txtStepWeight.setText(CL_Parameters.get("STEPWEIGHT"));
		// Any value other than "TRUE" leaves the box unchecked.
		m_chkValuesNull.setSelected(CL_Parameters.get("VALUESNULL").equals("TRUE"));
		m_txtBarDate.setText(CL_Parameters.get("MINCEUR_DATE"));
		m_txtBarMeas.setText(CL_Parameters.get("MINCEUR_POIDS"));
		// A MODE of "true" (any case) selects the performances, anything else the measurements.
		m_cboMode.setSelectedIndex(Boolean.parseBoolean(CL_Parameters.get("MODE")) ? 0 : 1);
	}

/* ============================================================ */
	/**
	 * The number fields must be filled (the weight goal up to 500, as in CL_AddMensDialog) and
	 * the weight-goal start a date; each wrong field turns red.
	 */
	private boolean controls()
	{
		// A single & so every field is checked and each wrong one turns red at once.
		boolean bOK = checkNumber(m_txtStepLength, Float.MAX_VALUE) & checkNumber(m_txtStepWeight, Float.MAX_VALUE) & checkNumber(m_txtBarMeas, 500);
		// Set back to white first so a corrected date loses its red.
		m_txtBarDate.setBackground(Color.WHITE);
		if (!CL_Date.isValid(CL_Date.inv(m_txtBarDate.getText()), true, "dd/MM/yyyy"))
		{
			m_txtBarDate.setBackground(Color.RED);
			bOK = false;
		}
		return bOK;
	}

/* ============================================================ */
	/** False (and red) when the field is empty or above _fMax. */
	private boolean checkNumber(JFormattedTextField _txt, float _fMax)
	{
		// The empty test comes before the conversion; the comma is made a point, so "1,5" reads as
		// 1.5. Float.MAX_VALUE leaves no real upper limit.
		boolean bOK = !_txt.getText().equals("") && CL_Convert.StoF(CL_Fcts.commaToPoint(_txt.getText())) <= _fMax;
		_txt.setBackground(bOK ? Color.WHITE : Color.RED);
		return bOK;
	}

/* ============================================================ */
	public void actionPerformed(ActionEvent _e)
	{
		if (_e.getSource() == m_btnCancel)
		{
			setVisible(false);
		}
		else if (_e.getSource() == m_btnSave && controls())
		{
			// Style and language are read once at start: a change is told to take effect then.
			boolean bRestart = !m_cboValues[4].getSelectedItem().equals(CL_Parameters.get("STYLE")) || !m_cboValues[5].getSelectedItem().equals(CL_Parameters.get("LANG"));
			// Stored as "0" or "1", the list index getFirstDayOfWeek reads back.
			CL_Parameters.set("FIRSTDAYOFWEEK", "" + m_cboFirstDay.getSelectedIndex());
			for (int i = 0; i < KEYS.length; i++)
				CL_Parameters.set(KEYS[i], m_cboValues[i].getSelectedItem().toString());
			CL_Parameters.set("STEPLENGTH", m_txtStepLength.getText());
			CL_Parameters.set("STEPWEIGHT", m_txtStepWeight.getText());
			CL_Parameters.set("VALUESNULL", m_chkValuesNull.isSelected() ? "TRUE" : "FALSE");
			CL_Parameters.set("MINCEUR_DATE", m_txtBarDate.getText());
			CL_Parameters.set("MINCEUR_POIDS", m_txtBarMeas.getText());
			// Stored as "true" or "false", which restore reads back with Boolean.parseBoolean.
			CL_Parameters.set("MODE", "" + (m_cboMode.getSelectedIndex() == 0));
			setVisible(false);
			// The month is rebuilt, so the first day of the week, the units and the weight goal
			// are drawn anew.
			CL_Application.m_view.getViewRight().displayCalendar();
			if (bRestart)
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(tr(192)), "Perf", JOptionPane.INFORMATION_MESSAGE);
		}
	}

/* ============================================================ */
	/** Adds a line: the label, then the field. */
	private void addRow(String _sLabel, JComponent _field)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 5;
		c.ipady = 5;
		c.gridx = 0;
		// Rows follow the order of the addRow calls.
		c.gridy = m_iRow++;
		m_pnlC.add(CL_AWT.createLabel300(_sLabel), c);
		c.gridx = 1;
		m_pnlC.add(_field, c);
	}

/* ============================================================ */
	private static String tr(int _iID)
	{
		return CL_Translations.translateByID(_iID, CL_Application.m_sLang);
	}
}
