/*
 * Builds and runs the application's main window. The constructor lays out translated menus, radio
 * submenus and an icon toolbar, then creates most feature dialogs once and keeps them in fields
 * for reuse. Menu and toolbar commands are FileAction instances; actionPerformed picks the feature
 * by comparing the action's own name with the NAME value of each action field, then shows a
 * dialog, opens a web page, launches an external jar, prints or exports. Settings flow through
 * CL_Parameters throughout: window bounds, the four min/max choices, tool paths and the export
 * folder.
 */
package Application.Controller;

import Application.CL_Application;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;
import Application.View.CL_View;

import Calendar.CL_Day;

import Compute.CL_FatDialog;
import Compute.CL_IdealWeightCreffDialog;
import Compute.CL_IdealWeightLorentzDialog;
import Compute.CL_IdealWeightMonnerotDialog;
import Compute.CL_ImcImgDialog;
import Compute.CL_MBHarrisBenedictDialog;

import Constants.CL_Constants;

import Datas.CL_ColorsDialog;
import Datas.CL_MensDialog;
import Datas.CL_PerfDialog;
import Datas.CL_SportDialog;

import Graphic.CL_GraphDialog;

import Help.CL_AboutDialog;

import Licence.CL_RegistryUser;

import Options.CL_DisplayDialog;
import Options.CL_ParametersDialog;

import Printing.CL_PrintCalendarPageSetupDialog;
import Printing.CL_PrintSelectPeriodsDialog;

import Reports.CL_ComputeMTDialog;
import Reports.CL_ReportDialog;
import Reports.CL_ReportMTDialog;
import Reports.CL_YearsMTDialog;

import Search.CL_SearchDialog;

import Upgrade.CL_AutomaticUpgradeThread;

import Users.CL_UsersDialog;

import Util.CL_AWT;
import Util.CL_File;
import Util.CL_Filter;
import Util.CL_OptionOpenPane;
import Util.CL_OptionPane;
import Util.CL_OptionSavePane;
import Util.CL_Path;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.PrinterName;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 * The frame listens to its own component events to store its bounds, and to item events from the
 * min/max radio items. CL_Constants supplies the codes compared with the stored min/max choices,
 * and the export file name and font used below.
 */
public class CL_Controller extends JFrame implements CL_Constants, ComponentListener, ItemListener {

	private static final long serialVersionUID = 8787025445078676454L;

	// Instance principale
	private CL_Application m_theApp = null;	
	
	// Menu
	private JMenu m_mnufile     = null;
	private JMenu m_mnuCalendar = null;
	private JMenu m_mnuSearch   = null;
	private JMenu m_mnuData     = null;
	private JMenu m_mnuIA       = null;
	private JMenu m_mnuHelp     = null;
	private JMenu m_mnuOption   = null;
	private JMenu m_mnuStat     = null;
	private JMenu m_mnuTraining = null;
	private JMenu m_mnuCompute  = null;	
	private JMenu m_mnuReport   = null;
	private JMenu m_mnuPrints   = null;
	private JMenu m_mnuPersonnes= null;	
	/**
	 * Parent submenu that gathers the four min/max submenus below it. It is placed at the end of
	 * the compute menu, not on the menu bar.
	 */
	private JMenu m_mnuPerfWeight= null;
	/**
	 * Each of these four submenus holds one group of radio items. The Less ones back LESSPERF and
	 * LESSWEIGHT, and the Most ones back MOSTPERF and MOSTWEIGHT.
	 */
	private JMenu m_mnuLessPerf = null;
	private JMenu m_mnuMostPerf = null;
	private JMenu m_mnuLessWeight = null;
	private JMenu m_mnuMostWeight = null;
	
	/**
	 * Radio items of the less-performance group. On selection, itemStateChanged stores their
	 * position under LESSPERF, from 1 for m_mnuDistance to 8 for m_mnuSpeedMax.
	 */
	private JMenuItem m_mnuDistance  = null;
	private JMenuItem m_mnuTime  = null;
	private JMenuItem m_mnuPulse  = null;
	private JMenuItem m_mnuZoneCible  = null;
	private JMenuItem m_mnuConso  = null;
	private JMenuItem m_mnuForm  = null;
	private JMenuItem m_mnuSpeed  = null;
	private JMenuItem m_mnuSpeedMax  = null;
	
	/**
	 * The same eight measures for the most-performance group, stored under MOSTPERF in the same 1
	 * to 8 order. They are separate objects, so itemStateChanged can tell the two groups apart by
	 * identity.
	 */
	private JMenuItem m_mnuDistance2  = null;
	private JMenuItem m_mnuTime2  = null;
	private JMenuItem m_mnuPulse2  = null;
	private JMenuItem m_mnuZoneCible2  = null;
	private JMenuItem m_mnuForm2  = null;
	private JMenuItem m_mnuConso2  = null;
	private JMenuItem m_mnuSpeed2  = null;
	private JMenuItem m_mnuSpeedMax2  = null;
	
	/**
	 * Seven items for the less-weight group, stored under LESSWEIGHT from 1 for m_mnuI to 7 for
	 * m_mnuW.
	 */
	private JMenuItem m_mnuI  = null;
	private JMenuItem m_mnuTF  = null;
	private JMenuItem m_mnuTH  = null;
	private JMenuItem m_mnuTM  = null;
	private JMenuItem m_mnuT  = null;
	private JMenuItem m_mnuTT  = null;
	private JMenuItem m_mnuW  = null;
	
	/**
	 * Seven items for the most-weight group, stored under MOSTWEIGHT in the same 1 to 7 order as
	 * the less-weight items.
	 */
	private JMenuItem m_mnuI2  = null;
	private JMenuItem m_mnuTF2  = null;
	private JMenuItem m_mnuTH2  = null;
	private JMenuItem m_mnuTM2  = null;
	private JMenuItem m_mnuT2  = null;
	private JMenuItem m_mnuTT2  = null;
	private JMenuItem m_mnuW2  = null;
	
	// Action
	private FileAction m_actIAAssistant      = null;
	/**
	 * Each action field here is both a menu or toolbar entry and a key in
	 * FileAction.actionPerformed. Dispatch compares the clicked action's name with these fields'
	 * NAME values in turn and dereferences each one it tests, so all must be assigned, as the
	 * constructor does.
	 */
	private FileAction m_actIAVisio          = null;
	private FileAction m_actInitIA           = null;
	private FileAction m_actYearsMT          = null;	
	private FileAction m_actSearchComment    = null;	
	private FileAction m_actClose            = null;
	private FileAction m_actExportCalendar      = null;
	private FileAction m_actPrintCalendar       = null;
	private FileAction m_actDocMaterial         = null;
	private FileAction m_actDocZones         = null;	
	private FileAction m_actDocCardio        = null;
	private FileAction m_actDocIMC           = null;
	private FileAction m_actDocLostOfWeight  = null;
	private FileAction m_actDocHypertension  = null;
	private FileAction m_actDocCholesterol   = null;
	private FileAction m_actDocEntrainement  = null;
	private FileAction m_actDocEquation      = null;
	private FileAction m_actDocMGPoignet     = null;	
	private FileAction m_actDocPeser         = null;	
	private FileAction m_actDocTriathlon     = null;
	private FileAction m_actDocVMA           = null;	
	private FileAction m_actDocVo2max        = null;
	private FileAction m_actAbout            = null;	
	private FileAction m_actOnLine           = null;
	private FileAction m_actParameters       = null;
	private FileAction m_actDisplays         = null;
	private FileAction m_actDatas         = null;
	private FileAction m_actPerf          = null;
	private FileAction m_actSport         = null;
	private FileAction m_actMens          = null;
	private FileAction m_actGraphAll         = null;
	private FileAction m_actWeightLorentz    = null;	
	private FileAction m_actWeightCreff      = null;	
	private FileAction m_actWeightMonnerot   = null;	
	private FileAction m_actMB               = null;	
	private FileAction m_actFat              = null;	
	private FileAction m_actImc              = null;	
	private FileAction m_actReport           = null;
	private FileAction m_actReportMT         = null;
	private FileAction m_actStats         = null;
	private FileAction m_actPrintsPerfs        = null;
	private FileAction m_actPrintsPerfsMT      = null;
	private FileAction m_actPrintsMeas         = null;
	private FileAction m_actPrintsMeasMT       = null;
	private FileAction m_actBuy                = null;
	private FileAction m_actNewVersion		   = null;
	private FileAction m_actPersonnes          = null;
	
	// Menu menu + toolbar
	private JMenuBar m_menuBar         = new JMenuBar();
	/**
	 * Built at field initialisation. The constructor fills it through addToolBarButton and places
	 * it at the top of the content pane.
	 */
	private JToolBar m_toolbar         = new JToolBar();
	
	// Dialog
	private CL_ColorsDialog    m_dlgDatas    = null;
	/**
	 * Dialogs are created once in the constructor with this frame as owner and reused on every
	 * command, so state kept inside a dialog survives between openings. The getters at the end
	 * hand several of them to other classes.
	 */
	private CL_ParametersDialog      m_dlgParameters      = null;
	private CL_GraphDialog           m_dlgGraphAll        = null;
	private CL_PerfDialog           m_dlgPerf        = null;
	private CL_SportDialog           m_dlgSport        = null;
	private CL_MensDialog           m_dlgMens        = null;
	private CL_FatDialog             m_dlgFat             = null;
	private CL_MBHarrisBenedictDialog  m_dlgMB         = null;
	private CL_UsersDialog   m_dlgUsers   = null;
	
	private CL_IdealWeightLorentzDialog  m_dlgWeightLorentz   = null;
	private CL_IdealWeightCreffDialog  m_dlgWeightCreff     = null;
	private CL_IdealWeightMonnerotDialog  m_dlgWeightMonnerot = null;
	private CL_ImcImgDialog            m_dlgImc             = null;
	private CL_ReportMTDialog        m_dlgReportMT      = null;
	private CL_ReportDialog          m_dlgReport          = null;
	private CL_ComputeMTDialog        m_dlgStats         = null;
	private CL_AboutDialog           m_dlgAbout        = null;
	private CL_SearchDialog           m_dlgSearch          = null;
	
	/**
	 * Reference to this frame used where the inner FileAction needs it as a dialog parent, as for
	 * m_dlgYearsMT and the image-export error box.
	 */
	private CL_Controller m_this = this;
	
	// DLG
	private CL_YearsMTDialog   m_dlgYearsMT = null;

	// Print
	public static final String PRINT_PERF     = "perfs";
	/**
	 * These four keys are passed to CL_PrintSelectPeriodsDialog to tell it which print command
	 * opened it. The two MT keys belong to the commands that first refresh statistics in
	 * actionPerformed.
	 */
	public static final String PRINT_PERFMT   = "perfsMT";
	public static final String PRINT_MEAS     = "meas";
	public static final String PRINT_MEASMT   = "measMT";

	/**
	 * Created before the menus and kept for the frame's life. printCalendar and printGraphic both
	 * read copies, paper format and printer name from it, so one setup serves both kinds of print.
	 */
	private CL_PrintCalendarPageSetupDialog m_PrintPageSetupDlg = null;
	
