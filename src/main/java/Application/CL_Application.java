/*
 * Starts the desktop application: it checks for an install marker, brings the XML data folder up
 * to date from a staged XMLNEW folder, applies the chosen Swing look and feel, runs a date-based
 * licence check, shows a splash screen, and then builds the controller and view. Files move from
 * XMLNEW into XML in one of three ways: copied only when absent, always overwritten, or merged,
 * where existing records are written into a ...3.XML staging copy that then replaces the live
 * file. Static fields hold the view, controller, language, style and default user for other
 * classes. initialize either calls start or hands this object to the first-start language dialog,
 * and initializeApplication relies on the controller and view that initialize builds.
 */
package Application;

import Application.Controller.CL_Controller;
import Application.Model.CL_Cat_Don;
import Application.Model.CL_Colors;
import Application.Model.CL_Graphic;
import Application.Model.CL_Graphic3;
import Application.Model.CL_Measurements;
import Application.Model.CL_Parameters;
import Application.Model.CL_Parameters3;
import Application.Model.CL_Performances;
import Application.Model.CL_ReportMeasurements;
import Application.Model.CL_ReportPerformances;
import Application.Model.CL_Sport;
import Application.Model.CL_Sport3;
import Application.Model.CL_Users;
import Application.Model.CL_Users3;
import Application.Model.CL_Version;
import Application.Model.CL_Years;
import Application.View.CL_View;

import Bean.CL_BeanGraphic;
import Bean.CL_BeanParameter;
import Bean.CL_BeanSport;
import Bean.CL_BeanUser;
import Bean.CL_BeanYear;

import Constants.CL_Constants;

import IP.CL_IP2;

import Licence.CL_LicenceDialog;
import Licence.CL_RegistryUser;

import Options.CL_StartLangDialog;

import Pirates.CL_PiratesDlg;

import SplashScreen.CL_AsyncImageLoader;
import SplashScreen.CL_SplashScreen;

import Upgrade.CL_AutomaticUpgradeThread;

import Util.CL_AWT;
import Util.CL_Crypto;
import Util.CL_Dateformat;
import Util.CL_File;
import Util.CL_Path;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Implements CL_Constants so the date formats DATEFORMATyyyyMMdd and DATEFORMATyyyy can be used
 * unqualified; all shared state is static, so one running instance is assumed.
 */
public class CL_Application implements CL_Constants {

    /**
     * Static so that CL_Thread and other classes can reach the view without holding this instance;
     * it stays null until initialize has built it.
     */
    public static CL_View m_view = null; // View
    /**
     * Set in initialize before the view, because the view is built from it; getController returns
     * this field.
     */
    public static CL_Controller m_controller = null; // Controller
    public static String m_sLang = null;
    public static String m_sStyle = null;
    /**
     * The default user from CL_Users.getDefaultUser, read once during initialize.
     */
    public static CL_BeanUser m_bp = null;
    /**
     * Read from the FIRSTSTART parameter in initialize and forced to true when the language dialog
     * is shown; initializeApplication uses it to choose a fixed window size instead of the saved
     * one.
     */
    public static boolean m_bFirstStart = false;
    /**
     * Defaults to the JVM working directory; main replaces it when exactly one command-line
     * argument is given.
     */
    public static String DEFAULT_JAR = System.getProperty("user.dir");

