/*
 * Modal dialog that collects a sport code, a display label and an RGB colour, checks them and
 * inserts a new sport record. The constructor builds a two-column grid of translated labels and
 * input fields plus three buttons, each created with this dialog passed in; actionPerformed tells
 * the buttons apart by event source. Add runs controls(), and only when every field passes does it
 * build a CL_BeanSport and store it with CL_Sport.addRecord. It then hides the dialog, refreshes
 * the sport list, calendar, right view and search dialog, and opens a CL_DisplayDialog with the
 * new sport selected.
 */
package Datas;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Sport;
import Application.Model.CL_Translations;

import Bean.CL_BeanSport;

import Constants.CL_Constants;

import Options.CL_DisplayDialog;

import Util.CL_AWT;
import Util.CL_Convert;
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

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Database : Add a new sport in the database
 * 
 */
public class CL_AddSportDialog extends JDialog implements ActionListener, CL_Constants 
{
	/*
	 * (non-Javadoc)
	 * @see java.io.Serializable
	 */
	private static final long serialVersionUID = -7821497888177722419L;
	
	/**
	 * Controller
	 * 
	 */
	private CL_Controller m_controller = null;

	/**
	 * Add button
	 * 
	 */
	private JButton m_btnAdd = null;
	
	/**
	 * Cancel button
	 * 
	 */
	private JButton m_btnCancel = null;

	/**
	 * RGB / RVB button
	 * 
	 */
	private JButton m_btnRGB = null;

	/**
	 * Sport field
	 * 
	 */
	private JTextField m_txtSport = null;

	/**
	 * Label field
	 * 
	 */
	private JTextField m_txtLabel = null;

	/**
	 * Color red field
	 * 
	 */
	private JFormattedTextField m_txtR = null;

	/**
	 * Color green field
	 * 
	 */
	private JFormattedTextField m_txtG = null;

	/**
	 * Color blue field
	 * 
	 */
	private JFormattedTextField m_txtB = null;
	
	/**
	 * Instance of the current dialog
	 * 
	 */
	private CL_AddSportDialog m_this = null;

