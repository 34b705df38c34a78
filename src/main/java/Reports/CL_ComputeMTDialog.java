package Reports;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Measurements;
import Application.Model.CL_Performances;
import Application.Model.CL_ReportMeasurements;
import Application.Model.CL_ReportPerformances;
import Application.Model.CL_Translations;
import Application.Model.CL_Users;

import Bean.CL_BeanMeasurement;
import Bean.CL_BeanPerformance;
import Bean.CL_BeanReportMeasurement;
import Bean.CL_BeanReportPerformance;
import Bean.CL_BeanUser;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Computes the report rows of a person (XML/REPORTPERF_<tri>.XML and XML/REPORTMEAS_<tri>.XML): for each week,
 * month and year holding data (periods 0, 1, 2 of CL_PrintSelectPeriodsDialog), the count, averages and
 * totals of the performances of each sport and of the measurements, with a progress bar. Then the
 * person's changed flags are cleared and the person stored. The caller calls start() then shows the
 * modal dialog, which closes itself when the work is done.
 */
public class CL_ComputeMTDialog extends JDialog implements CL_Constants
{
	/** Unique id seriable */
	private static final long serialVersionUID = 1L;
	/** Controller */
	private CL_Controller m_controller = null;
	/** The person */
	private CL_BeanUser m_bp = null;
	/** Progress */
	private JProgressBar m_pgbCompute = null;

/* ============================================================ */
	/**
	 * Constructor: the dialog for the person _bp, hidden.
	 */
	public CL_ComputeMTDialog(CL_Controller _controller, CL_BeanUser _bp)
	{
		// Modal: showing the dialog blocks the caller until the worker thread hides it. That is
		// why start() must be called before the dialog is shown.
		super(_controller, CL_Translations.translateByID(32, CL_Application.m_sLang), true);
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		m_controller = _controller;
		m_bp = _bp;
		// Closes itself at the end of the work
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		JPanel pnl = new JPanel(new BorderLayout(10, 10));
		pnl.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		pnl.add(CL_AWT.createLabel(CL_Translations.translateByID(161, CL_Application.m_sLang)), BorderLayout.NORTH);
		m_pgbCompute = new JProgressBar();
		m_pgbCompute.setStringPainted(true);
		m_pgbCompute.setPreferredSize(new Dimension(350, 23));
		pnl.add(m_pgbCompute, BorderLayout.CENTER);
		getContentPane().add(pnl);

		pack();
		setResizable(false);
		setVisible(false);
	}

/* ============================================================ */
	/**
	 * Sets the person whose rows are computed.
	 */
	public void setUser(CL_BeanUser _bp)
	{
		// Must be called before start(), since the worker thread reads m_bp.
		m_bp = _bp;
	}

/* ============================================================ */
	/**
	 * Starts the computing on its own thread; the dialog hides itself when it is done.
	 */
	public void start()
	{
		m_pgbCompute.setValue(0);
		// The work runs off the event thread so the modal dialog keeps painting. Every screen
		// update is posted back with invokeLater.
		new Thread(new Runnable()
		{
			public void run()
			{
				compute();
				// Hiding ends the modal wait of the caller. It is done on the event thread.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run() { setVisible(false); }
				});
			}
		}).start();
	}

