package Graphic;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Measurements;
import Application.Model.CL_Performances;
import Application.Model.CL_Sport;
import Application.Model.CL_Translations;
import Application.Model.CL_Users;

import Bean.CL_BeanGraphic;
import Bean.CL_BeanMeasurement;
import Bean.CL_BeanPerformance;
import Bean.CL_BeanUser;

import Constants.CL_Constants;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.JPanel;

/**
 * Draws a graphic: its performance curves (values of a person's performances of a sport, by date)
 * in an upper chart and its measurement curves (values of a person's measurements, by date) in a
 * lower one. A chart takes the whole height when the other has no point. Prints as one page.
 */
public class CL_GraphCanvas extends JPanel implements CL_Constants, Pageable, Printable
{
	private static final long serialVersionUID = -5306617722069421540L;

	/** Translation ids of the activity codes DISTANCE..SPEEDMAX and of the zone codes IMC..WEIGHT. */
	static final int[] ACTIVITY_IDS = {80, 81, 82, 83, 84, 85, 86, 87};
	/**
	 * Code c uses entry c - 1 of these arrays. The range checks in setGraphic keep the index
	 * within bounds.
	 */
	static final int[] ZONE_IDS = {103, 102, 224, 225, 100, 195, 99};
	/** Graduations (y step) of the same codes. */
	private static final int[] ACTIVITY_UNITS = {DEFAULT_DISTANCE_UNIT, DEFAULT_TIME_UNIT, DEFAULT_PULSATION_UNIT, DEFAULT_CIBLE_UNIT,
			DEFAULT_KCAL_UNIT, DEFAULT_FORME_UNIT, DEFAULT_VITESSE_UNIT, DEFAULT_VITMAX_UNIT};
	private static final int[] ZONE_UNITS = {DEFAULT_IMC_UNIT, DEFAULT_TGC_UNIT, DEFAULT_TH2O_UNIT, DEFAULT_TMM_UNIT,
			DEFAULT_TAILLE_UNIT, DEFAULT_TOURTAILLE_UNIT, DEFAULT_POIDS_UNIT};
	/** Colours of curves 1 to 4 of a chart. */
	private static final Color[] COLORS = {Color.BLUE, Color.RED, new Color(0, 150, 0), Color.ORANGE};

