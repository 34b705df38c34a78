package Calendar;

/**
 * Class CL_DayBefore.
 * A day of the month before the shown one, in the first week row: a CL_Day drawn greyed.
 */
public class CL_DayBefore extends CL_Day {
	
	// Constructor
	
	/**
	 * Constructor of CL_DayBefore.
	 * 
	 * @param _iDay day of month
	 * @param _iMonth month, 1-12
	 * @param _iYear year
	 * @param _grid the month grid
	 */
	public CL_DayBefore(int _iDay, int _iMonth, int _iYear, CL_Month _grid) {
		super(_iDay, _iMonth, _iYear, _grid);
		// m_bOut is set only after super() returns; it is the flag that marks this cell as a
		// greyed day before the month.
		m_bOut = true;
	}
}
