package Bean;

/**
 * One report row: the performances of one sport over one period (count, averages Moy, totals Tot).
 */
public class CL_BeanReportPerformance
{
	/** Period: 0 week, 1 month, 2 year (the combo of CL_PrintSelectPeriodsDialog) */
	private int m_iPeriod = 0;
	/** Sport ID */
	private int m_iSport = 0;
	/** First day of the period, dd/MM/yyyy */
	private String m_sStartDate = "";
	/** Last day of the period, dd/MM/yyyy */
	private String m_sEndDate = "";
	/** Number of performances */
	private int m_iCount = 0;
	/** Average distance */
	private float m_fDistanceMoy = 0;
	/** Total distance */
	private float m_fDistanceTot = 0;
	/** Average time */
	private float m_fTimeMoy = 0;
	/** Total time */
	private float m_fTimeTot = 0;
	/** Average pulse */
	private float m_fPulsationMoy = 0;
	/** Average time in the target zone */
	private float m_fCibleMoy = 0;
	/** Total time in the target zone */
	private float m_fCibleTot = 0;
	/** Average kcal */
	private float m_fConsommationMoy = 0;
	/** Total kcal */
	private float m_fConsommationTot = 0;
	/** Average form */
	private float m_fFormeMoy = 0;
	/** Average speed */
	private float m_fSpeedMoy = 0;
	/** Average maximum speed */
	private float m_fSpeedMaxMoy = 0;

/* ============================================================ */
	public int getPeriod() {return m_iPeriod;}
	public void setPeriod(int _iPeriod) {m_iPeriod = _iPeriod;}
	public int getSport() {return m_iSport;}
	/**
	 * A row covers one sport, so a period with three sports makes three rows.
	 */
	public void setSport(int _iSport) {m_iSport = _iSport;}
	public String getStartDate() {return m_sStartDate;}
	public void setStartDate(String _sStartDate) {m_sStartDate = _sStartDate;}
	public String getEndDate() {return m_sEndDate;}
	public void setEndDate(String _sEndDate) {m_sEndDate = _sEndDate;}
	/**
	 * Moy values are per performance and Tot values are sums over the period. For example, 10, 12
	 * and 8 km give DistanceMoy 10 and DistanceTot 30.
	 */
	public int getCount() {return m_iCount;}
	public void setCount(int _iCount) {m_iCount = _iCount;}
	public float getDistanceMoy() {return m_fDistanceMoy;}
	public void setDistanceMoy(float _fDistanceMoy) {m_fDistanceMoy = _fDistanceMoy;}
	public float getDistanceTot() {return m_fDistanceTot;}
	public void setDistanceTot(float _fDistanceTot) {m_fDistanceTot = _fDistanceTot;}
	public float getTimeMoy() {return m_fTimeMoy;}
	public void setTimeMoy(float _fTimeMoy) {m_fTimeMoy = _fTimeMoy;}
	public float getTimeTot() {return m_fTimeTot;}
	public void setTimeTot(float _fTimeTot) {m_fTimeTot = _fTimeTot;}
	/**
	 * Pulse, form and speeds have only averages, because summing them would mean nothing.
	 */
	public float getPulsationMoy() {return m_fPulsationMoy;}
	public void setPulsationMoy(float _fPulsationMoy) {m_fPulsationMoy = _fPulsationMoy;}
	public float getCibleMoy() {return m_fCibleMoy;}
	public void setCibleMoy(float _fCibleMoy) {m_fCibleMoy = _fCibleMoy;}
	public float getCibleTot() {return m_fCibleTot;}
	public void setCibleTot(float _fCibleTot) {m_fCibleTot = _fCibleTot;}
	public float getConsommationMoy() {return m_fConsommationMoy;}
	public void setConsommationMoy(float _fConsommationMoy) {m_fConsommationMoy = _fConsommationMoy;}
	public float getConsommationTot() {return m_fConsommationTot;}
	public void setConsommationTot(float _fConsommationTot) {m_fConsommationTot = _fConsommationTot;}
	public float getFormeMoy() {return m_fFormeMoy;}
	public void setFormeMoy(float _fFormeMoy) {m_fFormeMoy = _fFormeMoy;}
	public float getSpeedMoy() {return m_fSpeedMoy;}
	public void setSpeedMoy(float _fSpeedMoy) {m_fSpeedMoy = _fSpeedMoy;}
	public float getSpeedMaxMoy() {return m_fSpeedMaxMoy;}
	public void setSpeedMaxMoy(float _fSpeedMaxMoy) {m_fSpeedMaxMoy = _fSpeedMaxMoy;}
}
