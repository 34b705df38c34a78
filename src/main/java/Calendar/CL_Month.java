package Calendar;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Cat_Don;
import Application.Model.CL_Colors;
import Application.Model.CL_Measurements;
import Application.Model.CL_Performances;
import Application.Model.CL_Sport;

import Bean.CL_BeanMeasurement;
import Bean.CL_BeanPerformance;
import Bean.CL_BeanSport;

import Constants.CL_Constants;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Vector;

/**
 * Class CL_Month.
 * The month grid drawn by CL_Calendar: weeks of 7 cells starting on the first day of week of the
 * parameters, the days of the month in between the last days of the month before and the first
 * days of the month after, which fill the first and last week rows.
 * The tables the cells show are read once here for the whole grid.
 */
public class CL_Month implements CL_Constants {
	
	// Variables
	
	/**
	 * Left margin of the grid, for the week numbers.
	 */
	public final static int LEFT = 45;
	
	/**
	 * Top margin of the grid, for the names of the days.
	 */
	public final static int TOP = 40;
	
	/**
	 * The controller, for the first day of week.
	 */
	private CL_Controller m_controller = null;
	
	private int m_iMonth = 0; // 1-12
	private int m_iYear = 0;
	
	/**
	 * Number of days before the month the grid was built with.
	 */
	private int m_iBefore = -1;
	
	private Vector<CL_DayBefore> m_vecBefore = new Vector<CL_DayBefore>();
	private Vector<CL_Day> m_vec = new Vector<CL_Day>();
	private Vector<CL_DayAfter> m_vecAfter = new Vector<CL_DayAfter>();
	
	/**
	 * Performances and measurements of the current person from a week before the month to a week after.
	 */
	private ArrayList<CL_BeanPerformance> m_alPerf = null;
	private ArrayList<CL_BeanMeasurement> m_alMeas = null;
	
	/**
	 * Sports, colours of the values and values shown per sport.
	 */
	private ArrayList<CL_BeanSport> m_alSport = null;
	/**
	 * Indexed directly by the value codes; entries the constructor does not fill stay null.
	 */
	private Color[] m_acolPerf = new Color[SPEEDMAX + 1];
	private Color[] m_acolMeas = new Color[WEIGHT + 1];
	/**
	 * Lazily filled cache of the values shown per sport; each sport is read from the table once
	 * for the life of the grid.
	 */
	private HashMap<Integer, ArrayList<Integer>> m_mapDon = new HashMap<Integer, ArrayList<Integer>>();
	
	
	// Constructor
	
