package Application.Model;

import Bean.CL_BeanGraphic;

/**
 * XML/GRAPHICSALL3.XML: the new graphic table while an XMLNEW merge fills it.
 */
public class CL_Graphic3
{
/* ============================================================ */
	/**
	 * Stores the fields of the graphic _bg in the record of the same ID.
	 */
	public static void updateRecord(CL_BeanGraphic _bg)
	{
		// GRAPHICSALL3.XML must keep the same GRAPHIC layout as GRAPHICSALL.XML.
		CL_Graphic.update("GRAPHICSALL3.XML", _bg);
	}
}
