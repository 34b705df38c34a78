/*
 * Shows a user's measurement records in an editable table, for one chosen year or for all years,
 * and lets the user add, change or delete them. Picking a year and pressing its button runs
 * displayAll, which queries CL_Measurements. displayResultSet then keeps a text snapshot of every
 * row and a parallel array of record ids, and loads the table model. Update, Delete and closing
 * all compare the table with that snapshot row by row, so table row i must still be loaded row i.
 * controls() validates changed rows and writes a marker into bad cells, and the inner renderer
 * paints that marker red. The dialog is hidden rather than disposed, so a caller can show the same
 * instance again.
 */
package Datas;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Measurements;
import Application.Model.CL_Translations;
import Application.Model.CL_Users;
import Application.Model.CL_Years;

import Bean.CL_BeanMeasurement;
import Bean.CL_BeanYear;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Array;
import Util.CL_Date;
import Util.CL_Dateformat;
import Util.CL_Fcts;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A modal dialog that is also its own listener for every button. The constants interface supplies
 * the fonts used below.
 */
public class CL_MensDialog extends JDialog implements CL_Constants, ActionListener {

	private static final long     serialVersionUID = -7766979574375537608L;

    /**
     * The main window. It becomes the dialog's owner for placement and the parent of the New
     * dialog.
     */
    private CL_Controller         m_controller     = null;
    /**
     * A reference to the dialog itself, used as the parent of the confirmation and New dialogs.
     */
    private CL_MensDialog         m_this           = null;

	private JButton               m_btnNew         = null;
    private JButton               m_btnYear        = null;
    private JButton               m_btnUpdate      = null;
	private JButton               m_btnDelete      = null;
	private JButton               m_btnCancel      = null;

	/**
	 * Scroll pane around the table. Its fixed preferred size sets the dialog's centre area.
	 */
	private JScrollPane           m_scrMeasurement = null;

    /**
     * Year filter. Index 0 is a blank entry that loads nothing, index 1 is "*" for all years, and
     * later entries are single years. displayAll depends on these positions.
     */
    private JComboBox             m_cboYears       = null;

	private JTable                m_tabMeasurement = null;

	/**
	 * Model whose data vector is replaced on each load. The table reads its cells through this
	 * model.
	 */
	private DefaultTableModel     m_tabMeasurementModel = null;

	/**
	 * Record ids in table row order. Entry i is the id that Update writes for row i, and Delete is
	 * given the whole array.
	 */
	private int []                m_iDatas         = null;
    /**
     * Row counter while loading. After displayResultSet it equals the number of loaded rows.
     */
    private int                   m_iLine          = 0;
	/**
	 * Text of every cell as it was loaded. Update, isUpdated and controls compare against it to
	 * find changed rows, and each reload replaces it.
	 */
	private Object      [][]      m_objDatas       = null;
	/**
	 * Ten translated headers, built once when the dialog is created. Their order must match the
	 * column indices in displayResultSet, controls and setTableColumnsSize.
	 */
	private String []             m_sColumns       = { CL_Translations.translateByID(266, CL_Application.m_sLang), CL_Translations.translateByID(121, CL_Application.m_sLang), CL_Translations.translateByID(103, CL_Application.m_sLang), CL_Translations.translateByID(102, CL_Application.m_sLang), CL_Translations.translateByID(224, CL_Application.m_sLang), CL_Translations.translateByID(225, CL_Application.m_sLang), CL_Translations.translateByID(100, CL_Application.m_sLang), CL_Translations.translateByID(101, CL_Application.m_sLang), CL_Translations.translateByID(99, CL_Application.m_sLang), CL_Translations.translateByID(291, CL_Application.m_sLang) };

    //***********************************************************************************************
	// CONSTRUCTOR
    //***********************************************************************************************
	public CL_MensDialog(CL_Controller _controller) {
		super();

		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(126, CL_Application.m_sLang));
		// The icon is loaded from the Images folder under the application's default path.
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		// Modal, so a caller that shows this dialog is blocked until it is hidden again.
		setModal(true);

        // *** Memo pointer
		m_controller = _controller;
        m_this = this;

