/*
 * Runs the startup licence gate. The constructor prepares registry keys and a dialog asking for a
 * user name and a code. start() then either launches the application directly, shows the demo
 * choice, or handles the state where CL_Registry.isPirate() is true. Save validates the entered
 * pair with CL_Licence, registers it through CL_IP.install and checks the counts CL_IP reports. It
 * then either stores the keys and starts the application or ends the process. Closing the window
 * ends the process as well.
 */
package Licence;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import IP.CL_IP;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URISyntaxException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CL_LicenceDialog extends JDialog implements ActionListener, CL_Constants {

    private static final long serialVersionUID = 8774626589910221950L;
    
    // COMPOSANTS DE CLASSE
	private JButton m_btnDemo = null;
	private JButton m_btnSave = null;
	private JTextField m_TxtUser = null;
	private JTextField m_TxtCode = null;
	
	// LIAISON CONTROLEUR
	private CL_Application m_theApp = null;
	/**
	 * Passed to CL_Licence.controlLicence as this dialog, so the check receives the dialog as its
	 * parent.
	 */
	private CL_LicenceDialog m_licenceDlg = null;
	
	// CONSTRUCTEUR
	public CL_LicenceDialog(final CL_Application _theApp) {
		super();		
		
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(39, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		
		// INSERTION
		CL_Registry.insertKEYS();
		
		// LIAISON CONTROLEUR
		m_theApp = _theApp;
		m_licenceDlg = this;
				
		// CENTER
		JPanel licencePane = new JPanel();
		// A 2x2 grid with 3-pixel gaps places each label left of its text field.
		licencePane.setLayout(new GridLayout(2, 2, 3, 3));
		licencePane.add(CL_AWT.createLabel300(CL_Translations.translateByID(40, CL_Application.m_sLang)));
		licencePane.add(m_TxtUser = CL_AWT.createTextField300L());
		licencePane.add(CL_AWT.createLabel300(CL_Translations.translateByID(41, CL_Application.m_sLang)));
		licencePane.add(m_TxtCode = CL_AWT.createTextField300L());
		getContentPane().add(licencePane, BorderLayout.CENTER);
		
		// SOUTH
		JPanel pnlS = new JPanel();
		// The button text begins with the CL_Registry.verifyKEYS() value, read after insertKEYS()
		// above. It is fixed here and not refreshed when the counter changes later.
		pnlS.add(m_btnDemo = CL_AWT.createButton200(this, CL_Registry.verifyKEYS()+" "+CL_Translations.translateByID(42, CL_Application.m_sLang)));
		pnlS.add(m_btnSave = CL_AWT.createButton200(this, CL_Translations.translateByID(43, CL_Application.m_sLang)));
		getContentPane().add(pnlS, BorderLayout.SOUTH);
				
		// LOCATION		
		addWindowListener(new WindowHandler());
		pack();
		setResizable(false);
		setLocationRelativeTo(null);
		// The dialog stays hidden until start() decides whether it is needed.
		setVisible(false);
	}
	
	/**
	 * WindowHandler
	 */
	class WindowHandler extends WindowAdapter {
		/**
		 * Closing from the title bar ends the JVM, so the application cannot be reached by
		 * dismissing the dialog.
		 */
		@Override		
		public void windowClosing(final WindowEvent e) {
			System.exit(0);
		}
	}
			
	/**
	 * start
	 */
	public void start() {
		// Valid user keys start the application without ever showing this dialog. Otherwise the
		// dialog is shown, after the demo or flagged branch has run.
		if(!CL_Registry.isPirate()) {
			// PLEIN
			if(CL_RegistryUser.verifyKEYS()) {
				m_theApp.initializeApplication();
			}
			// DEMO
			else {
				// OUVERTURE DES PAGES WEB QUAND LE COMPTEUR EST UN MULTIPLE DE 10 ENTRE 0 ET 30
				if(CL_Registry.verifyKEYS()>=0 && CL_Registry.verifyKEYS()<31
				   && CL_Registry.verifyKEYS()%10==0
				   && java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE)
				  ){
		    		// verifyKEYS() is read three times in the test above. Only the counter values
		    		// 0, 10, 20 and 30 pass: 25 fails the modulo and 40 fails the bound. Each page
		    		// opens after a 1-second sleep on the calling thread. An IOException or
		    		// URISyntaxException silently skips the remaining pages.
		    		try {
		    			java.awt.Desktop.getDesktop().browse(new java.net.URI("https://www.publisher.example/default.aspx?LANGUAGE="+CL_Application.m_sLang)); 		// AVEC PARAMETRES
		    			try{Thread.sleep(1000);}
		    			catch(Exception e){};
						java.awt.Desktop.getDesktop().browse(new java.net.URI("https://www.publisher.example/shareware-windows-macintosh-linux-solaris-perf/perf.aspx?LANGUAGE="+CL_Application.m_sLang)); 	// AVEC PARAMETRES
		    			try{Thread.sleep(1000);}
		    			catch(Exception e){};
						java.awt.Desktop.getDesktop().browse(new java.net.URI("https://www.publisher.example/downloads.aspx?LANGUAGE="+CL_Application.m_sLang)); 									// AVEC PARAMETRES
		    			try{Thread.sleep(1000);}
		    			catch(Exception e){};
						java.awt.Desktop.getDesktop().browse(new java.net.URI("https://e-commerce-support.publisher.example/default.aspx?LANGUAGE="+CL_Application.m_sLang)); 						// AVEC PARAMETRES
		    			try{Thread.sleep(1000);}
		    			catch(Exception e){};
						java.awt.Desktop.getDesktop().browse(new java.net.URI("https://redirections.publisher.example/redirections.aspx?SOFTWARE=PF&LANGUAGE="+CL_Application.m_sLang)); 		// AVEC PARAMETRES
					} 
		    		catch (IOException e) {} 
					catch (URISyntaxException e) {}
				}
				// The dialog is shown whether or not pages opened, so the user can choose demo or
				// enter a code.
				setVisible(true);
			}
		}
		else {
			// Pages open only when BROWSE is supported. Message 272 and the dialog follow either
			// way.
			if(java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE)) {
				try {
					java.awt.Desktop.getDesktop().browse(new java.net.URI("https://www.publisher.example/default.aspx?LANGUAGE="+CL_Application.m_sLang)); 		// AVEC PARAMETRES
	    			try{Thread.sleep(1000);}
	    			catch(Exception e){};
					java.awt.Desktop.getDesktop().browse(new java.net.URI("https://www.publisher.example/shareware-windows-macintosh-linux-solaris-perf/perf.aspx?LANGUAGE="+CL_Application.m_sLang)); 	// AVEC PARAMETRES
	    			try{Thread.sleep(1000);}
	    			catch(Exception e){};
					java.awt.Desktop.getDesktop().browse(new java.net.URI("https://www.publisher.example/downloads.aspx?LANGUAGE="+CL_Application.m_sLang)); 									// AVEC PARAMETRES
	    			try{Thread.sleep(1000);}
	    			catch(Exception e){};
					java.awt.Desktop.getDesktop().browse(new java.net.URI("https://e-commerce-support.publisher.example/default.aspx?LANGUAGE="+CL_Application.m_sLang)); 						// AVEC PARAMETRES
	    			try{Thread.sleep(1000);}
	    			catch(Exception e){};
					java.awt.Desktop.getDesktop().browse(new java.net.URI("https://redirections.publisher.example/redirections.aspx?SOFTWARE=PF&LANGUAGE="+CL_Application.m_sLang)); 		// AVEC PARAMETRES
				} 
				catch (IOException e) {}
				catch (URISyntaxException e) {}
			}
			// PIRATAGE
			CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(272, CL_Application.m_sLang)), "Perf", JOptionPane.INFORMATION_MESSAGE);
			// The dialog stays usable here; a successful Save calls CL_Registry.unblockPirate().
			setVisible(true);
		}
	}	
	
	/**
	 * windowClosing
	 */
	public void windowClosing(WindowEvent e) {		
		System.exit(0);
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {	
		// DEMO
		if(e.getSource() == m_btnDemo) {
			// The dialog is hidden before the counter check, so an exhausted demo leaves only the
			// message on screen.
			setVisible(false);
			// A counter of 0 or less shows message 196 and exits; any positive value starts the
			// application.
			if(CL_Registry.verifyKEYS() <= 0) {
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(196, CL_Application.m_sLang)), "Perf", JOptionPane.INFORMATION_MESSAGE);
				System.exit(0);
			}
			m_theApp.initializeApplication();
		}
		// SAVE
		else if(e.getSource() == m_btnSave) {
			// TRIM
			m_TxtUser.setText(m_TxtUser.getText().trim());
			// Trimmed values are written back to the fields, so every later getText() call sees
			// them.
			m_TxtCode.setText(m_TxtCode.getText().trim()); 
			
			// If either field is blank after trimming, the dialog stays open and no message is
			// shown.
			if(m_TxtUser.getText().equals("") || m_TxtCode.getText().equals("")) return;
						
			// CONTROLE DE LA LICENCE
			if(CL_Licence.controlLicence(m_licenceDlg, m_TxtUser.getText(), m_TxtCode.getText())) {
				// The return value of install is not used; the outcome is read back through
				// CL_IP.getCount() and getMax().
				CL_IP.install(m_TxtUser.getText(), m_TxtCode.getText());								
				// ACTIV
				if(CL_IP.getCount() == 999999) {
					// A count of 999999 shows message 273 and exits without storing keys.
					CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(273, CL_Application.m_sLang)+" [https://activ.publisher.example/]"), "Perf", JOptionPane.INFORMATION_MESSAGE);
					System.exit(0);
				}
				// BLOCAGE
				if(CL_IP.getCount() == 9999) {
					// A count of 9999 shows error 300 and exits without storing keys.
					CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(300, CL_Application.m_sLang)), "Perf", JOptionPane.ERROR_MESSAGE);
					System.exit(0);
				}
				// LICENCES SI / EN
				if(m_TxtUser.getText().substring(2, 4).equals("SI") || m_TxtUser.getText().substring(2, 4).equals("EN")) {
					// This branch handles user names whose characters at indexes 2 and 3 read SI
					// or EN. A name shorter than 4 characters makes the test above throw. A max of
					// 9999 shows error 300 and exits.
					if(CL_IP.getMax() == 9999) {
						CL_OptionPane.showMessageDialog((JFrame) null, CL_AWT.createLabel(CL_Translations.translateByID(300, CL_Application.m_sLang)), "Perf", JOptionPane.ERROR_MESSAGE);
						System.exit(0);
					}
					// DEPASSEMENT
					if(CL_IP.getCount() <= CL_IP.getMax()) {
						// RESET INCIDENT
						CL_RegistryUser.insertKEYS(m_TxtUser.getText(), m_TxtCode.getText());
						// The count must not exceed getMax(). For example, 3 of 5 stores the keys,
						// clears the flag, shows messages 252 and 281 with "3/5" and starts the
						// application. 6 of 5 shows message 278 with "[6 > 5]" and exits.
						CL_Registry.unblockPirate();
						CL_OptionPane.showMessageDialog((JFrame) null, CL_AWT.createLabel(CL_Translations.translateByID(252, CL_Application.m_sLang)), "Perf", JOptionPane.INFORMATION_MESSAGE);
						CL_OptionPane.showMessageDialog((JFrame) null, CL_AWT.createLabel(CL_Translations.translateByID(281, CL_Application.m_sLang)+" "+CL_IP.getCount()+"/"+CL_IP.getMax()), "Perf", JOptionPane.INFORMATION_MESSAGE);						
						setVisible(false);
						m_theApp.initializeApplication();
					}
					else {
						CL_OptionPane.showMessageDialog((JFrame) null, CL_AWT.createLabel(CL_Translations.translateByID(278, CL_Application.m_sLang)+" ["+CL_IP.getCount()+" > "+CL_IP.getMax()+"]"), "Perf", JOptionPane.ERROR_MESSAGE);
						System.exit(0);
					}
				}
				else {
					// DEPASSEMENT
					if(CL_IP.getCount() > 0 && CL_IP.getCount() <= Integer.parseInt(m_TxtUser.getText().substring(2, m_TxtUser.getText().indexOf("-")))) {
						// RESET INCIDENT
						CL_RegistryUser.insertKEYS(m_TxtUser.getText(), m_TxtCode.getText());
						// In this branch the limit is the number between index 2 and the first '-'
						// of the user name, so "AB12-..." gives 12. A count of 5 passes because 0
						// < 5 <= 12, while 0 or 13 fails. A non-numeric part there makes parseInt
						// throw NumberFormatException.
						CL_Registry.unblockPirate();
						CL_OptionPane.showMessageDialog((JFrame) null, CL_AWT.createLabel(CL_Translations.translateByID(252, CL_Application.m_sLang)), "Perf", JOptionPane.INFORMATION_MESSAGE);
						// Message 277 shows the licences left, the parsed limit minus the count:
						// 12 - 5 = 7 in the example above.
						CL_OptionPane.showMessageDialog((JFrame) null, CL_AWT.createLabel(CL_Translations.translateByID(277, CL_Application.m_sLang)+" "+(Integer.parseInt(m_TxtUser.getText().substring(2, m_TxtUser.getText().indexOf("-")))-CL_IP.getCount())), "Perf", JOptionPane.INFORMATION_MESSAGE);
						CL_OptionPane.showMessageDialog((JFrame) null, CL_AWT.createLabel(CL_Translations.translateByID(279, CL_Application.m_sLang)), "Perf", JOptionPane.INFORMATION_MESSAGE);
						setVisible(false);						
						m_theApp.initializeApplication();
					}
					else {
						// If the count is out of range, nothing is stored and the process ends.
						CL_OptionPane.showMessageDialog((JFrame) null, CL_AWT.createLabel(CL_Translations.translateByID(278, CL_Application.m_sLang)), "Perf", JOptionPane.ERROR_MESSAGE);
						System.exit(0);
					}
				}
			}
			else {
				// An invalid pair shows message 253 and leaves the dialog open for another
				// attempt.
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(253, CL_Application.m_sLang)), "Perf", JOptionPane.INFORMATION_MESSAGE);
			}
		}		
	}
}
