package Application.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import Application.CL_TestInstall;

import Util.CL_Crypto;
import Util.CL_Dateformat;
import Util.CL_Path;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/**
 * Parameters (Options, Compute > [+/-], the start's BASE date): a value set is read back from
 * XML/PARAMETERS.XML, and BASE is kept coded by CL_Crypto as CL_Application stores it.
 */
public class CL_ParametersTest
{
	@Before
	public void setUp() throws Exception
	{
		// A new install, so LANG is the shipped EN and BASE the shipped value.
		CL_TestInstall.newInstall();
	}

	@Test
	public void valueSetIsReadBackFromTheFile() throws Exception
	{
		CL_Parameters.set("LESSPERF", "3");
		// The characters &, < and > must survive the XML file unchanged.
		CL_Parameters.set("PATH_IAVISIO", "/tmp/a & b <c>.jar");
		// A name not yet in the table is added; a name never set reads back as null.
		CL_Parameters.set("NEWKEY", "x");
		assertEquals("3", CL_Parameters.get("LESSPERF"));
		assertEquals("/tmp/a & b <c>.jar", CL_Parameters.get("PATH_IAVISIO"));
		assertEquals("x", CL_Parameters.get("NEWKEY"));
		assertEquals("EN", CL_Parameters.get("LANG"));
		assertNull(CL_Parameters.get("NOSUCHKEY"));
		// One record a name: a set replaces, it doesn't add
		assertEquals(1, Files.readString(new File(CL_Path.getDefault() + "XML/PARAMETERS.XML").toPath()).split("\"LESSPERF\"").length - 1);

		// The backup keeps the table as it was
		String sBefore = Files.readString(new File(CL_Path.getDefault() + "XML/PARAMETERS.XML").toPath());
		// makeBak copies the file as it is now. The set that follows changes PARAMETERS.XML only,
		// not the .BAK.
		CL_Parameters.makeBak();
		CL_Parameters.set("LESSPERF", "5");
		assertEquals("5", CL_Parameters.get("LESSPERF"));
		assertEquals(sBefore, Files.readString(new File(CL_Path.getDefault() + "XML/PARAMETERS.BAK").toPath()));
	}

	/**
	 * The start's thread reads the parameters while the main window's moves write them: a reader
	 * always meets a whole table.
	 */
	@Test
	public void readWhileAnotherThreadSetsNeverFails() throws Exception
	{
		// An array, so the lambda can set the flag.
		boolean[] bDone = {false};
		Thread writer = new Thread(() -> {
			for (int i = 0; i < 300; i++)
				CL_Parameters.set("LOCATION_X", "" + i);
			bDone[0] = true;
		});
		writer.start();
		// The reader loops until the writer's 300 sets end. LANG is never written, so any other
		// value or an exception means a partly written table was read.
		while (!bDone[0])
			assertEquals("EN", CL_Parameters.get("LANG"));
		writer.join();
	}

	@Test
	public void baseIsStoredCodedAndReadBack() throws Exception
	{
		// The shipped value is the coded fixed past date
		assertEquals("20000101", CL_Crypto.decr(CL_Parameters.get("BASE"), 29));
		// cr and decr must use the same key (29). With key 30 the date doesn't come back.
		CL_Parameters.set("BASE", CL_Crypto.cr("20300312", 29));
		String sBase = CL_Parameters.get("BASE");
		// The coded value must not show the plain date.
		assertFalse(sBase.contains("2030"));
		assertFalse(sBase.startsWith("20"));
		assertEquals("20300312", CL_Crypto.decr(sBase, 29));
		assertEquals(CL_Dateformat.getyyyyMMdd().parse("20300312"), CL_Dateformat.getyyyyMMdd().parse(CL_Crypto.decr(sBase, 29)));
		// The XMLNEW merge: a coded value is decoded, a plain one passes unchanged
		assertEquals("20300312", CL_Crypto.decr2(sBase, 29));
		assertEquals("20300312", CL_Crypto.decr2("20300312", 29));
		// A value that isn't coded gives no date, so the start's check takes its error path
		assertEquals("", CL_Crypto.decr("20300312", 29));
		assertFalse("20300312".equals(CL_Crypto.decr(sBase, 30)));
	}
}
