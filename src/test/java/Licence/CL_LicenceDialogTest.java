package Licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.CL_TestInstall;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Licence entry and trial: the licence dialog's Save, the form check, the licence server stand-in
 * refusing, and the trial's days left. The prefs values a test changes are put back.
 */
public class CL_LicenceDialogTest
{
	@Test
	public void saveKeepsTheDialogOpenOnEmptyFieldsAndGives253OnAMalformedLicence() throws Exception
	{
		// A fresh install, so the dialog starts with no licence recorded.
		CL_TestInstall.newInstall();
		CL_LicenceDialog dlg = new CL_LicenceDialog(new CL_Application());
		dlg.setVisible(true);
		JTextField txtUser = (JTextField) CL_TestInstall.field(dlg, "m_TxtUser");
		JTextField txtCode = (JTextField) CL_TestInstall.field(dlg, "m_TxtCode");
		JButton btnSave = (JButton) CL_TestInstall.field(dlg, "m_btnSave");
		// A user name of spaces counts as empty: no message is shown and the dialog stays open.
		txtUser.setText("   ");
		txtCode.setText("ABC123");
		assertEquals("", CL_TestInstall.message(btnSave::doClick));
		assertTrue(dlg.isVisible());
		txtUser.setText("JOHN");
		// "JOHN" lacks the "PFxx-" form, so Save shows message 253 and the dialog stays open.
		assertEquals(CL_Translations.translateByID(253, "EN"), CL_TestInstall.message(btnSave::doClick));
		assertTrue(dlg.isVisible());
		dlg.dispose();
	}

/* ============================================================ */
	@Test
	public void controlLicenceChecksOnlyTheForm()
	{
		// Only the form is checked. The user needs "PF", two allowed characters (SI, EN and 12
		// pass, XX fails), "-" and a name. The code must be non-empty and have no space.
		assertTrue(CL_Licence.controlLicence(null, "PFSI-JOHN", "ABC123"));
		assertTrue(CL_Licence.controlLicence(null, "PFEN-ACME", "X"));
		assertTrue(CL_Licence.controlLicence(null, "PF12-ACME", "X"));
		assertFalse(CL_Licence.controlLicence(null, "SI-JOHN", "ABC123"));
		assertFalse(CL_Licence.controlLicence(null, "PFXX-JOHN", "ABC123"));
		assertFalse(CL_Licence.controlLicence(null, "PFSI-", "ABC123"));
		assertFalse(CL_Licence.controlLicence(null, "PFSIJOHN", "ABC123"));
		assertFalse(CL_Licence.controlLicence(null, "PFSI-JOHN", ""));
		assertFalse(CL_Licence.controlLicence(null, "PFSI-JOHN", "ABC 123"));
	}

/* ============================================================ */
	/**
	 * A well-formed recorded licence is still refused: the stand-in answers not OK.
	 */
	@Test
	public void aWellFormedLicenceIsRefusedByTheServer() throws Exception
	{
		try
		{
			// A well-formed pair is recorded, yet verifyKEYS answers false and leaves isLicenceOK
			// false.
			CL_RegistryUser.insertKEYS("PFSI-JOHN", "ABC123");
			assertFalse(CL_RegistryUser.verifyKEYS());
			assertFalse(CL_RegistryUser.isLicenceOK);
		}
		finally
		{
			// Cleared and flushed so later tests and runs do not see this licence.
			CL_RegistryUser.resetKEYS();
			CL_Registry.getNode().flush();
		}
	}

/* ============================================================ */
	/**
	 * 30 days from the first run, fewer as the recorded first run goes back, and 0 for a first run
	 * after today (a clock turned back) or an unreadable date; a recorded first run is never replaced.
	 */
	@Test
	public void trialDaysGoDownFromThirty() throws Exception
	{
		Preferences p = CL_Registry.getNode();
		// Kept so the first-run date of the machine's prefs can be put back.
		String sOld = p.get(CL_Constants.KEY, null);
		try
		{
			p.remove(CL_Constants.KEY);
			// With no first run recorded, today is stored, which leaves 30 days.
			CL_Registry.insertKEYS();
			assertEquals(30, CL_Registry.verifyKEYS());
			p.put(CL_Constants.KEY, day(-10));
			// An existing first run is kept: 30 - 10 = 20 days.
			CL_Registry.insertKEYS();
			assertEquals(day(-10), p.get(CL_Constants.KEY, null));
			assertEquals(20, CL_Registry.verifyKEYS());
			p.put(CL_Constants.KEY, day(-30));
			assertEquals(0, CL_Registry.verifyKEYS());
			p.put(CL_Constants.KEY, day(-45));
			// Past the trial the count goes negative: 30 - 45 = -15.
			assertEquals(-15, CL_Registry.verifyKEYS());
			p.put(CL_Constants.KEY, day(1));
			// A first run after today gives 0, not 31.
			assertEquals(0, CL_Registry.verifyKEYS());
			p.put(CL_Constants.KEY, "garbage");
			assertEquals(0, CL_Registry.verifyKEYS());
		}
		finally
		{
			// Puts back the old value, or removes the key if there was none, then flushes it to
			// storage.
			if (sOld == null) p.remove(CL_Constants.KEY);
			else p.put(CL_Constants.KEY, sOld);
			p.flush();
		}
	}

	private static String day(int _iDays)
	{
		// Today shifted by _iDays, as yyyyMMdd, the form the first-run key is stored in.
		return LocalDate.now().plusDays(_iDays).format(DateTimeFormatter.BASIC_ISO_DATE);
	}
}
