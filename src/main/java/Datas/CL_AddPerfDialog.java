/*
 * Modal dialog that records one activity: date, hour, sport, distance, duration, heart figures,
 * calories, form, speeds and a comment go on the first tab, and the second tab derives distance,
 * calories, speed and a comment from a step count, step length and weight. Every conversion reads
 * the DISTANCEUNIT, SPEEDUNIT, LONGUNIT or WEIGHTUNIT parameter at the moment it runs. Leaving the
 * distance or duration field recomputes the average speed. The Calculate button runs controls2
 * before it writes into first-tab fields, and the Add button runs controls, which may fill empty
 * fields with defaults, then stores one performance per sport row matching the chosen name. Step
 * length and weight are kept as parameters: the constructor restores them, and both a calculation
 * and an add save them.
 */
package Datas;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Performances;
import Application.Model.CL_Sport;
import Application.Model.CL_Translations;
import Application.Model.CL_Users;
import Application.Model.CL_Years;

import Bean.CL_BeanPerformance;
import Bean.CL_BeanSport;

import Calendar.CL_Day;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Convert;
import Util.CL_Date;
import Util.CL_Fcts;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Acts as the ActionListener of its own buttons, so actionPerformed tells them apart by comparing
 * the event source with each button field.
 */
public class CL_AddPerfDialog extends JDialog implements CL_Constants,ActionListener {	
	private static final long serialVersionUID = -7821497888177722419L;
	/**
	 * Child dialog opened by the "+" button; it is created once per instance and reused on every
	 * click.
	 */
	private CL_AddSportDialog m_addSportDlg = null;
	private CL_Controller m_controller = null;
	private JButton m_btnAdd = null;
	private JButton m_btnAddSport = null;
	private JButton m_btnCancel = null;
	private JFormattedTextField m_txtDate = null;
	private JFormattedTextField m_txtHour = null;
	private JFormattedTextField m_txtDistance = null;
	private JFormattedTextField m_txtTime = null;
	private JFormattedTextField m_txtPulsation = null;
	private JFormattedTextField m_txtCible = null;
	private JFormattedTextField m_txtConsom = null;
	private JComboBox m_cboForme = null;
	private JFormattedTextField m_txtSpeed = null;
	private JFormattedTextField m_txtSpeedMax = null;
	private JTextField m_txtComment = null;
	private JComboBox m_cboSport = null;
	private JCheckBox m_chkValuesNull = null;
	/**
	 * Day supplied at construction, or null; when it is non-null the date field is filled from it
	 * and locked.
	 */
	private CL_Day m_day = null;
	/**
	 * Day, month and year joined with slashes in dd/MM/yyyy order, then passed through
	 * CL_Date.inv, the same transform controls applies when it fills a default date from today.
	 */
	private String m_sDay = null;
	/**
	 * Index 0 is the activity form and index 1 the step configuration; controls2 switches to index
	 * 1 on any error, and a successful calculation switches back to index 0.
	 */
	private JTabbedPane m_tabbedPane =null;
	private JFormattedTextField m_txtStepLength = null;
	private JFormattedTextField m_txtSteps = null;
	private JFormattedTextField m_txtPoids = null;
	/**
	 * Starts the step-based calculation of distance, calories, speed and comment in
	 * actionPerformed.
	 */
	private JButton m_btnCalculateSteps = null;
	
	/**
	 * Builds both tabs and the button row, then restores saved parameters and loads the sports.
	 * Every widget must exist before restoreParameters and fillCombo run. The dialog ends hidden;
	 * because it is modal, a caller that shows it blocks until the dialog hides itself.
	 */
	public CL_AddPerfDialog(CL_Controller _controller,CL_Day _day) {
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(214,CL_Application.m_sLang)); // Nouvelle Activité
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		// Modal, so the caller waits until Add succeeds or Cancel is pressed.
		setModal(true);
		m_controller = _controller;
		m_addSportDlg = new CL_AddSportDialog(m_controller);// Children
		m_day = _day;
		if(m_day != null){
			m_sDay = CL_Date.inv(CL_Fcts.addZero(m_day.getDay()) + "/" + CL_Fcts.addZero(m_day.getMonth()) + "/" + m_day.getYear());
		}
		JPanel pnlC = new JPanel(); 
		pnlC.setLayout (new GridBagLayout ());	
		GridBagConstraints c = new GridBagConstraints ();
		c.fill = GridBagConstraints.NONE;
		c.anchor =  GridBagConstraints.WEST; 
		c.ipadx = 5;
		c.ipady = 5;
		
