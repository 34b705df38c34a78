/*
 * Stand-in for the publisher's licence server, which can't be had. It contacts no network and
 * always refuses: a verified licence is answered "not OK".
 */
package IP;

/**
 * Verification of a recorded licence by the licence server.
 */
public class CL_IP2
{
/* ============================================================ */
	/** Asks the server about the licence: always answered not OK. */
	public static void verify(String _sName, String _sLicence)
	{
	}

/* ============================================================ */
	/** The server could not be reached: never, the answer is always given. */
	public static boolean isNotConnected()
	{
		return false;
	}

/* ============================================================ */
	/** The licence has expired: never said. */
	public static boolean isExpired()
	{
		return false;
	}

/* ============================================================ */
	/** This version of the program is no longer accepted: never said. */
	public static boolean isDeprecated()
	{
		return false;
	}

/* ============================================================ */
	/** The licence is refused: always. */
	public static boolean isNotOK()
	{
		return true;
	}

/* ============================================================ */
	/** The licence is accepted: never. */
	public static boolean isOK()
	{
		return false;
	}
}
