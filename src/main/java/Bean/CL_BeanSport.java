package Bean;

/**
 * A sport: a record of XML/CATEGORIES.XML, with the colour (R, G, B) it is drawn in.
 */
public class CL_BeanSport
{
	private int m_iID = 0;
	private String m_sText = "";
	private int m_iR = 0;
	private int m_iG = 0;
	private int m_iB = 0;
	private String m_sLabel = "";

/* ============================================================ */
	public CL_BeanSport()
	{
	}

/* ============================================================ */
	public CL_BeanSport(int _iID, String _sText, int _iR, int _iG, int _iB, String _sLabel)
	{
		m_iID = _iID;
		m_sText = _sText;
		m_iR = _iR;
		m_iG = _iG;
		m_iB = _iB;
		m_sLabel = _sLabel;
	}

/* ============================================================ */
	public int getID() {return m_iID;}
	public void setID(int _iID) {m_iID = _iID;}
	/** Short name of the sport, shown in the combos and on the calendar. */
	public String getText() {return m_sText;}
	public void setText(String _sText) {m_sText = _sText;}
	/**
	 * CL_Day passes R, G and B to new Color(r, g, b), which throws IllegalArgumentException for
	 * values outside 0-255.
	 */
	public int getR() {return m_iR;}
	public void setR(int _iR) {m_iR = _iR;}
	public int getG() {return m_iG;}
	public void setG(int _iG) {m_iG = _iG;}
	public int getB() {return m_iB;}
	public void setB(int _iB) {m_iB = _iB;}
	/** Longer wording of the sport. */
	public String getLabel() {return m_sLabel;}
	public void setLabel(String _sLabel) {m_sLabel = _sLabel;}
}
