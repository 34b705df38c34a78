package Reports;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Sport;
import Application.Model.CL_Translations;
import Application.Model.CL_Years;

import Bean.CL_BeanSport;
import Bean.CL_BeanYear;

import Constants.CL_Constants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;

/**
 * The multi-year report: for each year of CL_Years, the count, averages and totals of the current
 * person's performances of each sport and of the measurements, read from the stored data when shown.
 */
public class CL_YearsMTDialog extends JDialog implements CL_Constants, ActionListener
{
	/** Unique id seriable */
	private static final long serialVersionUID = 1L;
	/** Tables */
	private JTable m_tabPerf = null;
	private JTable m_tabMeas = null;
	/** Close */
	private JButton m_btnClose = null;

/* ============================================================ */
	/**
	 * Constructor, hidden.
	 */
	public CL_YearsMTDialog(CL_Controller _controller)
	{
		// The dialog is modal, so showing it blocks its caller until it is closed.
		super(_controller, CL_Translations.translateByID(116, CL_Application.m_sLang), true);
		m_tabPerf = CL_ReportTables.createTable();
		m_tabMeas = CL_ReportTables.createTable();
		m_btnClose = CL_ReportTables.layout(this, m_tabPerf, m_tabMeas);
		// This goes through the override below, and with false nothing is read or computed.
		setVisible(false);
	}

/* ============================================================ */
	/**
	 * Shows the dialog with the figures of the current data (the caller only shows it).
	 */
	public void setVisible(boolean _b)
	{
		// The tables are filled before super.setVisible. On a modal dialog, setVisible(true) only
		// returns after the dialog is closed, so filling afterwards would be too late.
		if (_b) displayAll();
		super.setVisible(_b);
	}

/* ============================================================ */
	/**
	 * Fills the tables: one row a year and sport holding performances, one row a year holding measurements.
	 */
	private void displayAll()
	{
		String sYear = CL_Translations.translateByID(68, CL_Application.m_sLang);
		ArrayList<CL_BeanYear> alYears = CL_Years.selectAll();
		ArrayList<CL_BeanSport> alSports = CL_Sport.selectAll();
		ArrayList<Object[]> alPerf = new ArrayList<Object[]>();
		ArrayList<Object[]> alMeas = new ArrayList<Object[]>();
		// Rows follow the order of CL_Years.selectAll, and within a year the order of
		// CL_Sport.selectAll.
		for (int i = 0; i < alYears.size(); i++)
		{
			int iYear = alYears.get(i).getYear();
			// Periods use dd/MM/yyyy. For example, 2024 gives "01/01/2024" to "31/12/2024", and
			// "2024" is the leading column.
			CL_ReportTables.addStats(alPerf, alMeas, alSports, "01/01/" + iYear, "31/12/" + iYear, "" + iYear);
		}
		CL_ReportTables.display(m_tabPerf, CL_ReportTables.perfColumns(sYear), alPerf);
		CL_ReportTables.display(m_tabMeas, CL_ReportTables.measColumns(sYear), alMeas);
	}

/* ============================================================ */
	/**
	 * Close.
	 */
	public void actionPerformed(ActionEvent _e)
	{
		setVisible(false);
	}
}
