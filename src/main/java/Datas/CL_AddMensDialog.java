/*
 * A modal Swing dialog for entering one measurement: date, sex, moment, fat or m_txtTourTaille,
 * H2O, muscles, height, weight and a short comment on a first tab, plus a date and a weight on a
 * second tab that are kept as parameters. The constructor builds both tabs and pre-fills them from
 * the user profile in CL_Application.m_bp and from CL_Parameters. When a CL_Day is given, the date
 * field is fixed to that day. Pressing add runs controls(), which marks every invalid field in
 * red. If all fields pass, actionPerformed saves the parameters and profile, computes fat and IMC
 * through CL_Compute, appends a CL_Measurements record, copies the values into the day and
 * refreshes the measurement dialog and the calendar.
 */
package Datas;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Measurements;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;
import Application.Model.CL_Users;
import Application.Model.CL_Years;

import Bean.CL_BeanMeasurement;

import Calendar.CL_Day;

import Compute.CL_Compute;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Convert;
import Util.CL_Date;
import Util.CL_Fcts;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Dialog box of captures
 */
public class CL_AddMensDialog extends JDialog implements CL_Constants, ActionListener {

	private static final long serialVersionUID = -7821497888177722419L;

	/**
	 * After a successful add, this controller is used to reach the measurement dialog so it can be
	 * refreshed.
	 */
	private CL_Controller m_controller = null;
	private JButton m_btnAdd = null;
	private JButton m_btnCancel = null;
	private JFormattedTextField m_txtBarDate = null;
	private JFormattedTextField m_txtDate = null;
	private JFormattedTextField m_txtWeight = null;
	private JFormattedTextField m_txtFat = null;
	private JFormattedTextField m_txtTourTaille = null;
	private JFormattedTextField m_txtTaille = null;
	private JFormattedTextField m_txtH2O = null;
	private JFormattedTextField m_txtMuscles = null;
	private JTextField m_txtComment = null;
	/**
	 * Optional day the dialog was opened for. When it is null, the date can be typed. When it is
	 * set, the date field is locked and the saved values are also written back into this object.
	 */
	private CL_Day m_day = null;
	/**
	 * Date text for m_day, built once in the constructor and shown in the locked date field.
	 */
	private String m_sDay = null;
	private JRadioButton m_radWoman = null;
	private JRadioButton m_radMan = null;
	private JFormattedTextField m_txtBarMeas = null;
	/**
	 * Entry 0 of this combo is an empty string. controls() rejects it, so a real moment must be
	 * chosen, and the chosen index is what is stored.
	 */
	private JComboBox m_cboMoment = null;
	/**
	 * Validation switches this pane to the tab that holds a failing field: index 0 for the
	 * measurement fields, index 1 for the second-tab fields.
	 */
	private JTabbedPane m_tabbedPane = null;
	
	/**
	 * Constructor
	 */
	public CL_AddMensDialog (CL_Controller _controller, CL_Day _day) {
		super();
		
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(215, CL_Application.m_sLang));
    	setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
    	setModal(true);
		
		//set parameters
    	m_controller = _controller;
    	m_day = _day;
    	// Day and month are zero padded before CL_Date.inv is applied. For example, day 5, month
    	// 3, year 2024 gives "05/03/2024" before the inversion.
    	if (m_day != null)
    		m_sDay = CL_Date.inv(CL_Fcts.addZero(m_day.getDay())+"/"+CL_Fcts.addZero(m_day.getMonth())+"/"+m_day.getYear());
    	
		//build center panel
    	JPanel pnlC = new JPanel();
        pnlC.setLayout(new GridBagLayout());
        
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.ipadx = 5; c.ipady = 5;
        
        c.gridx = 0; c.gridy = 0;
        pnlC.add(CL_AWT.createLabel300(CL_Translations.translateByID(121, CL_Application.m_sLang)), c);
        c.gridx = 1; c.gridy = 0;
        // Because of this mask, an untouched date field reads "  /  /    ". controls() looks for
        // exactly that text to detect an empty date.
        pnlC.add(m_txtDate = CL_AWT.createFormattedTextField120("##/##/####"), c);
        if (m_day != null) { m_txtDate.setText(m_sDay); m_txtDate.setEnabled(false);}
        
