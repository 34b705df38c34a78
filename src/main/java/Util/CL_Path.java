package Util;

import java.io.File;

import Application.CL_Application;

/**
 * Install folder of the program.
 */
public class CL_Path
{
/* ============================================================ */
	/**
	 * Install folder (CL_Application.DEFAULT_JAR), always ending with a file separator.
	 */
	public static String getDefault()
	{
		String s = CL_Application.DEFAULT_JAR;
		// The separator lets callers append file names: "C:\perf" becomes "C:\perf\".
		return s.endsWith(File.separator) ? s : s + File.separator;
	}
}