	/**
	 * Constructor of CL_Month.
	 * 
	 * @param _controller
	 * @param _iMonth month, 1-12
	 * @param _iYear year
	 */
	public CL_Month(CL_Controller _controller, int _iMonth, int _iYear) {
		m_controller = _controller;
		m_iMonth = _iMonth;
		m_iYear = _iYear;
		
		GregorianCalendar c = new GregorianCalendar(m_iYear, m_iMonth - 1, 1);
		// The data window runs from 7 days before the 1st to 7 days after the last day. For a
		// 31-day month with a 31-day month before it, that is the 25th of the month before to the
		// 7th of the month after. The grid never shows more than 6 days on either side, so a later
		// change of the first day of week is still covered.
		c.add(Calendar.DAY_OF_MONTH, -7);
		String sStart = date(c);
		c.add(Calendar.DAY_OF_MONTH, 7);
		// c is back on the 1st, so this is the length of the shown month.
		int iDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		// 1st + iDays + 6 lands 7 days after the last day.
		c.add(Calendar.DAY_OF_MONTH, iDays + 6);
		m_alPerf = CL_Performances.searchRecordNearDay(CL_Application.m_bp.getTri(), sStart, date(c));
		m_alMeas = CL_Measurements.searchRecordNearDay(CL_Application.m_bp.getTri(), sStart, date(c));
		
		m_alSport = CL_Sport.selectAll();
		for (int i = DISTANCE; i <= SPEEDMAX; i++) {
			m_acolPerf[i] = CL_Colors.getColor(true, i);
		}
		for (int i = IMC; i <= WEIGHT; i++) {
			m_acolMeas[i] = CL_Colors.getColor(false, i);
		}
		
		// The days of the month are built once; refreshMonth only rebuilds the days around them.
		for (int i = 1; i <= iDays; i++) {
			m_vec.add(new CL_Day(i, m_iMonth, m_iYear, this));
		}
		refreshMonth();
	}
	
	
	// Functions
	
/* ============================================================ */
	/**
	 * Lays the grid out again: when the first day of week changed, the days of the months before and
	 * after are made again; the cells of the month keep their chosen performance.
	 */
	public void refreshMonth() {
		int iCases = nbCases(m_iMonth, m_iYear);
		// Days of the month before in the first row, 0-6.
		int iBefore = iCases - m_vec.size();
		// m_iBefore starts at -1, so the first call always builds. Later calls rebuild only when
		// the first day of week moved the month.
		if (iBefore != m_iBefore) {
			m_iBefore = iBefore;
			m_vecBefore.clear();
			m_vecAfter.clear();
			
			GregorianCalendar c = new GregorianCalendar(m_iYear, m_iMonth - 1, 1);
			c.add(Calendar.DAY_OF_MONTH, -iBefore);
			for (int i = 0; i < iBefore; i++) {
				m_vecBefore.add(new CL_DayBefore(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR), this));
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
			
			// The last week row is completed
			c = new GregorianCalendar(m_iYear, m_iMonth - 1, 1);
			c.add(Calendar.MONTH, 1);
			// Pads to a whole number of weeks; the outer % 7 gives 0, not 7, when the rows are
			// already full. Example: 33 cells get 2 days after, for 35.
			for (int i = 0; i < (7 - iCases % 7) % 7; i++) {
				m_vecAfter.add(new CL_DayAfter(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR), this));
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		
		Vector<CL_Day> vecAll = getAll();
		for (int i = 0; i < vecAll.size(); i++) {
			// Cell i goes to column i % 7 and row i / 7; this relies on getAll returning before,
			// month, after in that order.
			vecAll.elementAt(i).setBounds(LEFT + (i % 7) * DEFAULT_DAY_WIDTH, TOP + (i / 7) * DEFAULT_DAY_HEIGHT);
		}
	}
	
/* ============================================================ */
	/**
	 * Number of cells up to the last day of the month _iMonth (1-12) of _iYear: the days of the
	 * month before in its first week, then its own days.
	 */
	public int nbCases(int _iMonth, int _iYear) {
		GregorianCalendar c = new GregorianCalendar(_iYear, _iMonth - 1, 1);
		// getFirstDayOfWeek: days from Sunday to the first day of week (0 Sunday, 1 Monday)
		int iBefore = (c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY - m_controller.getParameterDlg().getFirstDayOfWeek() + 7) % 7;
		return iBefore + c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
	
/* ============================================================ */
	/**
	 * Draws every cell.
	 */
	public void draw(Graphics2D _g2D) {
		Vector<CL_Day> vecAll = getAll();
		for (int i = 0; i < vecAll.size(); i++) {
			vecAll.elementAt(i).draw(_g2D);
		}
	}
	
/* ============================================================ */
	/**
	 * Every cell, in the order of the grid.
	 */
	private Vector<CL_Day> getAll() {
		// A new vector on each call; the cells themselves are shared, not copied.
		Vector<CL_Day> vecAll = new Vector<CL_Day>(m_vecBefore);
		vecAll.addAll(m_vec);
		vecAll.addAll(m_vecAfter);
		return vecAll;
	}
	
/* ============================================================ */
	/**
	 * The date dd/MM/yyyy of _c.
	 */
	static String date(Calendar _c) {
		// Zero-padded to match the bean dates exactly, since lookups compare strings with equals.
		return String.format("%02d/%02d/%04d", _c.get(Calendar.DAY_OF_MONTH), _c.get(Calendar.MONTH) + 1, _c.get(Calendar.YEAR));
	}
	
/* ============================================================ */
	/**
	 * The performances of the day _sDate (dd/MM/yyyy), numbered 1-4 in this order.
	 */
	ArrayList<CL_BeanPerformance> getPerformances(String _sDate) {
		ArrayList<CL_BeanPerformance> al = new ArrayList<CL_BeanPerformance>();
		for (int i = 0; i < m_alPerf.size(); i++) {
			if (m_alPerf.get(i).getDate().equals(_sDate)) {
				al.add(m_alPerf.get(i));
			}
		}
		return al;
	}
	
/* ============================================================ */
	/**
	 * The measurement of the day _sDate (dd/MM/yyyy), null when none.
	 */
	CL_BeanMeasurement getMeasurement(String _sDate) {
		for (int i = 0; i < m_alMeas.size(); i++) {
			if (m_alMeas.get(i).getDate().equals(_sDate)) {
				// Only the first measurement of the day is returned; others of the same date are
				// never shown.
				return m_alMeas.get(i);
			}
		}
		return null;
	}
	
/* ============================================================ */
	/**
	 * The sport _iID; an unnamed grey one when it is not in the table.
	 */
	CL_BeanSport getSport(int _iID) {
		for (int i = 0; i < m_alSport.size(); i++) {
			if (m_alSport.get(i).getID() == _iID) {
				return m_alSport.get(i);
			}
		}
		return new CL_BeanSport(_iID, "", 200, 200, 200, "");
	}
	
/* ============================================================ */
	/**
	 * Codes (DISTANCE ... SPEEDMAX) of the values shown for the sport _iSport.
	 */
	ArrayList<Integer> getDons(int _iSport) {
		// An empty list is cached too, so a sport without values is not asked for again.
		if (!m_mapDon.containsKey(_iSport)) {
			m_mapDon.put(_iSport, CL_Cat_Don.selectBySport(_iSport));
		}
		return m_mapDon.get(_iSport);
	}
	
/* ============================================================ */
	/**
	 * Colour of the performance value (_bPerf) or measurement value _iData.
	 */
	Color getColor(boolean _bPerf, int _iData) {
		// _iData must lie within the array of its kind, or this throws.
		return _bPerf ? m_acolPerf[_iData] : m_acolMeas[_iData];
	}
	
	/**
	 * These return the live vectors; refreshMonth clears and refills the before and after ones.
	 */
	public Vector<CL_DayBefore> getVectorBefore() { return m_vecBefore; }
	public Vector<CL_Day> getVector() { return m_vec; }
	public Vector<CL_DayAfter> getVectorAfter() { return m_vecAfter; }
	public int getMonth() { return m_iMonth; }
	public int getYear() { return m_iYear; }
}
