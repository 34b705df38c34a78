package Upgrade;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Version offered by the upgrade server. The version file (downloaded to
 * CL_Constants.PATH_UPGRADE) holds the version, such as "2026.1.0", on its first line.
 */
public class CL_UpgradeSoftwares
{
	/** Version read from the last version file. */
	public static String VERSIONUPGRADE = "";

/* ============================================================ */
	/**
	 * Reads the version of the file into VERSIONUPGRADE; true when it is higher than the given
	 * version (numbers compared part by part), false when the file can't be read.
	 */
	public static boolean versionIsHigher(String _sPath, String _sVersion)
	{
		try
		{
			List<String> al = Files.readAllLines(Paths.get(_sPath), StandardCharsets.UTF_8);
			// VERSIONUPGRADE is set before the comparison, even when the comparison then fails. An
			// empty file gives "", whose part cannot be parsed, so the result is false.
			VERSIONUPGRADE = al.isEmpty() ? "" : al.get(0).trim();
			String[] sNew = VERSIONUPGRADE.split("\\.");
			String[] sOld = _sVersion.split("\\.");
			for (int i = 0; i < Math.max(sNew.length, sOld.length); i++)
			{
				// Missing parts count as 0, so "2026.1" equals "2026.1.0". A part that is not a
				// number throws, and the result is false.
				int iNew = i < sNew.length ? Integer.parseInt(sNew[i]) : 0;
				int iOld = i < sOld.length ? Integer.parseInt(sOld[i]) : 0;
				if (iNew != iOld)
					return iNew > iOld;
			}
			// Equal versions are not higher. For example, "2026.1.1" against "2026.1.0" is true at
			// the third part, while "2026.1.0" against itself is false.
			return false;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
