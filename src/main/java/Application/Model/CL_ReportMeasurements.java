package Application.Model;

import Application.CL_Application;

import Bean.CL_BeanReportMeasurement;
import Bean.CL_BeanUser;

import Util.CL_File;
import Util.CL_Path;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * The report rows of the measurements, one file a person: XML/REPORTMEAS_<tri>.XML, records
 * <REPORTMEAS PERIOD STARTDATE ENDDATE COUNT IMCMOY TGCMOY H2OMOY MUSCLESMOY TAILLEMOY TOURTAILLEMOY WEIGHTMOY/>
 * under <REPORTMEASS>. PERIOD is 0 week, 1 month, 2 year; dates are dd/MM/yyyy. Written whole by
 * Reports.CL_ComputeMTDialog.
 */
public class CL_ReportMeasurements
{
/* ============================================================ */
	/**
	 * The rows of the period _iPeriod of the current person, in the file's order.
	 */
	public static ArrayList<CL_BeanReportMeasurement> selectByPeriod(int _iPeriod)
	{
		ArrayList<CL_BeanReportMeasurement> al = new ArrayList<CL_BeanReportMeasurement>();
		// The file of the current person; an unreadable file gives an empty list.
		for (Element e : CL_Records.elements(path(CL_Application.m_bp.getTri()), "REPORTMEAS"))
		{
			// Rows of other periods are skipped before any of their other fields are parsed.
			if (Integer.parseInt(e.getAttribute("PERIOD")) != _iPeriod) continue;
			CL_BeanReportMeasurement b = new CL_BeanReportMeasurement();
			b.setPeriod(_iPeriod);
			b.setStartDate(e.getAttribute("STARTDATE"));
			b.setEndDate(e.getAttribute("ENDDATE"));
			// Every numeric attribute must be present and parse, or this row throws and the whole
			// selection fails.
			b.setCount(Integer.parseInt(e.getAttribute("COUNT")));
			b.setImcMoy(Float.parseFloat(e.getAttribute("IMCMOY")));
			b.setTgcMoy(Float.parseFloat(e.getAttribute("TGCMOY")));
			b.setH2OMoy(Float.parseFloat(e.getAttribute("H2OMOY")));
			b.setMusclesMoy(Float.parseFloat(e.getAttribute("MUSCLESMOY")));
			b.setTailleMoy(Float.parseFloat(e.getAttribute("TAILLEMOY")));
			b.setTourTailleMoy(Float.parseFloat(e.getAttribute("TOURTAILLEMOY")));
			b.setWeightMoy(Float.parseFloat(e.getAttribute("WEIGHTMOY")));
			al.add(b);
		}
		return al;
	}

/* ============================================================ */
	/**
	 * Replaces all the rows of the person _sTri by _al.
	 */
	public static void updateAll(String _sTri, ArrayList<CL_BeanReportMeasurement> _al)
	{
		// The whole file is rewritten, so rows not in _al are lost. Floats are written with their
		// default string form, which Float.parseFloat reads back.
		CL_Records.writeAll(path(_sTri), "REPORTMEASS", "REPORTMEAS", _al, (e, b) ->
		{
			e.setAttribute("PERIOD", "" + b.getPeriod());
			e.setAttribute("STARTDATE", b.getStartDate());
			e.setAttribute("ENDDATE", b.getEndDate());
			e.setAttribute("COUNT", "" + b.getCount());
			e.setAttribute("IMCMOY", "" + b.getImcMoy());
			e.setAttribute("TGCMOY", "" + b.getTgcMoy());
			e.setAttribute("H2OMOY", "" + b.getH2OMoy());
			e.setAttribute("MUSCLESMOY", "" + b.getMusclesMoy());
			e.setAttribute("TAILLEMOY", "" + b.getTailleMoy());
			e.setAttribute("TOURTAILLEMOY", "" + b.getTourTailleMoy());
			e.setAttribute("WEIGHTMOY", "" + b.getWeightMoy());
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
	 * Copies the file of each person to XML/REPORTMEAS_<tri>.BAK.
	 */
	public static void makeBak()
	{
		// One copy per person, in the order of the person table.
		ArrayList<CL_BeanUser> al = CL_Users.selectAll();
		for (int i = 0; i < al.size(); i++)
			CL_File.copy(new File(path(al.get(i).getTri())), new File(CL_Path.getDefault() + "XML/REPORTMEAS_" + al.get(i).getTri() + ".BAK"));
	}

/* ============================================================ */
	private static String path(String _sTri)
	{
		return CL_Path.getDefault() + "XML/REPORTMEAS_" + _sTri + ".XML";
	}
}
