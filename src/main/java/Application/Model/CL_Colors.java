package Application.Model;

import Util.CL_File;
import Util.CL_Path;

import java.awt.Color;
import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The colour of each kind of data: XML/DATAS.XML, records <DATA TYPE="PERF" CODE R G B/> for the
 * performance values CL_Constants.DISTANCE .. SPEEDMAX and <DATA TYPE="MEAS" CODE R G B/> for the
 * measurement values CL_Constants.IMC .. WEIGHT.
 */
public class CL_Colors
{
/* ============================================================ */
	/**
	 * Colour of the performance value (_bPerf) or measurement value _iData, black when the table lacks it.
	 */
	public static Color getColor(boolean _bPerf, int _iData)
	{
		Element e = find(CL_File.readXML(CL_Path.getDefault() + "XML/DATAS.XML"), _bPerf, _iData);
		// R, G and B must be integers 0-255, or parsing or the Color constructor throws.
		return e == null ? Color.BLACK : new Color(Integer.parseInt(e.getAttribute("R")), Integer.parseInt(e.getAttribute("G")),
				Integer.parseInt(e.getAttribute("B")));
	}

/* ============================================================ */
	/**
	 * Stores the colour of the performance value (_bPerf) or measurement value _iData.
	 */
	public static void setColor(boolean _bPerf, int _iData, Color _c)
	{
		Document doc = CL_File.readXML(CL_Path.getDefault() + "XML/DATAS.XML");
		// The record must already exist; this method never adds one.
		Element e = find(doc, _bPerf, _iData);
		// Only red, green and blue are stored; the alpha of _c is dropped.
		e.setAttribute("R", "" + _c.getRed());
		e.setAttribute("G", "" + _c.getGreen());
		e.setAttribute("B", "" + _c.getBlue());
		CL_File.writeXML(doc, CL_Path.getDefault() + "XML/DATAS.XML");
	}

/* ============================================================ */
	/**
	 * Copies the table to XML/DATAS.BAK.
	 */
	public static void makeBak()
	{
		CL_File.copy(new File(CL_Path.getDefault() + "XML/DATAS.XML"), new File(CL_Path.getDefault() + "XML/DATAS.BAK"));
	}

/* ============================================================ */
	private static Element find(Document _doc, boolean _bPerf, int _iData)
	{
		NodeList nl = _doc.getElementsByTagName("DATA");
		for (int i = 0; i < nl.getLength(); i++)
		{
			Element e = (Element) nl.item(i);
			// CODE is compared as text and the first match wins.
			if (e.getAttribute("TYPE").equals(_bPerf ? "PERF" : "MEAS") && e.getAttribute("CODE").equals("" + _iData))
				return e;
		}
		return null;
	}
}
