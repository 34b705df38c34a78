package Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Application.Model.CL_Parameters;
import Application.Model.CL_Users;
import Application.Model.CL_Years;

import Bean.CL_BeanUser;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Start: the program started from its main, behind the licence dialog's demo button, and the
 * XMLNEW merge its start makes after an upgrade.
 */
public class CL_ApplicationTest
{
	/** Started in a year that YEARS.XML doesn't hold yet: the year is added and its month shown. */
	@Test
	public void startOpensTheMainWindowWithTheCalendar() throws Exception
	{
		// The program is started once and shared with the other test classes of the run.
		CL_TestInstall.startProgram();
		assertTrue(CL_Application.m_controller.isVisible());
		// The calendar sits inside the main window.
		assertEquals(CL_Application.m_controller, CL_Application.m_view.getCalendar().getTopLevelAncestor());
		assertTrue(CL_Application.m_view.getViewRight().isShowing());
		JComboBox<?> cboYears = (JComboBox<?>) CL_TestInstall.field(CL_Application.m_view.getViewRight(), "m_cboYears");
		assertEquals("" + LocalDate.now().getYear(), cboYears.getSelectedItem());
		Object month = CL_TestInstall.field(CL_Application.m_view.getCalendar(), "m_month");
		assertEquals(LocalDate.now().getMonthValue(), CL_TestInstall.field(month, "m_iMonth"));
	}

/* ============================================================ */
	/**
	 * An XMLNEW folder of a newer install: the person's values are kept, new parameters added,
	 * persons and years merged, and the folder removed; the start then goes on to the licence dialog.
	 */
	@Test(timeout = 60000)
	public void xmlnewMergeKeepsOldValuesAndAddsNewOnes() throws Exception
	{
		// Its own install copy, separate from the one startProgram uses.
		File f = CL_TestInstall.newInstall();
		Path xml = f.toPath().resolve("XML"), nw = f.toPath().resolve("XMLNEW");
		Files.createDirectory(nw);
		// The newer PARAMETERS.XML changes STEPLENGTH to 80 and adds NEWKEY. The merge must keep
		// the person's 70 and take NEWKEY.
		Files.writeString(nw.resolve("PARAMETERS.XML"), Files.readString(xml.resolve("PARAMETERS.XML"))
				.replace("\"STEPLENGTH\" VALUE=\"75\"", "\"STEPLENGTH\" VALUE=\"80\"")
				.replace("</PARAMETERS>", "<PARAMETER NAME=\"NEWKEY\" VALUE=\"new\"/></PARAMETERS>"));
		for (String s : new String[] {"PERSONNES.XML", "YEARS.XML", "YEARSEMPTY.XML"})
			Files.copy(xml.resolve(s), nw.resolve(s));
		CL_Parameters.set("FIRSTSTART", "false");
		CL_Parameters.set("STEPLENGTH", "70");
		// Neither year is selected, to check which year the merge selects.
		Files.writeString(xml.resolve("YEARS.XML"), "<YEARS><YEAR SELECTED=\"false\" YEAR=\"2024\"/><YEAR SELECTED=\"false\" YEAR=\"2025\"/></YEARS>");
		CL_BeanUser bu = CL_Users.getDefaultUser();
		bu.setName("Anna");
		CL_Users.updateRecord(bu);
		// Bob becomes the second person, after the renamed default one.
		CL_Users.addRecord(new CL_BeanUser(0, "Bob", "002", "01/01/1990", false, true, "180", 0, false, false));

		// main runs on its own thread, since the test waits for the licence dialog. The test
		// timeout ends the wait loop if the dialog never shows.
		new Thread(() -> CL_Application.main(new String[] {f.getPath()})).start();
		Window dlg = null;
		while (dlg == null)
		{
			Thread.sleep(200);
			for (Window w : Window.getWindows())
				if (w instanceof Licence.CL_LicenceDialog && w.isVisible())
					dlg = w;
		}
		SwingUtilities.invokeAndWait(dlg::dispose);

		// The merge is done before the licence dialog appears.
		assertFalse(nw.toFile().exists());
		assertEquals("70", CL_Parameters.get("STEPLENGTH"));
		assertEquals("new", CL_Parameters.get("NEWKEY"));
		assertEquals("Anna", CL_Users.selectAll().get(0).getName());
		assertEquals("Bob", CL_Users.selectAll().get(1).getName());
		// No year was selected: the last one of the old file is
		assertFalse(CL_Years.selectAll().get(0).getIsSelected());
		assertEquals(2025, CL_Years.selectAll().get(1).getYear());
		assertTrue(CL_Years.selectAll().get(1).getIsSelected());
	}
}