	/**
	 * Constructor.
	 *
	 * @param _theApp Application.
	 */
	public CL_Controller(CL_Application _theApp)
	{
		// Instance principale
		m_theApp = _theApp;

		// General
		setTitle ( "Perf" );
		// The window icon and all action icons load from the Images folder under
		// CL_Path.getDefault(). Toolkit.getImage and ImageIcon do not throw on a missing file, so
		// a missing image only leaves the icon blank.
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/perf.gif"));

		// windowListener
		addWindowListener(new WindowHandler());

		// Menu bar
		setJMenuBar(m_menuBar);

		// boîte de dialogue de la mise en page
		m_PrintPageSetupDlg = new CL_PrintCalendarPageSetupDialog(this);

		// Menu
		m_mnufile    = CL_AWT.createMenu(CL_Translations.translateByID(1, CL_Application.m_sLang));
		// Menu titles come from CL_Translations by numeric ID in the language held in
		// CL_Application.m_sLang. They are read once here, so each title is fixed when the frame
		// is built.
		m_mnuCalendar= CL_AWT.createMenu(CL_Translations.translateByID(33, CL_Application.m_sLang));
		m_mnuData    = CL_AWT.createMenu(CL_Translations.translateByID(251, CL_Application.m_sLang));
		m_mnuIA      = CL_AWT.createMenu(CL_Translations.translateByID(322, CL_Application.m_sLang));
		m_mnuSearch  = CL_AWT.createMenu(CL_Translations.translateByID(90, CL_Application.m_sLang));
		
		m_mnuPersonnes = CL_AWT.createMenu(CL_Translations.translateByID(10, CL_Application.m_sLang));
		
		m_mnuStat    = CL_AWT.createMenu(CL_Translations.translateByID(6, CL_Application.m_sLang));
		m_mnuCompute = CL_AWT.createMenu(CL_Translations.translateByID(7, CL_Application.m_sLang));
		m_mnuReport  = CL_AWT.createMenu(CL_Translations.translateByID(4, CL_Application.m_sLang)); 
		m_mnuTraining= CL_AWT.createMenu(CL_Translations.translateByID(11, CL_Application.m_sLang)); 
		m_mnuPrints  = CL_AWT.createMenu(CL_Translations.translateByID(228, CL_Application.m_sLang)); 
		m_mnuOption  = CL_AWT.createMenu(CL_Translations.translateByID(13, CL_Application.m_sLang)); 
		// The help menu title is a literal "?" and takes no translation.
		m_mnuHelp    = CL_AWT.createMenu("?");

		// Actions
		// File
		m_actExportCalendar =		new FileAction(CL_Translations.translateByID(16, CL_Application.m_sLang), null, CL_Translations.translateByID(16, CL_Application.m_sLang));
		// Each FileAction gets the same translated text as name and tooltip. The name is also the
		// dispatch key in actionPerformed, so if two translations came out identical, both actions
		// would run whichever branch tests first.
		m_actPrintCalendar  =		new FileAction(CL_Translations.translateByID(17, CL_Application.m_sLang), null, CL_Translations.translateByID(17, CL_Application.m_sLang));
		m_actClose          =		new FileAction(CL_Translations.translateByID(18, CL_Application.m_sLang), null, CL_Translations.translateByID(18, CL_Application.m_sLang));
		CL_AWT.createMenuItem(m_mnuCalendar, m_actExportCalendar);	
		CL_AWT.createMenuItem(m_mnuCalendar, m_actPrintCalendar);	
		CL_AWT.createMenuItem(m_mnufile, m_actClose);
		// IA
		m_actIAAssistant =		new FileAction("IAAssistant", null, "IAssistant");
		m_actIAVisio =			new FileAction("IAVisio", null, "IAVisio");
		m_actInitIA  =			new FileAction(CL_Translations.translateByID(325, CL_Application.m_sLang), null, CL_Translations.translateByID(325, CL_Application.m_sLang));
		CL_AWT.createMenuItem(m_mnuIA, m_actIAAssistant);	
		CL_AWT.createMenuItem(m_mnuIA, m_actIAVisio);
		// The separator divides the two launchers from the command that clears their stored paths.
		m_mnuIA.addSeparator();
		CL_AWT.createMenuItem(m_mnuIA, m_actInitIA);
		// Personnes
		m_actPersonnes =		new FileAction(CL_Translations.translateByID(8, CL_Application.m_sLang), null, CL_Translations.translateByID(8, CL_Application.m_sLang));
		CL_AWT.createMenuItem(m_mnuPersonnes, m_actPersonnes);		
		// Tables
		m_actDatas =	        new FileAction(CL_Translations.translateByID(19, CL_Application.m_sLang), null, CL_Translations.translateByID(19, CL_Application.m_sLang));
		m_actSport =	        new FileAction(CL_Translations.translateByID(20, CL_Application.m_sLang), null, CL_Translations.translateByID(20, CL_Application.m_sLang));
		m_actMens =	        new FileAction(CL_Translations.translateByID(21, CL_Application.m_sLang), null, CL_Translations.translateByID(21, CL_Application.m_sLang));
		m_actPerf  =	        new FileAction(CL_Translations.translateByID(22, CL_Application.m_sLang), null, CL_Translations.translateByID(22, CL_Application.m_sLang));
		CL_AWT.createMenuItem(m_mnuData, m_actDatas);
		m_mnuData.addSeparator();
		CL_AWT.createMenuItem(m_mnuData, m_actSport);
		CL_AWT.createMenuItem(m_mnuData, m_actMens);
		CL_AWT.createMenuItem(m_mnuData, m_actPerf);
		// Training
		m_actDocIMC          =  new FileAction(CL_Translations.translateByID(259, CL_Application.m_sLang), null, CL_Translations.translateByID(259, CL_Application.m_sLang));
		m_actDocEntrainement =  new FileAction(CL_Translations.translateByID(260, CL_Application.m_sLang), null, CL_Translations.translateByID(260, CL_Application.m_sLang));
		m_actDocEquation     =  new FileAction(CL_Translations.translateByID(261, CL_Application.m_sLang), null, CL_Translations.translateByID(261, CL_Application.m_sLang));
		m_actDocLostOfWeight =  new FileAction(CL_Translations.translateByID(262, CL_Application.m_sLang), null, CL_Translations.translateByID(262, CL_Application.m_sLang));
		m_actDocHypertension =  new FileAction(CL_Translations.translateByID(263, CL_Application.m_sLang), null, CL_Translations.translateByID(263, CL_Application.m_sLang));
		m_actDocCholesterol  =  new FileAction(CL_Translations.translateByID(264, CL_Application.m_sLang), null, CL_Translations.translateByID(264, CL_Application.m_sLang));
		m_actDocCardio       =  new FileAction(CL_Translations.translateByID(216, CL_Application.m_sLang), null, CL_Translations.translateByID(216, CL_Application.m_sLang));
		m_actDocMaterial     =  new FileAction(CL_Translations.translateByID(226, CL_Application.m_sLang), null, CL_Translations.translateByID(226, CL_Application.m_sLang));
		m_actDocPeser        =  new FileAction(CL_Translations.translateByID(270, CL_Application.m_sLang), null, CL_Translations.translateByID(270, CL_Application.m_sLang));
		m_actDocMGPoignet    =  new FileAction(CL_Translations.translateByID(299, CL_Application.m_sLang), null, CL_Translations.translateByID(299, CL_Application.m_sLang));
		m_actDocTriathlon    =  new FileAction(CL_Translations.translateByID(293, CL_Application.m_sLang), null, CL_Translations.translateByID(293, CL_Application.m_sLang));
		m_actDocZones        =  new FileAction(CL_Translations.translateByID(248, CL_Application.m_sLang), null, CL_Translations.translateByID(248, CL_Application.m_sLang));
		m_actDocVMA          =  new FileAction("VMA", null, "VMA");
		m_actDocVo2max       =  new FileAction("VO2 Max", null, "VO2 Max");		
		CL_AWT.createMenuItem(m_mnuTraining, m_actDocCardio);
		CL_AWT.createMenuItem(m_mnuTraining, m_actDocIMC);
		CL_AWT.createMenuItem(m_mnuTraining, m_actDocPeser);
		CL_AWT.createMenuItem(m_mnuTraining, m_actDocEquation);
		CL_AWT.createMenuItem(m_mnuTraining, m_actDocMGPoignet);
		CL_AWT.createMenuItem(m_mnuTraining, m_actDocLostOfWeight);
		CL_AWT.createMenuItem(m_mnuTraining, m_actDocHypertension);
		CL_AWT.createMenuItem(m_mnuTraining, m_actDocCholesterol);
		m_mnuTraining.addSeparator();
		CL_AWT.createMenuItem(m_mnuTraining, m_actDocEntrainement);
		CL_AWT.createMenuItem(m_mnuTraining, m_actDocZones);
		CL_AWT.createMenuItem(m_mnuTraining, m_actDocVMA);
		CL_AWT.createMenuItem(m_mnuTraining, m_actDocVo2max);
		m_mnuTraining.addSeparator();
		CL_AWT.createMenuItem(m_mnuTraining, m_actDocTriathlon);
		m_mnuTraining.addSeparator();
		CL_AWT.createMenuItem(m_mnuTraining, m_actDocMaterial);
		// Help
		m_actNewVersion   =		new FileAction(CL_Translations.translateByID(227, CL_Application.m_sLang) + " (free)", null, CL_Translations.translateByID(227, CL_Application.m_sLang) + " (free)");
		m_actOnLine       =	    new FileAction(CL_Translations.translateByID(23, CL_Application.m_sLang), null, CL_Translations.translateByID(23, CL_Application.m_sLang));
		m_actBuy          =		new FileAction(CL_Translations.translateByID(257, CL_Application.m_sLang), null, CL_Translations.translateByID(257, CL_Application.m_sLang));
		m_actAbout        =	    new FileAction(CL_Translations.translateByID(24, CL_Application.m_sLang), null, CL_Translations.translateByID(24, CL_Application.m_sLang));
		CL_AWT.createMenuItem(m_mnuHelp, m_actBuy);
		m_mnuHelp.addSeparator();
		CL_AWT.createMenuItem(m_mnuHelp, m_actNewVersion);
		m_mnuHelp.addSeparator();
		CL_AWT.createMenuItem(m_mnuHelp, m_actOnLine);
		CL_AWT.createMenuItem(m_mnuHelp, m_actAbout);
		// Statistics
		m_actGraphAll           = new FileAction(CL_Translations.translateByID(197, CL_Application.m_sLang), null, CL_Translations.translateByID(197, CL_Application.m_sLang));
		CL_AWT.createMenuItem(m_mnuStat, m_actGraphAll);		
		// Option
		m_actDisplays = new FileAction(CL_Translations.translateByID(128, CL_Application.m_sLang) + " ("+CL_Translations.translateByID(127, CL_Application.m_sLang)+")", null, CL_Translations.translateByID(128, CL_Application.m_sLang) + " ("+CL_Translations.translateByID(127, CL_Application.m_sLang)+")");
		m_actParameters = new FileAction(CL_Translations.translateByID(129, CL_Application.m_sLang), null, CL_Translations.translateByID(129, CL_Application.m_sLang));		
		CL_AWT.createMenuItem(m_mnuOption, m_actDisplays);
		CL_AWT.createMenuItem(m_mnuOption, m_actParameters);
		// Weight
		m_actWeightLorentz   = new FileAction(CL_Translations.translateByID(29, CL_Application.m_sLang) + " - LORENTZ", null, CL_Translations.translateByID(29, CL_Application.m_sLang) + " - LORENTZ");
		m_actWeightCreff     = new FileAction(CL_Translations.translateByID(29, CL_Application.m_sLang) + " - CREFF", null, CL_Translations.translateByID(29, CL_Application.m_sLang) + " - CREFF");		
		m_actWeightMonnerot  = new FileAction(CL_Translations.translateByID(29, CL_Application.m_sLang) + " - MONNEROT-DUMAINE", null, CL_Translations.translateByID(29, CL_Application.m_sLang) + " - MONNEROT-DUMAINE");
		// Fat
		m_actFat = new FileAction(CL_Translations.translateByID(30, CL_Application.m_sLang) + " - " + CL_Translations.translateByID(89, CL_Application.m_sLang), null, CL_Translations.translateByID(30, CL_Application.m_sLang) + " - " + CL_Translations.translateByID(89, CL_Application.m_sLang));
		// MB
		m_actMB = new FileAction(CL_Translations.translateByID(302, CL_Application.m_sLang) + " - HARRIS-BENEDICT", null, CL_Translations.translateByID(302, CL_Application.m_sLang) + " - HARRIS-BENEDICT");
		// BMI
		m_actImc = new FileAction(CL_Translations.translateByID(107, CL_Application.m_sLang), null, CL_Translations.translateByID(107, CL_Application.m_sLang));
		// Min Max Perf & Weight
		m_mnuPerfWeight      = CL_AWT.createMenu("[+/-] " + CL_Translations.translateByID(127, CL_Application.m_sLang) + " & " + CL_Translations.translateByID(126, CL_Application.m_sLang));
		// Only this submenu gets an icon; its children are text-only radio items.
		m_mnuPerfWeight.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/minmax.png"));
		
		m_mnuLessPerf        = CL_AWT.createMenu("[-] " + CL_Translations.translateByID(218, CL_Application.m_sLang));
		m_mnuMostPerf        = CL_AWT.createMenu("[+] " + CL_Translations.translateByID(217, CL_Application.m_sLang));
		m_mnuLessWeight      = CL_AWT.createMenu("[-] " + CL_Translations.translateByID(220, CL_Application.m_sLang));
		m_mnuMostWeight      = CL_AWT.createMenu("[+] " + CL_Translations.translateByID(219, CL_Application.m_sLang));
		
		// Each radio item starts selected when the stored LESSPERF number equals its CL_Constants
		// code. A stored value that is not an integer makes Integer.parseInt throw
		// NumberFormatException, which aborts construction. The controller is passed in because
		// itemStateChanged matches these items by identity to record a new choice.
		m_mnuDistance        = CL_AWT.createRadioButtonMenuItem(      this, "[-] " + CL_Translations.translateByID(80, CL_Application.m_sLang)+" ([+] "+CL_Translations.translateByID(81, CL_Application.m_sLang)+")", 
				Integer.parseInt(CL_Parameters.get("LESSPERF")) == DISTANCE);
		m_mnuTime            = CL_AWT.createRadioButtonMenuItem(      this, "[-] " + CL_Translations.translateByID(81, CL_Application.m_sLang)+" ([-] "+CL_Translations.translateByID(80, CL_Application.m_sLang)+")", 
				Integer.parseInt(CL_Parameters.get("LESSPERF")) == TIME);
		m_mnuPulse           = CL_AWT.createRadioButtonMenuItem(      this, "[-] " + CL_Translations.translateByID(82, CL_Application.m_sLang)                                                              ,
				Integer.parseInt(CL_Parameters.get("LESSPERF")) == PULSE);
		m_mnuZoneCible       = CL_AWT.createRadioButtonMenuItem(      this, "[-] " + CL_Translations.translateByID(83, CL_Application.m_sLang)+" ([-] "+CL_Translations.translateByID(81, CL_Application.m_sLang)+")", 
				Integer.parseInt(CL_Parameters.get("LESSPERF")) == ZONECIBLE);
		m_mnuConso           = CL_AWT.createRadioButtonMenuItem(      this, "[-] " + CL_Translations.translateByID(84, CL_Application.m_sLang)                                                            ,
				Integer.parseInt(CL_Parameters.get("LESSPERF")) == CONSO);
		m_mnuForm            = CL_AWT.createRadioButtonMenuItem(      this, "[-] " + CL_Translations.translateByID(85, CL_Application.m_sLang)+" ([-] "+CL_Translations.translateByID(81, CL_Application.m_sLang)+")", 
				Integer.parseInt(CL_Parameters.get("LESSPERF")) == FORM);
		m_mnuSpeed           = CL_AWT.createRadioButtonMenuItem(      this, "[-] " + CL_Translations.translateByID(86, CL_Application.m_sLang)                                                              ,
				Integer.parseInt(CL_Parameters.get("LESSPERF")) == SPEED);
		m_mnuSpeedMax        = CL_AWT.createRadioButtonMenuItem(      this, "[-] " + CL_Translations.translateByID(87, CL_Application.m_sLang)                                                                    ,
				Integer.parseInt(CL_Parameters.get("LESSPERF")) == SPEEDMAX);
		
		// The group makes the eight items mutually exclusive. Choosing one deselects the previous
		// one, and only the newly chosen item reaches the SELECTED branch of itemStateChanged.
		ButtonGroup bg = new ButtonGroup();
		bg.add(m_mnuDistance);
		bg.add(m_mnuTime);
		bg.add(m_mnuPulse);
		bg.add(m_mnuZoneCible);
		bg.add(m_mnuConso);
		bg.add(m_mnuForm);
		bg.add(m_mnuSpeed);
		bg.add(m_mnuSpeedMax);
		// Items are added in the same order as the numbers itemStateChanged writes, with
		// m_mnuDistance first as 1.
		CL_AWT.addMenuItem(m_mnuLessPerf, m_mnuDistance);
		CL_AWT.addMenuItem(m_mnuLessPerf, m_mnuTime);
		CL_AWT.addMenuItem(m_mnuLessPerf, m_mnuPulse);
		CL_AWT.addMenuItem(m_mnuLessPerf, m_mnuZoneCible);
		CL_AWT.addMenuItem(m_mnuLessPerf, m_mnuConso);
		CL_AWT.addMenuItem(m_mnuLessPerf, m_mnuForm);
		CL_AWT.addMenuItem(m_mnuLessPerf, m_mnuSpeed);
		CL_AWT.addMenuItem(m_mnuLessPerf, m_mnuSpeedMax);
		
		// The most labels mirror the less ones: the bracketed second term flips sign. For example,
		// the first item reads "[+]" translation 80 with "([-]" translation 81, where its less
		// counterpart reads "[-]" 80 with "([+]" 81.
		m_mnuDistance2       = CL_AWT.createRadioButtonMenuItem(      this, "[+] " + CL_Translations.translateByID(80, CL_Application.m_sLang)+" ([-] "+CL_Translations.translateByID(81, CL_Application.m_sLang)+")", 
				Integer.parseInt(CL_Parameters.get("MOSTPERF")) == DISTANCE);
		m_mnuTime2           = CL_AWT.createRadioButtonMenuItem(      this, "[+] " + CL_Translations.translateByID(81, CL_Application.m_sLang)+" ([+] "+CL_Translations.translateByID(80, CL_Application.m_sLang)+")", 
				Integer.parseInt(CL_Parameters.get("MOSTPERF")) == TIME);
		m_mnuPulse2          = CL_AWT.createRadioButtonMenuItem(      this, "[+] " + CL_Translations.translateByID(82, CL_Application.m_sLang)                                                              ,
				Integer.parseInt(CL_Parameters.get("MOSTPERF")) == PULSE);
		m_mnuZoneCible2      = CL_AWT.createRadioButtonMenuItem(      this, "[+] " + CL_Translations.translateByID(83, CL_Application.m_sLang)+" ([+] "+CL_Translations.translateByID(81, CL_Application.m_sLang)+")", 
				Integer.parseInt(CL_Parameters.get("MOSTPERF")) == ZONECIBLE);
		m_mnuConso2          = CL_AWT.createRadioButtonMenuItem(      this, "[+] " + CL_Translations.translateByID(84, CL_Application.m_sLang)                                                              ,
				Integer.parseInt(CL_Parameters.get("MOSTPERF")) == CONSO);
		m_mnuForm2           = CL_AWT.createRadioButtonMenuItem(      this, "[+] " + CL_Translations.translateByID(85, CL_Application.m_sLang)+" ([+] "+CL_Translations.translateByID(81, CL_Application.m_sLang)+")", 
				Integer.parseInt(CL_Parameters.get("MOSTPERF")) == FORM);
		m_mnuSpeed2          = CL_AWT.createRadioButtonMenuItem(      this, "[+] " + CL_Translations.translateByID(86, CL_Application.m_sLang)                                                                    ,
				Integer.parseInt(CL_Parameters.get("MOSTPERF")) == SPEED);
		m_mnuSpeedMax2       = CL_AWT.createRadioButtonMenuItem(      this, "[+] " + CL_Translations.translateByID(87, CL_Application.m_sLang)                                                                    ,
				Integer.parseInt(CL_Parameters.get("MOSTPERF")) == SPEEDMAX);
		
		ButtonGroup bg2 = new ButtonGroup();
		bg2.add(m_mnuDistance2);
		bg2.add(m_mnuTime2);
		bg2.add(m_mnuPulse2);
		bg2.add(m_mnuZoneCible2);
		bg2.add(m_mnuConso2);
		bg2.add(m_mnuForm2);
		bg2.add(m_mnuSpeed2);
		bg2.add(m_mnuSpeedMax2);
		CL_AWT.addMenuItem(m_mnuMostPerf, m_mnuDistance2);
		CL_AWT.addMenuItem(m_mnuMostPerf, m_mnuTime2);
		CL_AWT.addMenuItem(m_mnuMostPerf, m_mnuPulse2);
		CL_AWT.addMenuItem(m_mnuMostPerf, m_mnuZoneCible2);
		CL_AWT.addMenuItem(m_mnuMostPerf, m_mnuConso2);
		CL_AWT.addMenuItem(m_mnuMostPerf, m_mnuForm2);
		CL_AWT.addMenuItem(m_mnuMostPerf, m_mnuSpeed2);
		CL_AWT.addMenuItem(m_mnuMostPerf, m_mnuSpeedMax2);
		
		// The weight items compare LESSWEIGHT against seven CL_Constants codes. As with the
		// performance items, a non-integer stored value stops construction with
		// NumberFormatException.
		m_mnuI               = CL_AWT.createRadioButtonMenuItem(      this, "[-] " + CL_Translations.translateByID(103, CL_Application.m_sLang), 
				Integer.parseInt(CL_Parameters.get("LESSWEIGHT")) == IMC);
		m_mnuTF              = CL_AWT.createRadioButtonMenuItem(      this, "[-] " + CL_Translations.translateByID(102, CL_Application.m_sLang), 
				Integer.parseInt(CL_Parameters.get("LESSWEIGHT")) == TFAT);
		m_mnuTH              = CL_AWT.createRadioButtonMenuItem(      this, "[-] " + CL_Translations.translateByID(224, CL_Application.m_sLang), 
				Integer.parseInt(CL_Parameters.get("LESSWEIGHT")) == TH2O);
		m_mnuTM              = CL_AWT.createRadioButtonMenuItem(      this, "[-] " + CL_Translations.translateByID(225, CL_Application.m_sLang), 
				Integer.parseInt(CL_Parameters.get("LESSWEIGHT")) == TMUSCLES);
		m_mnuT               = CL_AWT.createRadioButtonMenuItem(      this, "[-] " + CL_Translations.translateByID(100, CL_Application.m_sLang), 
				Integer.parseInt(CL_Parameters.get("LESSWEIGHT")) == TAILLE);
		m_mnuTT              = CL_AWT.createRadioButtonMenuItem(      this, "[-] " + CL_Translations.translateByID(195, CL_Application.m_sLang), 
				Integer.parseInt(CL_Parameters.get("LESSWEIGHT")) == TOURTAILLE);
		m_mnuW               = CL_AWT.createRadioButtonMenuItem(      this, "[-] " + CL_Translations.translateByID(99, CL_Application.m_sLang)                                                    ,
				Integer.parseInt(CL_Parameters.get("LESSWEIGHT")) == WEIGHT);
		
		// This is a separate group from bg and bg2, so a weight choice never deselects a
		// performance choice.
		ButtonGroup bg3 = new ButtonGroup();
		bg3.add(m_mnuI);
		bg3.add(m_mnuTF);
		bg3.add(m_mnuTH);
		bg3.add(m_mnuTM);
		bg3.add(m_mnuT);
		bg3.add(m_mnuTT);
		bg3.add(m_mnuW);
		CL_AWT.addMenuItem(m_mnuLessWeight, m_mnuI);
		CL_AWT.addMenuItem(m_mnuLessWeight, m_mnuTF);
		CL_AWT.addMenuItem(m_mnuLessWeight, m_mnuTH);
		CL_AWT.addMenuItem(m_mnuLessWeight, m_mnuTM);
		CL_AWT.addMenuItem(m_mnuLessWeight, m_mnuT);
		CL_AWT.addMenuItem(m_mnuLessWeight, m_mnuTT);
		CL_AWT.addMenuItem(m_mnuLessWeight, m_mnuW);
		
		m_mnuI2              = CL_AWT.createRadioButtonMenuItem(      this, "[+] " + CL_Translations.translateByID(103, CL_Application.m_sLang), 
				Integer.parseInt(CL_Parameters.get("MOSTWEIGHT")) == IMC);
		m_mnuTF2             = CL_AWT.createRadioButtonMenuItem(      this, "[+] " + CL_Translations.translateByID(102, CL_Application.m_sLang), 
				Integer.parseInt(CL_Parameters.get("MOSTWEIGHT")) == TFAT);
		m_mnuTH2             = CL_AWT.createRadioButtonMenuItem(      this, "[+] " + CL_Translations.translateByID(224, CL_Application.m_sLang), 
				Integer.parseInt(CL_Parameters.get("MOSTWEIGHT")) == TH2O);
		m_mnuTM2             = CL_AWT.createRadioButtonMenuItem(      this, "[+] " + CL_Translations.translateByID(225, CL_Application.m_sLang), 
				Integer.parseInt(CL_Parameters.get("MOSTWEIGHT")) == TMUSCLES);
		m_mnuT2              = CL_AWT.createRadioButtonMenuItem(      this, "[+] " + CL_Translations.translateByID(100, CL_Application.m_sLang), 
				Integer.parseInt(CL_Parameters.get("MOSTWEIGHT")) == TAILLE);
		m_mnuTT2             = CL_AWT.createRadioButtonMenuItem(      this, "[+] " + CL_Translations.translateByID(195, CL_Application.m_sLang), 
				Integer.parseInt(CL_Parameters.get("MOSTWEIGHT")) == TOURTAILLE);
		m_mnuW2              = CL_AWT.createRadioButtonMenuItem(      this, "[+] " + CL_Translations.translateByID(99, CL_Application.m_sLang)                                                    ,
				Integer.parseInt(CL_Parameters.get("MOSTWEIGHT")) == WEIGHT);
		
		ButtonGroup bg4 = new ButtonGroup();
		bg4.add(m_mnuI2);
		bg4.add(m_mnuTF2);
		bg4.add(m_mnuTH2);
		bg4.add(m_mnuTM2);
		bg4.add(m_mnuT2);
		bg4.add(m_mnuTT2);
		bg4.add(m_mnuW2);
		CL_AWT.addMenuItem(m_mnuMostWeight, m_mnuI2);
		CL_AWT.addMenuItem(m_mnuMostWeight, m_mnuTF2);
		CL_AWT.addMenuItem(m_mnuMostWeight, m_mnuTH2);
		CL_AWT.addMenuItem(m_mnuMostWeight, m_mnuTM2);
		CL_AWT.addMenuItem(m_mnuMostWeight, m_mnuT2);
		CL_AWT.addMenuItem(m_mnuMostWeight, m_mnuTT2);
		CL_AWT.addMenuItem(m_mnuMostWeight, m_mnuW2);
		
		// In each half of the submenu, Most comes before Less, the reverse of the order in which
		// the groups were built. A separator divides the performance half from the weight half.
		m_mnuPerfWeight.add(m_mnuMostPerf);
		m_mnuPerfWeight.add(m_mnuLessPerf);
		m_mnuPerfWeight.addSeparator();
		m_mnuPerfWeight.add(m_mnuMostWeight);
		m_mnuPerfWeight.add(m_mnuLessWeight);
		
		CL_AWT.createMenuItem(m_mnuCompute, m_actWeightLorentz);
		CL_AWT.createMenuItem(m_mnuCompute, m_actWeightCreff);
		CL_AWT.createMenuItem(m_mnuCompute, m_actWeightMonnerot);
		m_mnuCompute.addSeparator();
		CL_AWT.createMenuItem(m_mnuCompute, m_actMB);
		CL_AWT.createMenuItem(m_mnuCompute, m_actImc);
		CL_AWT.createMenuItem(m_mnuCompute, m_actFat);
		m_mnuCompute.addSeparator();
		// The min/max submenu is reachable only from the compute menu; none of its items are on
		// the toolbar.
		m_mnuCompute.add(m_mnuPerfWeight);		

		// Report
		m_actReport =			new FileAction(CL_Translations.translateByID(250, CL_Application.m_sLang), null, CL_Translations.translateByID(250, CL_Application.m_sLang));
		m_actReportMT =		    new FileAction(CL_Translations.translateByID(31, CL_Application.m_sLang), null, CL_Translations.translateByID(31, CL_Application.m_sLang));
		m_actStats =		        new FileAction(CL_Translations.translateByID(32, CL_Application.m_sLang), null, CL_Translations.translateByID(32, CL_Application.m_sLang));
		m_actYearsMT =		        new FileAction(CL_Translations.translateByID(116, CL_Application.m_sLang), null, CL_Translations.translateByID(116, CL_Application.m_sLang));
		CL_AWT.createMenuItem(m_mnuReport, m_actReport);
		CL_AWT.createMenuItem(m_mnuReport, m_actReportMT);
		m_mnuReport.addSeparator();
		CL_AWT.createMenuItem(m_mnuReport, m_actStats);
		CL_AWT.createMenuItem(m_mnuReport, m_actYearsMT);
		// Search
		m_actSearchComment =	    new FileAction(CL_Translations.translateByID(91, CL_Application.m_sLang), null, CL_Translations.translateByID(91, CL_Application.m_sLang));
		CL_AWT.createMenuItem(m_mnuSearch, m_actSearchComment);
		// Print
		m_actPrintsPerfs	=			new FileAction(CL_Translations.translateByID(127, CL_Application.m_sLang), null, CL_Translations.translateByID(127, CL_Application.m_sLang));
		m_actPrintsPerfsMT	=			new FileAction(CL_Translations.translateByID(229, CL_Application.m_sLang), null, CL_Translations.translateByID(229, CL_Application.m_sLang));
		m_actPrintsMeas 	=			new FileAction(CL_Translations.translateByID(126, CL_Application.m_sLang), null, CL_Translations.translateByID(126, CL_Application.m_sLang));
		m_actPrintsMeasMT 	=			new FileAction(CL_Translations.translateByID(230, CL_Application.m_sLang), null, CL_Translations.translateByID(230, CL_Application.m_sLang));
		// The print menu lists the measurement prints above the separator and the performance
		// prints below it.
		CL_AWT.createMenuItem(m_mnuPrints, m_actPrintsMeas);
		CL_AWT.createMenuItem(m_mnuPrints, m_actPrintsMeasMT);
		m_mnuPrints.addSeparator();
		CL_AWT.createMenuItem(m_mnuPrints, m_actPrintsPerfs);
		CL_AWT.createMenuItem(m_mnuPrints, m_actPrintsPerfsMT);
		
		// Icones
		m_actIAAssistant.putValue      (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/iaassistant.png"));
		m_actIAVisio.putValue      (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/iavisio.png"));
		m_actInitIA.putValue      (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/iainit.png"));
		m_actYearsMT.putValue(Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/years.png"));
		m_actExportCalendar.putValue      (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/export.png"));		
		m_actSearchComment.putValue(Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/search.png"));		
		m_actPrintCalendar.putValue      (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/print.png"));		
		m_actClose.putValue      (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/close.png"));
		m_actSport.putValue           (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/bases.png"));
		m_actMens.putValue           (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/basem.png"));
		m_actPerf.putValue           (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/basep.png"));
		m_actDatas.putValue           (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/based.png"));
		m_actOnLine.putValue    (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/help.png"));
		m_actGraphAll.putValue(Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/graphall.png"));
		m_actParameters.putValue       (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/parameters.png"));
		m_actDisplays.putValue       (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/donnees.png"));
		m_actWeightLorentz.putValue  (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/poids.png"));
		m_actWeightCreff.putValue    (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/poids.png"));
		m_actWeightMonnerot.putValue (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/poids.png"));
		m_actFat.putValue            (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/graisse.png"));
		m_actMB.putValue             (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/mb.png"));		
		m_actImc.putValue            (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/imc.png"));
		m_actReport.putValue         (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/grilled.png"));
		m_actReportMT.putValue       (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/grilles.png"));		
		m_actStats.putValue       (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/stats.png"));
		m_actBuy.putValue       (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/buy.png"));
		m_actAbout.putValue      (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/version.png"));
		
		// All documentation entries share one icon; they differ only in label and in the page they
		// open.
		m_actDocCardio.putValue       (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/document.png"));
		m_actDocMGPoignet.putValue    (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/document.png"));
		m_actDocIMC.putValue          (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/document.png"));
		m_actDocMaterial.putValue     (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/document.png"));
		m_actDocEntrainement.putValue (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/document.png"));
		m_actDocCholesterol.putValue  (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/document.png"));
		m_actDocHypertension.putValue (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/document.png"));
		m_actDocEquation.putValue     (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/document.png"));
		m_actDocLostOfWeight.putValue (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/document.png"));
		m_actDocPeser.putValue        (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/document.png"));
		m_actDocTriathlon.putValue    (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/document.png"));
		m_actDocVMA.putValue          (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/document.png"));
		m_actDocVo2max.putValue       (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/document.png"));
		m_actDocZones.putValue        (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/document.png"));
		
		m_actPrintsMeas.putValue     (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/etat.png"));
		m_actPrintsMeasMT.putValue   (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/etat.png"));
		m_actPrintsPerfs.putValue    (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/etat.png"));
		m_actPrintsPerfsMT.putValue  (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/etat.png"));	
		
		m_actNewVersion.putValue      (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/telechargement.png"));	
		m_actPersonnes.putValue       (Action.SMALL_ICON, new ImageIcon(CL_Path.getDefault() + "Images/user.png"));	

		// add everything
		m_menuBar.add(m_mnufile);
		// These adds fix the menu bar order, with the file menu first and the "?" help menu last.
		m_menuBar.add(m_mnuCalendar);		
		m_menuBar.add(m_mnuData);
		m_menuBar.add(m_mnuIA);
		m_menuBar.add(m_mnuStat);
		m_menuBar.add(m_mnuCompute);
		m_menuBar.add(m_mnuSearch);
		m_menuBar.add(m_mnuReport);
		m_menuBar.add(m_mnuTraining);
		m_menuBar.add(m_mnuPrints);
		m_menuBar.add(m_mnuPersonnes);
		m_menuBar.add(m_mnuOption);
		m_menuBar.add(m_mnuHelp);

		// toolbar
		addToolBarButton(m_actExportCalendar);
		// Toolbar buttons appear in the order added. Actions not added here, such as the
		// documentation and print entries, are reachable only from the menus.
		addToolBarButton(m_actPrintCalendar);	
		m_toolbar.addSeparator();
		addToolBarButton(m_actSport);		
		addToolBarButton(m_actMens);
		addToolBarButton(m_actPerf);
		m_toolbar.addSeparator();
		addToolBarButton(m_actIAAssistant);
		addToolBarButton(m_actIAVisio);		
		m_toolbar.addSeparator();
		addToolBarButton(m_actGraphAll);		
		m_toolbar.addSeparator();
		addToolBarButton(m_actWeightLorentz);
		addToolBarButton(m_actWeightCreff);
		addToolBarButton(m_actWeightMonnerot);
		m_toolbar.addSeparator();
		addToolBarButton(m_actMB);
		addToolBarButton(m_actImc);
		addToolBarButton(m_actFat);
		m_toolbar.addSeparator();
		addToolBarButton(m_actSearchComment);
		m_toolbar.addSeparator();
		addToolBarButton(m_actReport);
		addToolBarButton(m_actReportMT);
		m_toolbar.addSeparator();
		addToolBarButton(m_actStats);
		addToolBarButton(m_actYearsMT);
		m_toolbar.addSeparator();
		addToolBarButton(m_actPersonnes);
		m_toolbar.addSeparator();
		addToolBarButton(m_actParameters);
		addToolBarButton(m_actDisplays);
		m_toolbar.addSeparator();
		addToolBarButton(m_actOnLine);
		// A dark outline with 2, 2, 4, 2 pixels of padding (top, left, bottom, right) leaves a
		// little more room under the buttons.
		m_toolbar.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.darkGray), 
				BorderFactory.createEmptyBorder(2, 2, 4, 2)));
		// A non-floatable toolbar stays fixed at the NORTH edge.
		m_toolbar.setFloatable(false);
		getContentPane ( ).add ( m_toolbar, BorderLayout.NORTH );

		// pack sizes the frame to the preferred sizes of the toolbar and menu bar. The stored
		// APPX, APPY, APPWIDTH and APPHEIGHT values are not applied in this constructor.
		pack();

		// mode calendar
		CL_Day.m_bPerfs = Boolean.parseBoolean(CL_Parameters.get("MODE"));

		// listener
		addComponentListener(this);

		// Dialog
		m_dlgParameters       = new CL_ParametersDialog(this);
		// The dialogs are created after pack and after the component listener is registered. Each
		// takes this frame as owner, and all are built up front even if never opened.
		m_dlgDatas     = new CL_ColorsDialog   ( this );
		m_dlgSport     = new CL_SportDialog   ( this );
		m_dlgMens      = new CL_MensDialog   ( this );
		m_dlgPerf      = new CL_PerfDialog   ( this );

		m_dlgGraphAll         = new CL_GraphDialog        ( this );
		m_dlgWeightLorentz    = new CL_IdealWeightLorentzDialog ( this );
		m_dlgWeightCreff      = new CL_IdealWeightCreffDialog   ( this );
		m_dlgWeightMonnerot   = new CL_IdealWeightMonnerotDialog( this );
		m_dlgFat              = new CL_FatDialog          ( this );
		m_dlgMB               = new CL_MBHarrisBenedictDialog   ( this );
		m_dlgImc              = new CL_ImcImgDialog         ( this );
		
		// The statistics dialog receives m_bp at creation. Before each recompute, actionPerformed
		// calls setUser again with the current m_bp, so a replaced object is picked up.
		m_dlgStats         = new CL_ComputeMTDialog       ( this, CL_Application.m_bp );
		m_dlgAbout           = new CL_AboutDialog        ( this );		
		m_dlgReport           = new CL_ReportDialog        ( this );
		m_dlgReportMT         = new CL_ReportMTDialog      ( this );
		m_dlgSearch           = new CL_SearchDialog         ( this );
		m_dlgYearsMT           = new CL_YearsMTDialog         ( this );
		m_dlgUsers             = new CL_UsersDialog   ( this );
		
		// On a first start, the users dialog opens from inside the constructor. If
		// CL_Application.m_controller is still null then, setLocationRelativeTo centres the dialog
		// on the screen.
		if (CL_Application.m_bFirstStart)
		{
			m_dlgUsers.setLocationRelativeTo(CL_Application.m_controller);
			m_dlgUsers.setVisible(true);
		}
	}

	/**
	 * WindowHandler.
	 */
	class WindowHandler extends WindowAdapter
	{
		/**
		 * Event.
		 *
		 * @param e WindowEvent.
		 */
		public void windowClosing(WindowEvent e) 
		{

			// The bounds are read from CL_Application.m_controller, not from the window that fired
			// the event. getBounds width and height are doubles, cast to int before being stored
			// as text.
			CL_Parameters.set("APPX", ""+CL_Application.m_controller.getX());
			CL_Parameters.set("APPY", ""+CL_Application.m_controller.getY());
			CL_Parameters.set("APPWIDTH", ""+(int)CL_Application.m_controller.getBounds().getWidth());
			CL_Parameters.set("APPHEIGHT", ""+(int)CL_Application.m_controller.getBounds().getHeight());

			// Exiting ends this JVM only. Tools started earlier with ProcessBuilder run as
			// separate processes and keep running.
			System.exit(0);
		}
	}

	/**
	 * Add a new button to the toolbar.
	 *
	 * @param _action Action.
	 */
	private JButton addToolBarButton(Action _action)
	{
		// JToolBar.add(Action) creates a JButton bound to the action, so the button's icon,
		// tooltip and enabled state follow the action.
		JButton button = m_toolbar.add ( _action );
		button.setBorder(BorderFactory.createRaisedBevelBorder());
		// The text is cleared so the button shows only its icon, with the action's tooltip on
		// hover.
		button.setText(null);
		button.setFont(FONT_ARIAL_PLAIN_13);
		return button;
	}

	/**
	 * Action.
	 *
	 */
	public class FileAction extends AbstractAction 
	{				
		private static final long serialVersionUID = -5401948103402060774L;
				
		/**
		 * Kept as the dispatch key, which actionPerformed compares with the NAME value of the
		 * controller's action fields.
		 */
		private String m_sName = null;
		
		/**
		 * The two-argument form stores the name and sets the tooltip only when one is given.
		 */
		FileAction(String _sName, String _sTooltip)
		{
			super(_sName);
			m_sName=_sName;
			if (_sTooltip != null)	 
				putValue(SHORT_DESCRIPTION, _sTooltip);
		}

		/**
		 * Every call in this class uses the three-argument form and passes a null keystroke, so no
		 * accelerator is ever set.
		 */
		FileAction(String _sName, KeyStroke _keyStroke, String _sTooltip)
		{	
			this ( _sName, _sTooltip );
			if ( _keyStroke != null )
				putValue(ACCELERATOR_KEY, _keyStroke );             	 
			if (_sTooltip != null)	
				putValue(SHORT_DESCRIPTION, _sTooltip);
			
		}

		/**
		 * Event.
		 *
		 * @param e ActionEvent.
		 */
		public void actionPerformed(ActionEvent e ) 
		{
			// Dispatch is a chain of string comparisons. The first action field whose NAME equals
			// m_sName decides, and a name that matches none does nothing.
			if (m_sName.equals(m_actIAAssistant.getValue(NAME)))
			{
				// An empty stored path means the tool was never located or was cleared by the
				// reset command. A non-empty path launches the tool directly.
				if (!CL_Parameters.get("PATH_IAASSISTANT").equals(""))
				{
					try 
					{
						// Runs the jar in a new JVM found as "java" on the system path, and passes
						// the jar's own folder as the single program argument.
						ProcessBuilder processBuilder = new ProcessBuilder( "java", "-jar", CL_Parameters.get("PATH_IAASSISTANT"), new File(CL_Parameters.get("PATH_IAASSISTANT")).getParent( ) );
						// start returns once the child process exists. The controller neither
						// waits for the process nor reads its output.
						processBuilder.start( );
						processBuilder = null;
					} 
					catch (final Exception e1) 
					{								
						// Any exception while starting, such as "java" not being found, shows
						// translation 323 followed by the configured path.
						CL_OptionPane.showMessageDialog((javax.swing.JFrame)null, CL_AWT.createLabel(CL_Translations.translateByID(323, CL_Application.m_sLang) + " ("+CL_Parameters.get("PATH_IAASSISTANT")+")"), "Perf", JOptionPane.ERROR_MESSAGE);
					}					
				}
				else
				{
					// With no stored path, a web page opens in the default browser where BROWSE is
					// supported. URI and IO failures are only printed, and the file chooser opens
					// in either case.
					if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
						try {
							Desktop.getDesktop().browse(new URI("https://www.vendor.example/free-software-windows-macintosh-linux-solaris-iaassistant/iaassistant.aspx?LANGUAGE="+CL_Application.m_sLang));
						} catch (URISyntaxException e1) {						
							e1.printStackTrace();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
                    }
					

					// A new chooser is made on each use, so it starts from its default folder
					// rather than the last one used.
					final JFileChooser jFC = new JFileChooser ( );		
					File file = CL_OptionOpenPane.showOpenDialogFile((javax.swing.JFrame)null, jFC, CL_Translations.translateByID(324, CL_Application.m_sLang) + " [IAAssistant.jar]", CL_Translations.translateByID(321, CL_Application.m_sLang), (File)null);				
					// Only an existing file named iaassistant.jar, in any letter case (for example
					// "IAAssistant.JAR"), is accepted. Cancelling or picking any other file stores
					// nothing.
					if (file != null && file.exists( ) && file.getName().toLowerCase().equals("iaassistant.jar"))
					{		
						// The path is stored before launching, so it is kept even if this first
						// launch fails.
						CL_Parameters.set("PATH_IAASSISTANT", file.getPath());
											
						try 
						{
							ProcessBuilder processBuilder = new ProcessBuilder( "java", "-jar", CL_Parameters.get("PATH_IAASSISTANT"), new File(CL_Parameters.get("PATH_IAASSISTANT")).getParent( ) );
							processBuilder.start( );
							processBuilder = null;
						} 
						catch (final Exception e1) 
						{								
							CL_OptionPane.showMessageDialog((javax.swing.JFrame)null, CL_AWT.createLabel(CL_Translations.translateByID(323, CL_Application.m_sLang) + " ("+CL_Parameters.get("PATH_IAASSISTANT")+")"), "Perf", JOptionPane.ERROR_MESSAGE);
						}			
					}
				}
			}	
			else if (m_sName.equals(m_actIAVisio.getValue(NAME)))
			{
				// Same flow as the first launcher, using PATH_IAVISIO and the file name
				// iavisio.jar.
				if (!CL_Parameters.get("PATH_IAVISIO").equals(""))
				{
					try 
					{
						ProcessBuilder processBuilder = new ProcessBuilder( "java", "-jar", CL_Parameters.get("PATH_IAVISIO"), new File(CL_Parameters.get("PATH_IAVISIO")).getParent( ) );
						processBuilder.start( );
						processBuilder = null;
					} 
					catch (final Exception e1) 
					{								
						CL_OptionPane.showMessageDialog((javax.swing.JFrame)null, CL_AWT.createLabel(CL_Translations.translateByID(323, CL_Application.m_sLang) + " ("+CL_Parameters.get("PATH_IAVISIO")+")"), "Perf", JOptionPane.ERROR_MESSAGE);
					}					
				}
				else
				{
					if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
						try {
							Desktop.getDesktop().browse(new URI("https://www.vendor.example/free-software-windows-macintosh-linux-solaris-iaassistant/iaassistant.aspx?LANGUAGE="+CL_Application.m_sLang));
						} catch (URISyntaxException e1) {						
							e1.printStackTrace();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
                    }
					

					final JFileChooser jFC = new JFileChooser ( );		
					File file = CL_OptionOpenPane.showOpenDialogFile((javax.swing.JFrame)null, jFC, CL_Translations.translateByID(324, CL_Application.m_sLang) + " [IAVisio.jar]", CL_Translations.translateByID(321, CL_Application.m_sLang), (File)null);				
					if (file != null && file.exists( ) && file.getName().toLowerCase().equals("iavisio.jar"))
					{		
						CL_Parameters.set("PATH_IAVISIO", file.getPath());
											
						try 
						{
							ProcessBuilder processBuilder = new ProcessBuilder( "java", "-jar", CL_Parameters.get("PATH_IAVISIO"), new File(CL_Parameters.get("PATH_IAVISIO")).getParent( ) );
							processBuilder.start( );
							processBuilder = null;
						} 
						catch (final Exception e1) 
						{								
							CL_OptionPane.showMessageDialog((javax.swing.JFrame)null, CL_AWT.createLabel(CL_Translations.translateByID(323, CL_Application.m_sLang) + " ("+CL_Parameters.get("PATH_IAVISIO")+")"), "Perf", JOptionPane.ERROR_MESSAGE);
						}			
					}
				}
			}	
			else if (m_sName.equals(m_actInitIA.getValue(NAME)))
			{
				// Only a Yes answer clears the paths. Both are then set to "", so the next use of
				// either launcher goes back to the browser and file chooser.
				if (CL_OptionPane.showConfirmDialog((javax.swing.JFrame)null,  CL_Translations.translateByID(326, CL_Application.m_sLang), "Perf", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
				{
					CL_Parameters.set("PATH_IAASSISTANT", "");
					CL_Parameters.set("PATH_IAVISIO", "");
				}	
			}	
			else if (m_sName.equals(m_actPrintsPerfs.getValue(NAME)))
			{
				// Without a valid licence, each print command shows translation 241 and returns
				// before any dialog opens.
				if (!CL_RegistryUser.isLicenceOK)
				{				
					CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(241, CL_Application.m_sLang)), "Perf", JOptionPane.INFORMATION_MESSAGE);
					return ;
				}
				
				// A new period dialog is built for each command, and PRINT_PERF tells it which
				// listing to produce.
				CL_PrintSelectPeriodsDialog dlgPrint = new CL_PrintSelectPeriodsDialog(CL_Application.m_controller, PRINT_PERF);
				dlgPrint.setLocationRelativeTo(CL_Application.m_controller);
				dlgPrint.setVisible(true);	
				
			} 
			else if (m_sName.equals(m_actPrintsPerfsMT.getValue(NAME)))
			{
				if (!CL_RegistryUser.isLicenceOK)
				{				
					CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(241, CL_Application.m_sLang)), "Perf", JOptionPane.INFORMATION_MESSAGE);
					return ;
				}
				
				// When m_bp reports changed performances or measurements, the statistics dialog
				// runs first so the printed totals include the changes. With no changes this step
				// is skipped.
				if (CL_Application.m_bp.getIsPerfChanged() || CL_Application.m_bp.getIsMeasChanged())
				{					
					m_dlgStats.setUser(
							CL_Application.m_bp);					
					m_dlgStats.start();
					m_dlgStats.setLocationRelativeTo(CL_Application.m_controller);
					m_dlgStats.setVisible(true);					
				}

				// The period dialog is shown after the statistics dialog's setVisible returns,
				// which for a modal dialog means after it closes.
				CL_PrintSelectPeriodsDialog dlgPrint = new CL_PrintSelectPeriodsDialog(CL_Application.m_controller, PRINT_PERFMT);				
				dlgPrint.setLocationRelativeTo(CL_Application.m_controller);
				dlgPrint.setVisible(true);	
				
			} 
			else if (m_sName.equals(m_actPrintsMeas.getValue(NAME)))
			{
				if (!CL_RegistryUser.isLicenceOK)
				{				
					CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(241, CL_Application.m_sLang)), "Perf", JOptionPane.INFORMATION_MESSAGE);
					return ;
				}
				
				CL_PrintSelectPeriodsDialog dlgPrint = new CL_PrintSelectPeriodsDialog(CL_Application.m_controller, PRINT_MEAS);
				dlgPrint.setLocationRelativeTo(CL_Application.m_controller);
				dlgPrint.setVisible(true);				
			} 
			else if (m_sName.equals(m_actPrintsMeasMT.getValue(NAME)))
			{
				if (!CL_RegistryUser.isLicenceOK)
				{				
					CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(241, CL_Application.m_sLang)), "Perf", JOptionPane.INFORMATION_MESSAGE);
					return ;
				}
				
				// Same refresh-then-print sequence as the performance totals print, using
				// PRINT_MEASMT.
				if (CL_Application.m_bp.getIsPerfChanged() || CL_Application.m_bp.getIsMeasChanged())
				{					
					m_dlgStats.setUser(CL_Application.m_bp);				
					m_dlgStats.start();
					m_dlgStats.setLocationRelativeTo(CL_Application.m_controller);
					m_dlgStats.setVisible(true);					
				}

				CL_PrintSelectPeriodsDialog dlgPrint = new CL_PrintSelectPeriodsDialog(CL_Application.m_controller, PRINT_MEASMT);
				dlgPrint.setLocationRelativeTo(CL_Application.m_controller);
				dlgPrint.setVisible(true);				
			} 
			// Personnes
			else if (m_sName.equals(m_actPersonnes.getValue(NAME)))
			{
				// This is the same users dialog instance that opens at first start.
				m_dlgUsers.setLocationRelativeTo(CL_Application.m_controller);
				m_dlgUsers.setVisible(true);
			}  
			// Statistics
			else if (m_sName.equals(m_actStats.getValue(NAME)))
			{
				// Here the refresh is the whole command, so with nothing changed the user sees
				// translation 249 instead of a run with no new data.
				if (!CL_Application.m_bp.getIsPerfChanged() && !CL_Application.m_bp.getIsMeasChanged())
				{
					CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(249, CL_Application.m_sLang)), "Perf", JOptionPane.INFORMATION_MESSAGE);
				}
				else
				{
					
					m_dlgStats.setUser(
							CL_Application.m_bp);
					
					m_dlgStats.start();
					m_dlgStats.setLocationRelativeTo(CL_Application.m_controller);
					m_dlgStats.setVisible(true);
				}
			} 
			// Graph
			else if (m_sName.equals(m_actGraphAll.getValue(NAME)))
			{				
				// The graph depends on current statistics, so the same conditional refresh runs
				// first.
				if (CL_Application.m_bp.getIsPerfChanged() || CL_Application.m_bp.getIsMeasChanged())
				{					
					m_dlgStats.setUser(
							CL_Application.m_bp);					
					m_dlgStats.start();
					m_dlgStats.setLocationRelativeTo(CL_Application.m_controller);
					m_dlgStats.setVisible(true);					
				}

				// resizeAll runs before the graph dialog is positioned and shown.
				m_dlgGraphAll.resizeAll();
				m_dlgGraphAll.setLocationRelativeTo(CL_Application.m_controller);
				m_dlgGraphAll.setVisible(true);
			}
			
			// zone
			else if (m_sName.equals(m_actDocZones.getValue(NAME)))
			{
				// Each documentation entry opens a help page for the current language in the
				// browser when BROWSE is supported. Otherwise nothing happens, and failures are
				// only printed.
				if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){

					try {
						Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=ZON&LANGUAGE="+CL_Application.m_sLang));
					} catch (IOException e1) {						
						e1.printStackTrace();
					} catch (URISyntaxException e1) {						
						e1.printStackTrace();
					}
				}
			}
			
			// MGPoignet
			else if (m_sName.equals(m_actDocMGPoignet.getValue(NAME))){
				if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
					
					try {
						Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=MGP&LANGUAGE="+CL_Application.m_sLang));
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
                }
			}
			
			// lostweight
			else if (m_sName.equals(m_actDocLostOfWeight.getValue(NAME))){
				if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
					
					try {
						Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=PER&LANGUAGE="+CL_Application.m_sLang));
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
                }
			}
			
			// Hypertension
			else if (m_sName.equals(m_actDocHypertension.getValue(NAME))){
				if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
					
					try {
						Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=HYP&LANGUAGE="+CL_Application.m_sLang));
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
                }
			}
			
			// Peser
			else if (m_sName.equals(m_actDocPeser.getValue(NAME))){
				if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
					
					try {
						Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=PES&LANGUAGE="+CL_Application.m_sLang));
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
                }
			}
			
			// Cholesterol
			else if (m_sName.equals(m_actDocCholesterol.getValue(NAME))){
				if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
					
					try {
						Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=CHO&LANGUAGE="+CL_Application.m_sLang));
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
                }
			}
			
			// Entrainement
			else if (m_sName.equals(m_actDocEntrainement.getValue(NAME))){
				if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
					
					try {
						
						Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=ENT&LANGUAGE="+CL_Application.m_sLang));
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
                }
			}
			
			// Equation
			else if (m_sName.equals(m_actDocEquation.getValue(NAME))){
				if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
					
					try {
						
						Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=EQU&LANGUAGE="+CL_Application.m_sLang));
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
                }
			}
						
			// Materiel
			else if (m_sName.equals(m_actDocMaterial.getValue(NAME))){
				if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
					
					try {
						Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=MAT&LANGUAGE="+CL_Application.m_sLang));
					} catch (URISyntaxException e1) {						
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
                }
			}
			
			//Document IMC
			else if (m_sName.equals(m_actDocIMC.getValue(NAME))){
				if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
					
					try {
						Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=IMC&LANGUAGE="+CL_Application.m_sLang));
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
                }
			}
			
			// cardio
			else if (m_sName.equals(m_actDocCardio.getValue(NAME))){
				if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
					
					try {
						Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=CAR&LANGUAGE="+CL_Application.m_sLang));
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
                }
			}
			
			// triathlon
			else if (m_sName.equals(m_actDocTriathlon.getValue(NAME))){
				if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
					
					try {
						Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=TRI&LANGUAGE="+CL_Application.m_sLang));
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
                }
			}
			
			// vma
			else if (m_sName.equals(m_actDocVMA.getValue(NAME))){
				if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
					
					try {
						Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=VMA&LANGUAGE="+CL_Application.m_sLang));
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
                }
			}
			
			// vo2max
			else if (m_sName.equals(m_actDocVo2max.getValue(NAME))){
				if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
					
					try {
						Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=VO2&LANGUAGE="+CL_Application.m_sLang));
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
                }
			}
			
			// A Propos
			else if (m_sName.equals(m_actAbout.getValue(NAME)))
			{
				// initialize runs before every showing, so the about dialog is refreshed each time
				// it opens.
				m_dlgAbout.initialize();
				m_dlgAbout.setLocationRelativeTo(CL_Application.m_controller);
				m_dlgAbout.setVisible(true);
			}
			// Recherche de commentaire
			else if (m_sName.equals(m_actSearchComment.getValue(NAME)))
			{
				// The search dialog is not reset here, so it reopens with its previous contents.
				m_dlgSearch.setLocationRelativeTo(CL_Application.m_controller);
				m_dlgSearch.setVisible(true);
			}
			// Achat
			else if (m_sName.equals(m_actBuy.getValue(NAME)))
			{
				// Opens the purchase page for the current language. As with the help pages,
				// nothing happens without BROWSE support.
				if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
					try {
						Desktop.getDesktop().browse(new URI("https://www.vendor.example/shareware-windows-macintosh-linux-solaris-perf/perf.aspx?LANGUAGE="+CL_Application.m_sLang));
					} catch (IOException e1) {
						e1.printStackTrace();
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					}
                }	
			}
			// Help
			else if (m_sName.equals(m_actOnLine.getValue(NAME)))
			{
                if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
					
					try {
						Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=PF&LANGUAGE="+CL_Application.m_sLang));
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
                }				
			}
			// Exit
			else if (m_sName.equals(m_actClose.getValue(NAME)))
			{
				// Same save-and-exit as closing the window, so both ways out store the frame
				// bounds.
				CL_Parameters.set("APPX", ""+CL_Application.m_controller.getX());
				CL_Parameters.set("APPY", ""+CL_Application.m_controller.getY());
				CL_Parameters.set("APPWIDTH", ""+(int)CL_Application.m_controller.getBounds().getWidth());
				CL_Parameters.set("APPHEIGHT", ""+(int)CL_Application.m_controller.getBounds().getHeight());
				System.exit(0);
			}
			// Lorentz
			else if (m_sName.equals(m_actWeightLorentz.getValue(NAME)))
			{
				m_dlgWeightLorentz.setLocationRelativeTo(CL_Application.m_controller);
				m_dlgWeightLorentz.setVisible(true);
				// reset is called after setVisible returns; for a modal dialog, that clears its
				// fields when it closes. The other compute dialogs below follow the same order.
				m_dlgWeightLorentz.reset();
			}
			// Monnerot
			else if (m_sName.equals(m_actWeightMonnerot.getValue(NAME)))
			{
				m_dlgWeightMonnerot.setLocationRelativeTo(CL_Application.m_controller);
				m_dlgWeightMonnerot.setVisible(true);
				m_dlgWeightMonnerot.reset();
			}
			// Creff
			else if (m_sName.equals(m_actWeightCreff.getValue(NAME)))
			{
				m_dlgWeightCreff.setLocationRelativeTo(CL_Application.m_controller);
				m_dlgWeightCreff.setVisible(true);
				m_dlgWeightCreff.reset();
			}
			// IMC
			else if (m_sName.equals(m_actImc.getValue(NAME)))
			{
				m_dlgImc.setLocationRelativeTo(CL_Application.m_controller);
				m_dlgImc.setVisible(true);
				m_dlgImc.reset();
			}
			// Fat
			else if (m_sName.equals(m_actFat.getValue(NAME)))
			{
				m_dlgFat.setLocationRelativeTo(CL_Application.m_controller);
				m_dlgFat.setVisible(true);
				m_dlgFat.reset();
			}
			// MB
			else if (m_sName.equals(m_actMB.getValue(NAME)))
			{
				m_dlgMB.setLocationRelativeTo(CL_Application.m_controller);
				m_dlgMB.setVisible(true);
				m_dlgMB.reset();
			}
			// Parameters
			else if (m_sName.equals(m_actParameters.getValue(NAME)))
			{				
				m_dlgParameters.setLocationRelativeTo(CL_Application.m_controller);
				m_dlgParameters.setVisible(true);				
			}
			// Display
			else if (m_sName.equals(m_actDisplays.getValue(NAME)))
			{				
				// Unlike most commands, this one builds a new display dialog on each use, so no
				// state carries over between openings.
				CL_DisplayDialog dlgDisplay = new CL_DisplayDialog(CL_Application.m_controller);
				dlgDisplay.setLocationRelativeTo(CL_Application.m_controller);
				dlgDisplay.setVisible(true);				
			}
			// Database
			else if (m_sName.equals(m_actPerf.getValue(NAME)))
			{
				// displayAll runs before each showing, so the table reflects the current data.
				m_dlgPerf.displayAll();
				m_dlgPerf.setLocationRelativeTo(CL_Application.m_controller);
				m_dlgPerf.setVisible(true);
			}
			else if (m_sName.equals(m_actDatas.getValue(NAME)))
			{
				m_dlgDatas.displayAll();
				m_dlgDatas.setLocationRelativeTo(CL_Application.m_controller);
				m_dlgDatas.setVisible(true);
			}			
			else if (m_sName.equals(m_actSport.getValue(NAME)))
			{
				m_dlgSport.displayAll();
				m_dlgSport.setLocationRelativeTo(CL_Application.m_controller);
				m_dlgSport.setVisible(true);
			} 
			else if (m_sName.equals(m_actMens.getValue(NAME)))
			{
				m_dlgMens.displayAll();
				m_dlgMens.setLocationRelativeTo(CL_Application.m_controller);
				m_dlgMens.setVisible(true);
			} 
			// Exporter le calendrier
			else if (m_sName.equals(m_actExportCalendar.getValue(NAME)))
			{		
				
				// Export is licence-gated in the same way as printing.
				if (!CL_RegistryUser.isLicenceOK)
				{				
					CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(241, CL_Application.m_sLang)), "Perf", JOptionPane.INFORMATION_MESSAGE);
					return ;
				}

				// Only JPG and GIF are offered; the list is handed to the save pane as its
				// filters.
				final java.util.ArrayList<CL_Filter> alFiltersICMOUT = new java.util.ArrayList<CL_Filter> ( );
				alFiltersICMOUT.add(new CL_Filter("jpg", "JPG - Image"));
				alFiltersICMOUT.add(new CL_Filter("gif", "GIF - Image"));				
				
				final JFileChooser jFC = new JFileChooser ( );
				// The suggested file is DEFAULT_FILENAME_CALENDAR inside the folder last stored
				// under EXPORT_CALENDAR.
				File file = CL_OptionSavePane.showSaveDialogFileWithFilters(CL_Application.m_controller, jFC, alFiltersICMOUT, CL_Translations.translateByID(16, CL_Application.m_sLang), CL_Translations.translateByID(189, CL_Application.m_sLang), 
						new File(CL_Parameters.get("EXPORT_CALENDAR") + File.separator + DEFAULT_FILENAME_CALENDAR));
				if (file != null)
				{					
					// Unless the user answers Yes to overwriting (No, or the question closed), the
					// method returns before the export folder parameter is updated.
					if (file.exists( ))
					{
						if (CL_OptionPane.showConfirmDialog(CL_Application.m_controller, CL_AWT.createLabel(file.getName( ) + " " + CL_Translations.translateByID(25, CL_Application.m_sLang)), 
								CL_Translations.translateByID(36, CL_Application.m_sLang), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
							return ;
					}
					
					// The folder of the chosen file is stored under EXPORT_CALENDAR, where the next
					// export proposes its file.
					CL_Parameters.set("EXPORT_CALENDAR", file.getParent());
					
					// The format comes from the file extension in lower case, so "cal.JPG" gives a
					// JPEG. A name with any other extension writes no image, although
					// EXPORT_CALENDAR has already been updated.
					if (CL_File.getExtension(file).toLowerCase().equals("jpg")) 
						saveComponentAsJPEG(m_theApp.getView().getCalendar(), file.getPath());
					if (CL_File.getExtension(file).toLowerCase().equals("gif")) 
						saveComponentAsGIF(m_theApp.getView().getCalendar(), file.getPath());
					
				}
			}
			// Rapport
			else if (m_sName.equals(m_actReport.getValue(NAME)))
			{
				// The report dialog is initialised each time and shown at its own position, not
				// placed over the frame.
				m_dlgReport.initialize();
				m_dlgReport.setVisible(true);
			}
			// Report pluriannuel
			else if (m_sName.equals(m_actYearsMT.getValue(NAME)))
			{
				// Positioned over this frame through the outer reference.
				m_dlgYearsMT.setLocationRelativeTo(m_this);
				m_dlgYearsMT.setVisible(true);				
			}
			// Rapport pluriannuel
			else if (m_sName.equals(m_actReportMT.getValue(NAME)))
			{
				// The multi-period report also refreshes statistics first when the data has
				// changed.
				if (CL_Application.m_bp.getIsPerfChanged() || CL_Application.m_bp.getIsMeasChanged())
				{					
					m_dlgStats.setUser(CL_Application.m_bp);
					m_dlgStats.start();
					m_dlgStats.setLocationRelativeTo(CL_Application.m_controller);
					m_dlgStats.setVisible(true);					
				}
				m_dlgReportMT.initialize();
				m_dlgReportMT.setVisible(true);
			}			
			// New version
			else if (m_sName.equals(m_actNewVersion.getValue(NAME)))
			{
				// Creating the upgrade thread object is the whole command; what it does with false
				// is decided inside that class.
				new CL_AutomaticUpgradeThread(false);
			}
			//Print
			else if(m_sName.equals(m_actPrintCalendar.getValue(NAME)))
			{
				// Only shows the page setup dialog. printCalendar is public and reads that
				// dialog's copies, paper format and printer name.
				m_PrintPageSetupDlg.setVisible(true );
			}
		}
	}

	/**
	 * Print the calendar.
	 */
	public void printCalendar ( )
	{
		// Prints the view's calendar as a Pageable on the printer named in the page setup dialog.
		// A missing printer shows translation 199, and a PrinterException shows the same text
		// followed by the exception message.
		PrinterJob pj = null;
		PrintService[] ps = null;
		try {
			// création du job d'impression
			pj = PrinterJob.getPrinterJob ( );
			pj.setPageable ( getView().getCalendar());
			// The copy count is set both on the job and in the request attributes passed to
			// print(pras).
			pj.setCopies ( m_PrintPageSetupDlg.getCopies());
			
			PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
			pras.add(new Copies(m_PrintPageSetupDlg.getCopies()));
			
			// Format printer
			if ( m_PrintPageSetupDlg.getPaperFormat().equals("Paper A4")){
				// Only the exact strings "Paper A4" and "Paper A3" add a media size; any other
				// value leaves the printer's default paper.
				pras.add(MediaSizeName.ISO_A4);
			}
			
			if ( m_PrintPageSetupDlg.getPaperFormat().equals("Paper A3")){
				pras.add(MediaSizeName.ISO_A3);
			}
			
			/* Définition des propriétés de l'imprimante */
			PrintServiceAttributeSet psas = new HashPrintServiceAttributeSet();
			// The lookup filters print services by this printer name, with a null locale passed to
			// PrinterName.
			psas.add(new PrinterName( m_PrintPageSetupDlg.getPrinterName(), null));
			
			// A null flavor makes the lookup accept services for any document flavor.
			ps = PrintServiceLookup.lookupPrintServices(null, psas);
			
			if (ps != null && ps.length > 0){
				// The first matching service is used. An empty result shows the error instead of
				// printing.
				pj.setPrintService ( ps[0]);
				pj.print(pras);
			}else{
				CL_OptionPane.showMessageDialog((javax.swing.JFrame)null, CL_AWT.createLabel(CL_Translations.translateByID(199, CL_Application.m_sLang)), "Perf", JOptionPane.ERROR_MESSAGE);
			}			
			
		} catch (final PrinterException e) {
			CL_OptionPane.showMessageDialog((javax.swing.JFrame)null, CL_AWT.createLabel(CL_Translations.translateByID(199, CL_Application.m_sLang) + " [" + e.getMessage ( ) + "]"), "Perf", JOptionPane.ERROR_MESSAGE);
			
		} finally {			
			if ( ps != null) {
				ps = null;
			}
			if ( pj != null) {
				pj = null;
			}
		}
	}

	/**
	 * Print the graphic.
	 */
	public void printGraphic  ( )
	{
		PrinterJob pj = null;
		PrintService[] ps = null;
		try {
			pj = PrinterJob.getPrinterJob ( );
			
			// Same printing path as printCalendar, but the pages come from the graph dialog's
			// canvas.
			pj.setPageable ( getGraphDlg().getCanvas());
			pj.setCopies ( m_PrintPageSetupDlg.getCopies());
						
			PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
			pras.add(new Copies(m_PrintPageSetupDlg.getCopies()));
			
			// Format printer
			if ( m_PrintPageSetupDlg.getPaperFormat().equals("Paper A4")){
				pras.add(MediaSizeName.ISO_A4);
			}
			
			if ( m_PrintPageSetupDlg.getPaperFormat().equals("Paper A3")){
				pras.add(MediaSizeName.ISO_A3);
			}
			
			/* Définition des propriétés de l'imprimante */
			PrintServiceAttributeSet psas = new HashPrintServiceAttributeSet();
			psas.add(new PrinterName( m_PrintPageSetupDlg.getPrinterName(), null));
			
			ps = PrintServiceLookup.lookupPrintServices(null, psas);
			
			if (ps != null && ps.length > 0){
				pj.setPrintService ( ps[0]);
				pj.print(pras);
			}else{
				CL_OptionPane.showMessageDialog((javax.swing.JFrame)null, CL_AWT.createLabel(CL_Translations.translateByID(199, CL_Application.m_sLang)), "Perf", JOptionPane.ERROR_MESSAGE);
			}			
			
		} catch (final PrinterException e) {
			CL_OptionPane.showMessageDialog((javax.swing.JFrame)null, CL_AWT.createLabel(CL_Translations.translateByID(199, CL_Application.m_sLang) + " [" + e.getMessage ( ) + "]"), "Perf", JOptionPane.ERROR_MESSAGE);
			
		} finally {			
			if ( ps != null) {
				ps = null;
			}
			if ( pj != null) {
				pj = null;
			}
		}
	}

	/**
	 * Display material document.
	 */
	public void displayMaterials( )
	{
		// Opens the same documentation page as the material entry of the training menu, and can be
		// called from outside the menus.
		if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
			
			try {
				Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=MAT&LANGUAGE="+CL_Application.m_sLang));
			} catch (IOException e1) {						
				e1.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
        }
	}
		
	/**
	 * Save component as JPEG.
	 *
	 */
	@SuppressWarnings("deprecation")
	private void saveComponentAsJPEG(Component myComponent, String filename) 
	{
		// The image size comes from the calendar's bounds, not from the component argument. The
		// only caller passes the calendar, so the two agree; for example, a 900 by 600 calendar
		// gives a 900 by 600 image.
		java.awt.Rectangle dim = m_theApp.getView().getCalendar().getBounds() ; 
		int width = (int) dim.getWidth(); 
		int height= (int) dim.getHeight(); 
		// TYPE_INT_RGB has no alpha, and a new image starts black. The white fill that follows
		// keeps unpainted areas from coming out black.
		BufferedImage myImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB); 

		Graphics2D g2D = myImage.createGraphics(); 
		g2D.setColor(Color.WHITE); 
		g2D.fillRect(0, 0, myImage.getWidth(), myImage.getHeight()); 
		// paint draws the component into the image from its own origin, with no need for it to be
		// on screen.
		myComponent.paint(g2D); 

		OutputStream out = null;
		try 
		{
			//create a file output stream
			out = new FileOutputStream(filename);

			// The JPEG is written by the com.sun codec with its default parameters for this image,
			// which is why the method suppresses deprecation warnings.
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
			JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(myImage);

			encoder.setJPEGEncodeParam(param);
			encoder.encode(myImage);

		} catch (Exception e) 
		{											
			// Any failure, including failure to open the file, shows translation 38.
			JOptionPane.showMessageDialog(m_this, CL_AWT.createLabel(CL_Translations.translateByID(38, CL_Application.m_sLang)), "Perf", JOptionPane.ERROR_MESSAGE);				
		}		
		finally
		{
			// The stream is closed after the encode, also a failed one, and any error while
			// closing is ignored.
			if (out != null)
			{
				try 
				{
					out.close();
				} catch (Exception exc) 
				{

				}
			}
		}
	}

	/**
	 * Save component as GIF.
	 *
	 */
	private void saveComponentAsGIF(Component myComponent, String filename) 
	{
		java.awt.Rectangle dim = m_theApp.getView().getCalendar().getBounds() ; 
		int width = (int) dim.getWidth(); 
		int height= (int) dim.getHeight(); 
		BufferedImage myImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB); 

		Graphics2D g2D = myImage.createGraphics(); 
		g2D.setColor(Color.WHITE); 
		g2D.fillRect(0, 0, myImage.getWidth(), myImage.getHeight()); 
		myComponent.paint(g2D); 

		try 
		{
			// GIF output goes through ImageIO, using the same white-filled RGB image. An exception
			// shows translation 38.
			ImageIO.write	(myImage, "gif", new File(filename));

		} catch (Exception e) 
		{											
			JOptionPane.showMessageDialog(m_this, CL_AWT.createLabel(CL_Translations.translateByID(38, CL_Application.m_sLang)), "Perf", JOptionPane.ERROR_MESSAGE);				
		}		
	}

	/**
	 * getView asks the application each time. The other getters return the dialogs built in the
	 * constructor.
	 */
	public CL_View    getView          ( ) { return m_theApp.getView(); }	
	public CL_GraphDialog    getGraphDlg       ( ) { return m_dlgGraphAll; }	
	public CL_ParametersDialog     getParameterDlg     ( ) { return m_dlgParameters; }	
	public CL_MensDialog    getMensDlg       ( ) { return m_dlgMens; }
	public CL_PerfDialog    getPerfDlg       ( ) { return m_dlgPerf; }
	public CL_SportDialog    getSportDlg       ( ) { return m_dlgSport; }
	public CL_UsersDialog    getUsersDlg       ( ) { return m_dlgUsers; }
	public CL_ComputeMTDialog    getComputeMTDlg       ( ) { return m_dlgStats; }
	public CL_ReportMTDialog    getReportMTDlg       ( ) { return m_dlgReportMT; }
	public CL_SearchDialog    getSearchDlg         ( ) { return m_dlgSearch; }
	
	public CL_PrintCalendarPageSetupDialog getPrintPageSetupDlg	( ) { return m_PrintPageSetupDlg;}

	/**
	 * Event.
	 *
	 * @param e ComponentEvent.
	 */
	public void componentHidden(ComponentEvent e) 
	{

	}

	/**
	 * Event.
	 *
	 * @param e ComponentEvent.
	 */
	public void componentMoved(ComponentEvent e) 
	{

	}

	/**
	 * Event.
	 */
	public void componentResized(ComponentEvent _evt) 
	{	
		// The guard skips saving while CL_Application.m_controller is null. Otherwise every resize
		// writes the same four keys that are written at exit.
		if (CL_Application.m_controller != null)
		{
		CL_Parameters.set("APPX", ""+CL_Application.m_controller.getX());
		CL_Parameters.set("APPY", ""+CL_Application.m_controller.getY());
		CL_Parameters.set("APPWIDTH", ""+(int)CL_Application.m_controller.getBounds().getWidth());
		CL_Parameters.set("APPHEIGHT", ""+(int)CL_Application.m_controller.getBounds().getHeight());
		}
	}

	/**
	 * Event.
	 *
	 * @param e ComponentEvent.
	 */
	public void componentShown(ComponentEvent e) 
	{

	}

	//====================================================================
	// METHOD : itemStateChanged
	//--------------------------------------------------------------------
	/**
	 * 
	 * @param e ItemEvent
	 */
	public void itemStateChanged(ItemEvent e) 
	{
		// Only SELECTED events are handled, and the DESELECTED event the group sends for the
		// previous item is ignored. For example, switching from Distance to Time in the
		// less-performance group writes LESSPERF = "2" once.
		if (e.getStateChange() == ItemEvent.SELECTED) 
		{			
			// Less Perf
			if (e.getSource()==m_mnuDistance)
				CL_Parameters.set("LESSPERF", "1");
			else if (e.getSource()==m_mnuTime)
				CL_Parameters.set("LESSPERF", "2");	
			else if (e.getSource()==m_mnuPulse)
				CL_Parameters.set("LESSPERF", "3");	
			else if (e.getSource()==m_mnuZoneCible)
				CL_Parameters.set("LESSPERF", "4");	
			else if (e.getSource()==m_mnuConso)
				CL_Parameters.set("LESSPERF", "5");	
			else if (e.getSource()==m_mnuForm)
				CL_Parameters.set("LESSPERF", "6");	
			else if (e.getSource()==m_mnuSpeed)
				CL_Parameters.set("LESSPERF", "7");	
			else if (e.getSource()==m_mnuSpeedMax)
				CL_Parameters.set("LESSPERF", "8");	
			// Most Perf, Less Weight, Most Weight
			else if (e.getSource()==m_mnuDistance2)
				CL_Parameters.set("MOSTPERF", "1");
			else if (e.getSource()==m_mnuTime2)
				CL_Parameters.set("MOSTPERF", "2");	
			else if (e.getSource()==m_mnuPulse2)
				CL_Parameters.set("MOSTPERF", "3");	
			else if (e.getSource()==m_mnuZoneCible2)
				CL_Parameters.set("MOSTPERF", "4");	
			else if (e.getSource()==m_mnuConso2)
				CL_Parameters.set("MOSTPERF", "5");	
			else if (e.getSource()==m_mnuForm2)
				CL_Parameters.set("MOSTPERF", "6");	
			else if (e.getSource()==m_mnuSpeed2)
				CL_Parameters.set("MOSTPERF", "7");	
			else if (e.getSource()==m_mnuSpeedMax2)
				CL_Parameters.set("MOSTPERF", "8");	
			else if (e.getSource()==m_mnuI)
				CL_Parameters.set("LESSWEIGHT", "1");	
			else if (e.getSource()==m_mnuTF)
				CL_Parameters.set("LESSWEIGHT", "2");	
			else if (e.getSource()==m_mnuTH)
				CL_Parameters.set("LESSWEIGHT", "3");	
			else if (e.getSource()==m_mnuTM)
				CL_Parameters.set("LESSWEIGHT", "4");	
			else if (e.getSource()==m_mnuT)
				CL_Parameters.set("LESSWEIGHT", "5");	
			else if (e.getSource()==m_mnuTT)
				CL_Parameters.set("LESSWEIGHT", "6");	
			else if (e.getSource()==m_mnuW)
				CL_Parameters.set("LESSWEIGHT", "7");	
			else if (e.getSource()==m_mnuI2)
				CL_Parameters.set("MOSTWEIGHT", "1");
			else if (e.getSource()==m_mnuTF2)
				CL_Parameters.set("MOSTWEIGHT", "2");
			else if (e.getSource()==m_mnuTH2)
				CL_Parameters.set("MOSTWEIGHT", "3");
			else if (e.getSource()==m_mnuTM2)
				CL_Parameters.set("MOSTWEIGHT", "4");
			else if (e.getSource()==m_mnuT2)
				CL_Parameters.set("MOSTWEIGHT", "5");
			else if (e.getSource()==m_mnuTT2)
				CL_Parameters.set("MOSTWEIGHT", "6");
			else if (e.getSource()==m_mnuW2)
				CL_Parameters.set("MOSTWEIGHT", "7");
		}
	}	
}
