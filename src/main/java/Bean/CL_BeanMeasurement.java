/*
 * Holds one body measurement with no checks and no derived values. The full constructor sets every
 * field at once; the empty one leaves numbers at 0 and strings empty until the setters fill them.
 */
package Bean;

/**
 * A body measurement: a record of XML/MEAS_<tri>.XML.
 */
public class CL_BeanMeasurement
{
	private int m_iID = 0;
	/** 0 none, 1..3 the moment of the day (translations 267-269) */
	private int m_iMoment = 0;
	/** dd/MM/yyyy */
	private String m_sDate = "";
	/**
	 * CL_Day draws a day's measurement only when its weight is above 0, so a weight of 0 reads as
	 * no measurement.
	 */
	private float m_fWeight = 0;
	/** Height */
	private float m_fTaille = 0;
	/** Waist */
	private float m_fTourTaille = 0;
	/** Body mass index */
	private float m_fImc = 0;
	/** Fat, % */
	private float m_fTgc = 0;
	/** Water, % */
	private float m_fH2O = 0;
	/** Muscles, % */
	private float m_fMuscles = 0;
	private String m_sComment = "";

/* ============================================================ */
	public CL_BeanMeasurement()
	{
	}

/* ============================================================ */
	public CL_BeanMeasurement(int _iID, int _iMoment, String _sDate, float _fWeight, float _fTaille, float _fTourTaille,
			float _fImc, float _fTgc, float _fH2O, float _fMuscles, String _sComment)
	{
		// Values are stored as given. The date's format and the ranges of the moment and the
		// percentages are not checked here.
		m_iID = _iID;
		m_iMoment = _iMoment;
		m_sDate = _sDate;
		m_fWeight = _fWeight;
		m_fTaille = _fTaille;
		m_fTourTaille = _fTourTaille;
		m_fImc = _fImc;
		m_fTgc = _fTgc;
		m_fH2O = _fH2O;
		m_fMuscles = _fMuscles;
		m_sComment = _sComment;
	}

/* ============================================================ */
	public int getID() {return m_iID;}
	public void setID(int _iID) {m_iID = _iID;}
	/**
	 * Moment 0 means none; CL_Day looks up the text of moments 1 to 3 as translations 267 to 269.
	 */
	public int getMoment() {return m_iMoment;}
	public void setMoment(int _iMoment) {m_iMoment = _iMoment;}
	public String getDate() {return m_sDate;}
	public void setDate(String _sDate) {m_sDate = _sDate;}
	public float getWeight() {return m_fWeight;}
	public void setWeight(float _fWeight) {m_fWeight = _fWeight;}
	public float getTaille() {return m_fTaille;}
	public void setTaille(float _fTaille) {m_fTaille = _fTaille;}
	public float getTourTaille() {return m_fTourTaille;}
	public void setTourTaille(float _fTourTaille) {m_fTourTaille = _fTourTaille;}
	/**
	 * The body mass index is stored as given, not computed here from weight and height.
	 */
	public float getImc() {return m_fImc;}
	public void setImc(float _fImc) {m_fImc = _fImc;}
	public float getTgc() {return m_fTgc;}
	public void setTgc(float _fTgc) {m_fTgc = _fTgc;}
	public float getH2O() {return m_fH2O;}
	public void setH2O(float _fH2O) {m_fH2O = _fH2O;}
	public float getMuscles() {return m_fMuscles;}
	public void setMuscles(float _fMuscles) {m_fMuscles = _fMuscles;}
	public String getComment() {return m_sComment;}
	public void setComment(String _sComment) {m_sComment = _sComment;}
}
