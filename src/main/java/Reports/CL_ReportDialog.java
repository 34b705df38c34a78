package Reports;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Sport;
import Application.Model.CL_Translations;
import Application.Model.CL_Years;

import Bean.CL_BeanYear;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Date;
import Util.CL_Dateformat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * The report of the current person over a date range (a year of CL_Years chosen in the combo fills it):
 * the count, averages and totals of the performances of each sport and of the measurements.
 */
public class CL_ReportDialog extends JDialog implements CL_Constants, ActionListener
{
	/** Unique id seriable */
	private static final long serialVersionUID = 1L;
	/** Years */
	private JComboBox<String> m_cboYears = null;
	/** Range */
	private JFormattedTextField m_txtStartDate = null;
	private JFormattedTextField m_txtEndDate = null;
	/** Show, close */
	private JButton m_btnShow = null;
	private JButton m_btnClose = null;
	/** Tables */
	private JTable m_tabPerf = null;
	private JTable m_tabMeas = null;

/* ============================================================ */
	/**
	 * Constructor, hidden.
	 */
	public CL_ReportDialog(CL_Controller _controller)
	{
		// Modal: showing the dialog blocks the caller until close hides it.
		super(_controller, CL_Translations.translateByID(250, CL_Application.m_sLang), true);

		// Choices
		JPanel pnlN = new JPanel();
		pnlN.add(CL_AWT.createLabel(CL_Translations.translateByID(68, CL_Application.m_sLang)));
		pnlN.add(m_cboYears = CL_AWT.createCombo120());
		pnlN.add(CL_AWT.createLabel(CL_Translations.translateByID(231, CL_Application.m_sLang)));
		pnlN.add(m_txtStartDate = CL_AWT.createMaskedTextField(FONT_ARIAL_BOLD_13, Color.BLUE, 90, 23, "##/##/####"));
		pnlN.add(CL_AWT.createLabel(CL_Translations.translateByID(232, CL_Application.m_sLang)));
		pnlN.add(m_txtEndDate = CL_AWT.createMaskedTextField(FONT_ARIAL_BOLD_13, Color.BLUE, 90, 23, "##/##/####"));
		pnlN.add(m_btnShow = CL_AWT.createButton120(this, CL_Translations.translateByID(166, CL_Application.m_sLang)));
		getContentPane().add(pnlN, BorderLayout.NORTH);

		// Tables
		m_tabPerf = CL_ReportTables.createTable();
		m_tabMeas = CL_ReportTables.createTable();
		m_btnClose = CL_ReportTables.layout(this, m_tabPerf, m_tabMeas);
		setLocationRelativeTo(_controller);
		setVisible(false);
	}

/* ============================================================ */
	/**
	 * Reloads the years, chooses the current year (else the last one) and shows its report.
	 */
	public void initialize()
	{
		// Filled without listener, then one selection fills the range and shows the report
		m_cboYears.removeActionListener(this);
		m_cboYears.removeAllItems();
		ArrayList<CL_BeanYear> al = CL_Years.selectAll();
		for (int i = 0; i < al.size(); i++) m_cboYears.addItem("" + al.get(i).getYear());
		m_cboYears.addActionListener(this);
		// Clears the item that the first addItem selected. The event this fires has index -1 and
		// is ignored in actionPerformed.
		m_cboYears.setSelectedIndex(-1);
		// A year that is not in the list changes nothing and fires no event. A year in the list
		// fires one event, which fills the range and shows the report.
		m_cboYears.setSelectedItem("" + Calendar.getInstance().get(Calendar.YEAR));
		// The fallback, the last item, also fires the event that shows the report.
		if (m_cboYears.getSelectedIndex() < 0 && al.size() > 0) m_cboYears.setSelectedIndex(al.size() - 1);
		// With no years no selection event comes, so the tables are filled here from whatever the
		// fields hold.
		if (al.isEmpty()) displayAll();
	}

/* ============================================================ */
	/**
	 * Fills the tables for the range of the fields: one row a sport holding performances, one row for the measurements.
	 */
	private void displayAll()
	{
		// The field text goes through CL_Date.inv before it is checked as dd/MM/yyyy.
		String sStart = CL_Date.inv(m_txtStartDate.getText());
		String sEnd = CL_Date.inv(m_txtEndDate.getText());
		ArrayList<Object[]> alPerf = new ArrayList<Object[]>();
		ArrayList<Object[]> alMeas = new ArrayList<Object[]>();
		boolean bStart = CL_Date.isValid(sStart, CL_Dateformat.getddMMyyyy());
		boolean bEnd = CL_Date.isValid(sEnd, CL_Dateformat.getddMMyyyy());
		// A red field holds no valid date. With either field invalid, both tables are shown empty.
		m_txtStartDate.setBackground(bStart ? Color.WHITE : Color.RED);
		m_txtEndDate.setBackground(bEnd ? Color.WHITE : Color.RED);
		if (bStart && bEnd) CL_ReportTables.addStats(alPerf, alMeas, CL_Sport.selectAll(), sStart, sEnd);
		CL_ReportTables.display(m_tabPerf, CL_ReportTables.perfColumns(), alPerf);
		CL_ReportTables.display(m_tabMeas, CL_ReportTables.measColumns(), alMeas);
	}

/* ============================================================ */
	/**
	 * A year fills the range and shows it; show shows the range of the fields; close hides.
	 */
	public void actionPerformed(ActionEvent _e)
	{
		// Every other source, the show button or the year combo, redisplays the tables.
		if (_e.getSource() == m_btnClose) setVisible(false);
		else
		{
			if (_e.getSource() == m_cboYears)
			{
				// Ignores the event from initialize's clearing of the selection.
				if (m_cboYears.getSelectedIndex() < 0) return;
				// A year fills the range from its first to its last day.
				m_txtStartDate.setText(CL_Date.inv("01/01/" + m_cboYears.getSelectedItem()));
				m_txtEndDate.setText(CL_Date.inv("31/12/" + m_cboYears.getSelectedItem()));
			}
			displayAll();
		}
	}
}