    /**
     * Initialization of the Application
     */
    public void initialize() {
        // Any failure while checking for the marker is treated the same as a missing marker: an
        // error dialog shows the expected launch command and the process exits.
        try {
            // The PERF.HERE marker file confirms that CL_Path.getDefault points at a real
            // installation folder before any data file is touched.
            if (!(new File(CL_Path.getDefault() + "XML/PERF.HERE")).exists()) {
                JOptionPane.showMessageDialog(null,"java -jar '$INSTALL_PATH" + File.separator + "src" + File.separator + "perf.jar' '$INSTALL_PATH" + File.separator + "src" + File.separator + "'","Perf",JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null,"java -jar '$INSTALL_PATH" + File.separator + "src" + File.separator + "perf.jar' '$INSTALL_PATH" + File.separator + "src" + File.separator + "'","Perf",JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        // Each data store's makeBak runs here, before the migration steps below can rewrite the
        // files.
        CL_Cat_Don.makeBak();
        CL_Colors.makeBak();
        CL_Graphic.makeBak();
        CL_Parameters.makeBak();
        CL_Sport.makeBak();
        CL_Users.makeBak();
        CL_Version.makeBak();
        // Years migration runs only when an install has delivered XMLNEW/YEARS.XML; when no live
        // years file exists yet, the new one is simply copied in.
        if ((new File(CL_Path.getDefault() + "XMLNEW/YEARS.XML")).exists()) {
            if ((new File(CL_Path.getDefault() + "XML/YEARS.XML")).exists()) {
                // Becomes true if any re-added year carries the selected flag, so that exactly the
                // choice the user had is kept.
                boolean gotSel = false;
                ArrayList<CL_BeanYear> al = CL_Years.selectAll();
                (new File(CL_Path.getDefault() + "XML/YEARS.XML")).delete();
                // The live years file is replaced by the empty template and every previously read
                // year is added back, so the records survive while the file takes the new layout.
                CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/YEARSEMPTY.XML"), new File(CL_Path.getDefault() + "XML/YEARS.XML"));
                for (int i = 0; i < al.size(); i++) {
                    gotSel |= al.get(i).getIsSelected();
                    CL_Years.addRecord(al.get(i));
                }
                // When no year was selected, the last year in the list is selected; for years read
                // as 2021 and 2022 with no flag, 2022 becomes selected.
                if (!gotSel) {
                    al.get(al.size()-1).setIsSelected(true);
                    CL_Years.updateRecord(al.get(al.size()-1));
                }
            } else {
                CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/YEARS.XML"), new File(CL_Path.getDefault() + "XML/YEARS.XML"));
            }
        }
        // The years backup is taken only after the merge above, so it holds the migrated file.
        CL_Years.makeBak();
        // Any leftover staging copy is removed first so that the merge below starts from the fresh
        // file delivered in XMLNEW.
        if ((new File(CL_Path.getDefault() + "XML/PERSONNES3.XML")).exists()) {
            (new File(CL_Path.getDefault() + "XML/PERSONNES3.XML")).delete();
        }
        // Persons migration: the new file goes to the staging name PERSONNES3.XML, existing users
        // are written into it, and the result then overwrites PERSONNES.XML.
        if ((new File(CL_Path.getDefault() + "XMLNEW/PERSONNES.XML")).exists()) {
            if ((new File(CL_Path.getDefault() + "XML/PERSONNES.XML")).exists()) {
                CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/PERSONNES.XML"), new File(CL_Path.getDefault() + "XML/PERSONNES3.XML"));
                (new File(CL_Path.getDefault() + "XMLNEW/PERSONNES.XML")).delete();
                // Users are read from the old live file; the first one updates the staged file's
                // existing record, and any further users are added after it.
                ArrayList<CL_BeanUser> al = CL_Users.selectAll();
                CL_Users3.updateRecord(al.get(0));
                if (al.size() > 1) {
                    for (int i=1;i<al.size();i++) {
                        CL_Users3.addRecord(al.get(i));
                    }
                }
                // The staged file becomes the live persons file only after all CL_Users3 writes
                // have been made.
                CL_File.copy(new File(CL_Path.getDefault() + "XML/PERSONNES3.XML"), new File(CL_Path.getDefault() + "XML/PERSONNES.XML"));
            } else {
                CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/PERSONNES.XML"), new File(CL_Path.getDefault() + "XML/PERSONNES.XML"));
            }
        }
        CL_Measurements.makeBak();
        CL_Performances.makeBak();
        CL_ReportMeasurements.makeBak();
        CL_ReportPerformances.makeBak();
        // Copy-when-absent pattern: a new file is installed only if no live file exists, so user
        // data already present is never overwritten; the staged copy is then removed.
        if ( (!(new File(CL_Path.getDefault() + "XML/CAT_DON.XML")).exists()) && (new File(CL_Path.getDefault() + "XMLNEW/CAT_DON.XML")).exists() ) {
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/CAT_DON.XML"), new File(CL_Path.getDefault() + "XML/CAT_DON.XML"));
            (new File(CL_Path.getDefault() + "XMLNEW/CAT_DON.XML")).delete();
        }
        if ((new File(CL_Path.getDefault() + "XML/CATEGORIES3.XML")).exists()) {
            (new File(CL_Path.getDefault() + "XML/CATEGORIES3.XML")).delete();
        }
        // Categories are merged into an empty template copied to CATEGORIES3.XML, each sport read
        // through CL_Sport is added through CL_Sport3, and the result replaces CATEGORIES.XML.
        if ((new File(CL_Path.getDefault() + "XMLNEW/CATEGORIES.XML")).exists()) {
            if ((new File(CL_Path.getDefault() + "XML/CATEGORIES.XML")).exists()) {
                // The empty category template is deleted right after use, together with the new
                // categories file, so this merge is not repeated on a later start.
                CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/CATEGORYEMPTY.XML"), new File(CL_Path.getDefault() + "XML/CATEGORIES3.XML"));
                (new File(CL_Path.getDefault() + "XMLNEW/CATEGORIES.XML")).delete();
                (new File(CL_Path.getDefault() + "XMLNEW/CATEGORYEMPTY.XML")).delete();
                ArrayList<CL_BeanSport> al = CL_Sport.selectAll();
                for (int i = 0; i < al.size(); i++) {
                    CL_Sport3.addRecord(al.get(i));
                }
                CL_File.copy(new File(CL_Path.getDefault() + "XML/CATEGORIES3.XML"), new File(CL_Path.getDefault() + "XML/CATEGORIES.XML"));
            } else {
                CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/CATEGORIES.XML"), new File(CL_Path.getDefault() + "XML/CATEGORIES.XML"));
            }
        }
        if ((!(new File(CL_Path.getDefault() + "XML/DATAS.XML")).exists()) && (new File(CL_Path.getDefault() + "XMLNEW/DATAS.XML")).exists() ) {
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/DATAS.XML"), new File(CL_Path.getDefault() + "XML/DATAS.XML"));
            (new File(CL_Path.getDefault() + "XMLNEW/DATAS.XML")).delete();
        }
        if ((new File(CL_Path.getDefault() + "XML/GRAPHICSALL3.XML")).exists()) {
            (new File(CL_Path.getDefault() + "XML/GRAPHICSALL3.XML")).delete();
        }
        // The graphics merge differs from the others: it updates a fixed set of records in the
        // staged copy instead of adding records.
        if ((new File(CL_Path.getDefault() + "XMLNEW/GRAPHICSALL.XML")).exists()) {
            if ((new File(CL_Path.getDefault() + "XML/GRAPHICSALL.XML")).exists()) {
                CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/GRAPHICSALL.XML"), new File(CL_Path.getDefault() + "XML/GRAPHICSALL3.XML"));
                (new File(CL_Path.getDefault() + "XMLNEW/GRAPHICSALL.XML")).delete();
                // Graphics 1 to 10 are read from the old file; a non-empty GRAPHn parameter, for
                // example GRAPH3, becomes the title of graphic 3.
                for (int i=1;i<=10;i++) {
                    CL_BeanGraphic bg = CL_Graphic.get(i);
                    String sTitle = CL_Parameters.get("GRAPH" + i);
                    if (sTitle != null && !sTitle.equals("")) {
                        bg.setTitle(sTitle);
                    }
                    // Blank user fields default to "001", and blank measurement fields default to
                    // "001" for the first one and "---" for the other three, so that every slot
                    // holds a value after the merge.
                    if (bg.getUser1().equals("")) {bg.setUser1("001");}
                    if (bg.getUser2().equals("")) {bg.setUser2("001");}
                    if (bg.getUser3().equals("")) {bg.setUser3("001");}
                    if (bg.getUser4().equals("")) {bg.setUser4("001");}
                    if (bg.getUserMeasurement1().equals("")) {bg.setUserMeasurement1("001");}
                    if (bg.getUserMeasurement2().equals("")) {bg.setUserMeasurement2("---");}
                    if (bg.getUserMeasurement3().equals("")) {bg.setUserMeasurement3("---");}
                    if (bg.getUserMeasurement4().equals("")) {bg.setUserMeasurement4("---");}
                    CL_Graphic3.updateRecord(bg);
                }
                CL_File.copy(new File(CL_Path.getDefault() + "XML/GRAPHICSALL3.XML"), new File(CL_Path.getDefault() + "XML/GRAPHICSALL.XML"));
            } else {
                CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/GRAPHICSALL.XML"), new File(CL_Path.getDefault() + "XML/GRAPHICSALL.XML"));
            }
        }
        // Empty templates and other static files use the copy-when-absent pattern, so an existing
        // live copy is kept.
        if ((!(new File(CL_Path.getDefault() + "XML/MEASEMPTY.XML")).exists()) && (new File(CL_Path.getDefault() + "XMLNEW/MEASEMPTY.XML")).exists() ) {
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/MEASEMPTY.XML"), new File(CL_Path.getDefault() + "XML/MEASEMPTY.XML"));
            (new File(CL_Path.getDefault() + "XMLNEW/MEASEMPTY.XML")).delete();
        }
        if ((!(new File(CL_Path.getDefault() + "XML/REPORTMEASEMPTY.XML")).exists()) && (new File(CL_Path.getDefault() + "XMLNEW/REPORTMEASEMPTY.XML")).exists() ) {
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/REPORTMEASEMPTY.XML"), new File(CL_Path.getDefault() + "XML/REPORTMEASEMPTY.XML"));
            (new File(CL_Path.getDefault() + "XMLNEW/REPORTMEASEMPTY.XML")).delete();
        }
        if ((new File(CL_Path.getDefault() + "XML/PARAMETERS3.XML")).exists()) {
            (new File(CL_Path.getDefault() + "XML/PARAMETERS3.XML")).delete();
        }
        if ((new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML")).exists()) {
            if ((new File(CL_Path.getDefault() + "XML/PARAMETERS.XML")).exists()) {
                CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML"), new File(CL_Path.getDefault() + "XML/PARAMETERS3.XML"));
                (new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML")).delete();
                // Every stored name and value pair is written over the new parameter file, so user
                // settings survive while parameters that are new in the install keep their default
                // values.
                ArrayList<CL_BeanParameter> al = CL_Parameters.selectAll();
                for (int i=0;i<al.size();i++) {
                    CL_Parameters3.updateRecord(al.get(i).getName(),al.get(i).getValue());
                }
                CL_File.copy(new File(CL_Path.getDefault() + "XML/PARAMETERS3.XML"), new File(CL_Path.getDefault() + "XML/PARAMETERS.XML"));
            } else {
                CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML"), new File(CL_Path.getDefault() + "XML/PARAMETERS.XML"));
            }
        }
        if ((!(new File(CL_Path.getDefault() + "XML/PERFEMPTY.XML")).exists()) && (new File(CL_Path.getDefault() + "XMLNEW/PERFEMPTY.XML")).exists() ) {
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/PERFEMPTY.XML"), new File(CL_Path.getDefault() + "XML/PERFEMPTY.XML"));
            (new File(CL_Path.getDefault() + "XMLNEW/PERFEMPTY.XML")).delete();
        }
        if ((!(new File(CL_Path.getDefault() + "XML/REPORTPERFEMPTY.XML")).exists()) && (new File(CL_Path.getDefault() + "XMLNEW/REPORTPERFEMPTY.XML")).exists() ) {
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/REPORTPERFEMPTY.XML"), new File(CL_Path.getDefault() + "XML/REPORTPERFEMPTY.XML"));
            (new File(CL_Path.getDefault() + "XMLNEW/REPORTPERFEMPTY.XML")).delete();
        }
        if ((!(new File(CL_Path.getDefault() + "XML/PERIODS.XML")).exists()) && (new File(CL_Path.getDefault() + "XMLNEW/PERIODS.XML")).exists() ) {
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/PERIODS.XML"), new File(CL_Path.getDefault() + "XML/PERIODS.XML"));
            (new File(CL_Path.getDefault() + "XMLNEW/PERIODS.XML")).delete();
        }
        if ((!(new File(CL_Path.getDefault() + "XML/REPORTMEAS.XML")).exists()) && (new File(CL_Path.getDefault() + "XMLNEW/REPORTMEAS.XML")).exists() ) {
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/REPORTMEAS.XML"), new File(CL_Path.getDefault() + "XML/REPORTMEAS.XML"));
            (new File(CL_Path.getDefault() + "XMLNEW/REPORTMEAS.XML")).delete();
        }
        if ((!(new File(CL_Path.getDefault() + "XML/REPORTPERF.XML")).exists()) && (new File(CL_Path.getDefault() + "XMLNEW/REPORTPERF.XML")).exists() ) {
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/REPORTPERF.XML"), new File(CL_Path.getDefault() + "XML/REPORTPERF.XML"));
            (new File(CL_Path.getDefault() + "XMLNEW/REPORTPERF.XML")).delete();
        }
        // VERSION.XML is the only file here that is always overwritten, so the live version record
        // follows the latest install.
        if ((new File(CL_Path.getDefault() + "XMLNEW/VERSION.XML")).exists()) {
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/VERSION.XML"), new File(CL_Path.getDefault() + "XML/VERSION.XML"));
            (new File(CL_Path.getDefault() + "XMLNEW/VERSION.XML")).delete();
        }
        // LICENCE.XML and LANGUAGES.XML are copied without deleting their XMLNEW source here; the
        // cleanup block below removes them.
        if ((!(new File(CL_Path.getDefault() + "XML/LICENCE.XML")).exists()) && (new File(CL_Path.getDefault() + "XMLNEW/LICENCE.XML")).exists() ) {
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/LICENCE.XML"), new File(CL_Path.getDefault() + "XML/LICENCE.XML"));
        }
        if ((!(new File(CL_Path.getDefault() + "XML/LANGUAGES.XML")).exists()) && (new File(CL_Path.getDefault() + "XMLNEW/LANGUAGES.XML")).exists() ) {
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/LANGUAGES.XML"), new File(CL_Path.getDefault() + "XML/LANGUAGES.XML"));
        }
        // Runs only after an install has left an XMLNEW folder: BASE is normalised, every XMLNEW
        // file is deleted and then the folder itself, and stored ids are renumbered.
        if (((new File(CL_Path.getDefault() + "XMLNEW")).exists())) {
            String sBase = CL_Parameters.get("BASE");
            // A BASE value stored in plain form, recognised by its "20" prefix, is encoded with
            // CL_Crypto.cr.
            if (sBase.startsWith("20")) {
                CL_Parameters.set("BASE",CL_Crypto.cr(sBase,29));
            }
            // This test uses the value read before the step above; when decr2 of it starts with
            // "20", the decoded text is encoded again with cr, so BASE is stored in cr form.
            if (CL_Crypto.decr2(sBase,29).startsWith("20") ) {
                CL_Parameters.set("BASE",CL_Crypto.cr(CL_Crypto.decr2(sBase,29),29));
            }
            (new File(CL_Path.getDefault() + "XMLNEW/CAT_DON.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/PERSONNES.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/CATEGORIES.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/CATEGORYEMPTY.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/DATAS.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/GRAPHICSALL.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/MEASEMPTY.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/MEASUREMENTS.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/PERFEMPTY.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/PERFORMANCES.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/PERIODS.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/PERSONNES.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/REPORTMEAS.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/REPORTPERF.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/REPORTMEASEMPTY.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/REPORTPERFEMPTY.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/VERSION.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/YEARS.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/YEARSEMPTY.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/LICENCE.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW/LANGUAGES.XML")).delete();
            (new File(CL_Path.getDefault() + "XMLNEW")).delete();
            // The advertising.jar file is removed during this install cleanup as well.
            if (((new File(CL_Path.getDefault() + "advertising.jar")).exists())) {
                (new File(CL_Path.getDefault() + "advertising.jar")).delete();
            }
            // Users, performances and measurements are re-identified only after all merges above
            // have rewritten their files.
            CL_Users.reIDAllFiles();
            CL_Performances.reIDAll();
            CL_Measurements.reIDAll();
        }
        // - Retrieving the profiles informations
        m_sLang = CL_Parameters.get("LANG");
        // The style name selects the look and feel that is set before any frame or dialog is
        // created; a name matching no branch leaves the Swing default.
        m_sStyle = CL_Parameters.get("STYLE");
        m_bp = CL_Users.getDefaultUser();
            // - Select the displayed style
        if(m_sStyle.equals("Java"))  {
            // The Application uses Swing added Java Style
            JFrame.setDefaultLookAndFeelDecorated(true);
            // With the Java style, frames and dialogs get decorations drawn by the look and feel
            // instead of the native window border.
            JDialog.setDefaultLookAndFeelDecorated(true);
        // Windows style selection
        } else if(m_sStyle.equals("Windows"))  {
            // Each style branch loads its look-and-feel class by name; when loading fails, the
            // stack trace is printed and start-up continues with the current look and feel.
            try  {
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            } catch( ClassNotFoundException e )  {
                 e.printStackTrace();
            } catch( InstantiationException e )  {
                 e.printStackTrace();
            } catch( IllegalAccessException e )  {
                 e.printStackTrace();
            } catch( UnsupportedLookAndFeelException e )  {
                  e.printStackTrace();
            }
        } else if(m_sStyle.equals("Motif"))  {
            // Motif style selection
            try  {
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
            } catch( ClassNotFoundException e )  {
                 e.printStackTrace();
            } catch( InstantiationException e )  {
                 e.printStackTrace();
            } catch( IllegalAccessException e )  {
                 e.printStackTrace();
            } catch( UnsupportedLookAndFeelException e )  {
                  e.printStackTrace();
            }
        } else if(m_sStyle.equals("GTK"))  {
            // GTK style selection
            try  {
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
            } catch( ClassNotFoundException e )  {
                 e.printStackTrace();
            } catch( InstantiationException e )  {
                 e.printStackTrace();
            } catch( IllegalAccessException e )  {
                 e.printStackTrace();
            } catch( UnsupportedLookAndFeelException e )  {
                  e.printStackTrace();
            }
        } else if(m_sStyle.equals("MacOS"))  {
            // MacOS style selection
            try  {
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.macos.MacOsLookAndFeel");
            } catch( ClassNotFoundException e )  {
                 e.printStackTrace();
            } catch( InstantiationException e )  {
                 e.printStackTrace();
            } catch( IllegalAccessException e )  {
                 e.printStackTrace();
            } catch( UnsupportedLookAndFeelException e )  {
                e.printStackTrace();
            }
        } else if(m_sStyle.equals("Kunststoff"))  {
            // Kunststoff style selection
            try  {
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.kunststoff.KunststoffLookAndFeel");
            } catch( ClassNotFoundException e )  {
                 e.printStackTrace();
            } catch( InstantiationException e )  {
                 e.printStackTrace();
            } catch( IllegalAccessException e )  {
                 e.printStackTrace();
            } catch( UnsupportedLookAndFeelException e )  {
                e.printStackTrace();
            }
        } else if(m_sStyle.equals("Metal"))  {
            // Metal style selection
            try  {
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            } catch( ClassNotFoundException e )  {
                 e.printStackTrace();
            } catch( InstantiationException e )  {
                 e.printStackTrace();
            } catch( IllegalAccessException e )  {
                 e.printStackTrace();
            } catch( UnsupportedLookAndFeelException e )  {
                e.printStackTrace();
            }
        }
        // The licence date check runs only when a registered user name is stored.
        if (!CL_RegistryUser.getName().equals("")) {
            // Check licence !
            Calendar cal = Calendar.getInstance();
            // cal holds the current time and cal2 the date decoded from BASE, which is the date of
            // the last successful online check.
            Calendar cal2 = Calendar.getInstance();
            cal.setTime(new Date());
            try {
                cal2.setTime(DATEFORMATyyyyMMdd.parse(CL_Crypto.decr(CL_Parameters.get("BASE"),29)));
                // With the stored day D, an online verification happens only once the current time
                // is past D plus 1 day; before that no network call is made.
                cal2.add(Calendar.DAY_OF_YEAR, 1);
                if ( cal2.getTime().before(cal.getTime())) {
                    CL_IP2.verify(CL_RegistryUser.getName(),CL_RegistryUser.getLicence());
                    // Without a connection, start-up is still allowed until D plus 30 days,
                    // because 29 more days are added to the 1 already applied; after that the
                    // process exits.
                    if (CL_IP2.isNotConnected()) {
                        cal2.add(Calendar.DAY_OF_YEAR, 29);
                        if ( cal2.getTime().before(cal.getTime())) {
                            JOptionPane.showMessageDialog(null,CL_AWT.createLabel("LICENCE VERIFICATION. CONNECTION INTERNET REQUIRED !"),"Perf",JOptionPane.INFORMATION_MESSAGE);
                            System.exit(0);
                        }
                    } else if (CL_IP2.isExpired()) {
                        // An expired licence clears the stored keys and exits, so the next start
                        // no longer finds a registered name.
                        CL_RegistryUser.resetKEYS();
                        JOptionPane.showMessageDialog(null,CL_AWT.createLabel("LICENCE - EXPIRED !"),"Perf",JOptionPane.ERROR_MESSAGE);
                        System.exit(0);
                    } else if (CL_IP2.isDeprecated()) {
                        JOptionPane.showMessageDialog(null,CL_AWT.createLabel("SOFTWARE (VERSION) - DEPRECATED !"),"Perf",JOptionPane.ERROR_MESSAGE);
                        System.exit(0);
                    } else if (CL_IP2.isNotOK()) {
                        // A licence withdrawn online also clears the keys before the process
                        // exits.
                        CL_RegistryUser.resetKEYS();
                        JOptionPane.showMessageDialog(null,CL_AWT.createLabel("LICENCE UNINSTALLED BY INTERNET !"),"Perf",JOptionPane.INFORMATION_MESSAGE);
                        System.exit(0);
                    } else if (CL_IP2.isOK()) {
                        // A successful check stores today's date, encoded with cr, so the next
                        // online check waits at least one more day.
                        CL_Parameters.set("BASE",CL_Crypto.cr(CL_Dateformat.getyyyyMMdd().format(cal.getTime()),29));
                    }
                } else {
                    // When no online check is due, cal2 becomes D minus 30 days; if even that lies
                    // after now, the stored date is more than 30 days in the future and BASE is
                    // reset to a fixed encoded date, which makes the check run on the next start.
                    cal2.add(Calendar.DAY_OF_YEAR, -31);
                    if ( cal2.getTime().after(cal.getTime())) {
                        CL_Parameters.set("BASE",CL_Crypto.cr("20000101",29));
                    }
                }
            } catch (ParseException e) {
                // An unreadable BASE is reset to the same fixed date and the process exits, so the
                // next start forces an online verification.
                CL_Parameters.set("BASE",CL_Crypto.cr("20000101",29));
                JOptionPane.showMessageDialog(null,CL_AWT.createLabel("LICENCE VERIFICATION. CONNECTION INTERNET REQUIRED !"),"Perf",JOptionPane.INFORMATION_MESSAGE);
                System. exit(0);
            }
        }
        // When the TRYS parameter is true, the CL_PiratesDlg dialog is shown for 30 seconds and
        // the application exits without starting.
        if (Boolean.parseBoolean(CL_Parameters.get("TRYS"))) {
            // Try functionality
            CL_PiratesDlg piratesDlg = new CL_PiratesDlg();
            piratesDlg.setVisible(true);
            try {Thread.sleep(30000);} catch (InterruptedException ie) {}
            piratesDlg.setVisible(false);
            System. exit(0);
        }
        // The splash is shown undecorated and centred while CL_AsyncImageLoader loads its image on
        // a separate thread.
        CL_SplashScreen splash = new CL_SplashScreen();
        splash.setUndecorated(true);
        splash.positionAtCenter(1,1);
        splash.setVisible(true);
        CL_AsyncImageLoader loader = new CL_AsyncImageLoader(splash, CL_Path.getDefault() + "Images/splashimage.gif");
        loader.start();
        // wait SplashScreen display
        try {
            // The calling thread blocks for a fixed 3 seconds to leave the splash visible; the
            // image loader thread keeps running during this time.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        splash.setVisible(false);
        // Verify automatic update !
        try {
            Calendar cal = Calendar.getInstance();
            // AUTOMATICDOWNLOAD holds the day of the last update check; a new
            // CL_AutomaticUpgradeThread is started once 30 days have passed, and today is then
            // recorded.
            cal.setTime(DATEFORMATyyyyMMdd.parse(CL_Parameters.get("AUTOMATICDOWNLOAD")));
            cal.add(Calendar.DAY_OF_YEAR, 30);
            if (cal.getTime().before(new Date())) {
                new CL_AutomaticUpgradeThread(true);
                CL_Parameters.set("AUTOMATICDOWNLOAD",DATEFORMATyyyyMMdd.format(new Date()));
            }
        } catch (Exception e) {
            // A missing or unparsable date is replaced by today, so the next check happens 30 days
            // later instead of failing on every start.
            CL_Parameters.set("AUTOMATICDOWNLOAD",DATEFORMATyyyyMMdd.format(new Date()));
        }
        // The controller reads m_bFirstStart to open the persons dialog on first start.
        m_bFirstStart = Boolean.parseBoolean(CL_Parameters.get("FIRSTSTART"));
        // A year entry is added when the current year is beyond the highest stored year, so the
        // current year is always available; before the view, whose year combo is filled from it.
        if (Integer.parseInt(DATEFORMATyyyy.format(new Date())) > CL_Years.maxYear()) {
            CL_Years.addRecord(new CL_BeanYear(Integer.parseInt(DATEFORMATyyyy.format(new Date()))));
        }
        // The controller is built before the view because the view constructor takes it; both are
        // stored statically for the rest of the program.
        m_controller = new CL_Controller(this); // Controller creation
        m_view = new CL_View(m_controller); // Creation of the View
        // On first start the language dialog receives this instance; otherwise start runs at once.
        if (Boolean.parseBoolean(CL_Parameters.get("FIRSTSTART"))) {
            CL_StartLangDialog startDlg = new CL_StartLangDialog(this);
            startDlg.setVisible(true);
            m_bFirstStart = true;
        } else {
            start();
        }
    }

    /**
     * Start Application
     */
    public void start() {
        // LANG is read again at this point, so a language saved after initialize first read it is
        // the one used from here on.
        m_sLang = CL_Parameters.get("LANG");
        // The licence dialog receives this instance and takes over the start-up flow from here.
        CL_LicenceDialog licenceDialog = new CL_LicenceDialog(this);
        licenceDialog.start();
    }

    /**
     * Start Application.
     */
    public void initializeApplication() {
        // Parameters of the Frame
        if (m_bFirstStart) {
            // The first start uses a fixed 1024 by 738 window centred on the screen, because no
            // size or position has been saved yet.
            m_controller.setSize(1024, 738); // Size of the Frame
            m_controller.setLocationRelativeTo(null);
        } else {
            // Later starts restore the saved window size and position from the APPWIDTH,
            // APPHEIGHT, APPX and APPY parameters.
            m_controller.setSize(Integer.parseInt(CL_Parameters.get("APPWIDTH")), Integer.parseInt(CL_Parameters.get("APPHEIGHT"))); // Size of the Frame
            m_controller.setLocation(Integer.parseInt(CL_Parameters.get("APPX")),Integer.parseInt(CL_Parameters.get("APPY")));
        }
        // Closing the main window goes through WindowHandler, which exits the process.
        m_controller.addWindowListener(new WindowHandler()); // WindowListener
        m_controller.setVisible(true);
        // If the licence is not correct -> display materials
        if (!CL_RegistryUser.isLicenceOK) {
            // When the licence is not valid, the controller's displayMaterials is called right
            // after the window is shown.
            m_controller.displayMaterials();
        }
        // The calendar is displayed on a separate thread so that this method returns without
        // waiting for it.
        new CL_Thread().start();
    }

    /**
     * Called when the user quit the Application.
     *
     * @param e a WindowEvent, not used
     */
    public void windowClosing(WindowEvent e) {
        // Bye Bye !
        m_controller.dispose();
        // Disposes the controller frame and then ends the JVM.
        System.exit(0);
    }

    /**
     * Inner class which manages Frame non visual properties
     */
    class WindowHandler extends WindowAdapter {
        /**
         * Exits the process directly; the controller is not disposed first.
         */
        public void windowClosing(WindowEvent e) {
            // Close the Frame
            System.exit(0);
        }
    }

    /**
     * Point of entry of the project
     */
    public static void main(String[] args) {
        // Nice priority
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        // A single argument replaces DEFAULT_JAR; no arguments or two or more leave the working
        // directory in place.
        if (args.length == 1) {
            DEFAULT_JAR = args[0];
        }
        // Everything else runs from initialize on this main thread, which was set to minimum
        // priority above.
        CL_Application theApp = new CL_Application(); // Creation of the Application
        theApp.initialize(); // Initialize the Application
    }

    /**
     * Class CL_Thread
     */
    class CL_Thread extends Thread implements Runnable {
        /**
         * Displays the calendar after a short delay.
         */
        public void run() {
            // Waits 250 ms, then reads the static view; an interrupted or failed sleep is ignored
            // and the calendar is still displayed.
            try {Thread.sleep(250);} catch (Exception e) {}
            // Depends on m_view already being set, which initialize does before
            // initializeApplication can start this thread.
            CL_Application.m_view.getViewRight().displayCalendar();
        }
    }

    /**
     * Retourne l'instance du controleur
     */
    public static CL_Controller getController() {
        // Returns null until initialize has created the controller.
        return  m_controller;
    }

    /**
     * Retourne l'instance du view
     */
    public CL_View getView() {
        return  m_view;
    }
}
