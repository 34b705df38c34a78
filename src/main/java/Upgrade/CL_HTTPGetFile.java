package Upgrade;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Downloads a file without showing anything.
 */
public class CL_HTTPGetFile
{
/* ============================================================ */
	/**
	 * Downloads the address to the local file; false when it fails.
	 */
	public static boolean getFile(String _sAddress, String _sLocalFileName)
	{
		// Try-with-resources closes both streams even on failure. An existing local file is
		// overwritten, and a failure part-way leaves what was already written.
		try (InputStream in = new URL(_sAddress).openStream(); OutputStream out = Files.newOutputStream(Paths.get(_sLocalFileName)))
		{
			in.transferTo(out);
			return true;
		}
		catch (Exception e)
		{
			// Any exception, including a malformed address, gives false.
			return false;
		}
	}
}