	private CL_Controller m_controller = null;
	private CL_BeanGraphic m_bg = null;
	/** Curves 0..3: performance curves 1..4; 4..7: measurement curves 1..4. Points {date in ms, value}. */
	private ArrayList<ArrayList<double[]>> m_alPoints = new ArrayList<ArrayList<double[]>>();
	/** Legend of each curve, null for a curve that is off. */
	private String[] m_sLabels = new String[8];
	/** Graduation of each curve. */
	private int[] m_iUnits = new int[8];

/* ============================================================ */
	public CL_GraphCanvas(CL_Controller _controller)
	{
		m_controller = _controller;
		setBackground(Color.WHITE);
		// The eight lists are made once; setGraphic only clears and refills them.
		for (int i = 0; i < 8; i++) m_alPoints.add(new ArrayList<double[]>());
	}

/* ============================================================ */
	/** Reads the points of the graphic _bg (null: nothing) and repaints. */
	public void setGraphic(CL_BeanGraphic _bg)
	{
		m_bg = _bg;
		for (int i = 0; i < 8; i++)
		{
			m_alPoints.get(i).clear();
			// m_iUnits is not cleared, but it is only read for curves with points, and points are
			// only added after the unit is set.
			m_sLabels[i] = null;
		}
		if (m_bg != null)
		{
			ArrayList<CL_BeanUser> alUsers = CL_Users.selectAll();
			String[] sUsers = {m_bg.getUser1(), m_bg.getUser2(), m_bg.getUser3(), m_bg.getUser4()};
			int[] iSports = {m_bg.getSport1(), m_bg.getSport2(), m_bg.getSport3(), m_bg.getSport4()};
			int[] iActivities = {m_bg.getActivity1(), m_bg.getActivity2(), m_bg.getActivity3(), m_bg.getActivity4()};
			String[] sUsersMeas = {m_bg.getUserMeasurement1(), m_bg.getUserMeasurement2(), m_bg.getUserMeasurement3(), m_bg.getUserMeasurement4()};
			int[] iZones = {m_bg.getZone1(), m_bg.getZone2(), m_bg.getZone3(), m_bg.getZone4()};

			for (int i = 0; i < 4; i++)
			{
				// A performance curve needs a person, a sport and an activity code.
				if (isUser(sUsers[i]) && iSports[i] != 0 && iActivities[i] >= DISTANCE && iActivities[i] <= SPEEDMAX)
				{
					m_sLabels[i] = getName(alUsers, sUsers[i]) + " - " + CL_Sport.selectSportByID(iSports[i]) + " - "
							+ CL_Translations.translateByID(ACTIVITY_IDS[iActivities[i] - 1], CL_Application.m_sLang)
							+ (iActivities[i] == TIME || iActivities[i] == ZONECIBLE ? " (min)" : "");
					m_iUnits[i] = ACTIVITY_UNITS[iActivities[i] - 1];
					for (CL_BeanPerformance bp : CL_Performances.selectAll(sUsers[i]))
						if (bp.getSport() == iSports[i])
							addPoint(i, bp.getDate(), getValue(bp, iActivities[i]));
				}
				// A measurement curve needs a person and a zone code.
				if (isUser(sUsersMeas[i]) && iZones[i] >= IMC && iZones[i] <= WEIGHT)
				{
					m_sLabels[i + 4] = getName(alUsers, sUsersMeas[i]) + " - " + CL_Translations.translateByID(ZONE_IDS[iZones[i] - 1], CL_Application.m_sLang);
					m_iUnits[i + 4] = ZONE_UNITS[iZones[i] - 1];
					for (CL_BeanMeasurement bm : CL_Measurements.selectAll(sUsersMeas[i]))
						addPoint(i + 4, bm.getDate(), getValue(bm, iZones[i]));
				}
			}
			// The points are sorted by date, so each curve's line joins them in date order.
			for (int i = 0; i < 8; i++) m_alPoints.get(i).sort(Comparator.comparingDouble(p -> p[0]));
		}
		repaint();
	}

/* ============================================================ */
	private static boolean isUser(String _sTri)
	{
		// null, "" and "---" all mean that no person is chosen.
		return _sTri != null && !_sTri.equals("") && !_sTri.equals("---");
	}

/* ============================================================ */
	private static String getName(ArrayList<CL_BeanUser> _alUsers, String _sTri)
	{
		for (CL_BeanUser bu : _alUsers)
			if (bu.getTri().equals(_sTri)) return bu.getName();
		// An unknown code is shown as it stands.
		return _sTri;
	}

/* ============================================================ */
	/** A value of 0 is an empty field and is not drawn. */
	private void addPoint(int _iCurve, String _sDate, double _dValue)
	{
		// A value of 0 or less is dropped, and so is a date that does not parse as dd/MM/yyyy.
		if (_dValue <= 0) return;
		try
		{
			m_alPoints.get(_iCurve).add(new double[] {DATEFORMATddMMyyyy.parse(_sDate).getTime(), _dValue});
		}
		catch (ParseException e) {}
	}

/* ============================================================ */
	/** Value of an activity code; times (seconds) in minutes. */
	private static double getValue(CL_BeanPerformance _bp, int _iActivity)
	{
		switch (_iActivity)
		{
			case DISTANCE:	return _bp.getDistance();
			// Example: 5400 s is drawn as 90.
			case TIME:		return _bp.getTime() / 60;
			case PULSE:		return _bp.getPulsation();
			case ZONECIBLE:	return _bp.getCible() / 60;
			case CONSO:		return _bp.getConsommation();
			case FORM:		return _bp.getForme();
			case SPEED:		return _bp.getSpeed();
			// Only SPEEDMAX reaches the default, because setGraphic checks the range first.
			default:		return _bp.getSpeedMax();
		}
	}

/* ============================================================ */
	/** Value of a zone code. */
	private static double getValue(CL_BeanMeasurement _bm, int _iZone)
	{
		switch (_iZone)
		{
			case IMC:		return _bm.getImc();
			case TFAT:		return _bm.getTgc();
			case TH2O:		return _bm.getH2O();
			case TMUSCLES:	return _bm.getMuscles();
			case TAILLE:	return _bm.getTaille();
			case TOURTAILLE:return _bm.getTourTaille();
			default:		return _bm.getWeight();
		}
	}

/* ============================================================ */
	protected void paintComponent(Graphics _g)
	{
		super.paintComponent(_g);
		draw((Graphics2D)_g, getWidth(), getHeight());
	}

/* ============================================================ */
	/** Draws the title and the charts in a _iW x _iH area. */
	private void draw(Graphics2D _g, int _iW, int _iH)
	{
		_g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		_g.setColor(Color.BLACK);
		_g.setFont(FONT_ARIAL_BOLD_16);
		if (m_bg != null) _g.drawString(m_bg.getTitle(), 10, 22);

		boolean bPerf = hasPoints(0), bMeas = hasPoints(4);
		if (!bPerf && !bMeas)
		{
			_g.setFont(FONT_ARIAL_PLAIN_13);
			_g.drawString(CL_Translations.translateByID(185, CL_Application.m_sLang), _iW / 2 - 60, _iH / 2);
			return;
		}
		// The top 35 px are kept for the title, which is drawn on its baseline at 22.
		int iTop = 35, iH = _iH - iTop;
		if (bPerf && bMeas)
		{
			drawChart(_g, 0, iTop, _iW, iH / 2, 0);
			// The lower chart gets the odd pixel; for example, iH 301 gives 150 and 151.
			drawChart(_g, 0, iTop + iH / 2, _iW, iH - iH / 2, 4);
		}
		else drawChart(_g, 0, iTop, _iW, iH, bPerf ? 0 : 4);
	}

/* ============================================================ */
	private boolean hasPoints(int _iFirst)
	{
		for (int i = _iFirst; i < _iFirst + 4; i++)
			if (!m_alPoints.get(i).isEmpty()) return true;
		return false;
	}

/* ============================================================ */
	/** Line chart of curves _iFirst.._iFirst+3 by date, in the area (_iX, _iY, _iW, _iH). */
	private void drawChart(Graphics2D _g, int _iX, int _iY, int _iW, int _iH, int _iFirst)
	{
		// dates: those of both charts, so that they line up; values: those of this chart
		double dMinT = Double.MAX_VALUE, dMaxT = -Double.MAX_VALUE, dMinV = Double.MAX_VALUE, dMaxV = -Double.MAX_VALUE;
		int iUnit = 0;
		// Dates are taken from all eight curves, so both charts share one time axis.
		for (int i = 0; i < 8; i++)
			for (double[] p : m_alPoints.get(i))
			{
				dMinT = Math.min(dMinT, p[0]); dMaxT = Math.max(dMaxT, p[0]);
				if (i < _iFirst || i >= _iFirst + 4) continue;
				// The graduation is that of the first curve with points in this chart.
				if (iUnit == 0) iUnit = m_iUnits[i];
				dMinV = Math.min(dMinV, p[1]); dMaxV = Math.max(dMaxV, p[1]);
			}
		// When every point has the same date, one day is added on each side so the division in x
		// never uses zero.
		if (dMaxT == dMinT) { dMinT -= ONEDAYINMILLISECONDS; dMaxT += ONEDAYINMILLISECONDS; }

		// y step: the graduation of the first curve, by tens until 2 to 20 steps fit the values
		double dStep = iUnit;
		while ((dMaxV - dMinV) / dStep > 20) dStep *= 10;
		while (dMaxV > dMinV && (dMaxV - dMinV) / dStep < 2) dStep /= 10;
		// Example: with a graduation of 1 and values from 62 to 95, the step grows to 10 (33 / 1 >
		// 20, and 3.3 is not below 2), which gives an axis from 60 to 100.
		double dLow = Math.floor(dMinV / dStep) * dStep;
		// With one value, for example 70 with a step of 10, the axis is 70 to 80, so the division
		// in y never uses zero.
		double dHigh = Math.max(dLow + dStep, Math.ceil(dMaxV / dStep) * dStep);

		// plot area: legend above, values left, dates below
		int iLegend = 18 * ((countCurves(_iFirst) + 1) / 2);
		int iL = _iX + 70, iR = _iX + _iW - 30, iT = _iY + 10 + iLegend, iB = _iY + _iH - 35;
		// When the area is too small for the margins, nothing is drawn.
		if (iR <= iL || iB <= iT) return;

		_g.setFont(FONT_ARIAL_PLAIN_10);
		// Whole steps get no decimals; smaller steps get up to three.
		DecimalFormat df = new DecimalFormat(dStep == Math.rint(dStep) ? "0" : "0.###");
		// The extra half step allows for rounding in the sum, so the top line is still drawn.
		for (double v = dLow; v <= dHigh + dStep / 2; v += dStep)
		{
			int y = iB - (int)((v - dLow) / (dHigh - dLow) * (iB - iT));
			_g.setColor(Color.LIGHT_GRAY);
			_g.drawLine(iL, y, iR, y);
			_g.setColor(Color.BLACK);
			_g.drawString(df.format(v), _iX + 5, y + 4);
		}
		// Five dates mark the quarters of the time span.
		for (int i = 0; i <= 4; i++)
		{
			int x = iL + (iR - iL) * i / 4;
			_g.setColor(Color.LIGHT_GRAY);
			_g.drawLine(x, iT, x, iB);
			_g.setColor(Color.BLACK);
			_g.drawString(DATEFORMATddMMyyyy.format(new java.util.Date((long)(dMinT + (dMaxT - dMinT) * i / 4))), x - 28, iB + 15);
		}
		_g.drawRect(iL, iT, iR - iL, iB - iT);

		// curves and legend
		int iN = 0;
		_g.setFont(FONT_ARIAL_PLAIN_12);
		for (int i = _iFirst; i < _iFirst + 4; i++)
		{
			if (m_sLabels[i] == null) continue;
			// The colour follows the position within the chart, so curve 1 of both charts is blue.
			_g.setColor(COLORS[i - _iFirst]);
			_g.drawString(m_sLabels[i], iL + (iN % 2) * (iR - iL) / 2, _iY + 14 + 18 * (iN / 2));
			iN++;
			int iPrevX = -1, iPrevY = -1;
			for (double[] p : m_alPoints.get(i))
			{
				int x = iL + (int)((p[0] - dMinT) / (dMaxT - dMinT) * (iR - iL));
				int y = iB - (int)((p[1] - dLow) / (dHigh - dLow) * (iB - iT));
				_g.fillRect(x - 2, y - 2, 5, 5);
				// The first point of a curve has no line leading to it.
				if (iPrevX >= 0) _g.drawLine(iPrevX, iPrevY, x, y);
				iPrevX = x; iPrevY = y;
			}
		}
	}

/* ============================================================ */
	private int countCurves(int _iFirst)
	{
		int iN = 0;
		for (int i = _iFirst; i < _iFirst + 4; i++)
			if (m_sLabels[i] != null) iN++;
		return iN;
	}

/* ============================================================ */
	public int getNumberOfPages()
	{
		return 1;
	}

/* ============================================================ */
	/** Orientation of the page setup dialog. */
	public PageFormat getPageFormat(int _iPage) throws IndexOutOfBoundsException
	{
		PageFormat pf = new PageFormat();
		if (m_controller.getPrintPageSetupDlg().getOrientation().equals("LANDSCAPE")) pf.setOrientation(PageFormat.LANDSCAPE);
		else pf.setOrientation(PageFormat.PORTRAIT);
		return pf;
	}

/* ============================================================ */
	public Printable getPrintable(int _iPage) throws IndexOutOfBoundsException
	{
		return this;
	}

/* ============================================================ */
	/** Draws the graphic on the printable area of the page. */
	public int print(Graphics _g, PageFormat _pf, int _iPage) throws PrinterException
	{
		// Only page 0 exists.
		if (_iPage > 0) return Printable.NO_SUCH_PAGE;
		Graphics2D g2 = (Graphics2D)_g;
		// The origin moves to the printable area, and draw is given its size.
		g2.translate(_pf.getImageableX(), _pf.getImageableY());
		draw(g2, (int)_pf.getImageableWidth(), (int)_pf.getImageableHeight());
		return Printable.PAGE_EXISTS;
	}
}