        // *** South Panel ***
        JPanel buttonPane = new JPanel();
        buttonPane.add(m_btnNew         = CL_AWT.createButton120(this, CL_Translations.translateByID(122, CL_Application.m_sLang)));
        buttonPane.add(m_btnUpdate      = CL_AWT.createButton120(this, CL_Translations.translateByID(123, CL_Application.m_sLang)));
        buttonPane.add(m_btnDelete      = CL_AWT.createButton120(this, CL_Translations.translateByID(124, CL_Application.m_sLang)));
		buttonPane.add(m_btnCancel      = CL_AWT.createButton120(this, CL_Translations.translateByID(106, CL_Application.m_sLang)));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

        // *** North Panel ***
        JPanel selectPane = new JPanel();
        selectPane.add(CL_AWT.createLabel120(CL_Translations.translateByID(68, CL_Application.m_sLang)));
        // Years come from the database once, at construction. A year added later is not listed
        // until a new dialog is created.
        ArrayList<CL_BeanYear> alYears = CL_Years.selectAll();
        m_cboYears = CL_AWT.createCombo120();
        // The two fixed entries come first so that year entries start at index 2.
        m_cboYears.addItem("");
        m_cboYears.addItem("*");
        for ( int i = 0; i < alYears.size(); i++ ) {
            // Each year is added as text. displayAll passes that text straight to the year query.
            m_cboYears.addItem(alYears.get(i).getYear() + "");
        }
        selectPane.add(m_cboYears);
        // Loading waits for this button. Changing the combo alone reloads nothing.
        selectPane.add(m_btnYear        = CL_AWT.createButton120(this, CL_Translations.translateByID(147, CL_Application.m_sLang)));
        getContentPane().add(selectPane, BorderLayout.NORTH);

        // *** Center Panel ***
	    m_tabMeasurementModel = new DefaultTableModel();
		m_tabMeasurement = new JTable(m_tabMeasurementModel);
		// A single contiguous block of rows can be selected, and that selection is what Delete
		// acts on.
		m_tabMeasurement.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// Auto-resize is off, so the fixed widths from setTableColumnsSize stay as set.
		// 70+70+7×50+100 = 590 pixels fits inside the 610-pixel scroll pane.
		m_tabMeasurement.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_tabMeasurement.getTableHeader().setFont(FONT_ARIAL_BOLD_13);
		// Column reordering is off, so view column j is always model column j. The checks below
		// index cells by model position.
		m_tabMeasurement.getTableHeader().setReorderingAllowed(false);
		// DefaultTableModel reports Object for every column, so this renderer paints all cells,
		// including the red marker.
		m_tabMeasurement.setDefaultRenderer(Object.class, new AttributiveCellRenderer());

		m_scrMeasurement = new JScrollPane(m_tabMeasurement);
		m_scrMeasurement.setPreferredSize(new Dimension(610, 500));
		getContentPane().add(m_scrMeasurement, BorderLayout.CENTER);

