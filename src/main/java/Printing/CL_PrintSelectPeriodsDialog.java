/*
 * A modal Swing dialog that collects a date range and, for some print types, a sport and a period,
 * then loads the matching records and shows them as an HTML table in a print preview. The print
 * type given to the constructor is fixed for the dialog's life, and every method branches on it.
 * The constructor builds only the inputs that type needs and fills them from the values saved in
 * CL_Parameters. Pressing Print checks the dates, saves the inputs back, loads one list through
 * retrieveDatas, then builds the page through getEditor and getHTML and opens CL_PreviewByDialog
 * on it.
 */
package Printing;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Measurements;
import Application.Model.CL_Parameters;
import Application.Model.CL_Performances;
import Application.Model.CL_ReportMeasurements;
import Application.Model.CL_ReportPerformances;
import Application.Model.CL_Sport;
import Application.Model.CL_Translations;

import Bean.CL_BeanMeasurement;
import Bean.CL_BeanPerformance;
import Bean.CL_BeanReportMeasurement;
import Bean.CL_BeanReportPerformance;
import Bean.CL_BeanSport;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Date;
import Util.CL_Dateformat;
import Util.CL_Fcts;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Listens to its own two buttons: actionPerformed tells them apart by comparing the event source
 * with m_btnPrint and m_btnCancel.
 */
public class CL_PrintSelectPeriodsDialog extends JDialog implements CL_Constants, ActionListener, Serializable
{
	// ************************************************************************************************************************
	// Properties
	// ************************************************************************************************************************
	/** Unique id seriable */
	private final static long serialVersionUID	= 4790804931016682934L;
	/** Controller */
	private CL_Controller m_controller			= null;
	/** Type de l'impression */
	public final static String PRINT_PERF		= "perfs";
	/**
	 * The type decides the rows of the input grid: PRINT_PERF has dates and sport, PRINT_PERFMT
	 * has dates, sport and period, PRINT_MEAS has dates only, and PRINT_MEASMT has dates and
	 * period.
	 */
	public final static String PRINT_PERFMT		= "perfsMT";
	public final static String PRINT_MEAS		= "meas";
	public final static String PRINT_MEASMT		= "measMT";
	/** Imprimer */
	private JButton m_btnPrint					= null;
	/** Annuler */
	private JButton m_btnCancel					= null;
	/** La combo des sports */
	private JComboBox m_cboSport				= null;
	/** La combo des periodes */
	private JComboBox m_cboPeriod				= null;
	/** Le type d'impression */
	private String m_sType						= null;
	/** Date de début */
	private JFormattedTextField m_txtStartDate	= null;
	/** Date de fin */
	private JFormattedTextField m_txtEndDate	= null;
	/** L'arraylist des datas */
	private ArrayList<CL_BeanPerformance> m_alPerformance = null; 
	/**
	 * Only the list matching m_sType is filled, by retrieveDatas, and only that list is read by
	 * getHTML. The other three stay null.
	 */
	private ArrayList<CL_BeanReportPerformance> m_alPerformanceMT = null;
	private ArrayList<CL_BeanMeasurement> m_alMeasurement = null;
	private ArrayList<CL_BeanReportMeasurement> m_alMeasurementMT = null;
	/** La fenetre de print */
	private CL_PreviewByDialog printView = null;
	
