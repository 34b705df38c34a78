/*
 * Shows a given editor pane in a scroll pane with print and cancel buttons, and prints the
 * editor's content as a Printable. The constructor only keeps the owner and the editor; initialize
 * must run before the dialog is shown, because it stores the controller and builds the layout and
 * the buttons. The print button reads printer name, copies, paper and orientation from the
 * controller's page setup dialog, looks the printer up, and hands this object to a PrinterJob.
 * That job then calls print(Graphics, PageFormat, int) for page 0, 1, 2 and so on until it gets
 * NO_SUCH_PAGE.
 */
package Printing;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrinterName;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Preview of the HTML page built by CL_PrintSelectPeriodsDialog, with a button that prints it
 * on the printer, paper, copies and orientation of the page setup dialog.
 */
public class CL_PreviewByDialog extends JDialog implements CL_Constants, ActionListener, Printable
{
	private static final long serialVersionUID = -2716180933620480712L;

	/**
	 * Null until initialize runs; print() reaches the page setup dialog through it and uses it as
	 * the parent of its error messages.
	 */
	private CL_Controller m_controller = null;
	private JEditorPane m_editor = null;

	private JButton m_btnPrint = null;
	private JButton m_btnCancel = null;

/* ============================================================ */
	public CL_PreviewByDialog(CL_PrintSelectPeriodsDialog _dlg, JEditorPane _editor)
	{
		super(_dlg);
		m_editor = _editor;
	}

/* ============================================================ */
	/** Builds the window around the editor; the caller then shows it. */
	public void initialize(CL_Controller _controller)
	{
		m_controller = _controller;

		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(228, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));

		getContentPane().add(new JScrollPane(m_editor), BorderLayout.CENTER);

		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnPrint = CL_AWT.createButton120(this, CL_Translations.translateByID(233, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(106, CL_Application.m_sLang)));
		getContentPane().add(pnlButton, BorderLayout.SOUTH);

		setSize(new Dimension(900, 600));
		setLocationRelativeTo(_controller);
	}

/* ============================================================ */
	public void actionPerformed(ActionEvent _e)
	{
		if (_e.getSource() == m_btnPrint)
		{
			print();
		}
		else if (_e.getSource() == m_btnCancel)
		{
			dispose();
		}
	}

/* ============================================================ */
	/** Prints the page with the page setup's settings; no printer of that name gives message 199. */
	private void print()
	{
		CL_PrintCalendarPageSetupDialog dlgSetup = m_controller.getPrintPageSetupDlg();

		PrintServiceAttributeSet psas = new HashPrintServiceAttributeSet();
		psas.add(new PrinterName(dlgSetup.getPrinterName(), null));
		// A null or empty result means no service carries that name, so an error shows and nothing
		// prints; otherwise the first match is used.
		PrintService[] ps = PrintServiceLookup.lookupPrintServices(null, psas);
		if (ps == null || ps.length == 0)
		{
			CL_OptionPane.showMessageDialog(m_controller, CL_AWT.createLabel(CL_Translations.translateByID(199, CL_Application.m_sLang)), "Perf", JOptionPane.ERROR_MESSAGE);
			return;
		}

		PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
		pras.add(new Copies(dlgSetup.getCopies()));
		// Any paper value other than "Paper A3" falls back to A4, and any orientation other than
		// "LANDSCAPE" falls back to portrait.
		pras.add(dlgSetup.getPaperFormat().equals("Paper A3") ? MediaSizeName.ISO_A3 : MediaSizeName.ISO_A4);
		pras.add(dlgSetup.getOrientation().equals("LANDSCAPE") ? OrientationRequested.LANDSCAPE : OrientationRequested.PORTRAIT);

		try
		{
			// The print dialog opens on these settings; the page is scaled to the paper's width.
			PrinterJob job = PrinterJob.getPrinterJob();
			job.setPrintService(ps[0]);
			job.setPrintable(this);
			// printDialog returns false when the user cancels, and then nothing prints; it writes
			// the user's changes back into pras, so the job prints with what the user last chose.
			if (job.printDialog(pras))
				job.print(pras);
		}
		catch (PrinterException e)
		{
			// The exception text is appended in brackets to message 199.
			CL_OptionPane.showMessageDialog(m_controller, CL_AWT.createLabel(CL_Translations.translateByID(199, CL_Application.m_sLang) + " [" + e.getMessage() + "]"), "Perf", JOptionPane.ERROR_MESSAGE);
		}
	}

/* ============================================================ */
	/**
	 * Draws the page _iPage of the preview: the editor scaled down to the printable width of the
	 * paper, and cut in pages of the printable height.
	 */
	public int print(Graphics _g, PageFormat _pf, int _iPage)
	{
		// The scale never goes above 1: an editor narrower than the paper prints at full size, and
		// a wider one shrinks. Example: imageable width 468 and editor width 936 give 0.5, so each
		// page holds twice the imageable height in editor pixels.
		double dScale = Math.min(1, _pf.getImageableWidth() / m_editor.getWidth());
		double dHeight = _pf.getImageableHeight() / dScale;
		// A page exists while its top edge lies inside the editor. Example: an editor 1500 px high
		// with dHeight 1296 has page 0 at 0 and page 1 at 1296, while page 2 would start at 2592
		// and returns NO_SUCH_PAGE.
		if (_iPage * dHeight >= m_editor.getHeight())
			return NO_SUCH_PAGE;
		Graphics2D g2 = (Graphics2D) _g;
		// Order matters: move to the imageable origin, then scale, then shift up by the earlier
		// pages' height in editor units, so that page n shows editor rows n*dHeight to
		// (n+1)*dHeight.
		g2.translate(_pf.getImageableX(), _pf.getImageableY());
		g2.scale(dScale, dScale);
		g2.translate(0, -_iPage * dHeight);
		// The clip is given in the scaled, shifted coordinates, and keeps the next page's rows off
		// this sheet.
		g2.clipRect(0, (int) (_iPage * dHeight), m_editor.getWidth(), (int) dHeight);
		m_editor.printAll(g2);
		return PAGE_EXISTS;
	}
}
