package Datas;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Performances;
import Application.Model.CL_Sport;
import Application.Model.CL_Translations;
import Application.Model.CL_Users;
import Application.Model.CL_Years;

import Bean.CL_BeanPerformance;
import Bean.CL_BeanSport;
import Bean.CL_BeanYear;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Date;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Data > Performances: the performances of the current person for a chosen year (or all, "*"),
 * edited in the table and written back with Update, deleted by selected rows, as CL_MensDialog
 * does for the measurements. New opens CL_AddPerfDialog, which reloads this list.
 */
public class CL_PerfDialog extends JDialog implements CL_Constants, ActionListener
{
	private static final long serialVersionUID = -1925392650431722861L;

	/** Column titles: date, hour, sport, distance, duration, pulse, target zone, kcal, form, speed, maximum speed, comment. */
	private static final int[] COLUMNS = {121, 95, 94, 80, 81, 82, 83, 84, 85, 86, 87, 291};
	private static final int[] WIDTHS = {80, 50, 90, 60, 70, 50, 70, 50, 40, 50, 50, 70};
	/**
	 * What an edited cell must hold (after commas became points); the date and the sport are
	 * checked apart and the comment is free, cut to 8 characters as in CL_AddPerfDialog.
	 */
	private static final String HOUR = "([01][0-9]|2[0-3]):[0-5][0-9]", HHMMSS = "[0-9][0-9]:[0-5][0-9]:[0-5][0-9]", DECIMAL = "[0-9]+(\\.[0-9]*)?", INT = "[0-9]+";
	/**
	 * Index 11 (".*") is never checked, because controls() stops before the last column. Examples:
	 * "07:30" is a valid HOUR and "24:00" is not; "12." is a valid DECIMAL and ".5" is not.
	 */
	private static final String[] PATTERNS = {null, HOUR, null, DECIMAL, HHMMSS, INT, HHMMSS, INT, "[1-5]", DECIMAL, DECIMAL, ".*"};

	private CL_Controller m_controller = null;

	private JButton m_btnNew = null;
	private JButton m_btnYear = null;
	private JButton m_btnUpdate = null;
	private JButton m_btnDelete = null;
	private JButton m_btnCancel = null;

	private JComboBox<String> m_cboYears = null;
	private JTable m_tabPerformance = null;
	private DefaultTableModel m_tabPerformanceModel = null;

	/** ID of the performance of each row, and the text of each cell as loaded. */
	private int[] m_iDatas = new int[0];
	/**
	 * The table starts with no rows, so the Update and close checks have nothing to compare.
	 */
	private String[][] m_sDatas = new String[0][COLUMNS.length];
	private String[] m_sColumns = new String[COLUMNS.length];

/* ============================================================ */
	public CL_PerfDialog(CL_Controller _controller)
	{
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(tr(22));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		setModal(true);
		m_controller = _controller;

		JPanel buttonPane = new JPanel();
		buttonPane.add(m_btnNew = CL_AWT.createButton120(this, tr(122)));
		buttonPane.add(m_btnUpdate = CL_AWT.createButton120(this, tr(123)));
		buttonPane.add(m_btnDelete = CL_AWT.createButton120(this, tr(124)));
		buttonPane.add(m_btnCancel = CL_AWT.createButton120(this, tr(106)));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		// Index 0 (blank) loads nothing, index 1 ("*") every year, then the years of CL_Years.
		JPanel selectPane = new JPanel();
		selectPane.add(CL_AWT.createLabel120(tr(68)));
		m_cboYears = CL_AWT.createCombo120(new String[] {"", "*"});
		ArrayList<CL_BeanYear> alYears = CL_Years.selectAll();
		for (int i = 0; i < alYears.size(); i++)
			m_cboYears.addItem(alYears.get(i).getYear() + "");
		selectPane.add(m_cboYears);
		selectPane.add(m_btnYear = CL_AWT.createButton120(this, tr(147)));
		getContentPane().add(selectPane, BorderLayout.NORTH);

		for (int i = 0; i < COLUMNS.length; i++)
			m_sColumns[i] = tr(COLUMNS[i]);
		m_tabPerformanceModel = new DefaultTableModel();
		m_tabPerformance = new JTable(m_tabPerformanceModel);
		// Rows stay in load order and columns in place: row i is the record m_iDatas[i] and the
		// checks read the cells by column index.
		m_tabPerformance.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// With auto-resize off, WIDTHS apply as given and wide rows scroll sideways.
		m_tabPerformance.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_tabPerformance.getTableHeader().setFont(FONT_ARIAL_BOLD_13);
		m_tabPerformance.getTableHeader().setReorderingAllowed(false);
		m_tabPerformance.setDefaultRenderer(Object.class, new AttributiveCellRenderer());
		JScrollPane scrPerformance = new JScrollPane(m_tabPerformance);
		scrPerformance.setPreferredSize(new Dimension(750, 500));
		getContentPane().add(scrPerformance, BorderLayout.CENTER);

		// The close box goes through onCloseWindow, so its checks and confirmation also apply to
		// it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent _e)
			{
				onCloseWindow();
			}
		});

		pack();
		setResizable(false);
		setLocationRelativeTo(m_controller);
	}