	/**
	 * Constructeur.
	 */
	public CL_PrintSelectPeriodsDialog(CL_Controller _controller, String _type)
	{
		// mise en place de la fenetre
		setFont(FONT_ARIAL_PLAIN_13);
		// The title and every label come from CL_Translations in the language held in
		// CL_Application.m_sLang, so the text follows the language chosen in the application.
		setTitle(CL_Translations.translateByID(228, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		// Because the dialog is modal, a caller's setVisible(true) blocks until the dialog is
		// hidden by Print or Cancel.
		setModal(true);

		// init
		m_controller = _controller;
		// The type must not be null, since every branch calls equals on it. It should be one of
		// the four PRINT_ constants, because only those get combos and HTML.
		m_sType = _type;
		
		// content pane
		JPanel pnlC = new JPanel();
		// Each grid row holds a label and a field. The count is two date rows, plus one for the
		// sport on performance types, plus one for the period on report types; for example,
		// PRINT_PERFMT gives 2 + 1 + 1 = 4 rows.
		if (m_sType.equals(PRINT_MEAS)) pnlC.setLayout(new GridLayout(2, 2, 3, 3));
		else if (m_sType.equals(PRINT_MEASMT) || m_sType.equals(PRINT_PERF)) pnlC.setLayout(new GridLayout(3, 2, 3, 3));
		else pnlC.setLayout(new GridLayout(4, 2, 3, 3));

		// date debut
		pnlC.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_16, Color.BLUE, 180, 30, CL_Translations.translateByID(231, CL_Application.m_sLang)));
		// The mask takes digits only, laid out as day/month/year, which matches the ddMMyyyy
		// format used to validate and parse the text in actionPerformed.
		pnlC.add(m_txtStartDate = CL_AWT.createMaskedTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 150, 30, "##/##/####"));

