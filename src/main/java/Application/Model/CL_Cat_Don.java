package Application.Model;

import Constants.CL_Constants;

import Util.CL_File;
import Util.CL_Path;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Which performance values a day cell shows for each sport: XML/CAT_DON.XML, records
 * <CAT_DON CAT="sport ID" DON="value code"/>, the value codes being CL_Constants.DISTANCE .. SPEEDMAX.
 */
public class CL_Cat_Don
{
/* ============================================================ */
	/**
	 * Codes of the values shown for the sport _iSport, ascending; DISTANCE, TIME, SPEED for a sport
	 * without records.
	 */
	public static ArrayList<Integer> selectBySport(int _iSport)
	{
		ArrayList<Integer> al = new ArrayList<Integer>();
		// The file is read afresh on each call. CAT is compared as text, so CAT="3" matches sport
		// 3 but CAT="03" does not.
		NodeList nl = CL_File.readXML(CL_Path.getDefault() + "XML/CAT_DON.XML").getElementsByTagName("CAT_DON");
		for (int i = 0; i < nl.getLength(); i++)
			if (((Element) nl.item(i)).getAttribute("CAT").equals("" + _iSport))
				al.add(Integer.parseInt(((Element) nl.item(i)).getAttribute("DON")));
		// An unknown sport ID also falls back to the three default codes.
		if (al.isEmpty())
			return new ArrayList<Integer>(List.of(CL_Constants.DISTANCE, CL_Constants.TIME, CL_Constants.SPEED));
		// Orders by code rather than file order; a code recorded twice appears twice.
		Collections.sort(al);
		return al;
	}

/* ============================================================ */
	/**
	 * Shows the value _iData for the sport _iSport.
	 */
	public static void addRecord(int _iSport, int _iData)
	{
		// No duplicate check: adding an existing pair writes a second record.
		Document doc = CL_File.readXML(CL_Path.getDefault() + "XML/CAT_DON.XML");
		Element e = doc.createElement("CAT_DON");
		e.setAttribute("CAT", "" + _iSport);
		e.setAttribute("DON", "" + _iData);
		doc.getDocumentElement().appendChild(e);
		CL_File.writeXML(doc, CL_Path.getDefault() + "XML/CAT_DON.XML");
	}

/* ============================================================ */
	/**
	 * Removes every record.
	 */
	public static void deleteAll()
	{
		Document doc = CL_File.readXML(CL_Path.getDefault() + "XML/CAT_DON.XML");
		// Removes every child node (whitespace text and comments included), leaving an empty root.
		while (doc.getDocumentElement().hasChildNodes())
			doc.getDocumentElement().removeChild(doc.getDocumentElement().getFirstChild());
		CL_File.writeXML(doc, CL_Path.getDefault() + "XML/CAT_DON.XML");
	}

/* ============================================================ */
	/**
	 * Copies the table to XML/CAT_DON.BAK.
	 */
	public static void makeBak()
	{
		CL_File.copy(new File(CL_Path.getDefault() + "XML/CAT_DON.XML"), new File(CL_Path.getDefault() + "XML/CAT_DON.BAK"));
	}
}
