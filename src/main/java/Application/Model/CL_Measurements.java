package Application.Model;

import Application.CL_Application;

import Bean.CL_BeanMeasurement;
import Bean.CL_BeanReportMeasurement;

import Calendar.CL_Day;

import Constants.CL_Constants;

import Util.CL_File;
import Util.CL_Path;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JTable;

import org.w3c.dom.Element;

/**
 * The body measurements of a person: XML/MEAS_<tri>.XML, records
 * <MEASUREMENT ID MOMENT DATE(dd/MM/yyyy) WEIGHT TAILLE TOURTAILLE IMC TGC H2O MUSCLES COMMENT/>.
 * Dates are given d/M/yyyy (padded or not) and stored and returned dd/MM/yyyy, zero-padded.
 * Methods without a tri work on the current person CL_Application.m_bp.
 */
public class CL_Measurements
{
/* ============================================================ */
	/**
	 * Adds a measurement to the current person's file, with the next free ID.
	 */
	public static void addRecord(CL_BeanMeasurement _bm)
	{
		// fill writes _bm.getID(), so the ID given through _bm::setID must be set before the fill
		// callback runs for the record to carry it.
		CL_Records.add(path(CL_Application.m_bp.getTri()), "MEASUREMENT", _bm::setID, e -> fill(e, _bm));
	}

/* ============================================================ */
	/**
	 * Writes a measurement of the current person over the record of the same ID.
	 */
	public static void updateRecord(CL_BeanMeasurement _bm)
	{
		// fill rewrites every attribute, ID and normalised date included.
		CL_Records.update(path(CL_Application.m_bp.getTri()), "MEASUREMENT", _bm.getID(), e -> fill(e, _bm));
	}

/* ============================================================ */
	/**
	 * Deletes the measurements of the selected rows of a table; _iDatas holds the ID of each row.
	 */
	public static void deleteRecord(JTable _tab, int[] _iDatas)
	{
		CL_Records.deleteRows(path(CL_Application.m_bp.getTri()), "MEASUREMENT", _tab, _iDatas);
	}

/* ============================================================ */
	/**
	 * Deletes the measurements of a day (d/M/yyyy) of the current person.
	 */
	public static void deleteRecordFromDay(String _sDate)
	{
		// Collects every measurement of the day, not only the first one selectByDay would return.
		ArrayList<CL_BeanMeasurement> al = select(CL_Application.m_bp.getTri(), _sDate, _sDate, null);
		int[] iIDs = new int[al.size()];
		for (int i = 0; i < al.size(); i++)
			iIDs[i] = al.get(i).getID();
		CL_Records.deleteIDs(path(CL_Application.m_bp.getTri()), "MEASUREMENT", iIDs);
	}

/* ============================================================ */
	/**
	 * Deletes the measurement file of a person and its backup.
	 */
	public static void deleteAllFiles(String _sTri)
	{
		// A missing file is skipped silently; delete's false result is ignored.
		new File(path(_sTri)).delete();
		new File(CL_Path.getDefault() + "XML/MEAS_" + _sTri + ".BAK").delete();
	}

/* ============================================================ */
	/**
	 * Every measurement of the current person, by date.
	 */
	public static ArrayList<CL_BeanMeasurement> selectAll()
	{
		return selectAll(CL_Application.m_bp.getTri());
	}

/* ============================================================ */
	/**
	 * Every measurement of a person, by date; empty when the person has no file.
	 */
	public static ArrayList<CL_BeanMeasurement> selectAll(String _sTri)
	{
		// These bounds span years 0 to 9999, so every stored date falls inside.
		return select(_sTri, "01/01/0", "31/12/9999", null);
	}

/* ============================================================ */
	/**
	 * The measurements of the current person in a year (yyyy), by date.
	 */
	public static ArrayList<CL_BeanMeasurement> selectAllByYear(String _sYear)
	{
		return select(CL_Application.m_bp.getTri(), "01/01/" + _sYear, "31/12/" + _sYear, null);
	}

/* ============================================================ */
	/**
	 * The (first) measurement of a day (d/M/yyyy) of the current person; a bean of zeros when the
	 * day has none.
	 */
	public static CL_BeanMeasurement selectByDay(String _sDate)
	{
		ArrayList<CL_BeanMeasurement> al = select(CL_Application.m_bp.getTri(), _sDate, _sDate, null);
		// The first one in date, moment, then ID order.
		return al.size() > 0 ? al.get(0) : new CL_BeanMeasurement();
	}

/* ============================================================ */
	/**
	 * True when the current person has a measurement on the day.
	 */
	public static boolean exists(CL_Day _day)
	{
		return getNumberOfMeasurements(_day) > 0;
	}

/* ============================================================ */
	public static boolean exists(Date _d)
	{
		// The day is taken in the JVM's default time zone.
		return select(CL_Application.m_bp.getTri(), new SimpleDateFormat("dd/MM/yyyy").format(_d), new SimpleDateFormat("dd/MM/yyyy").format(_d), null).size() > 0;
	}

/* ============================================================ */
	/**
	 * Number of measurements of the current person on a day.
	 */
	public static int getNumberOfMeasurements(CL_Day _day)
	{
		// The date is built unpadded, e.g. 3/7/2024, which select accepts.
		String sDate = _day.getDay() + "/" + _day.getMonth() + "/" + _day.getYear();
		return select(CL_Application.m_bp.getTri(), sDate, sDate, null).size();
	}

/* ============================================================ */
	/**
	 * Count and averages of the measurements of a person from _sStart to _sEnd.
	 */
	public static CL_BeanReportMeasurement getStats(String _sTri, String _sStart, String _sEnd)
	{
		ArrayList<CL_BeanMeasurement> al = select(_sTri, _sStart, _sEnd, null);
		CL_BeanReportMeasurement br = new CL_BeanReportMeasurement();
		br.setStartDate(_sStart);
		br.setEndDate(_sEnd);
		br.setCount(al.size());
		// Returning here avoids dividing by zero; the averages keep the bean's initial values.
		if (al.size() == 0)
			return br;
		for (CL_BeanMeasurement bm : al)
		{
			// The Moy fields hold sums until divided below, e.g. weights 70 and 72 give 142, then
			// 71.
			br.setImcMoy(br.getImcMoy() + bm.getImc());
			br.setTgcMoy(br.getTgcMoy() + bm.getTgc());
			br.setH2OMoy(br.getH2OMoy() + bm.getH2O());
			br.setMusclesMoy(br.getMusclesMoy() + bm.getMuscles());
			br.setTailleMoy(br.getTailleMoy() + bm.getTaille());
			br.setTourTailleMoy(br.getTourTailleMoy() + bm.getTourTaille());
			br.setWeightMoy(br.getWeightMoy() + bm.getWeight());
		}
		int n = al.size();
		br.setImcMoy(br.getImcMoy() / n);
		br.setTgcMoy(br.getTgcMoy() / n);
		br.setH2OMoy(br.getH2OMoy() / n);
		br.setMusclesMoy(br.getMusclesMoy() / n);
		br.setTailleMoy(br.getTailleMoy() / n);
		br.setTourTailleMoy(br.getTourTailleMoy() / n);
		br.setWeightMoy(br.getWeightMoy() / n);
		return br;
	}

/* ============================================================ */
	/**
	 * The measurement of the current person from _sStart to _sEnd with the least value of the
	 * criterion _iWhat of Compute > [-] (LESSWEIGHT: 1 BMI, 2 fat, 3 water, 4 muscles, 5 height,
	 * 6 waist, 7 weight); null when there is none.
	 */
	public static CL_BeanMeasurement getWorse(String _sStart, String _sEnd, int _iWhat)
	{
		return find(select(CL_Application.m_bp.getTri(), _sStart, _sEnd, null), _iWhat, -1);
	}

/* ============================================================ */
	/**
	 * The one with the most value (MOSTWEIGHT, same codes as getWorse).
	 */
	public static CL_BeanMeasurement getBetter(String _sStart, String _sEnd, int _iWhat)
	{
		return find(select(CL_Application.m_bp.getTri(), _sStart, _sEnd, null), _iWhat, 1);
	}

/* ============================================================ */
	/**
	 * The measurements of the current person from _sStart to _sEnd whose comment holds _sComment
	 * (case ignored), by date.
	 */
	public static ArrayList<CL_BeanMeasurement> searchComment(String _sStart, String _sEnd, String _sComment)
	{
		return select(CL_Application.m_bp.getTri(), _sStart, _sEnd, _sComment);
	}

/* ============================================================ */
	/**
	 * The measurements of a person from _sStart to _sEnd, by date.
	 */
	public static ArrayList<CL_BeanMeasurement> searchRecordNearDay(String _sTri, String _sStart, String _sEnd)
	{
		return select(_sTri, _sStart, _sEnd, null);
	}

/* ============================================================ */
	/**
	 * Renumbers from 1 the records of every person's measurement file.
	 */
	public static void reIDAll()
	{
		CL_Records.reIDFiles("MEAS_", "MEASUREMENT");
	}

/* ============================================================ */
	/**
	 * Copies every person's measurement file XML/MEAS_<tri>.XML to XML/MEAS_<tri>.BAK.
	 */
	public static void makeBak()
	{
		// The pattern is anchored at the end, so only the final extension changes: MEAS_ABC.XML
		// becomes MEAS_ABC.BAK.
		for (File f : CL_Records.files("MEAS_"))
			CL_File.copy(f, new File(f.getPath().replaceAll("\\.XML$", ".BAK")));
	}

/* ============================================================ */
	private static String path(String _sTri)
	{
		return CL_Path.getDefault() + "XML/MEAS_" + _sTri + ".XML";
	}

/* ============================================================ */
	/**
	 * The measurements of a person from _sStart to _sEnd (both included) whose comment holds
	 * _sComment (null: any), by date, moment and ID.
	 */
	private static ArrayList<CL_BeanMeasurement> select(String _sTri, String _sStart, String _sEnd, String _sComment)
	{
		ArrayList<CL_BeanMeasurement> al = new ArrayList<CL_BeanMeasurement>();
		for (Element e : CL_Records.select(path(_sTri), "MEASUREMENT", _sStart, _sEnd, _sComment))
			al.add(new CL_BeanMeasurement(Integer.parseInt(e.getAttribute("ID")), Integer.parseInt(e.getAttribute("MOMENT")), CL_Records.pad(CL_Records.key(e.getAttribute("DATE"))),
					Float.parseFloat(e.getAttribute("WEIGHT")), Float.parseFloat(e.getAttribute("TAILLE")), Float.parseFloat(e.getAttribute("TOURTAILLE")),
					Float.parseFloat(e.getAttribute("IMC")), Float.parseFloat(e.getAttribute("TGC")), Float.parseFloat(e.getAttribute("H2O")),
					Float.parseFloat(e.getAttribute("MUSCLES")), e.getAttribute("COMMENT")));
		// Dates are compared as keys, since dd/MM/yyyy text does not sort by date, e.g. 02/01/2024
		// before 01/02/2024. Moment, then ID, make the order total, so "first of the day" is
		// repeatable.
		al.sort((a, b) -> CL_Records.key(a.getDate()) != CL_Records.key(b.getDate()) ? Integer.compare(CL_Records.key(a.getDate()), CL_Records.key(b.getDate()))
				: a.getMoment() != b.getMoment() ? Integer.compare(a.getMoment(), b.getMoment()) : Integer.compare(a.getID(), b.getID()));
		return al;
	}

/* ============================================================ */
	private static void fill(Element _e, CL_BeanMeasurement _bm)
	{
		_e.setAttribute("ID", "" + _bm.getID());
		_e.setAttribute("MOMENT", "" + _bm.getMoment());
		// Stores the padded form whatever form the bean holds.
		_e.setAttribute("DATE", CL_Records.pad(CL_Records.key(_bm.getDate())));
		_e.setAttribute("WEIGHT", "" + _bm.getWeight());
		_e.setAttribute("TAILLE", "" + _bm.getTaille());
		_e.setAttribute("TOURTAILLE", "" + _bm.getTourTaille());
		_e.setAttribute("IMC", "" + _bm.getImc());
		_e.setAttribute("TGC", "" + _bm.getTgc());
		_e.setAttribute("H2O", "" + _bm.getH2O());
		_e.setAttribute("MUSCLES", "" + _bm.getMuscles());
		_e.setAttribute("COMMENT", _bm.getComment());
	}

/* ============================================================ */
	/**
	 * The measurement with the least (_iSign -1) or most (_iSign 1) value of the criterion _iWhat.
	 */
	private static CL_BeanMeasurement find(ArrayList<CL_BeanMeasurement> _al, int _iWhat, int _iSign)
	{
		return CL_Records.find(_al, (a, b) -> Float.compare(value(a, _iWhat), value(b, _iWhat)), _iSign);
	}

/* ============================================================ */
	private static float value(CL_BeanMeasurement _bm, int _iWhat)
	{
		// The default branch also catches unknown codes, which are therefore ranked by weight.
		switch (_iWhat)
		{
		case CL_Constants.IMC: return _bm.getImc();
		case CL_Constants.TFAT: return _bm.getTgc();
		case CL_Constants.TH2O: return _bm.getH2O();
		case CL_Constants.TMUSCLES: return _bm.getMuscles();
		case CL_Constants.TAILLE: return _bm.getTaille();
		case CL_Constants.TOURTAILLE: return _bm.getTourTaille();
		default: return _bm.getWeight();
		}
	}
}
