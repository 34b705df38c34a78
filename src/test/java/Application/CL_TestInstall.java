package Application;

import Application.Model.CL_Parameters;
import Application.Model.CL_Users;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: a fresh copy of the shipped install folder as the program's install folder, the
 * program started behind its licence dialog, and the message panes it shows.
 */
public class CL_TestInstall
{
	/**
	 * Static, so one start per JVM; synchronized keeps two test classes from starting two
	 * programs.
	 */
	private static boolean m_bStarted = false;

/* ============================================================ */
	/**
	 * Copies install/ to a new temporary folder and makes it the program's install folder.
	 */
	public static File newInstall() throws Exception
	{
		Path dest = Files.createTempDirectory("perf");
		// Relative path: the tests must run from the project folder.
		Path src = new File("install").toPath();
		try (Stream<Path> s = Files.walk(src))
		{
			// Files.walk gives each folder before its contents, so folders are created before
			// their files. The first path is install itself, which maps onto dest.
			for (Path p : (Iterable<Path>) s::iterator)
				Files.copy(p, dest.resolve(src.relativize(p).toString()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
		// CL_Path.getDefault adds the separator this path lacks.
		CL_Application.DEFAULT_JAR = dest.toString();
		// EN, so the texts match translateByID(..., "EN") in the tests.
		CL_Application.m_sLang = "EN";
		CL_Application.m_bp = CL_Users.getDefaultUser();
		return dest.toFile();
	}

/* ============================================================ */
	/**
	 * Starts the program as its main does, on a fresh install copy that has had its first start
	 * and whose YEARS.XML stops at last year (a start in a new year), and opens the main window through the licence dialog's demo button (the trial).
	 * Started once for all the tests of a run.
	 */
	public static synchronized void startProgram() throws Exception
	{
		if (m_bStarted) return;
		// Set before the start, so a failed start is not retried.
		m_bStarted = true;
		File f = newInstall();
		CL_Parameters.set("FIRSTSTART", "false");
		// Last year only, so the start has to add the current year and select it.
		Files.writeString(new File(f, "XML/YEARS.XML").toPath(), "<YEARS><YEAR SELECTED=\"true\" YEAR=\"" + (java.time.LocalDate.now().getYear() - 1) + "\"/></YEARS>");
		new Thread(() -> CL_Application.main(new String[] {f.getPath()})).start();
		JButton btnDemo = null;
		while (btnDemo == null)
		{
			Thread.sleep(200);
			for (Window w : Window.getWindows())
				if (w instanceof Licence.CL_LicenceDialog && w.isVisible())
					btnDemo = (JButton) field(w, "m_btnDemo");
		}
		final JButton btn = btnDemo;
		// The click is made on the event thread, as a person's would be.
		SwingUtilities.invokeAndWait(btn::doClick);
		while (CL_Application.m_controller == null || !CL_Application.m_controller.isVisible())
			Thread.sleep(100);
		Thread.sleep(500);
	}

/* ============================================================ */
	/**
	 * Runs _r and answers the first message pane it shows with _iAnswer (e.g. JOptionPane.YES_OPTION);
	 * returns the pane's text, "" when none was shown.
	 */
	public static String answer(Runnable _r, int _iAnswer) throws Exception
	{
		// Arrays, because the watcher lambda can change only the contents of an effectively final
		// variable.
		final String[] sText = {""};
		final boolean[] bDone = {false};
		Thread watcher = new Thread(() -> {
			while (!bDone[0])
			{
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isVisible() && ((JDialog) w).getContentPane().getComponentCount() > 0
							&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
					{
						JOptionPane op = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
						// The pane resets its value when it is shown: it is answered after that
						try {Thread.sleep(300);} catch (InterruptedException e) {return;}
						sText[0] = op.getMessage() instanceof JLabel ? ((JLabel) op.getMessage()).getText() : String.valueOf(op.getMessage());
						// Setting the value on the event thread closes the dialog and becomes the
						// answer.
						SwingUtilities.invokeLater(() -> op.setValue(_iAnswer));
						return;
					}
				try {Thread.sleep(100);} catch (InterruptedException e) {return;}
			}
		});
		watcher.start();
		// If _r opens a modal pane on this thread, it blocks here until the watcher answers it.
		_r.run();
		// Leaves time for a pane that _r posts to the event thread after it returns.
		Thread.sleep(300);
		bDone[0] = true;
		watcher.join();
		return sText[0];
	}

/* ============================================================ */
	/**
	 * Runs _r and closes the first message pane it shows; returns the pane's text.
	 */
	public static String message(Runnable _r) throws Exception
	{
		return answer(_r, JOptionPane.OK_OPTION);
	}

/* ============================================================ */
	/**
	 * A private field of an object of the program (its widgets), for driving it as a person would.
	 */
	public static Object field(Object _o, String _sName) throws Exception
	{
		// getDeclaredField sees only one class, so superclasses are searched too; the field of the
		// nearest class wins.
		for (Class<?> c = _o.getClass(); c != null; c = c.getSuperclass())
			try
			{
				Field f = c.getDeclaredField(_sName);
				f.setAccessible(true);
				return f.get(_o);
			}
			catch (NoSuchFieldException e) {}
		throw new NoSuchFieldException(_sName);
	}
}
