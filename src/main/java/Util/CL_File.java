package Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * File helpers: copy, extension, and the reading and writing of the XML tables.
 */
public class CL_File
{
/* ============================================================ */
	/**
	 * Copies a file; false when it can't be read or written.
	 */
	public static boolean copy(File _src, File _dest)
	{
		// Both streams are closed on every path. The destination is overwritten if it exists.
		try (InputStream in = new FileInputStream(_src); OutputStream out = new FileOutputStream(_dest))
		{
			in.transferTo(out);
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

/* ============================================================ */
	/**
	 * Extension of a file name without the dot, "" when it has none.
	 */
	public static String getExtension(File _f)
	{
		String s = _f.getName();
		int i = s.lastIndexOf('.');
		// i > 0 makes ".profile" have no extension, and a trailing dot gives "". "a.tar.gz" gives
		// "gz".
		return (i > 0 && i < s.length() - 1) ? s.substring(i + 1) : "";
	}

/* ============================================================ */
	/**
	 * Reads an XML table of the install folder, null when it can't be read.
	 */
	public static Document readXML(String _sPath)
	{
		try
		{
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(_sPath));
			// The blank text between records is dropped, so that writing back doesn't grow it
			NodeList nl = doc.getDocumentElement().getChildNodes();
			// Walked backwards because the node list is live: removing a child shifts the indices
			// after it.
			for (int i = nl.getLength() - 1; i >= 0; i--)
				if (nl.item(i).getNodeType() == Node.TEXT_NODE && nl.item(i).getTextContent().trim().equals(""))
					doc.getDocumentElement().removeChild(nl.item(i));
			return doc;
		}
		catch (Exception e)
		{
			// Any failure, a missing file included, gives null.
			return null;
		}
	}

/* ============================================================ */
	/**
	 * Writes an XML table back to its file: first to a temporary file of the same folder, then
	 * moved over the table in one step, so that a reader never meets a half-written table.
	 */
	public static void writeXML(Document _doc, String _sPath)
	{
		try
		{
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			// The temporary file is made in the table's folder, since an atomic move needs both on
			// the same file system. getAbsoluteFile gives a bare file name a parent folder.
			File tmp = File.createTempFile("xml", ".tmp", new File(_sPath).getAbsoluteFile().getParentFile());
			t.transform(new DOMSource(_doc), new StreamResult(tmp));
			// REPLACE_EXISTING with ATOMIC_MOVE swaps the table in one step.
			Files.move(tmp.toPath(), Paths.get(_sPath), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		}
		catch (Exception e)
		{
			// Failures are only printed; the caller is not told.
			e.printStackTrace();
		}
	}
}
