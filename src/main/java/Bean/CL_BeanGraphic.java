package Bean;

/**
 * A graphic: a record of XML/GRAPHICSALL.XML. It draws up to four performance curves (a person,
 * a sport and an activity code each) and up to four measurement curves (a person and a zone code each).
 */
public class CL_BeanGraphic
{
	/**
	 * Fields start as "" or 0 until they are filled from the record.
	 */
	private int m_iID = 0;
	private String m_sTitle = "";
	private String m_sUser1 = "";
	private String m_sUser2 = "";
	private String m_sUser3 = "";
	private String m_sUser4 = "";
	private int m_iSport1 = 0;
	private int m_iSport2 = 0;
	private int m_iSport3 = 0;
	private int m_iSport4 = 0;
	private int m_iActivity1 = 0;
	private int m_iActivity2 = 0;
	private int m_iActivity3 = 0;
	private int m_iActivity4 = 0;
	private String m_sUserMeasurement1 = "";
	private String m_sUserMeasurement2 = "";
	private String m_sUserMeasurement3 = "";
	private String m_sUserMeasurement4 = "";
	private int m_iZone1 = 0;
	private int m_iZone2 = 0;
	private int m_iZone3 = 0;
	private int m_iZone4 = 0;

/* ============================================================ */
	public int getID() {return m_iID;}
	public void setID(int _iID) {m_iID = _iID;}
	public String getTitle() {return m_sTitle;}
	public void setTitle(String _sTitle) {m_sTitle = _sTitle;}
	/** Tri of the person of performance curve 1, "---" for no curve. */
	public String getUser1() {return m_sUser1;}
	public void setUser1(String _sUser1) {m_sUser1 = _sUser1;}
	/**
	 * Curves 2 to 4 follow the rules given for curve 1.
	 */
	public String getUser2() {return m_sUser2;}
	public void setUser2(String _sUser2) {m_sUser2 = _sUser2;}
	public String getUser3() {return m_sUser3;}
	public void setUser3(String _sUser3) {m_sUser3 = _sUser3;}
	public String getUser4() {return m_sUser4;}
	public void setUser4(String _sUser4) {m_sUser4 = _sUser4;}
	/** Sport ID of performance curve 1, 0 for none. */
	public int getSport1() {return m_iSport1;}
	public void setSport1(int _iSport1) {m_iSport1 = _iSport1;}
	/**
	 * Same rule as Sport1.
	 */
	public int getSport2() {return m_iSport2;}
	public void setSport2(int _iSport2) {m_iSport2 = _iSport2;}
	public int getSport3() {return m_iSport3;}
	public void setSport3(int _iSport3) {m_iSport3 = _iSport3;}
	public int getSport4() {return m_iSport4;}
	public void setSport4(int _iSport4) {m_iSport4 = _iSport4;}
	/** What performance curve 1 plots: CL_Constants.DISTANCE .. SPEEDMAX. */
	public int getActivity1() {return m_iActivity1;}
	public void setActivity1(int _iActivity1) {m_iActivity1 = _iActivity1;}
	/**
	 * Same rule as Activity1. The value is read together with Sport and User of the same number.
	 */
	public int getActivity2() {return m_iActivity2;}
	public void setActivity2(int _iActivity2) {m_iActivity2 = _iActivity2;}
	public int getActivity3() {return m_iActivity3;}
	public void setActivity3(int _iActivity3) {m_iActivity3 = _iActivity3;}
	public int getActivity4() {return m_iActivity4;}
	public void setActivity4(int _iActivity4) {m_iActivity4 = _iActivity4;}
	/** Tri of the person of measurement curve 1, "---" for no curve. */
	public String getUserMeasurement1() {return m_sUserMeasurement1;}
	public void setUserMeasurement1(String _sUserMeasurement1) {m_sUserMeasurement1 = _sUserMeasurement1;}
	/**
	 * Same rule as UserMeasurement1.
	 */
	public String getUserMeasurement2() {return m_sUserMeasurement2;}
	public void setUserMeasurement2(String _sUserMeasurement2) {m_sUserMeasurement2 = _sUserMeasurement2;}
	public String getUserMeasurement3() {return m_sUserMeasurement3;}
	public void setUserMeasurement3(String _sUserMeasurement3) {m_sUserMeasurement3 = _sUserMeasurement3;}
	public String getUserMeasurement4() {return m_sUserMeasurement4;}
	public void setUserMeasurement4(String _sUserMeasurement4) {m_sUserMeasurement4 = _sUserMeasurement4;}
	/** What measurement curve 1 plots: CL_Constants.IMC .. WEIGHT. */
	public int getZone1() {return m_iZone1;}
	public void setZone1(int _iZone1) {m_iZone1 = _iZone1;}
	/**
	 * Same rule as Zone1. The value is read together with UserMeasurement of the same number.
	 */
	public int getZone2() {return m_iZone2;}
	public void setZone2(int _iZone2) {m_iZone2 = _iZone2;}
	public int getZone3() {return m_iZone3;}
	public void setZone3(int _iZone3) {m_iZone3 = _iZone3;}
	public int getZone4() {return m_iZone4;}
	public void setZone4(int _iZone4) {m_iZone4 = _iZone4;}
}
