/*
 * Stand-in for the publisher's licence server, which can't be had. It contacts no network and
 * always refuses: an installation or an uninstallation is answered "blocked" (9999).
 */
package IP;

/**
 * Installations of a licence, as answered by the licence server.
 */
public class CL_IP
{
	/** Answer of the server: blocked. */
	private final static int BLOCKED = 9999;

/* ============================================================ */
	/** Asks to install the licence: always answered blocked (see getCount). */
	public static void install(String _sName, String _sLicence)
	{
	}

/* ============================================================ */
	/** Asks to uninstall the licence: always answered blocked (9999). */
	public static int uninstall(String _sName, String _sLicence)
	{
		return BLOCKED;
	}

/* ============================================================ */
	/** Installations counted by the last answer: always 9999, blocked. */
	public static int getCount()
	{
		return BLOCKED;
	}

/* ============================================================ */
	/** Installations allowed by the last answer: always 0. */
	public static int getMax()
	{
		return 0;
	}
}
