/*
 * Builds the right-hand control panel: it picks which month the main calendar shows, lets the user
 * set a date range, and shows statistics for that range. The month and year combos feed
 * displayCalendar, which turns their indices into a CL_Month and hands it to the main view's
 * calendar. The previous and next buttons move the month and can add a year to CL_Years at either
 * end of the list. The period combo only fills the two date fields. The compute button checks
 * those fields and calls computeStats, which fills the performance and measurement tabs and stores
 * the best and worst records in four static fields. The four jump buttons read those records to
 * move the calendar to their month, so they stay disabled until a compute has found a record. The
 * calendar field is shared working state, moved by the period presets and reset by the today
 * button.
 */
package Application.View;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Measurements;
import Application.Model.CL_Parameters;
import Application.Model.CL_Performances;
import Application.Model.CL_Sport;
import Application.Model.CL_Translations;
import Application.Model.CL_Years;

import Bean.CL_BeanMeasurement;
import Bean.CL_BeanPerformance;
import Bean.CL_BeanReportMeasurement;
import Bean.CL_BeanReportPerformance;
import Bean.CL_BeanSport;
import Bean.CL_BeanYear;

import Calendar.CL_Calendar;
import Calendar.CL_Day;
import Calendar.CL_Month;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Convert;
import Util.CL_Date;
import Util.CL_Dateformat;
import Util.CL_Fcts;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * A single actionPerformed serves every button and the period combo, telling sources apart by
 * reference; the constructor passes this to each CL_AWT.createButton call and registers it on
 * m_cboPeriod. Unqualified constants such as the FONT_ values, DATEFORMATddMMyyyy, and DISTANCE or
 * IMC come from the CL_Constants interface.
 */
