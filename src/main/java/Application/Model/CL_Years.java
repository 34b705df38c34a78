/*
 * Reads and writes the calendar years, stored as YEAR elements in XML/YEARS.XML. Each write loads
 * the whole file, changes it in memory and writes it back. selectAll builds a list sorted by year,
 * and maxYear, minYear and containsDate all work from that list.
 */
package Application.Model;

import Bean.CL_BeanYear;

import Util.CL_File;
import Util.CL_Path;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The years of the calendar: XML/YEARS.XML, records <YEAR YEAR="2026" SELECTED="true"/>.
 */
public class CL_Years
{
/* ============================================================ */
	/**
	 * Every year, ascending.
	 */
	public static ArrayList<CL_BeanYear> selectAll()
	{
		ArrayList<CL_BeanYear> al = new ArrayList<CL_BeanYear>();
		// A YEAR attribute that is missing or not a number makes Integer.parseInt throw
		// NumberFormatException; any SELECTED value other than "true" (any case) reads as false.
		NodeList nl = CL_File.readXML(CL_Path.getDefault() + "XML/YEARS.XML").getElementsByTagName("YEAR");
		for (int i = 0; i < nl.getLength(); i++)
		{
			CL_BeanYear by = new CL_BeanYear(Integer.parseInt(((Element) nl.item(i)).getAttribute("YEAR")));
			by.setIsSelected(Boolean.parseBoolean(((Element) nl.item(i)).getAttribute("SELECTED")));
			al.add(by);
		}
		// The sort lets maxYear take the last element and minYear the first, whatever order the
		// file holds.
		al.sort(Comparator.comparingInt(CL_BeanYear::getYear));
		return al;
	}

/* ============================================================ */
	/**
	 * Highest year, 0 when there is none.
	 */
	public static int maxYear()
	{
		ArrayList<CL_BeanYear> al = selectAll();
		// Example: a file holding 2027, 2025, 2026 sorts to 2025, 2026, 2027, so this returns
		// 2027.
		return al.isEmpty() ? 0 : al.get(al.size() - 1).getYear();
	}

/* ============================================================ */
	/**
	 * Lowest year, 0 when there is none.
	 */
	public static int minYear()
	{
		ArrayList<CL_BeanYear> al = selectAll();
		return al.isEmpty() ? 0 : al.get(0).getYear();
	}

/* ============================================================ */
	/**
	 * True when the year of the date _sDate (d/M/yyyy) is one of the years.
	 */
	public static boolean containsDate(String _sDate)
	{
		// Keeps the text after the last slash, so "3/7/2026" gives "2026". The match is on text,
		// so "02026" would not match 2026.
		String sYear = _sDate.substring(_sDate.lastIndexOf('/') + 1);
		ArrayList<CL_BeanYear> al = selectAll();
		for (int i = 0; i < al.size(); i++)
			if (sYear.equals("" + al.get(i).getYear()))
				return true;
		return false;
	}

/* ============================================================ */
	/**
	 * Adds the year _by.
	 */
	public static void addRecord(CL_BeanYear _by)
	{
		// No check for an existing record of the same year is made, so adding a year twice stores
		// two records.
		Document doc = CL_File.readXML(CL_Path.getDefault() + "XML/YEARS.XML");
		Element e = doc.createElement("YEAR");
		e.setAttribute("YEAR", "" + _by.getYear());
		e.setAttribute("SELECTED", "" + _by.getIsSelected());
		doc.getDocumentElement().appendChild(e);
		CL_File.writeXML(doc, CL_Path.getDefault() + "XML/YEARS.XML");
	}

/* ============================================================ */
	/**
	 * Stores whether the year _by is selected.
	 */
	public static void updateRecord(CL_BeanYear _by)
	{
		Document doc = CL_File.readXML(CL_Path.getDefault() + "XML/YEARS.XML");
		NodeList nl = doc.getElementsByTagName("YEAR");
		// Every record with that year is changed. When none matches, the file is still written
		// back unchanged.
		for (int i = 0; i < nl.getLength(); i++)
			if (((Element) nl.item(i)).getAttribute("YEAR").equals("" + _by.getYear()))
				((Element) nl.item(i)).setAttribute("SELECTED", "" + _by.getIsSelected());
		CL_File.writeXML(doc, CL_Path.getDefault() + "XML/YEARS.XML");
	}

/* ============================================================ */
	/**
	 * Copies the table to XML/YEARS.BAK.
	 */
	public static void makeBak()
	{
		CL_File.copy(new File(CL_Path.getDefault() + "XML/YEARS.XML"), new File(CL_Path.getDefault() + "XML/YEARS.BAK"));
	}
}
