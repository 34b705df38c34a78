package Compute;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Fcts;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Base of the calculator dialogs: rows of a label and a field, the sex choice, a compute button
 * and the result. Not modal: the controller shows it, then calls reset().
 */
public abstract class CL_ComputeDialog extends JDialog implements ActionListener, CL_Constants
{
	private static final long serialVersionUID = 1L;

	/**
	 * Height field, null when the formula doesn't ask for it
	 */
	protected JTextField m_txtHeight = null;

	/**
	 * Age field, null when the formula doesn't ask for it
	 */
	protected JTextField m_txtAge = null;

	/**
	 * Man button of the sex choice, null when the formula doesn't ask for it
	 */
	protected JRadioButton m_radMan = null;

	/**
	 * Woman button of the sex choice
	 */
	private JRadioButton m_radWoman = null;

	/**
	 * Number fields, in the order the values are handed to compute()
	 */
	private ArrayList<JTextField> m_alFields = new ArrayList<JTextField>();
	/** Labels of the fields with a unit, shown with the unit of the parameters. */
	private ArrayList<JLabel> m_alUnitLabels = new ArrayList<JLabel>();

	/**
	 * Center panel and its constraints
	 */
	private JPanel m_pnlC = new JPanel(new GridBagLayout());
	/**
	 * One constraints object is reused for every row; only gridx, gridy and gridwidth change
	 * between adds.
	 */
	private GridBagConstraints m_c = new GridBagConstraints();

	/**
	 * Result
	 */
	private JLabel m_lblResult = null;

	/**
	 * Compute and close buttons
	 */
	private JButton m_btnCompute = null;
	private JButton m_btnClose = null;

