package Application.Model;

import Bean.CL_BeanUser;

/**
 * XML/PERSONNES3.XML: the new person table while an XMLNEW merge fills it. Records keep their IDs.
 */
public class CL_Users3
{
/* ============================================================ */
	/**
	 * Appends the person _bp, with its own ID.
	 */
	public static void addRecord(CL_BeanUser _bp)
	{
		// The person goes to PERSONNES3.XML through the same code as the person table. Only the
		// file name differs.
		CL_Users.add("PERSONNES3.XML", _bp);
	}

/* ============================================================ */
	/**
	 * Stores the fields of the person _bp in the record of the same ID.
	 */
	public static void updateRecord(CL_BeanUser _bp)
	{
		// The record is found by the ID of _bp in PERSONNES3.XML. PERSONNES.XML is left as it is.
		CL_Users.update("PERSONNES3.XML", _bp);
	}
}
