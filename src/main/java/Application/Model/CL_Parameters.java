package Application.Model;

import Bean.CL_BeanParameter;

import Util.CL_File;
import Util.CL_Path;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The parameters of the program: XML/PARAMETERS.XML, records <PARAMETER NAME="..." VALUE="..."/>.
 */
public class CL_Parameters
{
/* ============================================================ */
	/**
	 * Value of a parameter, null when the table has no such parameter.
	 */
	public static String get(String _sName)
	{
		// With duplicate names, the first record is read.
		NodeList nl = CL_File.readXML(CL_Path.getDefault() + "XML/PARAMETERS.XML").getElementsByTagName("PARAMETER");
		for (int i = 0; i < nl.getLength(); i++)
			if (((Element) nl.item(i)).getAttribute("NAME").equals(_sName))
				return ((Element) nl.item(i)).getAttribute("VALUE");
		// null tells an absent parameter from one whose value is empty.
		return null;
	}

/* ============================================================ */
	/**
	 * Stores the value of a parameter.
	 */
	public static void set(String _sName, String _sValue)
	{
		update("PARAMETERS.XML", _sName, _sValue);
	}

/* ============================================================ */
	/**
	 * Every parameter, in the order of the table.
	 */
	public static ArrayList<CL_BeanParameter> selectAll()
	{
		ArrayList<CL_BeanParameter> al = new ArrayList<CL_BeanParameter>();
		NodeList nl = CL_File.readXML(CL_Path.getDefault() + "XML/PARAMETERS.XML").getElementsByTagName("PARAMETER");
		for (int i = 0; i < nl.getLength(); i++)
			al.add(new CL_BeanParameter(((Element) nl.item(i)).getAttribute("NAME"), ((Element) nl.item(i)).getAttribute("VALUE")));
		return al;
	}

/* ============================================================ */
	/**
	 * Copies the table to XML/PARAMETERS.BAK.
	 */
	public static void makeBak()
	{
		CL_File.copy(new File(CL_Path.getDefault() + "XML/PARAMETERS.XML"), new File(CL_Path.getDefault() + "XML/PARAMETERS.BAK"));
	}

/* ============================================================ */
	/**
	 * Sets a parameter in the parameter table _sFile of the XML folder; a missing one is added.
	 */
	static void update(String _sFile, String _sName, String _sValue)
	{
		// Shared with CL_Parameters3, so both files keep the PARAMETER layout.
		Document doc = CL_File.readXML(CL_Path.getDefault() + "XML/" + _sFile);
		NodeList nl = doc.getElementsByTagName("PARAMETER");
		Element e = null;
		// The loop does not stop at a match: with duplicate names the last record is set, while
		// get reads the first.
		for (int i = 0; i < nl.getLength(); i++)
			if (((Element) nl.item(i)).getAttribute("NAME").equals(_sName))
				e = (Element) nl.item(i);
		// A new parameter is appended at the end of the root, so selectAll lists it last.
		if (e == null)
		{
			e = doc.createElement("PARAMETER");
			e.setAttribute("NAME", _sName);
			doc.getDocumentElement().appendChild(e);
		}
		e.setAttribute("VALUE", _sValue);
		CL_File.writeXML(doc, CL_Path.getDefault() + "XML/" + _sFile);
	}
}
