package Licence;

import IP.CL_IP2;

import Constants.CL_Constants;

/**
 * Registered user, kept in the user preferences (node "Perf"): the name under NAMEKEY and the
 * licence code under LICENCEKEY.
 */
public class CL_RegistryUser implements CL_Constants
{
	/** True once verifyKEYS has found a licence accepted by the licence server. */
	public static boolean isLicenceOK = false;

/* ============================================================ */
	/** Registered name, "" when none. */
	public static String getName()
	{
		return CL_Registry.getNode().get(NAMEKEY, "");
	}

/* ============================================================ */
	/** Registered licence code, "" when none. */
	public static String getLicence()
	{
		return CL_Registry.getNode().get(LICENCEKEY, "");
	}

/* ============================================================ */
	/** Records the name and the licence code. */
	public static void insertKEYS(String _sName, String _sLicence)
	{
		// Both are written together; verifyKEYS needs the pair.
		CL_Registry.getNode().put(NAMEKEY, _sName);
		CL_Registry.getNode().put(LICENCEKEY, _sLicence);
	}

/* ============================================================ */
	/** Forgets the name and the licence code. */
	public static void resetKEYS()
	{
		CL_Registry.getNode().remove(NAMEKEY);
		CL_Registry.getNode().remove(LICENCEKEY);
		// Cleared at once, so a forgotten licence is no longer counted as accepted.
		isLicenceOK = false;
	}

/* ============================================================ */
	/**
	 * True (and isLicenceOK set) when a name and a licence of the right form are recorded and the
	 * licence server accepts them.
	 */
	public static boolean verifyKEYS()
	{
		// Cleared first: a wrong form or a refusal by the server leaves it false.
		isLicenceOK = false;
		// The server is only asked when the recorded pair has the right form; a null parent is
		// allowed.
		if (CL_Licence.controlLicence(null, getName(), getLicence()))
		{
			CL_IP2.verify(getName(), getLicence());
			isLicenceOK = CL_IP2.isOK();
		}
		return isLicenceOK;
	}
}
