/*
 * Shows the stored users in a table that cannot be edited, and lets one be made the current user,
 * added, edited or deleted together with their performance and measurement files. displayAll loads
 * the list from CL_Users and fills the table and the parallel arrays in the same row order. The
 * renderer reads the selected flags by row index, and every button looks up m_alUsers with the
 * table's selected row, so the table, m_bDatas and m_alUsers must be rebuilt together. Select and
 * Delete then reset CL_Application.m_bp and refresh the option dialog, calendar and graph canvas.
 */
package Users;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Measurements;
import Application.Model.CL_Performances;
import Application.Model.CL_ReportMeasurements;
import Application.Model.CL_ReportPerformances;
import Application.Model.CL_Translations;
import Application.Model.CL_Users;

import Bean.CL_BeanUser;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Date;
import Util.CL_Dateformat;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CL_UsersDialog extends JDialog implements CL_Constants, ActionListener {

	private static final long serialVersionUID = -7766979574375537608L;

	private CL_Controller m_controller = null;
	/**
	 * Write index used while filling the arrays in displayAll. It is reset to 0 there and always
	 * equals the loop index, so row i of the table is user i of m_alUsers.
	 */
	private int m_iLine = 0;
	private JButton m_btnSelect = null;
	private JButton m_btnNew = null;
	private JButton m_btnModify = null;
	private JButton m_btnDelete = null;
	private JButton m_btnCancel = null;
	private JScrollPane m_scrPersonnes = null;
	private JTable m_tabPersonnes = null;
	private DefaultTableModel m_modPersonnes = null;
	private int[] m_iDatas = null;
	/**
	 * One flag per table row, from getIsSelected. The renderer paints a row orange when its flag
	 * is set.
	 */
	private boolean[] m_bDatas = null;
	private String[][] m_sDatas = null;
	private ArrayList<CL_BeanUser> m_alUsers = null;
	/**
	 * Headers for the name, birth date and getTri columns, translated once when the dialog is
	 * built.
	 */
	private String[] m_sColumns = {CL_Translations.translateByID(12, CL_Application.m_sLang)
			, CL_Translations.translateByID(14, CL_Application.m_sLang)
			, "XXX" };
	/**
	 * A single edit dialog, built in the constructor and reused for each Modify.
	 */
	private CL_UpdateUserDialog m_dlgEditPersonne = null;
	private CL_UsersDialog m_this = null;

	public CL_UsersDialog(CL_Controller _controller) {
		this.setFont(FONT_ARIAL_PLAIN_13);
		this.setTitle(CL_Translations.translateByID(8, CL_Application.m_sLang));
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		this.setModal(true);
		m_controller = _controller;
		m_this = this;

		// Built once here and refilled with the chosen bean before each showing, rather than
		// created per click.
		m_dlgEditPersonne = new CL_UpdateUserDialog(_controller);

		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnSelect = CL_AWT.createButton120(this
				, CL_Translations.translateByID(147, CL_Application.m_sLang)));
		pnlButton.add(m_btnNew = CL_AWT.createButton120(this
				, CL_Translations.translateByID(122, CL_Application.m_sLang)));
		pnlButton.add(m_btnModify = CL_AWT.createButton120(this
				, CL_Translations.translateByID(123, CL_Application.m_sLang)));
		pnlButton.add(m_btnDelete = CL_AWT.createButton120(this
				, CL_Translations.translateByID(124, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this
				, CL_Translations.translateByID(106, CL_Application.m_sLang)));

		getContentPane().add(pnlButton, BorderLayout.SOUTH);

		m_modPersonnes = new DefaultTableModel();
		m_tabPersonnes = new JTable(m_modPersonnes);
		// Les colonnes sont de taille fixe.
		m_tabPersonnes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Les colonnes ne peuvent ètre déplacées par l'utilisateur.
		m_tabPersonnes.getTableHeader().setReorderingAllowed(false);
		m_tabPersonnes.getTableHeader().setFont(FONT_ARIAL_BOLD_16);
		m_tabPersonnes.setRowHeight(30);
		m_tabPersonnes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Registered for Object.class, so this renderer and the editor below handle every cell.
		m_tabPersonnes.setDefaultRenderer(Object.class, new AttributiveCellRenderer());
		m_tabPersonnes.setDefaultEditor(Object.class, new AttributiveCellEditor());
		m_scrPersonnes = new JScrollPane(m_tabPersonnes);
		m_scrPersonnes.setPreferredSize(new Dimension(800, 300));
		getContentPane().add(m_scrPersonnes, BorderLayout.CENTER);
		// The table is filled before pack so the preferred size takes in the columns and their
		// widths.
		this.displayAll();
		this.pack();
		this.setResizable(false);
		this.setLocationRelativeTo(_controller);
		// Built hidden; it is shown elsewhere, and because it is modal, showing it blocks until it
		// is hidden again by Cancel.
		this.setVisible(false);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent _e) {
		if (_e.getSource() == m_btnSelect) {
			// Only acts when exactly one row is selected. That row index is used directly in
			// m_alUsers, which holds because both follow the order from CL_Users.selectAll.
			if (m_tabPersonnes.getSelectedRows().length == 1) {
				CL_Users.setUserByID(m_alUsers.get(m_tabPersonnes.getSelectedRow()).getID());
				// On rappelle l'utilisateur par défaut.
				CL_Application.m_bp = CL_Users.getDefaultUser();
				// Reloads the rows so the orange highlight moves to the newly selected user.
				this.displayAll();
				m_controller.getGraphDlg().getOptionDlg().refreshDefaultUser();
				m_controller.getGraphDlg().getOptionDlg().refreshUsers();
				if (CL_Application.m_view != null) {
					CL_Application.m_view.getViewRight().displayCalendar();
				}
				m_controller.getGraphDlg().razCanvas();
			}
		} else if (_e.getSource() == m_btnNew) {
			// A new add dialog is made on each click, placed over the users dialog.
			CL_AddUserDialog addPersonneDlg = new CL_AddUserDialog(m_controller);
			addPersonneDlg.setLocationRelativeTo(m_controller.getUsersDlg());
			addPersonneDlg.setVisible(true);
		} else if (_e.getSource() == m_btnModify) {
			if (m_tabPersonnes.getSelectedRowCount() > 0) {
				m_dlgEditPersonne.setBeanPersonne(m_alUsers.get(m_tabPersonnes.getSelectedRow()));
				// displayAll runs after setVisible returns, so the table shows any change made in
				// the edit dialog.
				m_dlgEditPersonne.setVisible(true);
				this.displayAll();
			}
		} else if (_e.getSource() == m_btnDelete) {
			// Unlike Select, any selection count above zero is accepted. With single selection
			// mode there is at most one row.
			if (m_tabPersonnes.getSelectedRowCount() > 0) {
				// Anything but Yes (No, or the question closed) stops here, before anything is
				// deleted.
				if (JOptionPane.YES_OPTION !=
						CL_OptionPane.showConfirmDialog(
								m_this
								, CL_AWT.createLabel(CL_Translations.translateByID(26, CL_Application.m_sLang)
										+ " (" + m_alUsers.get(m_tabPersonnes.getSelectedRow()).getName() + ")")
								, "Perf"
								, JOptionPane.YES_NO_OPTION)) {
					return;
				}
				// m_alUsers is reloaded only by displayAll, so after this delete the same row
				// still gives the removed user's getTri value for the file deletions below.
				CL_Users.deleteByID(m_alUsers.get(m_tabPersonnes.getSelectedRow()).getID());
				// Suppression des performances/mesures de l'utilisateur
				CL_Performances.deleteAllFiles(m_alUsers.get(m_tabPersonnes.getSelectedRow()).getTri());
				CL_Measurements.deleteAllFiles(m_alUsers.get(m_tabPersonnes.getSelectedRow()).getTri());
				CL_ReportMeasurements.deleteFile(m_alUsers.get(m_tabPersonnes.getSelectedRow()).getTri());
				CL_ReportPerformances.deleteFile(m_alUsers.get(m_tabPersonnes.getSelectedRow()).getTri());
				// The person in use may be the one deleted: the default user is read again (the
				// first remaining one then) and stored as selected, as Select does.
				CL_Application.m_bp = CL_Users.getDefaultUser();
				// When no user remains, m_bp stays null and no user is marked as selected.
				if (CL_Application.m_bp != null) {
					CL_Users.setUserByID(CL_Application.m_bp.getID());
				}
				this.displayAll();
				m_controller.getGraphDlg().getOptionDlg().refreshDefaultUser();
				m_controller.getGraphDlg().getOptionDlg().refreshUsers();
				if (CL_Application.m_view != null) {
					CL_Application.m_view.getViewRight().displayCalendar();
				}
				m_controller.getGraphDlg().razCanvas();
			}
		} else if (_e.getSource() == m_btnCancel) {
			this.setVisible(false);
		}
	}

	/**
	 * Recharge la liste des utilisateurs dans la table.
	 */
	public void displayAll() {
		// Rebuilds every array from scratch, so rows from an earlier call never remain. An empty
		// list gives an empty table with just the headers.
		m_alUsers = CL_Users.selectAll();
		m_sDatas = new String[m_alUsers.size()][3];
		m_iDatas = new int[m_alUsers.size()];
		m_bDatas = new boolean[m_alUsers.size()];
		m_iLine = 0;
		for (int i = 0; i < m_alUsers.size(); i++) {
			m_iDatas[m_iLine] = m_alUsers.get(i).getID();
			m_sDatas[m_iLine][0] = m_alUsers.get(i).getName();
			try {
				// Birth dates are parsed as ddMMyyyy. Example: born 15/06/1990, shown on
				// 10/03/2024, age 33, so FCmax is 220 - 33 = 187 bpm.
				int iAge = computeAge(
						CL_Dateformat.getddMMyyyy().parse(m_alUsers.get(i).getDateNaissance()), new Date());
				m_sDatas[m_iLine][1] = CL_Date.inv(m_alUsers.get(i).getDateNaissance())
						+ " (" + CL_Translations.translateByID(247, CL_Application.m_sLang) + " = " + iAge +  " / FCmax = " + (220 - iAge) + " bpm)";
			} catch (ParseException _e) {
        		// An unparsable birth date shows this placeholder instead, and the row is still
        		// added.
        		m_sDatas[m_iLine][1] = "XX/XX/XXXX (" + CL_Translations.translateByID(247, CL_Application.m_sLang) + " = X / FCmax = XXX bpm)";
			}
			m_sDatas[m_iLine][2] = m_alUsers.get(i).getTri();
			m_bDatas[m_iLine] = m_alUsers.get(i).getIsSelected();
			m_iLine++;
		}
		// setDataVector rebuilds the table columns, so the preferred widths are set again after
		// each reload.
		m_modPersonnes.setDataVector(m_sDatas, m_sColumns);
		TableColumnModel tcm = m_tabPersonnes.getColumnModel();
		TableColumn tc0 = tcm.getColumn(0);
		tc0.setPreferredWidth(350);
		TableColumn tc1 = tcm.getColumn(1);
		tc1.setPreferredWidth(350);
		TableColumn tc2 = tcm.getColumn(2);
		tc2.setPreferredWidth(60);
	}
	
	/**
	 * One label is reused for every cell. Each call sets its font and background again so that no
	 * style carries over from the previous cell.
	 */
	class AttributiveCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -6021478807915090L;

		public AttributiveCellRenderer() {
			super();
			this.setOpaque(true);
		}
		/* (non-Javadoc)
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		@Override
		public Component getTableCellRendererComponent(JTable _table
													  , Object _value
													  , boolean _isSelected
													  , boolean _hasFocus
													  , int _iRow
													  , int _iColumn) {
			if (_value != null) {
				this.setText(_value.toString());
			}
			this.setFont(FONT_ARIAL_PLAIN_18);
			// Background priority, lowest to highest: even rows grey and odd rows white, then
			// orange for the selected user, then cyan for the row selected in the table.
			if (_iRow % 2 == 0) {
				this.setBackground(new Color(210, 210, 210));
			} else {
				this.setBackground(Color.WHITE);
			}
			// _iRow is used directly as an index into m_bDatas. This matches because the table has
			// no sorter and displayAll fills the model and flags together.
			if (m_bDatas[_iRow]) {
				this.setBackground(Color.ORANGE);
			}
			if (_isSelected) {
				this.setBackground(Color.CYAN);
			}
			return this;
		}
	}

	/**
	 * The editor never allows editing: isCellEditable returns false, so JTable never asks for an
	 * editor component, and the listener and stop/cancel methods can stay empty.
	 */
	class AttributiveCellEditor extends JLabel implements TableCellEditor {

		private static final long serialVersionUID = 966306323481420694L;

		public AttributiveCellEditor() {
			super();
			this.setOpaque(true);
		}
		/* (non-Javadoc)
		 * @see javax.swing.CellEditor#addCellEditorListener(javax.swing.event.CellEditorListener)
		 */
		@Override
		public void addCellEditorListener(CellEditorListener _l) {
		}
		/* (non-Javadoc)
		 * @see javax.swing.CellEditor#cancelCellEditing()
		 */
		@Override
		public void cancelCellEditing() {
		}
		/* (non-Javadoc)
		 * @see javax.swing.CellEditor#getCellEditorValue()
		 */
		@Override
		public Object getCellEditorValue() {
			return null;
		}
		/* (non-Javadoc)
		 * @see javax.swing.CellEditor#isCellEditable(java.util.EventObject)
		 */
		@Override
		public boolean isCellEditable(EventObject _event) {
			// Rejecting every event keeps all cells read-only, whatever the model allows.
			return false;
		}
		/* (non-Javadoc)
		 * @see javax.swing.CellEditor#removeCellEditorListener(javax.swing.event.CellEditorListener)
		 */
		@Override
		public void removeCellEditorListener(CellEditorListener _l) {
		}
		/* (non-Javadoc)
		 * @see javax.swing.CellEditor#shouldSelectCell(java.util.EventObject)
		 */
		@Override
		public boolean shouldSelectCell(EventObject _anEvent) {
			// A click never selects a cell through the editor. Row selection still comes from the
			// table's normal mouse handling.
			return false;
		}
		/* (non-Javadoc)
		 * @see javax.swing.CellEditor#stopCellEditing()
		 */
		@Override
		public boolean stopCellEditing() {
			return false;
		}
		/* (non-Javadoc)
		 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
		 */
		@Override
		public Component getTableCellEditorComponent(JTable _table
													, Object _value
													, boolean _isSelected
													, int _row
													, int _column) {
			// Never reached, because isCellEditable always returns false.
			return null;
		}
	}

	/**
	 * Calcule l'âge en années révolues à la date de comparaison.
	 */
	private int computeAge(Date _dateBirth, Date _dateCompare) {
		// Both calendars use the default time zone and locale. Only the birth calendar's year is
		// changed below.
		Calendar cBirth	= new GregorianCalendar();
		Calendar cCompare = new GregorianCalendar();
		cBirth.setTime(_dateBirth);
		cCompare.setTime(_dateCompare);
		// This year difference is one too high until the birthday has passed in the comparison
		// year.
		int iAge = cCompare.get(Calendar.YEAR) - cBirth.get(Calendar.YEAR);
		// Anniversaire ramené à l'année de comparaison
		cBirth.set(Calendar.YEAR, cCompare.get(Calendar.YEAR));
		// A birthday that falls earlier today counts as reached. Example: born 15/06/1990,
		// compared with 10/03/2024, 34 becomes 33. Compared with 20/06/2024, it stays 34.
		if( cBirth.before(cCompare)) { 
        	return iAge;
		} else { 
			// Max keeps a first-year result at 0. Example: born 15/06/2024, compared with
			// 10/03/2024, 0 - 1 becomes 0.
			return Math.max(0, iAge - 1);
		}
	}
}