	/**
	 * Constructor: the rows are added by the sub class, which then calls finish()
	 * @param _controller owner of the dialog
	 * @param _sTitle title of the dialog
	 */
	protected CL_ComputeDialog(CL_Controller _controller, String _sTitle)
	{
		// The controller is the owner frame; the dialog is modeless.
		super(_controller);
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(_sTitle);
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		m_c.anchor = GridBagConstraints.WEST;
		m_c.ipadx = 5;
		m_c.ipady = 5;
		m_c.gridy = 0;
		getContentPane().add(m_pnlC, BorderLayout.CENTER);
	}

/* ============================================================ */
	/**
	 * Adds a row: a label and a component.
	 */
	protected JLabel addRow(String _sLabel, JComponent _comp)
	{
		JLabel lbl = CL_AWT.createLabel200(_sLabel);
		m_c.gridx = 0;
		m_pnlC.add(lbl, m_c);
		m_c.gridx = 1;
		m_pnlC.add(_comp, m_c);
		// Moves to the next row, so each addRow lands below the one before.
		m_c.gridy++;
		return lbl;
	}

/* ============================================================ */
	/**
	 * Adds a number field with its label.
	 * @param _sLabel label
	 * @param _sUnitKey parameter of the unit shown after the label (set again by reset), null for none
	 */
	protected JTextField addField(String _sLabel, String _sUnitKey)
	{
		JTextField txt = CL_AWT.createTextField90();
		JLabel lbl = addRow(_sLabel, txt);
		if (_sUnitKey != null)
		{
			// The bare label and the unit key are kept on the label so reset can rebuild "label
			// (unit)" after the unit parameter changes.
			lbl.putClientProperty("LABEL", _sLabel);
			lbl.putClientProperty("UNIT", _sUnitKey);
			m_alUnitLabels.add(lbl);
		}
		// The order of the addField calls fixes the index of each value in the array handed to
		// compute().
		m_alFields.add(txt);
		return txt;
	}

/* ============================================================ */
	/**
	 * Adds the height field (LONGUNIT).
	 */
	protected void addHeight()
	{
		m_txtHeight = addField(CL_Translations.translateByID(100, CL_Application.m_sLang), "LONGUNIT");
	}

/* ============================================================ */
	/**
	 * Adds the weight field (WEIGHTUNIT).
	 */
	protected void addWeight()
	{
		addField(CL_Translations.translateByID(99, CL_Application.m_sLang), "WEIGHTUNIT");
	}

/* ============================================================ */
	/**
	 * Adds the age field (years).
	 */
	protected void addAge()
	{
		m_txtAge = addField(CL_Translations.translateByID(130, CL_Application.m_sLang), null);
	}

/* ============================================================ */
	/**
	 * Adds the sex choice.
	 */
	protected void addSex()
	{
		JPanel pnl = new JPanel();
		// Man is selected by default.
		pnl.add(m_radWoman = CL_AWT.createRadio120(CL_Translations.translateByID(104, CL_Application.m_sLang), false));
		pnl.add(m_radMan = CL_AWT.createRadio120(CL_Translations.translateByID(105, CL_Application.m_sLang), true));
		ButtonGroup bg = new ButtonGroup();
		bg.add(m_radWoman);
		bg.add(m_radMan);
		// The empty label keeps the sex choice in the second column.
		addRow("", pnl);
	}

/* ============================================================ */
	/**
	 * Adds the result row and the buttons, then lays the dialog out.
	 */
	protected void finish()
	{
		m_c.gridx = 0;
		// The result spans both columns; the width is set back to 1 for the rows after it.
		m_c.gridwidth = 2;
		m_pnlC.add(m_lblResult = CL_AWT.createLabel300B(" "), m_c);
		m_c.gridwidth = 1;
		m_c.gridy++;
		JPanel pnlS = new JPanel();
		pnlS.add(m_btnCompute = CL_AWT.createButton120(this, CL_Translations.translateByID(36, CL_Application.m_sLang)));
		pnlS.add(m_btnClose = CL_AWT.createButton120(this, CL_Translations.translateByID(106, CL_Application.m_sLang)));
		getContentPane().add(pnlS, BorderLayout.SOUTH);
		// Sized once here, so rows must be added before finish().
		pack();
		setResizable(false);
	}

/* ============================================================ */
	/**
	 * Clears the dialog, then fills in what the current person's data hold: height, age, sex.
	 */
	public void reset()
	{
		for (int i = 0; i < m_alFields.size(); i++)
		{
			m_alFields.get(i).setText("");
			m_alFields.get(i).setBackground(Color.WHITE);
		}
		// m_lblResult exists only after finish(), so reset must not be called before it.
		m_lblResult.setText(" ");
		for (int i = 0; i < m_alUnitLabels.size(); i++)
			m_alUnitLabels.get(i).setText(m_alUnitLabels.get(i).getClientProperty("LABEL") + " (" + CL_Parameters.get((String) m_alUnitLabels.get(i).getClientProperty("UNIT")) + ")");
		if (m_txtHeight != null)
			m_txtHeight.setText(CL_Application.m_bp.getTaille());
		if (m_txtAge != null)
		{
			try
			{
				// An unparsable birth date throws ParseException, and the age stays empty. The
				// date is turned into a day in the system time zone.
				LocalDate birth = DATEFORMATddMMyyyy.parse(CL_Application.m_bp.getDateNaissance()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
				// Only full years count, so the day before a birthday still gives the lower age.
				m_txtAge.setText("" + Period.between(birth, LocalDate.now()).getYears());
			}
			catch (ParseException e)
			{
				// No birth date: the age stays empty
			}
		}
		if (m_radMan != null)
		{
			m_radMan.setSelected(CL_Application.m_bp.getIsMan());
			// Both buttons are set explicitly from the person's sex.
			m_radWoman.setSelected(!CL_Application.m_bp.getIsMan());
		}
	}

/* ============================================================ */
	/**
	 * Result of the formula.
	 * @param _f values of the number fields, in the order they were added
	 * @return text of the result
	 */
	protected abstract String compute(float[] _f);

/* ============================================================ */
	/**
	 * Text of a result: "label: value unit", the value rounded to one decimal.
	 */
	protected static String result(int _iLabel, float _fValue, String _sUnit)
	{
		// Rounds to one decimal. Example: 23.148 becomes round(231.48) / 10 = 23.1.
		return CL_Translations.translateByID(_iLabel, CL_Application.m_sLang) + ": " + Math.round(_fValue * 10) / 10f + " " + _sUnit;
	}

/* ============================================================ */
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent _e)
	{
		if (_e.getSource() == m_btnClose)
			setVisible(false);
		else if (_e.getSource() == m_btnCompute)
		{
			// Every field that isn't a number is marked red; then nothing is computed
			boolean bOK = true;
			float[] f = new float[m_alFields.size()];
			for (int i = 0; i < m_alFields.size(); i++)
			{
				// The colour is reset first, so a field fixed since the last try loses its red.
				m_alFields.get(i).setBackground(Color.WHITE);
				try
				{
					// Commas become points after trimming, so "72,5" reads as 72.5. An empty field
					// fails and is marked red.
					f[i] = Float.parseFloat(CL_Fcts.commaToPoint(m_alFields.get(i).getText().trim()));
				}
				catch (NumberFormatException e)
				{
					m_alFields.get(i).setBackground(Color.RED);
					bOK = false;
				}
			}
			// compute() runs only when every field parsed; the loop does not stop at the first bad
			// field, so all of them are marked.
			m_lblResult.setText(bOK ? compute(f) : " ");
		}
	}
}
