/*
 * Reads and writes the graphic records of an XML table, each call loading the whole file into a
 * DOM, changing it and writing it all back, so no state is kept between calls. get turns the
 * record with a given ID into a CL_BeanGraphic, and update writes a bean's fields back onto the
 * record with the same ID. update takes the file name, so CL_Graphic3 reuses it for
 * GRAPHICSALL3.XML. deleteBySport clears one sport from every curve slot, and makeBak copies the
 * table.
 */
package Application.Model;

import Bean.CL_BeanGraphic;

import Util.CL_File;
import Util.CL_Path;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The ten graphics: XML/GRAPHICSALL.XML, records <GRAPHIC ID TITLE USER1..4 SPORT1..4 ACTIVITY1..4
 * USERMEASUREMENT1..4 ZONE1..4/> (see CL_BeanGraphic).
 */
public class CL_Graphic
{
/* ============================================================ */
	/**
	 * The graphic _iID, null when none.
	 */
	public static CL_BeanGraphic get(int _iID)
	{
		// The file is reread on each call, so get sees what update or deleteBySport last wrote.
		NodeList nl = CL_File.readXML(CL_Path.getDefault() + "XML/GRAPHICSALL.XML").getElementsByTagName("GRAPHIC");
		for (int i = 0; i < nl.getLength(); i++)
		{
			Element e = (Element) nl.item(i);
			// The ID is matched as its decimal text: _iID 7 matches only ID="7".
			if (e.getAttribute("ID").equals("" + _iID))
			{
				CL_BeanGraphic bg = new CL_BeanGraphic();
				bg.setID(_iID);
				bg.setTitle(e.getAttribute("TITLE"));
				bg.setUser1(e.getAttribute("USER1"));
				bg.setUser2(e.getAttribute("USER2"));
				bg.setUser3(e.getAttribute("USER3"));
				bg.setUser4(e.getAttribute("USER4"));
				// A missing SPORT, ACTIVITY or ZONE attribute makes getAttribute return the empty
				// string, and Integer.parseInt then throws NumberFormatException; USER and
				// USERMEASUREMENT values stay text, empty when absent.
				bg.setSport1(Integer.parseInt(e.getAttribute("SPORT1")));
				bg.setSport2(Integer.parseInt(e.getAttribute("SPORT2")));
				bg.setSport3(Integer.parseInt(e.getAttribute("SPORT3")));
				bg.setSport4(Integer.parseInt(e.getAttribute("SPORT4")));
				bg.setActivity1(Integer.parseInt(e.getAttribute("ACTIVITY1")));
				bg.setActivity2(Integer.parseInt(e.getAttribute("ACTIVITY2")));
				bg.setActivity3(Integer.parseInt(e.getAttribute("ACTIVITY3")));
				bg.setActivity4(Integer.parseInt(e.getAttribute("ACTIVITY4")));
				bg.setUserMeasurement1(e.getAttribute("USERMEASUREMENT1"));
				bg.setUserMeasurement2(e.getAttribute("USERMEASUREMENT2"));
				bg.setUserMeasurement3(e.getAttribute("USERMEASUREMENT3"));
				bg.setUserMeasurement4(e.getAttribute("USERMEASUREMENT4"));
				bg.setZone1(Integer.parseInt(e.getAttribute("ZONE1")));
				bg.setZone2(Integer.parseInt(e.getAttribute("ZONE2")));
				bg.setZone3(Integer.parseInt(e.getAttribute("ZONE3")));
				bg.setZone4(Integer.parseInt(e.getAttribute("ZONE4")));
				// The first record with this ID is returned, and later ones with the same ID are
				// never read.
				return bg;
			}
		}
		return null;
	}

/* ============================================================ */
	/**
	 * Stores the fields of the graphic _bg (found by its ID).
	 */
	public static void updateRecord(CL_BeanGraphic _bg)
	{
		update("GRAPHICSALL.XML", _bg);
	}

/* ============================================================ */
	/**
	 * Drops the sport _iSport from the graphics: their curves of that sport get sport 0 (none).
	 */
	public static void deleteBySport(int _iSport)
	{
		Document doc = CL_File.readXML(CL_Path.getDefault() + "XML/GRAPHICSALL.XML");
		NodeList nl = doc.getElementsByTagName("GRAPHIC");
		// Each of the four slots SPORT1..SPORT4 is tested on its own, so sport 3 held in slots 1
		// and 4 becomes "0" in both; the slot's other fields keep their values.
		for (int i = 0; i < nl.getLength(); i++)
			for (int j = 1; j <= 4; j++)
				if (((Element) nl.item(i)).getAttribute("SPORT" + j).equals("" + _iSport))
					((Element) nl.item(i)).setAttribute("SPORT" + j, "0");
		// The file is written back even when no slot changed.
		CL_File.writeXML(doc, CL_Path.getDefault() + "XML/GRAPHICSALL.XML");
	}

/* ============================================================ */
	/**
	 * Copies the table to XML/GRAPHICSALL.BAK.
	 */
	public static void makeBak()
	{
		CL_File.copy(new File(CL_Path.getDefault() + "XML/GRAPHICSALL.XML"), new File(CL_Path.getDefault() + "XML/GRAPHICSALL.BAK"));
	}

/* ============================================================ */
	/**
	 * Stores the fields of _bg in the record of the same ID of the graphic table _sFile.
	 */
	static void update(String _sFile, CL_BeanGraphic _bg)
	{
		// The file name is a parameter so that GRAPHICSALL.XML (updateRecord) and GRAPHICSALL3.XML
		// (CL_Graphic3) share this code.
		Document doc = CL_File.readXML(CL_Path.getDefault() + "XML/" + _sFile);
		NodeList nl = doc.getElementsByTagName("GRAPHIC");
		for (int i = 0; i < nl.getLength(); i++)
		{
			Element e = (Element) nl.item(i);
			// Unlike get, the loop goes on past a match, so every record with this ID receives the
			// fields; with no match the file is rewritten unchanged.
			if (e.getAttribute("ID").equals("" + _bg.getID()))
			{
				e.setAttribute("TITLE", _bg.getTitle());
				e.setAttribute("USER1", _bg.getUser1());
				e.setAttribute("USER2", _bg.getUser2());
				e.setAttribute("USER3", _bg.getUser3());
				e.setAttribute("USER4", _bg.getUser4());
				// Numbers are written by concatenation, e.g. sport 3 as "3", the form get parses
				// back with Integer.parseInt.
				e.setAttribute("SPORT1", "" + _bg.getSport1());
				e.setAttribute("SPORT2", "" + _bg.getSport2());
				e.setAttribute("SPORT3", "" + _bg.getSport3());
				e.setAttribute("SPORT4", "" + _bg.getSport4());
				e.setAttribute("ACTIVITY1", "" + _bg.getActivity1());
				e.setAttribute("ACTIVITY2", "" + _bg.getActivity2());
				e.setAttribute("ACTIVITY3", "" + _bg.getActivity3());
				e.setAttribute("ACTIVITY4", "" + _bg.getActivity4());
				e.setAttribute("USERMEASUREMENT1", _bg.getUserMeasurement1());
				e.setAttribute("USERMEASUREMENT2", _bg.getUserMeasurement2());
				e.setAttribute("USERMEASUREMENT3", _bg.getUserMeasurement3());
				e.setAttribute("USERMEASUREMENT4", _bg.getUserMeasurement4());
				e.setAttribute("ZONE1", "" + _bg.getZone1());
				e.setAttribute("ZONE2", "" + _bg.getZone2());
				e.setAttribute("ZONE3", "" + _bg.getZone3());
				e.setAttribute("ZONE4", "" + _bg.getZone4());
			}
		}
		CL_File.writeXML(doc, CL_Path.getDefault() + "XML/" + _sFile);
	}
}
