/*
 * Collects printer, paper, copy count and orientation in a modal dialog that the constructor
 * leaves hidden, for its owner to show. The getters read the combos and the spinner as they are
 * now, so after a cancel they still return what the user last set. The print button hides the
 * dialog and then calls the controller's printCalendar; the cancel button only hides it.
 */
package Printing;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Page setup of the calendar print: printer, paper, copies and orientation. The controller reads
 * these settings in printCalendar and printGraphic; the print button starts printCalendar.
 */
public class CL_PrintCalendarPageSetupDialog extends JDialog implements CL_Constants, ActionListener
{
	private static final long serialVersionUID = 3260198873514409178L;

	/** Paper values compared by the controller. */
	private final static String PAPER_A4 = "Paper A4";
	private final static String PAPER_A3 = "Paper A3";

	private CL_Controller m_controller = null;

	private JComboBox<String> m_cboPrinter = null;
	private JComboBox<String> m_cboPaper = null;
	private JComboBox<String> m_cboOrientation = null;
	private JSpinner m_spnCopies = null;

	private JButton m_btnPrint = null;
	private JButton m_btnCancel = null;

/* ============================================================ */
	public CL_PrintCalendarPageSetupDialog(CL_Controller _controller)
	{
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(17, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		// Being modal, setVisible(true) blocks its caller until print or cancel hides the dialog
		// again.
		setModal(true);

		m_controller = _controller;

		JPanel pnlC = new JPanel();
		pnlC.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 15;
		c.ipady = 5;

		// The printers found now; the one by default is chosen first. With none the name is "",
		// which the controller's lookup does not find (message 199).
		m_cboPrinter = CL_AWT.createCombo120();
		// Printers are listed only when the dialog is built, so a printer added later does not
		// appear in this dialog.
		for (PrintService ps : PrintServiceLookup.lookupPrintServices(null, null))
			m_cboPrinter.addItem(ps.getName());
		PrintService psDefault = PrintServiceLookup.lookupDefaultPrintService();
		// Adding the first item already selects it, so without a default service the first printer
		// listed stays chosen.
		if (psDefault != null) m_cboPrinter.setSelectedItem(psDefault.getName());

		m_cboPaper = CL_AWT.createCombo120(new String[] {PAPER_A4, PAPER_A3});

		// Index 0 is PORTRAIT, index 1 LANDSCAPE (see getOrientation).
		m_cboOrientation = CL_AWT.createCombo120(new String[] {
				CL_Translations.translateByID(180, CL_Application.m_sLang),
				CL_Translations.translateByID(181, CL_Application.m_sLang)});

		// Copies start at 1 and stay between 1 and 99 in steps of 1, so getCopies never returns 0.
		m_spnCopies = new JSpinner(new SpinnerNumberModel(1, 1, 99, 1));

		// Labels go in column 0 and controls in column 1, one row for each setting, and the ipadx
		// and ipady values pad each component's size.
		c.gridx = 0; c.gridy = 0; pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(176, CL_Application.m_sLang)), c);
		c.gridx = 1; c.gridy = 0; pnlC.add(m_cboPrinter, c);
		c.gridx = 0; c.gridy = 1; pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(177, CL_Application.m_sLang)), c);
		c.gridx = 1; c.gridy = 1; pnlC.add(m_cboPaper, c);
		c.gridx = 0; c.gridy = 2; pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(178, CL_Application.m_sLang)), c);
		c.gridx = 1; c.gridy = 2; pnlC.add(m_spnCopies, c);
		c.gridx = 0; c.gridy = 3; pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(179, CL_Application.m_sLang)), c);
		c.gridx = 1; c.gridy = 3; pnlC.add(m_cboOrientation, c);
		getContentPane().add(pnlC, BorderLayout.CENTER);

		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnPrint = CL_AWT.createButton120(this, CL_Translations.translateByID(233, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(106, CL_Application.m_sLang)));
		getContentPane().add(pnlButton, BorderLayout.SOUTH);

		pack();
		setResizable(false);
		setLocationRelativeTo(_controller);
		setVisible(false);
	}

/* ============================================================ */
	public void actionPerformed(ActionEvent _e)
	{
		if (_e.getSource() == m_btnPrint)
		{
			// The dialog is hidden before printCalendar runs, so the setup window is gone when
			// printing starts.
			setVisible(false);
			m_controller.printCalendar();
		}
		else if (_e.getSource() == m_btnCancel)
		{
			setVisible(false);
		}
	}

/* ============================================================ */
	/** Name of the chosen printer, "" when no printer was found. */
	public String getPrinterName()
	{
		// The combo has no selected item only when its list is empty, that is when the lookup
		// found no printer.
		return m_cboPrinter.getSelectedItem() == null ? "" : m_cboPrinter.getSelectedItem().toString();
	}

/* ============================================================ */
	/** "Paper A4" or "Paper A3". */
	public String getPaperFormat()
	{
		return m_cboPaper.getSelectedItem().toString();
	}

/* ============================================================ */
	public int getCopies()
	{
		// The spinner's number model holds Integer values, so this cast holds.
		return ((Integer)m_spnCopies.getValue()).intValue();
	}

/* ============================================================ */
	/** "PORTRAIT" or "LANDSCAPE". */
	public String getOrientation()
	{
		// The result goes by index, not by text, so the translated labels 180 and 181 do not
		// change it; any index but 1 counts as portrait.
		return m_cboOrientation.getSelectedIndex() == 1 ? "LANDSCAPE" : "PORTRAIT";
	}
}
