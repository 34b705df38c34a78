/*
 * Modal dialog for editing a stored user's name and birth date, with a third field shown but
 * disabled. setBeanPersonne must be called before the dialog is shown, since validation and saving
 * both read the held bean. Update runs controls first, and only when every check passes does it
 * write the fields back and save the record. It then reloads the application's current user and
 * refreshes the users list, graph options, calendar and graph canvas. Cancel only hides the dialog
 * and leaves the bean unchanged.
 */
package Users;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;
import Application.Model.CL_Users;

import Bean.CL_BeanUser;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Date;
import Util.CL_Dateformat;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CL_UpdateUserDialog extends JDialog implements ActionListener, CL_Constants
{
	private static final long serialVersionUID = -7821497888177722419L;

	private CL_Controller m_controller=null;
	
	private JButton m_btnUpdate=null;
	private JButton m_btnCancel=null;
	
	private JFormattedTextField m_txtDateNaissance = null;	
	private JFormattedTextField m_txtTri=null;	
	private JTextField m_txtName=null;
	/**
	 * The user being edited. setBeanPersonne sets it, and Update changes it in place.
	 */
	private CL_BeanUser m_bp=null;
	
/* ============================================================ */
	public CL_UpdateUserDialog(CL_Controller _controller) 
	{
		setFont(FONT_ARIAL_PLAIN_13);		
		setTitle(CL_Translations.translateByID(5, CL_Application.m_sLang));
	    setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/perf.gif"));

		setModal(true);
		
		m_controller=_controller;
		JPanel pnlC=new JPanel();

		pnlC.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 15;
		c.ipady = 5;	
		
		c.gridx = 0; c.gridy = 0; pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(12, CL_Application.m_sLang)), c);
		c.gridx = 1; c.gridy = 0; pnlC.add(m_txtName = CL_AWT.createTextField300(), c);

		c.gridx = 0; c.gridy = 1; pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(14, CL_Application.m_sLang)), c);
		// The mask takes two digits, two digits and four digits, matching the dd/MM/yyyy format
		// that controls checks against.
		c.gridx = 1; c.gridy = 1; pnlC.add(m_txtDateNaissance = CL_AWT.createFormattedTextField120("##/##/####"), c);	
		
		c.gridx = 0; c.gridy = 2; pnlC.add(CL_AWT.createLabel200("XXX"), c);
		c.gridx = 1; c.gridy = 2; pnlC.add(m_txtTri = CL_AWT.createFormattedTextField50("***"), c);
		// Disabled, so the user cannot edit this value and it only shows what setBeanPersonne
		// loaded.
		m_txtTri.setEnabled(false);
	
		getContentPane().add(pnlC);

// --- Boutons --------------------------------------------------
		JPanel pnlButton=new JPanel();

		pnlButton.add(m_btnUpdate = CL_AWT.createButton120(this, CL_Translations.translateByID(123, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(106, CL_Application.m_sLang)));

		getContentPane().add(pnlButton, BorderLayout.SOUTH);
		
		pack();
		this.setLocationRelativeTo(_controller);
		this.setResizable(false) ;
		// Built hidden. Because the dialog is modal, the caller's setVisible(true) blocks until
		// Cancel or a successful Update hides it.
		this.setVisible(false);
		
		m_txtName.setBackground(Color.WHITE);
		m_txtDateNaissance.setBackground(Color.WHITE);
		m_txtTri.setBackground(Color.WHITE);
	}
	
/* ============================================================ */
	public void setBeanPersonne(CL_BeanUser _bp)
	{
		m_bp=_bp;
		m_txtName.setText(_bp.getName());
		// The stored birth date goes through CL_Date.inv before display, and the typed text goes
		// through it again when saving.
		m_txtDateNaissance.setText(CL_Date.inv(_bp.getDateNaissance()));
		m_txtTri.setText(_bp.getTri());
	}
	
/* ============================================================ */
	private boolean controls()
	{
		boolean bOK=true;
		
		// Every field is reset to white first, then each check runs without stopping early. All
		// failing fields are marked red at once, and a field fixed since the last try loses its
		// mark.
		m_txtName.setBackground(Color.WHITE);
		m_txtDateNaissance.setBackground(Color.WHITE);
		m_txtTri.setBackground(Color.WHITE);

		if(m_txtName.getText().equals(""))
		{
			m_txtName.setBackground(Color.RED);
			bOK=false;
		}
		
		if(m_txtTri.getText().equals(""))
		{
			m_txtTri.setBackground(Color.RED);
			bOK=false;
		}
		
		// Reads m_bp, so setBeanPersonne must have run first. existTri receives this user's ID
		// together with the text, and a true result rejects the value.
		if(CL_Users.existTri(m_txtTri.getText(), m_bp.getID()))
		{
			m_txtTri.setBackground(Color.RED);
			bOK=false;
		}
		
		if(!CL_Date.isValid(m_txtDateNaissance.getText(), CL_Dateformat.getddMMyyyy()))
		{
			m_txtDateNaissance.setBackground(Color.RED);
			bOK=false;
		}

		return bOK;
	}
	
/* ============================================================ */
	public void actionPerformed(ActionEvent e) 
	{
		if(e.getSource() == m_btnCancel)
		{
			setVisible(false);
		}
		else if(e.getSource() == m_btnUpdate && controls())
		{					
			m_bp.setName(m_txtName.getText());
			m_bp.setDateNaissance(CL_Date.inv(m_txtDateNaissance.getText()));

			// The user with ID 1 never has this value overwritten.
			if(m_bp.getID() != 1)
				m_bp.setTri(m_txtTri.getText());

			CL_Users.updateRecord(m_bp);
			// The current person is read again, so that its next save keeps the change
			CL_Application.m_bp = CL_Users.getDefaultUser();
			setVisible(false);
			m_controller.getUsersDlg().displayAll();
			m_controller.getGraphDlg().getOptionDlg().refreshUsers();
			CL_Application.m_view.getViewRight().displayCalendar();
			m_controller.getGraphDlg().razCanvas();
		}
	}
}
