package Calendar;

import Application.CL_Application;
import Application.Model.CL_Parameters;
import Application.Model.CL_Performances;
import Application.Model.CL_Translations;

import Bean.CL_BeanMeasurement;
import Bean.CL_BeanPerformance;
import Bean.CL_BeanSport;

import Constants.CL_Constants;

import Search.CL_SearchDialog;

import Util.CL_Fcts;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;

/**
 * Class CL_Day.
 * One cell of the month grid: a day of the shown month, with its performances and its measurement.
 * In performance mode (m_bPerfs) it draws one of its performances, number m_iPerf, with the values the
 * display settings choose for its sport; otherwise it draws its measurement.
 */
public class CL_Day implements CL_Constants {
	
	// Variables
	
	/**
	 * true: the calendar shows performances, false: measurements. Shared by every cell.
	 */
	public static boolean m_bPerfs = true;
	
	private int m_iDay = 0;
	private int m_iMonth = 0; // 1-12
	private int m_iYear = 0;
	
	/**
	 * Place of the cell in the calendar, set by CL_Month.
	 */
	private Rectangle m_rect = new Rectangle();
	
	/**
	 * True for the days of the months before and after, drawn greyed.
	 */
	protected boolean m_bOut = false;
	
	/**
	 * Number (1-4) of the performance drawn.
	 */
	private int m_iPerf = 1;
	
	/**
	 * The grid, holding the tables the cell shows.
	 */
	private CL_Month m_grid = null;
	
	/**
	 * Performances of the day, numbered 1-4 in this order.
	 */
	private ArrayList<CL_BeanPerformance> m_alPerf = null;
	
	/**
	 * Measurement of the day (weight 0: none).
	 */
	private float m_fWeight = 0;
	private float m_fTaille = 0;
	private float m_fTourTaille = 0;
	private float m_fIMC = 0;
	private float m_fTGC = 0;
	private float m_fH2O = 0;
	private float m_fMuscles = 0;
	private int m_iMoment = 0;
	
	
	// Constructor
	
