package Reports;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_ReportMeasurements;
import Application.Model.CL_ReportPerformances;
import Application.Model.CL_Sport;
import Application.Model.CL_Translations;

import Bean.CL_BeanReportMeasurement;
import Bean.CL_BeanReportPerformance;
import Bean.CL_BeanSport;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Date;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * The multi-period report: the rows computed by CL_ComputeMTDialog for the current person, for the week,
 * month or year period chosen and all sports or one, performances and measurements in two tabs.
 */
public class CL_ReportMTDialog extends JDialog implements CL_Constants, ActionListener
{
	/** Unique id seriable */
	private static final long serialVersionUID = 1L;
	/** Period combo: 0 week, 1 month, 2 year */
	private JComboBox<String> m_cboPeriod = null;
	/** Sport combo, "*" first for all sports */
	private JComboBox<String> m_cboSport = null;
	/** Tables */
	private JTable m_tabPerf = null;
	private JTable m_tabMeas = null;
	/** Close */
	private JButton m_btnClose = null;

/* ============================================================ */
	/**
	 * Constructor, hidden.
	 */
	public CL_ReportMTDialog(CL_Controller _controller)
	{
		// Modal: showing the dialog blocks the caller until close hides it.
		super(_controller, CL_Translations.translateByID(31, CL_Application.m_sLang), true);

		// Choices
		JPanel pnlN = new JPanel();
		pnlN.add(CL_AWT.createLabel(CL_Translations.translateByID(186, CL_Application.m_sLang)));
		pnlN.add(m_cboPeriod = CL_AWT.createCombo120());
		m_cboPeriod.addItem(CL_Translations.translateByID(144, CL_Application.m_sLang));
		m_cboPeriod.addItem(CL_Translations.translateByID(145, CL_Application.m_sLang));
		m_cboPeriod.addItem(CL_Translations.translateByID(146, CL_Application.m_sLang));
		// Added after the items, so filling the combo fires nothing. The first item added is
		// selected, so the week rows show first.
		m_cboPeriod.addActionListener(this);
		pnlN.add(CL_AWT.createLabel(CL_Translations.translateByID(94, CL_Application.m_sLang)));
		pnlN.add(m_cboSport = CL_AWT.createCombo120());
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
	 * Reloads the sports and shows the rows of the current person.
	 */
	public void initialize()
	{
		// Filled without listener, so that each item added doesn't reload the tables
		m_cboSport.removeActionListener(this);
		m_cboSport.removeAllItems();
		// "*" at index 0, so an index of 0 or below (-1 when nothing is selected) means all
		// sports.
		m_cboSport.addItem("*");
		ArrayList<CL_BeanSport> al = CL_Sport.selectAll();
		for (int i = 0; i < al.size(); i++) m_cboSport.addItem(al.get(i).getText());
		// No event comes from this filling, so the tables are shown by the explicit call below.
		m_cboSport.addActionListener(this);
		displayAll();
	}

/* ============================================================ */
	/**
	 * Shows the rows of the chosen period and sport.
	 */
	private void displayAll()
	{
		// The index is the period code stored by CL_ComputeMTDialog: 0 week, 1 month, 2 year.
		int iPeriod = m_cboPeriod.getSelectedIndex();
		String sStart = CL_Translations.translateByID(231, CL_Application.m_sLang);
		String sEnd = CL_Translations.translateByID(232, CL_Application.m_sLang);

		// One sport is chosen by its displayed text. The measurement table below is never filtered
		// by sport, since measurements have no sport.
		ArrayList<CL_BeanReportPerformance> alPerf = (m_cboSport.getSelectedIndex() <= 0) ? CL_ReportPerformances.selectByPeriod(iPeriod)
				: CL_ReportPerformances.selectByPeriodBySport(iPeriod, m_cboSport.getSelectedItem().toString());
		ArrayList<Object[]> alRows = new ArrayList<Object[]>();
		for (int i = 0; i < alPerf.size(); i++)
			alRows.add(CL_ReportTables.perfRow(alPerf.get(i), CL_Date.inv(alPerf.get(i).getStartDate()), CL_Date.inv(alPerf.get(i).getEndDate())));
		CL_ReportTables.display(m_tabPerf, CL_ReportTables.perfColumns(sStart, sEnd), alRows);

		ArrayList<CL_BeanReportMeasurement> alMeas = CL_ReportMeasurements.selectByPeriod(iPeriod);
		alRows = new ArrayList<Object[]>();
		for (int i = 0; i < alMeas.size(); i++)
			alRows.add(CL_ReportTables.measRow(alMeas.get(i), CL_Date.inv(alMeas.get(i).getStartDate()), CL_Date.inv(alMeas.get(i).getEndDate())));
		CL_ReportTables.display(m_tabMeas, CL_ReportTables.measColumns(sStart, sEnd), alRows);
	}

/* ============================================================ */
	/**
	 * Combos reload the tables; close hides the dialog.
	 */
	public void actionPerformed(ActionEvent _e)
	{
		// Either combo reloads both tables.
		if (_e.getSource() == m_btnClose) setVisible(false);
		else displayAll();
	}
}
