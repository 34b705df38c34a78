/*
 * Holds a calendar year and its selected flag. The year is fixed at construction and only the flag
 * can change, which is the one value CL_Years.updateRecord writes.
 */
package Bean;

/**
 * A year of the calendar: a record of XML/YEARS.XML.
 */
public class CL_BeanYear
{
	private int m_iYear = 0;
	private boolean m_bIsSelected = false;

/* ============================================================ */
	public CL_BeanYear(int _iYear)
	{
		m_iYear = _iYear;
	}

/* ============================================================ */
	public int getYear() {return m_iYear;}
	public boolean getIsSelected() {return m_bIsSelected;}
	public void setIsSelected(boolean _bIsSelected) {m_bIsSelected = _bIsSelected;}
}
