package Licence;

import java.awt.Component;

/**
 * Form of a licence, checked before asking the licence server; the form alone accepts nothing.
 */
public class CL_Licence
{
/* ============================================================ */
	/**
	 * True when the name has the form "PF" + ("SI" or "EN" or a number of installations) + "-"
	 * + text, and the code is one word. Shows nothing: the caller (_parent may be null) tells
	 * the user.
	 */
	public static boolean controlLicence(Component _parent, String _sName, String _sLicence)
	{
		// Both patterns must match the whole text: "PF12-Club" passes, "PFEN-" (no text after the
		// dash) and an empty code fail.
		return _sName.matches("PF(SI|EN|[0-9]+)-.+") && _sLicence.matches("\\S+");
	}
}
