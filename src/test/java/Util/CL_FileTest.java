package Util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Application.CL_TestInstall;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * Files of the install folder: the copies that make a person's files and the backups, and the
 * XML tables read and written back again and again without growing.
 */
public class CL_FileTest
{
	@Test
	public void copyAndXmlTablesReadAndWrittenBack() throws Exception
	{
		// A new install folder, which becomes the default path, ending with a separator.
		File fInstall = CL_TestInstall.newInstall();
		assertEquals(fInstall.getPath() + File.separator, CL_Path.getDefault());
		File fSrc = new File(fInstall, "Images/minmax.png");
		File fDest = new File(fInstall, "copy.png");
		assertTrue(CL_File.copy(fSrc, fDest));
		assertArrayEquals(Files.readAllBytes(fSrc.toPath()), Files.readAllBytes(fDest.toPath()));
		// A missing source: false, and no file made
		assertFalse(CL_File.copy(new File(fInstall, "none.png"), new File(fInstall, "none2.png")));
		assertFalse(new File(fInstall, "none2.png").exists());

		String sPath = CL_Path.getDefault() + "XML/PARAMETERS.XML";
		// The first write may reformat; the three after it must leave the text unchanged, or the
		// file would grow with each save.
		CL_File.writeXML(CL_File.readXML(sPath), sPath);
		String s = Files.readString(new File(sPath).toPath());
		for (int i = 0; i < 3; i++)
			CL_File.writeXML(CL_File.readXML(sPath), sPath);
		assertEquals(s, Files.readString(new File(sPath).toPath()));
		// The blank text between records is dropped on reading
		Document doc = CL_File.readXML(sPath);
		// Every child of the root is a PARAMETER element: no blank text nodes were kept.
		assertEquals(doc.getElementsByTagName("PARAMETER").getLength(), doc.getDocumentElement().getChildNodes().getLength());
		// A missing file gives null.
		assertNull(CL_File.readXML(CL_Path.getDefault() + "XML/NONE.XML"));
	}
}