public class CL_ViewRight extends JPanel
implements CL_Constants, ActionListener
{

	private static final long	serialVersionUID	= 5091394596127177994L;
	/**
	 * Used only to read the first-day-of-week setting from the parameter dialog and to build each
	 * CL_Month in displayCalendar.
	 */
	private CL_Controller		m_controller		= null;
	/**
	 * Holds twelve entries whose index matches Calendar.MONTH, 0 to 11; displayCalendar adds one
	 * to get the month number.
	 */
	private JComboBox			m_monthSelected		= null;
	/**
	 * Holds the years from CL_Years as strings; displayCalendar maps index 0 to CL_Years.minYear()
	 * and each next index to one year later, so the list has to stay ascending and without gaps.
	 */
	private JComboBox			m_cboYears			= null;

	/**
	 * Index 0 is the "*" entry, which computeStats treats as all sports; other entries are sport
	 * texts from CL_Sport.
	 */
	private JComboBox			m_cboSport			= null;
	/**
	 * Index 0 is an empty entry meaning no preset; indices 1 to 6 are the week, month and year
	 * presets handled in actionPerformed.
	 */
	private JComboBox			m_cboPeriod			= null;
	/**
	 * Masked as two digits, slash, two digits, slash, four digits; computeStats and the compute
	 * branch read its raw text.
	 */
	private JFormattedTextField	m_txtStartDate		= null;
	private JFormattedTextField	m_txtEndDate		= null;
	private JButton				m_btnLessPerf		= null;	// >
	private JButton				m_btnMostPerf		= null;	// >
	private JButton				m_btnLessWeight		= null;	// >
	private JButton				m_btnMostWeight		= null;	// >
	private JButton				m_btnCompute		= null;
	private JButton				m_btnComputeMens	= null;
	/**
	 * Shows "> " followed by the count returned with the performance stats; m_lbl_NumberMens does
	 * the same for measurements.
	 */
	private JLabel				m_lbl_NumberPerf	= null;
	private JLabel				m_lbl_NumberMens	= null;
	private JLabel				consoMoy			= null;
	private JLabel				consoTot			= null;
	private JLabel				cibleMoy			= null;
	private JLabel				cibleTot			= null;
	private JLabel				pulsationMoy		= null;
	private JLabel				timeMoy				= null;
	private JLabel				timeTot				= null;
	private JLabel				distanceMoy			= null;
	private JLabel				distanceTot			= null;

	private JLabel				formeMoy			= null;
	private JLabel				vitesseMoy			= null;
	private JLabel				vitMaxMoy			= null;
	private JLabel				imcMoy				= null;
	private JLabel				tgcMoy				= null;
	private JLabel				h2OMoy				= null;
	private JLabel				tmMoy				= null;
	private JLabel				tailleMoy			= null;
	private JLabel				tourTailleMoy		= null;
	private JLabel				poidsMoy			= null;
	private JButton				refresh				= null;
	private JButton				aujourdhui			= null;
	private JButton				moins				= null;											// <
	private JButton				plus				= null;											// >

	private JLabel				lblLess1			= null;
	private JLabel				lblLess2			= null;
	private JLabel				lblMost1			= null;
	private JLabel				lblMost2			= null;
	private JLabel				lblWeightLess1		= null;
	private JLabel				lblWeightLess2		= null;
	private JLabel				lblWeightMost1		= null;
	private JLabel				lblWeightMost2		= null;

	/**
	 * Scratch calendar shared by the constructor, the week, month and year presets and the today
	 * button; each user resets it to the current date before moving it.
	 */
	private Calendar			calendar			= null;
	/**
	 * Changed only through resetProgress and setValueProgress.
	 */
	private JProgressBar		progressbar			= new JProgressBar();

	private JTabbedPane			tabbedPane			= null;

	/**
	 * Set by computeStats and read by the jump handlers; being static, the value is shared by
	 * every instance and survives until the next compute.
	 */
	public static CL_BeanPerformance		bpLess				= null;		// Summary less perf
	public static CL_BeanPerformance		bpMost				= null;		// Summary more perf

	/**
	 * Set by computeStats from the LESSWEIGHT parameter; if that parameter matches none of the
	 * tested constants, the earlier record is kept.
	 */
	public static CL_BeanMeasurement		bmLess				= null;		// Summary less weight
	public static CL_BeanMeasurement		bmMost				= null;		// Summary more weight

	/**
	 * Stacks three areas in pnlViewRight's column 0: navigation in row 0, the date range in row 2,
	 * and the two-tab statistics pane in row 3. Years, sports, translations and unit parameters
	 * are read once here, so unit suffixes in labels do not follow later parameter changes.
	 */
	public CL_ViewRight(CL_Controller _controller)
	{
		super();
		m_controller = _controller;
		calendar = new GregorianCalendar();
		// Current year, used below for the default range covering the whole year.
		int year = calendar.get(Calendar.YEAR);

		// Principal panel
		JPanel pnlViewRight = new JPanel();
		pnlViewRight.setLayout(new GridBagLayout());
		GridBagConstraints cvr = new GridBagConstraints();
		// Each sub-panel reuses one constraints object, changed before every add; GridBagLayout
		// copies the constraints when a component is added, so later changes do not affect earlier
		// components.
		cvr.fill = GridBagConstraints.NONE;
		cvr.ipadx = 3;
		cvr.ipady = 3;

		// Panel coord
		JPanel pnlCoord = new JPanel();
		pnlCoord.setLayout(new GridBagLayout());
		GridBagConstraints cc = new GridBagConstraints();
		cc.fill = GridBagConstraints.NONE;
		cc.ipadx = 3;
		cc.ipady = 3;
		cc.gridx = 0;
		cc.gridy = 0;
		pnlCoord.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_16, Color.BLUE, 150, 30, CL_Translations.translateByID(67, CL_Application.m_sLang)), cc);
		cc.gridx = 1;
		cc.gridy = 0;
		// The combo is created, assigned to its field and added in one expression; the same
		// pattern is used for most fields below.
		pnlCoord.add(m_monthSelected = CL_AWT.createCombo(FONT_ARIAL_PLAIN_13, Color.BLUE, 150, 23, false), cc);
		m_monthSelected.addItem(CL_Translations.translateByID(54, CL_Application.m_sLang));
		m_monthSelected.addItem(CL_Translations.translateByID(55, CL_Application.m_sLang));
		m_monthSelected.addItem(CL_Translations.translateByID(56, CL_Application.m_sLang));
		m_monthSelected.addItem(CL_Translations.translateByID(57, CL_Application.m_sLang));
		m_monthSelected.addItem(CL_Translations.translateByID(58, CL_Application.m_sLang));
		m_monthSelected.addItem(CL_Translations.translateByID(59, CL_Application.m_sLang));
		m_monthSelected.addItem(CL_Translations.translateByID(60, CL_Application.m_sLang));
		m_monthSelected.addItem(CL_Translations.translateByID(61, CL_Application.m_sLang));
		m_monthSelected.addItem(CL_Translations.translateByID(62, CL_Application.m_sLang));
		m_monthSelected.addItem(CL_Translations.translateByID(63, CL_Application.m_sLang));
		m_monthSelected.addItem(CL_Translations.translateByID(64, CL_Application.m_sLang));
		m_monthSelected.addItem(CL_Translations.translateByID(65, CL_Application.m_sLang));
		// Calendar.MONTH is 0-based, for example 0 for the first month, so the entries must be
		// added in calendar order for this index and displayCalendar's plus one to agree.
		m_monthSelected.setSelectedIndex(calendar.get(Calendar.MONTH));
		cc.gridx = 0;
		cc.gridy = 2;
		pnlCoord.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_16, Color.BLUE, 150, 30, CL_Translations.translateByID(68, CL_Application.m_sLang)), cc);
		cc.gridx = 1;
		cc.gridy = 2;
		pnlCoord.add(m_cboYears = CL_AWT.createCombo(FONT_ARIAL_PLAIN_13, Color.BLUE, 150, 23, false), cc);
		// Fills the year list from the stored year records; displayCalendar depends on this order
		// starting at CL_Years.minYear().
		ArrayList<CL_BeanYear> alYears = CL_Years.selectAll();
		for (int i = 0; i < alYears.size(); i++)
		{
			m_cboYears.addItem(alYears.get(i).getYear() + "");
		}
		// On a non-editable JComboBox, selecting a value that is not in the list changes nothing,
		// so if the current year is missing the first year added stays selected.
		m_cboYears.setSelectedItem(calendar.get(Calendar.YEAR) + "");
		cc.gridx = 0;
		cc.gridy = 3;
		// The previous and next month buttons; their handlers wrap across year ends and can extend
		// the year list.
		pnlCoord.add(moins = CL_AWT.createButton(this, FONT_ARIAL_PLAIN_13, Color.BLACK, 150, 23, "<", null), cc);
		cc.gridx = 1;
		cc.gridy = 3;
		pnlCoord.add(plus = CL_AWT.createButton(this, FONT_ARIAL_PLAIN_13, Color.BLACK, 150, 23, ">", null), cc);
		cc.gridx = 0;
		cc.gridy = 4;
		// The button text is today's date formatted once at construction; pressing it moves the
		// calendar to the month of the moment of the click.
		pnlCoord.add(aujourdhui = CL_AWT.createButton(this, FONT_ARIAL_BOLD_13, Color.MAGENTA, 150, 23, CL_Date.inv(DATEFORMATddMMyyyy.format(new Date())), null), cc);
		cc.gridx = 1;
		cc.gridy = 4;
		pnlCoord.add(refresh = CL_AWT.createButton(this, FONT_ARIAL_PLAIN_13, Color.BLACK, 150, 23, CL_Translations.translateByID(70, CL_Application.m_sLang), null), cc);
		cvr.gridx = 0;
		cvr.gridy = 0;
		pnlViewRight.add(pnlCoord, cvr);

		// Panel Statistics
		JPanel pnlStats = new JPanel();
		pnlStats.setLayout(new GridBagLayout());
		GridBagConstraints cs = new GridBagConstraints();
		cs.fill = GridBagConstraints.NONE;
		cs.ipadx = 3;
		cs.ipady = 3;
		cs.gridx = 0;
		cs.gridy = 0;
		// One-space label used as a spacer above the statistics title.
		pnlStats.add(new JLabel(" "), cs);
		cs.gridx = 0;
		cs.gridy = 1;
		// The title spans the four columns of the row below; gridwidth is set back to 1 next
		// because the constraints object is reused.
		cs.gridwidth = 4;
		pnlStats.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_16, Color.MAGENTA, 300, 30, SwingConstants.CENTER, CL_Translations.translateByID(71, CL_Application.m_sLang)), cs);
		cs.gridx = 0;
		cs.gridy = 2;
		cs.gridwidth = 1;
		pnlStats.add(m_cboPeriod = CL_AWT.createCombo(FONT_ARIAL_PLAIN_10, Color.BLUE, 120, 23, false), cs);
		// The listener is attached before any item is added; any event raised while entry 0 is
		// selected matches no period branch, so it changes nothing.
		m_cboPeriod.addActionListener(this);
		// The empty first entry lets the compute branch clear the preset without changing the
		// typed dates.
		m_cboPeriod.addItem("");
		m_cboPeriod.addItem(CL_Translations.translateByID(72, CL_Application.m_sLang));
		m_cboPeriod.addItem(CL_Translations.translateByID(73, CL_Application.m_sLang));
		m_cboPeriod.addItem(CL_Translations.translateByID(74, CL_Application.m_sLang));
		m_cboPeriod.addItem(CL_Translations.translateByID(75, CL_Application.m_sLang));
		m_cboPeriod.addItem(CL_Translations.translateByID(76, CL_Application.m_sLang));
		m_cboPeriod.addItem(CL_Translations.translateByID(77, CL_Application.m_sLang));
		cs.gridx = 1;
		cs.gridy = 2;
		pnlStats.add(m_txtStartDate = CL_AWT.createMaskedTextField(FONT_ARIAL_BOLD_13, Color.BLUE, 70, 23, "##/##/####"), cs);
		// The default range runs from the first to the last day of the current year, passed
		// through CL_Date.inv like every date written to these fields.
		m_txtStartDate.setText(CL_Date.inv("01/01/" + year));
		cs.gridx = 2;
		cs.gridy = 2;
		pnlStats.add(m_txtEndDate = CL_AWT.createMaskedTextField(FONT_ARIAL_BOLD_13, Color.BLUE, 70, 23, "##/##/####"), cs);
		m_txtEndDate.setText(CL_Date.inv("31/12/" + year));
		cs.gridx = 3;
		cs.gridy = 2;
		// Runs the compute branch of actionPerformed: validate the dates, call computeStats,
		// enable the jump buttons, redraw.
		pnlStats.add(m_btnCompute = CL_AWT.createButton(this, FONT_ARIAL_PLAIN_10, Color.BLACK, 40, 23, ">", null), cs);
		cvr.gridx = 0;
		cvr.gridy = 2;
		pnlViewRight.add(pnlStats, cvr);

		// Panel Perfs
		JPanel pnlPerf = new JPanel();
		pnlPerf.setLayout(new GridBagLayout());
		GridBagConstraints cpp = new GridBagConstraints();
		cpp.fill = GridBagConstraints.NONE;
		cpp.ipadx = 3;
		cpp.ipady = 3;
		cpp.gridx = 0;
		cpp.gridy = 0;
		pnlPerf.add(m_cboSport = CL_AWT.createCombo(FONT_ARIAL_PLAIN_10, Color.BLUE, 120, 23, false), cpp);
		ArrayList<CL_BeanSport> al = CL_Sport.selectAll();
		// Same fill as refresh(): "*" first, then one entry per sport record.
		m_cboSport.removeAllItems();
		m_cboSport.addItem("*");
		for (int i = 0; i < al.size(); i++)
		{
			m_cboSport.addItem(al.get(i).getText());
		}
		cpp.gridx = 1;
		cpp.gridy = 0;
		pnlPerf.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_13, Color.BLACK, 90, 23, CL_Translations.translateByID(78, CL_Application.m_sLang)), cpp);
		cpp.gridx = 2;
		cpp.gridy = 0;
		pnlPerf.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_13, Color.BLACK, 90, 23, CL_Translations.translateByID(79, CL_Application.m_sLang)), cpp);
		cpp.gridx = 0;
		cpp.gridy = 1;
		// The distance unit is read from CL_Parameters at build time and added to the row caption.
		pnlPerf.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLUE, 120, 23, CL_Translations.translateByID(80, CL_Application.m_sLang) + " (" + CL_Parameters.get("DISTANCEUNIT") + ")"), cpp);
		cpp.gridx = 1;
		cpp.gridy = 1;
		// The average-column value, written by computeStats and read back as a number by
		// getDistanceMoy.
		pnlPerf.add(distanceMoy = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpp);
		cpp.gridx = 2;
		cpp.gridy = 1;
		pnlPerf.add(distanceTot = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpp);
		cpp.gridx = 0;
		cpp.gridy = 2;
		pnlPerf.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLUE, 120, 23, CL_Translations.translateByID(81, CL_Application.m_sLang) + " (HH:mm:ss)"), cpp);
		cpp.gridx = 1;
		cpp.gridy = 2;
		// Time values are shown in HH:mm:ss; getTimeMoy converts the text back with
		// CL_Fcts.hhmmssToFloat.
		pnlPerf.add(timeMoy = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpp);
		cpp.gridx = 2;
		cpp.gridy = 2;
		pnlPerf.add(timeTot = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpp);
		cpp.gridx = 0;
		cpp.gridy = 3;
		pnlPerf.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLUE, 120, 23, CL_Translations.translateByID(82, CL_Application.m_sLang) + " (p/min)"), cpp);
		cpp.gridx = 1;
		cpp.gridy = 3;
		// Heart rate has only an average cell; there is no total column in this row.
		pnlPerf.add(pulsationMoy = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpp);
		cpp.gridx = 0;
		cpp.gridy = 4;
		pnlPerf.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLUE, 120, 23, CL_Translations.translateByID(83, CL_Application.m_sLang) + " (HH:mm:ss)"), cpp);
		cpp.gridx = 1;
		cpp.gridy = 4;
		pnlPerf.add(cibleMoy = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpp);
		cpp.gridx = 2;
		cpp.gridy = 4;
		pnlPerf.add(cibleTot = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpp);
		cpp.gridx = 0;
		cpp.gridy = 5;
		pnlPerf.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLUE, 120, 23, CL_Translations.translateByID(84, CL_Application.m_sLang) + " (kcal)"), cpp);
		cpp.gridx = 1;
		cpp.gridy = 5;
		// Consumption average keeps decimals through CL_Fcts.md, while the total cell is cut to an
		// int in computeStats.
		pnlPerf.add(consoMoy = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpp);
		cpp.gridx = 2;
		cpp.gridy = 5;
		pnlPerf.add(consoTot = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpp);

		cpp.gridx = 0;
		cpp.gridy = 6;
		pnlPerf.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLUE, 120, 23, CL_Translations.translateByID(85, CL_Application.m_sLang) + " (1-5=TOP)"), cpp);
		cpp.gridx = 1;
		cpp.gridy = 6;
		pnlPerf.add(formeMoy = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpp);
		cpp.gridx = 0;
		cpp.gridy = 7;
		pnlPerf.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLUE, 120, 23, CL_Translations.translateByID(86, CL_Application.m_sLang) + " (" + CL_Parameters.get("SPEEDUNIT") + ")"), cpp);
		cpp.gridx = 1;
		cpp.gridy = 7;
		pnlPerf.add(vitesseMoy = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpp);
		cpp.gridx = 0;
		cpp.gridy = 8;
		pnlPerf.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLUE, 120, 23, CL_Translations.translateByID(87, CL_Application.m_sLang) + " (" + CL_Parameters.get("SPEEDUNIT") + ")"), cpp);
		cpp.gridx = 1;
		cpp.gridy = 8;
		pnlPerf.add(vitMaxMoy = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpp);

		cpp.gridx = 0;
		cpp.gridy = 9;
		// Row 9 holds the performance count label; the spacer and the best and worst boxes follow
		// in rows 10 and up.
		pnlPerf.add(m_lbl_NumberPerf = CL_AWT.createLabel(FONT_ARIAL_BOLD_13, Color.MAGENTA, 90, 23, ""), cpp);

		// Panel Mens
		JPanel pnlMens = new JPanel();
		pnlMens.setLayout(new GridBagLayout());
		GridBagConstraints cpm = new GridBagConstraints();
		cpm.fill = GridBagConstraints.NONE;
		cpm.ipadx = 3;
		cpm.ipady = 3;
		cpm.gridx = 0;
		cpm.gridy = 0;
		// Empty caption cell so the header sits in column 1, above the value cells.
		pnlMens.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLUE, 120, 23, ""), cpm);
		cpm.gridx = 1;
		cpm.gridy = 0;
		// Uses the same translation ID as the first value header of the performance tab; this tab
		// has only one value column.
		pnlMens.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_13, Color.BLACK, 90, 23, CL_Translations.translateByID(78, CL_Application.m_sLang)), cpm);
		cpm.gridx = 0;
		cpm.gridy = 1;
		pnlMens.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLUE, 120, 23, CL_Translations.translateByID(103, CL_Application.m_sLang)), cpm);
		cpm.gridx = 1;
		cpm.gridy = 1;
		pnlMens.add(imcMoy = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpm);
		cpm.gridx = 0;
		cpm.gridy = 2;
		pnlMens.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLUE, 120, 23, CL_Translations.translateByID(102, CL_Application.m_sLang) + " (%)"), cpm);
		cpm.gridx = 1;
		cpm.gridy = 2;
		pnlMens.add(tgcMoy = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpm);
		cpm.gridx = 0;
		cpm.gridy = 3;
		pnlMens.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLUE, 120, 23, CL_Translations.translateByID(224, CL_Application.m_sLang) + " (%)"), cpm);
		cpm.gridx = 1;
		cpm.gridy = 3;
		pnlMens.add(h2OMoy = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpm);
		cpm.gridx = 0;
		cpm.gridy = 4;
		pnlMens.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLUE, 120, 23, CL_Translations.translateByID(225, CL_Application.m_sLang) + " (%)"), cpm);
		cpm.gridx = 1;
		cpm.gridy = 4;
		pnlMens.add(tmMoy = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpm);
		cpm.gridx = 0;
		cpm.gridy = 5;
		pnlMens.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLUE, 120, 23, CL_Translations.translateByID(100, CL_Application.m_sLang) + " (" + CL_Parameters.get("LONGUNIT") + ")"), cpm);
		cpm.gridx = 1;
		cpm.gridy = 5;
		pnlMens.add(tailleMoy = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpm);
		cpm.gridx = 0;
		cpm.gridy = 6;
		pnlMens.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLUE, 120, 23, CL_Translations.translateByID(195, CL_Application.m_sLang) + " (" + CL_Parameters.get("LONGUNIT") + ")"), cpm);
		cpm.gridx = 1;
		cpm.gridy = 6;
		pnlMens.add(tourTailleMoy = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpm);
		cpm.gridx = 0;
		cpm.gridy = 7;
		pnlMens.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLUE, 120, 23, CL_Translations.translateByID(99, CL_Application.m_sLang) + " (" + CL_Parameters.get("WEIGHTUNIT") + ")"), cpm);
		cpm.gridx = 1;
		cpm.gridy = 7;
		pnlMens.add(poidsMoy = CL_AWT.createLabel(FONT_ARIAL_BOLD_10, Color.BLACK, 90, 23, ""), cpm);
		cpm.gridx = 0;
		cpm.gridy = 8;
		// The measurement count sits in row 8; the spacer below is placed in row 10, so row 9
		// stays empty.
		pnlMens.add(m_lbl_NumberMens = CL_AWT.createLabel(FONT_ARIAL_BOLD_13, Color.MAGENTA, 90, 23, ""), cpm);

		// Green box for the best performance: a title and jump button on row 0, then two detail
		// lines written by computeStats.
		JPanel mostPerfPane = new JPanel();
		mostPerfPane.setBackground(new Color(153, 255, 153));
		mostPerfPane.setLayout(new GridBagLayout());
		GridBagConstraints c2 = new GridBagConstraints();
		c2.fill = GridBagConstraints.NONE;
		c2.ipadx = 3;
		c2.ipady = 3;
		c2.gridx = 0;
		c2.gridy = 0;
		// The title hugs the left edge and the button, set to EAST next, the right edge of the
		// same row.
		c2.anchor = GridBagConstraints.WEST;
		mostPerfPane.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_13, Color.BLACK, 260, 23, "[+] " + CL_Translations.translateByID(217, CL_Application.m_sLang)), c2);
		c2.gridx = 1;
		c2.gridy = 0;
		c2.anchor = GridBagConstraints.EAST;
		mostPerfPane.add(m_btnMostPerf = CL_AWT.createButton(this, FONT_ARIAL_PLAIN_10, Color.BLACK, 40, 23, ">", ""), c2);
		c2.gridx = 0;
		c2.gridy = 1;
		c2.gridwidth = 2;
		c2.anchor = GridBagConstraints.WEST;
		// Starts as a single space; computeStats sets it to the record's detail line, or to an
		// empty string when there is no record.
		mostPerfPane.add(lblMost1 = CL_AWT.createLabelI(" "), c2);
		c2.gridx = 0;
		c2.gridy = 2;
		c2.gridwidth = 2;
		c2.anchor = GridBagConstraints.WEST;
		mostPerfPane.add(lblMost2 = CL_AWT.createLabelI(" "), c2);

		// Red box for the worst performance, built the same way as the green box.
		JPanel lessPane = new JPanel();
		lessPane.setBackground(new Color(255, 130, 130));
		lessPane.setLayout(new GridBagLayout());
		GridBagConstraints c1 = new GridBagConstraints();
		c1.fill = GridBagConstraints.NONE;
		c1.ipadx = 3;
		c1.ipady = 3;
		c1.gridx = 0;
		c1.gridy = 0;
		c1.anchor = GridBagConstraints.WEST;
		lessPane.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_13, Color.BLACK, 260, 23, "[-] " + CL_Translations.translateByID(218, CL_Application.m_sLang)), c1);
		c1.gridx = 1;
		c1.gridy = 0;
		c1.anchor = GridBagConstraints.EAST;
		lessPane.add(m_btnLessPerf = CL_AWT.createButton(this, FONT_ARIAL_PLAIN_10, Color.BLACK, 40, 23, ">", ""), c1);
		c1.gridx = 0;
		c1.gridy = 1;
		c1.gridwidth = 2;
		c1.anchor = GridBagConstraints.WEST;
		lessPane.add(lblLess1 = CL_AWT.createLabelI(" "), c1);
		c1.gridx = 0;
		c1.gridy = 2;
		c1.gridwidth = 2;
		c1.anchor = GridBagConstraints.WEST;
		lessPane.add(lblLess2 = CL_AWT.createLabelI(" "), c1);
		cpp.gridx = 0;
		cpp.gridy = 10;
		// The spacer spans all three columns; the settings made here carry over to the two boxes
		// added next.
		cpp.gridwidth = 3;
		pnlPerf.add(new JLabel(" "), cpp);

		cpp.gridx = 0;
		cpp.gridy = 11;
		cpp.gridwidth = 3;
		// The best box covers rows 11 to 13; the worst box below keeps the same width and height,
		// so it starts at row 14.
		cpp.gridheight = 3;
		pnlPerf.add(mostPerfPane, cpp);

		cpp.gridx = 0;
		cpp.gridy = 14;
		pnlPerf.add(lessPane, cpp);

		// Green and red measurement boxes follow, built the same way as the performance boxes.
		JPanel mostWeightPane = new JPanel();
		mostWeightPane.setBackground(new Color(153, 255, 153));
		mostWeightPane.setLayout(new GridBagLayout());
		GridBagConstraints c4 = new GridBagConstraints();
		c4.fill = GridBagConstraints.NONE;
		c4.ipadx = 3;
		c4.ipady = 3;
		c4.gridx = 0;
		c4.gridy = 0;
		c4.anchor = GridBagConstraints.WEST;
		mostWeightPane.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_13, Color.BLACK, 260, 23, "[+] " + CL_Translations.translateByID(219, CL_Application.m_sLang)), c4);
		c4.gridx = 1;
		c4.gridy = 0;
		c4.anchor = GridBagConstraints.EAST;
		mostWeightPane.add(m_btnMostWeight = CL_AWT.createButton(this, FONT_ARIAL_PLAIN_10, Color.BLACK, 40, 23, ">", ""), c4);
		c4.gridx = 0;
		c4.gridy = 1;
		c4.gridwidth = 2;
		c4.anchor = GridBagConstraints.WEST;
		mostWeightPane.add(lblWeightMost1 = CL_AWT.createLabelI(" "), c4);
		c4.gridx = 0;
		c4.gridy = 2;
		c4.gridwidth = 2;
		c4.anchor = GridBagConstraints.WEST;
		mostWeightPane.add(lblWeightMost2 = CL_AWT.createLabelI(" "), c4);

		JPanel lessWeightPane = new JPanel();
		lessWeightPane.setBackground(new Color(255, 130, 130));
		lessWeightPane.setLayout(new GridBagLayout());
		GridBagConstraints c3 = new GridBagConstraints();
		c3.fill = GridBagConstraints.NONE;
		c3.ipadx = 3;
		c3.ipady = 3;
		c3.gridx = 0;
		c3.gridy = 0;
		c3.anchor = GridBagConstraints.WEST;
		lessWeightPane.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_13, Color.BLACK, 260, 23, "[-] " + CL_Translations.translateByID(220, CL_Application.m_sLang)), c3);
		c3.gridx = 1;
		c3.gridy = 0;
		c3.anchor = GridBagConstraints.EAST;
		lessWeightPane.add(m_btnLessWeight = CL_AWT.createButton(this, FONT_ARIAL_PLAIN_10, Color.BLACK, 40, 23, ">", ""), c3);
		c3.gridx = 0;
		c3.gridy = 1;
		c3.gridwidth = 2;
		c3.anchor = GridBagConstraints.WEST;
		lessWeightPane.add(lblWeightLess1 = CL_AWT.createLabelI(" "), c3);
		c3.gridx = 0;
		c3.gridy = 2;
		c3.gridwidth = 2;
		c3.anchor = GridBagConstraints.WEST;
		lessWeightPane.add(lblWeightLess2 = CL_AWT.createLabelI(" "), c3);
		cpm.gridx = 0;
		cpm.gridy = 10;
		cpm.gridwidth = 3;
		// Spacer and boxes use the same row numbers as in the performance tab, so both tabs line
		// up.
		pnlMens.add(new JLabel(" "), cpm);

		cpm.gridx = 0;
		cpm.gridy = 11;
		cpm.gridwidth = 3;
		cpm.gridheight = 3;
		pnlMens.add(mostWeightPane, cpm);

		cpm.gridx = 0;
		cpm.gridy = 14;
		pnlMens.add(lessWeightPane, cpm);

		// Tabbed pane
		tabbedPane = new JTabbedPane();
		tabbedPane.setFont(FONT_ARIAL_PLAIN_13);
		// The performance panel is the first tab and the measurement panel the second.
		tabbedPane.addTab(CL_Translations.translateByID(127, CL_Application.m_sLang), null, pnlPerf, null);
		tabbedPane.addTab(CL_Translations.translateByID(126, CL_Application.m_sLang), null, pnlMens, null);

		// Add panels to principal panel
		cvr.gridx = 0;
		cvr.gridy = 3;
		pnlViewRight.add(tabbedPane, cvr);

		// Principal panel
		add(pnlViewRight);
		// The jump buttons stay off until a compute finds a matching record; the compute branch
		// turns each one on or off.
		m_btnLessPerf.setEnabled(false);
		m_btnMostPerf.setEnabled(false);
		m_btnLessWeight.setEnabled(false);
		m_btnMostWeight.setEnabled(false);

	}

	/**
	 * Handles each source in its own branch; only refresh, today, previous, next, compute and a
	 * jump with a parsable date redraw the calendar. c1 is a scratch calendar used only by the
	 * four jump branches.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{

		Calendar c1 = null;
		// Presets only rewrite the two date fields; no statistics are computed until the compute
		// button is pressed.
		if (e.getSource() == m_cboPeriod)
		{
			if (m_cboPeriod.getSelectedIndex() == 1) // Week -1
			{
				// The shared calendar may still hold a date from an earlier action, so it is reset
				// to now first.
				calendar.setTime(new Date());

				// Sunday = 1
				if (m_controller.getParameterDlg().getFirstDayOfWeek() == 1)
				{
					// With a Monday start on a Sunday (DAY_OF_WEEK 1), rewinding by zero days and
					// then adding one would land on the next day, a week ahead; stepping back
					// seven days first avoids this.
					if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
					{
						calendar.add(Calendar.DAY_OF_YEAR, -7);
					}
				}
				// This rewinds to the Sunday of the current week (DAY_OF_WEEK is 1 for Sunday),
				// then adds getFirstDayOfWeek (0 Sunday, 1 Monday) to reach the configured first
				// day. With a Monday start (1) on a Wednesday (4), the shift is -3 + 1 = -2, giving
				// Monday; on a Sunday the step back of 7 above gives the Monday six days before.
				calendar.add(Calendar.DAY_OF_YEAR, -calendar.get(Calendar.DAY_OF_WEEK) + 1);
				// getFirstDayOfWeek is added as a day count, so 0 keeps Sunday and 1 moves to
				// Monday.
				calendar.add(Calendar.DAY_OF_YEAR, m_controller.getParameterDlg().getFirstDayOfWeek());

				// Start
				calendar.add(Calendar.DAY_OF_YEAR, -7);
				// Start is the first day of the previous week. Example: Monday start on a
				// Wednesday rewinds two days to this week's Monday, then seven more to last week's
				// Monday. Day and month are zero-padded and the month gets one added because
				// Calendar.MONTH is 0-based.
				m_txtStartDate.setText(CL_Date.inv(CL_Fcts.addZero(calendar.get(Calendar.DAY_OF_MONTH)) + "/" + CL_Fcts.addZero(calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR)));

				// End
				calendar.add(Calendar.DAY_OF_YEAR, 6);
				// End is six days after start, so the range holds seven days, from Monday to
				// Sunday in the Monday-start example.
				m_txtEndDate.setText(CL_Date.inv(CL_Fcts.addZero(calendar.get(Calendar.DAY_OF_MONTH)) + "/" + CL_Fcts.addZero(calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR)));
			}
			else if (m_cboPeriod.getSelectedIndex() == 2) // Week
			{
				// Same alignment as the previous-week preset but without the extra week back, so
				// the range is the current week.
				calendar.setTime(new Date());

				// Sunday = 1
				if (m_controller.getParameterDlg().getFirstDayOfWeek() == 1)
				{
					if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
					{
						calendar.add(Calendar.DAY_OF_YEAR, -7);
					}
				}
				calendar.add(Calendar.DAY_OF_YEAR, -calendar.get(Calendar.DAY_OF_WEEK) + 1);
				calendar.add(Calendar.DAY_OF_YEAR, m_controller.getParameterDlg().getFirstDayOfWeek());

				// Start is the aligned first day of the current week; the end below is six days
				// later.
				m_txtStartDate.setText(CL_Date.inv(CL_Fcts.addZero(calendar.get(Calendar.DAY_OF_MONTH)) + "/" + CL_Fcts.addZero(calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR)));

				calendar.add(Calendar.DAY_OF_YEAR, 6);
				m_txtEndDate.setText(CL_Date.inv(CL_Fcts.addZero(calendar.get(Calendar.DAY_OF_MONTH)) + "/" + CL_Fcts.addZero(calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR)));
			}
			else if (m_cboPeriod.getSelectedIndex() == 3) // Month -1
			{
				calendar.setTime(new Date());
				// Subtracting a month rolls the year back as needed: in the first month,
				// monthPrevious becomes 12 and yearPrevious the year before.
				calendar.add(Calendar.MONTH, -1);
				// Converted to a 1-based month number because the date strings and
				// getNumberOfDaysInMonth take 1 to 12.
				int monthPrevious = calendar.get(Calendar.MONTH) + 1;
				// Read after the subtraction so it goes with monthPrevious across a year boundary;
				// the end day below is that month's length from CL_Fcts.getNumberOfDaysInMonth.
				int yearPrevious = calendar.get(Calendar.YEAR);

				// Start
				m_txtStartDate.setText(CL_Date.inv("01/" + CL_Fcts.addZero(monthPrevious) + "/" + yearPrevious));

				// End
				m_txtEndDate.setText(CL_Date.inv(CL_Fcts.getNumberOfDaysInMonth(monthPrevious, yearPrevious) + "/" + CL_Fcts.addZero(monthPrevious) + "/" + yearPrevious));
			}
			else if (m_cboPeriod.getSelectedIndex() == 4) // Month
			{
				calendar.setTime(new Date());
				// Current month as 1 to 12; the range is from day 01 to the month's last day.
				int monthCurrent = calendar.get(Calendar.MONTH) + 1;
				int yearCurrent = calendar.get(Calendar.YEAR);

				// Start
				m_txtStartDate.setText(CL_Date.inv("01/" + CL_Fcts.addZero(monthCurrent) + "/" + yearCurrent));

				// End
				m_txtEndDate.setText(CL_Date.inv(CL_Fcts.getNumberOfDaysInMonth(monthCurrent, yearCurrent) + "/" + CL_Fcts.addZero(monthCurrent) + "/" + yearCurrent));
			}
			else if (m_cboPeriod.getSelectedIndex() == 5) // Year -1
			{
				calendar.setTime(new Date());
				// The previous year's range is built from fixed day and month strings, so no
				// calendar arithmetic is needed.
				int yearPrevious = calendar.get(Calendar.YEAR) - 1;

				// Start
				m_txtStartDate.setText(CL_Date.inv("01/01/" + yearPrevious));

				// End
				m_txtEndDate.setText(CL_Date.inv("31/12/" + yearPrevious));
			}
			else if (m_cboPeriod.getSelectedIndex() == 6) // Year
			{
				calendar.setTime(new Date());
				// The current-year range is the same as the default set in the constructor.
				int yearCurrent = calendar.get(Calendar.YEAR);

				// Start
				m_txtStartDate.setText(CL_Date.inv("01/01/" + yearCurrent));

				// End
				m_txtEndDate.setText(CL_Date.inv("31/12/" + yearCurrent));
			}
		} // Refresh
		else if (e.getSource() == refresh)
		{
			// Redraws the calendar for the month and year selected now, without changing the
			// statistics.
			displayCalendar();
		} // Less perf
		else if (e.getSource() == m_btnLessPerf)
		{
			if (bpLess != null)
			{
				try
				{
					// Only a non-null date is parsed; DATEFORMATddMMyyyy must match the form of
					// the record's date string, or the ParseException below is swallowed and
					// nothing changes.
					if (bpLess.getDate() != null)
					{
						c1 = new GregorianCalendar();
						c1.setTime(DATEFORMATddMMyyyy.parse(bpLess.getDate()));

						// Moves the combos to the record's month and year; if that year is not in
						// the list, setSelectedItem leaves the year unchanged.
						m_monthSelected.setSelectedIndex(c1.get(Calendar.MONTH));
						m_cboYears.setSelectedItem(c1.get(Calendar.YEAR) + "");
						// Tells CL_Day to show performances before the month is redrawn; the
						// weight branches set it false.
						CL_Day.m_bPerfs = true;
						displayCalendar();
					}
				}
				catch (ParseException e1)
				{
				}
			}
		} // More perf
		else if (e.getSource() == m_btnMostPerf)
		{
			if (bpMost != null)
			{
				try
				{
					// Same jump as the worst-performance branch, using the best-performance
					// record.
					if (bpMost.getDate() != null)
					{
						c1 = new GregorianCalendar();
						c1.setTime(DATEFORMATddMMyyyy.parse(bpMost.getDate()));

						m_monthSelected.setSelectedIndex(c1.get(Calendar.MONTH));
						m_cboYears.setSelectedItem(c1.get(Calendar.YEAR) + "");
						CL_Day.m_bPerfs = true;
						displayCalendar();
					}
				}
				catch (ParseException e1)
				{
				}
			}
		} // Less weight
		else if (e.getSource() == m_btnLessWeight)
		{
			if (bmLess != null)
			{
				if (bmLess != null)
				{
					try
					{
						c1 = new GregorianCalendar();
						// No null check on the date here; parse errors are swallowed as in the
						// performance branches.
						c1.setTime(DATEFORMATddMMyyyy.parse(bmLess.getDate()));

						m_monthSelected.setSelectedIndex(c1.get(Calendar.MONTH));
						m_cboYears.setSelectedItem(c1.get(Calendar.YEAR) + "");
						// False selects the measurement view in CL_Day before the redraw.
						CL_Day.m_bPerfs = false;
						displayCalendar();
					}
					catch (ParseException e1)
					{
					}
				}
			}
		} // More weight
		else if (e.getSource() == m_btnMostWeight)
		{
			if (bmMost != null)
			{
				if (bmMost != null)
				{
					try
					{
						c1 = new GregorianCalendar();
						// Jump to the best-measurement record's month, with the same parsing rules
						// as the worst-measurement branch.
						c1.setTime(DATEFORMATddMMyyyy.parse(bmMost.getDate()));

						m_monthSelected.setSelectedIndex(c1.get(Calendar.MONTH));
						m_cboYears.setSelectedItem(c1.get(Calendar.YEAR) + "");
						CL_Day.m_bPerfs = false;
						displayCalendar();
					}
					catch (ParseException e1)
					{
					}
				}
			}
		}
		// Today
		else if (e.getSource() == aujourdhui)
		{
			// calendar is shared with the period handler, which moves it, so it is set back to
			// the current date first.
			calendar.setTime(new Date());
			// Selects the current month and year; as with the jump buttons, a year missing from
			// the list leaves the year combo unchanged.
			m_monthSelected.setSelectedIndex(calendar.get(Calendar.MONTH));
			m_cboYears.setSelectedItem(calendar.get(Calendar.YEAR) + "");
			displayCalendar();
		} // Less
		else if (e.getSource() == moins)
		{
			// First month of the year
			if (m_monthSelected.getSelectedIndex() == 0)
			{
				// First year in the list: add the previous year
				if (m_cboYears.getSelectedIndex() == 0)
				{
					// In the first month of the first listed year, a record for minYear minus one
					// is added, so the new year becomes index 0 and index plus minYear in
					// displayCalendar still gives the right year.
					CL_Years.addRecord(new CL_BeanYear(CL_Years.minYear() - 1));
					// The combo is rebuilt from the stored list rather than by inserting one
					// entry, so its order always matches CL_Years.
					m_cboYears.removeAllItems();
					ArrayList<CL_BeanYear> alYears = CL_Years.selectAll();
					for (int i = 0; i < alYears.size(); i++)
					{
						m_cboYears.addItem(alYears.get(i).getYear() + "");
					}
					// Wrap to the last month of the newly added previous year.
					m_monthSelected.setSelectedIndex(m_monthSelected.getItemCount() - 1);
					m_cboYears.setSelectedIndex(0);
				}
				else
				{
					// Wrap from the first month to the last month of the year one entry earlier.
					m_monthSelected.setSelectedIndex(m_monthSelected.getItemCount() - 1);
					m_cboYears.setSelectedIndex(m_cboYears.getSelectedIndex() - 1);
				}
			}
			else
			{
				// Ordinary case: one month back within the same year.
				m_monthSelected.setSelectedIndex(m_monthSelected.getSelectedIndex() - 1);
			}
			// Also set inside displayCalendar, which runs right after.
			CL_Calendar.m_iPerf = 1;
			displayCalendar();
		} // More
		else if (e.getSource() == plus)
		{
			if (m_monthSelected.getSelectedIndex() == m_monthSelected.getItemCount() - 1)
			{
				// Last year in the list: add the next year
				if (m_cboYears.getSelectedIndex() == m_cboYears.getItemCount() - 1)
				{
					// In the last month of the last listed year, maxYear plus one is stored and
					// the combo reloaded, so the new year ends up last.
					CL_Years.addRecord(new CL_BeanYear(CL_Years.maxYear() + 1));
					m_cboYears.removeAllItems();
					ArrayList<CL_BeanYear> alYears = CL_Years.selectAll();
					for (int i = 0; i < alYears.size(); i++)
					{
						m_cboYears.addItem(alYears.get(i).getYear() + "");
					}
					// Wrap to the first month of the newly added last year.
					m_monthSelected.setSelectedIndex(0);
					m_cboYears.setSelectedIndex(m_cboYears.getItemCount() - 1);
				}
				else
				{
					m_monthSelected.setSelectedIndex(0);
					// Wrap from the last month to the first month of the next listed year.
					m_cboYears.setSelectedIndex(m_cboYears.getSelectedIndex() + 1);
				}
			}
			else
			{
				// Ordinary case: one month forward within the same year.
				m_monthSelected.setSelectedIndex(m_monthSelected.getSelectedIndex() + 1);
			}
			CL_Calendar.m_iPerf = 1;
			displayCalendar();
		} /*
			 * Compute summary
			 */
		else if (e.getSource() == m_btnCompute || e.getSource() == m_btnComputeMens)
		{
			// Turned false by any failed check below; statistics run only when both dates are
			// valid and in order.
			boolean ok = true;

			// Clears the preset so the combo no longer claims a period once the user computes; the
			// entry 0 event this can raise matches no period branch.
			m_cboPeriod.setSelectedIndex(0);
			// Colors are reset first so a field that was red from an earlier attempt clears once
			// it is fixed.
			m_txtStartDate.setBackground(Color.WHITE);
			m_txtEndDate.setBackground(Color.WHITE);
			// The raw field text is checked against the format from CL_Dateformat.getddMMyyyy; an
			// invalid field turns red.
			if (!CL_Date.isValid(m_txtStartDate.getText(), CL_Dateformat.getddMMyyyy()))
			{
				m_txtStartDate.setBackground(Color.RED);
				ok = false;
			}

			if (!CL_Date.isValid(m_txtEndDate.getText(), CL_Dateformat.getddMMyyyy()))
			{
				m_txtEndDate.setBackground(Color.RED);
				ok = false;
			}

			// Start > end ?
			try
			{
				// Runs only when both dates are valid, because the && stops first; equal dates
				// pass, since after is strict. A start later than the end marks both fields red.
				if (ok && CL_Dateformat.getddMMyyyy().parse(m_txtStartDate.getText()).after(CL_Dateformat.getddMMyyyy().parse(m_txtEndDate.getText())))
				{
					m_txtStartDate.setBackground(Color.RED);
					m_txtEndDate.setBackground(Color.RED);
					ok = false;
				}
			}
			catch (ParseException e1)
			{
			}

			if (ok)
			{
				// computeStats updates the four static records; the enable checks below depend on
				// those new values.
				computeStats();
				if (bpMost != null)
				{
					// Each jump button is enabled only while its record is non-null, so the
					// handlers above never see a stale null.
					m_btnMostPerf.setEnabled(true);
				}
				else
				{
					m_btnMostPerf.setEnabled(false);
				}

				if (bpLess != null)
				{
					m_btnLessPerf.setEnabled(true);
				}
				else
				{
					m_btnLessPerf.setEnabled(false);
				}

				if (bmMost != null)
				{
					m_btnMostWeight.setEnabled(true);
				}
				else
				{
					m_btnMostWeight.setEnabled(false);
				}

				if (bmLess != null)
				{
					m_btnLessWeight.setEnabled(true);
				}
				else
				{
					m_btnLessWeight.setEnabled(false);
				}

				displayCalendar(); // show perfs/mens
			}
		}

	}

	/**
	 * Reads the two date fields and the sport combo, fills every statistics label, then looks up
	 * the best and worst performance and measurement records. All work is inside one try that
	 * swallows any exception, so a failure partway leaves earlier labels updated and later ones as
	 * they were.
	 */
	public void computeStats()
	{
		try
		{
			// Sport filter comes from CL_Sport.selectIDBySport on the selected text, including "*"
			// when all sports are chosen; the field dates go through CL_Date.inv before the query.
			CL_BeanReportPerformance statsPerformances = CL_Performances.getStats(CL_Application.m_bp.getTri(), CL_Sport.selectIDBySport(m_cboSport.getSelectedItem().toString()),
					CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()));

			// Performances
			distanceMoy.setText(CL_Fcts.md(statsPerformances.getDistanceMoy() + "", 3));
			// Distance values are shown through CL_Fcts.md with 3 as its second argument; most
			// average labels below use the same call.
			distanceTot.setText(CL_Fcts.md(statsPerformances.getDistanceTot() + "", 3));
			// Time totals and averages are floats shown as HH:mm:ss through CL_Fcts.floatTohhmmss.
			timeTot.setText(CL_Fcts.floatTohhmmss(statsPerformances.getTimeTot()) + "");
			timeMoy.setText(CL_Fcts.floatTohhmmss(statsPerformances.getTimeMoy()) + "");
			pulsationMoy.setText(CL_Fcts.md(statsPerformances.getPulsationMoy() + "", 3));
			cibleTot.setText(CL_Fcts.floatTohhmmss(statsPerformances.getCibleTot()) + "");
			cibleMoy.setText(CL_Fcts.floatTohhmmss(statsPerformances.getCibleMoy()) + "");
			consoMoy.setText(CL_Fcts.md((statsPerformances.getConsommationMoy()) + "", 3));
			// The int cast cuts the decimals rather than rounding, so 1234.9 shows as 1234.
			consoTot.setText((int) (statsPerformances.getConsommationTot()) + "");
			formeMoy.setText(CL_Fcts.md(statsPerformances.getFormeMoy() + "", 3));
			vitesseMoy.setText(CL_Fcts.md(statsPerformances.getSpeedMoy() + "", 3));
			vitMaxMoy.setText(CL_Fcts.md(statsPerformances.getSpeedMaxMoy() + "", 3));
			// Shown with a "> " prefix, the same as the measurement count.
			m_lbl_NumberPerf.setText("> " + statsPerformances.getCount());

			// Find summaries
			if (m_cboSport.getSelectedIndex() == 0)
			{
				// LESSPERF is parsed on every branch test; a value that is not an integer throws,
				// the outer catch ends the method, and the labels below stay as they were.
				if (Integer.parseInt(CL_Parameters.get("LESSPERF")) == DISTANCE)
				{
					bpLess = CL_Performances.getWorse(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), DISTANCE);
				}
				else if (Integer.parseInt(CL_Parameters.get("LESSPERF")) == TIME)
				{
					bpLess = CL_Performances.getWorse(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), TIME);
				}
				else if (Integer.parseInt(CL_Parameters.get("LESSPERF")) == PULSE)
				{
					bpLess = CL_Performances.getWorse(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), PULSE);
				}
				else if (Integer.parseInt(CL_Parameters.get("LESSPERF")) == ZONECIBLE)
				{
					bpLess = CL_Performances.getWorse(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), ZONECIBLE);
				}
				else if (Integer.parseInt(CL_Parameters.get("LESSPERF")) == CONSO)
				{
					bpLess = CL_Performances.getWorse(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), CONSO);
				}
				else if (Integer.parseInt(CL_Parameters.get("LESSPERF")) == FORM)
				{
					bpLess = CL_Performances.getWorse(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), FORM);
				}
				else if (Integer.parseInt(CL_Parameters.get("LESSPERF")) == SPEED)
				{
					bpLess = CL_Performances.getWorse(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), SPEED);
				}
				else if (Integer.parseInt(CL_Parameters.get("LESSPERF")) == SPEEDMAX)
				{
					// If LESSPERF matches none of the eight criteria, bpLess keeps the record from
					// the previous compute.
					bpLess = CL_Performances.getWorse(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), SPEEDMAX);
				}
			}
			else
			{
				// Same eight criteria as above, with the search limited to the selected sport's
				// text.
				if (Integer.parseInt(CL_Parameters.get("LESSPERF")) == DISTANCE)
				{
					bpLess = CL_Performances.getWorseBySport(m_cboSport.getSelectedItem().toString(), CL_Date.inv(m_txtStartDate.getText()),
							CL_Date.inv(m_txtEndDate.getText()), DISTANCE);
				}
				else if (Integer.parseInt(CL_Parameters.get("LESSPERF")) == TIME)
				{
					bpLess = CL_Performances.getWorseBySport(m_cboSport.getSelectedItem().toString(), CL_Date.inv(m_txtStartDate.getText()),
							CL_Date.inv(m_txtEndDate.getText()), TIME);
				}
				else if (Integer.parseInt(CL_Parameters.get("LESSPERF")) == PULSE)
				{
					bpLess = CL_Performances.getWorseBySport(m_cboSport.getSelectedItem().toString(), CL_Date.inv(m_txtStartDate.getText()),
							CL_Date.inv(m_txtEndDate.getText()), PULSE);
				}
				else if (Integer.parseInt(CL_Parameters.get("LESSPERF")) == ZONECIBLE)
				{
					bpLess = CL_Performances.getWorseBySport(m_cboSport.getSelectedItem().toString(), CL_Date.inv(m_txtStartDate.getText()),
							CL_Date.inv(m_txtEndDate.getText()), ZONECIBLE);
				}
				else if (Integer.parseInt(CL_Parameters.get("LESSPERF")) == CONSO)
				{
					bpLess = CL_Performances.getWorseBySport(m_cboSport.getSelectedItem().toString(), CL_Date.inv(m_txtStartDate.getText()),
							CL_Date.inv(m_txtEndDate.getText()), CONSO);
				}
				else if (Integer.parseInt(CL_Parameters.get("LESSPERF")) == FORM)
				{
					bpLess = CL_Performances.getWorseBySport(m_cboSport.getSelectedItem().toString(), CL_Date.inv(m_txtStartDate.getText()),
							CL_Date.inv(m_txtEndDate.getText()), FORM);
				}
				else if (Integer.parseInt(CL_Parameters.get("LESSPERF")) == SPEED)
				{
					bpLess = CL_Performances.getWorseBySport(m_cboSport.getSelectedItem().toString(), CL_Date.inv(m_txtStartDate.getText()),
							CL_Date.inv(m_txtEndDate.getText()), SPEED);
				}
				else if (Integer.parseInt(CL_Parameters.get("LESSPERF")) == SPEEDMAX)
				{
					bpLess = CL_Performances.getWorseBySport(m_cboSport.getSelectedItem().toString(), CL_Date.inv(m_txtStartDate.getText()),
							CL_Date.inv(m_txtEndDate.getText()), SPEEDMAX);
				}
			}
			// The best record uses the MOSTPERF parameter, with the same all-sports versus
			// single-sport split as the worst record.
			if (m_cboSport.getSelectedIndex() == 0)
			{
				// Each branch passes the matching constant, so the chosen criterion goes straight
				// into getBetter.
				if (Integer.parseInt(CL_Parameters.get("MOSTPERF")) == DISTANCE)
				{
					bpMost = CL_Performances.getBetter(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), DISTANCE);
				}
				else if (Integer.parseInt(CL_Parameters.get("MOSTPERF")) == TIME)
				{
					bpMost = CL_Performances.getBetter(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), TIME);
				}
				else if (Integer.parseInt(CL_Parameters.get("MOSTPERF")) == PULSE)
				{
					bpMost = CL_Performances.getBetter(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), PULSE);
				}
				else if (Integer.parseInt(CL_Parameters.get("MOSTPERF")) == ZONECIBLE)
				{
					bpMost = CL_Performances.getBetter(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), ZONECIBLE);
				}
				else if (Integer.parseInt(CL_Parameters.get("MOSTPERF")) == CONSO)
				{
					bpMost = CL_Performances.getBetter(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), CONSO);
				}
				else if (Integer.parseInt(CL_Parameters.get("MOSTPERF")) == FORM)
				{
					bpMost = CL_Performances.getBetter(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), FORM);
				}
				else if (Integer.parseInt(CL_Parameters.get("MOSTPERF")) == SPEED)
				{
					bpMost = CL_Performances.getBetter(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), SPEED);
				}
				else if (Integer.parseInt(CL_Parameters.get("MOSTPERF")) == SPEEDMAX)
				{
					bpMost = CL_Performances.getBetter(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), SPEEDMAX);
				}
			}
			else
			{
				// Sport-limited variant of the best-record search, using getBetterBySport.
				if (Integer.parseInt(CL_Parameters.get("MOSTPERF")) == DISTANCE)
				{
					bpMost = CL_Performances.getBetterBySport(m_cboSport.getSelectedItem().toString(), CL_Date.inv(m_txtStartDate.getText()),
							CL_Date.inv(m_txtEndDate.getText()), DISTANCE);
				}
				else if (Integer.parseInt(CL_Parameters.get("MOSTPERF")) == TIME)
				{
					bpMost = CL_Performances.getBetterBySport(m_cboSport.getSelectedItem().toString(), CL_Date.inv(m_txtStartDate.getText()),
							CL_Date.inv(m_txtEndDate.getText()), TIME);
				}
				else if (Integer.parseInt(CL_Parameters.get("MOSTPERF")) == PULSE)
				{
					bpMost = CL_Performances.getBetterBySport(m_cboSport.getSelectedItem().toString(), CL_Date.inv(m_txtStartDate.getText()),
							CL_Date.inv(m_txtEndDate.getText()), PULSE);
				}
				else if (Integer.parseInt(CL_Parameters.get("MOSTPERF")) == ZONECIBLE)
				{
					bpMost = CL_Performances.getBetterBySport(m_cboSport.getSelectedItem().toString(), CL_Date.inv(m_txtStartDate.getText()),
							CL_Date.inv(m_txtEndDate.getText()), ZONECIBLE);
				}
				else if (Integer.parseInt(CL_Parameters.get("MOSTPERF")) == CONSO)
				{
					bpMost = CL_Performances.getBetterBySport(m_cboSport.getSelectedItem().toString(), CL_Date.inv(m_txtStartDate.getText()),
							CL_Date.inv(m_txtEndDate.getText()), CONSO);
				}
				else if (Integer.parseInt(CL_Parameters.get("MOSTPERF")) == FORM)
				{
					bpMost = CL_Performances.getBetterBySport(m_cboSport.getSelectedItem().toString(), CL_Date.inv(m_txtStartDate.getText()),
							CL_Date.inv(m_txtEndDate.getText()), FORM);
				}
				else if (Integer.parseInt(CL_Parameters.get("MOSTPERF")) == SPEED)
				{
					bpMost = CL_Performances.getBetterBySport(m_cboSport.getSelectedItem().toString(), CL_Date.inv(m_txtStartDate.getText()),
							CL_Date.inv(m_txtEndDate.getText()), SPEED);
				}
				else if (Integer.parseInt(CL_Parameters.get("MOSTPERF")) == SPEEDMAX)
				{
					bpMost = CL_Performances.getBetterBySport(m_cboSport.getSelectedItem().toString(), CL_Date.inv(m_txtStartDate.getText()),
							CL_Date.inv(m_txtEndDate.getText()), SPEEDMAX);
				}
			}

			// Mens
			CL_BeanReportMeasurement statsMeasurements = CL_Measurements.getStats(CL_Application.m_bp.getTri(), CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()));
			// Measurement stats use the same sort value and dates but no sport filter, so the
			// sport combo does not affect this tab.
			imcMoy.setText(CL_Fcts.md(statsMeasurements.getImcMoy() + "", 3));
			tgcMoy.setText(CL_Fcts.md(statsMeasurements.getTgcMoy() + "", 3));
			h2OMoy.setText(CL_Fcts.md(statsMeasurements.getH2OMoy() + "", 3));
			tmMoy.setText(CL_Fcts.md(statsMeasurements.getMusclesMoy() + "", 3));
			tailleMoy.setText(CL_Fcts.md(statsMeasurements.getTailleMoy() + "", 3));
			tourTailleMoy.setText(CL_Fcts.md(statsMeasurements.getTourTailleMoy() + "", 3));
			poidsMoy.setText(CL_Fcts.md(statsMeasurements.getWeightMoy() + "", 3));
			// Count of measurements in the range, shown after "> ".
			m_lbl_NumberMens.setText("> " + statsMeasurements.getCount());

			// Min/Max Weight
			if (Integer.parseInt(CL_Parameters.get("LESSWEIGHT")) == IMC)
			{
				// LESSWEIGHT picks one of seven measurement criteria; as with performances, an
				// unmatched value keeps the previous bmLess.
				bmLess = CL_Measurements.getWorse(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), IMC);
			}
			else if (Integer.parseInt(CL_Parameters.get("LESSWEIGHT")) == TFAT)
			{
				bmLess = CL_Measurements.getWorse(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), TFAT);
			}
			else if (Integer.parseInt(CL_Parameters.get("LESSWEIGHT")) == TH2O)
			{
				bmLess = CL_Measurements.getWorse(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), TH2O);
			}
			else if (Integer.parseInt(CL_Parameters.get("LESSWEIGHT")) == TMUSCLES)
			{
				bmLess = CL_Measurements.getWorse(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), TMUSCLES);
			}
			else if (Integer.parseInt(CL_Parameters.get("LESSWEIGHT")) == TAILLE)
			{
				bmLess = CL_Measurements.getWorse(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), TAILLE);
			}
			else if (Integer.parseInt(CL_Parameters.get("LESSWEIGHT")) == TOURTAILLE)
			{
				bmLess = CL_Measurements.getWorse(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), TOURTAILLE);
			}
			else if (Integer.parseInt(CL_Parameters.get("LESSWEIGHT")) == WEIGHT)
			{
				bmLess = CL_Measurements.getWorse(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), WEIGHT);
			}

			if (Integer.parseInt(CL_Parameters.get("MOSTWEIGHT")) == IMC)
			{
				// MOSTWEIGHT picks the criterion for the best measurement record, with no sport
				// filter.
				bmMost = CL_Measurements.getBetter(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), IMC);
			}
			else if (Integer.parseInt(CL_Parameters.get("MOSTWEIGHT")) == TFAT)
			{
				bmMost = CL_Measurements.getBetter(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), TFAT);
			}
			else if (Integer.parseInt(CL_Parameters.get("MOSTWEIGHT")) == TH2O)
			{
				bmMost = CL_Measurements.getBetter(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), TH2O);
			}
			else if (Integer.parseInt(CL_Parameters.get("MOSTWEIGHT")) == TMUSCLES)
			{
				bmMost = CL_Measurements.getBetter(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), TMUSCLES);
			}
			else if (Integer.parseInt(CL_Parameters.get("MOSTWEIGHT")) == TAILLE)
			{
				bmMost = CL_Measurements.getBetter(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), TAILLE);
			}
			else if (Integer.parseInt(CL_Parameters.get("MOSTWEIGHT")) == TOURTAILLE)
			{
				bmMost = CL_Measurements.getBetter(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), TOURTAILLE);
			}
			else if (Integer.parseInt(CL_Parameters.get("MOSTWEIGHT")) == WEIGHT)
			{
				bmMost = CL_Measurements.getBetter(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), WEIGHT);
			}

			// Display summaries
			// Perf
			if (bpMost != null)
			{
				// First line: date, or a dash placeholder when CL_Date.inv returns null, then
				// distance with its unit, time, heart rate and target-zone time.
				lblMost1.setText(IsDateNull(CL_Date.inv(bpMost.getDate())) + " >> " + CL_Fcts.md(bpMost.getDistance() + "", 3) + " " + CL_Parameters.get("DISTANCEUNIT") + ", " + CL_Fcts.floatTohhmmss(bpMost.getTime()) + ", " + bpMost.getPulsation() + " p/min, "
						+ CL_Fcts.floatTohhmmss(bpMost.getCible()) + ", ");
				// The leading spaces push the second line's "" marker under the first line's text;
				// consumption, form, both speeds and the sport name follow, with a dash
				// placeholder when the sport lookup returns an empty string.
				lblMost2.setText("                   >> " + bpMost.getConsommation() + " kcal," + bpMost.getForme() + ", " + CL_Fcts.md(bpMost.getSpeed() + "", 3) + " " + CL_Parameters.get("SPEEDUNIT") + ", " + CL_Fcts.md(bpMost.getSpeedMax() + "", 3) + " " + CL_Parameters.get("SPEEDUNIT") + ", " + IsSportEmpty(CL_Sport.selectSportByID(bpMost.getSport())));
			}
			else
			{
				// Clears both lines when no best record was found, so an old record is not left on
				// screen.
				lblMost1.setText("");
				lblMost2.setText("");
			}

			if (bpLess != null)
			{
				// Same two-line layout as the best record, filled from bpLess.
				lblLess1.setText(IsDateNull(CL_Date.inv(bpLess.getDate())) + " >> " + CL_Fcts.md(bpLess.getDistance() + "", 3) + " " + CL_Parameters.get("DISTANCEUNIT") + ", " + CL_Fcts.floatTohhmmss(bpLess.getTime()) + ", " + bpLess.getPulsation() + " p/min, "
						+ CL_Fcts.floatTohhmmss(bpLess.getCible()) + ", ");
				lblLess2.setText("                   >> " + bpLess.getConsommation() + " kcal," + bpLess.getForme() + ", " + CL_Fcts.md(bpLess.getSpeed() + "", 3) + " " + CL_Parameters.get("SPEEDUNIT") + ", " + CL_Fcts.md(bpLess.getSpeedMax() + "", 3) + " " + CL_Parameters.get("SPEEDUNIT") + ", "
						+ IsSportEmpty(CL_Sport.selectSportByID(bpLess.getSport())));
			}
			else
			{
				// No worst record: both detail lines are emptied.
				lblLess1.setText("");
				lblLess2.setText("");
			}
			// Weight
			if (bmMost != null)
			{
				// Each value is formatted once and reused in the two lines below.
				String strImc = CL_Fcts.md(bmMost.getImc() + "", 3);
				String strTgc = CL_Fcts.md(bmMost.getTgc() + "", 3);
				String strH2O = CL_Fcts.md(bmMost.getH2O() + "", 3);
				String strMuscles = CL_Fcts.md(bmMost.getMuscles() + "", 3);
				String strTaille = CL_Fcts.md(bmMost.getTaille() + "", 3);
				String strTourTaille = CL_Fcts.md(bmMost.getTourTaille() + "", 3);
				String strWeight = CL_Fcts.md(bmMost.getWeight() + "", 3);

				// Moment, IMC, TGC, H2O, muscles
				String sMost1 = IsDateNull(CL_Date.inv(bmMost.getDate())) + " >> " + getMomentText(bmMost.getMoment()) + ", " + strImc + ", " + strTgc + "%" + ", " + strH2O + "%" + ", "
						+ strMuscles + "%";
				// Mens
				String sMost2 = "                   >> " + strTourTaille + " " + CL_Parameters.get("LONGUNIT") + ", " + strTaille + " " + CL_Parameters.get("LONGUNIT") + ", " + strWeight + " " + CL_Parameters.get("WEIGHTUNIT");
				// First line: date, moment text, BMI, then three percentages; second line: waist,
				// height and weight with units from CL_Parameters.
				lblWeightMost1.setText(sMost1);
				lblWeightMost2.setText(sMost2);
			}
			else
			{
				// No best measurement record: both lines are emptied.
				lblWeightMost1.setText("");
				lblWeightMost2.setText("");
			}

			if (bmLess != null)
			{
				// Same formatting as the best measurement record, applied to bmLess.
				String strImc = CL_Fcts.md(bmLess.getImc() + "", 3);
				String strTgc = CL_Fcts.md(bmLess.getTgc() + "", 3);
				String strH2O = CL_Fcts.md(bmLess.getH2O() + "", 3);
				String strMuscles = CL_Fcts.md(bmLess.getMuscles() + "", 3);
				String strTaille = CL_Fcts.md(bmLess.getTaille() + "", 3);
				String strTourTaille = CL_Fcts.md(bmLess.getTourTaille() + "", 3);
				String strWeight = CL_Fcts.md(bmLess.getWeight() + "", 3);

				// Moment, IMC, TGC, H2O, muscles
				String sLess1 = IsDateNull(CL_Date.inv(bmLess.getDate())) + " >> " + getMomentText(bmLess.getMoment()) + ", " + strImc + ", " + strTgc + "%" + ", " + strH2O + "%" + ", "
						+ strMuscles + "%";
				// Mens
				String sLess2 = "                   >> " + strTourTaille + " " + CL_Parameters.get("LONGUNIT") + ", " + strTaille + " " + CL_Parameters.get("LONGUNIT") + ", " + strWeight + " " + CL_Parameters.get("WEIGHTUNIT");
				// Written in the same two-line layout as the best measurement box.
				lblWeightLess1.setText(sLess1);
				lblWeightLess2.setText(sLess2);
			}
			else
			{
				// No worst measurement record: both lines are emptied.
				lblWeightLess1.setText("");
				lblWeightLess2.setText("");
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Maps a stored moment code to text: 1 to 3 return translations, while 0 and any other value
	 * return the same dash placeholder.
	 */
	private String getMomentText(int _iValue)
	{
		switch (_iValue)
		{
		case 0:
			return "-----------";
		case 1:
			return CL_Translations.translateByID(267, CL_Application.m_sLang);
		case 2:
			return CL_Translations.translateByID(268, CL_Application.m_sLang);
		case 3:
			return CL_Translations.translateByID(269, CL_Application.m_sLang);
		}
		return "-----------";
	}

	/**
	 * Turns a null date string into a dashed dd/MM/yyyy-shaped placeholder; any other string,
	 * including an empty one, is returned unchanged.
	 */
	private String IsDateNull(String _sValue)
	{
		if (_sValue == null)
		{
			return "--/--/----";
		}
		return _sValue;
	}

	/**
	 * Only the empty string is replaced, by a five-dash placeholder; other text passes through.
	 */
	private String IsSportEmpty(String _sValue)
	{
		if (_sValue.equals(""))
		{
			return "-----";
		}
		return _sValue;
	}

	/**
	 * Month is index plus one, 1 to 12; year is index plus CL_Years.minYear(), so with a list
	 * starting at year Y, index 2 gives Y plus 2. The new CL_Month replaces the one in the main
	 * view's calendar, which is then repainted.
	 */
	public void displayCalendar()
	{
		CL_Calendar.m_iPerf = 1;
		CL_Month month = new CL_Month(m_controller, (m_monthSelected.getSelectedIndex() + 1), (m_cboYears.getSelectedIndex() + CL_Years.minYear()));
		CL_Application.m_view.getCalendar().setMonth(month);
		CL_Application.m_view.getCalendar().repaint();
	}

	/**
	 * Rebuilds the sport list with "*" first; adding the first item to the emptied combo selects
	 * it, so the filter returns to all sports.
	 */
	public void refresh()
	{
		m_cboSport.removeAllItems();
		ArrayList<CL_BeanSport> al = CL_Sport.selectAll();
		m_cboSport.addItem("*");
		for (int i = 0; i < al.size(); i++)
		{
			m_cboSport.addItem(al.get(i).getText());
		}
	}

	/**
	 * Moves the combos to the month and year of the given date and redraws; a year not in the list
	 * leaves the year combo unchanged.
	 */
	public void setCalendar(Date _d)
	{
		Calendar c = new GregorianCalendar();
		c.setTime(_d);
		m_monthSelected.setSelectedIndex(c.get(Calendar.MONTH));
		m_cboYears.setSelectedItem(c.get(Calendar.YEAR) + "");
		displayCalendar();
	}

	/**
	 * The average getters read back the text computeStats wrote into each label, so they reflect
	 * the last compute and turn the formatted text back into a float.
	 */
	public float getDistanceMoy()
	{
		return CL_Convert.StoF(distanceMoy.getText());
	}

	public float getConsommationMoy()
	{
		return CL_Convert.StoF(consoMoy.getText());
	}

	/**
	 * Target-zone and time averages are stored as HH:mm:ss text, so they are converted with
	 * hhmmssToFloat rather than StoF.
	 */
	public float getCibleMoy()
	{
		return CL_Fcts.hhmmssToFloat(cibleMoy.getText());
	}

	public float getTimeMoy()
	{
		return CL_Fcts.hhmmssToFloat(timeMoy.getText());
	}

	public float getPulsationMoy()
	{
		return CL_Convert.StoF(pulsationMoy.getText());
	}

	public float getFormeMoy()
	{
		return CL_Convert.StoF(formeMoy.getText());
	}

	public float getSpeedMoy()
	{
		return CL_Convert.StoF(vitesseMoy.getText());
	}

	public float getSpeedMaxMoy()
	{
		return CL_Convert.StoF(vitMaxMoy.getText());
	}

	public float getImcMoy()
	{
		return CL_Convert.StoF(imcMoy.getText());
	}

	public float getTgcMoy()
	{
		return CL_Convert.StoF(tgcMoy.getText());
	}

	public float getTH2OMoy()
	{
		return CL_Convert.StoF(h2OMoy.getText());
	}

	public float getTMMMoy()
	{
		return CL_Convert.StoF(tmMoy.getText());
	}

	public float getTourTailleMoy()
	{
		return CL_Convert.StoF(tourTailleMoy.getText());
	}

	public float getWeightMoy()
	{
		return CL_Convert.StoF(poidsMoy.getText());
	}

	/**
	 * Writes the text as given, with no check or CL_Date.inv conversion; the compute branch
	 * validates it later.
	 */
	public void setStartDate(String _txtStartDate)
	{
		m_txtStartDate.setText(_txtStartDate);
	}

	public void setEndDate(String _txtEndDate)
	{
		m_txtEndDate.setText(_txtEndDate);
	}

	/**
	 * Selects by sport text; a value not in the list leaves the selection unchanged.
	 */
	public void setSport(String value)
	{
		m_cboSport.setSelectedItem(value);
	}

	/**
	 * Returns the combo index, not a sport ID: 0 means "*", all sports.
	 */
	public int getSport()
	{
		return m_cboSport.getSelectedIndex();
	}

	public void setPeriod(int value)
	{
		m_cboPeriod.setSelectedIndex(0);
	}

	/**
	 * Sets the bar back to zero and refreshes its look with updateUI.
	 */
	public void resetProgress()
	{
		progressbar.setValue(0);
		progressbar.updateUI();
	}

	public void setValueProgress(int value)
	{
		progressbar.setValue(value);
	}

	/**
	 * Returns the month's translated display text, not its number.
	 */
	public String getMonthCalendar()
	{
		return m_monthSelected.getSelectedItem().toString();
	}

	/**
	 * Parses the selected year text; the entries are built from integer years, so this gives the
	 * year shown.
	 */
	public int getYearCalendar()
	{
		return Integer.parseInt(m_cboYears.getSelectedItem().toString());
	}
}
