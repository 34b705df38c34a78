package Reports;

import Application.CL_Application;
import Application.Model.CL_Measurements;
import Application.Model.CL_Parameters;
import Application.Model.CL_Performances;
import Application.Model.CL_Sport;
import Application.Model.CL_Translations;

import Bean.CL_BeanReportMeasurement;
import Bean.CL_BeanReportPerformance;
import Bean.CL_BeanSport;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Fcts;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The tables of the report dialogs: their layout, and the columns and rows of the performance and
 * measurement report rows, after some leading columns of the dialog (period dates, year).
 */
class CL_ReportTables implements CL_Constants
{
/* ============================================================ */
	/**
	 * A read-only table.
	 */
	static JTable createTable()
	{
		// Cells can never be edited. display replaces the whole data vector, so this override
		// stays in force when the rows change.
		JTable tab = new JTable(new DefaultTableModel()
		{
			private static final long serialVersionUID = 1L;
			public boolean isCellEditable(int _iRow, int _iCol) { return false; }
		});
		// Columns keep the widths set by display, and the scroll pane scrolls sideways instead of
		// squeezing the fourteen or more columns into the view.
		tab.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tab.getTableHeader().setFont(FONT_ARIAL_BOLD_12);
		// The columns stay in the order of perfColumns and measColumns, so each header stays over
		// the values built for it.
		tab.getTableHeader().setReorderingAllowed(false);
		return tab;
	}

/* ============================================================ */
	/**
	 * Ends the layout of a report dialog: icon, the tabs "performances" and "measurements" of the two tables,
	 * a close button (returned) listened to by the dialog, size.
	 */
	static <D extends JDialog & ActionListener> JButton layout(D _dlg, JTable _tabPerf, JTable _tabMeas)
	{
		_dlg.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		JTabbedPane tp = new JTabbedPane();
		JScrollPane scr = new JScrollPane(_tabPerf);
		// Only the performance pane gets a preferred size. pack sizes the tabbed pane from its
		// largest tab, so this size also sets the dialog size.
		scr.setPreferredSize(new Dimension(900, 400));
		tp.addTab(CL_Translations.translateByID(162, CL_Application.m_sLang), scr);
		tp.addTab(CL_Translations.translateByID(163, CL_Application.m_sLang), new JScrollPane(_tabMeas));
		_dlg.getContentPane().add(tp, BorderLayout.CENTER);
		JPanel pnlS = new JPanel();
		// The dialog listens to its own close button. Its actionPerformed receives the clicks.
		JButton btn = CL_AWT.createButton120(_dlg, translate(165));
		pnlS.add(btn);
		_dlg.getContentPane().add(pnlS, BorderLayout.SOUTH);
		// pack comes last so that it measures every component already added.
		_dlg.pack();
		return btn;
	}

/* ============================================================ */
	/**
	 * Adds the rows of the current person from _sStart to _sEnd, beginning with _sLead: to _alPerf one a sport
	 * of _alSports holding performances, to _alMeas one when there are measurements.
	 */
	static void addStats(ArrayList<Object[]> _alPerf, ArrayList<Object[]> _alMeas, ArrayList<CL_BeanSport> _alSports, String _sStart, String _sEnd, String... _sLead)
	{
		// The rows are for the person whose tri CL_Application.m_bp holds.
		String sTri = CL_Application.m_bp.getTri();
		for (int i = 0; i < _alSports.size(); i++)
		{
			CL_BeanReportPerformance b = CL_Performances.getStats(sTri, _alSports.get(i).getID(), _sStart, _sEnd);
			// A sport with no performance in the period gives no row, so a period can have fewer
			// rows than there are sports.
			if (b.getCount() > 0) _alPerf.add(perfRow(b, _sLead));
		}
		CL_BeanReportMeasurement b = CL_Measurements.getStats(sTri, _sStart, _sEnd);
		// At most one measurement row is added per call, and none when the period has no
		// measurement.
		if (b.getCount() > 0) _alMeas.add(measRow(b, _sLead));
	}

/* ============================================================ */
	/**
	 * Shows the rows _al under the columns _sColumns.
	 */
	static void display(JTable _tab, String[] _sColumns, ArrayList<Object[]> _al)
	{
		((DefaultTableModel) _tab.getModel()).setDataVector(_al.toArray(new Object[0][]), _sColumns);
		// Each column as wide as its title
		FontMetrics fm = _tab.getTableHeader().getFontMetrics(_tab.getTableHeader().getFont());
		// Width is the title width plus 20, with 80 as the minimum. For example, a 50 px title
		// gives 80 and a 100 px title gives 120.
		for (int i = 0; i < _sColumns.length; i++)
			_tab.getColumnModel().getColumn(i).setPreferredWidth(Math.max(80, fm.stringWidth(_sColumns[i]) + 20));
	}

/* ============================================================ */
	/**
	 * Columns of a performance table: _sLead, sport, count, then the averages and totals.
	 */
	static String[] perfColumns(String... _sLead)
	{
		String sMoy = " " + translate(78);
		String sTot = " " + translate(79);
		String sDist = translate(80) + " (" + CL_Parameters.get("DISTANCEUNIT") + ")";
		String sSpeed = " (" + CL_Parameters.get("SPEEDUNIT") + ")";
		// The order and count must match perfRow: 14 titles after the lead.
		return join(_sLead, new String[] {translate(94), translate(164),
				sDist + sMoy, sDist + sTot, translate(81) + sMoy, translate(81) + sTot, translate(82) + sMoy,
				translate(83) + sMoy, translate(83) + sTot, translate(84) + " (kcal)" + sMoy, translate(84) + " (kcal)" + sTot,
				translate(85) + sMoy, translate(86) + sSpeed + sMoy, translate(87) + sSpeed + sMoy});
	}

/* ============================================================ */
	/**
	 * Row of a performance table: _sLead, then the figures of _b under perfColumns.
	 */
	static Object[] perfRow(CL_BeanReportPerformance _b, String... _sLead)
	{
		// The order must match perfColumns: 14 values after the lead, the sport first and the
		// count second.
		return join(_sLead, new String[] {CL_Sport.selectSportByID(_b.getSport()), "" + _b.getCount(),
				CL_Fcts.md("" + _b.getDistanceMoy(), 3), CL_Fcts.md("" + _b.getDistanceTot(), 3),
				CL_Fcts.floatTohhmmss(_b.getTimeMoy()), CL_Fcts.floatTohhmmss(_b.getTimeTot()),
				CL_Fcts.md("" + _b.getPulsationMoy(), 3),
				CL_Fcts.floatTohhmmss(_b.getCibleMoy()), CL_Fcts.floatTohhmmss(_b.getCibleTot()),
				CL_Fcts.md("" + _b.getConsommationMoy(), 3), CL_Fcts.md("" + _b.getConsommationTot(), 0),
				CL_Fcts.md("" + _b.getFormeMoy(), 3), CL_Fcts.md("" + _b.getSpeedMoy(), 3), CL_Fcts.md("" + _b.getSpeedMaxMoy(), 3)});
	}

/* ============================================================ */
	/**
	 * Columns of a measurement table: _sLead, count, then the averages.
	 */
	static String[] measColumns(String... _sLead)
	{
		String sMoy = " " + translate(78);
		String sLong = " (" + CL_Parameters.get("LONGUNIT") + ")";
		// The order and count must match measRow: 8 titles after the lead.
		return join(_sLead, new String[] {translate(164), translate(103) + sMoy, translate(102) + " (%)" + sMoy,
				translate(224) + " (%)" + sMoy, translate(225) + " (%)" + sMoy, translate(100) + sLong + sMoy,
				translate(101) + sLong + sMoy, translate(99) + " (" + CL_Parameters.get("WEIGHTUNIT") + ")" + sMoy});
	}

/* ============================================================ */
	/**
	 * Row of a measurement table: _sLead, then the figures of _b under measColumns.
	 */
	static Object[] measRow(CL_BeanReportMeasurement _b, String... _sLead)
	{
		// The order must match measColumns: 8 values after the lead, the count first.
		return join(_sLead, new String[] {"" + _b.getCount(), CL_Fcts.md("" + _b.getImcMoy(), 3), CL_Fcts.md("" + _b.getTgcMoy(), 3),
				CL_Fcts.md("" + _b.getH2OMoy(), 3), CL_Fcts.md("" + _b.getMusclesMoy(), 3), CL_Fcts.md("" + _b.getTailleMoy(), 3),
				CL_Fcts.md("" + _b.getTourTailleMoy(), 3), CL_Fcts.md("" + _b.getWeightMoy(), 3)});
	}

/* ============================================================ */
	private static String[] join(String[] _s1, String[] _s2)
	{
		// The lead comes first. An empty lead gives a copy of _s2.
		String[] s = new String[_s1.length + _s2.length];
		System.arraycopy(_s1, 0, s, 0, _s1.length);
		System.arraycopy(_s2, 0, s, _s1.length, _s2.length);
		return s;
	}

/* ============================================================ */
	private static String translate(int _iID)
	{
		return CL_Translations.translateByID(_iID, CL_Application.m_sLang);
	}
}