		// date fin
		pnlC.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_16, Color.BLUE, 180, 30, CL_Translations.translateByID(232, CL_Application.m_sLang)));
		pnlC.add(m_txtEndDate = CL_AWT.createMaskedTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 150, 30, "##/##/####"));
		
		// ajout de la combo des sports pour les perfs uniquement
		if (m_sType.equals(PRINT_PERF) || m_sType.equals(PRINT_PERFMT))
		{
			pnlC.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_16, Color.BLUE, 180, 30, CL_Translations.translateByID(94, CL_Application.m_sLang)));
			// m_cboSport is created only on this path. For measurement types it stays null, so
			// every later use is guarded by the same type test.
			pnlC.add(m_cboSport = CL_AWT.createCombo(FONT_ARIAL_BOLD_16, Color.BLACK, 150, 30, false));
			
			// init de la combo des sports
			ArrayList<CL_BeanSport> al = CL_Sport.selectAll();
			m_cboSport.removeAllItems();
			// "*" sits at index 0 and stands for all sports; retrieveDatas checks for index 0 to
			// choose the unfiltered query.
			m_cboSport.addItem("*");
			// Sport texts follow "*", so sport i of the list sits at combo index i + 1. The text,
			// not an id, is later passed as the sport filter.
			for (int i = 0; i < al.size(); i++) m_cboSport.addItem((al.get(i)).getText());
		}

		// ajout de la combo des periodes pour les mt
		if (m_sType.equals(PRINT_PERFMT) || m_sType.equals(PRINT_MEASMT))
		{
			pnlC.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_16, Color.BLUE, 180, 30, CL_Translations.translateByID(186, CL_Application.m_sLang)));
			pnlC.add(m_cboPeriod = CL_AWT.createCombo(FONT_ARIAL_BOLD_16, Color.BLACK, 150, 30, false));
			// The three period entries sit at indexes 0 to 2, and that index is what retrieveDatas
			// passes to the report queries, so their order must not change.
			m_cboPeriod.addItem(CL_Translations.translateByID(144, CL_Application.m_sLang));
			m_cboPeriod.addItem(CL_Translations.translateByID(145, CL_Application.m_sLang));
			m_cboPeriod.addItem(CL_Translations.translateByID(146, CL_Application.m_sLang));
		}

		// ajout a la fenetre du content pane
		getContentPane().add(pnlC, BorderLayout.CENTER);
		
		// south pane
		JPanel pnlS = new JPanel();
		// Both buttons are built with this dialog passed in; its actionPerformed handles their
		// clicks.
		pnlS.add(m_btnPrint = CL_AWT.createButton120(this, CL_Translations.translateByID(233, CL_Application.m_sLang)));
		pnlS.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(106, CL_Application.m_sLang)));
		getContentPane().add(pnlS, BorderLayout.SOUTH);
		
		// restauration des parametres
		restoreParameters();
		
		// fin
		pack();
		// pack fixes the size before setLocationRelativeTo centres the dialog over the controller
		// window. The dialog starts hidden, so the caller has to show it.
		setResizable(false);
		setLocationRelativeTo(_controller);
		setVisible(false);
	}

	/**
	 * Restaure les parametres.
	 */
	private void restoreParameters()
	{
		// Stored texts go straight into the masked fields. On these non-editable combos, a stored
		// value that is not among the items leaves the current selection unchanged, which is "*"
		// or the first period.
		m_txtStartDate.setText(CL_Parameters.get("STARTDATE"));
		m_txtEndDate.setText(CL_Parameters.get("ENDDATE"));
		// Guarded by type because the combos exist only for the types that created them.
		if (m_sType.equals(PRINT_PERF) || m_sType.equals(PRINT_PERFMT)) m_cboSport.setSelectedItem(CL_Parameters.get("ACTIVITY"));
		if (m_sType.equals(PRINT_PERFMT) || m_sType.equals(PRINT_MEASMT)) m_cboPeriod.setSelectedItem(CL_Parameters.get("PERIOD"));
	}

	/**
	 * Sauvegarde les parametres.
	 */
	private void updateParameters()
	{
		// Called only after both dates have passed validation, so the stored dates are always
		// valid dd/MM/yyyy texts that restoreParameters can reload next time.
		CL_Parameters.set("STARTDATE", m_txtStartDate.getText());
		CL_Parameters.set("ENDDATE", m_txtEndDate.getText());
		// getSelectedItem is not null here because each combo got at least one item at
		// construction, and the first item added becomes the selection.
		if (m_sType.equals(PRINT_PERF) || m_sType.equals(PRINT_PERFMT)) CL_Parameters.set("ACTIVITY", m_cboSport.getSelectedItem().toString());
		if (m_sType.equals(PRINT_PERFMT) || m_sType.equals(PRINT_MEASMT)) CL_Parameters.set("PERIOD", m_cboPeriod.getSelectedItem().toString());
	}
	
	/**
	 * Detect of the different buttons.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Print validates, saves, loads and previews. Cancel only hides the dialog and keeps the
		// typed values unsaved.
		if (e.getSource() == m_btnPrint)
		{
			boolean ok = true;
			
			// Clears any red from a previous failed attempt, so only the fields that fail this
			// time are marked.
			m_txtStartDate.setBackground(Color.WHITE);
			m_txtEndDate.setBackground(Color.WHITE);
			
			// Both dates are checked on their own, so both fields can turn red in one click.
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
			
			// verif si date superieure
			try
			{
				// ok is tested first, so parsing runs only once both texts are valid. after() is
				// strict: equal dates pass, while start 10/05/2020 with end 09/05/2020 marks both
				// fields red.
				if (ok && CL_Dateformat.getddMMyyyy().parse(m_txtStartDate.getText()).after(CL_Dateformat.getddMMyyyy().parse(m_txtEndDate.getText())))
				{
					m_txtStartDate.setBackground(Color.RED);
					m_txtEndDate.setBackground(Color.RED);
					ok = false;
				}
			}
			catch (ParseException e1) {}
			
			if (ok)
			{
				// The order matters. Parameters are saved, then the list for this type is loaded,
				// and only then does getEditor build the HTML from that list.
				updateParameters();
				retrieveDatas();
				
				// affichage du apercu
				setVisible(false);
				printView = new CL_PreviewByDialog(this, getEditor());
				printView.initialize(m_controller);
				printView.setVisible(true);
			}
		}
		else if (e.getSource() == m_btnCancel) setVisible(false);
	}
	
	/**
	 * Indique si l'entier est pair.
	 */
	private boolean isEven(int _i)
	{
		// Callers pass a loop index counting from 0, so rows 0, 2, 4 and so on get the shaded
		// background.
		if (_i % 2 == 0) return true;
		return false;
	}

	/**
	 * Fonction permettant de construire l'html de la page.
	 */
	private String getHTML()
	{
		// impression des mesures
		if (m_sType.equals(PRINT_MEAS))
		{
			// Each branch builds the whole page with plain string concatenation: a title table, a
			// grey header row (rgb 128), then one row per bean. Even-indexed rows are shaded light
			// grey.
			CL_BeanMeasurement bp = null;
			String htmlString = "<html>";
			htmlString += "<head></head>";
			htmlString += "<body>";
			htmlString += "<table><tr><td><font family='Helvetica' size='6'><b>" + CL_Translations.translateByID(126, CL_Application.m_sLang) + "</b></font><td></tr></table>";
			htmlString += "<br />";
			htmlString += "<table border='1' cellpadding='5' cellspacing='0'>";
			
			// header
			htmlString += "<tr bgcolor='rgb(128, 128, 128)'>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(121, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(103, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(102, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(224, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(225, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(101, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(99, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(291, CL_Application.m_sLang) + "</font></td>";
			htmlString += "</tr>";

			// An empty list gives a table with only the header row.
			for (int i = 0; i < m_alMeasurement.size(); i++)
			{
				bp = m_alMeasurement.get(i);
				if (isEven(i)) htmlString += "<tr bgcolor='rgb(209, 209, 209)'>";
				else htmlString += "<tr>";
				// Dates go through CL_Date.inv, the same call retrieveDatas applies to the typed
				// text before querying.
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Date.inv(bp.getDate()) + "</font></td>";
				// Body measures are shown with 2 decimals through CL_Fcts.md. Percent signs are
				// fixed, while length and weight units come from the LONGUNIT and WEIGHTUNIT
				// parameters.
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp.getImc(), 2) + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp.getTgc(), 2) + " %" + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp.getH2O(), 2) + " %" + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp.getMuscles(), 2) + " %" + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp.getTourTaille(), 2) + " " + CL_Parameters.get("LONGUNIT") + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp.getWeight(), 2) + " " + CL_Parameters.get("WEIGHTUNIT") + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + bp.getComment() + "</font></td>";
				htmlString += "</tr>";
			}
			
			htmlString += "</table>";
			htmlString += "</body>";
			htmlString += "</html>";
			return htmlString;
		}

		// impression des MT
		else if (m_sType.equals(PRINT_MEASMT))
		{
			CL_BeanReportMeasurement bp2 = null;
			String htmlString = "<html>";
			htmlString += "<head></head>";
			htmlString += "<body>";
			htmlString += "<table><tr><td><font family='Helvetica' size='6'><b>" + CL_Translations.translateByID(230, CL_Application.m_sLang) + "</b></font><td></tr></table>";
			htmlString += "<br />";
			htmlString += "<table border='1' cellpadding='5' cellspacing='0'>";
			
			// header
			htmlString += "<tr bgcolor='rgb(128, 128, 128)'>";
			// The period header spans two columns, over start and end date. That gives 7 header
			// cells for the 8 data cells in each row below.
			htmlString += "<td colspan='2'><font family='Helvetica' size='2'>" + CL_Translations.translateByID(237, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(103, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(102, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(224, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(225, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(101, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(99, CL_Application.m_sLang) + "</font></td>";
			htmlString += "</tr>";

			for (int i = 0; i < m_alMeasurementMT.size(); i++)
			{
				bp2 = m_alMeasurementMT.get(i);
				if (isEven(i)) htmlString += "<tr bgcolor='rgb(209, 209, 209)'>";
				else htmlString += "<tr>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Date.inv(bp2.getStartDate()) + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Date.inv(bp2.getEndDate()) + "</font></td>";
				// Report averages are shown with 3 decimals, against 2 for single measurements.
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp2.getImcMoy(), 3) + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp2.getTgcMoy(), 3) + " %" + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp2.getH2OMoy(), 3) + " %" +"</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp2.getMusclesMoy(), 3) + " %" +"</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp2.getTourTailleMoy(), 3) + " " + CL_Parameters.get("LONGUNIT") + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp2.getWeightMoy(), 3) + " " + CL_Parameters.get("WEIGHTUNIT") + "</font></td>";
				htmlString += "</tr>";
			}
			
			htmlString += "</table>";
			htmlString += "</body>";
			htmlString += "</html>";
			return htmlString;
		}

		// impression des perfs
		else if (m_sType.equals(PRINT_PERF))
		{
			CL_BeanPerformance bp = null;
			String htmlString = "<html>";
			htmlString += "<head></head>";
			htmlString += "<body>";
			htmlString += "<table><tr><td><font family='Helvetica' size='6'><b>" + CL_Translations.translateByID(127, CL_Application.m_sLang) + "</b></font><td></tr></table>";
			htmlString += "<br />";
			htmlString += "<table border='1' cellpadding='5' cellspacing='0'>";
			
			// header
			htmlString += "<tr bgcolor='rgb(128, 128, 128)'>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(94, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(121, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(95, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(80, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(81, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(82, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(83, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(84, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(85, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(86, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(87, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(291, CL_Application.m_sLang) + "</font></td>";
			htmlString += "</tr>";

			for (int i = 0; i < m_alPerformance.size(); i++)
			{
				bp = m_alPerformance.get(i);
				if (isEven(i)) htmlString += "<tr bgcolor='rgb(209, 209, 209)'>";
				else htmlString += "<tr>";

				// The sport id of each row is resolved to its display text with one CL_Sport
				// lookup per row.
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Sport.selectSportByID(bp.getSport()) + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Date.inv(bp.getDate()) + "</font></td>";
				// Keeps the first five characters of the stored hour, so "14:30:00" prints as
				// "14:30". The hour string must be at least five characters long.
				htmlString += "<td><font family='Helvetica' size='2'>" + bp.getHour().substring(0, 5) + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp.getDistance(), 3) + " " + CL_Parameters.get("DISTANCEUNIT") + "</font></td>";
				// Time and target values are formatted as h:m:s by floatTohhmmss. Pulse,
				// consumption and form are rounded to 0 decimals.
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.floatTohhmmss(bp.getTime()) + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp.getPulsation(), 0) + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.floatTohhmmss(bp.getCible()) + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp.getConsommation(), 0) + " kcal" + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp.getForme(), 0) + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp.getSpeed(), 3) + " " + CL_Parameters.get("SPEEDUNIT") + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp.getSpeedMax(), 3) + " " + CL_Parameters.get("SPEEDUNIT") + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + bp.getComment() + "</font></td>";
				htmlString += "</tr>";
			}
			
			htmlString += "</table>";
			htmlString += "</body>";
			htmlString += "</html>";
			return htmlString;
		}

		// impression des MT
		else if (m_sType.equals(PRINT_PERFMT))
		{
			CL_BeanReportPerformance bp2 = null;
			String htmlString = "<html>";
			htmlString += "<head></head>";
			htmlString += "<body>";
			htmlString += "<table><tr><td><font family='Helvetica' size='6'><b>" + CL_Translations.translateByID(229, CL_Application.m_sLang) + "</b></font><td></tr></table>";
			htmlString += "<br />";
			htmlString += "<table border='1' cellpadding='5' cellspacing='0'>";
			
			// header
			htmlString += "<tr bgcolor='rgb(128, 128, 128)'>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(94, CL_Application.m_sLang) + "</font></td>";
			// Two-column headers sit over value pairs: start and end date, then average and total
			// for distance, time, target and consumption. The 15 header columns line up with the
			// 15 data cells of each row.
			htmlString += "<td colspan='2'><font family='Helvetica' size='2'>" + CL_Translations.translateByID(237, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td colspan='2'><font family='Helvetica' size='2'>" + CL_Translations.translateByID(80, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td colspan='2'><font family='Helvetica' size='2'>" + CL_Translations.translateByID(81, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(82, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td colspan='2'><font family='Helvetica' size='2'>" + CL_Translations.translateByID(83, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td colspan='2'><font family='Helvetica' size='2'>" + CL_Translations.translateByID(84, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(85, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(86, CL_Application.m_sLang) + "</font></td>";
			htmlString += "<td><font family='Helvetica' size='2'>" + CL_Translations.translateByID(87, CL_Application.m_sLang) + "</font></td>";
			htmlString += "</tr>";

			for (int i = 0; i < m_alPerformanceMT.size(); i++)
			{
				bp2 = m_alPerformanceMT.get(i);
				if (isEven(i)) htmlString += "<tr bgcolor='rgb(209, 209, 209)'>";
				else htmlString += "<tr>";

				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Sport.selectSportByID(bp2.getSport()) + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Date.inv(bp2.getStartDate()) + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Date.inv(bp2.getEndDate()) + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp2.getDistanceMoy(), 3) + " " + CL_Parameters.get("DISTANCEUNIT") + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp2.getDistanceTot(), 3) + " " + CL_Parameters.get("DISTANCEUNIT") + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.floatTohhmmss(bp2.getTimeMoy()) + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.floatTohhmmss(bp2.getTimeTot()) + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp2.getPulsationMoy(), 0) + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.floatTohhmmss(bp2.getCibleMoy()) + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.floatTohhmmss(bp2.getCibleTot()) + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp2.getConsommationMoy(), 0) + " kcal" + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp2.getConsommationTot(), 0) + " kcal" + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp2.getFormeMoy(), 0) + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp2.getSpeedMoy(), 3) + " " + CL_Parameters.get("SPEEDUNIT") + "</font></td>";
				htmlString += "<td><font family='Helvetica' size='2'>" + CL_Fcts.md("" + bp2.getSpeedMaxMoy(), 3) + " " + CL_Parameters.get("SPEEDUNIT") + "</font></td>";
				htmlString += "</tr>";
			}
			
			htmlString += "</table>";
			htmlString += "</body>";
			htmlString += "</html>";
			return htmlString;
		}
		// Reached only for a type outside the four constants.
		return null;
	}
	
	/**
	 * Fonction permettant de construire l'editeur html a imprimer.
	 */
	private JEditorPane getEditor()
	{
		// The HTML kit is installed before setText, so the string is parsed as markup rather than
		// shown as plain text. The pane is read-only because it only feeds the preview.
		JEditorPane editor = new JEditorPane();
		HTMLEditorKit kit = new HTMLEditorKit();
		editor.setEditorKit(kit);
		editor.setContentType("text/html;charset=utf-8");
		editor.setText(getHTML());
		editor.setEditable(false);
		return editor;
	}
	
	/**
	 * Retrouve les datas
	 */
	private void retrieveDatas()
	{
		// retrouve l'arraylist des perfs
		if (m_sType.equals(PRINT_PERF))
		{
			// Index 0 is the "*" entry, so no sport filter is applied. Otherwise the selected
			// sport text is passed as the filter. The typed dates go through CL_Date.inv, and the
			// ordering comes from CL_Application.m_bp.getTri().
			if (m_cboSport.getSelectedIndex() == 0) m_alPerformance = CL_Performances.searchRecordNearDay(CL_Application.m_bp.getTri(), CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()));
			else m_alPerformance = CL_Performances.searchRecordNearDayBySport(CL_Application.m_bp.getTri(), CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), m_cboSport.getSelectedItem().toString());
		}

		// retrouve l'arraylist des perfs MT
		else if (m_sType.equals(PRINT_PERFMT))
		{
			// For report types the query takes only the period index and the optional sport. The
			// date fields are validated and saved but do not limit these results.
			if (m_cboSport.getSelectedIndex() == 0) m_alPerformanceMT = CL_ReportPerformances.selectByPeriod(m_cboPeriod.getSelectedIndex());
			else m_alPerformanceMT = CL_ReportPerformances.selectByPeriodBySport(m_cboPeriod.getSelectedIndex(), m_cboSport.getSelectedItem().toString());
		}

		// retrouve l'arraylist des mesures
		else if (m_sType.equals(PRINT_MEAS))
		{
			// Measurements have no sport filter, so only the date range and ordering are passed.
			m_alMeasurement = CL_Measurements.searchRecordNearDay(CL_Application.m_bp.getTri(), CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()));
		}

		// retrouve l'arraylist des mesures MT
		else if (m_sType.equals(PRINT_MEASMT))
		{
			// As for performance reports, only the period index is used; the dates do not limit
			// the query.
			m_alMeasurementMT = CL_ReportMeasurements.selectByPeriod(m_cboPeriod.getSelectedIndex());
		}
	}

	// Accesseurs
	
	public CL_PreviewByDialog getPrintView()
	{
		// Returns null until a Print click has passed validation and opened the preview. After
		// that, it returns the latest preview.
		return printView;
	}
}
