/*
 * Builds a modal About dialog that shows the version, a partly masked registered user name, a
 * translated text block, two link labels, Java runtime and working-directory details, and an
 * uninstall button. The constructor lays everything out once. initialize() must be called
 * afterwards to fill in the user name and set the uninstall button, because the constructor leaves
 * the label with only its prefix. actionPerformed hides the dialog on Close. On Uninstall it
 * re-reads the stored name and licence, checks them, calls the remote uninstall and ends the
 * process in every outcome.
 */
package Help;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import IP.CL_IP;

import Licence.CL_Licence;
import Licence.CL_RegistryUser;

import Util.CL_AWT;
import Util.CL_LinkLabel;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CL_AboutDialog extends JDialog implements ActionListener, CL_Constants {
	
	private static final long serialVersionUID = -7821497888177722419L;
    
    // COMPOSANTS
    private JLabel m_lblUser = null;
    /**
     * initialize() enables this button only when a registered name exists.
     */
    private JButton m_btnUninstall = null;
    private JButton m_btnClose = null;
    
	public CL_AboutDialog(CL_Controller _controller) {
		super();
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(24, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		setModal(true);
		
        // CENTER
        JPanel pnl = new JPanel();
        pnl.setLayout(new GridBagLayout());
        // One constraints object is reused for every row, and only gridy changes. Each component
        // therefore sits alone in column 0 on its own row and keeps the HORIZONTAL fill.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.ipadx = 10;
        c.ipady = 5;
        c.gridx = 0;
        c.gridy = 0;
        pnl.add(CL_AWT.createLabelB(CL_Translations.translateByID(254, CL_Application.m_sLang) + " " + VERSION), c);
        c.ipadx = 10;
        c.ipady = 5;
        c.gridx = 0;
        c.gridy = 1;
        // Only the prefix is set here; initialize() appends the masked name.
        pnl.add(m_lblUser = CL_AWT.createLabelB(CL_Translations.translateByID(256, CL_Application.m_sLang) + " "), c);
        c.ipadx = 10;
        c.ipady = 5;
        c.gridx = 0;
        c.gridy = 2;
        JTextArea txtArea = new JTextArea(CL_Translations.translateByID(255, CL_Application.m_sLang));
		JScrollPane scroll = new JScrollPane(txtArea);
		// The fixed 400x100 preferred size keeps the long text from widening the packed,
		// non-resizable dialog, and line wrap flows the text within that width.
		scroll.setPreferredSize(new Dimension(400, 100));
		txtArea.setFont(FONT_ARIAL_PLAIN_13);
		txtArea.setLineWrap(true);
		txtArea.setEditable(false);
		pnl.add(scroll, c);
        c.ipadx = 10;
        c.ipady = 10;
        c.gridx = 0;
        c.gridy = 3;
        pnl.add(new JLabel(" "), c);
        c.ipadx = 10;
        c.ipady = 10;
        c.gridx = 0;
        c.gridy = 4;
        pnl.add(new CL_LinkLabel("https://www.publisher.example/", "https://www.publisher.example/default.aspx?LANGUAGE=" + CL_Application.m_sLang), c);
        c.ipadx = 10;
        c.ipady = 10;
        c.gridx = 0;
        c.gridy = 5;
        pnl.add(new CL_LinkLabel("e-Commerce / e-support", "https://e-commerce-support.publisher.example/default.aspx?LANGUAGE=" + CL_Application.m_sLang), c);
        c.ipadx = 10;
        c.ipady = 10;
        c.gridx = 0;
        c.gridy = 6;
        pnl.add(new JLabel(" "), c);
        JPanel pnlJava = new JPanel();
        // The 5-pixel left edge and 1-pixel other edges mark this box off from the path box below,
        // which uses the same border in blue.
        pnlJava.setBorder(BorderFactory.createMatteBorder(1, 5, 1, 1, Color.RED));
        pnlJava.setLayout(new GridBagLayout());
        GridBagConstraints j = new GridBagConstraints();
        j.fill = GridBagConstraints.NONE;
        j.ipadx = 10;
        j.ipady = 10;
        j.gridx = 0;
        j.gridy = 0;
        pnlJava.add(CL_AWT.createLabelB("JAVA HOME : "), j);
        j.gridx = 1;
        j.gridy = 0;
        // The GridBagLayout puts labels in column 0 and values in column 1, so each row reads as a
        // name and its value; fill NONE keeps each at its natural size.
        pnlJava.add(CL_AWT.createLabel(System.getProperty("java.home")), j);
        j.gridx = 0;
        j.gridy = 1;
        pnlJava.add(CL_AWT.createLabelB("JAVA VERSION : "), j);
        j.gridx = 1;
        j.gridy = 1;
        // Shows the runtime version together with the JVM data model, for example "... - 64 Bits".
        pnlJava.add(CL_AWT.createLabel(System.getProperty("java.version") + " - " + System.getProperty("sun.arch.data.model") + " Bits"), j);
        c.ipadx = 10;
        c.ipady = 10;
        c.gridx = 0;
        c.gridy = 7;
        pnl.add(pnlJava, c);
        c.gridx = 0;
        c.gridy = 8;
        pnl.add(new JLabel(" "), c);
        JPanel pnlPath = new JPanel();
        pnlPath.setBorder(BorderFactory.createMatteBorder(1, 5, 1, 1, Color.BLUE));
        pnlPath.setLayout(new GridBagLayout());
        GridBagConstraints p = new GridBagConstraints();
        p.fill = GridBagConstraints.NONE;
        p.ipadx = 10;
        p.ipady = 10;
        p.gridx = 0;
        p.gridy = 0;
        pnlPath.add(CL_AWT.createLabel(System.getProperty("user.dir")), p);
        c.gridx = 0;
        c.gridy = 9;
        pnl.add(pnlPath, c);
        c.gridx = 0;
        c.gridy = 10;
        pnl.add(new JLabel(" "), c);
        c.gridx = 0;
        c.gridy = 11;
        // The button starts enabled, and initialize() disables it when no user is registered.
        pnl.add(m_btnUninstall = CL_AWT.createButton300(this, CL_Translations.translateByID(276, CL_Application.m_sLang)), c);
        c.gridx = 0;
        c.gridy = 12;
        pnl.add(new JLabel(" "), c);
		getContentPane().add(pnl, BorderLayout.CENTER);
		
		// SOUTH
		JPanel buttonPane = new JPanel();
		buttonPane.add(m_btnClose = CL_AWT.createButton120(this, CL_Translations.translateByID(106, CL_Application.m_sLang)));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
	
		// LOCATION
		pack();
		// pack() runs before this, so the size is fixed to the laid-out content before centring on
		// screen.
		setResizable(false);
		setLocationRelativeTo(null);
	}

	/**
	 * initialize
	 */
	public void initialize() {
		// An empty name means no registration. It disables uninstall and leaves the label with
		// just its prefix.
		String sUser = CL_RegistryUser.getName();
		m_btnUninstall.setEnabled(!sUser.equals(""));
		if(!sUser.equals("")) {		
			// The name must contain '-', or indexOf returns -1 and substring throws. Everything
			// from the first '-' to the last '-' is replaced by one '*', so "AB12-XYZ-9876" is
			// shown as "AB12*9876".
			m_lblUser.setText(CL_Translations.translateByID(256, CL_Application.m_sLang) + " " + sUser.substring(0, sUser.indexOf("-")) + "*" + sUser.substring(sUser.lastIndexOf("-") + 1, sUser.length()));
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		// Sources are matched by reference against the two buttons this dialog registered itself
		// on.
		if(e.getSource() == m_btnClose) {
			setVisible(false);
		}
		else if(e.getSource() == m_btnUninstall) {
			String sName = CL_RegistryUser.getName();
			String sLicence = CL_RegistryUser.getLicence();
			// With no stored name the process exits at once, without contacting CL_IP.
			if(sName.equals("")) System.exit(0);
			
			// LICENCE
			else if(CL_Licence.controlLicence(null, sName, sLicence)) {
				// The licence is re-checked against the stored values before the remote call. A
				// failed check falls to the final else, which also exits.
				int iResult = CL_IP.uninstall(sName, sLicence);									
				// ACTIV
				if(iResult == 999999) {
					// A result of 999999 shows message 273 and exits; keys are not reset.
					CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(273, CL_Application.m_sLang)+" [https://activ.publisher.example/]"), "Perf", JOptionPane.INFORMATION_MESSAGE);
					System.exit(0);
				}
				// BLOCAGE
				if(iResult == 9999) {
					// A result of 9999 shows error 300 and exits; keys are not reset.
					CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(300, CL_Application.m_sLang)), "Perf", JOptionPane.ERROR_MESSAGE);
					System.exit(0);
				}				
				// Keys are reset only when neither special value came back. Message 281 then shows
				// the returned count before the process exits.
				CL_RegistryUser.resetKEYS();
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(280, CL_Application.m_sLang)), "Perf", JOptionPane.INFORMATION_MESSAGE);
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(281, CL_Application.m_sLang)+" "+iResult), "Perf", JOptionPane.INFORMATION_MESSAGE);
				System.exit(0);
			}
			else System.exit(0);
		}
	}
}