        c.gridx = 1; c.gridy = 1;
        pnlC.add(m_radWoman = CL_AWT.createRadio120(CL_Translations.translateByID(104, CL_Application.m_sLang), false), c);
        c.gridx = 2; c.gridy = 1;
        pnlC.add(m_radMan = CL_AWT.createRadio120(CL_Translations.translateByID(105, CL_Application.m_sLang), true), c);
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(m_radWoman); buttonGroup.add(m_radMan);
        // The man radio is created selected and is then overwritten from the profile. The woman
        // radio is set to the opposite, so exactly one of the two ends up selected.
        m_radMan.setSelected(CL_Application.m_bp.getIsMan());
        m_radWoman.setSelected(!m_radMan.isSelected());
        
        c.gridx = 0; c.gridy = 2;
        pnlC.add(CL_AWT.createLabel300(CL_Translations.translateByID(266, CL_Application.m_sLang)), c);
        String[] sList = {"", CL_Translations.translateByID(267, CL_Application.m_sLang),
							  CL_Translations.translateByID(268, CL_Application.m_sLang), 
							  CL_Translations.translateByID(269, CL_Application.m_sLang) };  
        c.gridx = 1; c.gridy = 2;
        m_cboMoment = CL_AWT.createCombo120(sList);
        pnlC.add(m_cboMoment, c);
        // The moment comes from the profile. If the profile holds 0, the empty entry is shown and
        // controls() refuses the entry until another one is picked.
        m_cboMoment.setSelectedIndex(CL_Application.m_bp.getMoment());
        
        c.gridx = 0; c.gridy = 3;
        pnlC.add(CL_AWT.createLabel300(CL_Translations.translateByID(223, CL_Application.m_sLang)+"*"), c);
        c.gridx = 1; c.gridy = 3;
        // Orange marks the optional fields. controls() resets these fields to orange, not white,
        // so the cue survives each validation pass.
        pnlC.add(m_txtFat = CL_AWT.createDecimal50("0.0", ""), c); m_txtFat.setBackground(Color.ORANGE);
        
        c.gridx = 0; c.gridy = 4;
        pnlC.add(CL_AWT.createLabel300("> "+CL_Translations.translateByID(101, CL_Application.m_sLang)+
        									" ("+CL_Parameters.get("LONGUNIT")+")**"), c);
        
        // Internal padding is cleared for the waist row's inner panel so it lines up with the
        // single fields, then restored for the rows below.
        c.ipadx = 0; c.ipady = 0;
        JPanel pnl = new JPanel();
        pnl.setLayout(new GridBagLayout());
        GridBagConstraints c2 = new GridBagConstraints();
        c2.fill = GridBagConstraints.NONE;
        c2.anchor = GridBagConstraints.WEST;
        c2.ipadx = 5; c2.ipady = 5;
        
        c2.gridx = 0; c2.gridy = 0;
        // Pink marks m_txtTourTaille, the alternative to the fat field. At most one of the two may
        // be filled, and fat is computed from this one when the fat field is empty.
        pnl.add(m_txtTourTaille = CL_AWT.createDecimal50("0.0", ""), c2); m_txtTourTaille.setBackground(Color.PINK);
        c2.gridx = 1; c2.gridy = 0;
        pnl.add(CL_AWT.createLabel150R("("+CL_Translations.translateByID(89, CL_Application.m_sLang)+")"), c2);
        
        // The waist row spans two columns to fit both the field and its hint label; gridwidth is
        // reset to 1 for the next row.
        c.gridx = 1; c.gridy = 4; c.gridwidth = 2;
        pnlC.add(pnl, c);
        
        c.ipadx = 5; c.ipady = 5;
        c.gridx = 0; c.gridy = 5; c.gridwidth = 1;
        pnlC.add(CL_AWT.createLabel300(CL_Translations.translateByID(221, CL_Application.m_sLang)), c);
        c.gridx = 1; c.gridy = 5;
        pnlC.add(m_txtH2O = CL_AWT.createDecimal50("0.0", ""), c); m_txtH2O.setBackground(Color.ORANGE);
        
