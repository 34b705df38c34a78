package Calendar;

/**
 * Class CL_DayAfter.
 * A day of the month after the shown one, in the last week row: a CL_Day drawn greyed.
 */
public class CL_DayAfter extends CL_Day {
	
	// Constructor
	
	/**
	 * Constructor of CL_DayAfter.
	 * 
	 * @param _iDay day of month
	 * @param _iMonth month, 1-12
	 * @param _iYear year
	 * @param _grid the month grid
	 */
	public CL_DayAfter(int _iDay, int _iMonth, int _iYear, CL_Month _grid) {
		// m_bOut is set only after super() returns; it is the flag that marks this cell as a
		// greyed day after the month.
		super(_iDay, _iMonth, _iYear, _grid);
		m_bOut = true;
	}
}
