package Datas;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Colors;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Data > Datas: the kinds of data, the eight performance values then the seven measurement
 * values, each with the colour it is drawn in (CL_Colors, DATAS.XML). A double click opens a colour
 * chooser, as in CL_SportDialog; the chosen colour is stored at once.
 */
public class CL_ColorsDialog extends JDialog implements CL_Constants, ActionListener
{
	private static final long serialVersionUID = 5702925147706312470L;

	/** Names of the rows: performance values DISTANCE..SPEEDMAX, then measurement values IMC..WEIGHT. */
	private static final int[] NAMES = {80, 81, 82, 83, 84, 85, 86, 87, 103, 102, 224, 225, 100, 101, 99};

	private JButton m_btnCancel = null;
	private JTable m_tabColors = null;
	private DefaultTableModel m_tabColorsModel = null;
	private Color[] m_colors = new Color[NAMES.length];

/* ============================================================ */
	public CL_ColorsDialog(CL_Controller _controller)
	{
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(19, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		setModal(true);

		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(106, CL_Application.m_sLang)));
		getContentPane().add(pnlButton, BorderLayout.SOUTH);

		Object[][] objDatas = new Object[NAMES.length][];
		for (int i = 0; i < NAMES.length; i++)
			objDatas[i] = new Object[] {CL_Translations.translateByID(NAMES[i], CL_Application.m_sLang), ""};
		// No cell is editable, so a double click opens the chooser and never a cell editor.
		m_tabColorsModel = new DefaultTableModel(objDatas, new String[] {CL_Translations.translateByID(19, CL_Application.m_sLang), CL_Translations.translateByID(193, CL_Application.m_sLang)})
		{
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int _iRow, int _iCol)
			{
				return false;
			}
		};
		m_tabColors = new JTable(m_tabColorsModel);
		m_tabColors.getTableHeader().setFont(FONT_ARIAL_BOLD_13);
		m_tabColors.getTableHeader().setReorderingAllowed(false);
		m_tabColors.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_tabColors.setDefaultRenderer(Object.class, new ColorCellRenderer());
		m_tabColors.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent _e)
			{
				int iRow = m_tabColors.rowAtPoint(_e.getPoint());
				// rowAtPoint gives -1 below the last row, so a click there opens nothing.
				if (_e.getClickCount() == 2 && iRow >= 0)
					chooseColor(iRow);
			}
		});
		JScrollPane scrColors = new JScrollPane(m_tabColors);
		scrColors.setPreferredSize(new Dimension(400, 300));
		getContentPane().add(scrColors, BorderLayout.CENTER);

		pack();
		setResizable(false);
		setLocationRelativeTo(_controller);
	}

/* ============================================================ */
	/**
	 * Reads the colours of every kind of data.
	 */
	public void displayAll()
	{
		// m_colors is empty until this runs, so the dialog must call it before it is shown.
		for (int i = 0; i < NAMES.length; i++)
			m_colors[i] = CL_Colors.getColor(i < SPEEDMAX, code(i));
		m_tabColors.repaint();
	}

/* ============================================================ */
	/**
	 * Row _iRow: a chosen colour is stored and the calendar redrawn with it; a cancelled chooser
	 * changes nothing.
	 */
	private void chooseColor(int _iRow)
	{
		// showDialog returns null when the chooser is cancelled.
		Color color = JColorChooser.showDialog(this, "RVB / RGB", m_colors[_iRow]);
		if (color != null)
		{
			CL_Colors.setColor(_iRow < SPEEDMAX, code(_iRow), color);
			m_colors[_iRow] = color;
			// Clearing the selection lets the name cell go back from cyan to its stripe.
			m_tabColors.clearSelection();
			m_tabColors.repaint();
			// The calendar draws with these colours, so it is redrawn at once.
			CL_Application.m_view.getViewRight().displayCalendar();
		}
	}

/* ============================================================ */
	/** Code of row _iRow: 1..8 for the performance values, 1..7 for the measurement values. */
	private static int code(int _iRow)
	{
		// With the eight performance rows first, row 0 gives code 1 and row 9 gives measurement
		// code 2.
		return _iRow < SPEEDMAX ? _iRow + 1 : _iRow - SPEEDMAX + 1;
	}

/* ============================================================ */
	public void actionPerformed(ActionEvent _e)
	{
		// Every chosen colour is already stored, so Cancel only hides the dialog.
		if (_e.getSource() == m_btnCancel)
			setVisible(false);
	}

/* ============================================================ */
	/**
	 * Names on grey and white stripes; the second column is a swatch of the row's colour.
	 */
	class ColorCellRenderer extends JLabel implements TableCellRenderer
	{
		private static final long serialVersionUID = -3921584105612473209L;

		public ColorCellRenderer()
		{
			setOpaque(true);
			setFont(FONT_ARIAL_PLAIN_13);
		}

		public Component getTableCellRendererComponent(JTable _table, Object _value, boolean _bSelected, boolean _bFocus, int _iRow, int _iCol)
		{
			setText(_value.toString());
			// The swatch column ignores the selection, so the colour stays visible on a selected
			// row.
			if (_iCol == 1)
				setBackground(m_colors[_iRow]);
			else if (_bSelected)
				setBackground(Color.CYAN);
			else
				setBackground(_iRow % 2 == 0 ? new Color(210, 210, 210) : Color.WHITE);
			return this;
		}
	}
}
