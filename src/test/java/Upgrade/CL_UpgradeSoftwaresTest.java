package Upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Help > New version: the version file downloaded (from a server of this machine) and compared
 * with the program's version.
 */
public class CL_UpgradeSoftwaresTest
{
	@Test
	public void versionFileDownloadedAndCompared() throws Exception
	{
		// Port 0 lets the system choose a free port, read back below to build the address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/UPGRADE/perf.txt", x -> {
			byte[] b = "2026.1.0\n".getBytes();
			// The length is given, so the body is sent with a fixed length.
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		server.start();
		File f = File.createTempFile("perf", ".txt");
		String sUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/UPGRADE/perf.txt";
		try
		{
			assertTrue(CL_HTTPGetFile.getFile(sUrl, f.getPath()));
			assertTrue(CL_UpgradeSoftwares.versionIsHigher(f.getPath(), "2026.0.0"));
			// The version read is kept in VERSIONUPGRADE for the message offering it.
			assertEquals("2026.1.0", CL_UpgradeSoftwares.VERSIONUPGRADE);
			// Up to date (message 240): the same or a higher version installed, compared part by part
			assertFalse(CL_UpgradeSoftwares.versionIsHigher(f.getPath(), "2026.1.0"));
			// The second part 10 is above 1, so nothing newer is offered.
			assertFalse(CL_UpgradeSoftwares.versionIsHigher(f.getPath(), "2026.10.0"));
			// A missing file on the server, or no version file: nothing to offer
			assertFalse(CL_HTTPGetFile.getFile(sUrl.replace("UPGRADE", "NONE"), f.getPath() + "x"));
			// A failed download leaves no file.
			assertFalse(new File(f.getPath() + "x").exists());
			assertFalse(CL_UpgradeSoftwares.versionIsHigher(f.getPath() + "x", "2026.0.0"));
		}
		finally
		{
			// Runs even when an assertion fails: the server stops at once and the temporary file
			// goes.
			server.stop(0);
			Files.delete(f.toPath());
		}
	}
}