        c.gridx = 0; c.gridy = 6;
        pnlC.add(CL_AWT.createLabel300(CL_Translations.translateByID(222, CL_Application.m_sLang)), c);
        c.gridx = 1; c.gridy = 6;
        pnlC.add(m_txtMuscles = CL_AWT.createDecimal50("0.0", ""), c); m_txtMuscles.setBackground(Color.ORANGE);
        
        c.gridx = 0; c.gridy = 7;
        pnlC.add(CL_AWT.createLabel300(CL_Translations.translateByID(100, CL_Application.m_sLang)+" ("+
						CL_Parameters.get("LONGUNIT")+")"), c);
        c.gridx = 1; c.gridy = 7;
        pnlC.add(m_txtTaille = CL_AWT.createDecimal50("0.0", ""), c);
        // Height is pre-filled from the profile, which actionPerformed updates on every successful
        // add.
        m_txtTaille.setText(CL_Application.m_bp.getTaille());
        
        c.gridx = 0; c.gridy = 8;
        pnlC.add(CL_AWT.createLabel300(CL_Translations.translateByID(99, CL_Application.m_sLang)+" ("+
        				CL_Parameters.get("WEIGHTUNIT")+")"), c);
        c.gridx = 1; c.gridy = 8;
        pnlC.add(m_txtWeight = CL_AWT.createDecimal50("0.0", ""), c);
        
