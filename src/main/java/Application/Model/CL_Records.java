package Application.Model;

import Util.CL_File;
import Util.CL_Path;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import javax.swing.JTable;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The record handling shared by the tables of a person, flat XML files XML/<prefix><tri>.XML: the performances
 * and measurements (records with a number ID and a date DATE d/M/yyyy) and their report rows.
 */
class CL_Records
{
/* ============================================================ */
	/** Appends a record _sTag to a file: _setID gets the next free ID, then _fill writes the fields. */
	static void add(String _sPath, String _sTag, IntConsumer _setID, Consumer<Element> _fill)
	{
		Document doc = CL_File.readXML(_sPath);
		NodeList nl = doc.getElementsByTagName(_sTag);
		// Starting from 0 gives ID 1 in an empty file. The new ID is the highest plus one, so IDs
		// 1, 2, 5 give 6, and gaps left by deletions are never reused.
		int iID = 0;
		for (int i = 0; i < nl.getLength(); i++)
			iID = Math.max(iID, Integer.parseInt(((Element) nl.item(i)).getAttribute("ID")));
		// The ID is handed over before _fill runs, so _fill can write it into the new record.
		_setID.accept(iID + 1);
		Element e = doc.createElement(_sTag);
		_fill.accept(e);
		doc.getDocumentElement().appendChild(e);
		CL_File.writeXML(doc, _sPath);
	}

/* ============================================================ */
	/** Writes again with _fill the fields of the records _sTag of ID _iID. */
	static void update(String _sPath, String _sTag, int _iID, Consumer<Element> _fill)
	{
		Document doc = CL_File.readXML(_sPath);
		NodeList nl = doc.getElementsByTagName(_sTag);
		// Every record with that ID is rewritten, not only the first.
		for (int i = 0; i < nl.getLength(); i++)
			if (Integer.parseInt(((Element) nl.item(i)).getAttribute("ID")) == _iID)
				_fill.accept((Element) nl.item(i));
		CL_File.writeXML(doc, _sPath);
	}

/* ============================================================ */
	/** Deletes the records _sTag of the selected rows of a table; _iDatas holds the ID of each row. */
	static void deleteRows(String _sPath, String _sTag, JTable _tab, int[] _iDatas)
	{
		int[] iRows = _tab.getSelectedRows();
		int[] iIDs = new int[iRows.length];
		for (int i = 0; i < iRows.length; i++)
			iIDs[i] = _iDatas[iRows[i]];
		deleteIDs(_sPath, _sTag, iIDs);
	}

/* ============================================================ */
	/** Deletes the records _sTag of these IDs from a file. */
	static void deleteIDs(String _sPath, String _sTag, int[] _iIDs)
	{
		Document doc = CL_File.readXML(_sPath);
		NodeList nl = doc.getElementsByTagName(_sTag);
		// Walks backwards because the list from getElementsByTagName is live: a removal shifts the
		// later items, and going down keeps the unvisited indexes valid. removeChild needs the
		// records to be direct children of the root.
		for (int i = nl.getLength() - 1; i >= 0; i--)
			for (int iID : _iIDs)
				if (Integer.parseInt(((Element) nl.item(i)).getAttribute("ID")) == iID)
				{
					doc.getDocumentElement().removeChild(nl.item(i));
					// After a removal, index i holds another node, so the remaining IDs must not
					// be tested against it.
					break;
				}
		CL_File.writeXML(doc, _sPath);
	}

/* ============================================================ */
	/** The records _sTag of a file, in the file's order; none when the file can't be read. */
	static ArrayList<Element> elements(String _sPath, String _sTag)
	{
		ArrayList<Element> al = new ArrayList<Element>();
		Document doc = CL_File.readXML(_sPath);
		if (doc == null)
			return al;
		NodeList nl = doc.getElementsByTagName(_sTag);
		for (int i = 0; i < nl.getLength(); i++)
			al.add((Element) nl.item(i));
		return al;
	}

/* ============================================================ */
	/** The records _sTag of a file from _sStart to _sEnd (both included) whose COMMENT holds _sComment (case ignored; null or "*": any). */
	static ArrayList<Element> select(String _sPath, String _sTag, String _sStart, String _sEnd, String _sComment)
	{
		ArrayList<Element> al = elements(_sPath, _sTag);
		// Dates are compared as yyyyMMdd numbers, so padded and unpadded forms match and both
		// bounds are kept. The comment test is a case-ignored substring match.
		al.removeIf(e -> key(e.getAttribute("DATE")) < key(_sStart) || key(e.getAttribute("DATE")) > key(_sEnd)
				|| (_sComment != null && !_sComment.equals("*") && !e.getAttribute("COMMENT").toUpperCase().contains(_sComment.toUpperCase())));
		return al;
	}

/* ============================================================ */
	/** Writes a whole file: a root _sRoot holding a record _sTag a bean of _al, whose fields _fill writes. */
	static <T> void writeAll(String _sPath, String _sRoot, String _sTag, List<T> _al, BiConsumer<Element, T> _fill)
	{
		try
		{
			// The file is built from scratch, so whatever it held before is replaced, and an empty
			// _al leaves just the root.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			doc.appendChild(doc.createElement(_sRoot));
			for (T t : _al)
			{
				Element e = doc.createElement(_sTag);
				_fill.accept(e, t);
				doc.getDocumentElement().appendChild(e);
			}
			CL_File.writeXML(doc, _sPath);
		}
		catch (Exception e)
		{
			// A failure is only printed, and the caller is not told.
			e.printStackTrace();
		}
	}

/* ============================================================ */
	/** The first bean of _al with the least (_iSign -1) or most (_iSign 1) value by _c; null when _al is empty. */
	static <T> T find(List<T> _al, Comparator<T> _c, int _iSign)
	{
		T tFound = null;
		for (T t : _al)
			if (tFound == null || _c.compare(t, tFound) * _iSign > 0)
				tFound = t;
		return tFound;
	}

/* ============================================================ */
	/** A date d/M/yyyy (padded or not) as the number yyyyMMdd, to compare dates. */
	static int key(String _sDate)
	{
		String[] s = _sDate.trim().split("/");
		// Year times 10000, plus month times 100, plus day, so numeric order is calendar order. A
		// string with fewer than three parts throws.
		return Integer.parseInt(s[2]) * 10000 + Integer.parseInt(s[1]) * 100 + Integer.parseInt(s[0]);
	}

/* ============================================================ */
	/** The date dd/MM/yyyy, zero-padded, of a number yyyyMMdd. */
	static String pad(int _iKey)
	{
		return String.format("%02d/%02d/%04d", _iKey % 100, _iKey / 100 % 100, _iKey / 10000);
	}

/* ============================================================ */
	/** The files XML/<_sPrefix><tri>.XML of every person. */
	static File[] files(String _sPrefix)
	{
		// Any name starting with _sPrefix and ending in upper-case .XML is taken.
		return new File(CL_Path.getDefault() + "XML").listFiles((d, s) -> s.startsWith(_sPrefix) && s.endsWith(".XML"));
	}

/* ============================================================ */
	/** Renumbers from 1, in file order, the records _sTag of every file XML/<_sPrefix><tri>.XML. */
	static void reIDFiles(String _sPrefix, String _sTag)
	{
		for (File f : files(_sPrefix))
		{
			Document doc = CL_File.readXML(f.getPath());
			NodeList nl = doc.getElementsByTagName(_sTag);
			for (int i = 0; i < nl.getLength(); i++)
				((Element) nl.item(i)).setAttribute("ID", "" + (i + 1));
			CL_File.writeXML(doc, f.getPath());
		}
	}
}
