/*
 * Checks the calendar's export and print actions on the one running program that
 * CL_TestInstall.startProgram opens for the whole run. The export test calls the private JPEG and
 * GIF writers by reflection, then reads each file back to check its format, size and drawing. The
 * other two tests drive the actions and the page setup dialog, and read the text of the message
 * pane each shows. All three share the program's state, including the unlicensed start behind the
 * demo button.
 */
package Application.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.CL_TestInstall;
import Application.Model.CL_Translations;

import Licence.CL_RegistryUser;

import Printing.CL_PrintCalendarPageSetupDialog;

import Reports.CL_ComputeMTDialogTest;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;
import javax.print.PrintServiceLookup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Export calendar (job 12) and print calendar (job 13): the exported JPG and GIF are images of the
 * calendar's size; the page setup's values; no printer gives message 199; unlicensed, the export and
 * the Prints menu give message 241.
 */
public class CL_ControllerPrintTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		CL_TestInstall.startProgram();
	}

/* ============================================================ */
	@Test
	public void exportWritesAJpgAndAGifOfTheCalendar() throws Exception
	{
		Component cal = CL_Application.m_view.getCalendar();
		File dir = Files.createTempDirectory("export").toFile();
		for (String s : new String[] {"JPEG", "GIF"})
		{
			// Behind the licence gate: the private writer the export action calls
			File f = new File(dir, "calendar." + s.toLowerCase());
			// The method name is built from the format, so "JPEG" and "GIF" must match the
			// writers' name suffixes, and each writer takes the component and a path.
			Method m = CL_Controller.class.getDeclaredMethod("saveComponentAs" + s, Component.class, String.class);
			m.setAccessible(true);
			CL_ComputeMTDialogTest.edt(() -> {
				try {m.invoke(CL_Application.m_controller, cal, f.getPath());}
				catch (Exception e) {throw new RuntimeException(e);}
			});
			try (ImageInputStream in = ImageIO.createImageInputStream(f))
			{
				// The format is read from the file's bytes, not its extension, so a GIF written
				// with JPEG content would fail here.
				assertEquals(s, ImageIO.getImageReaders(in).next().getFormatName().toUpperCase());
			}
			java.awt.image.BufferedImage img = ImageIO.read(f);
			assertEquals(cal.getWidth() + "x" + cal.getHeight(), img.getWidth() + "x" + img.getHeight());
			// The calendar is drawn on it, not only the white background
			boolean bDrawn = false;
			// Every 7th pixel in both directions is sampled; a pixel counts as drawn when its
			// packed RGB is below 0x808080, e.g. black 0x000000.
			for (int x = 0; x < img.getWidth(); x += 7)
				for (int y = 0; y < img.getHeight(); y += 7)
					bDrawn |= (img.getRGB(x, y) & 0xFFFFFF) < 0x808080;
			assertTrue(bDrawn);
		}
	}

/* ============================================================ */
	@Test(timeout = 60000)
	public void unlicensedExportAndPrintsSay241() throws Exception
	{
		// Holds because startProgram entered through the demo button, which leaves no licence in
		// this run.
		assertFalse(CL_RegistryUser.isLicenceOK);
		for (String s : new String[] {"m_actExportCalendar", "m_actPrintsPerfs", "m_actPrintsPerfsMT", "m_actPrintsMeas", "m_actPrintsMeasMT"})
			assertEquals(s, CL_Translations.translateByID(241, "EN"), CL_TestInstall.message(CL_ComputeMTDialogTest.action(s)));
	}

/* ============================================================ */
	@Test(timeout = 60000)
	public void pageSetupValuesAndNoPrinterGives199() throws Exception
	{
		// The test is skipped, not failed, on a machine that has any print service, since the 199
		// path needs none.
		Assume.assumeTrue("a printer is installed", PrintServiceLookup.lookupPrintServices(null, null).length == 0);
		CL_PrintCalendarPageSetupDialog dlg = CL_Application.m_controller.getPrintPageSetupDlg();
		// The action runs on its own thread so this thread can poll until the dialog shows.
		new Thread(CL_ComputeMTDialogTest.action("m_actPrintCalendar")).start();
		while (!dlg.isVisible()) Thread.sleep(100);
		// The trailing space means the printer name is an empty text when no printer exists.
		assertEquals("Paper A4 1 PORTRAIT ", dlg.getPaperFormat() + " " + dlg.getCopies() + " " + dlg.getOrientation() + " " + dlg.getPrinterName());
		CL_ComputeMTDialogTest.edt(() -> {
			try
			{
				((JComboBox<?>) CL_TestInstall.field(dlg, "m_cboPaper")).setSelectedIndex(1);
				((JComboBox<?>) CL_TestInstall.field(dlg, "m_cboOrientation")).setSelectedIndex(1);
				((JSpinner) CL_TestInstall.field(dlg, "m_spnCopies")).setValue(2);
			}
			catch (Exception e) {throw new RuntimeException(e);}
		});
		// Index 1 of the paper and orientation lists gives A3 and LANDSCAPE here.
		assertEquals("Paper A3 2 LANDSCAPE", dlg.getPaperFormat() + " " + dlg.getCopies() + " " + dlg.getOrientation());

		JButton btn = (JButton) CL_TestInstall.field(dlg, "m_btnPrint");
		String s199 = CL_Translations.translateByID(199, "EN");
		assertEquals(s199, CL_TestInstall.message(() -> CL_ComputeMTDialogTest.edt(btn::doClick)));
		// After the 199 message the dialog has been closed.
		assertFalse(dlg.isVisible());
		// The graph dialog's print button
		assertEquals(s199, CL_TestInstall.message(() -> CL_ComputeMTDialogTest.edt(CL_Application.m_controller::printGraphic)));
	}
}
