/*
 * Holds one performance as given, with no checks or derived values. Only the ID, date, time, sport
 * and comment have setters; the other values can only be set through the full constructor.
 */
package Bean;

/**
 * A performance: a record of XML/PERF_<tri>.XML.
 */
public class CL_BeanPerformance
{
	private int m_iID = 0;
	/** dd/MM/yyyy */
	private String m_sDate = "";
	/** HH:mm */
	private String m_sHour = "";
	/**
	 * The distance has no unit of its own; CL_Day prints it with the DISTANCEUNIT parameter.
	 */
	private float m_fDistance = 0;
	/** Duration in seconds */
	private float m_fTime = 0;
	/** Average heart rate, per minute */
	private int m_iPulsation = 0;
	/** Time in the target heart zone, in seconds */
	private float m_fCible = 0;
	/** Consumption in kcal */
	private int m_iConsommation = 0;
	/** Form, 1 to 5 (5 = top) */
	private int m_iForme = 0;
	/**
	 * Speeds are stored as given, not derived from distance and time; CL_Day prints them with the
	 * SPEEDUNIT parameter.
	 */
	private float m_fSpeed = 0;
	private float m_fSpeedMax = 0;
	/** Sport ID */
	private int m_iSport = 0;
	private String m_sComment = "";

/* ============================================================ */
	public CL_BeanPerformance()
	{
	}

/* ============================================================ */
	public CL_BeanPerformance(int _iID, String _sDate, String _sHour, float _fDistance, float _fTime, int _iPulsation, float _fCible,
			int _iConsommation, int _iForme, float _fSpeed, float _fSpeedMax, int _iSport, String _sComment)
	{
		// No field is validated: form is not held to 1 to 5, and the date and hour strings are
		// kept in whatever format the caller passes.
		m_iID = _iID;
		m_sDate = _sDate;
		m_sHour = _sHour;
		m_fDistance = _fDistance;
		m_fTime = _fTime;
		m_iPulsation = _iPulsation;
		m_fCible = _fCible;
		m_iConsommation = _iConsommation;
		m_iForme = _iForme;
		m_fSpeed = _fSpeed;
		m_fSpeedMax = _fSpeedMax;
		m_iSport = _iSport;
		m_sComment = _sComment;
	}

/* ============================================================ */
	public int getID() {return m_iID;}
	public void setID(int _iID) {m_iID = _iID;}
	public String getDate() {return m_sDate;}
	public void setDate(String _sDate) {m_sDate = _sDate;}
	public String getHour() {return m_sHour;}
	public float getDistance() {return m_fDistance;}
	/**
	 * CL_Day shows the time and the target-zone time through CL_Fcts.floatTohhmmss.
	 */
	public float getTime() {return m_fTime;}
	public void setTime(float _fTime) {m_fTime = _fTime;}
	public int getPulsation() {return m_iPulsation;}
	public float getCible() {return m_fCible;}
	public int getConsommation() {return m_iConsommation;}
	public int getForme() {return m_iForme;}
	public float getSpeed() {return m_fSpeed;}
	public float getSpeedMax() {return m_fSpeedMax;}
	public int getSport() {return m_iSport;}
	public void setSport(int _iSport) {m_iSport = _iSport;}
	public String getComment() {return m_sComment;}
	public void setComment(String _sComment) {m_sComment = _sComment;}
}
