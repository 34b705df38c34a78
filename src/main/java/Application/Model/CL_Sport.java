package Application.Model;

import Bean.CL_BeanSport;

import Util.CL_File;
import Util.CL_Path;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The sports: XML/CATEGORIES.XML, records <CATEGORY ID TEXT LABEL R G B/>.
 */
public class CL_Sport
{
/* ============================================================ */
	/**
	 * Every sport, in the order of the table.
	 */
	public static ArrayList<CL_BeanSport> selectAll()
	{
		ArrayList<CL_BeanSport> al = new ArrayList<CL_BeanSport>();
		// Records keep the file's order. ID, R, G and B must be numeric, or parseInt throws.
		NodeList nl = CL_File.readXML(CL_Path.getDefault() + "XML/CATEGORIES.XML").getElementsByTagName("CATEGORY");
		for (int i = 0; i < nl.getLength(); i++)
		{
			Element e = (Element) nl.item(i);
			al.add(new CL_BeanSport(Integer.parseInt(e.getAttribute("ID")), e.getAttribute("TEXT"), Integer.parseInt(e.getAttribute("R")),
					Integer.parseInt(e.getAttribute("G")), Integer.parseInt(e.getAttribute("B")), e.getAttribute("LABEL")));
		}
		return al;
	}

/* ============================================================ */
	/**
	 * The sports named _sSport.
	 */
	public static ArrayList<CL_BeanSport> selectBySport(String _sSport)
	{
		ArrayList<CL_BeanSport> al = selectAll();
		// Names match exactly, case included. Several sports may share a name.
		al.removeIf(bs -> !bs.getText().equals(_sSport));
		return al;
	}

/* ============================================================ */
	/**
	 * ID of the sport named _sSport, 0 when none (as for "*", all sports).
	 */
	public static int selectIDBySport(String _sSport)
	{
		ArrayList<CL_BeanSport> al = selectBySport(_sSport);
		// When several sports share the name, the first in file order gives the ID.
		return al.isEmpty() ? 0 : al.get(0).getID();
	}

/* ============================================================ */
	/**
	 * Name of the sport _iID, "" when none.
	 */
	public static String selectSportByID(int _iID)
	{
		ArrayList<CL_BeanSport> al = selectAll();
		// Returns the name of the first record with that ID.
		for (int i = 0; i < al.size(); i++)
			if (al.get(i).getID() == _iID)
				return al.get(i).getText();
		return "";
	}

/* ============================================================ */
	/**
	 * Highest sport ID, 0 when there is no sport.
	 */
	public static int maxID()
	{
		int iMax = 0;
		ArrayList<CL_BeanSport> al = selectAll();
		for (int i = 0; i < al.size(); i++)
			iMax = Math.max(iMax, al.get(i).getID());
		return iMax;
	}

/* ============================================================ */
	/**
	 * Adds the sport _bs under a new ID.
	 */
	public static void addRecord(CL_BeanSport _bs)
	{
		// The new ID is the highest plus one, so gaps left by deletions are never reused. It is
		// set on the bean before add writes it.
		_bs.setID(maxID() + 1);
		add("CATEGORIES.XML", _bs);
	}

/* ============================================================ */
	/**
	 * Stores the fields of the sport _bs (found by its ID).
	 */
	public static void updateRecord(CL_BeanSport _bs)
	{
		Document doc = CL_File.readXML(CL_Path.getDefault() + "XML/CATEGORIES.XML");
		NodeList nl = doc.getElementsByTagName("CATEGORY");
		for (int i = 0; i < nl.getLength(); i++)
			if (((Element) nl.item(i)).getAttribute("ID").equals("" + _bs.getID()))
				fill((Element) nl.item(i), _bs);
		CL_File.writeXML(doc, CL_Path.getDefault() + "XML/CATEGORIES.XML");
	}

/* ============================================================ */
	/**
	 * Removes the sport _iID.
	 */
	public static void deleteByID(int _iID)
	{
		Document doc = CL_File.readXML(CL_Path.getDefault() + "XML/CATEGORIES.XML");
		NodeList nl = doc.getElementsByTagName("CATEGORY");
		// Walks backwards because the NodeList is live and shrinks on each removal. Every record
		// with that ID goes.
		for (int i = nl.getLength() - 1; i >= 0; i--)
			if (((Element) nl.item(i)).getAttribute("ID").equals("" + _iID))
				doc.getDocumentElement().removeChild(nl.item(i));
		CL_File.writeXML(doc, CL_Path.getDefault() + "XML/CATEGORIES.XML");
	}

/* ============================================================ */
	/**
	 * Copies the table to XML/CATEGORIES.BAK.
	 */
	public static void makeBak()
	{
		CL_File.copy(new File(CL_Path.getDefault() + "XML/CATEGORIES.XML"), new File(CL_Path.getDefault() + "XML/CATEGORIES.BAK"));
	}

/* ============================================================ */
	/**
	 * Appends _bs, with its own ID, to the sport table _sFile.
	 */
	static void add(String _sFile, CL_BeanSport _bs)
	{
		// No ID is assigned and no duplicate is checked here; the bean's ID is written as it
		// stands.
		Document doc = CL_File.readXML(CL_Path.getDefault() + "XML/" + _sFile);
		Element e = doc.createElement("CATEGORY");
		fill(e, _bs);
		doc.getDocumentElement().appendChild(e);
		CL_File.writeXML(doc, CL_Path.getDefault() + "XML/" + _sFile);
	}

/* ============================================================ */
	private static void fill(Element _e, CL_BeanSport _bs)
	{
		_e.setAttribute("ID", "" + _bs.getID());
		_e.setAttribute("TEXT", _bs.getText());
		_e.setAttribute("LABEL", _bs.getLabel());
		_e.setAttribute("R", "" + _bs.getR());
		_e.setAttribute("G", "" + _bs.getG());
		_e.setAttribute("B", "" + _bs.getB());
	}
}
