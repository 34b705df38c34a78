package Application.Model;

/**
 * XML/PARAMETERS3.XML: the new parameter table while an XMLNEW merge fills it.
 */
public class CL_Parameters3
{
/* ============================================================ */
	/**
	 * Stores the value of a parameter in XML/PARAMETERS3.XML.
	 */
	public static void updateRecord(String _sName, String _sValue)
	{
		// Same add-if-missing rule as XML/PARAMETERS.XML.
		CL_Parameters.update("PARAMETERS3.XML", _sName, _sValue);
	}
}