        // *** window handlers ***
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowHandler());

		// *** Pack/Show ***
		pack();
		setResizable(false);
		setLocationRelativeTo(m_controller);
		// Built hidden. The caller shows it, and closing hides it again.
		setVisible(false);
	}

	//***********************************************************************************************
	//
	//***********************************************************************************************
	class WindowHandler extends WindowAdapter {
	    /**
	     * The window's close box goes through the same checks as the Cancel button.
	     */
	    public void windowClosing(WindowEvent e) {
	        onCloseWindow();
	    }
	}

	//***********************************************************************************************
    //
    //***********************************************************************************************
    public void displayAll() {
        // Index 0 (the blank entry) leaves the table as it was. Index 1 loads every record, and
        // any higher index loads the selected year, for example "2020" goes to
        // selectAllByYear("2020").
        try {
            if ( m_cboYears.getSelectedIndex() > 0 ) {
                if ( m_cboYears.getSelectedIndex() == 1 ) {
                    displayResultSet(CL_Measurements.selectAll());
                }
                else {
                    displayResultSet(CL_Measurements.selectAllByYear(m_cboYears.getSelectedItem().toString()));
                }
            }
        }
        catch (SQLException e) { }
    }

	//***********************************************************************************************
    //
    //***********************************************************************************************
    public void actionPerformed(ActionEvent e) {
        // Buttons are told apart by comparing the event source with the stored button fields.
        if (e.getSource() == m_btnNew) {
            // Opens the entry dialog for a new record. No record is passed, and the table is not
            // reloaded here.
            CL_AddMensDialog addMensDlg = new CL_AddMensDialog(m_controller, null);
            addMensDlg.setLocationRelativeTo(m_this);
            addMensDlg.setVisible(true);
        }
        else
            if (e.getSource() == m_btnUpdate) {
                // Only rows whose text differs from the snapshot taken at load time are written
                // back. Row i is matched to its record through m_iDatas[i], so the table rows must
                // stay in load order. That is why column reordering is off and rows are never
                // sorted. A cell still being edited is taken in first.
                if ( m_tabMeasurement.isEditing() ) m_tabMeasurement.getCellEditor().stopCellEditing();
                // controls() normalises commas and marks bad cells. If any changed row fails,
                // nothing is written and the marked cells stay visible.
                if ( controls() ) {
                    // The four action buttons are disabled while records are written. Cancel stays
                    // enabled.
                    setMenuEnabled(false);

                    // The snapshot is null until the first load, so Update before any load writes
                    // nothing.
                    if ( m_objDatas != null ) {
                        for ( int i = 0; i < m_objDatas.length; i++) {
                            if ( !m_objDatas[i][0].toString().equals(m_tabMeasurement.getValueAt(i, 0).toString()) ||
                                 !m_objDatas[i][1].toString().equals(m_tabMeasurement.getValueAt(i, 1).toString()) ||
                                 !m_objDatas[i][2].toString().equals(m_tabMeasurement.getValueAt(i, 2).toString()) ||
                                 !m_objDatas[i][3].toString().equals(m_tabMeasurement.getValueAt(i, 3).toString()) ||
                                 !m_objDatas[i][4].toString().equals(m_tabMeasurement.getValueAt(i, 4).toString()) ||
                                 !m_objDatas[i][5].toString().equals(m_tabMeasurement.getValueAt(i, 5).toString()) ||
                                 !m_objDatas[i][6].toString().equals(m_tabMeasurement.getValueAt(i, 6).toString()) ||
                                 !m_objDatas[i][7].toString().equals(m_tabMeasurement.getValueAt(i, 7).toString()) ||
                                 !m_objDatas[i][8].toString().equals(m_tabMeasurement.getValueAt(i, 8).toString()) ||
                                 !m_objDatas[i][9].toString().equals(m_tabMeasurement.getValueAt(i, 9).toString()) ) {
                                // The bean is filled from the edited cells, and its id comes from
                                // the parallel id array.
                                CL_BeanMeasurement bm = new CL_BeanMeasurement();
                                bm.setID(m_iDatas[i]);
                                // The moment text is turned back into its number 0–3 through
                                // textToCbo.
                                bm.setMoment(textToCbo(m_tabMeasurement.getValueAt(i, 0).toString()));
                                bm.setDate(CL_Date.inv(m_tabMeasurement.getValueAt(i, 1).toString()));
                                // controls() has already replaced commas and checked that each
                                // numeric cell parses, before CL_Fcts.md is applied here.
                                bm.setImc(Float.parseFloat(CL_Fcts.md(m_tabMeasurement.getValueAt(i, 2).toString(), 2)));
                                bm.setTgc(Float.parseFloat(CL_Fcts.md(m_tabMeasurement.getValueAt(i, 3).toString(), 2)));
                                bm.setH2O(Float.parseFloat(CL_Fcts.md(m_tabMeasurement.getValueAt(i, 4).toString(), 2)));
                                bm.setMuscles(Float.parseFloat(CL_Fcts.md(m_tabMeasurement.getValueAt(i, 5).toString(), 2)));
                                bm.setTaille(Float.parseFloat(CL_Fcts.md(m_tabMeasurement.getValueAt(i, 6).toString(), 2)));
                                bm.setTourTaille(Float.parseFloat(CL_Fcts.md(m_tabMeasurement.getValueAt(i, 7).toString(), 2)));
                                bm.setWeight(Float.parseFloat(CL_Fcts.md(m_tabMeasurement.getValueAt(i, 8).toString(), 2)));
                                // The comment column gets no validation in controls(). Here it
                                // passes through CL_Fcts.ml with 8.
                                bm.setComment(CL_Fcts.ml(m_tabMeasurement.getValueAt(i, 9).toString(), 8));
    			                CL_Measurements.updateRecord(bm);
    			                // The statistics are computed again after a change
    			                CL_Application.m_bp.setIsMeasChanged(true);
    			                CL_Users.updateRecord(CL_Application.m_bp);
                            }
                        }
                    }

                    setMenuEnabled(true);

                    // Reloading replaces the snapshot with the saved values, so isUpdated reports
                    // no change afterwards. It uses the current year filter.
                    displayAll();
                    // The calendar in the main window's right view is redrawn so it reflects the
                    // changed measurements.
                    CL_Application.m_view.getViewRight().displayCalendar();
                }

            }
            else
                if (e.getSource() == m_btnDelete) {
                    // Without a selected row the button does nothing.
                    if ( m_tabMeasurement.getSelectedRowCount() > 0  ) {
                        setMenuEnabled(false);

                        // The table, with its selection, and the row-to-id array are handed over
                        // together so that selected rows can be matched to record ids.
                        CL_Measurements.deleteRecord(m_tabMeasurement, m_iDatas);
                        // Deleting also marks the measurements as changed in the user record, as
                        // Update does.
                        CL_Application.m_bp.setIsMeasChanged(true);
                        CL_Users.updateRecord(CL_Application.m_bp);

                        setMenuEnabled(true);

                        // Reloading here rebuilds both the snapshot and the id array, so they
                        // match the rows that remain.
                        displayAll();
                        CL_Application.m_view.getViewRight().displayCalendar();
                    }
                }
                else
                    if (e.getSource() == m_btnCancel) {
                        onCloseWindow();
                    }
                    else
                        if ( e.getSource() == m_btnYear ) {
                            // Buttons are disabled for the duration of the load and enabled again
                            // afterwards.
                            setMenuEnabled(false);

                            displayAll();

                            setMenuEnabled(true);
                        }
	}

    //***********************************************************************************************
    //
    //***********************************************************************************************
	private void onCloseWindow() {
        // The dialog stays open while any edited row fails validation. The failing cells are left
        // showing the marker so they can be fixed. Valid but unsaved edits ask for confirmation,
        // and anything but Yes (No, or the question closed) keeps the dialog open.
        if ( controls() ) {
            if ( isUpdated() ) {
                if ( JOptionPane.YES_OPTION != CL_OptionPane.showConfirmDialog(m_this, CL_AWT.createLabel(CL_Translations.translateByID(298, CL_Application.m_sLang)), "Perf", JOptionPane.YES_NO_OPTION) ) {
                    return;
                }
            }

            // Hiding, not disposing, keeps the loaded table, snapshot and year choice for the next
            // time the dialog is shown.
            setVisible(false);
        }
        else {
            // The error message is parented to the main controller window, not to this dialog.
            CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_Translations.translateByID(125, CL_Application.m_sLang), "Perf", JOptionPane.ERROR_MESSAGE);
        }
	}

    //***********************************************************************************************
    //
    //***********************************************************************************************
    private boolean isUpdated() {
        // Before the first load there is no snapshot, so nothing counts as changed.
        if ( m_objDatas != null ) {
            for ( int i = 0; i < m_objDatas.length; i++) {
                // The comparison uses text, so "72.0" and "72" count as different. The first row
                // that differs ends the search.
                if ( !m_objDatas[i][0].toString().equals(m_tabMeasurement.getValueAt(i, 0).toString()) ||
                     !m_objDatas[i][1].toString().equals(m_tabMeasurement.getValueAt(i, 1).toString()) ||
                     !m_objDatas[i][2].toString().equals(m_tabMeasurement.getValueAt(i, 2).toString()) ||
                     !m_objDatas[i][3].toString().equals(m_tabMeasurement.getValueAt(i, 3).toString()) ||
                     !m_objDatas[i][4].toString().equals(m_tabMeasurement.getValueAt(i, 4).toString()) ||
                     !m_objDatas[i][5].toString().equals(m_tabMeasurement.getValueAt(i, 5).toString()) ||
                     !m_objDatas[i][6].toString().equals(m_tabMeasurement.getValueAt(i, 6).toString()) ||
                     !m_objDatas[i][7].toString().equals(m_tabMeasurement.getValueAt(i, 7).toString()) ||
                     !m_objDatas[i][8].toString().equals(m_tabMeasurement.getValueAt(i, 8).toString()) ||
                     !m_objDatas[i][9].toString().equals(m_tabMeasurement.getValueAt(i, 9).toString()) ) {
                    return true;
                }
            }
        }

        return false;
    }

    //***********************************************************************************************
    //
    //***********************************************************************************************
    private boolean controls() {
        // Stays true unless some changed row fails a check. Rows that match the snapshot are not
        // checked at all.
        boolean bOK = true;

        // Row i of the table is compared with row i of the snapshot. This relies on the table
        // holding exactly the loaded rows, in load order.
        for ( int i = 0; i < m_tabMeasurement.getRowCount(); i++) {
            if ( !m_objDatas[i][0].toString().equals(m_tabMeasurement.getValueAt(i, 0).toString()) ||
                 !m_objDatas[i][1].toString().equals(m_tabMeasurement.getValueAt(i, 1).toString()) ||
                 !m_objDatas[i][2].toString().equals(m_tabMeasurement.getValueAt(i, 2).toString()) ||
                 !m_objDatas[i][3].toString().equals(m_tabMeasurement.getValueAt(i, 3).toString()) ||
                 !m_objDatas[i][4].toString().equals(m_tabMeasurement.getValueAt(i, 4).toString()) ||
                 !m_objDatas[i][5].toString().equals(m_tabMeasurement.getValueAt(i, 5).toString()) ||
                 !m_objDatas[i][6].toString().equals(m_tabMeasurement.getValueAt(i, 6).toString()) ||
                 !m_objDatas[i][7].toString().equals(m_tabMeasurement.getValueAt(i, 7).toString()) ||
                 !m_objDatas[i][8].toString().equals(m_tabMeasurement.getValueAt(i, 8).toString()) ||
                 !m_objDatas[i][9].toString().equals(m_tabMeasurement.getValueAt(i, 9).toString()) ) {

                for ( int j = 0; j < m_tabMeasurement.getColumnCount() - 1; j++) {
                    // Commas become dots in every column except the last (the comment). "72,4"
                    // becomes "72.4" and then parses as a float. The cleaned text is written back
                    // into the cell.
                    m_tabMeasurement.setValueAt(((String) m_tabMeasurement.getValueAt(i, j)).replace(",", "."), i, j);
                }

                for ( int j = 0; j < m_tabMeasurement.getColumnCount() - 1; j++) {
                    // A cell still holding the marker from an earlier check keeps the row failing,
                    // even if no other check would.
                    if ( (String) m_tabMeasurement.getValueAt(i, j) == "XXXXX" ) {
                        bOK = false;
                    }
                }

                // The check starts at column 1 because a blank moment is a valid choice that maps
                // to 0. It stops before the comment column, which may be empty.
                for ( int j = 1; j < m_tabMeasurement.getColumnCount() - 1; j++) {
                    if ( ((String) m_tabMeasurement.getValueAt(i, j)).equals("") ) {
                        m_tabMeasurement.setValueAt("XXXXX", i, j);
                        bOK = false;
                    }
                }

                try {
                    // The date cell is shown as dd/MM/yyyy-style text, is converted with
                    // CL_Date.inv, and must parse as a real dd/MM/yyyy date. A cell that fails is
                    // replaced by the marker.
                    CL_Dateformat.getddMMyyyy().parse(CL_Date.inv((String) m_tabMeasurement.getValueAt(i, 1)));
                } catch (ParseException e) {
                    // A date that cannot be parsed is replaced by the marker, which the renderer
                    // then paints red.
                    m_tabMeasurement.setValueAt("XXXXX", i, 1);
                    bOK = false;
                }

                try {
                    // Columns 2 to 8 each must parse as a float. The marker text itself fails to
                    // parse, so a cell marked above stays marked.
                    Float.parseFloat((String) m_tabMeasurement.getValueAt(i, 2));
                }
                catch (Exception e) {
                    m_tabMeasurement.setValueAt("XXXXX", i, 2);
                    bOK = false;
                }

                try {
                    Float.parseFloat((String) m_tabMeasurement.getValueAt(i, 3));
                }
                catch (Exception e) {
                    m_tabMeasurement.setValueAt("XXXXX", i, 3);
                    bOK = false;
                }

                try {
                    Float.parseFloat((String) m_tabMeasurement.getValueAt(i, 4));
                }
                catch (Exception e) {
                    m_tabMeasurement.setValueAt("XXXXX", i, 4);
                    bOK = false;
                }

                try {
                    Float.parseFloat((String) m_tabMeasurement.getValueAt(i, 5));
                }
                catch (Exception e) {
                    m_tabMeasurement.setValueAt("XXXXX", i, 5);
                    bOK = false;
                }

                try {
                    Float.parseFloat((String) m_tabMeasurement.getValueAt(i, 6));
                }
                catch (Exception e) {
                    m_tabMeasurement.setValueAt("XXXXX", i, 6);
                    bOK = false;
                }

                try {
                    Float.parseFloat((String) m_tabMeasurement.getValueAt(i, 7));
                }
                catch (Exception e) {
                    m_tabMeasurement.setValueAt("XXXXX", i, 7);
                    bOK = false;
                }

                try {
                    Float.parseFloat((String) m_tabMeasurement.getValueAt(i, 8));
                }
                catch (Exception e) {
                    m_tabMeasurement.setValueAt("XXXXX", i, 8);
                    bOK = false;
                }
            }
        }
        // An empty table, or one with no changed rows, passes.
        return bOK;
    }

	//***********************************************************************************************
	// Selection change handler (not registered on any table)
    //***********************************************************************************************
	public void valueChanged(ListSelectionEvent event) { }

	//***********************************************************************************************
    //
    //***********************************************************************************************
	private void displayResultSet(ArrayList<CL_BeanMeasurement> _al) throws SQLException {
        // The counter, snapshot and id array are reset before each load, so rows from an earlier
        // year never remain.
        m_iLine = 0;
        m_objDatas = new String[0][9];
        m_iDatas = new int[0];

        for ( int i = 0; i < _al.size(); i++) {
            // Each record grows both arrays before its entries are filled. The code relies on each
            // call leaving room at index m_iLine.
            m_objDatas = CL_Array.arrayExpand(m_objDatas);
            m_iDatas = CL_Array.arrayExpand(m_iDatas);

            m_iDatas[m_iLine]  = _al.get(i).getID();
            // The stored moment number becomes translated text. That text is what the moment
            // column's combo editor offers and what textToCbo reads back.
            m_objDatas[m_iLine][0] = cboToText(_al.get(i).getMoment());
            // The stored date is turned into display text with CL_Date.inv. controls and Update
            // apply CL_Date.inv again when checking and saving.
            m_objDatas[m_iLine][1] = CL_Date.inv(_al.get(i).getDate() + "");
            // Floats are shown as Java prints them, for example 24.5 stays "24.5". The snapshot
            // keeps that same text for comparison.
            m_objDatas[m_iLine][2] = _al.get(i).getImc() + "";
            m_objDatas[m_iLine][3] = _al.get(i).getTgc() + "";
            m_objDatas[m_iLine][4] = _al.get(i).getH2O() + "";
            m_objDatas[m_iLine][5] = _al.get(i).getMuscles() + "";
            m_objDatas[m_iLine][6] = _al.get(i).getTaille() + "";
            m_objDatas[m_iLine][7] = _al.get(i).getTourTaille() + "";
            m_objDatas[m_iLine][8] = _al.get(i).getWeight() + "";
            m_objDatas[m_iLine][9] = _al.get(i).getComment();

            m_iLine++;
        }

        // Replacing the data vector rebuilds the table's columns. That drops any cell editor and
        // widths set earlier, which is why both are set again right after.
        m_tabMeasurementModel.setDataVector(m_objDatas, m_sColumns);

        addColumnComboBox();
        setTableColumnsSize();
    }

	//***********************************************************************************************
	//
    //***********************************************************************************************
	private void setTableColumnsSize() {
	    TableColumn column = null;
	    // Widths are set by model position: 70 for the moment and date columns, 50 for the seven
	    // numeric ones, and 100 for the comment.
	    for ( int i = 0; i < m_tabMeasurement.getColumnCount(); i++) {
            column = m_tabMeasurement.getColumnModel().getColumn(i);
            if ( i == 0 ) {
                column.setPreferredWidth(70);
            }
            else
                if ( i == 1 ) {
                    column.setPreferredWidth(70);
                }
                else
                    if ( i == 2) {
                        column.setPreferredWidth(50);
                    }
                    else
                        if ( i == 3) {
                            column.setPreferredWidth(50);
                        }
                        else
                            if ( i == 4) {
                                column.setPreferredWidth(50);
                            }
                            else
                                if ( i == 5) {
                                    column.setPreferredWidth(50);
                                }
                                else
                                    if ( i == 6) {
                                        column.setPreferredWidth(50);
                                    }
                                    else
                                        if ( i == 7) {
                                            column.setPreferredWidth(50);
                                        }
                                        else
                                            if ( i == 8) {
                                                column.setPreferredWidth(50);
                                            }
                                            else
                                                if ( i == 9) {
                                                    column.setPreferredWidth(100);
                                                }
        }
	}

	//***********************************************************************************************
	//
	//***********************************************************************************************
	private void addColumnComboBox() {
        // The list order matches cboToText and textToCbo: position 0 is blank, and positions 1–3
        // are the texts for codes 1–3.
        String [] sList = { "", CL_Translations.translateByID(267, CL_Application.m_sLang), CL_Translations.translateByID(268, CL_Application.m_sLang), CL_Translations.translateByID(269, CL_Application.m_sLang) };
        JComboBox cboMoment = new JComboBox(sList);

        TableColumn momentColumn = m_tabMeasurement.getColumnModel().getColumn(0);
        // Only the moment column gets a drop-down editor. The other columns keep the table's
        // default text editor.
        momentColumn.setCellEditor(new DefaultCellEditor(cboMoment));
	}

	//***********************************************************************************************
	//
	//***********************************************************************************************
	private String cboToText(int _value) {
        // Codes 0–2 map to their own text, and anything else, such as 5 or -1, maps to the text
        // for 3. A stored 5 is therefore saved back as 3 if its row is updated.
        if ( _value == 0 ) { return ""; }
        if ( _value == 1 ) { return CL_Translations.translateByID(267, CL_Application.m_sLang); }
        if ( _value == 2 ) { return CL_Translations.translateByID(268, CL_Application.m_sLang); }
        return CL_Translations.translateByID(269, CL_Application.m_sLang);
	}

    //***********************************************************************************************
    //
    //***********************************************************************************************
    private void setMenuEnabled(boolean _b) {
        // Only the four action buttons are switched, so Cancel can still close the dialog.
        m_btnNew.setEnabled(_b);
        m_btnYear.setEnabled(_b);
        m_btnUpdate.setEnabled(_b);
        m_btnDelete.setEnabled(_b);
    }

    //***********************************************************************************************
    //
    //***********************************************************************************************
    class AttributiveCellRenderer extends JLabel implements TableCellRenderer {
		private static final long serialVersionUID = -6021478807915090L;

		public AttributiveCellRenderer() {
			setOpaque(true);
		}

		/**
		 * Colours are chosen in rising priority: even rows grey, odd rows white, then cyan for a
		 * selected row, then red for a marker cell. Row 0 is grey, row 1 is white, and a selected
		 * marker cell is still red.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			if (value != null) {
				setText(value.toString());
			}

			setFont(CL_MensDialog.FONT_ARIAL_PLAIN_13);

			if (row % 2 == 0) {
				setBackground(new Color(210, 210, 210));
			} else {
				setBackground(Color.white);
			}

			if (isSelected) {
				setBackground(Color.CYAN);
			}

		    // The marker check comes last so that a failed cell stays red even inside the
		    // selection.
		    if ( "XXXXX".equals(value) ) {
		    	setBackground(Color.RED);
		    }

			return this;
		}
	}

    //***********************************************************************************************
    //
    //***********************************************************************************************
    private static int textToCbo(String _value) {
        // This is the reverse of cboToText, matched against the current translations. Any other
        // text, including blank, gives 0.
        if ( _value.equals(CL_Translations.translateByID(267, CL_Application.m_sLang)) ) { return 1; }
        if ( _value.equals(CL_Translations.translateByID(268, CL_Application.m_sLang)) ) { return 2; }
        if ( _value.equals(CL_Translations.translateByID(269, CL_Application.m_sLang)) ) { return 3; }
        return 0;
    }

}
