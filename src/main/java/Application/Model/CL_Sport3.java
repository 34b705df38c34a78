package Application.Model;

import Bean.CL_BeanSport;

/**
 * XML/CATEGORIES3.XML: the new sport table while an XMLNEW merge fills it. Records keep their IDs.
 */
public class CL_Sport3
{
/* ============================================================ */
	/**
	 * Appends the sport _bs, with its own ID.
	 */
	public static void addRecord(CL_BeanSport _bs)
	{
		// This goes through CL_Sport.add, so the bean's ID is kept and duplicates aren't checked.
		CL_Sport.add("CATEGORIES3.XML", _bs);
	}
}
