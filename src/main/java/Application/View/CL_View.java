package Application.View;

import Application.Controller.CL_Controller;

import Calendar.CL_Calendar;
import Calendar.CL_Month;

import Constants.CL_Constants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Class CL_View.
 * Content of the main window, under its toolbar: the month calendar with the right panel beside it.
 */
public class CL_View extends JPanel implements CL_Constants {
	private static final long serialVersionUID = -2954114920178263375L;
	
	
	// Variables
	
	/**
	 * The month calendar.
	 */
	private CL_Calendar m_calendar = null;
	
	/**
	 * The right panel.
	 */
	private CL_ViewRight m_viewRight = null;
	
	
	// Constructor
	
	/**
	 * Constructor of CL_View: builds the calendar and the right panel and puts them in the
	 * controller's frame.
	 * 
	 * @param _controller
	 */
	public CL_View(CL_Controller _controller) {
		super(new BorderLayout());
		
		// The calendar keeps the size of 6 weeks of cells plus its margins; it scrolls in a smaller window
		m_calendar = new CL_Calendar(_controller);
		// Six rows are the most a month can span. For example, 31 days starting on the last day of
		// a week fill 1 + 7 + 7 + 7 + 7 + 2 = 6 weeks. When the window is smaller, the scroll pane
		// shows bars instead of shrinking the cells.
		m_calendar.setPreferredSize(new Dimension(CL_Month.LEFT + 7 * DEFAULT_DAY_WIDTH + 20, CL_Month.TOP + 6 * DEFAULT_DAY_HEIGHT + 40));
		JScrollPane scrCalendar = new JScrollPane(m_calendar);
		// The area around the calendar is painted white to match it.
		scrCalendar.getViewport().setBackground(Color.WHITE);
		add(scrCalendar, BorderLayout.CENTER);
		
		m_viewRight = new CL_ViewRight(_controller);
		// At EAST the panel keeps its preferred width, and its own scroll pane handles overflow.
		add(new JScrollPane(m_viewRight), BorderLayout.EAST);
		
		// The view adds itself to the frame, so callers only construct it.
		_controller.getContentPane().add(this, BorderLayout.CENTER);
	}
	
	
	// Functions
	
	public CL_Calendar getCalendar() { return m_calendar; }
	public CL_ViewRight getViewRight() { return m_viewRight; }
}