		// Date
		// -----
		c.gridx = 0;
		c.gridy = 0;
		pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(121,CL_Application.m_sLang)),c); // Date
		// Masked field; controls treats the text "  /  /    " as nothing typed.
		m_txtDate = CL_AWT.createFormattedTextField120("##/##/####");
		if(m_day != null){
			m_txtDate.setText(m_sDay);
			// Disabled so a record created for a supplied day keeps that day.
			m_txtDate.setEnabled(false);
		}
		c.gridx = 1;
		c.gridy = 0;
		pnlC.add(m_txtDate,c);
		
		// Hour
		// -----
		c.gridx = 0;
		c.gridy = 1;
		pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(95,CL_Application.m_sLang) + "(HH:mm)"),c); // Heure
		c.gridx = 1;
		c.gridy = 1;
		pnlC.add(m_txtHour = CL_AWT.createFormattedTextField70("##:##"),c);
		
		// Sports
		// -------
		c.gridx = 0;
		c.gridy = 2;
		pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(94,CL_Application.m_sLang)),c); // Sport
		c.gridx = 1;
		c.gridy = 2;
		pnlC.add(m_cboSport = CL_AWT.createCombo120(),c);
		c.gridx = 2;
		c.gridy = 2;
		// Handled in actionPerformed, which shows the add-sport dialog next to the controller.
		pnlC.add(m_btnAddSport = CL_AWT.createButton50(this,"+"),c);
		
		// Distance
		// ---------
		c.gridx = 0;
		c.gridy = 3;
		pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(80,CL_Application.m_sLang)+ " (" + CL_Parameters.get("DISTANCEUNIT") + ")"),c);// Distance
		c.gridx = 1;
		c.gridy = 3;
		pnlC.add(m_txtDistance = CL_AWT.createDecimal50("0.00",""),c);
		// Recomputes the average speed when focus leaves distance. The duration field has an
		// identical listener, so the speed is filled whichever of the two is left last.
		m_txtDistance.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}
			public void focusLost(FocusEvent e) {
				// Speed is written only when distance has text and the duration passes
				// verifyHHmmss and is above zero, which keeps the division by the duration from
				// hitting zero; otherwise the speed field keeps its current value.
				if(!m_txtDistance.getText().equals("")){
					if(CL_Date.verifyHHmmss(m_txtTime)){
						if(CL_Fcts.hhmmssToFloat(m_txtTime.getText()) >  0){
							// The duration value is divided by 3600, so it is treated as seconds
							// and the result is per hour. For example, 10 km over 00:50:00 gives
							// 10 / (3000 / 3600) = 12.0 km/h, which then goes through md with 2,
							// Float.parseFloat and pointToComma.
							if(CL_Parameters.get("DISTANCEUNIT").equals("km")){
								if(CL_Parameters.get("SPEEDUNIT").equals("km/h")){
									// Vitesse = Distance / Durée
									// Distance en Kilomètre
									m_txtSpeed.setText(CL_Fcts.pointToComma(""+ Float.parseFloat(CL_Fcts.md(""+ (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtDistance.getText())) / (CL_Fcts.hhmmssToFloat(m_txtTime.getText())/3600)),2))));
								}
								// Kilometres are turned into miles by dividing by 1.6 before the
								// division by hours, so 10 km over one hour shows 6.25.
								if(CL_Parameters.get("SPEEDUNIT").equals("mph")){
									// Vitesse = Distance / Durée
									// Distance en Mile
									m_txtSpeed.setText(CL_Fcts.pointToComma(""+ Float.parseFloat(CL_Fcts.md(""+ ((CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtDistance.getText())) / 1.6f) / (CL_Fcts.hhmmssToFloat(m_txtTime.getText())/3600)),2))));
								}
							}	
							// Miles with km/h multiply by 1.6; miles with mph use the distance
							// unchanged. Any unit value other than the ones tested leaves the
							// speed untouched.
							if(CL_Parameters.get("DISTANCEUNIT").equals("mil")){
								if(CL_Parameters.get("SPEEDUNIT").equals("km/h")){
									// Vitesse = Distance / Durée
									// Distance en Kilomètre
									m_txtSpeed.setText(CL_Fcts.pointToComma(""+ Float.parseFloat(CL_Fcts.md(""+ ((CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtDistance.getText())) * 1.6f) / (CL_Fcts.hhmmssToFloat(m_txtTime.getText())/3600)),2))));
								}
								if(CL_Parameters.get("SPEEDUNIT").equals("mph")){
									// Vitesse = Distance / Durée
									// Distance en Mile
									m_txtSpeed.setText(CL_Fcts.pointToComma(""+ Float.parseFloat(CL_Fcts.md(""+ (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtDistance.getText()))  / (CL_Fcts.hhmmssToFloat(m_txtTime.getText())/3600)),2))));
								}
							}
						}
					}
				}
			}
		});
		
		// Vitesse
		// -----------------
		// When distance && Time are not null 
		
		// Duration
		// ---------
		c.gridx = 0;
		c.gridy = 4;
		pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(81,CL_Application.m_sLang) + "(HH:mm:ss)"),c); // Duration
		c.gridx = 1;
		c.gridy = 4;
		pnlC.add(m_txtTime = CL_AWT.createFormattedTextField70("##:##:##"),c);
		m_txtTime.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}
			public void focusLost(FocusEvent e) {
				// Checks the same conditions and applies the same four unit formulas as the
				// distance listener.
				if(!m_txtDistance.getText().equals("")){
					if(CL_Date.verifyHHmmss(m_txtTime)){
						if(CL_Fcts.hhmmssToFloat(m_txtTime.getText()) >  0){
							if(CL_Parameters.get("DISTANCEUNIT").equals("km")){
								if(CL_Parameters.get("SPEEDUNIT").equals("km/h")){
									// Vitesse = Distance / Durée
									// Distance en Kilomètre
									m_txtSpeed.setText(CL_Fcts.pointToComma(""+ Float.parseFloat(CL_Fcts.md(""+ (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtDistance.getText())) / (CL_Fcts.hhmmssToFloat(m_txtTime.getText())/3600)),2))));
								}
								if(CL_Parameters.get("SPEEDUNIT").equals("mph")){
									// Vitesse = Distance / Durée
									// Distance en Mile
									m_txtSpeed.setText(CL_Fcts.pointToComma(""+ Float.parseFloat(CL_Fcts.md(""+ ((CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtDistance.getText())) / 1.6f) / (CL_Fcts.hhmmssToFloat(m_txtTime.getText())/3600)),2))));
								}
							}	
							if(CL_Parameters.get("DISTANCEUNIT").equals("mil")){
								if(CL_Parameters.get("SPEEDUNIT").equals("km/h")){
									// Vitesse = Distance / Durée
									// Distance en Kilomètre
									m_txtSpeed.setText(CL_Fcts.pointToComma(""+ Float.parseFloat(CL_Fcts.md(""+ ((CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtDistance.getText())) * 1.6f) / (CL_Fcts.hhmmssToFloat(m_txtTime.getText())/3600)),2))));
								}
								if(CL_Parameters.get("SPEEDUNIT").equals("mph")){
									// Vitesse = Distance / Durée
									// Distance en Mile
									m_txtSpeed.setText(CL_Fcts.pointToComma(""+ Float.parseFloat(CL_Fcts.md(""+ (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtDistance.getText()))  / (CL_Fcts.hhmmssToFloat(m_txtTime.getText())/3600)),2))));
								}
							}
						}
					}
				}
			}
		});
		
		// Heart Rate - Average
		// --------------------------
		c.gridx = 0;
		c.gridy = 5;
		pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(82,CL_Application.m_sLang) + "(p/min)"),c); // Pulsation
		c.gridx = 1;
		c.gridy = 5;
		pnlC.add(m_txtPulsation = CL_AWT.createDecimal40("0",""),c);
		
		// Frequence Cardiaque - Zone Cible
		// --------------------------
		c.gridx = 0;
		c.gridy = 6;
		pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(83,CL_Application.m_sLang) + "(HH:mm:ss)"),c); // Cible
		c.gridx = 1;
		c.gridy = 6;
		pnlC.add(m_txtCible = CL_AWT.createFormattedTextField70("##:##:##"),c);
		
		// Consommation
		// -------------
		c.gridx = 0;
		c.gridy = 7;
		pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(84,CL_Application.m_sLang) + "(kcal)"),c); // Consommation
		c.gridx = 1;
		c.gridy = 7;
		pnlC.add(m_txtConsom = CL_AWT.createDecimal50("0",""),c);
		
		// Forme Perso
		// -----------
		c.gridx = 0;
		c.gridy = 8;
		pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(85,CL_Application.m_sLang) + "(1-5=TOP)"),c); // Forme
		// Options are listed best first: index 0 is five stars, and actionPerformed stores 5 minus
		// the index, so five stars saves 5 and one star saves 1.
		String [] spinForme = {"*****","****","***","**","*"};
		m_cboForme = new JComboBox(spinForme);
		m_cboForme.setPreferredSize(new Dimension(80, 20));
		m_cboForme.setFont(FONT_ARIAL_BOLD_32);
		m_cboForme.setEditable(false);
		// The default index 2 ("***") is saved as 3.
		m_cboForme.setSelectedIndex(2);
		c.gridx = 1;
		c.gridy = 8;
		pnlC.add(m_cboForme,c);
		
		// Speed Average
		// -------------
		c.gridx = 0;
		c.gridy = 9;
		pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(86,CL_Application.m_sLang) + " (" + CL_Parameters.get("SPEEDUNIT") + ")" + "*"),c); // Vitesse
		c.gridx = 1;
		c.gridy = 9;
		pnlC.add(m_txtSpeed = CL_AWT.createDecimal50("0.0",""),c);
		// Pink marks the derived speed field; controls restores pink rather than white when it
		// resets the colours.
		m_txtSpeed.setBackground(Color.PINK);
		
		// Speed Maxi
		// -------------
		c.gridx = 0;
		c.gridy = 10;
		pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(87,CL_Application.m_sLang) + " (" + CL_Parameters.get("SPEEDUNIT") + ")"),c); // Vitesse maxi
		c.gridx = 1;
		c.gridy = 10;
		pnlC.add(m_txtSpeedMax = CL_AWT.createDecimal50("0.0",""),c);
		
		// Comment
		// ------------
		c.gridx = 0;
		c.gridy = 11;
		pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(291,CL_Application.m_sLang)),c); // Commentaires
		c.gridx = 1;
		c.gridy = 11;
		pnlC.add(m_txtComment = CL_AWT.createTextField90(),c);
		// Orange here matches the colour controls2 restores on the steps field.
		m_txtComment.setBackground(Color.ORANGE);
		m_txtComment.addKeyListener(new KeyListener(){
			public void keyTyped(KeyEvent e) {
			}
			public void keyPressed(KeyEvent e) {
			}
			public void keyReleased(KeyEvent e) {
				// Checked after every key release: text longer than 8 characters is cut back to
				// its first 8 and a beep sounds.
				if(m_txtComment.getText().length() > 8){
					m_txtComment.setText(m_txtComment.getText().substring(0,8));
					Toolkit.getDefaultToolkit().beep();
				}
			}
		});
		
		// Values Null
		// -----------
		c.gridx = 0;
		c.gridy = 12;
		pnlC.add(m_chkValuesNull = CL_AWT.createCheckBox200(CL_Translations.translateByID(238,CL_Application.m_sLang)),c);// Valeurs nulles
		// The initial state comes from VALUESNULL, which a successful add writes back, so the
		// choice carries over to the next dialog.
		if(CL_Parameters.get("VALUESNULL").equals("TRUE")){
			m_chkValuesNull.setSelected(true);
		}
		else{
			m_chkValuesNull.setSelected(false);
		}
		
		// *****************************************************************************************************
		// ******************** ONGLET 2 ***********************************************************************
		// *****************************************************************************************************
		JPanel pnlC2 = new JPanel(); 
		pnlC2.setLayout (new GridBagLayout ());	
		GridBagConstraints c2 = new GridBagConstraints ();
		c2.fill = GridBagConstraints.NONE;
		c2.anchor =  GridBagConstraints.WEST; 
		c2.ipadx = 5;
		c2.ipady = 5;
		
		// Save config
		// -----------
		c2.gridx = 0;
		c2.gridy = 0;
		pnlC2.add(CL_AWT.createLabel200B(CL_Translations.translateByID(28,CL_Application.m_sLang)),c2); // Config
		
		// Steps
		// ------------
		c2.gridx = 0;
		c2.gridy = 1;
		pnlC2.add(CL_AWT.createLabel200(CL_Translations.translateByID(35,CL_Application.m_sLang)),c2); // Foulées
		c2.gridx = 1;
		c2.gridy = 1;
		pnlC2.add(m_txtSteps = CL_AWT.createDecimal50("0",""),c2);
		// Orange is the resting colour that controls2 resets this field to before checking it.
		m_txtSteps.setBackground(Color.ORANGE);
		
		// Calculate
		// ------------
		c2.gridx = 2;
		c2.gridy = 1;
		pnlC2.add(m_btnCalculateSteps = CL_AWT.createButton120(this,CL_Translations.translateByID(36,CL_Application.m_sLang)),c2); // Calculer
		
		// V
		// ------------
		c2.gridx = 0;
		c2.gridy = 2;
		// Empty labels act as vertical spacers in rows 2 and 3.
		pnlC2.add(new JLabel(" "),c2);
		
		// V
		// ------------
		c2.gridx = 0;
		c2.gridy = 3;
		pnlC2.add(new JLabel(" "),c2);
		
		// Save parameters
		// ------------
		c2.gridx = 0;
		c2.gridy = 4;
		pnlC2.add(CL_AWT.createLabel200B(CL_Translations.translateByID(37,CL_Application.m_sLang)),c2); // Sauvegarder paramètres
		
		// Step length
		// ------------
		c2.gridx = 0;
		c2.gridy = 5;
		pnlC2.add(CL_AWT.createLabel200(CL_Translations.translateByID(34,CL_Application.m_sLang) + " (" + CL_Parameters.get("LONGUNIT") + ")"),c2); // Taille foulée
		c2.gridx = 1;
		c2.gridy = 5;
		pnlC2.add(m_txtStepLength = CL_AWT.createDecimal50("0",""),c2);
		
		// Poids
		// ------------
		c2.gridx = 0;
		c2.gridy = 6;
		pnlC2.add(CL_AWT.createLabel200(CL_Translations.translateByID(99,CL_Application.m_sLang) + " (" + CL_Parameters.get("WEIGHTUNIT") + ")"),c2); //Poids
		c2.gridx = 1;
		c2.gridy = 6;
		pnlC2.add(m_txtPoids = CL_AWT.createDecimal50("0.0",""),c2);
		
		// BOUTTONS
		// ********
		m_tabbedPane = new JTabbedPane();
		m_tabbedPane.add(pnlC,CL_Translations.translateByID(214,CL_Application.m_sLang)); // Nouvelle Activité
		m_tabbedPane.add(pnlC2,CL_Translations.translateByID(28,CL_Application.m_sLang)); // Config
		getContentPane().add(m_tabbedPane, BorderLayout.CENTER);
		
		JPanel buttonPane = new JPanel();           
	    m_btnAdd = CL_AWT.createButton120(this,CL_Translations.translateByID(115,CL_Application.m_sLang));   // Ajouter
	    buttonPane.add(m_btnAdd);
	    m_btnCancel = CL_AWT.createButton120(this,CL_Translations.translateByID(106,CL_Application.m_sLang));   // Annuler
	    buttonPane.add(m_btnCancel);
	    getContentPane().add(buttonPane, BorderLayout.SOUTH);
	    
	    // Fills step length and weight from stored parameters; this must come after both fields
	    // are created.
	    restoreParameters();
	    
		// Loads the sport names only after the combo exists.
		fillCombo();
	    pack();
	    setResizable(false);
	    // Left hidden; the caller decides when to show the dialog.
	    setVisible(false);
	}
	
	/**
	 * Copies the stored text as is; the values are only checked later by controls2.
	 */
	private void restoreParameters(){
		m_txtStepLength.setText(CL_Parameters.get("STEPLENGTH"));
		m_txtPoids.setText(CL_Parameters.get("STEPWEIGHT"));
	}
	
	/**
	 * Stores the raw field text, with a comma or a point as typed, under the same keys
	 * restoreParameters reads.
	 */
	private void saveParameters(){
		CL_Parameters.set("STEPLENGTH", m_txtStepLength.getText());
		CL_Parameters.set("STEPWEIGHT", m_txtPoids.getText());
	}
	
	/**
	 * Clears first so repeated calls do not append duplicates. The combo holds sport names only,
	 * and actionPerformed maps the selected name back to sport rows through selectBySport.
	 */
	public void fillCombo(){
		m_cboSport.removeAllItems();
		ArrayList<CL_BeanSport> al = CL_Sport.selectAll();
		for(int i = 0;i < al.size();i++){
			m_cboSport.addItem(al.get(i).getText());
		}
	}
	
	/**
	 * Validates the three inputs of the second tab. Every failing check turns its field red and
	 * selects tab 1, and all checks run, so every bad field is shown rather than just the first.
	 * Steps and step length must be present and not negative, and the weight must lie between 0
	 * and 500; for example, "600" fails the upper bound and "-1" the lower.
	 */
	public boolean controls2(){
		boolean ok = true;
		
		// Colours are reset first so a field corrected since the last run no longer shows red.
		m_txtStepLength.setBackground(Color.white);
		m_txtSteps.setBackground(Color.ORANGE);
		m_txtPoids.setBackground(Color.white);
		
		// STEPS
		// -----
		if(m_txtSteps.getText().equals("")){
			ok = false;
			m_tabbedPane.setSelectedIndex(1);
			m_txtSteps.setBackground(Color.red);
		}
		else{
			if(CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtSteps.getText())) < 0){
				m_txtSteps.setBackground(Color.RED);
				m_tabbedPane.setSelectedIndex(1);
				ok = false;
			}
		}
		
		// STEPLENGTH
		// ----------
		if(m_txtStepLength.getText().equals("")){
			ok = false;
			m_tabbedPane.setSelectedIndex(1);
			m_txtStepLength.setBackground(Color.red);
		}
		else{
			if(CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtStepLength.getText())) < 0){
				m_txtStepLength.setBackground(Color.RED);
				m_tabbedPane.setSelectedIndex(1);
				ok = false;
			}
		}
		
		// POIDS
		// -----
		if(m_txtPoids.getText().equals("")){
			ok = false;
			m_tabbedPane.setSelectedIndex(1);
			m_txtPoids.setBackground(Color.red);
		}
		else{
			if(CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtPoids.getText())) > 500){
				m_txtPoids.setBackground(Color.RED);
				m_tabbedPane.setSelectedIndex(1);
				ok = false;
			}
			if(CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtPoids.getText())) < 0){
				m_txtPoids.setBackground(Color.RED);
				m_tabbedPane.setSelectedIndex(1);
				ok = false;
			}
		}
		
		return ok;
	}
	
	/**
	 * Validates the first tab and returns false if any check fails, turning each failing field
	 * red. When the values-null checkbox is selected it first fills empty fields with defaults
	 * (today's date, the current time, zero values, 00:00:00 durations), so a record can be saved
	 * with only a sport chosen. These defaults stay in the fields even when another check fails.
	 */
	public boolean controls(){
		boolean ok = true;	
		
		// INIT
		// ----
		m_txtDate.setBackground(Color.white);
		m_txtHour.setBackground(Color.white);
		m_cboSport.setBackground(Color.white);
		m_txtDistance.setBackground(Color.white);
		m_txtTime.setBackground(Color.white);
		m_txtPulsation.setBackground(Color.white);
		m_txtCible.setBackground(Color.white);
		m_txtConsom.setBackground(Color.white);
		// Speed goes back to pink, matching its colour in the constructor.
		m_txtSpeed.setBackground(Color.PINK);
		m_txtSpeedMax.setBackground(Color.white);
		
		// DATE
		// ----
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		// Today's date is put in only when no digit has been typed and the checkbox is selected; a
		// partly typed date is left for the validity check.
		if(m_txtDate.getText().equals("  /  /    ") && m_chkValuesNull.isSelected()){
			m_txtDate.setText(CL_Date.inv(df.format(new Date()))); // Valeur par defaut
		}
		// The field text passes through CL_Date.inv before it is checked against dd/MM/yyyy with
		// the flag true.
		if(!CL_Date.isValid(CL_Date.inv(m_txtDate.getText()),true,"dd/MM/yyyy")){
			ok = false;
			m_txtDate.setBackground(Color.red);
		}
		
		// HOUR
		// ----
		DateFormat df2 = new SimpleDateFormat("HH:mm");
		// The text "  :  " means no digit was typed; only then is the current time written in
		// HH:mm.
		if(m_txtHour.getText().equals("  :  ") && m_chkValuesNull.isSelected()){
			m_txtHour.setText(df2.format(new Date())); // Valeur par defaut
		}
		if(!CL_Date.verifyHHmm(m_txtHour)){
			ok = false;
			m_txtHour.setBackground(Color.red);
		}
		
		// SPORT
		// -----
		if(m_cboSport.getSelectedItem() == null || m_cboSport.getSelectedItem().toString().equals("") || m_cboSport.getSelectedItem().toString().equals("tous")){
			ok = false;
			m_cboSport.setBackground(Color.red);
		}
		
		// DISTANCE
		// --------
		if(m_txtDistance.getText().equals("") && m_chkValuesNull.isSelected()){
			m_txtDistance.setText("0,00"); // Valeur par défaut
		}
		// Distance must be present and not negative; it has no upper bound.
		if(m_txtDistance.getText().equals("")){
			ok = false;
			m_txtDistance.setBackground(Color.red);
		}
		else{
			if(CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtDistance.getText())) < 0){
				m_txtDistance.setBackground(Color.RED);
				ok = false;
			}
		}
		
		// DUREE
		// -----
		if(m_txtTime.getText().equals("  :  :  ") && m_chkValuesNull.isSelected()){
			m_txtTime.setText("00:00:00"); // Valeur par defaut
		}
		if(!CL_Date.verifyHHmmss(m_txtTime)){
			ok = false;
			m_txtTime.setBackground(Color.red);
		}
		
		// PULSATION
		// ---------
		if(m_txtPulsation.getText().equals("") && m_chkValuesNull.isSelected()){
			m_txtPulsation.setText("0"); // Valeur par défaut
		}
		if(m_txtPulsation.getText().equals("")){
			ok = false;
			m_txtPulsation.setBackground(Color.red);
		}
		else{
			// Pulsation is accepted from 0 to 220 inclusive.
			if(CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtPulsation.getText())) > 220){
				m_txtPulsation.setBackground(Color.RED);
				ok = false;
			}
			if(CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtPulsation.getText())) < 0){
				m_txtPulsation.setBackground(Color.RED);
				ok = false;
			}
		}
		
		// ZONE CIBLE
		// ----------
		if(m_txtCible.getText().equals("  :  :  ") && m_chkValuesNull.isSelected()){
			m_txtCible.setText("00:00:00"); // Valeur par defaut
		}
		if(!CL_Date.verifyHHmmss(m_txtCible)){
			ok = false;
			m_txtCible.setBackground(Color.red);
		}
		
		// CONSOMMATION
		// ------------
		if(m_txtConsom.getText().equals("") && m_chkValuesNull.isSelected()){
			m_txtConsom.setText("0");// Valeur par défaut
		}
		if(m_txtConsom.getText().equals("")){
			ok = false;
			m_txtConsom.setBackground(Color.red);
		}
		else{
			// Calories must not be negative; like distance, they have no upper bound.
			if(CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtConsom.getText())) < 0){
				m_txtConsom.setBackground(Color.RED);
				ok = false;
			}
		}
		
		// TXTSPEED
		// --------
		if(m_txtSpeed.getText().equals("") && m_chkValuesNull.isSelected()){
			m_txtSpeed.setText("0,0"); // Valeur par défaut
		}
		// Speed is the only numeric field allowed to stay empty without the checkbox: the 0 to 200
		// range is checked only when it has text.
		if(!m_txtSpeed.getText().equals("")){
			if(CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtSpeed.getText())) > 200){
				m_txtSpeed.setBackground(Color.RED);
				ok = false;
			}
			if(CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtSpeed.getText())) < 0){
				m_txtSpeed.setBackground(Color.RED);
				ok = false;
			}
		}
		
		// TXTSPEEDMAX
		// -----------
		if(m_txtSpeedMax.getText().equals("") && m_chkValuesNull.isSelected()){
			m_txtSpeedMax.setText("0,0"); // Valeur par défaut
		}
		// Maximum speed is required and must lie between 0 and 200.
		if(m_txtSpeedMax.getText().equals("")){
			ok = false;
			m_txtSpeedMax.setBackground(Color.red);
		}
		else{
			if(CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtSpeedMax.getText())) > 200){
				m_txtSpeedMax.setBackground(Color.RED);
				ok = false;
			}
			if(CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtSpeedMax.getText())) < 0){
				m_txtSpeedMax.setBackground(Color.RED);
				ok = false;
			}
		}
		
		return ok;
	}
	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == m_btnCancel){
			setVisible(false);
		}// Cancel
		else if(e.getSource() == m_btnCalculateSteps){
			// When controls2 fails, nothing on the first tab changes and tab 1 stays selected for
			// correction.
			if(controls2()){
				// *****************
				// ******* K M *****
				// *****************
				// DISTANCE
				// --------
				if(CL_Parameters.get("DISTANCEUNIT").equals("km")){
					// CM
					if(CL_Parameters.get("LONGUNIT").equals("cm")){ // cm
						// Centimetres: 1000 steps × 75 cm = 75000 cm, divided by 100 gives 750 m,
						// then by 1000 gives 0.75 km. The result goes through pointToComma, md
						// with 3 and pointToComma again, so the field shows a comma decimal.
						m_txtDistance.setText(CL_Fcts.pointToComma(CL_Fcts.md(CL_Fcts.pointToComma(""+((Float.parseFloat(m_txtSteps.getText()) * Float.parseFloat(m_txtStepLength.getText()) / 100) / 1000)),3)));
					}
					// INCH
					if(CL_Parameters.get("LONGUNIT").equals("inch")){ // inch
						// 0.0000254 is kilometres per inch, so 1000 steps of 30 inches give 0.762
						// km.
						m_txtDistance.setText(CL_Fcts.pointToComma(CL_Fcts.md(CL_Fcts.pointToComma(""+(Float.parseFloat(m_txtSteps.getText()) * Float.parseFloat(m_txtStepLength.getText()) * 0.0000254f)),3)));
					}
				}
				
				// *****************
				// ******* M I L ***
				// *****************
				// DISTANCE
				// --------
				if(CL_Parameters.get("DISTANCEUNIT").equals("mil")){
					// CM
					if(CL_Parameters.get("LONGUNIT").equals("cm")){ // cm
						// The same centimetre calculation, then divided by 1.6 to give miles: 0.75
						// km becomes 0.46875 before md.
						m_txtDistance.setText(CL_Fcts.pointToComma(CL_Fcts.md(CL_Fcts.pointToComma(""+(Float.parseFloat(m_txtSteps.getText()) * Float.parseFloat(m_txtStepLength.getText()) / 100 / 1000 / 1.6f)),3)));
					}
					// INCH
					if(CL_Parameters.get("LONGUNIT").equals("inch")){ // inch
						// The inch path also divides by 1.6, so 0.762 km becomes 0.47625 miles.
						m_txtDistance.setText(CL_Fcts.pointToComma(CL_Fcts.md(CL_Fcts.pointToComma(""+(Float.parseFloat(m_txtSteps.getText()) * Float.parseFloat(m_txtStepLength.getText()) * 0.0000254f / 1.6f)),3)));
					}
				}
				
				// *****************
				// ******* K M *****
				// *****************				
				// CONSOM
				// ------
				if(CL_Parameters.get("DISTANCEUNIT").equals("km")){
					// Calories use the distance just written: 1.047 × weight × distance, so 70 kg
					// over 0.75 km gives 54.97, passed to md with 0 decimals.
					if(CL_Parameters.get("WEIGHTUNIT").equals("kg")){ //kg
						m_txtConsom.setText(CL_Fcts.md(CL_Fcts.pointToComma(""+(1.047f * Float.parseFloat(CL_Fcts.commaToPoint(m_txtPoids.getText())) * Float.parseFloat(CL_Fcts.commaToPoint(m_txtDistance.getText())))),0));
					}
					if(CL_Parameters.get("WEIGHTUNIT").equals("lbs")){ // lbs
						// Pounds are turned into kilograms by dividing by 2.2 first, so 154 lbs
						// counts as 70 kg.
						m_txtConsom.setText(CL_Fcts.md(CL_Fcts.pointToComma(""+((1.047f * Float.parseFloat(CL_Fcts.commaToPoint(m_txtPoids.getText())) / 2.2f) * Float.parseFloat(CL_Fcts.commaToPoint(m_txtDistance.getText())))),0));
					}
				}
				
				// *****************
				// ******* M I L ***
				// *****************	
				// CONSOM
				// ------
				if(CL_Parameters.get("DISTANCEUNIT").equals("mil")){
					if(CL_Parameters.get("WEIGHTUNIT").equals("kg")){ //kg
						// With miles, the distance is multiplied by 1.6 to kilometres before use,
						// the inverse of the distance branches above.
						m_txtConsom.setText(CL_Fcts.md(CL_Fcts.pointToComma(""+(1.047f * Float.parseFloat(CL_Fcts.commaToPoint(m_txtPoids.getText())) * Float.parseFloat(CL_Fcts.commaToPoint(m_txtDistance.getText())) * 1.6f)),0));
					}
					if(CL_Parameters.get("WEIGHTUNIT").equals("lbs")){ // lbs
						m_txtConsom.setText(CL_Fcts.md(CL_Fcts.pointToComma(""+((1.047f * Float.parseFloat(CL_Fcts.commaToPoint(m_txtPoids.getText())) / 2.2f) * Float.parseFloat(CL_Fcts.commaToPoint(m_txtDistance.getText())) * 1.6f)),0));
					}
				}
				
				// SPEED
				// -----
				m_txtSpeed.setText("");
				// Uses the same four unit formulas as the focus listeners, now applied to the
				// distance derived from the steps.
				if(CL_Fcts.hhmmssToFloat(m_txtTime.getText()) >  0){
					if(CL_Parameters.get("DISTANCEUNIT").equals("km")){
						if(CL_Parameters.get("SPEEDUNIT").equals("km/h")){
							// DISTANCE
							// --------
							m_txtSpeed.setText(CL_Fcts.pointToComma(""+ Float.parseFloat(CL_Fcts.md(""+ (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtDistance.getText())) / (CL_Fcts.hhmmssToFloat(m_txtTime.getText()) / 3600)),2))));
						}
						if(CL_Parameters.get("SPEEDUNIT").equals("mph")){
							// DISTANCE
							// --------
							m_txtSpeed.setText(CL_Fcts.pointToComma(""+ Float.parseFloat(CL_Fcts.md(""+ ((CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtDistance.getText())) / 1.6f) / (CL_Fcts.hhmmssToFloat(m_txtTime.getText()) / 3600)),2))));
						}
					}	
					if(CL_Parameters.get("DISTANCEUNIT").equals("mil")){
						if(CL_Parameters.get("SPEEDUNIT").equals("km/h")){
							// DISTANCE
							// --------
							m_txtSpeed.setText(CL_Fcts.pointToComma(""+ Float.parseFloat(CL_Fcts.md(""+ ((CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtDistance.getText())) * 1.6f) / (CL_Fcts.hhmmssToFloat(m_txtTime.getText()) / 3600)),2))));
						}
						if(CL_Parameters.get("SPEEDUNIT").equals("mph")){
							// DISTANCE
							// --------
							m_txtSpeed.setText(CL_Fcts.pointToComma(""+ Float.parseFloat(CL_Fcts.md(""+ (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtDistance.getText())) / (CL_Fcts.hhmmssToFloat(m_txtTime.getText()) / 3600)),2))));
						}
					}
				}
				
				// COMMENTS
				// --------
				m_txtComment.setText("[=" + m_txtSteps.getText() + "]");
				
				// Set the focus on the first tab
				m_tabbedPane.setSelectedIndex(0);
				// Save parameters
				saveParameters();
			}
		}
		else if(e.getSource() == m_btnAddSport){
			// Placed relative to the controller, then shown.
			m_addSportDlg.setLocationRelativeTo(m_controller);
			m_addSportDlg.setVisible(true);
		}
		else if(e.getSource() == m_btnAdd){
			if(controls()){
				// Step length and weight are saved again on every successful add, even when no
				// calculation was run.
				saveParameters();
				// Update My Profil
				if(CL_Years.containsDate(CL_Date.inv(m_txtDate.getText()))){
					CL_Application.m_bp.setIsPerfChanged(true);
					CL_Users.updateRecord(CL_Application.m_bp);
				}
				
				// One record is stored per sport row returned for the selected name, each with
				// that row's ID. When no row matches, nothing is stored, yet the dialog still
				// closes and the views refresh.
				ArrayList<CL_BeanSport> al = CL_Sport.selectBySport(m_cboSport.getSelectedItem().toString());
				for(int i = 0;i < al.size();i++){
					// Values null ?
					if(m_chkValuesNull.isSelected()){
						CL_Parameters.set("VALUESNULL","TRUE");
					}
					else{
						CL_Parameters.set("VALUESNULL","FALSE");
					}
					// Save to DB
					try {
						// A new record is built with ID 0. Form is stored as 5 minus the combo
						// index, durations go through hhmmssToFloat, distance and speeds are
						// converted with commaToPoint, and pulsation and calories go through StoI.
						CL_Performances.addRecord(new CL_BeanPerformance(0,CL_Date.inv(m_txtDate.getText()),m_txtHour.getText(),CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtDistance.getText())),CL_Fcts.hhmmssToFloat(m_txtTime.getText()),
								CL_Convert.StoI(m_txtPulsation.getText()),CL_Fcts.hhmmssToFloat(m_txtCible.getText()),CL_Convert.StoI(m_txtConsom.getText()),5 - m_cboForme.getSelectedIndex(),CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtSpeed.getText())),
								CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtSpeedMax.getText())),al.get(i).getID(),m_txtComment.getText()));
					} catch (NumberFormatException e1) {
						// A NumberFormatException for one row is printed, and the loop goes on
						// with the next row.
						e1.printStackTrace();
					}
				}
				// Hidden only after controls passes; on failure the dialog stays open with its red
				// fields.
				setVisible(false);
				// The performance dialog is refreshed only when the controller has one; the
				// calendar view is redrawn in every case.
				if(m_controller.getPerfDlg() != null){
					m_controller.getPerfDlg().displayAll();
				}
				CL_Application.m_view.getViewRight().displayCalendar();
				
			}
		}
	}
	
	public void propertyChange(PropertyChangeEvent e) {
	}
}
