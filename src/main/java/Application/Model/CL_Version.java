package Application.Model;

import Util.CL_File;
import Util.CL_Path;

import java.io.File;

/**
 * The version of the data files: XML/VERSION.XML, one record <VERSION NUMBER="..."/>.
 */
public class CL_Version
{
/* ============================================================ */
	/**
	 * Copies the table to XML/VERSION.BAK.
	 */
	public static void makeBak()
	{
		// Both paths hang off CL_Path.getDefault(), so the backup sits beside the table in XML/.
		CL_File.copy(new File(CL_Path.getDefault() + "XML/VERSION.XML"), new File(CL_Path.getDefault() + "XML/VERSION.BAK"));
	}
}
