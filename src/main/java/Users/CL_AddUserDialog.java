/*
 * A modal dialog that takes the name, date of birth and tri of a new person. The Add button first
 * runs controls(), which checks all three fields and marks each bad one. If all pass, it builds a
 * CL_BeanUser, stores it with CL_Users.addRecord, hides the dialog, and then refreshes the users
 * dialog and the graph dialog's user list and canvas through the controller. Cancel only hides the
 * dialog. Hiding does not clear the fields, so this instance keeps what was typed.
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

/**
 * Persons > New: name, date of birth and tri (the three characters naming the person's own
 * files) of a new person, added with CL_Users.addRecord, which creates those files.
 */
public class CL_AddUserDialog extends JDialog implements ActionListener, CL_Constants
{
	private static final long serialVersionUID = -4163850979262617795L;

	private CL_Controller m_controller = null;

	private JButton m_btnAdd = null;
	private JButton m_btnCancel = null;

	private JFormattedTextField m_txtDateNaissance = null;
	private JFormattedTextField m_txtTri = null;
	private JTextField m_txtName = null;

/* ============================================================ */
	public CL_AddUserDialog(CL_Controller _controller)
	{
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(210, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		// Because the dialog is modal, the caller's setVisible(true) does not return until
		// actionPerformed hides it again.
		setModal(true);

		m_controller = _controller;
		JPanel pnlC = new JPanel();
		pnlC.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 15;
		c.ipady = 5;

		c.gridx = 0; c.gridy = 0; pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(12, CL_Application.m_sLang)), c);
		c.gridx = 1; c.gridy = 0; pnlC.add(m_txtName = CL_AWT.createTextField300(), c);

		c.gridx = 0; c.gridy = 1; pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(14, CL_Application.m_sLang)), c);
		// The mask accepts only digits. An untouched field reads "  /  /    ", which fails the
		// date check in controls().
		c.gridx = 1; c.gridy = 1; pnlC.add(m_txtDateNaissance = CL_AWT.createFormattedTextField120("##/##/####"), c);

		c.gridx = 0; c.gridy = 2; pnlC.add(CL_AWT.createLabel200("XXX"), c);
		// The "***" mask takes any three characters. Unfilled places are spaces, so an empty tri
		// trims to "" in controls().
		c.gridx = 1; c.gridy = 2; pnlC.add(m_txtTri = CL_AWT.createFormattedTextField50("***"), c);

		getContentPane().add(pnlC);

		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnAdd = CL_AWT.createButton120(this, CL_Translations.translateByID(115, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(106, CL_Application.m_sLang)));
		getContentPane().add(pnlButton, BorderLayout.SOUTH);

		pack();
		setLocationRelativeTo(_controller);
		setResizable(false);
	}

/* ============================================================ */
	/**
	 * The name and the tri must be filled, the tri unused by another person, the date of birth a
	 * date; each wrong field turns red.
	 */
	private boolean controls()
	{
		// Every check runs even after one fails, so all wrong fields turn red at the same time.
		boolean bOK = true;

		// The colours are reset first, so a field corrected since the last try no longer shows
		// red.
		m_txtName.setBackground(Color.WHITE);
		m_txtDateNaissance.setBackground(Color.WHITE);
		m_txtTri.setBackground(Color.WHITE);

		if (m_txtName.getText().trim().equals(""))
		{
			m_txtName.setBackground(Color.RED);
			bOK = false;
		}

		// An unfinished tri is reverted to blanks by its mask when the field loses the focus.
		if (m_txtTri.getText().trim().equals("") || CL_Users.existTri(m_txtTri.getText(), 0))
		{
			m_txtTri.setBackground(Color.RED);
			bOK = false;
		}

		// The date goes through CL_Date.inv both here and when it is stored at the Add step, so
		// the value checked is the value saved.
		if (!CL_Date.isValid(CL_Date.inv(m_txtDateNaissance.getText()), true, "dd/MM/yyyy"))
		{
			m_txtDateNaissance.setBackground(Color.RED);
			bOK = false;
		}

		return bOK;
	}

/* ============================================================ */
	public void actionPerformed(ActionEvent _e)
	{
		// Cancel stores nothing and leaves the typed values in the fields.
		if (_e.getSource() == m_btnCancel)
		{
			setVisible(false);
		}
		else if (_e.getSource() == m_btnAdd && controls())
		{
			CL_BeanUser bp = new CL_BeanUser();
			bp.setName(m_txtName.getText());
			bp.setDateNaissance(CL_Date.inv(m_txtDateNaissance.getText()));
			bp.setTri(m_txtTri.getText());
			// The refresh calls below run only after addRecord has returned.
			CL_Users.addRecord(bp);
			setVisible(false);
			m_controller.getUsersDlg().displayAll();
			m_controller.getGraphDlg().getOptionDlg().refreshUsers();
			m_controller.getGraphDlg().razCanvas();
		}
	}
}
