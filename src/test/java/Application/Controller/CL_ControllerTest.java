/*
 * Tests three main-window actions, each reached by reflection from the started program's
 * controller. The IA test builds a one-class jar in a temporary folder and points both IA
 * parameters at it. It fires the IA action and polls until the new JVM writes its file, then
 * answers the Init IA question first No and then Yes. The close test sets the window's bounds,
 * zeroes the four geometry keys, blocks System.exit with a security manager and checks that the
 * keys now hold the bounds.
 */
package Application.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import Application.CL_Application;
import Application.CL_TestInstall;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Main window actions: IA starts the chosen jar in its own JVM, Init IA forgets the jars, and
 * File > close keeps the window's geometry.
 */
public class CL_ControllerTest
{
	/**
	 * The program is started once for the class, so both tests work on the same controller and
	 * parameter table.
	 */
	@BeforeClass
	public static void start() throws Exception
	{
		CL_TestInstall.startProgram();
	}

/* ============================================================ */
	/**
	 * The jar of the test writes ia.txt in the folder it is given, which the controller passes as
	 * the jar's own folder.
	 */
	@Test(timeout = 60000)
	public void iaStartsTheChosenJarAndInitIAForgetsIt() throws Exception
	{
		File dir = Files.createTempDirectory("ia").toFile();
		File jar = new File(dir, "iaassistant.jar");
		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		mf.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Ia.class.getName());
		// This is the resource name of the nested class:
		// Application.Controller.CL_ControllerTest$Ia becomes
		// Application/Controller/CL_ControllerTest$Ia.class. Ia uses only JDK classes, so this
		// single entry is all the jar holds.
		String sClass = Ia.class.getName().replace('.', '/') + ".class";
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), mf);
				InputStream in = Ia.class.getClassLoader().getResourceAsStream(sClass))
		{
			out.putNextEntry(new JarEntry(sClass));
			in.transferTo(out);
		}
		// Both paths name the same jar, so Init IA has two set values to clear.
		CL_Parameters.set("PATH_IAASSISTANT", jar.getPath());
		CL_Parameters.set("PATH_IAVISIO", jar.getPath());
		action("m_actIAAssistant").actionPerformed(null);
		// Polls until the started JVM has written its file; the 60 s timeout ends the test if it
		// never does.
		while (!new File(dir, "ia.txt").exists())
			Thread.sleep(200);

		// Answering No leaves the paths as they are; the value that answer returns is compared
		// with text 326.
		assertEquals(CL_Translations.translateByID(326, "EN"), CL_TestInstall.answer(() -> action("m_actInitIA").actionPerformed(null), JOptionPane.NO_OPTION));
		assertEquals(jar.getPath(), CL_Parameters.get("PATH_IAASSISTANT"));
		CL_TestInstall.answer(() -> action("m_actInitIA").actionPerformed(null), JOptionPane.YES_OPTION);
		assertEquals("", CL_Parameters.get("PATH_IAASSISTANT"));
		assertEquals("", CL_Parameters.get("PATH_IAVISIO"));
	}

/* ============================================================ */
	@Test
	public void closeSavesTheWindowGeometry() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> CL_Application.m_controller.setBounds(30, 40, 900, 700));
		// Lets the move and resize events be handled before the keys are set to 0, so the values
		// read at the end can only come from close.
		Thread.sleep(500);
		String[] sKeys = {"APPX", "APPY", "APPWIDTH", "APPHEIGHT"};
		for (String s : sKeys)
			CL_Parameters.set(s, "0");
		try
		{
			// checkPermission allows everything, so the test can later set the manager back to
			// null. checkExit turns the action's System.exit into a SecurityException that is
			// caught below. JVMs that refuse setSecurityManager throw
			// UnsupportedOperationException, and the test is then skipped.
			System.setSecurityManager(new SecurityManager() {
				@Override public void checkPermission(Permission _p) {}
				@Override public void checkExit(int _iStatus) {throw new SecurityException("exit");}
			});
		}
		catch (UnsupportedOperationException e)
		{
			Assume.assumeTrue("System.exit can't be stopped on this JVM", false);
		}
		try
		{
			action("m_actClose").actionPerformed(null);
			fail("File > close didn't exit");
		}
		catch (SecurityException e) {}
		finally
		{
			// Removed in finally, so later tests run without the manager even if the action did
			// not exit.
			System.setSecurityManager(null);
		}
		assertEquals("30", CL_Parameters.get("APPX"));
		assertEquals("40", CL_Parameters.get("APPY"));
		assertEquals("900", CL_Parameters.get("APPWIDTH"));
		assertEquals("700", CL_Parameters.get("APPHEIGHT"));
	}

/* ============================================================ */
	private static Action action(String _sName)
	{
		// Checked reflection errors are wrapped, so action can be called inside lambdas.
		try {return (Action) CL_TestInstall.field(CL_Application.m_controller, _sName);}
		catch (Exception e) {throw new RuntimeException(e);}
	}

	/** Main of the IA jar made by the test: writes ia.txt in the folder given as argument. */
	public static class Ia
	{
		public static void main(String[] _args) throws Exception
		{
			// _args[0] is the folder the controller passes when it starts the jar.
			Files.writeString(new File(_args[0], "ia.txt").toPath(), "started");
		}
	}
}
