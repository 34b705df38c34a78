package Application.Model;

import Application.CL_Application;

import Bean.CL_BeanReportPerformance;
import Bean.CL_BeanUser;

import Util.CL_File;
import Util.CL_Path;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * The report rows of the performances, one file a person: XML/REPORTPERF_<tri>.XML, records
 * <REPORTPERF PERIOD SPORT STARTDATE ENDDATE COUNT DISTANCEMOY DISTANCETOT TIMEMOY TIMETOT PULSATIONMOY
 * CIBLEMOY CIBLETOT CONSOMMATIONMOY CONSOMMATIONTOT FORMEMOY SPEEDMOY SPEEDMAXMOY/> under <REPORTPERFS>.
 * PERIOD is 0 week, 1 month, 2 year; dates are dd/MM/yyyy. Written whole by Reports.CL_ComputeMTDialog.
 */
public class CL_ReportPerformances
{
/* ============================================================ */
	/**
	 * The rows of the period _iPeriod of the current person, all sports.
	 */
	public static ArrayList<CL_BeanReportPerformance> selectByPeriod(int _iPeriod)
	{
		// Sport 0 means no sport filter.
		return select(_iPeriod, 0);
	}

/* ============================================================ */
	/**
	 * The rows of the period _iPeriod of the current person for the sport named _sSport.
	 */
	public static ArrayList<CL_BeanReportPerformance> selectByPeriodBySport(int _iPeriod, String _sSport)
	{
		// An unknown sport name also gives 0, so it selects every sport rather than none.
		return select(_iPeriod, CL_Sport.selectIDBySport(_sSport));
	}

/* ============================================================ */
	/**
	 * Replaces all the rows of the person _sTri by _al.
	 */
	public static void updateAll(String _sTri, ArrayList<CL_BeanReportPerformance> _al)
	{
		// The whole file is rewritten, so rows not in _al are lost. SPORT holds the sport ID, not
		// its name.
		CL_Records.writeAll(path(_sTri), "REPORTPERFS", "REPORTPERF", _al, (e, b) ->
		{
			e.setAttribute("PERIOD", "" + b.getPeriod());
			e.setAttribute("SPORT", "" + b.getSport());
			e.setAttribute("STARTDATE", b.getStartDate());
			e.setAttribute("ENDDATE", b.getEndDate());
			e.setAttribute("COUNT", "" + b.getCount());
			e.setAttribute("DISTANCEMOY", "" + b.getDistanceMoy());
			e.setAttribute("DISTANCETOT", "" + b.getDistanceTot());
			e.setAttribute("TIMEMOY", "" + b.getTimeMoy());
			e.setAttribute("TIMETOT", "" + b.getTimeTot());
			e.setAttribute("PULSATIONMOY", "" + b.getPulsationMoy());
			e.setAttribute("CIBLEMOY", "" + b.getCibleMoy());
			e.setAttribute("CIBLETOT", "" + b.getCibleTot());
			e.setAttribute("CONSOMMATIONMOY", "" + b.getConsommationMoy());
			e.setAttribute("CONSOMMATIONTOT", "" + b.getConsommationTot());
			e.setAttribute("FORMEMOY", "" + b.getFormeMoy());
			e.setAttribute("SPEEDMOY", "" + b.getSpeedMoy());
			e.setAttribute("SPEEDMAXMOY", "" + b.getSpeedMaxMoy());
		});
	}

/* ============================================================ */
	/**
	 * Deletes the file of the person _sTri.
	 */
	public static void deleteFile(String _sTri)
	{
		// The result of delete is ignored, so a missing file is no error.
		new File(path(_sTri)).delete();
	}

/* ============================================================ */
	/**
	 * Copies the file of each person to XML/REPORTPERF_<tri>.BAK.
	 */
	public static void makeBak()
	{
		ArrayList<CL_BeanUser> al = CL_Users.selectAll();
		for (int i = 0; i < al.size(); i++)
			CL_File.copy(new File(path(al.get(i).getTri())), new File(CL_Path.getDefault() + "XML/REPORTPERF_" + al.get(i).getTri() + ".BAK"));
	}

/* ============================================================ */
	/**
	 * The rows of the current person for _iPeriod and the sport ID _iSport (0: all sports, as CL_Sport.selectIDBySport gives for "*"), in the file's order.
	 */
	private static ArrayList<CL_BeanReportPerformance> select(int _iPeriod, int _iSport)
	{
		ArrayList<CL_BeanReportPerformance> al = new ArrayList<CL_BeanReportPerformance>();
		// The file of the current person; an unreadable file gives an empty list.
		for (Element e : CL_Records.elements(path(CL_Application.m_bp.getTri()), "REPORTPERF"))
		{
			if (Integer.parseInt(e.getAttribute("PERIOD")) != _iPeriod) continue;
			// The filter applies only for a non-zero ID, so a real sport with ID 0 could never be
			// selected alone.
			if (_iSport != 0 && Integer.parseInt(e.getAttribute("SPORT")) != _iSport) continue;
			CL_BeanReportPerformance b = new CL_BeanReportPerformance();
			b.setPeriod(_iPeriod);
			// SPORT is read from the record because, with no filter, rows of several sports come
			// back together.
			b.setSport(Integer.parseInt(e.getAttribute("SPORT")));
			b.setStartDate(e.getAttribute("STARTDATE"));
			b.setEndDate(e.getAttribute("ENDDATE"));
			b.setCount(Integer.parseInt(e.getAttribute("COUNT")));
			b.setDistanceMoy(Float.parseFloat(e.getAttribute("DISTANCEMOY")));
			b.setDistanceTot(Float.parseFloat(e.getAttribute("DISTANCETOT")));
			b.setTimeMoy(Float.parseFloat(e.getAttribute("TIMEMOY")));
			b.setTimeTot(Float.parseFloat(e.getAttribute("TIMETOT")));
			b.setPulsationMoy(Float.parseFloat(e.getAttribute("PULSATIONMOY")));
			b.setCibleMoy(Float.parseFloat(e.getAttribute("CIBLEMOY")));
			b.setCibleTot(Float.parseFloat(e.getAttribute("CIBLETOT")));
			b.setConsommationMoy(Float.parseFloat(e.getAttribute("CONSOMMATIONMOY")));
			b.setConsommationTot(Float.parseFloat(e.getAttribute("CONSOMMATIONTOT")));
			b.setFormeMoy(Float.parseFloat(e.getAttribute("FORMEMOY")));
			b.setSpeedMoy(Float.parseFloat(e.getAttribute("SPEEDMOY")));
			b.setSpeedMaxMoy(Float.parseFloat(e.getAttribute("SPEEDMAXMOY")));
			al.add(b);
		}
		return al;
	}

/* ============================================================ */
	private static String path(String _sTri)
	{
		return CL_Path.getDefault() + "XML/REPORTPERF_" + _sTri + ".XML";
	}
}
