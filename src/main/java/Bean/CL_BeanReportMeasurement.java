package Bean;

/**
 * One report row: the measurements over one period (count and averages Moy).
 */
public class CL_BeanReportMeasurement
{
	/** Period: 0 week, 1 month, 2 year (the combo of CL_PrintSelectPeriodsDialog) */
	private int m_iPeriod = 0;
	/** First day of the period, dd/MM/yyyy */
	private String m_sStartDate = "";
	/** Last day of the period, dd/MM/yyyy */
	private String m_sEndDate = "";
	/** Number of measurements */
	private int m_iCount = 0;
	/** Average BMI */
	private float m_fImcMoy = 0;
	/** Average body fat % */
	private float m_fTgcMoy = 0;
	/** Average water % */
	private float m_fH2OMoy = 0;
	/** Average muscles % */
	private float m_fMusclesMoy = 0;
	/** Average height */
	private float m_fTailleMoy = 0;
	/** Average waist */
	private float m_fTourTailleMoy = 0;
	/** Average weight */
	private float m_fWeightMoy = 0;

/* ============================================================ */
	public int getPeriod() {return m_iPeriod;}
	/**
	 * The period code also decides how far apart StartDate and EndDate are.
	 */
	public void setPeriod(int _iPeriod) {m_iPeriod = _iPeriod;}
	public String getStartDate() {return m_sStartDate;}
	public void setStartDate(String _sStartDate) {m_sStartDate = _sStartDate;}
	public String getEndDate() {return m_sEndDate;}
	public void setEndDate(String _sEndDate) {m_sEndDate = _sEndDate;}
	/**
	 * A row with a count of 0 keeps every average at 0 unless one is set.
	 */
	public int getCount() {return m_iCount;}
	public void setCount(int _iCount) {m_iCount = _iCount;}
	public float getImcMoy() {return m_fImcMoy;}
	public void setImcMoy(float _fImcMoy) {m_fImcMoy = _fImcMoy;}
	public float getTgcMoy() {return m_fTgcMoy;}
	public void setTgcMoy(float _fTgcMoy) {m_fTgcMoy = _fTgcMoy;}
	public float getH2OMoy() {return m_fH2OMoy;}
	public void setH2OMoy(float _fH2OMoy) {m_fH2OMoy = _fH2OMoy;}
	public float getMusclesMoy() {return m_fMusclesMoy;}
	public void setMusclesMoy(float _fMusclesMoy) {m_fMusclesMoy = _fMusclesMoy;}
	public float getTailleMoy() {return m_fTailleMoy;}
	public void setTailleMoy(float _fTailleMoy) {m_fTailleMoy = _fTailleMoy;}
	public float getTourTailleMoy() {return m_fTourTailleMoy;}
	public void setTourTailleMoy(float _fTourTailleMoy) {m_fTourTailleMoy = _fTourTailleMoy;}
	public float getWeightMoy() {return m_fWeightMoy;}
	public void setWeightMoy(float _fWeightMoy) {m_fWeightMoy = _fWeightMoy;}
}