	/**
	 * Constructor
	 * 
	 * @param _controller Controller : CL_Controller
	 */
	public CL_AddSportDialog(CL_Controller _controller)
	{
		// Create the dialog
		this.setFont(FONT_ARIAL_PLAIN_13);
		this.setTitle(CL_Translations.translateByID(96, CL_Application.m_sLang));
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		// Modal, so a caller's setVisible(true) blocks until one of the buttons hides the dialog
		// again.
		this.setModal(true);

		// Save the arguments
		m_controller = _controller;
		// Kept as the parent component for the colour chooser opened from actionPerformed.
		m_this = this;
				
		// Create the panel
		JPanel pnlC = new JPanel();
        pnlC.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // With no fill and a WEST anchor, each field keeps its own width and sits left-aligned in
        // column 1 beside its label in column 0.
        c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 5;
		c.ipady = 5;
		
		c.gridx = 0;
		c.gridy = 0;
		pnlC.add(CL_AWT.createLabel120(CL_Translations.translateByID(111, CL_Application.m_sLang)), c);
		c.gridx = 1;
		c.gridy = 0;
		pnlC.add(m_txtLabel = CL_AWT.createTextField300(), c);
		
		c.gridx = 0;
		c.gridy = 1;
		pnlC.add(CL_AWT.createLabel120(CL_Translations.translateByID(94, CL_Application.m_sLang)), c);
		c.gridx = 1;
		c.gridy = 1;
		pnlC.add(m_txtSport = CL_AWT.createTextField90(), c);
		// Limit the sport name to 8 characters
		m_txtSport.addKeyListener(new KeyListener()
											{
												@Override
												public void keyTyped(KeyEvent e) {
												}

												@Override
												public void keyReleased(KeyEvent e) {
													// Checked on key release, after the character is
													// already in the field, so a ninth character is cut
													// off again. For example "FOOTBALL1" becomes
													// "FOOTBALL" with a beep.
													if (m_txtSport.getText().length() > 8)
													{
														m_txtSport.setText(m_txtSport.getText().substring(0, 8));
														Toolkit.getDefaultToolkit().beep();
													}
												}

												@Override
												public void keyPressed(KeyEvent e) {
												}
												
											});
		
		c.gridx = 0;
		c.gridy = 2;
		pnlC.add(CL_AWT.createLabel120(CL_Translations.translateByID(112, CL_Application.m_sLang)), c);
		c.gridx = 1;
		c.gridy = 2;
		pnlC.add(m_txtR = CL_AWT.createDecimal50("0", "0"), c);
		
		c.gridx = 0;
		c.gridy = 3;
		pnlC.add(CL_AWT.createLabel120(CL_Translations.translateByID(113, CL_Application.m_sLang)), c);
		c.gridx = 1;
		c.gridy = 3;
		pnlC.add(m_txtG = CL_AWT.createDecimal50("0", "0"), c);
			
		c.gridx = 0;
		c.gridy = 4;
		pnlC.add(CL_AWT.createLabel120(CL_Translations.translateByID(114, CL_Application.m_sLang)), c);
		c.gridx = 1;
		c.gridy = 4;
		pnlC.add(m_txtB = CL_AWT.createDecimal50("0","0"), c);
		
		this.getContentPane().add(pnlC, BorderLayout.CENTER);

		// Create the south panel
		JPanel pnlS = new JPanel();
		pnlS.add(m_btnRGB = CL_AWT.createButton120(this, "RVB / RGB"));
		pnlS.add(m_btnAdd = CL_AWT.createButton120(this, CL_Translations.translateByID(115, CL_Application.m_sLang)));
		pnlS.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(106, CL_Application.m_sLang)));
		this.getContentPane().add(pnlS, BorderLayout.SOUTH);

		// Init dialog
		this.pack();
		// Centres the dialog over the controller window, which is also the component passed in as
		// the parent here.
		this.setLocationRelativeTo(_controller);
		this.setResizable(false);
		// The dialog starts hidden, and the caller decides when to show it.
		this.setVisible(false);
		// Set after pack so the first display matches the neutral state that controls() restores
		// before each check.
		m_txtSport.setBackground(Color.WHITE);
		m_txtLabel.setBackground(Color.WHITE);
		m_txtR.setBackground(Color.WHITE);
		m_txtG.setBackground(Color.WHITE);
		m_txtB.setBackground(Color.WHITE);
	}
	
	/**
	 * Controls
	 * @return true <=> Data are correct
	 */
	private boolean controls()
	{
		boolean bOK = true;
		
		// Every field is reset to white first, so a field fixed since the last failed attempt
		// loses its red marker.
		m_txtSport.setBackground(Color.WHITE);
		m_txtLabel.setBackground(Color.WHITE);
		m_txtR.setBackground(Color.WHITE);
		m_txtG.setBackground(Color.WHITE);
		m_txtB.setBackground(Color.WHITE);
		
		// No check returns early, so all invalid fields are marked red in one pass and bOK only
		// ever goes from true to false.
		if (m_txtSport.getText().toString().equals(""))
		{
			m_txtSport.setBackground(Color.RED);
			bOK = false;
		}
		
		if (m_txtLabel.getText().toString().equals(""))
		{
			m_txtLabel.setBackground(Color.RED);
			bOK = false;
		}
		
		if (m_txtR.getText().toString().equals(""))
		{
			m_txtR.setBackground(Color.RED);
			bOK = false;
		}
		else
		{
			// A colour component must lie in 0..255 once converted. For example "300" fails the
			// upper test, and the lower test applies to whatever negative value CL_Convert.StoI
			// returns.
			if (CL_Convert.StoI(m_txtR.getText()) > 255)
			{
				m_txtR.setBackground(Color.RED);
				bOK = false;
			}
			
			if (CL_Convert.StoI(m_txtR.getText()) < 0)
			{
				m_txtR.setBackground(Color.RED);
				bOK = false;
			}
		}

		if (m_txtG.getText().toString().equals(""))
		{
			m_txtG.setBackground(Color.RED);
			bOK = false;
		}
		else
		{
			if (CL_Convert.StoI(m_txtG.getText()) > 255)
			{
				m_txtG.setBackground(Color.RED);
				bOK = false;
			}
			
			if (CL_Convert.StoI(m_txtG.getText()) < 0)
			{
				m_txtG.setBackground(Color.RED);
				bOK = false;
			}
		}

		if (m_txtB.getText().toString().equals(""))
		{
			m_txtB.setBackground(Color.RED);
			bOK = false;
		}
		else
		{
			if (CL_Convert.StoI(m_txtB.getText()) > 255)
			{
				m_txtB.setBackground(Color.RED);
				bOK = false;
			}
			
			if (CL_Convert.StoI(m_txtB.getText()) < 0)
			{
				m_txtB.setBackground(Color.RED);
				bOK = false;
			}
		}
		
		// True only when no field was marked red.
		return bOK;
		
	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener
	 */
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		// Button cancel
		if (e.getSource() == m_btnCancel)
		{
			// Hiding does not clear the fields, so their values are still there if this same
			// instance is shown again.
			this.setVisible(false);
		}
		else
		// Button Colors
		if (e.getSource() == m_btnRGB)
		{
			// showDialog returns null when the user cancels the chooser, and in that case the
			// three fields are left unchanged.
			Color color = JColorChooser.showDialog(m_this, "RVB / RGB", null);
			if (color != null)
			{
				// Writes each component as decimal text. For example a picked colour of (255, 200,
				// 0) gives "255", "200" and "0", which then pass the 0..255 check.
				m_txtR.setText(color.getRed() + "");
				m_txtG.setText(color.getGreen() + "");
				m_txtB.setText(color.getBlue() + "");
			}
		}
		else
		// Button Add
		if (e.getSource() == m_btnAdd)
		{
			// Controls dialog
			if (controls())
			{
				// Insert data
				CL_Sport.addRecord(new CL_BeanSport(0,
													m_txtSport.getText(),
													CL_Convert.StoI(m_txtR.getText()),
													CL_Convert.StoI(m_txtG.getText()),
													CL_Convert.StoI(m_txtB.getText()),
													m_txtLabel.getText()));
				
				// Close dialog
				this.setVisible(false);
				
				// Refresh components
				m_controller.getSportDlg().displayAll();
				// These refreshes run after the insert so that the calendar and right view can
				// pick up the new sport and its colour.
				CL_Application.m_view.getCalendar().refresh();
				CL_Application.m_view.getViewRight().refresh();
				m_controller.getSearchDlg().refresh();

				// Show the display dialog with the new sport selected
				CL_DisplayDialog dlgDisplay = new CL_DisplayDialog(m_controller);
				dlgDisplay.setLocationRelativeTo(m_controller);
				// The sport field still holds the inserted code because hiding the dialog does not
				// clear it, so that code selects the new entry.
				dlgDisplay.setSelected(m_txtSport.getText());
				dlgDisplay.setVisible(true);
			}
		}
	}
}
