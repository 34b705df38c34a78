package Application.Model;

import Util.CL_File;
import Util.CL_Path;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The texts of the program: XML/TRANSLATIONS.XML, records <TRANSLATION ID="n" EN="text"/>,
 * one attribute per language code. The file is read once.
 */
public class CL_Translations
{
	/**
	 * The translations table, read on first use
	 */
	private static Document m_doc = null;

/* ============================================================ */
	/**
	 * Text number _iID in the language _sLang, "" when the table has no such text.
	 */
	public static String translateByID(int _iID, String _sLang)
	{
		// Cached after the first read, so later changes to the file are not seen while the program
		// runs.
		if (m_doc == null)
			m_doc = CL_File.readXML(CL_Path.getDefault() + "XML/TRANSLATIONS.XML");
		NodeList nl = m_doc.getElementsByTagName("TRANSLATION");
		for (int i = 0; i < nl.getLength(); i++)
			if (((Element) nl.item(i)).getAttribute("ID").equals("" + _iID))
				return ((Element) nl.item(i)).getAttribute(_sLang);
		return "";
	}
}
