package Bean;

/**
 * A person: a record of XML/PERSONNES.XML. Dates are dd/MM/yyyy.
 */
public class CL_BeanUser
{
	private int m_iID = 0;
	private String m_sName = "";
	/**
	 * Tri names the person's files, so changing it leaves the old PERF_ and MEAS_ files behind
	 * under the old name.
	 */
	private String m_sTri = "";
	private String m_sDateNaissance = "";
	private boolean m_bIsSelected = false;
	/**
	 * A new person defaults to a man.
	 */
	private boolean m_bIsMan = true;
	/**
	 * Height is kept as the typed text, not a number.
	 */
	private String m_sTaille = "";
	private int m_iMoment = 0;
	/**
	 * Both flags start false.
	 */
	private boolean m_bIsPerfChanged = false;
	private boolean m_bIsMeasChanged = false;

/* ============================================================ */
	public CL_BeanUser()
	{
	}

/* ============================================================ */
	public CL_BeanUser(int _iID, String _sName, String _sTri, String _sDateNaissance, boolean _bIsSelected, boolean _bIsMan,
			String _sTaille, int _iMoment, boolean _bIsPerfChanged, boolean _bIsMeasChanged)
	{
		// The arguments follow the field order, and two booleans are adjacent three times, so a
		// swap compiles.
		m_iID = _iID;
		m_sName = _sName;
		m_sTri = _sTri;
		m_sDateNaissance = _sDateNaissance;
		m_bIsSelected = _bIsSelected;
		m_bIsMan = _bIsMan;
		m_sTaille = _sTaille;
		m_iMoment = _iMoment;
		m_bIsPerfChanged = _bIsPerfChanged;
		m_bIsMeasChanged = _bIsMeasChanged;
	}

/* ============================================================ */
	public int getID() {return m_iID;}
	public void setID(int _iID) {m_iID = _iID;}
	public String getName() {return m_sName;}
	public void setName(String _sName) {m_sName = _sName;}
	/** Three characters naming the person's own files (PERF_tri.XML ...). */
	public String getTri() {return m_sTri;}
	public void setTri(String _sTri) {m_sTri = _sTri;}
	public String getDateNaissance() {return m_sDateNaissance;}
	public void setDateNaissance(String _sDateNaissance) {m_sDateNaissance = _sDateNaissance;}
	/** True for the default person, the one the program opens with. */
	public boolean getIsSelected() {return m_bIsSelected;}
	public void setIsSelected(boolean _bIsSelected) {m_bIsSelected = _bIsSelected;}
	public boolean getIsMan() {return m_bIsMan;}
	public void setIsMan(boolean _bIsMan) {m_bIsMan = _bIsMan;}
	/** Height, as last typed in the measurement dialog. */
	public String getTaille() {return m_sTaille;}
	public void setTaille(String _sTaille) {m_sTaille = _sTaille;}
	/** Moment of the day last chosen in the measurement dialog (combo index). */
	public int getMoment() {return m_iMoment;}
	public void setMoment(int _iMoment) {m_iMoment = _iMoment;}
	/** True when performances changed since the statistics were last computed. */
	public boolean getIsPerfChanged() {return m_bIsPerfChanged;}
	public void setIsPerfChanged(boolean _bIsPerfChanged) {m_bIsPerfChanged = _bIsPerfChanged;}
	/** True when measurements changed since the statistics were last computed. */
	public boolean getIsMeasChanged() {return m_bIsMeasChanged;}
	public void setIsMeasChanged(boolean _bIsMeasChanged) {m_bIsMeasChanged = _bIsMeasChanged;}
}
