package Application.Model;

import Bean.CL_BeanUser;

import Util.CL_File;
import Util.CL_Path;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The persons: XML/PERSONNES.XML, records <PERSONNE ID NAME TRI DATENAISSANCE SELECTED MAN TAILLE MOMENT
 * PERFCHANGED MEASCHANGED/>. Each person with tri T also owns XML/PERF_T.XML, MEAS_T.XML, REPORTPERF_T.XML
 * and REPORTMEAS_T.XML.
 */
public class CL_Users
{
	/** The person's own tables, copies of XML/<name>EMPTY.XML named XML/<name>_<tri>.XML. */
	private static final String[] TABLES = {"PERF", "MEAS", "REPORTPERF", "REPORTMEAS"};

/* ============================================================ */
	/**
	 * Every person, in the order of the table.
	 */
	public static ArrayList<CL_BeanUser> selectAll()
	{
		ArrayList<CL_BeanUser> al = new ArrayList<CL_BeanUser>();
		NodeList nl = read("PERSONNES.XML").getElementsByTagName("PERSONNE");
		for (int i = 0; i < nl.getLength(); i++)
		{
			Element e = (Element) nl.item(i);
			// ID and MOMENT must be numeric or parseInt throws. The flags are true only for
			// "true", case ignored.
			al.add(new CL_BeanUser(Integer.parseInt(e.getAttribute("ID")), e.getAttribute("NAME"), e.getAttribute("TRI"),
					e.getAttribute("DATENAISSANCE"), Boolean.parseBoolean(e.getAttribute("SELECTED")),
					Boolean.parseBoolean(e.getAttribute("MAN")), e.getAttribute("TAILLE"), Integer.parseInt(e.getAttribute("MOMENT")),
					Boolean.parseBoolean(e.getAttribute("PERFCHANGED")), Boolean.parseBoolean(e.getAttribute("MEASCHANGED"))));
		}
		return al;
	}

/* ============================================================ */
	/**
	 * The default person (the selected one), else the first one.
	 */
	public static CL_BeanUser getDefaultUser()
	{
		ArrayList<CL_BeanUser> al = selectAll();
		for (int i = 0; i < al.size(); i++)
			if (al.get(i).getIsSelected())
				return al.get(i);
		// null only when the table has no person.
		return al.isEmpty() ? null : al.get(0);
	}

/* ============================================================ */
	/**
	 * Makes the person _iID the default person.
	 */
	public static void setUserByID(int _iID)
	{
		Document doc = read("PERSONNES.XML");
		NodeList nl = doc.getElementsByTagName("PERSONNE");
		for (int i = 0; i < nl.getLength(); i++)
			((Element) nl.item(i)).setAttribute("SELECTED", "" + ((Element) nl.item(i)).getAttribute("ID").equals("" + _iID));
		write(doc, "PERSONNES.XML");
	}

/* ============================================================ */
	/**
	 * True when a person other than _iID already has the tri _sTri.
	 */
	public static boolean existTri(String _sTri, int _iID)
	{
		ArrayList<CL_BeanUser> al = selectAll();
		// Tris are compared case included. Excluding _iID lets a person keep its own tri on
		// update. IDs given here start at 1, so 0 checks against every person.
		for (int i = 0; i < al.size(); i++)
			if (al.get(i).getTri().equals(_sTri) && al.get(i).getID() != _iID)
				return true;
		return false;
	}

/* ============================================================ */
	/**
	 * Stores the fields of the person _bp (found by its ID).
	 */
	public static void updateRecord(CL_BeanUser _bp)
	{
		update("PERSONNES.XML", _bp);
	}

/* ============================================================ */
	/**
	 * Adds the person _bp under a new ID (set on _bp) and creates its own tables from the empty ones.
	 */
	public static void addRecord(CL_BeanUser _bp)
	{
		int iMax = 0;
		ArrayList<CL_BeanUser> al = selectAll();
		for (int i = 0; i < al.size(); i++)
			iMax = Math.max(iMax, al.get(i).getID());
		// The ID is set on the bean before add so that fill writes it and the caller sees it.
		_bp.setID(iMax + 1);
		add("PERSONNES.XML", _bp);
		// Files are named by tri, so the tri must be set and unique before this runs. Each copy
		// starts from the matching EMPTY table.
		for (int i = 0; i < TABLES.length; i++)
			CL_File.copy(new File(CL_Path.getDefault() + "XML/" + TABLES[i] + "EMPTY.XML"),
					new File(CL_Path.getDefault() + "XML/" + TABLES[i] + "_" + _bp.getTri() + ".XML"));
	}

/* ============================================================ */
	/**
	 * Removes the person _iID from the table (its own tables are removed by the models owning them).
	 */
	public static void deleteByID(int _iID)
	{
		Document doc = read("PERSONNES.XML");
		NodeList nl = doc.getElementsByTagName("PERSONNE");
		// Walks backwards because the NodeList is live and shrinks on each removal.
		for (int i = nl.getLength() - 1; i >= 0; i--)
			if (((Element) nl.item(i)).getAttribute("ID").equals("" + _iID))
				doc.getDocumentElement().removeChild(nl.item(i));
		write(doc, "PERSONNES.XML");
	}

/* ============================================================ */
	/**
	 * Renumbers the persons 1..n in the order of the table.
	 */
	public static void reIDAllFiles()
	{
		Document doc = read("PERSONNES.XML");
		NodeList nl = doc.getElementsByTagName("PERSONNE");
		// The person's own files are named by tri, not ID, so renumbering leaves them attached.
		for (int i = 0; i < nl.getLength(); i++)
			((Element) nl.item(i)).setAttribute("ID", "" + (i + 1));
		write(doc, "PERSONNES.XML");
	}

/* ============================================================ */
	/**
	 * Copies the table to XML/PERSONNES.BAK.
	 */
	public static void makeBak()
	{
		CL_File.copy(new File(CL_Path.getDefault() + "XML/PERSONNES.XML"), new File(CL_Path.getDefault() + "XML/PERSONNES.BAK"));
	}

/* ============================================================ */
	/**
	 * Stores the fields of _bp in the record of the same ID of the person table _sFile.
	 */
	static void update(String _sFile, CL_BeanUser _bp)
	{
		Document doc = read(_sFile);
		NodeList nl = doc.getElementsByTagName("PERSONNE");
		for (int i = 0; i < nl.getLength(); i++)
			if (((Element) nl.item(i)).getAttribute("ID").equals("" + _bp.getID()))
				fill((Element) nl.item(i), _bp);
		write(doc, _sFile);
	}

/* ============================================================ */
	/**
	 * Appends _bp, with its own ID, to the person table _sFile.
	 */
	static void add(String _sFile, CL_BeanUser _bp)
	{
		Document doc = read(_sFile);
		Element e = doc.createElement("PERSONNE");
		fill(e, _bp);
		doc.getDocumentElement().appendChild(e);
		write(doc, _sFile);
	}

/* ============================================================ */
	private static void fill(Element _e, CL_BeanUser _bp)
	{
		_e.setAttribute("ID", "" + _bp.getID());
		_e.setAttribute("NAME", _bp.getName());
		_e.setAttribute("TRI", _bp.getTri());
		_e.setAttribute("DATENAISSANCE", _bp.getDateNaissance());
		// Booleans are stored as "true" or "false", which selectAll reads back with parseBoolean.
		_e.setAttribute("SELECTED", "" + _bp.getIsSelected());
		_e.setAttribute("MAN", "" + _bp.getIsMan());
		_e.setAttribute("TAILLE", _bp.getTaille());
		_e.setAttribute("MOMENT", "" + _bp.getMoment());
		_e.setAttribute("PERFCHANGED", "" + _bp.getIsPerfChanged());
		_e.setAttribute("MEASCHANGED", "" + _bp.getIsMeasChanged());
	}

/* ============================================================ */
	private static Document read(String _sFile)
	{
		return CL_File.readXML(CL_Path.getDefault() + "XML/" + _sFile);
	}

/* ============================================================ */
	private static void write(Document _doc, String _sFile)
	{
		CL_File.writeXML(_doc, CL_Path.getDefault() + "XML/" + _sFile);
	}
}
