package Graphic;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Graphic;
import Application.Model.CL_Translations;

import Bean.CL_BeanGraphic;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The graphics of XML/GRAPHICSALL.XML: a list to choose one, the chosen one drawn on the canvas,
 * its options and its print (CL_Controller.printGraphic, with the page setup's settings).
 */
public class CL_GraphDialog extends JDialog implements CL_Constants, ActionListener
{
	private static final long serialVersionUID = 2961757303497102263L;

	private CL_Controller m_controller = null;
	/** The graphics behind the list, in its order. */
	private ArrayList<CL_BeanGraphic> m_alGraphics = new ArrayList<CL_BeanGraphic>();
	/** True while the list is refilled, so its events do not redraw. */
	private boolean m_bLoading = false;

	private JComboBox<String> m_cboGraphic = null;
	private CL_GraphCanvas m_canvas = null;
	private CL_GraphOptionDialog m_dlgOption = null;

	private JButton m_btnOption = null;
	private JButton m_btnPrint = null;
	private JButton m_btnCancel = null;

/* ============================================================ */
	public CL_GraphDialog(CL_Controller _controller)
	{
		super(_controller);
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(197, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		setModal(true);

		m_controller = _controller;

		JPanel pnlN = new JPanel();
		pnlN.add(CL_AWT.createLabel(CL_Translations.translateByID(188, CL_Application.m_sLang)));
		pnlN.add(m_cboGraphic = new JComboBox<String>());
		m_cboGraphic.addActionListener(this);
		pnlN.add(m_btnOption = CL_AWT.createButton120(this, CL_Translations.translateByID(13, CL_Application.m_sLang)));
		getContentPane().add(pnlN, BorderLayout.NORTH);

		getContentPane().add(m_canvas = new CL_GraphCanvas(_controller), BorderLayout.CENTER);

		JPanel pnlS = new JPanel();
		pnlS.add(m_btnPrint = CL_AWT.createButton120(this, CL_Translations.translateByID(233, CL_Application.m_sLang)));
		pnlS.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(106, CL_Application.m_sLang)));
		getContentPane().add(pnlS, BorderLayout.SOUTH);

		// Built once with this dialog as owner and reused for every graphic.
		m_dlgOption = new CL_GraphOptionDialog(this);

		loadGraphics();
		setSize(800, 600);
		// Kept hidden; resizeAll sizes it and draws before each showing.
		setVisible(false);
	}

/* ============================================================ */
	/** Refills the list with the titles of the stored graphics, keeping the choice. */
	private void loadGraphics()
	{
		// The first fill finds no choice (index -1), so it starts on the first graphic.
		int iSelected = Math.max(0, m_cboGraphic.getSelectedIndex());
		// Clearing and adding items fire the list's action events; the flag keeps them from
		// drawing a half-filled list.
		m_bLoading = true;
		m_alGraphics.clear();
		m_cboGraphic.removeAllItems();
		// Graphics are stored under IDs 1 to 10 and missing ones are skipped, so a list index need
		// not equal an ID; m_alGraphics keeps the mapping.
		for (int i = 1; i <= 10; i++)
		{
			CL_BeanGraphic bg = CL_Graphic.get(i);
			if (bg == null) continue;
			m_alGraphics.add(bg);
			m_cboGraphic.addItem(bg.getID() + " - " + bg.getTitle());
		}
		// When the list is now shorter, the choice stays on the item Swing selected while filling,
		// the first one.
		if (iSelected < m_cboGraphic.getItemCount()) m_cboGraphic.setSelectedIndex(iSelected);
		m_bLoading = false;
	}

/* ============================================================ */
	/** The graphic chosen in the list, null when none. */
	private CL_BeanGraphic getGraphic()
	{
		int i = m_cboGraphic.getSelectedIndex();
		return i >= 0 && i < m_alGraphics.size() ? m_alGraphics.get(i) : null;
	}

/* ============================================================ */
	/** Sizes the dialog to the main window and redraws from the stored data (before showing). */
	public void resizeAll()
	{
		// 9/10 of the main window, never under 800 x 600: a 1000 x 700 window gives 900 x 630.
		setSize(Math.max(800, m_controller.getWidth() * 9 / 10), Math.max(600, m_controller.getHeight() * 9 / 10));
		razCanvas();
	}

/* ============================================================ */
	/** Clears the canvas and draws the chosen graphic again from the stored graphics and data. */
	public void razCanvas()
	{
		// The list is refilled first, since titles may have changed in the options dialog.
		loadGraphics();
		m_canvas.setGraphic(getGraphic());
	}

/* ============================================================ */
	/** The canvas, a one-page Pageable that CL_Controller.printGraphic prints. */
	public CL_GraphCanvas getCanvas()
	{
		return m_canvas;
	}

/* ============================================================ */
	public CL_GraphOptionDialog getOptionDlg()
	{
		return m_dlgOption;
	}

/* ============================================================ */
	public void actionPerformed(ActionEvent _e)
	{
		if (_e.getSource() == m_cboGraphic)
		{
			// While loading, razCanvas sets the graphic itself once the list is full.
			if (!m_bLoading) m_canvas.setGraphic(getGraphic());
		}
		else if (_e.getSource() == m_btnOption)
		{
			// With no graphic there is nothing to edit, so the button does nothing.
			if (getGraphic() == null) return;
			m_dlgOption.setGraphic(getGraphic());
			m_dlgOption.setLocationRelativeTo(this);
			// Modal: this call returns only when the options dialog is closed.
			m_dlgOption.setVisible(true);
			// Redrawn after Save and after Cancel, so the list titles and canvas show what is
			// stored.
			razCanvas();
		}
		else if (_e.getSource() == m_btnPrint)
		{
			m_controller.printGraphic();
		}
		else if (_e.getSource() == m_btnCancel)
		{
			// Only hidden: the dialog and its option dialog are reused on the next showing.
			setVisible(false);
		}
	}
}