/* ============================================================ */
	/**
	 * Loads the performances of the chosen year; the blank entry keeps the table as it is.
	 */
	public void displayAll()
	{
		if (m_cboYears.getSelectedIndex() == 1)
			displayResultSet(CL_Performances.selectAll());
		else if (m_cboYears.getSelectedIndex() > 1)
			displayResultSet(CL_Performances.selectAllByYear(m_cboYears.getSelectedItem().toString()));
	}

/* ============================================================ */
	public void actionPerformed(ActionEvent _e)
	{
		if (_e.getSource() == m_btnNew)
		{
			CL_AddPerfDialog addPerfDlg = new CL_AddPerfDialog(m_controller, null);
			addPerfDlg.setLocationRelativeTo(this);
			addPerfDlg.setVisible(true);
		}
		else if (_e.getSource() == m_btnUpdate)
		{
			// A cell still being edited is taken in first.
			if (m_tabPerformance.isEditing()) m_tabPerformance.getCellEditor().stopCellEditing();
			if (controls())
			{
				setMenuEnabled(false);
				// Only rows whose text differs from what was loaded are written.
				for (int i = 0; i < m_sDatas.length; i++)
				{
					if (isRowUpdated(i))
					{
						// controls() has already turned commas into points in the cells, so the
						// parse calls read the checked text. The sport name is turned back into
						// its ID.
						CL_Performances.updateRecord(new CL_BeanPerformance(m_iDatas[i], CL_Date.inv(cell(i, 0)), cell(i, 1),
								Float.parseFloat(cell(i, 3)), CL_Fcts.hhmmssToFloat(cell(i, 4)), Integer.parseInt(cell(i, 5)),
								CL_Fcts.hhmmssToFloat(cell(i, 6)), Integer.parseInt(cell(i, 7)), Integer.parseInt(cell(i, 8)),
								Float.parseFloat(cell(i, 9)), Float.parseFloat(cell(i, 10)), CL_Sport.selectIDBySport(cell(i, 2)),
								CL_Fcts.ml(cell(i, 11), 8)));
					}
				}
				setMenuEnabled(true);
				// The reload refreshes m_sDatas, so the rows written no longer count as changed.
				onChanged();
			}
		}
		else if (_e.getSource() == m_btnDelete)
		{
			if (m_tabPerformance.getSelectedRowCount() > 0)
			{
				setMenuEnabled(false);
				// Row i of the table is the record m_iDatas[i]. The selection is one interval of
				// rows.
				CL_Performances.deleteRecord(m_tabPerformance, m_iDatas);
				setMenuEnabled(true);
				onChanged();
			}
		}
		else if (_e.getSource() == m_btnCancel)
		{
			onCloseWindow();
		}
		else if (_e.getSource() == m_btnYear)
		{
			// The buttons are disabled while the list loads; Cancel stays enabled.
			setMenuEnabled(false);
			displayAll();
			setMenuEnabled(true);
		}
	}

/* ============================================================ */
	/**
	 * After an update or a delete: the statistics of the person must be computed again, the list
	 * and the calendar show the change.
	 */
	private void onChanged()
	{
		// The flag is stored with the person's record through updateRecord.
		CL_Application.m_bp.setIsPerfChanged(true);
		CL_Users.updateRecord(CL_Application.m_bp);
		displayAll();
		CL_Application.m_view.getViewRight().displayCalendar();
	}

/* ============================================================ */
	/**
	 * Closing is refused while an edited cell is wrong; unsaved edits ask for a confirmation, and
	 * only Yes closes.
	 */
	private void onCloseWindow()
	{
		// controls() also marks the wrong cells in red, so they show when the error message
		// appears.
		if (controls())
		{
			for (int i = 0; i < m_sDatas.length; i++)
			{
				if (isRowUpdated(i))
				{
					if (JOptionPane.YES_OPTION != CL_OptionPane.showConfirmDialog(this, CL_AWT.createLabel(tr(298)), "Perf", JOptionPane.YES_NO_OPTION))
						return;
					// One confirmation covers all changed rows.
					break;
				}
			}
			setVisible(false);
		}
		else
		{
			CL_OptionPane.showMessageDialog(CL_Application.m_controller, tr(125), "Perf", JOptionPane.ERROR_MESSAGE);
		}
	}

/* ============================================================ */
	private boolean isRowUpdated(int _iRow)
	{
		for (int j = 0; j < COLUMNS.length; j++)
			if (!m_sDatas[_iRow][j].equals(cell(_iRow, j)))
				return true;
		return false;
	}