        c.gridx = 0; c.gridy = 9;
        pnlC.add(CL_AWT.createLabel300(CL_Translations.translateByID(291, CL_Application.m_sLang)), c);
        c.gridx = 1; c.gridy = 9;
        pnlC.add(m_txtComment = CL_AWT.createTextField90(), c); m_txtComment.setBackground(Color.ORANGE);
        // The comment is capped at 9 characters. On each key release, longer text is cut to its
        // first 9 characters and a beep is sounded. Pasted text is therefore only cut at the next
        // key release.
        m_txtComment.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {}
			public void keyPressed(KeyEvent e) {}
			public void keyReleased(KeyEvent e) {
				if (m_txtComment.getText().length() > 9) {
					m_txtComment.setText(m_txtComment.getText().substring(0, 9));
					Toolkit.getDefaultToolkit().beep();
				}
			}});
        
        //build bottom panel
        JPanel pnlButton = new JPanel();
        m_btnAdd = CL_AWT.createButton120(this, CL_Translations.translateByID(115, CL_Application.m_sLang));
        pnlButton.add(m_btnAdd);
        m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(106, CL_Application.m_sLang));
        pnlButton.add(m_btnCancel);
        // A Swing component has only one parent, so adding pnlButton to the content pane on the
        // next line moves it out of pnlC and into the dialog's south area.
        pnlC.add(pnlButton);
        getContentPane().add(pnlButton, BorderLayout.SOUTH);

        //build second tab panel
        JPanel pnlC3 = new JPanel();
        pnlC3.setBorder(BorderFactory.createLineBorder(Color.black));
        pnlC3.setLayout(new GridBagLayout());
        
        GridBagConstraints c3 = new GridBagConstraints();
        c3.fill = GridBagConstraints.NONE;
        c3.anchor = GridBagConstraints.WEST;
        c3.ipadx = 5; c3.ipady = 5;
        
        c3.gridx = 0; c3.gridy = 0;
        pnlC3.add(CL_AWT.createLabel300B(CL_Translations.translateByID(9, CL_Application.m_sLang)), c3);
        
        c3.gridx = 0; c3.gridy = 1;
        pnlC3.add(CL_AWT.createLabel300(CL_Translations.translateByID(15, CL_Application.m_sLang)), c3);
        c3.gridx = 1; c3.gridy = 1; 
        pnlC3.add(m_txtBarDate = CL_AWT.createFormattedTextField120("##/##/####"), c3);
        
        c3.gridx = 0; c3.gridy = 2;
        pnlC3.add(CL_AWT.createLabel300(CL_Translations.translateByID(27, CL_Application.m_sLang)+" ("+
				CL_Parameters.get("WEIGHTUNIT")+")"), c3);
        c3.gridx = 1; c3.gridy = 2; 
        pnlC3.add(m_txtBarMeas = CL_AWT.createDecimal50("0.0", ""), c3);
        
        //restore parameters
        restoreParameters();
        
        //add panel to container
        m_tabbedPane = new JTabbedPane();
        m_tabbedPane.add(pnlC, CL_Translations.translateByID(215, CL_Application.m_sLang));
    	m_tabbedPane.add(pnlC3, CL_Translations.translateByID(9, CL_Application.m_sLang));
    	
        getContentPane().add(m_tabbedPane, BorderLayout.CENTER);
        
		this.pack();
		this.setResizable(false);
		// The dialog is built hidden. It is shown by whoever holds it, and it is hidden again by
		// Cancel or by a successful add.
		this.setVisible(false);
	}

	/**
	 * Restore Bar parameters
	 */
	private void restoreParameters() {
		// These two keys are written back by actionPerformed only after a valid add, so the next
		// dialog shows the last accepted second-tab values.
		m_txtBarDate.setText(CL_Parameters.get("MINCEUR_DATE"));
		m_txtBarMeas.setText(CL_Parameters.get("MINCEUR_POIDS"));
	}
	
	/**
	 * Check controls
	 * @return true if all fields are valid
	 */
	public boolean controls() {
		// Every check runs, and none stops early, so all bad fields turn red in one pass. Each
		// failing check selects its tab, so the last failure decides which tab is shown. The
		// second-tab checks come last, so tab 1 wins when both tabs have errors.
		boolean ok = true;
		
		// Colours are reset first so that red marks from an earlier failed attempt are cleared
		// once a field is corrected.
		m_txtBarDate.setBackground(Color.white);
		m_txtBarMeas.setBackground(Color.white);
		m_txtDate.setBackground(Color.white);
		m_txtWeight.setBackground(Color.white);
		m_txtTaille.setBackground(Color.white);
		m_txtFat.setBackground(Color.ORANGE);
		m_txtH2O.setBackground(Color.ORANGE);
		m_txtMuscles.setBackground(Color.ORANGE);
		m_txtTourTaille.setBackground(Color.PINK);
		m_cboMoment.setBackground(Color.white);
		
		if (m_cboMoment.getSelectedIndex() == 0) {m_cboMoment.setBackground(Color.red); m_tabbedPane.setSelectedIndex(0); ok = false;}
		// Text equal to "0,0" counts as not entered and is blanked. The emptiness tests below then
		// treat the field as absent, and actionPerformed stores 0 for it.
		if (m_txtFat.getText().equals("0,0"))    m_txtFat.setText("");
		if (m_txtH2O.getText().equals("0,0"))    m_txtH2O.setText("");
		if (m_txtMuscles.getText().equals("0,0")) m_txtMuscles.setText("");
		if (m_txtTourTaille.getText().equals("0,0")) m_txtTourTaille.setText("");
		
		//check Date
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		// An empty date is replaced with today's date, formatted as dd/MM/yyyy and passed through
		// CL_Date.inv. It is then validated like a typed date.
		if (m_txtDate.getText().equals("  /  /    ")) 
	        m_txtDate.setText(CL_Date.inv(df.format(new Date())));
		if (!CL_Date.isValid(CL_Date.inv(m_txtDate.getText()), true, "dd/MM/yyyy")) {ok = false; m_tabbedPane.setSelectedIndex(0); m_txtDate.setBackground(Color.red);}
		
		//check weight
		if (m_txtWeight.getText().equals("")) {
			ok = false;
			m_tabbedPane.setSelectedIndex(0);
			m_txtWeight.setBackground(Color.red);
		} else {
			if (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtWeight.getText())) > 500 ) {m_txtWeight.setBackground(Color.RED);m_tabbedPane.setSelectedIndex(0); ok = false;}
			if (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtWeight.getText())) < 0 )   {m_txtWeight.setBackground(Color.RED);m_tabbedPane.setSelectedIndex(0); ok = false;}
		}
		
		//check size
		if (m_txtTaille.getText().equals("")) {
			ok = false;
			m_tabbedPane.setSelectedIndex(0);
			m_txtTaille.setBackground(Color.red);
		} else {
			if (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtTaille.getText())) > 500 ) {m_txtTaille.setBackground(Color.RED);m_tabbedPane.setSelectedIndex(0); ok = false;}
			if (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtTaille.getText())) < 0 )   {m_txtTaille.setBackground(Color.RED);m_tabbedPane.setSelectedIndex(0); ok = false;}
		}
		
		//check fat or tourTaille
		if (m_txtTourTaille.getText().equals("")) {
			//check fat
			if (!m_txtFat.getText().equals("")) {
				if (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtFat.getText())) > 100 ) {m_txtFat.setBackground(Color.RED);m_tabbedPane.setSelectedIndex(0); ok = false;}
				if (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtFat.getText())) < 0 )   {m_txtFat.setBackground(Color.RED);m_tabbedPane.setSelectedIndex(0); ok = false;}
			}
		} else {
			if (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtTourTaille.getText())) > 500 ) {m_txtTourTaille.setBackground(Color.RED);m_tabbedPane.setSelectedIndex(0); ok = false;}
			if (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtTourTaille.getText())) < 0 )   {m_txtTourTaille.setBackground(Color.RED);m_tabbedPane.setSelectedIndex(0); ok = false;}
		}
		
		//check muscles
		if (!m_txtMuscles.getText().equals("")) {
			if (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtMuscles.getText())) > 100 ) {m_txtMuscles.setBackground(Color.RED);m_tabbedPane.setSelectedIndex(0); ok = false;}
			if (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtMuscles.getText())) < 0 )   {m_txtMuscles.setBackground(Color.RED);m_tabbedPane.setSelectedIndex(0); ok = false;}
		}
		//check H2O
		if (!m_txtH2O.getText().equals("")) {
			if (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtH2O.getText())) > 100 ) {m_txtH2O.setBackground(Color.RED);m_tabbedPane.setSelectedIndex(0); ok = false;}
			if (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtH2O.getText())) < 0 )   {m_txtH2O.setBackground(Color.RED);m_tabbedPane.setSelectedIndex(0); ok = false;}
		}
		// Filling both fat and m_txtTourTaille is rejected: both fields turn red and an error
		// message box opens during validation.
		if (!m_txtFat.getText().equals("") && !m_txtTourTaille.getText().equals("")) {
			ok = false;
			m_txtFat.setBackground(Color.red);
			m_txtTourTaille.setBackground(Color.red);
			m_tabbedPane.setSelectedIndex(0);
			CL_OptionPane.showMessageDialog(CL_Application.m_controller, 
										CL_AWT.createLabel(CL_Translations.translateByID(239, CL_Application.m_sLang)), "Perf", JOptionPane.ERROR_MESSAGE);
		}
		
		//check barDate
		if (!CL_Date.isValid(CL_Date.inv(m_txtBarDate.getText()), true, "dd/MM/yyyy")) {
			m_txtBarDate.setBackground(Color.red);
			m_tabbedPane.setSelectedIndex(1);
			ok = false;
		}
		
		//check barMeasure
		if (m_txtBarMeas.getText().equals("")) {
			m_txtBarMeas.setBackground(Color.red);
			m_tabbedPane.setSelectedIndex(1);
			ok = false;
		} else {
			if (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtBarMeas.getText())) > 500 ) {m_txtBarMeas.setBackground(Color.RED);m_tabbedPane.setSelectedIndex(1); ok = false;}
			if (CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtBarMeas.getText())) < 0 )   {m_txtBarMeas.setBackground(Color.RED);m_tabbedPane.setSelectedIndex(1); ok = false;}
		}
		
		return ok;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Cancel only hides the dialog. It saves nothing and does not dispose the dialog.
		if (e.getSource() == m_btnCancel)
			setVisible(false);
		else if (e.getSource() == m_btnAdd) {
			// Every derived value starts at 0, so an omitted optional field, or a computation that
			// throws, is stored as 0.
			float imc = 0, tgc = 0, tourTaille = 0, fltH2O = 0, fltMM = 0;
			
			if (controls()) {
				// The second-tab values become parameters only after validation passes, and
				// restoreParameters reads them back on the next construction.
				CL_Parameters.set("MINCEUR_DATE", m_txtBarDate.getText());
				CL_Parameters.set("MINCEUR_POIDS", m_txtBarMeas.getText());
				
				// When CL_Years.containsDate accepts the entry's date, the profile is flagged as
				// having changed measurements and is saved.
				if (CL_Years.containsDate(CL_Date.inv(m_txtDate.getText()))) {
					CL_Application.m_bp.setIsMeasChanged(true);
					CL_Users.updateRecord(CL_Application.m_bp);
				}
				
				// Fat is taken from its field when filled. Otherwise CL_Compute.computeFat derives
				// it from m_txtTourTaille, weight and the selected sex. An IOException from either
				// CL_Compute call is printed, and values not yet assigned stay 0. For example, if
				// computeFat throws, tgc, tourTaille, fltH2O, fltMM and imc are all still 0.
				try {
					//compute FAT and IMC
					if (m_txtFat.getText().equals(""))
						tgc = CL_Compute.computeFat(CL_Fcts.commaToPoint(m_txtTourTaille.getText()), CL_Fcts.commaToPoint(m_txtWeight.getText()), m_radMan.isSelected());
					else
						tgc = CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtFat.getText()));
					
					//read tourTaille
					if (!m_txtTourTaille.getText().equals(""))
						tourTaille = CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtTourTaille.getText()));
					else
						tourTaille = 0;
					
					//read H2O
					if (!m_txtH2O.getText().equals(""))
						fltH2O = CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtH2O.getText()));
					else
						fltH2O = 0;
					
					//read muscles
					if (!m_txtMuscles.getText().equals(""))
						fltMM = CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtMuscles.getText()));
					else
						fltMM = 0;
					
					// IMC is computed from the height and weight texts after commas are turned
					// into points.
					imc = CL_Compute.computeIMC(CL_Fcts.commaToPoint(m_txtTaille.getText()), CL_Fcts.commaToPoint(m_txtWeight.getText()));
				} catch (IOException e1) {e1.printStackTrace();}

				//Insert in database
				try {
					// Moment, sex and height are saved to the profile first, so the next dialog
					// opens with them (see the constructor's pre-fill). A NumberFormatException
					// raised while building the record is printed after this profile update has
					// already happened, and in that case no record is added.
					CL_Application.m_bp.setMoment(m_cboMoment.getSelectedIndex());
					CL_Application.m_bp.setIsMan(m_radMan.isSelected());
					CL_Application.m_bp.setTaille(m_txtTaille.getText());
					CL_Users.updateRecord(CL_Application.m_bp);
					
					// The record gets id 0 and the date in CL_Date.inv form, which is the same
					// form checked by CL_Years.containsDate above.
					CL_Measurements.addRecord(new CL_BeanMeasurement(0, m_cboMoment.getSelectedIndex(), 
							 CL_Date.inv(m_txtDate.getText()), 
							 CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtWeight.getText())), 
							 CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtTaille.getText())), 
							 tourTaille,
							 imc, tgc, fltH2O, fltMM, m_txtComment.getText()));
				} catch (NumberFormatException e1) {e1.printStackTrace();}
			
				// When the dialog was opened for a day, the same values are copied into that
				// CL_Day before the calendar is redrawn below.
				if (m_day != null) {
					m_day.setWeight(CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtWeight.getText())));
					m_day.setTaille(CL_Convert.StoF(CL_Fcts.commaToPoint(m_txtTaille.getText())));
		        	m_day.setTourTaille(tourTaille);
		        	m_day.setTGC(tgc);
		        	m_day.setIMC(imc);
		        	m_day.setH2O(fltH2O);
		        	m_day.setMuscles(fltMM);
		        	m_day.setMoment(m_cboMoment.getSelectedIndex());
				}
				
	        	// The dialog is hidden first. The measurement dialog is refreshed only if the
	        	// controller has one, and the calendar in the right-hand view is always redrawn.
	        	setVisible(false);
	        	if (m_controller.getMensDlg() != null)
	        		m_controller.getMensDlg().displayAll();	
	        	CL_Application.m_view.getViewRight().displayCalendar();
			}
		}
	}
}