	/**
	 * Constructor of CL_Day: takes from the grid the performances and the measurement of the day.
	 * 
	 * @param _iDay day of month
	 * @param _iMonth month, 1-12
	 * @param _iYear year
	 * @param _grid the month grid
	 */
	public CL_Day(int _iDay, int _iMonth, int _iYear, CL_Month _grid) {
		m_iDay = _iDay;
		m_iMonth = _iMonth;
		m_iYear = _iYear;
		m_grid = _grid;
		
		// The list index plus 1 is the performance number shown and passed to deletePerformance.
		m_alPerf = m_grid.getPerformances(getDate());
		// The month-wide choice applies when the day has that performance
		if (CL_Calendar.m_iPerf <= m_alPerf.size()) {
			// When the day has fewer performances, it stays at 1. For example, a month choice of 3
			// on a day with two performances draws number 1.
			m_iPerf = CL_Calendar.m_iPerf;
		}
		// The performance found by the search is the one its day shows
		for (int i = 0; i < m_alPerf.size(); i++)
			if (CL_SearchDialog.m_bp != null && CL_SearchDialog.m_bp.getID() == m_alPerf.get(i).getID())
				m_iPerf = i + 1;
		
		// Null when the day has no measurement, so every value stays 0 and weight 0 means none.
		CL_BeanMeasurement bm = m_grid.getMeasurement(getDate());
		if (bm != null) {
			m_fWeight = bm.getWeight();
			m_fTaille = bm.getTaille();
			m_fTourTaille = bm.getTourTaille();
			m_fIMC = bm.getImc();
			m_fTGC = bm.getTgc();
			m_fH2O = bm.getH2O();
			m_fMuscles = bm.getMuscles();
			m_iMoment = bm.getMoment();
		}
	}
	
	
	// Functions
	
/* ============================================================ */
	/**
	 * Text of the value _iDon (DISTANCE ... SPEEDMAX) of the performance _bp.
	 */
	private static String valueOf(CL_BeanPerformance _bp, int _iDon) {
		// An unknown code gives "", which still takes up an empty line in draw.
		switch (_iDon) {
			case DISTANCE:	return CL_Fcts.md("" + _bp.getDistance(), 2) + " " + CL_Parameters.get("DISTANCEUNIT");
			case TIME:		return CL_Fcts.floatTohhmmss(_bp.getTime());
			case PULSE:		return _bp.getPulsation() + " p/min";
			case ZONECIBLE:	return CL_Fcts.floatTohhmmss(_bp.getCible());
			case CONSO:		return _bp.getConsommation() + " kcal";
			case FORM:		return _bp.getForme() + " (1-5)";
			case SPEED:		return CL_Fcts.md("" + _bp.getSpeed(), 2) + " " + CL_Parameters.get("SPEEDUNIT");
			case SPEEDMAX:	return CL_Fcts.md("" + _bp.getSpeedMax(), 2) + " " + CL_Parameters.get("SPEEDUNIT");
		}
		return "";
	}
	
/* ============================================================ */
	/**
	 * Draws the cell: its frame, the day number and, by the mode, a performance or the measurement.
	 */
	public void draw(Graphics2D _g2D) {
		// The clip is saved so that text running past the cell is cut, and it is restored before
		// the frame is drawn.
		Shape clip = _g2D.getClip();
		_g2D.clip(m_rect);
		int x = m_rect.x;
		int y = m_rect.y;
		
		if (m_bOut) {
			// Alpha 128 lets whatever was painted below show through half.
			_g2D.setPaint(new Color(200, 200, 200, 128));
			_g2D.fill(m_rect);
		}
		
		if (m_bPerfs && !m_alPerf.isEmpty()) {
			// m_iPerf counts from 1, hence the -1.
			CL_BeanPerformance bp = m_alPerf.get(m_iPerf - 1);
			CL_BeanSport bs = m_grid.getSport(bp.getSport());
			// Band of the sport colour holding the number, the sport and which performance is drawn
			_g2D.setPaint(new Color(bs.getR(), bs.getG(), bs.getB()));
			// The band is 18 px high and text baselines are at y + 13 inside it.
			_g2D.fillRect(x, y, m_rect.width, 18);
			_g2D.setPaint(Color.BLACK);
			_g2D.setFont(FONT_ARIAL_BOLD_10);
			_g2D.drawString(bs.getText(), x + 28, y + 13);
			// For example, "2/3" means the second of three performances is drawn.
			_g2D.drawString(m_iPerf + "/" + m_alPerf.size(), x + m_rect.width - 24, y + 13);
			// The values the display settings choose for the sport, each in its colour
			_g2D.setFont(FONT_ARIAL_PLAIN_10);
			ArrayList<Integer> alDon = m_grid.getDons(bp.getSport());
			for (int i = 0; i < alDon.size(); i++) {
				_g2D.setPaint(m_grid.getColor(true, alDon.get(i)));
				// Lines are 12 px apart from baseline y + 30, so the third value sits at y + 54.
				_g2D.drawString(valueOf(bp, alDon.get(i)), x + 6, y + 30 + i * 12);
			}
		}
		else if (!m_bPerfs && m_fWeight > 0) {
			// This branch is reached only when a measurement exists, which is when the weight is
			// greater than 0.
			_g2D.setPaint(m_grid.getColor(false, WEIGHT));
			_g2D.setFont(FONT_ARIAL_BOLD_12);
			_g2D.drawString(CL_Fcts.md("" + m_fWeight, 2) + " " + CL_Parameters.get("WEIGHTUNIT"), x + 28, y + 14);
			_g2D.setFont(FONT_ARIAL_PLAIN_10);
			String[] asText = {
				CL_Translations.translateByID(103, CL_Application.m_sLang) + ": " + CL_Fcts.md("" + m_fIMC, 2),
				CL_Translations.translateByID(102, CL_Application.m_sLang) + ": " + CL_Fcts.md("" + m_fTGC, 2) + " %",
				CL_Translations.translateByID(224, CL_Application.m_sLang) + ": " + CL_Fcts.md("" + m_fH2O, 2) + " %",
				CL_Translations.translateByID(225, CL_Application.m_sLang) + ": " + CL_Fcts.md("" + m_fMuscles, 2) + " %",
				CL_Translations.translateByID(100, CL_Application.m_sLang) + ": " + CL_Fcts.md("" + m_fTaille, 2) + " " + CL_Parameters.get("LONGUNIT"),
				CL_Translations.translateByID(195, CL_Application.m_sLang) + ": " + CL_Fcts.md("" + m_fTourTaille, 2) + " " + CL_Parameters.get("LONGUNIT") };
			// This must stay in the order of asText. IMC + i also requires the kind codes from IMC
			// to TOURTAILLE to be consecutive in this order.
			float[] afValue = {m_fIMC, m_fTGC, m_fH2O, m_fMuscles, m_fTaille, m_fTourTaille};
			// Only the values given are listed, each in the colour of its kind (IMC ... TOURTAILLE)
			int iLine = 0;
			for (int i = 0; i < asText.length; i++) {
				// Zero values are skipped and iLine counts only the lines drawn, so the lines that
				// follow move up.
				if (afValue[i] > 0) {
					_g2D.setPaint(m_grid.getColor(false, IMC + i));
					_g2D.drawString(asText[i], x + 6, y + 29 + iLine * 12);
					iLine++;
				}
			}
			if (m_iMoment > 0) {
				_g2D.setPaint(Color.BLACK);
				_g2D.setFont(FONT_ARIAL_ITALIC_10);
				// Moments 1 to 3 map to translations 267 to 269.
				_g2D.drawString(CL_Translations.translateByID(266 + m_iMoment, CL_Application.m_sLang), x + 6, y + 29 + iLine * 12);
			}
		}
		
		// Day number
		_g2D.setFont(FONT_ARIAL_BOLD_12);
		// The day number is drawn after the band so that it stays on top of it.
		_g2D.setPaint(m_bOut ? Color.GRAY : Color.BLACK);
		_g2D.drawString("" + m_iDay, x + 4, y + 14);
		
		// Frame
		_g2D.setClip(clip);
		// drawRect covers width + 1 by height + 1 pixels, so the right and bottom edges fall
		// outside m_rect. The clip was restored so they still show.
		_g2D.setPaint(Color.GRAY);
		_g2D.drawRect(x, y, m_rect.width, m_rect.height);
	}
	
/* ============================================================ */
	/**
	 * Deletes the performance _iPerf (1-4) of this day.
	 */
	public void deletePerformance(int _iPerf) {
		// _iPerf counts from 1 and is passed on unchanged.
		CL_Performances.deleteRecordFromDay(getDate(), _iPerf);
	}
	
/* ============================================================ */
	/**
	 * Date of the day, dd/MM/yyyy.
	 */
	private String getDate() {
		// This is the same dd/MM/yyyy form the tables store, and it is the key for the grid
		// lookups. For example, day 5, month 3, year 2026 gives "05/03/2026".
		return String.format("%02d/%02d/%04d", m_iDay, m_iMonth, m_iYear);
	}
	
/* ============================================================ */
	/**
	 * Place of the cell.
	 */
	void setBounds(int _x, int _y) {
		// Every cell has the same size, so CL_Month only supplies the position.
		m_rect.setBounds(_x, _y, DEFAULT_DAY_WIDTH, DEFAULT_DAY_HEIGHT);
	}
	
	public Rectangle getBounds() { return m_rect; }
	public int getDay() { return m_iDay; }
	public int getMonth() { return m_iMonth; }
	public int getYear() { return m_iYear; }
	
	/**
	 * Chooses the performance (1-4) drawn.
	 */
	public void setPerf(int _iPerf) { m_iPerf = _iPerf; }
	
	/**
	 * These setters change what the cell draws without reading the grid again.
	 */
	public void setWeight(float _fWeight) { m_fWeight = _fWeight; }
	public void setTaille(float _fTaille) { m_fTaille = _fTaille; }
	public void setTourTaille(float _fTourTaille) { m_fTourTaille = _fTourTaille; }
	public void setIMC(float _fIMC) { m_fIMC = _fIMC; }
	public void setTGC(float _fTGC) { m_fTGC = _fTGC; }
	public void setH2O(float _fH2O) { m_fH2O = _fH2O; }
	public void setMuscles(float _fMuscles) { m_fMuscles = _fMuscles; }
	public void setMoment(int _iMoment) { m_iMoment = _iMoment; }
}