/* ============================================================ */
	/**
	 * Checks the edited rows: decimal commas become points, then each wrong cell is replaced by the
	 * marker "XXXXX", shown in red, and keeps its row wrong until edited.
	 */
	private boolean controls()
	{
		boolean bOK = true;
		for (int i = 0; i < m_sDatas.length; i++)
		{
			if (isRowUpdated(i))
			{
				for (int j = 0; j < COLUMNS.length - 1; j++)
				{
					String s = cell(i, j).replace(",", ".");
					// The date is checked after CL_Date.inv, and the sport must resolve to an ID
					// other than 0.
					boolean bCell = j == 0 ? CL_Date.isValid(CL_Date.inv(s), true, "dd/MM/yyyy") : j == 2 ? CL_Sport.selectIDBySport(s) != 0 : s.matches(PATTERNS[j]);
					// The checked text is written back with points, which is what Update parses. A
					// wrong cell loses what was typed.
					m_tabPerformance.setValueAt(bCell ? s : "XXXXX", i, j);
					// The loop goes on after a wrong cell, so every wrong cell of every changed
					// row is marked.
					bOK &= bCell;
				}
			}
		}
		return bOK;
	}

/* ============================================================ */
	private String cell(int _iRow, int _iCol)
	{
		return m_tabPerformance.getValueAt(_iRow, _iCol).toString();
	}

/* ============================================================ */
	/**
	 * Fills the table; m_iDatas and m_sDatas keep the ID and the loaded texts of each row.
	 */
	private void displayResultSet(ArrayList<CL_BeanPerformance> _al)
	{
		m_iDatas = new int[_al.size()];
		m_sDatas = new String[_al.size()][];
		for (int i = 0; i < _al.size(); i++)
		{
			CL_BeanPerformance bp = _al.get(i);
			m_iDatas[i] = bp.getID();
			// The texts are built in the same way as the cells are compared in isRowUpdated, so a
			// row that was only reloaded does not count as changed.
			m_sDatas[i] = new String[] {CL_Date.inv(bp.getDate()), bp.getHour(), CL_Sport.selectSportByID(bp.getSport()), bp.getDistance() + "",
					CL_Fcts.floatTohhmmss(bp.getTime()), bp.getPulsation() + "", CL_Fcts.floatTohhmmss(bp.getCible()), bp.getConsommation() + "",
					bp.getForme() + "", bp.getSpeed() + "", bp.getSpeedMax() + "", bp.getComment()};
		}
		// setDataVector copies the texts and rebuilds the columns, so the editors and widths are
		// set again.
		m_tabPerformanceModel.setDataVector(m_sDatas, m_sColumns);

		ArrayList<CL_BeanSport> alSport = CL_Sport.selectAll();
		JComboBox<String> cboSport = new JComboBox<String>();
		for (int i = 0; i < alSport.size(); i++)
			cboSport.addItem(alSport.get(i).getText());
		// The sport editor lists the sport texts, which selectIDBySport turns back into IDs.
		m_tabPerformance.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(cboSport));
		// The form editor offers only 1 to 5, which is what the "[1-5]" pattern accepts.
		m_tabPerformance.getColumnModel().getColumn(8).setCellEditor(new DefaultCellEditor(new JComboBox<String>(new String[] {"1", "2", "3", "4", "5"})));
		for (int i = 0; i < WIDTHS.length; i++)
			m_tabPerformance.getColumnModel().getColumn(i).setPreferredWidth(WIDTHS[i]);
	}

/* ============================================================ */
	private void setMenuEnabled(boolean _b)
	{
		m_btnNew.setEnabled(_b);
		m_btnYear.setEnabled(_b);
		m_btnUpdate.setEnabled(_b);
		m_btnDelete.setEnabled(_b);
	}

/* ============================================================ */
	private static String tr(int _iID)
	{
		return CL_Translations.translateByID(_iID, CL_Application.m_sLang);
	}

/* ============================================================ */
	/**
	 * Grey and white stripes, cyan when selected, red for a wrong cell.
	 */
	class AttributiveCellRenderer extends JLabel implements TableCellRenderer
	{
		private static final long serialVersionUID = 7281846640529436618L;

		public AttributiveCellRenderer()
		{
			setOpaque(true);
			setFont(FONT_ARIAL_PLAIN_13);
		}

		public Component getTableCellRendererComponent(JTable _table, Object _value, boolean _bSelected, boolean _bFocus, int _iRow, int _iCol)
		{
			// An empty value is shown as blank.
			setText(_value == null ? "" : _value.toString());
			setBackground(_iRow % 2 == 0 ? new Color(210, 210, 210) : Color.WHITE);
			if (_bSelected)
				setBackground(Color.CYAN);
			// Red is set last, so it wins over the selection and the stripe.
			if ("XXXXX".equals(_value))
				setBackground(Color.RED);
			return this;
		}
	}
}
