package Application.Model;

import Application.CL_Application;

import Bean.CL_BeanPerformance;
import Bean.CL_BeanReportPerformance;
import Bean.CL_BeanSport;

import Calendar.CL_Day;

import Constants.CL_Constants;

import Util.CL_File;
import Util.CL_Path;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The performances of a person: XML/PERF_<tri>.XML, records
 * <PERFORMANCE ID DATE(dd/MM/yyyy) HOUR(HH:mm) DISTANCE TIME(s) PULSATION CIBLE(s) CONSOMMATION FORME SPEED SPEEDMAX SPORT(ID) COMMENT/>.
 * Dates are given d/M/yyyy (padded or not) and stored and returned dd/MM/yyyy, zero-padded.
 * The performances of a day are numbered 1-4 in the order of their hour (then ID).
 * Methods without a tri work on the current person CL_Application.m_bp.
 */
public class CL_Performances
{
/* ============================================================ */
	/**
	 * Adds a performance to the current person's file, with the next free ID.
	 */
	public static void addRecord(CL_BeanPerformance _bp)
	{
		// fill writes _bp.getID(), so the ID given through _bp::setID must be set before the fill
		// callback runs for the record to carry it.
		CL_Records.add(path(CL_Application.m_bp.getTri()), "PERFORMANCE", _bp::setID, e -> fill(e, _bp));
	}

/* ============================================================ */
	/**
	 * Writes a performance of the current person over the record of the same ID.
	 */
	public static void updateRecord(CL_BeanPerformance _bp)
	{
		// fill rewrites every attribute, ID and normalised date included.
		CL_Records.update(path(CL_Application.m_bp.getTri()), "PERFORMANCE", _bp.getID(), e -> fill(e, _bp));
	}

/* ============================================================ */
	/**
	 * Deletes the performances of the selected rows of a table; _iDatas holds the ID of each row.
	 */
	public static void deleteRecord(JTable _tab, int[] _iDatas)
	{
		CL_Records.deleteRows(path(CL_Application.m_bp.getTri()), "PERFORMANCE", _tab, _iDatas);
	}

/* ============================================================ */
	/**
	 * Deletes the performance number _iNum (1-4) of a day (d/M/yyyy) of the current person.
	 */
	public static void deleteRecordFromDay(String _sDate, int _iNum)
	{
		// The day's numbering comes from selectByDay's order by hour then ID, so number n is index
		// n - 1.
		ArrayList<CL_BeanPerformance> al = selectByDay(_sDate);
		// _iNum must be at least 1; a number above the day's count deletes nothing.
		if (_iNum <= al.size())
			CL_Records.deleteIDs(path(CL_Application.m_bp.getTri()), "PERFORMANCE", new int[] {al.get(_iNum - 1).getID()});
	}

/* ============================================================ */
	/**
	 * Deletes the performances of a sport, in every person's file.
	 */
	public static void deleteBySport(int _iSport)
	{
		// Covers every person's PERF_ file, not just the current person's.
		for (File f : CL_Records.files("PERF_"))
		{
			Document doc = CL_File.readXML(f.getPath());
			NodeList nl = doc.getElementsByTagName("PERFORMANCE");
			// Runs backwards because getElementsByTagName returns a live NodeList. Removing while
			// counting up shifts later items down and skips the one after each removal.
			for (int i = nl.getLength() - 1; i >= 0; i--)
				if (Integer.parseInt(((Element) nl.item(i)).getAttribute("SPORT")) == _iSport)
					doc.getDocumentElement().removeChild(nl.item(i));
			// Every file is rewritten, even one with no match.
			CL_File.writeXML(doc, f.getPath());
		}
	}

/* ============================================================ */
	/**
	 * Deletes the performance file of a person and its backup.
	 */
	public static void deleteAllFiles(String _sTri)
	{
		new File(path(_sTri)).delete();
		new File(CL_Path.getDefault() + "XML/PERF_" + _sTri + ".BAK").delete();
	}

/* ============================================================ */
	/**
	 * The performances of a day (d/M/yyyy) of the current person, numbered 1-4 by their index + 1.
	 */
	public static ArrayList<CL_BeanPerformance> selectByDay(String _sDate)
	{
		return select(CL_Application.m_bp.getTri(), _sDate, _sDate, null, null);
	}

/* ============================================================ */
	/**
	 * Every performance of the current person, by date.
	 */
	public static ArrayList<CL_BeanPerformance> selectAll()
	{
		return selectAll(CL_Application.m_bp.getTri());
	}

/* ============================================================ */
	/**
	 * Every performance of a person, by date; empty when the person has no file.
	 */
	public static ArrayList<CL_BeanPerformance> selectAll(String _sTri)
	{
		return select(_sTri, "01/01/0", "31/12/9999", null, null);
	}

/* ============================================================ */
	/**
	 * The performances of the current person in a year (yyyy), by date.
	 */
	public static ArrayList<CL_BeanPerformance> selectAllByYear(String _sYear)
	{
		return select(CL_Application.m_bp.getTri(), "01/01/" + _sYear, "31/12/" + _sYear, null, null);
	}

/* ============================================================ */
	/**
	 * True when the day has a performance number _iNum (1-4); CL_DayBefore and CL_DayAfter are days too.
	 */
	public static boolean exists(CL_Day _day, int _iNum)
	{
		// _iNum 0 or below is always true.
		return count(_day.getDay(), _day.getMonth(), _day.getYear()) >= _iNum;
	}

/* ============================================================ */
	/**
	 * Number of performances of a day.
	 */
	public static int getNumberOfPerformances(CL_Day _day)
	{
		return count(_day.getDay(), _day.getMonth(), _day.getYear());
	}

/* ============================================================ */
	/**
	 * The largest number of performances of one day in a month (1-12) of a year.
	 */
	public static int getNumberMaxOfPerformances(int _iMonth, int _iYear)
	{
		// 32 slots let days 1-31 index directly; slot 0 stays unused.
		int[] iDays = new int[32];
		int iMax = 0;
		// Day 31 ends every month; the bound only limits keys, so shorter months need no special
		// case.
		for (CL_BeanPerformance bp : select(CL_Application.m_bp.getTri(), "01/" + _iMonth + "/" + _iYear, "31/" + _iMonth + "/" + _iYear, null, null))
			iMax = Math.max(iMax, ++iDays[CL_Records.key(bp.getDate()) % 100]);
		return iMax;
	}

/* ============================================================ */
	/**
	 * Count, averages and totals of the performances of a person from _sStart to _sEnd, of a sport
	 * (0, as CL_Sport.selectIDBySport gives for "*": every sport).
	 */
	public static CL_BeanReportPerformance getStats(String _sTri, int _iSport, String _sStart, String _sEnd)
	{
		// Sport 0 means no sport filter; any other ID filters on that one sport.
		ArrayList<CL_BeanPerformance> al = select(_sTri, _sStart, _sEnd, _iSport == 0 ? null : new ArrayList<Integer>(List.of(_iSport)), null);
		CL_BeanReportPerformance br = new CL_BeanReportPerformance();
		br.setSport(_iSport);
		br.setStartDate(_sStart);
		br.setEndDate(_sEnd);
		br.setCount(al.size());
		// Returning here avoids dividing by zero; the totals and averages keep the bean's initial
		// values.
		if (al.size() == 0)
			return br;
		for (CL_BeanPerformance bp : al)
		{
			// Distance, time, target zone and kcal are totals. Pulse, form, speed and max speed
			// are summed here and divided below. Average speed is thus the mean of the speeds, not
			// total distance over total time: 10 km at 10 and 5 km at 5, one hour each, give 7.5.
			br.setDistanceTot(br.getDistanceTot() + bp.getDistance());
			br.setTimeTot(br.getTimeTot() + bp.getTime());
			br.setPulsationMoy(br.getPulsationMoy() + bp.getPulsation());
			br.setCibleTot(br.getCibleTot() + bp.getCible());
			br.setConsommationTot(br.getConsommationTot() + bp.getConsommation());
			br.setFormeMoy(br.getFormeMoy() + bp.getForme());
			br.setSpeedMoy(br.getSpeedMoy() + bp.getSpeed());
			br.setSpeedMaxMoy(br.getSpeedMaxMoy() + bp.getSpeedMax());
		}
		int n = al.size();
		br.setDistanceMoy(br.getDistanceTot() / n);
		br.setTimeMoy(br.getTimeTot() / n);
		br.setPulsationMoy(br.getPulsationMoy() / n);
		br.setCibleMoy(br.getCibleTot() / n);
		br.setConsommationMoy(br.getConsommationTot() / n);
		br.setFormeMoy(br.getFormeMoy() / n);
		br.setSpeedMoy(br.getSpeedMoy() / n);
		br.setSpeedMaxMoy(br.getSpeedMaxMoy() / n);
		return br;
	}

/* ============================================================ */
	/**
	 * The least performance of the current person from _sStart to _sEnd by the criterion _iWhat of
	 * Compute > [-] (LESSPERF: 1 distance, 2 time, 3 pulse, 4 target zone, 5 kcal, 6 form, 7 speed,
	 * 8 max speed); null when there is none.
	 */
	public static CL_BeanPerformance getWorse(String _sStart, String _sEnd, int _iWhat)
	{
		return find(select(CL_Application.m_bp.getTri(), _sStart, _sEnd, null, null), _iWhat, -1);
	}

/* ============================================================ */
	/**
	 * Same as getWorse for the performances of a sport (its text).
	 */
	public static CL_BeanPerformance getWorseBySport(String _sSport, String _sStart, String _sEnd, int _iWhat)
	{
		return find(select(CL_Application.m_bp.getTri(), _sStart, _sEnd, sports(_sSport), null), _iWhat, -1);
	}

/* ============================================================ */
	/**
	 * The most performance by the criterion _iWhat of Compute > [+] (MOSTPERF, same codes as getWorse).
	 */
	public static CL_BeanPerformance getBetter(String _sStart, String _sEnd, int _iWhat)
	{
		return find(select(CL_Application.m_bp.getTri(), _sStart, _sEnd, null, null), _iWhat, 1);
	}

/* ============================================================ */
	public static CL_BeanPerformance getBetterBySport(String _sSport, String _sStart, String _sEnd, int _iWhat)
	{
		return find(select(CL_Application.m_bp.getTri(), _sStart, _sEnd, sports(_sSport), null), _iWhat, 1);
	}

/* ============================================================ */
	/**
	 * The performances of the current person from _sStart to _sEnd whose comment holds _sComment
	 * (case ignored), by date.
	 */
	public static ArrayList<CL_BeanPerformance> searchComment(String _sStart, String _sEnd, String _sComment)
	{
		return select(CL_Application.m_bp.getTri(), _sStart, _sEnd, null, _sComment);
	}

/* ============================================================ */
	public static ArrayList<CL_BeanPerformance> searchCommentBySport(String _sSport, String _sStart, String _sEnd, String _sComment)
	{
		return select(CL_Application.m_bp.getTri(), _sStart, _sEnd, sports(_sSport), _sComment);
	}

/* ============================================================ */
	/**
	 * The performances of a person from _sStart to _sEnd, by date.
	 */
	public static ArrayList<CL_BeanPerformance> searchRecordNearDay(String _sTri, String _sStart, String _sEnd)
	{
		return select(_sTri, _sStart, _sEnd, null, null);
	}

/* ============================================================ */
	public static ArrayList<CL_BeanPerformance> searchRecordNearDayBySport(String _sTri, String _sStart, String _sEnd, String _sSport)
	{
		return select(_sTri, _sStart, _sEnd, sports(_sSport), null);
	}

/* ============================================================ */
	/**
	 * Renumbers from 1 the records of every person's performance file.
	 */
	public static void reIDAll()
	{
		CL_Records.reIDFiles("PERF_", "PERFORMANCE");
	}

/* ============================================================ */
	/**
	 * Copies every person's performance file XML/PERF_<tri>.XML to XML/PERF_<tri>.BAK.
	 */
	public static void makeBak()
	{
		for (File f : CL_Records.files("PERF_"))
			CL_File.copy(f, new File(f.getPath().replaceAll("\\.XML$", ".BAK")));
	}

/* ============================================================ */
	private static String path(String _sTri)
	{
		return CL_Path.getDefault() + "XML/PERF_" + _sTri + ".XML";
	}

/* ============================================================ */
	/**
	 * The performances of a person from _sStart to _sEnd (both included), of the sports _alSports
	 * (null: all) and whose comment holds _sComment (null: any), by date, hour and ID.
	 */
	private static ArrayList<CL_BeanPerformance> select(String _sTri, String _sStart, String _sEnd, ArrayList<Integer> _alSports, String _sComment)
	{
		ArrayList<CL_BeanPerformance> al = new ArrayList<CL_BeanPerformance>();
		// The sport filter applies after CL_Records' date and comment filter.
		for (Element e : CL_Records.select(path(_sTri), "PERFORMANCE", _sStart, _sEnd, _sComment))
			if (_alSports == null || _alSports.contains(Integer.parseInt(e.getAttribute("SPORT"))))
				al.add(new CL_BeanPerformance(Integer.parseInt(e.getAttribute("ID")), CL_Records.pad(CL_Records.key(e.getAttribute("DATE"))), e.getAttribute("HOUR"),
						Float.parseFloat(e.getAttribute("DISTANCE")), Float.parseFloat(e.getAttribute("TIME")), Integer.parseInt(e.getAttribute("PULSATION")),
						Float.parseFloat(e.getAttribute("CIBLE")), Integer.parseInt(e.getAttribute("CONSOMMATION")), Integer.parseInt(e.getAttribute("FORME")),
						Float.parseFloat(e.getAttribute("SPEED")), Float.parseFloat(e.getAttribute("SPEEDMAX")), Integer.parseInt(e.getAttribute("SPORT")),
						e.getAttribute("COMMENT")));
		// Hours compare as text, which follows time order only when zero-padded HH:mm: "09:30"
		// precedes "10:00", but "9:30" would follow it.
		al.sort((a, b) -> CL_Records.key(a.getDate()) != CL_Records.key(b.getDate()) ? Integer.compare(CL_Records.key(a.getDate()), CL_Records.key(b.getDate()))
				: !a.getHour().equals(b.getHour()) ? a.getHour().compareTo(b.getHour()) : Integer.compare(a.getID(), b.getID()));
		return al;
	}

/* ============================================================ */
	private static void fill(Element _e, CL_BeanPerformance _bp)
	{
		_e.setAttribute("ID", "" + _bp.getID());
		_e.setAttribute("DATE", CL_Records.pad(CL_Records.key(_bp.getDate())));
		_e.setAttribute("HOUR", _bp.getHour());
		_e.setAttribute("DISTANCE", "" + _bp.getDistance());
		_e.setAttribute("TIME", "" + _bp.getTime());
		_e.setAttribute("PULSATION", "" + _bp.getPulsation());
		_e.setAttribute("CIBLE", "" + _bp.getCible());
		_e.setAttribute("CONSOMMATION", "" + _bp.getConsommation());
		_e.setAttribute("FORME", "" + _bp.getForme());
		_e.setAttribute("SPEED", "" + _bp.getSpeed());
		_e.setAttribute("SPEEDMAX", "" + _bp.getSpeedMax());
		_e.setAttribute("SPORT", "" + _bp.getSport());
		_e.setAttribute("COMMENT", _bp.getComment());
	}

/* ============================================================ */
	/**
	 * Number of performances of the current person on a day.
	 */
	private static int count(int _iDay, int _iMonth, int _iYear)
	{
		// The date is built unpadded, e.g. 3/7/2024, which select accepts.
		return selectByDay(_iDay + "/" + _iMonth + "/" + _iYear).size();
	}

/* ============================================================ */
	/**
	 * IDs of the sports of that text.
	 */
	private static ArrayList<Integer> sports(String _sSport)
	{
		ArrayList<Integer> al = new ArrayList<Integer>();
		// A text matching no sport gives an empty list, so the BySport searches then return
		// nothing rather than every sport.
		for (CL_BeanSport bs : CL_Sport.selectBySport(_sSport))
			al.add(bs.getID());
		return al;
	}

/* ============================================================ */
	/**
	 * The performance with the least (_iSign -1) or most (_iSign 1) value of the criterion _iWhat.
	 * Criteria 1, 2, 4 and 6 break ties on time or distance as the menu items of Compute > [+/-] say.
	 */
	private static CL_BeanPerformance find(ArrayList<CL_BeanPerformance> _al, int _iWhat, int _iSign)
	{
		return CL_Records.find(_al, (a, b) ->
		{
			float[] f1 = values(a, _iWhat);
			float[] f2 = values(b, _iWhat);
			// Equal first values fall to the second. Where both are equal, which one wins is left
			// to CL_Records.find.
			return (f1[0] != f2[0]) ? Float.compare(f1[0], f2[0]) : Float.compare(f1[1], f2[1]);
		}, _iSign);
	}

/* ============================================================ */
	/**
	 * The value compared for a criterion, then the one that breaks ties.
	 */
	private static float[] values(CL_BeanPerformance _bp, int _iWhat)
	{
		switch (_iWhat)
		{
		// Time is negated, so at equal distance the shorter time ranks higher: getBetter picks the
		// faster one, getWorse the slower one.
		case CL_Constants.DISTANCE: return new float[] {_bp.getDistance(), -_bp.getTime()};
		case CL_Constants.TIME: return new float[] {_bp.getTime(), _bp.getDistance()};
		// A second value of 0 means no tie-break for this criterion.
		case CL_Constants.PULSE: return new float[] {_bp.getPulsation(), 0};
		case CL_Constants.ZONECIBLE: return new float[] {_bp.getCible(), _bp.getTime()};
		case CL_Constants.CONSO: return new float[] {_bp.getConsommation(), 0};
		case CL_Constants.FORM: return new float[] {_bp.getForme(), _bp.getTime()};
		case CL_Constants.SPEED: return new float[] {_bp.getSpeed(), 0};
		// The default branch also catches unknown codes, which are therefore ranked by max speed.
		default: return new float[] {_bp.getSpeedMax(), 0};
		}
	}
}