/* ============================================================ */
	/**
	 * Computes and stores the rows of the person, then clears the person's changed flags and stores the person.
	 */
	public void compute()
	{
		// These formats are created here, in the worker thread, and are not shared with other
		// threads.
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		DateFormat dfKey = new SimpleDateFormat("yyyyMMdd");
		// The periods holding data, sorted by period, first day and sport: key -> bean with the period, sport and dates
		TreeMap<String, CL_BeanReportPerformance> tmPerf = new TreeMap<String, CL_BeanReportPerformance>();
		TreeMap<String, CL_BeanReportMeasurement> tmMeas = new TreeMap<String, CL_BeanReportMeasurement>();
		ArrayList<CL_BeanPerformance> alPerf = CL_Performances.selectAll(m_bp.getTri());
		ArrayList<CL_BeanMeasurement> alMeas = CL_Measurements.selectAll(m_bp.getTri());
		try
		{
			for (int i = 0; i < alPerf.size(); i++)
				for (int p = 0; p < 3; p++)
				{
					// Each record falls in one week (p 0), one month (p 1) and one year (p 2).
					Calendar[] c = getPeriod(df.parse(alPerf.get(i).getDate()).getTime(), p);
					// Key: period digit, first day as yyyyMMdd, then the sport padded to 9 digits.
					// Period 1 and sport 7 give "1" + the first day + "000000007". The padding
					// keeps the string order the same as the numeric sport order.
					String sKey = p + dfKey.format(c[0].getTime()) + String.format("%09d", alPerf.get(i).getSport());
					// Each (period, first day, sport) gets one bean, however many performances it
					// holds.
					if (tmPerf.containsKey(sKey)) continue;
					CL_BeanReportPerformance b = new CL_BeanReportPerformance();
					b.setPeriod(p);
					b.setSport(alPerf.get(i).getSport());
					b.setStartDate(df.format(c[0].getTime()));
					b.setEndDate(df.format(c[1].getTime()));
					tmPerf.put(sKey, b);
				}
			for (int i = 0; i < alMeas.size(); i++)
				for (int p = 0; p < 3; p++)
				{
					Calendar[] c = getPeriod(df.parse(alMeas.get(i).getDate()).getTime(), p);
					// Measurements have no sport, so their key holds only the period and the first
					// day.
					String sKey = p + dfKey.format(c[0].getTime());
					if (tmMeas.containsKey(sKey)) continue;
					CL_BeanReportMeasurement b = new CL_BeanReportMeasurement();
					b.setPeriod(p);
					b.setStartDate(df.format(c[0].getTime()));
					b.setEndDate(df.format(c[1].getTime()));
					tmMeas.put(sKey, b);
				}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		// The figures of each period
		final int iMax = tmPerf.size() + tmMeas.size();
		int iDone = 0;
		ArrayList<CL_BeanReportPerformance> alReportPerf = new ArrayList<CL_BeanReportPerformance>();
		for (Map.Entry<String, CL_BeanReportPerformance> e : tmPerf.entrySet())
		{
			CL_BeanReportPerformance b = e.getValue();
			CL_BeanReportPerformance s = CL_Performances.getStats(m_bp.getTri(), b.getSport(), b.getStartDate(), b.getEndDate());
			// The stored row takes its period, sport and dates from the key bean, whatever
			// getStats sets.
			s.setPeriod(b.getPeriod());
			s.setSport(b.getSport());
			s.setStartDate(b.getStartDate());
			s.setEndDate(b.getEndDate());
			alReportPerf.add(s);
			progress(++iDone, iMax);
		}
		ArrayList<CL_BeanReportMeasurement> alReportMeas = new ArrayList<CL_BeanReportMeasurement>();
		for (Map.Entry<String, CL_BeanReportMeasurement> e : tmMeas.entrySet())
		{
			CL_BeanReportMeasurement b = e.getValue();
			CL_BeanReportMeasurement s = CL_Measurements.getStats(m_bp.getTri(), b.getStartDate(), b.getEndDate());
			s.setPeriod(b.getPeriod());
			s.setStartDate(b.getStartDate());
			s.setEndDate(b.getEndDate());
			alReportMeas.add(s);
			progress(++iDone, iMax);
		}

		CL_ReportPerformances.updateAll(m_bp.getTri(), alReportPerf);
		CL_ReportMeasurements.updateAll(m_bp.getTri(), alReportMeas);
		// The flags are cleared only after both tables are stored.
		m_bp.setIsPerfChanged(false);
		m_bp.setIsMeasChanged(false);
		CL_Users.updateRecord(m_bp);
	}

/* ============================================================ */
	/**
	 * First and last day of the period _iPeriod (0 week, 1 month, 2 year) holding the day _lDate (ms).
	 * Weeks start on the first day of the week of the parameters (days after Sunday).
	 */
	private Calendar[] getPeriod(long _lDate, int _iPeriod)
	{
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(_lDate);
		if (_iPeriod == 0)
		{
			// The parameter counts days after Sunday, and Calendar.SUNDAY is 1. With Monday as
			// first day the parameter is 1, so iFirst is 2. A Sunday (DAY_OF_WEEK 1) then goes
			// back (1 - 2 + 7) % 7 = 6 days, to the Monday before. The + 7 keeps the value
			// non-negative before %.
			int iFirst = Calendar.SUNDAY + m_controller.getParameterDlg().getFirstDayOfWeek();
			c.add(Calendar.DAY_OF_YEAR, -((c.get(Calendar.DAY_OF_WEEK) - iFirst + 7) % 7));
		}
		else if (_iPeriod == 1) c.set(Calendar.DAY_OF_MONTH, 1);
		else c.set(Calendar.DAY_OF_YEAR, 1);
		Calendar cEnd = (Calendar) c.clone();
		// The end is the start plus one week, month or year, minus one day. A week ends 6 days
		// after its start, and February ends on the 28th or 29th.
		cEnd.add(_iPeriod == 0 ? Calendar.WEEK_OF_YEAR : _iPeriod == 1 ? Calendar.MONTH : Calendar.YEAR, 1);
		cEnd.add(Calendar.DAY_OF_YEAR, -1);
		return new Calendar[] {c, cEnd};
	}

/* ============================================================ */
	/**
	 * Shows _iDone of _iMax on the progress bar.
	 */
	private void progress(final int _iDone, final int _iMax)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// The maximum is set on every update because iMax is known only after the
				// gathering. Both values are set in the same event-thread task.
				m_pgbCompute.setMaximum(_iMax);
				m_pgbCompute.setValue(_iDone);
			}
		});
	}
}
