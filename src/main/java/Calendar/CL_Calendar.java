/*
 * Draws one month as a grid of day cells and lets the user add, select and delete measurements or
 * up to four performances per day, and edit comment text files for a day or a whole month. The
 * static mode flag on CL_Day switches the panel between performance and measurement mode, and
 * painting, the popup menu, left clicks and the menu actions all branch on it. setMonth or
 * refreshMonth must run before the panel paints anything or handles a mouse or menu event, since
 * those paths read the stored month. A right-button release stores the cursor point and fits the
 * popup to the day under it, and the day-specific menu actions later find their day again from
 * that stored point. The same painting code also serves printing, with the background image turned
 * off for the print pass.
 */
package Calendar;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Measurements;
import Application.Model.CL_Parameters;
import Application.Model.CL_Performances;
import Application.Model.CL_Sport;
import Application.Model.CL_Translations;
import Application.Model.CL_Users;
import Application.Model.CL_Years;

import Bean.CL_BeanMeasurement;

import Constants.CL_Constants;

import Datas.CL_AddMensDialog;
import Datas.CL_AddPerfDialog;

import Util.CL_AWT;
import Util.CL_Dateformat;
import Util.CL_Fcts;
import Util.CL_Path;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.MouseInputAdapter;

/**
 * Class CL_Calendar.
 * This class is used for drawing month calendar.
 */
public class CL_Calendar extends JPanel implements ActionListener, CL_Constants, Pageable, Printable {
	private static final long serialVersionUID = 3307290273117723833L;
	
	
	// Variables
	
	/**
	 * The controller.
	 */
	private CL_Controller m_controller = null;
	
	/**
	 * The month to show on calendar.
	 */
	private CL_Month m_month = null;
	
	/**
	 * Set true by setMonth and refreshMonth and never reset; until then paint draws nothing, so
	 * the panel stays blank instead of reading a null month.
	 */
	private boolean m_bMonthIsSetted = false;
	
	/**
	 * Cursor.
	 */
	private Point m_pntCursor = null;
	
	/**
	 * Popup menu.
	 */
    private JPopupMenu m_popup = new JPopupMenu();
    
    /**
     * Measurement-mode items: delete the clicked day's measurement and toggle the weight-progress
     * bar, plus the mode switch, which no code path ever disables.
     */
    private JMenuItem m_mnuDelMeas = null;
    private JMenuItem m_mnuBarMeas = null;
    private JMenuItem m_mnuSwitch = null;
    
    /**
     * Month-wide slot choices: picking item n shows performance slot n on every cell that has one
     * and sets m_iPerf; setMonth and refreshMonth show only as many of them as the month's highest
     * per-day performance count.
     */
    private JMenuItem m_mnuPerf1 = null;
    private JMenuItem m_mnuPerf2 = null;
    private JMenuItem m_mnuPerf3 = null;
    private JMenuItem m_mnuPerf4 = null;

    /**
     * Single-cell slot choices: picking item n shows slot n only on the cell under the stored
     * cursor; refreshMenu shows only as many as the clicked day holds.
     */
    private JMenuItem m_mnuPerf1one = null;
    private JMenuItem m_mnuPerf2one = null;
    private JMenuItem m_mnuPerf3one = null;
    private JMenuItem m_mnuPerf4one = null;
    
    /**
     * Delete performance slot n of the day under the cursor; their visibility follows the clicked
     * day's count in the same way as the single-cell items.
     */
    private JMenuItem m_mnuDelPerf1 = null;
    private JMenuItem m_mnuDelPerf2 = null;
    private JMenuItem m_mnuDelPerf3 = null;
    private JMenuItem m_mnuDelPerf4 = null;
    
    /**
     * Open, creating if needed, the per-user day and month comment files and the shared month file
     * named with XXX; mouseReleased adds a trailing '*' to a label when its file has content. The
     * shared month item is never disabled anywhere in this class.
     */
    private JMenuItem m_mnuCommentOfDay = null;
    private JMenuItem m_mnuCommentOfMonth = null;
    private JMenuItem m_mnuCommentOfMonthAll = null;
    
    /**
     * Last performance dialog opened by a left click, kept so refresh can refill its combo; stays
     * null until the first such dialog opens.
     */
    private CL_AddPerfDialog m_addPerfDlg = null;
    
	/**
	 * Perf to be set.
	 */
	public static int m_iPerf = 1;
	
	/**
	 * Indicate if BarMeas is visible.
	 */
	public static boolean m_isBarMeasVisible = false;
	
	/**
	 * Indicate if we display background.
	 */
	public static boolean m_isDisplayBackground = true;
	
	
	// Constructor
	
	/**
	 * Constructor of CL_Calendar.
	 * 
	 * @param _controller
	 */
	public CL_Calendar(CL_Controller _controller) {
		// The controller passed in is later used to place dialogs, read the first-day-of-week
		// setting and read the print orientation.
		super();

		// Get controller
		m_controller = _controller;

		// Mouse handler
		MouseHandler handler = new MouseHandler();
		// One handler object serves both button and motion events; the motion side adds no
		// behaviour because mouseMoved is empty.
		addMouseListener(handler);
		addMouseMotionListener(handler);
		
		// Create popup menu
		m_mnuSwitch = m_popup.add(CL_AWT.createMenuItem11(this, CL_Translations.translateByID(44, CL_Application.m_sLang)));
		// Separators split the popup into groups: mode switch, bar toggle, measurement delete,
		// single-cell slot choices, month-wide slot choices, slot deletes, per-user comments and
		// the shared comment.
		m_popup.addSeparator();
		m_mnuBarMeas = m_popup.add(CL_AWT.createMenuItem11(this, CL_Translations.translateByID(9, CL_Application.m_sLang)));
		m_popup.addSeparator();
		m_mnuDelMeas = m_popup.add(CL_AWT.createMenuItem11(this, CL_Translations.translateByID(45, CL_Application.m_sLang)));
		m_popup.addSeparator();
		// Single-cell and month-wide slot items share the same translated label; the month-wide
		// copy is told apart only by the " (*)" suffix added below.
		m_mnuPerf1one = m_popup.add(CL_AWT.createMenuItem11(this, CL_Translations.translateByID(201, CL_Application.m_sLang)));
		m_mnuPerf2one = m_popup.add(CL_AWT.createMenuItem11(this, CL_Translations.translateByID(202, CL_Application.m_sLang)));
		m_mnuPerf3one = m_popup.add(CL_AWT.createMenuItem11(this, CL_Translations.translateByID(203, CL_Application.m_sLang)));
		m_mnuPerf4one = m_popup.add(CL_AWT.createMenuItem11(this, CL_Translations.translateByID(204, CL_Application.m_sLang)));
		m_popup.addSeparator();
		m_mnuPerf1 = m_popup.add(CL_AWT.createMenuItem11(this, CL_Translations.translateByID(201, CL_Application.m_sLang) + " (*)"));
		m_mnuPerf2 = m_popup.add(CL_AWT.createMenuItem11(this, CL_Translations.translateByID(202, CL_Application.m_sLang) + " (*)"));
		m_mnuPerf3 = m_popup.add(CL_AWT.createMenuItem11(this, CL_Translations.translateByID(203, CL_Application.m_sLang) + " (*)"));
		m_mnuPerf4 = m_popup.add(CL_AWT.createMenuItem11(this, CL_Translations.translateByID(204, CL_Application.m_sLang) + " (*)"));
		m_popup.addSeparator();
		m_mnuDelPerf1 = m_popup.add(CL_AWT.createMenuItem11(this, CL_Translations.translateByID(205, CL_Application.m_sLang)));
		m_mnuDelPerf2 = m_popup.add(CL_AWT.createMenuItem11(this, CL_Translations.translateByID(206, CL_Application.m_sLang)));
		m_mnuDelPerf3 = m_popup.add(CL_AWT.createMenuItem11(this, CL_Translations.translateByID(207, CL_Application.m_sLang)));
		m_mnuDelPerf4 = m_popup.add(CL_AWT.createMenuItem11(this, CL_Translations.translateByID(208, CL_Application.m_sLang)));
		m_popup.addSeparator();
		// Comment labels start with the user's getTri value and a YYYY-MM or YYYY-MM-DD pattern;
		// mouseReleased replaces these with the clicked day's real year, month and day before the
		// popup is shown.
		m_mnuCommentOfMonth = m_popup.add(CL_AWT.createMenuItem11(this, CL_Translations.translateByID(291, CL_Application.m_sLang) + " [" + CL_Application.m_bp.getTri() + "/YYYY-MM]"));
		m_mnuCommentOfDay = m_popup.add(CL_AWT.createMenuItem11(this, CL_Translations.translateByID(291, CL_Application.m_sLang) + " [" + CL_Application.m_bp.getTri() + "/YYYY-MM-DD]"));
		m_popup.addSeparator();
		m_mnuCommentOfMonthAll = m_popup.add(CL_AWT.createMenuItem11(this, CL_Translations.translateByID(291, CL_Application.m_sLang) + " [XXX/YYYY-MM]"));
		
		// Icons are loaded from the Images folder under CL_Path.getDefault(); ImageIcon throws no
		// exception for a missing file, so an absent image just leaves the item without an icon.
		m_mnuSwitch.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/switch.png"));
		m_mnuDelMeas.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/delete.png"));
		m_mnuBarMeas.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/bar.png"));
		m_mnuPerf1one.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/performance.png"));
		m_mnuPerf2one.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/performance.png"));
		m_mnuPerf3one.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/performance.png"));
		m_mnuPerf4one.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/performance.png"));
		m_mnuPerf1.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/performance.png"));
		m_mnuPerf2.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/performance.png"));
		m_mnuPerf3.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/performance.png"));
		m_mnuPerf4.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/performance.png"));
		m_mnuDelPerf1.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/delete.png"));
		m_mnuDelPerf2.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/delete.png"));
		m_mnuDelPerf3.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/delete.png"));
		m_mnuDelPerf4.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/delete.png"));
		m_mnuCommentOfDay.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/comment.png"));
		m_mnuCommentOfMonth.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/comment.png"));
		m_mnuCommentOfMonthAll.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/comment.png"));
		
		add(m_popup);
		// Initial enabled states follow the mode flag at construction time: performance items on
		// in performance mode, measurement items on otherwise. Later mode changes go through
		// actionPerformed, and refreshMenu narrows the states for each clicked day.
		if (CL_Day.m_bPerfs) {
			m_mnuBarMeas.setEnabled(false);
			m_mnuDelMeas.setEnabled(false);
			m_mnuPerf1one.setEnabled(true);
			m_mnuPerf2one.setEnabled(true);
			m_mnuPerf3one.setEnabled(true);
			m_mnuPerf4one.setEnabled(true);
			m_mnuPerf1.setEnabled(true);
			m_mnuPerf2.setEnabled(true);
			m_mnuPerf3.setEnabled(true);
			m_mnuPerf4.setEnabled(true);
			m_mnuDelPerf1.setEnabled(true);
			m_mnuDelPerf2.setEnabled(true);
			m_mnuDelPerf3.setEnabled(true);
			m_mnuDelPerf4.setEnabled(true);
			m_mnuCommentOfDay.setEnabled(true);
			m_mnuCommentOfMonth.setEnabled(true);
		}
		else {
			m_mnuBarMeas.setEnabled(true);		
			m_mnuDelMeas.setEnabled(true);
			m_mnuPerf1one.setEnabled(false);
			m_mnuPerf2one.setEnabled(false);
			m_mnuPerf3one.setEnabled(false);
			m_mnuPerf4one.setEnabled(false);
			m_mnuPerf1.setEnabled(false);
			m_mnuPerf2.setEnabled(false);
			m_mnuPerf3.setEnabled(false);
			m_mnuPerf4.setEnabled(false);
			m_mnuDelPerf1.setEnabled(false);
			m_mnuDelPerf2.setEnabled(false);
			m_mnuDelPerf3.setEnabled(false);
			m_mnuDelPerf4.setEnabled(false);
			m_mnuCommentOfDay.setEnabled(false);
			m_mnuCommentOfMonth.setEnabled(false);
		}
	}
	
	/**
	 * Fits the popup to the clicked day, where _iActiv is the number of performances (performance
	 * mode) or measurements (measurement mode) recorded on it. In performance mode slot items 2 to
	 * 4 become visible only once the count reaches their number: a count of 3 shows slots 1 to 3
	 * and hides 4, while slot 1 stays visible and is merely disabled at 0. A count with no branch,
	 * above 4 in performance mode or above 1 in measurement mode, leaves the menu as the previous
	 * call set it.
	 */
	private void refreshMenu(int _iActiv) {
		// Performance mode never touches the month-wide slot items here; setMonth and refreshMonth
		// own their visibility.
		if (CL_Day.m_bPerfs) {
			if (_iActiv == 0) {
				m_mnuDelMeas.setEnabled(false);		
				m_mnuBarMeas.setEnabled(false);
				m_mnuPerf1one.setEnabled(false);
				m_mnuPerf2one.setVisible(false);
				m_mnuPerf3one.setVisible(false);
				m_mnuPerf4one.setVisible(false);
				m_mnuDelPerf1.setEnabled(false);
				m_mnuDelPerf2.setVisible(false);
				m_mnuDelPerf3.setVisible(false);
				m_mnuDelPerf4.setVisible(false);
				m_mnuCommentOfDay.setEnabled(false);
				m_mnuCommentOfMonth.setEnabled(false);	
			}
			else if (_iActiv == 1) {
				m_mnuDelMeas.setEnabled(false);		
				m_mnuBarMeas.setEnabled(false);		
				m_mnuPerf1one.setEnabled(true);
				m_mnuPerf2one.setVisible(false);
				m_mnuPerf3one.setVisible(false);
				m_mnuPerf4one.setVisible(false);
				m_mnuDelPerf1.setEnabled(true);
				m_mnuDelPerf2.setVisible(false);
				m_mnuDelPerf3.setVisible(false);
				m_mnuDelPerf4.setVisible(false);
				m_mnuCommentOfDay.setEnabled(true);
				m_mnuCommentOfMonth.setEnabled(true);
			}
			else if (_iActiv == 2) {
				m_mnuDelMeas.setEnabled(false);		
				m_mnuBarMeas.setEnabled(false);		
				m_mnuPerf1one.setEnabled(true);
				m_mnuPerf2one.setVisible(true);
				m_mnuPerf3one.setVisible(false);
				m_mnuPerf4one.setVisible(false);
				m_mnuDelPerf1.setEnabled(true);
				m_mnuDelPerf2.setVisible(true);
				m_mnuDelPerf3.setVisible(false);
				m_mnuDelPerf4.setVisible(false);
				m_mnuCommentOfDay.setEnabled(true);
				m_mnuCommentOfMonth.setEnabled(true);
			}
			else if (_iActiv == 3) {
				m_mnuDelMeas.setEnabled(false);		
				m_mnuBarMeas.setEnabled(false);		
				m_mnuPerf1one.setEnabled(true);
				m_mnuPerf2one.setVisible(true);
				m_mnuPerf3one.setVisible(true);
				m_mnuPerf4one.setVisible(false);
				m_mnuDelPerf1.setEnabled(true);
				m_mnuDelPerf2.setVisible(true);
				m_mnuDelPerf3.setVisible(true);
				m_mnuDelPerf4.setVisible(false);
				m_mnuCommentOfDay.setEnabled(true);
				m_mnuCommentOfMonth.setEnabled(true);
			}
			else if (_iActiv == 4) {
				m_mnuDelMeas.setEnabled(false);		
				m_mnuBarMeas.setEnabled(false);		
				m_mnuPerf1one.setEnabled(true);
				m_mnuPerf2one.setVisible(true);
				m_mnuPerf3one.setVisible(true);
				m_mnuPerf4one.setVisible(true);
				m_mnuDelPerf1.setEnabled(true);
				m_mnuDelPerf2.setVisible(true);
				m_mnuDelPerf3.setVisible(true);
				m_mnuDelPerf4.setVisible(true);
				m_mnuCommentOfDay.setEnabled(true);
				m_mnuCommentOfMonth.setEnabled(true);
			}
		}
		else {
			// Measurement mode hides every slot item from 2 to 4 and disables slot 1 items
			// whatever the count; only the measurement delete and the two per-user comment items
			// depend on whether a measurement exists.
			if (_iActiv == 0) {
				m_mnuDelMeas.setEnabled(false);		
				// The bar toggle stays enabled even on an empty day, because the bar reads the
				// start-date and goal parameters rather than the clicked day.
				m_mnuBarMeas.setEnabled(true);		
				m_mnuPerf1one.setEnabled(false);
				m_mnuPerf2one.setVisible(false);
				m_mnuPerf3one.setVisible(false);
				m_mnuPerf4one.setVisible(false);
				m_mnuPerf1.setEnabled(false);
				m_mnuPerf2.setVisible(false);
				m_mnuPerf3.setVisible(false);
				m_mnuPerf4.setVisible(false);
				m_mnuDelPerf1.setEnabled(false);
				m_mnuDelPerf2.setVisible(false);
				m_mnuDelPerf3.setVisible(false);
				m_mnuDelPerf4.setVisible(false);
				m_mnuCommentOfDay.setEnabled(false);
				m_mnuCommentOfMonth.setEnabled(false);
			}
			else if (_iActiv == 1) {
				m_mnuDelMeas.setEnabled(true);		
				m_mnuBarMeas.setEnabled(true);		
				m_mnuPerf1one.setEnabled(false);
				m_mnuPerf2one.setVisible(false);
				m_mnuPerf3one.setVisible(false);
				m_mnuPerf4one.setVisible(false);
				m_mnuPerf1.setEnabled(false);
				m_mnuPerf2.setVisible(false);
				m_mnuPerf3.setVisible(false);
				m_mnuPerf4.setVisible(false);
				m_mnuDelPerf1.setEnabled(false);
				m_mnuDelPerf2.setVisible(false);
				m_mnuDelPerf3.setVisible(false);
				m_mnuDelPerf4.setVisible(false);
				m_mnuCommentOfDay.setEnabled(true);
				m_mnuCommentOfMonth.setEnabled(true);
			}	
		}
	}

	
	// Functions
	
	/**
	 * Paint component.
	 * @param _g Graphics
	 */
	public void paint(Graphics _g) {
		// Overrides paint rather than paintComponent, so JPanel's own border and child painting
		// does not run; print calls this method directly with the printer's Graphics.
		Graphics2D g2D = (Graphics2D)_g;

		// Nothing is drawn until a month has been set, which also keeps m_month from being
		// dereferenced while still null.
		if (m_bMonthIsSetted) {	
			// Paint background
			g2D.setColor(Color.WHITE);
			// The white fill and the background image are sized from the calendar held by the
			// application view, not from this panel's own getWidth and getHeight.
			g2D.fillRect(0, 0, CL_Application.m_view.getCalendar().getWidth(), CL_Application.m_view.getCalendar().getHeight());
			if (m_isDisplayBackground) {
				if (CL_Day.m_bPerfs) {
					BufferedImage img = null;
					// The image file is read from disk on every paint; a failed read is swallowed
					// and leaves img null.
					try { img = ImageIO.read(new File(CL_Path.getDefault() + "Images/fond.gif")); }
					catch (IOException e) {}  
					int w = CL_Application.m_view.getCalendar().getWidth();  
					int h = CL_Application.m_view.getCalendar().getHeight();
					// The image is first scaled onto an ARGB buffer of the calendar's size so that
					// it carries an alpha band for the rescale below.
					BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
					Graphics gr = bi.getGraphics();  
					gr.drawImage(img, 0, 0, CL_Application.m_view.getCalendar().getWidth(), CL_Application.m_view.getCalendar().getHeight(), null);
					
					// Scale factors apply per band in R, G, B, A order: colour is kept and alpha
					// is multiplied by 0.5 with zero offsets, so an opaque pixel (alpha 255) ends
					// near alpha 127 and the image shows half-faded over the white fill.
					float[] scales = new float[] {1f, 1f, 1f, 0.5f};				
					float[] offsets = new float[4];
					RescaleOp rop = new RescaleOp(scales, offsets, null );				
					g2D.drawImage(bi, rop, 0, 0);
				}
				else {
					BufferedImage img = null;
					// Measurement mode uses the second background image with the same half-alpha
					// treatment.
					try { img = ImageIO.read(new File(CL_Path.getDefault() + "Images/fond2.gif")); }
					catch (IOException e) {}  
					int w = CL_Application.m_view.getCalendar().getWidth();  
					int h = CL_Application.m_view.getCalendar().getHeight();
					BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
					Graphics gr = bi.getGraphics();  
					gr.drawImage(img, 0, 0, CL_Application.m_view.getCalendar().getWidth(), CL_Application.m_view.getCalendar().getHeight(), null);
					
					float[] scales = new float[] {1f, 1f, 1f, 0.5f};				
					float[] offsets = new float[4];
					RescaleOp rop = new RescaleOp(scales, offsets, null );				
					g2D.drawImage(bi, rop, 0, 0);		
				}
			}					
		
			// Draw calendar
			m_month.draw(g2D);
			
			// Draw days of week
			drawDays(g2D);
			
			// Draw num weeks
			drawWeeks(g2D);
			
			// Draw perf to draw
			if (CL_Day.m_bPerfs) {
				// In performance mode a 20 by 20 grey square in the top-left corner shows which
				// slot the month-wide items last chose; the digit drawn at (7, 15) sits inside the
				// square.
				g2D.setFont(FONT_ARIAL_BOLD_16);
				g2D.setPaint(Color.GRAY);
				g2D.fillRect(0, 0, 20, 20);
				g2D.setPaint(Color.BLACK);
				g2D.drawRect(0, 0, 20, 20);
				
				g2D.setPaint(Color.WHITE);
				g2D.drawString("" + m_iPerf, 7, 15);
			}		
		
			// Draw month year
			drawMonthYear(g2D);	
			
			// Draw bar meas
			if (!CL_Day.m_bPerfs && m_isBarMeasVisible) {
				// The progress bar is drawn after the grid, day names, week numbers and month
				// title so it overlays them, and only in measurement mode with the static toggle
				// on.
				drawBarMeas(g2D);		
			}
			
			// Draw text
			drawText(g2D);
		}
	}
	
	/**
	 * Draw bar meas.
	 * 
	 * @param g2D
	 */
	private void drawBarMeas(Graphics2D g2D) { 
		// Draws a 730 by 140 white panel centred horizontally, with its top 40 pixels above
		// (getHeight() - 200)/2 and a 2-pixel border. For an 800 by 650 panel that is x =
		// (800-730)/2 = 35 and y = (650-200)/2-40 = 185; the gauge and labels go inside it.
		g2D.setPaint(Color.WHITE);
		g2D.fillRect((getWidth() - 730)/2, (getHeight() - 200)/2 - 40, 730, 140);
		
		g2D.setPaint(Color.BLACK);
		g2D.setStroke(new BasicStroke(2));
		g2D.drawRect((getWidth() - 730)/2, (getHeight() - 200)/2 - 40, 730, 140);
		
		// Start date and goal weight come from the parameter store; a parse or number-format error
		// anywhere below falls into the method-wide catch, leaving only the framed white panel and
		// whatever had been drawn before the failure.
		String sDateOfStart = CL_Parameters.get("MINCEUR_DATE");
		
		try {
			float fGoalWeight = Float.parseFloat(CL_Fcts.commaToPoint(CL_Parameters.get("MINCEUR_POIDS")));
			// c starts at the current moment, time of day included.
			Calendar c = new GregorianCalendar();
			c.setTime(new Date());
			// Steps c back one day at a time to the latest day, not before the start date, that
			// has a measurement. The walk runs only when the start date itself has a measurement,
			// which makes it stop there at the latest; otherwise c stays at today. Because c keeps
			// the current time of day, c is still after the parsed midnight start on the start day
			// itself, so that day is checked too.
			while ( (c.getTime().after(DATEFORMATddMMyyyy.parse(sDateOfStart)) || c.getTime().equals(DATEFORMATddMMyyyy.parse(sDateOfStart))) && (!CL_Measurements.exists(c.getTime())) && CL_Measurements.exists(CL_Dateformat.getddMMyyyy().parse(sDateOfStart))) {
				c.add(Calendar.DAY_OF_YEAR, -1);
			}
			// Both records are fetched by a dd/MM/yyyy string: the start date as stored in the
			// parameters and the day found by the walk above.
			CL_BeanMeasurement bmStart = CL_Measurements.selectByDay(sDateOfStart);
			CL_BeanMeasurement bmCurrent = CL_Measurements.selectByDay(DATEFORMATddMMyyyy.format(c.getTime()));

			// A weight of zero or below on either record counts as missing and leads to the
			// zero-filled layout in the else branch.
			if (bmStart.getWeight() > 0 && bmCurrent.getWeight() > 0) {
				// Si goal weight > start weight (ex : 93 poids goal, 76 start poids, 0 current)
				if (fGoalWeight > bmStart.getWeight()) { 
					// Progress toward a goal above the start weight, truncated to whole percent.
					// Example: goal 93, start 76, current 80 gives (93-80)/(93-76)*100 = 76.47,
					// cast to 76, so 24%. The gauge is 600 pixels wide, 6 per percent, so 24%
					// fills 144 pixels.
					int iPourcent = 100 - (int)((fGoalWeight - bmCurrent.getWeight())/(fGoalWeight - bmStart.getWeight())*100);			
					int iPosition = iPourcent*6;
					// Only the upper end is clamped: past the goal the fill stops at the full 600
					// pixels, while a move away from the goal gives a negative percent and a
					// negative fill width.
					if (iPosition > 600) {
						iPosition = 600;
					}			
					g2D.setPaint(Color.GREEN);
					// The gauge sits 40 pixels left of centre: for an 800-pixel panel it starts at
					// x = (800-600)/2-40 = 60, and its top is at (getHeight()-150)/2.
					g2D.fillRect((getWidth() - 600)/2 - 40, (getHeight() - 150)/2, iPosition, 50);
					
					g2D.setPaint(Color.BLACK);
					g2D.drawRect((getWidth() - 600)/2 - 40, (getHeight() - 150)/2, 600, 50);

					// Start
					g2D.setColor(Color.MAGENTA);
					// Translation 98 has the tokens 1111 and 2222 replaced with the gain so far
					// and the total gain needed; when the weight has not risen yet, the gain is
					// shown as + 0.
					if ((bmStart.getWeight() - bmCurrent.getWeight()) < 0) {			
						String sText = CL_Translations.translateByID(98, CL_Application.m_sLang).replace("1111", "+ " + CL_Fcts.md("" + (bmCurrent.getWeight() - bmStart.getWeight()), 2)+ " " + CL_Parameters.get("WEIGHTUNIT"));			
						sText = sText.replace("2222", CL_Fcts.md("" + (fGoalWeight - bmStart.getWeight()), 2) + " " + CL_Parameters.get("WEIGHTUNIT"));
						g2D.drawString(sText, (getWidth() - 730)/2 + 20, getHeight()/2 - 40 - 50);
					}
					else {
						String sText = CL_Translations.translateByID(98, CL_Application.m_sLang).replace("1111", "+ 0 " + CL_Parameters.get("WEIGHTUNIT"));			
						sText = sText.replace("2222", CL_Fcts.md("" + (fGoalWeight - bmStart.getWeight()), 2) + " " + CL_Parameters.get("WEIGHTUNIT"));
						g2D.drawString(sText, (getWidth() - 730)/2 + 20, getHeight()/2 - 40 - 50);
					}		

					g2D.setColor(Color.BLACK);
					// The centre label shows the percent and the signed change from the start
					// weight, both text values formatted through CL_Fcts.md with 2 as its second
					// argument.
					g2D.drawString(iPourcent + "% (" + CL_Fcts.md("" + (bmCurrent.getWeight() - bmStart.getWeight()), 2) + CL_Parameters.get("WEIGHTUNIT") + ")", getWidth()/2 - 100, getHeight()/2 - 40);
					
					// Goal
					g2D.drawString(fGoalWeight + CL_Parameters.get("WEIGHTUNIT"), (getWidth() - 600)/2 + 565, getHeight()/2 - 40);
				} 
				// Si goal weight < start weight (ex : 76 poids goal, 93 start poids, 0 current)
				else { 			
					// Progress toward a goal below the start weight. Example: goal 76, start 93,
					// current 85 gives (85-76)/(93-76)*100 = 52.94, cast to 52, so 48% and a fill
					// of 288 pixels. At 95 the ratio is 111.76, giving -11% and a negative width.
					int iPourcent = 100 - (int)((bmCurrent.getWeight() - fGoalWeight)/(bmStart.getWeight() - fGoalWeight)*100);
					int iPosition = iPourcent*6;
					if (iPosition > 600) {
						iPosition = 600;
					}
					g2D.setPaint(Color.GREEN);
					g2D.fillRect((getWidth() - 600)/2 - 40, (getHeight() - 150)/2, iPosition, 50);
					
					g2D.setPaint(Color.BLACK);
					g2D.drawRect((getWidth() - 600)/2 - 40, (getHeight() - 150)/2, 600, 50);

					// Start
					g2D.setColor(Color.MAGENTA);
					// Translation 97 gets the loss so far in 1111, or 0 when the current weight is
					// not below the start, and the total loss needed in 2222.
					if ((bmStart.getWeight() - bmCurrent.getWeight()) > 0) {
						String sText = CL_Translations.translateByID(97, CL_Application.m_sLang).replace("1111", CL_Fcts.md("" + (bmStart.getWeight() - bmCurrent.getWeight()), 2) + " " + CL_Parameters.get("WEIGHTUNIT"));
						sText = sText.replace("2222", CL_Fcts.md("" + (bmStart.getWeight() - fGoalWeight), 2) + " " + CL_Parameters.get("WEIGHTUNIT"));
						g2D.drawString(sText, (getWidth() - 730)/2 + 20, getHeight()/2 - 40 - 50);	
					}
					else {
						String sText = CL_Translations.translateByID(97, CL_Application.m_sLang).replace("1111", "0 " + CL_Parameters.get("WEIGHTUNIT"));
						sText = sText.replace("2222", CL_Fcts.md("" + (bmStart.getWeight() - fGoalWeight), 2) + " " + CL_Parameters.get("WEIGHTUNIT"));
						g2D.drawString(sText, (getWidth() - 730)/2 + 20, getHeight()/2 - 40 - 50);			
					}					
					
					g2D.setColor(Color.BLACK);
					// The centre change is current minus start here too, so a loss toward the goal
					// shows as a negative number.
					g2D.drawString(iPourcent + "% (" + CL_Fcts.md("" + (bmCurrent.getWeight() - bmStart.getWeight()), 2) + CL_Parameters.get("WEIGHTUNIT") + ")", getWidth()/2 - 100, getHeight()/2 - 40);
					
					// Goal
					g2D.drawString(fGoalWeight + CL_Parameters.get("WEIGHTUNIT"), (getWidth() - 600)/2 + 565, getHeight()/2 - 40);
				}	
			}
			// Start or current weight missing
			else {
				// With either weight missing, only the empty gauge frame and zero labels are
				// drawn; the goal-versus-start comparison still picks which of the two texts
				// appears.
				g2D.setPaint(Color.BLACK);
				g2D.drawRect((getWidth() - 600)/2 - 40, (getHeight() - 150)/2, 600, 50);

				// Start
				g2D.setColor(Color.MAGENTA);
				if (fGoalWeight > bmStart.getWeight()) {
					String sText = CL_Translations.translateByID(98, CL_Application.m_sLang).replace("1111", "+ 0" + CL_Parameters.get("WEIGHTUNIT"));
					sText = sText.replace("2222", "0" + CL_Parameters.get("WEIGHTUNIT"));
					g2D.drawString(sText, (getWidth() - 730)/2 + 20, getHeight()/2 - 40 - 50);
				}
				else {
					String sText = CL_Translations.translateByID(97, CL_Application.m_sLang).replace("1111", "0" + CL_Parameters.get("WEIGHTUNIT"));
					sText = sText.replace("2222", "0" + CL_Parameters.get("WEIGHTUNIT"));
					g2D.drawString(sText, (getWidth() - 730)/2 + 20, getHeight()/2 - 40 - 50);
				}		

				g2D.setColor(Color.BLACK);
				g2D.drawString("0% (+ 0" + CL_Parameters.get("WEIGHTUNIT") + ")", getWidth()/2 - 100, getHeight()/2 - 40);
				
				// Goal
				g2D.drawString("0" + CL_Parameters.get("WEIGHTUNIT"), (getWidth() - 600)/2 + 565, getHeight()/2 - 40);
			}
		}
		catch (Exception e) {
			
		}
	}

	/**
	 * Draw id of month and year.
	 * 
	 * @param g2D
	 */
	private void drawMonthYear(Graphics2D g2D) {
		// Month and year come from the right-hand view's selectors rather than from m_month, and
		// are drawn 250 pixels in from the right edge and 20 above the bottom.
		g2D.setPaint(new Color(80, 80, 80));
		g2D.setFont(FONT_ARIAL_BOLD_24);
		g2D.drawString(CL_Application.m_view.getViewRight().getMonthCalendar() + " " + CL_Application.m_view.getViewRight().getYearCalendar(), getWidth() - 250, getHeight() - 20);
	}
	
	/**
	 * Draw num weeks.
	 * 
	 * @param g2D
	 */
	private void drawWeeks(Graphics2D g2D) {
		// Labels each grid row with "S" and a week-of-year number, 105 pixels apart starting at y
		// = 92, by moving a calendar seven days at a time from the first of the month.
		g2D.setPaint(new Color(80, 80, 80));
		g2D.setFont(FONT_ARIAL_BOLD_18);
		
		try {
			GregorianCalendar calendar = new GregorianCalendar();
			// Week numbers follow GregorianCalendar's default-locale week rules, not the
			// first-day-of-week parameter used by drawDays; a parse failure skips every label.
			calendar.setTime(DATEFORMATddMMyyyy.parse("01/" + m_month.getMonth() + "/" + m_month.getYear()));	
			g2D.drawString("S" + calendar.get(Calendar.WEEK_OF_YEAR), 5, 92);		
			calendar.add(Calendar.DAY_OF_YEAR, 7);
			g2D.drawString("S" + calendar.get(Calendar.WEEK_OF_YEAR), 5, 197);
			calendar.add(Calendar.DAY_OF_YEAR, 7);
			g2D.drawString("S" + calendar.get(Calendar.WEEK_OF_YEAR), 5, 302);
			calendar.add(Calendar.DAY_OF_YEAR, 7);
			g2D.drawString("S" + calendar.get(Calendar.WEEK_OF_YEAR), 5, 407);
			calendar.add(Calendar.DAY_OF_YEAR, 7);
			g2D.drawString("S" + calendar.get(Calendar.WEEK_OF_YEAR), 5, 512);
			// A sixth week row is drawn only when the month grid needs more than 35 cells.
			if (m_month.nbCases(m_month.getMonth(), m_month.getYear()) > 35) {
				calendar.add(Calendar.DAY_OF_YEAR, 7);
				g2D.drawString("S" + calendar.get(Calendar.WEEK_OF_YEAR), 5, 617);
			}
		}
		catch(ParseException e) {
		}
	}

	/**
	 * Draw text.
	 * 
	 * @param g2D
	 */
	private void drawText(Graphics2D g2D) {
		// Writes a footer line along the right edge naming the mode, the displayed month and year,
		// the current user's name and the current date and time.
		g2D.setFont(FONT_ARIAL_ITALIC_11);
		g2D.setPaint(Color.black);	
		// Rotating by -90 degrees about (270, 270) maps a point (x, y) to (y, 540 - x), so the
		// string drawn at (0, getWidth() - 10) starts at (getWidth() - 10, 540) and runs upward.
		// The transform stays on the Graphics afterwards, which is why paint calls this method
		// last.
		AffineTransform at = new AffineTransform();
		at.setToRotation(-Math.PI/2, 270, 270);
		g2D.transform(at);
		// The two branches differ only in the translated mode label inserted after the fixed
		// prefix.
		if (CL_Day.m_bPerfs) {
			g2D.drawString(" \ufffd Perf - " + CL_Translations.translateByID(127, CL_Application.m_sLang) + " - " + CL_Application.m_view.getViewRight().getMonthCalendar() + " " + CL_Application.m_view.getViewRight().getYearCalendar() + " - " + CL_Application.m_bp.getName() + " - " + CL_Dateformat.getddMMyyyyHHmm().format(new Date()), 0, getWidth() - 10);
		}
		else {
			g2D.drawString(" \ufffd Perf - " + CL_Translations.translateByID(126, CL_Application.m_sLang) + " - " + CL_Application.m_view.getViewRight().getMonthCalendar() + " " + CL_Application.m_view.getViewRight().getYearCalendar() + " - " + CL_Application.m_bp.getName() + " - " + CL_Dateformat.getddMMyyyyHHmm().format(new Date()), 0, getWidth() - 10);
		}
	}

	/**
	 * Draw days of week.
	 * 
	 * @param g2D
	 */
	private void drawDays(Graphics2D g2D) {
		g2D.setPaint(new Color(80, 80, 80));
		g2D.setFont(FONT_ARIAL_BOLD_18);
		// iInterval takes the odd values 1, 3, ..., 13, so with a cell width w the names start at
		// w/2, 3w/2, ..., 13w/2, the middle of each of the seven columns, all on the baseline y =
		// 30.
		int iInterval = 1;
		// getFirstDayOfWeek is 1 (the first-day combo index) for a Monday start: Monday (46) to
		// Sunday (52). Otherwise (0, a Sunday start) 52 moves to the first column and 46 to 51
		// follow it, so the two branches use the same labels rotated by one.
		if (m_controller.getParameterDlg().getFirstDayOfWeek() == 1) {
			g2D.drawString(CL_Translations.translateByID(46, CL_Application.m_sLang), iInterval*DEFAULT_DAY_WIDTH/2, 30);
			iInterval += 2;
			g2D.drawString(CL_Translations.translateByID(47, CL_Application.m_sLang), iInterval*DEFAULT_DAY_WIDTH/2, 30);
			iInterval += 2;
			g2D.drawString(CL_Translations.translateByID(48, CL_Application.m_sLang), iInterval*DEFAULT_DAY_WIDTH/2, 30);
			iInterval += 2;
			g2D.drawString(CL_Translations.translateByID(49, CL_Application.m_sLang), iInterval*DEFAULT_DAY_WIDTH/2, 30);
			iInterval += 2;
			g2D.drawString(CL_Translations.translateByID(50, CL_Application.m_sLang), iInterval*DEFAULT_DAY_WIDTH/2, 30);
			iInterval += 2;
			g2D.drawString(CL_Translations.translateByID(51, CL_Application.m_sLang), iInterval*DEFAULT_DAY_WIDTH/2, 30);
			iInterval += 2;
			g2D.drawString(CL_Translations.translateByID(52, CL_Application.m_sLang), iInterval*DEFAULT_DAY_WIDTH/2, 30);
		}
		else {
			g2D.drawString(CL_Translations.translateByID(52, CL_Application.m_sLang), iInterval*DEFAULT_DAY_WIDTH/2, 30);
			iInterval += 2;
			g2D.drawString(CL_Translations.translateByID(46, CL_Application.m_sLang), iInterval*DEFAULT_DAY_WIDTH/2, 30);
			iInterval += 2;
			g2D.drawString(CL_Translations.translateByID(47, CL_Application.m_sLang), iInterval*DEFAULT_DAY_WIDTH/2, 30);
			iInterval += 2;
			g2D.drawString(CL_Translations.translateByID(48, CL_Application.m_sLang), iInterval*DEFAULT_DAY_WIDTH/2, 30);
			iInterval += 2;
			g2D.drawString(CL_Translations.translateByID(49, CL_Application.m_sLang), iInterval*DEFAULT_DAY_WIDTH/2, 30);
			iInterval += 2;
			g2D.drawString(CL_Translations.translateByID(50, CL_Application.m_sLang), iInterval*DEFAULT_DAY_WIDTH/2, 30);
			iInterval += 2;
			g2D.drawString(CL_Translations.translateByID(51, CL_Application.m_sLang), iInterval*DEFAULT_DAY_WIDTH/2, 30);		
		}
	}
	
	/**
	 * Set month to draw.
	 * 
	 * @param _month
	 */
	public void setMonth(CL_Month _month) {
		// Stores the month, marks it as set, and shows only as many month-wide slot items as the
		// month's highest per-day performance count: 2 shows items 1 and 2, while 0 disables item
		// 1 and hides the rest. Counts outside 0 to 4 leave the items unchanged. Unlike
		// refreshMonth this requests no repaint.
		m_month = _month;
		
		m_bMonthIsSetted = true;
		
		int iPerfs = CL_Performances.getNumberMaxOfPerformances(m_month.getMonth(), m_month.getYear());
		if (iPerfs == 0) {
			m_mnuPerf1.setEnabled(false);
			m_mnuPerf2.setVisible(false);
			m_mnuPerf3.setVisible(false);
			m_mnuPerf4.setVisible(false);
		}
		else if (iPerfs == 1) {
			m_mnuPerf1.setEnabled(true);
			m_mnuPerf2.setVisible(false);
			m_mnuPerf3.setVisible(false);
			m_mnuPerf4.setVisible(false);
		}
		else if (iPerfs == 2) {
			m_mnuPerf1.setEnabled(true);
			m_mnuPerf2.setVisible(true);
			m_mnuPerf3.setVisible(false);
			m_mnuPerf4.setVisible(false);
		}
		else if (iPerfs == 3) {
			m_mnuPerf1.setEnabled(true);
			m_mnuPerf2.setVisible(true);
			m_mnuPerf3.setVisible(true);
			m_mnuPerf4.setVisible(false);
		}
		else if (iPerfs == 4) {
			m_mnuPerf1.setEnabled(true);
			m_mnuPerf2.setVisible(true);
			m_mnuPerf3.setVisible(true);
			m_mnuPerf4.setVisible(true);
		}
	}
	
	/**
	 * Refresh the month calendar.
	 */
	public void refreshMonth() {
		// Refresh the month to calculate again the position and the number of days per line
		m_month.refreshMonth();
	
		// Needs a prior setMonth, since the unguarded call above dereferences m_month. The
		// slot-item logic below repeats setMonth's so visibility keeps up with data changes such
		// as an added or deleted performance.
		m_bMonthIsSetted = true;
		
		int iPerfs = CL_Performances.getNumberMaxOfPerformances(m_month.getMonth(), m_month.getYear());
		if (iPerfs == 0) {
			m_mnuPerf1.setEnabled(false);
			m_mnuPerf2.setVisible(false);
			m_mnuPerf3.setVisible(false);
			m_mnuPerf4.setVisible(false);
		}
		else if (iPerfs == 1) {
			m_mnuPerf1.setEnabled(true);
			m_mnuPerf2.setVisible(false);
			m_mnuPerf3.setVisible(false);
			m_mnuPerf4.setVisible(false);
		}
		else if (iPerfs == 2) {
			m_mnuPerf1.setEnabled(true);
			m_mnuPerf2.setVisible(true);
			m_mnuPerf3.setVisible(false);
			m_mnuPerf4.setVisible(false);
		}
		else if (iPerfs == 3) {
			m_mnuPerf1.setEnabled(true);
			m_mnuPerf2.setVisible(true);
			m_mnuPerf3.setVisible(true);
			m_mnuPerf4.setVisible(false);
		}
		else if (iPerfs == 4) {
			m_mnuPerf1.setEnabled(true);
			m_mnuPerf2.setVisible(true);
			m_mnuPerf3.setVisible(true);
			m_mnuPerf4.setVisible(true);
		}
					
		// The bar toggle, the mode switch and every slot selection rely on this repaint to show
		// their effect.
		repaint();
	}
	
	
	// Inner Class
	
	/**
	 * Mouse handler.
	 */
	class MouseHandler extends MouseInputAdapter {
		/**
		 * Only records the press point. The XOR mode is set on a temporary Graphics object that is
		 * not reused, and released at once.
		 */
		public void mousePressed (MouseEvent e) {	
			m_pntCursor = e.getPoint();
			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
				Graphics2D g2D = (Graphics2D)getGraphics();
				g2D.setXORMode(getBackground());	 
				g2D.dispose();
			}
	    }

		/**
		 * The popup opens on the release of the right button (the popup trigger comes with the
		 * press on some systems), and the cursor stored here is the point every later menu action
		 * uses to find its day.
		 */
		public void mouseReleased (MouseEvent e) {
			m_pntCursor = e.getPoint();
			// Popup trigger
			if (e.isPopupTrigger() || javax.swing.SwingUtilities.isRightMouseButton(e)) {
				// iActiv stays 0 when the cursor is outside every current-month cell (a leading or
				// trailing cell or the header), so the popup then offers no day-specific deletion,
				// and the comment labels keep the text set for the last day matched.
				int iActiv = 0;
				Vector<CL_Day> vecMonth = m_month.getVector();
				// Only the current month's days are searched; cells of the previous and next month
				// are kept in separate vectors and never match here.
				for (int i=0; i<vecMonth.size(); i++) {
					CL_Day day = vecMonth.elementAt(i);
					if (day.getBounds().contains(m_pntCursor)) {	
						
						// Perfs
						if (CL_Day.m_bPerfs) {
							// Mark menu items with '*' when a comment exists, remove empty comment files
							File f = new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_" + CL_Application.m_bp.getTri() + 
									"_" + day.getYear() + addZero(day.getMonth()) + addZero(day.getDay()) + ".TXT");
							// An existing but empty comment file is deleted here, so a file
							// created by a comment item but left blank in the editor disappears
							// the next time the popup opens.
							if (f.exists()) {
								if (new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_" + CL_Application.m_bp.getTri() + 
								"_" + day.getYear() + addZero(day.getMonth()) + addZero(day.getDay()) + ".TXT").length() != 0) {
									m_mnuCommentOfDay.setText(CL_Translations.translateByID(291, CL_Application.m_sLang) + " [" + CL_Application.m_bp.getTri() + 
											"/" + day.getYear() + "-" + addZero(day.getMonth()) + "-" + addZero(day.getDay()) + "]*");
								}
								else {
									f.delete();
								}
							}
							else {
								m_mnuCommentOfDay.setText(CL_Translations.translateByID(291, CL_Application.m_sLang) + " [" + CL_Application.m_bp.getTri() + 
										"/" + day.getYear() + "-" + addZero(day.getMonth()) + "-" + addZero(day.getDay()) + "]");
							}
							// The per-user month file drops the day from the name: for day 7 of
							// month 3 the suffix is the year followed by "03" instead of "0307".
							f = new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_" + CL_Application.m_bp.getTri() + 
									"_" + day.getYear() + addZero(day.getMonth()) + ".TXT");
							if (f.exists()) {
								if (new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_" + CL_Application.m_bp.getTri() + 
								"_" + day.getYear() + addZero(day.getMonth()) + ".TXT").length() != 0) {
									m_mnuCommentOfMonth.setText(CL_Translations.translateByID(291, CL_Application.m_sLang) + " [" + CL_Application.m_bp.getTri() + 
											"/" + day.getYear() + "-" + addZero(day.getMonth()) + "]*");
								}
								else {
									f.delete();
								}
							}
							else {
								m_mnuCommentOfMonth.setText(CL_Translations.translateByID(291, CL_Application.m_sLang) + " [" + CL_Application.m_bp.getTri() + 
										"/" + day.getYear() + "-" + addZero(day.getMonth()) + "]");
							}
							// The shared month file uses the literal XXX in place of the user's
							// getTri value, so every user reaches the same file.
							f = new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_XXX_" + day.getYear() + addZero(day.getMonth()) + ".TXT");
							if (f.exists()) {
								if (new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_XXX_" + day.getYear() + addZero(day.getMonth()) + ".TXT").length() != 0) {
									m_mnuCommentOfMonthAll.setText(CL_Translations.translateByID(291, CL_Application.m_sLang) + " [XXX" + 
											"/" + day.getYear() + "-" + addZero(day.getMonth()) + "]*");
								}
								else {
									f.delete();
								}
							}
							else {
								m_mnuCommentOfMonthAll.setText(CL_Translations.translateByID(291, CL_Application.m_sLang) + " [XXX" + 
										"/" + day.getYear() + "-" + addZero(day.getMonth()) + "]");
							}
							// The day's performance count drives which slot items refreshMenu
							// shows.
							iActiv = CL_Performances.getNumberOfPerformances(day);
						}
						// Meas
						else {
							// Mark menu items with '*' when a comment exists, remove empty comment files
							File f = new File(CL_Path.getDefault() + "COMMENTS/COMMENT_MEAS_" + CL_Application.m_bp.getTri() + 
									"_" + day.getYear() + addZero(day.getMonth()) + addZero(day.getDay()) + ".TXT");
							// Measurement mode checks the same three files, day, month and shared
							// month, with the MEAS prefix in place of PERF.
							if (f.exists()) {
								if (new File(CL_Path.getDefault() + "COMMENTS/COMMENT_MEAS_" + CL_Application.m_bp.getTri() + 
								"_" + day.getYear() + addZero(day.getMonth()) + addZero(day.getDay()) + ".TXT").length() != 0) {
									m_mnuCommentOfDay.setText(CL_Translations.translateByID(291, CL_Application.m_sLang) + " [" + CL_Application.m_bp.getTri() + 
											"/" + day.getYear() + "-" + addZero(day.getMonth()) + "-" + addZero(day.getDay()) + "]*");
								}
								else {
									f.delete();
								}
							}
							else {
								m_mnuCommentOfDay.setText(CL_Translations.translateByID(291, CL_Application.m_sLang) + " [" + CL_Application.m_bp.getTri() + 
										"/" + day.getYear() + "-" + addZero(day.getMonth()) + "-" + addZero(day.getDay()) + "]");
							}
							f = new File(CL_Path.getDefault() + "COMMENTS/COMMENT_MEAS_" + CL_Application.m_bp.getTri() + 
									"_" + day.getYear() + addZero(day.getMonth()) + ".TXT");
							if (f.exists()) {
								if (new File(CL_Path.getDefault() + "COMMENTS/COMMENT_MEAS_" + CL_Application.m_bp.getTri() + 
								"_" + day.getYear() + addZero(day.getMonth()) + ".TXT").length() != 0) {
									m_mnuCommentOfMonth.setText(CL_Translations.translateByID(291, CL_Application.m_sLang) + " [" + CL_Application.m_bp.getTri() + 
											"/" + day.getYear() + "-" + addZero(day.getMonth()) + "]*");
								}
								else {
									f.delete();
								}
							}
							else {
								m_mnuCommentOfMonth.setText(CL_Translations.translateByID(291, CL_Application.m_sLang) + " [" + CL_Application.m_bp.getTri() + 
										"/" + day.getYear() + "-" + addZero(day.getMonth()) + "]");
							}
							f = new File(CL_Path.getDefault() + "COMMENTS/COMMENT_MEAS_XXX_" + day.getYear() + addZero(day.getMonth()) + ".TXT");
							if (f.exists()) {
								if (new File(CL_Path.getDefault() + "COMMENTS/COMMENT_MEAS_XXX_" + day.getYear() + addZero(day.getMonth()) + ".TXT").length() != 0) {
									m_mnuCommentOfMonthAll.setText(CL_Translations.translateByID(291, CL_Application.m_sLang) + " [XXX" + 
											"/" + day.getYear() + "-" + addZero(day.getMonth()) + "]*");
								}
								else {
									f.delete();
								}
							}
							else {
								m_mnuCommentOfMonthAll.setText(CL_Translations.translateByID(291, CL_Application.m_sLang) + " [XXX" + 
										"/" + day.getYear() + "-" + addZero(day.getMonth()) + "]");
							}
							// For measurements refreshMenu only tells 0 from 1.
							iActiv = CL_Measurements.getNumberOfMeasurements(day);
						}
					}
				}
				// refreshMenu runs after the loop, with the count of the last matching day or 0.
				refreshMenu(iActiv);			
				// The popup opens at the release point on the component that fired the event.
				m_popup.show((Component)e.getSource(), m_pntCursor.x, m_pntCursor.y);		
			}
		}
	
		/**
		 * A left click on a current-month day opens the add dialog for the current mode; clicks
		 * elsewhere do nothing.
		 */
		public void mouseClicked(MouseEvent e) {
			m_pntCursor = e.getPoint();

			// Left click
			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {		
				Vector<CL_Day> vecMonth = m_month.getVector();
				for (int i=0; i<vecMonth.size(); i++) {
					CL_Day day = vecMonth.elementAt(i);
					if (day.getBounds().contains(m_pntCursor)) {		
						if (CL_Day.m_bPerfs) {
							// An existing slot 4 means the day is full, so an information message
							// appears instead. Otherwise the dialog opens only when
							// CL_Sport.maxID() is above 1, and an error message is shown when it
							// is not.
							if (!CL_Performances.exists(day, 4)) {
								if (CL_Sport.maxID() > 1) {
									m_addPerfDlg = new CL_AddPerfDialog(m_controller, day);
									m_addPerfDlg.setLocationRelativeTo(m_controller);
									m_addPerfDlg.setVisible(true);
								}
								else {
									JOptionPane.showMessageDialog(CL_Application.m_controller, CL_Translations.translateByID(292, CL_Application.m_sLang), "Perf", JOptionPane.ERROR_MESSAGE);
								}
							}
							else {			
								JOptionPane.showMessageDialog(CL_Application.m_controller, CL_Translations.translateByID(209, CL_Application.m_sLang), "Perf", JOptionPane.INFORMATION_MESSAGE);
							}
						}
						else {
							// In measurement mode a day that already has a measurement ignores the
							// click; removal goes through the popup's delete item.
							if (!CL_Measurements.exists(day)) {
								CL_AddMensDialog addMensDlg = new CL_AddMensDialog(m_controller, day);
								addMensDlg.setLocationRelativeTo(m_controller);
								addMensDlg.setVisible(true);
							}
						}
					}
				}
			}
		}
	
		public void mouseMoved (MouseEvent e) {
			
		}
	}

	
	/**
	 * Printing always produces a single page holding the whole calendar.
	 */
	public int getNumberOfPages() {
		return 1;
	}
	
	/**
	 * Orientation comes from the page setup dialog's string; any value other than PORTRAIT or
	 * LANDSCAPE keeps PageFormat's default portrait orientation.
	 */
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
		PageFormat pageFormat = new PageFormat();
		if (m_controller.getPrintPageSetupDlg().getOrientation().equals("PORTRAIT")) {
			pageFormat.setOrientation(PageFormat.PORTRAIT);
		}
		if (m_controller.getPrintPageSetupDlg().getOrientation().equals("LANDSCAPE")) {
			pageFormat.setOrientation(PageFormat.LANDSCAPE);
		}
		return pageFormat;
	}	
	
	/**
	 * Every page index returns this panel; print itself rejects any index above 0.
	 */
	public Printable getPrintable(int pageNumber) throws IndexOutOfBoundsException  {
		return this;
	}

	/**
	 * Scales the panel uniformly to fit the printable area. Example: an 800 by 650 panel on a 468
	 * by 648 point imageable area gives scaleX 0.585 and scaleY about 0.997, so 0.585 is used for
	 * both and the calendar fits the width with its proportions kept.
	 */
	public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
		if (pageIndex > 0)
			return Printable.NO_SUCH_PAGE;
			
		// The rectangle is anchored at (0, 0), so the final translate by its origin moves nothing.
		Rectangle rect = new Rectangle(this.getWidth(), this.getHeight());
		double scaleX = pageFormat.getImageableWidth() /rect.width;
		double scaleY = pageFormat.getImageableHeight()/rect.height;
		double scaleXY = Math.min(scaleX, scaleY);
		((Graphics2D)g).translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		((Graphics2D)g).scale(scaleXY, scaleXY);
		((Graphics2D)g).translate(-rect.x, -rect.y);
		// The static background flag is cleared only around this paint call and restored
		// afterwards, so the printed page gets a plain white background instead of the faded
		// image.
		m_isDisplayBackground = false;
		paint(g);	
		m_isDisplayBackground = true;
		return Printable.PAGE_EXISTS;
	}
	
	/**
	 * Action performed.
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		// The bar toggle and mode switch are tested as separate ifs ahead of the else-if chain;
		// since the source is a single item, at most one branch acts. The bar flag is static, so
		// every calendar instance shares it.
		if (e.getSource() == m_mnuBarMeas) {
			m_isBarMeasVisible = !m_isBarMeasVisible;
			refreshMonth();
		}
		if (e.getSource() == m_mnuSwitch) {
			// Flipping the static mode flag changes how paint, the mouse handler, the comment
			// items and the day cells behave from the next repaint on.
			CL_Day.m_bPerfs = !CL_Day.m_bPerfs;
			
			if (CL_Day.m_bPerfs) {
				m_mnuDelMeas.setEnabled(false);
				m_mnuPerf1.setEnabled(true);
				m_mnuPerf2.setEnabled(true);
				m_mnuPerf3.setEnabled(true);
				m_mnuPerf4.setEnabled(true);
				m_mnuPerf1one.setEnabled(true);
				m_mnuPerf2one.setEnabled(true);
				m_mnuPerf3one.setEnabled(true);
				m_mnuPerf4one.setEnabled(true);
				m_mnuDelPerf1.setEnabled(true);
				m_mnuDelPerf2.setEnabled(true);
				m_mnuDelPerf3.setEnabled(true);
				m_mnuDelPerf4.setEnabled(true);
				m_mnuCommentOfDay.setEnabled(true);
				m_mnuCommentOfMonth.setEnabled(true);
			}
			else {	
				m_mnuDelMeas.setEnabled(true);
				m_mnuPerf1one.setEnabled(false);
				m_mnuPerf2one.setEnabled(false);
				m_mnuPerf3one.setEnabled(false);
				m_mnuPerf4one.setEnabled(false);
				m_mnuPerf1.setEnabled(false);
				m_mnuPerf2.setEnabled(false);
				m_mnuPerf3.setEnabled(false);
				m_mnuPerf4.setEnabled(false);
				m_mnuDelPerf1.setEnabled(false);
				m_mnuDelPerf2.setEnabled(false);
				m_mnuDelPerf3.setEnabled(false);
				m_mnuDelPerf4.setEnabled(false);
				// Both per-user comment items stay enabled in measurement mode; refreshMenu then
				// disables them on days without a measurement.
				m_mnuCommentOfDay.setEnabled(true);
				m_mnuCommentOfMonth.setEnabled(true);
			}
		
			// refreshMonth reapplies month-wide slot visibility and repaints in the new mode.
			refreshMonth();
		}
		if (e.getSource() == m_mnuDelMeas) {
			// Only current-month days can be deleted through this item.
			Vector<CL_Day> vecMonth = m_month.getVector();
			for (int i=0; i<vecMonth.size(); i++) {
				CL_Day day = vecMonth.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					// Delete
					CL_Measurements.deleteRecordFromDay(day.getDay() + "/" + day.getMonth() + "/" + day.getYear());
					// The date string is built as day/month/year with no zero padding, unlike the
					// comment file names, which use addZero. When CL_Years recognises the date,
					// the user's measurement-changed flag is set and the user record is saved
					// through CL_Users.
					if (CL_Years.containsDate(day.getDay() + "/" + day.getMonth() + "/" + day.getYear())) {
						CL_Application.m_bp.setIsMeasChanged(true);
						CL_Users.updateRecord(CL_Application.m_bp);
					}
					// Delete comment of day if no measurements left
					if (!CL_Measurements.exists(day)) {
						// Once the day holds no measurement, its per-user day comment file is
						// deleted and the label loses any '*'; month comments are kept.
						File f = new File(CL_Path.getDefault() + "COMMENTS/COMMENT_MEAS_" + CL_Application.m_bp.getTri() + 
								"_" + day.getYear() + addZero(day.getMonth()) + addZero(day.getDay()) + ".TXT");
						if (f.exists()) {
							f.delete();
							m_mnuCommentOfDay.setText(CL_Translations.translateByID(291, CL_Application.m_sLang) + " [" + CL_Application.m_bp.getTri() + 
									"/" + day.getYear() + "-" + addZero(day.getMonth()) + "-" + addZero(day.getDay()) + "]");
						}
					}
				}
			}
		
			// Re-Display calendar
			CL_Application.m_view.getViewRight().displayCalendar();
		}
		else if (e.getSource() == m_mnuPerf1one) {
			// Selects slot 1 for the cell under the cursor, searching the previous-month,
			// current-month and next-month vectors; a cell without that slot keeps its current
			// selection. m_iPerf is left alone, so the corner box still shows the month-wide
			// choice.
			Vector<CL_DayBefore> vecMonthBefore = m_month.getVectorBefore();
			for (int i = 0; i < vecMonthBefore.size(); i++) {
				CL_DayBefore day = vecMonthBefore.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					if (CL_Performances.exists(day, 1)) {
						day.setPerf(1);	
					}
				}
			}
			Vector<CL_Day> vecMonth = m_month.getVector();
			for (int i = 0; i < vecMonth.size(); i++) {
				CL_Day day = vecMonth.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					if (CL_Performances.exists(day, 1)) {
						day.setPerf(1);
					}
				}
			}
			Vector<CL_DayAfter> vecMonthAfter = m_month.getVectorAfter();
			for (int i = 0; i < vecMonthAfter.size(); i++) {
				CL_DayAfter day = vecMonthAfter.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					if (CL_Performances.exists(day, 1)) {
						day.setPerf(1);	
					}
				}
			}
			refreshMonth();
		}
		else if (e.getSource() == m_mnuPerf2one) {
			// Same single-cell selection as above, for slot 2.
			Vector<CL_DayBefore> vecMonthBefore = m_month.getVectorBefore();
			for (int i = 0; i < vecMonthBefore.size(); i++) {
				CL_DayBefore day = vecMonthBefore.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					if (CL_Performances.exists(day, 2)) {
						day.setPerf(2);
					}
				}
			}
			Vector<CL_Day> vecMonth = m_month.getVector();
			for (int i = 0; i < vecMonth.size(); i++) {
				CL_Day day = vecMonth.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					if (CL_Performances.exists(day, 2)) {
						day.setPerf(2);	
					}
				}
			}
			Vector<CL_DayAfter> vecMonthAfter = m_month.getVectorAfter();
			for (int i = 0; i < vecMonthAfter.size(); i++) {
				CL_DayAfter day = vecMonthAfter.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					if (CL_Performances.exists(day, 2)) {
						day.setPerf(2);	
					}
				}
			}
			refreshMonth();
		}
		else if (e.getSource() == m_mnuPerf3one) {
			// Same single-cell selection, for slot 3.
			Vector<CL_DayBefore> vecMonthBefore = m_month.getVectorBefore();
			for (int i = 0; i < vecMonthBefore.size(); i++) {
				CL_DayBefore day = vecMonthBefore.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					if (CL_Performances.exists(day, 3)) {
						day.setPerf(3);	
					}
				}
			}
			Vector<CL_Day> vecMonth = m_month.getVector();
			for (int i = 0; i < vecMonth.size(); i++) {
				CL_Day day = vecMonth.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					if (CL_Performances.exists(day, 3)) {
						day.setPerf(3);
					}
				}
			}
			Vector<CL_DayAfter> vecMonthAfter = m_month.getVectorAfter();
			for (int i = 0; i < vecMonthAfter.size(); i++) {
				CL_DayAfter day = vecMonthAfter.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					if (CL_Performances.exists(day, 3)) {
						day.setPerf(3);
					}
				}
			}
			refreshMonth();
		}
		else if (e.getSource() == m_mnuPerf4one) {
			// Same single-cell selection, for slot 4.
			Vector<CL_DayBefore> vecMonthBefore = m_month.getVectorBefore();
			for (int i = 0; i < vecMonthBefore.size(); i++) {
				CL_DayBefore day = vecMonthBefore.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					if (CL_Performances.exists(day, 4)) {
						day.setPerf(4);	
					}
				}
			}
			Vector<CL_Day> vecMonth = m_month.getVector();
			for (int i = 0; i < vecMonth.size(); i++) {
				CL_Day day = vecMonth.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					if (CL_Performances.exists(day, 4)) {
						day.setPerf(4);
					}
				}
			}
			Vector<CL_DayAfter> vecMonthAfter = m_month.getVectorAfter();
			for (int i = 0; i < vecMonthAfter.size(); i++) {
				CL_DayAfter day = vecMonthAfter.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					if (CL_Performances.exists(day, 4)) {
						day.setPerf(4);
					}
				}
			}
			refreshMonth();
		}
		else if (e.getSource() == m_mnuPerf1) {
			// Sets the month-wide slot shown in the corner box and applies it to every cell of all
			// three vectors that has slot 1, with no cursor test; cells without slot 1 keep their
			// previous selection.
			m_iPerf = 1;
			Vector<CL_DayBefore> vecMonthBefore = m_month.getVectorBefore();
			for (int i = 0; i < vecMonthBefore.size(); i++) {
				CL_DayBefore day = vecMonthBefore.elementAt(i);
				if (CL_Performances.exists(day, 1)) {
					day.setPerf(1);	
				}
			}
			Vector<CL_Day> vecMonth = m_month.getVector();
			for (int i = 0; i < vecMonth.size(); i++) {
				CL_Day day = vecMonth.elementAt(i);
				if (CL_Performances.exists(day, 1)) {
					day.setPerf(1);
				}
			}
			Vector<CL_DayAfter> vecMonthAfter = m_month.getVectorAfter();
			for (int i = 0; i < vecMonthAfter.size(); i++) {
				CL_DayAfter day = vecMonthAfter.elementAt(i);
				if (CL_Performances.exists(day, 1)) {
					day.setPerf(1);	
				}
			}
			refreshMonth();
		}
		else if (e.getSource() == m_mnuPerf2) {
			// Same month-wide selection, for slot 2.
			m_iPerf = 2;
			Vector<CL_DayBefore> vecMonthBefore = m_month.getVectorBefore();
			for (int i = 0; i < vecMonthBefore.size(); i++) {
				CL_DayBefore day = vecMonthBefore.elementAt(i);
				if (CL_Performances.exists(day, 2)) {
					day.setPerf(2);
				}
			}
			Vector<CL_Day> vecMonth = m_month.getVector();
			for (int i = 0; i < vecMonth.size(); i++) {
				CL_Day day = vecMonth.elementAt(i);
				if (CL_Performances.exists(day, 2)) {
					day.setPerf(2);	
				}
			}
			Vector<CL_DayAfter> vecMonthAfter = m_month.getVectorAfter();
			for (int i = 0; i < vecMonthAfter.size(); i++) {
				CL_DayAfter day = vecMonthAfter.elementAt(i);
				if (CL_Performances.exists(day, 2)) {
					day.setPerf(2);	
				}
			}
			refreshMonth();
		}
		else if (e.getSource() == m_mnuPerf3) {
			// Same month-wide selection, for slot 3.
			m_iPerf = 3;
			Vector<CL_DayBefore> vecMonthBefore = m_month.getVectorBefore();
			for (int i = 0; i < vecMonthBefore.size(); i++) {
				CL_DayBefore day = vecMonthBefore.elementAt(i);
				if (CL_Performances.exists(day, 3)) {
					day.setPerf(3);	
				}
			}
			Vector<CL_Day> vecMonth = m_month.getVector();
			for (int i = 0; i < vecMonth.size(); i++) {
				CL_Day day = vecMonth.elementAt(i);
				if (CL_Performances.exists(day, 3)) {
					day.setPerf(3);
				}
			}
			Vector<CL_DayAfter> vecMonthAfter = m_month.getVectorAfter();
			for (int i = 0; i < vecMonthAfter.size(); i++) {
				CL_DayAfter day = vecMonthAfter.elementAt(i);
				if (CL_Performances.exists(day, 3)) {
					day.setPerf(3);
				}
			}
			refreshMonth();
		}
		else if (e.getSource() == m_mnuPerf4) {
			// Same month-wide selection, for slot 4.
			m_iPerf = 4;
			Vector<CL_DayBefore> vecMonthBefore = m_month.getVectorBefore();
			for (int i = 0; i < vecMonthBefore.size(); i++) {
				CL_DayBefore day = vecMonthBefore.elementAt(i);
				if (CL_Performances.exists(day, 4)) {
					day.setPerf(4);	
				}
			}
			Vector<CL_Day> vecMonth = m_month.getVector();
			for (int i = 0; i < vecMonth.size(); i++) {
				CL_Day day = vecMonth.elementAt(i);
				if (CL_Performances.exists(day, 4)) {
					day.setPerf(4);
				}
			}
			Vector<CL_DayAfter> vecMonthAfter = m_month.getVectorAfter();
			for (int i = 0; i < vecMonthAfter.size(); i++) {
				CL_DayAfter day = vecMonthAfter.elementAt(i);
				if (CL_Performances.exists(day, 4)) {
					day.setPerf(4);
				}
			}
			refreshMonth();
		}
		else if (e.getSource() == m_mnuDelPerf1) {
			// Deletes slot 1 of the current-month day under the cursor through
			// CL_Day.deletePerformance, then redisplays the calendar through the right-hand view.
			Vector<CL_Day> vecMonth = m_month.getVector();
			for (int i=0; i<vecMonth.size(); i++) {
				CL_Day day = vecMonth.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					day.deletePerformance(1);
					// When CL_Years recognises the date, the user's performance-changed flag is
					// set and the user record is saved.
					if (CL_Years.containsDate(day.getDay() + "/" + day.getMonth() + "/" + day.getYear())) {
						CL_Application.m_bp.setIsPerfChanged(true);
						CL_Users.updateRecord(CL_Application.m_bp);
					}
					// Only when none of the four slots is left is the per-user day comment deleted
					// too; month comments are kept.
					if (!CL_Performances.exists(day, 1) && !CL_Performances.exists(day, 2) && !CL_Performances.exists(day, 3) && !CL_Performances.exists(day, 4)) {
						// No comment day
						File f = new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_" + CL_Application.m_bp.getTri() + 
								"_" + day.getYear() + addZero(day.getMonth()) + addZero(day.getDay()) + ".TXT");
						if (f.exists()) {
							f.delete();
							m_mnuCommentOfDay.setText(CL_Translations.translateByID(291, CL_Application.m_sLang) + " [" + CL_Application.m_bp.getTri() + 
									"/" + day.getYear() + "-" + addZero(day.getMonth()) + "-" + addZero(day.getDay()) + "]");
						}
					}
				}
			}
			
			// Re-Display calendar
			CL_Application.m_view.getViewRight().displayCalendar();
		}
		else if (e.getSource() == m_mnuDelPerf2) {
			// Same steps as the slot 1 deletion, for slot 2; clearing the day comment still needs
			// all four slots to be empty.
			Vector<CL_Day> vecMonth = m_month.getVector();
			for (int i=0; i<vecMonth.size(); i++) {
				CL_Day day = vecMonth.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					day.deletePerformance(2);
					if (CL_Years.containsDate(day.getDay() + "/" + day.getMonth() + "/" + day.getYear())) {
						CL_Application.m_bp.setIsPerfChanged(true);
						CL_Users.updateRecord(CL_Application.m_bp);
					}
					if (!CL_Performances.exists(day, 1) && !CL_Performances.exists(day, 2) && !CL_Performances.exists(day, 3) && !CL_Performances.exists(day, 4)) {
						// No comment day
						File f = new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_" + CL_Application.m_bp.getTri() + 
								"_" + day.getYear() + addZero(day.getMonth()) + addZero(day.getDay()) + ".TXT");
						if (f.exists()) {
							f.delete();
							m_mnuCommentOfDay.setText(CL_Translations.translateByID(291, CL_Application.m_sLang) + " [" + CL_Application.m_bp.getTri() + 
									"/" + day.getYear() + "-" + addZero(day.getMonth()) + "-" + addZero(day.getDay()) + "]");
						}
					}
				}
			}
			
			// Re-Display calendar
			CL_Application.m_view.getViewRight().displayCalendar();
		}
		else if (e.getSource() == m_mnuDelPerf3) {
			// Same deletion steps, for slot 3.
			Vector<CL_Day> vecMonth = m_month.getVector();
			for (int i=0; i<vecMonth.size(); i++) {
				CL_Day day = vecMonth.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					day.deletePerformance(3);
					if (CL_Years.containsDate(day.getDay() + "/" + day.getMonth() + "/" + day.getYear())) {
						CL_Application.m_bp.setIsPerfChanged(true);
						CL_Users.updateRecord(CL_Application.m_bp);
					}
					if (!CL_Performances.exists(day, 1) && !CL_Performances.exists(day, 2) && !CL_Performances.exists(day, 3) && !CL_Performances.exists(day, 4)) {
						// No comment day
						File f = new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_" + CL_Application.m_bp.getTri() + 
								"_" + day.getYear() + addZero(day.getMonth()) + addZero(day.getDay()) + ".TXT");
						if (f.exists()) {
							f.delete();
							m_mnuCommentOfDay.setText(CL_Translations.translateByID(291, CL_Application.m_sLang) + " [" + CL_Application.m_bp.getTri() + 
									"/" + day.getYear() + "-" + addZero(day.getMonth()) + "-" + addZero(day.getDay()) + "]");
						}
					}
				}
			}
			
			// Re-Display calendar
			CL_Application.m_view.getViewRight().displayCalendar();
		}
		else if (e.getSource() == m_mnuDelPerf4) {
			// Same deletion steps, for slot 4.
			Vector<CL_Day> vecMonth = m_month.getVector();
			for (int i=0; i<vecMonth.size(); i++) {
				CL_Day day = vecMonth.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					day.deletePerformance(4);
					if (CL_Years.containsDate(day.getDay() + "/" + day.getMonth() + "/" + day.getYear())) {
						CL_Application.m_bp.setIsPerfChanged(true);
						CL_Users.updateRecord(CL_Application.m_bp);
					}
					if (!CL_Performances.exists(day, 1) && !CL_Performances.exists(day, 2) && !CL_Performances.exists(day, 3) && !CL_Performances.exists(day, 4)) {
						// No comment day
						File f = new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_" + CL_Application.m_bp.getTri() + 
								"_" + day.getYear() + addZero(day.getMonth()) + addZero(day.getDay()) + ".TXT");
						if (f.exists()) {
							f.delete();
							m_mnuCommentOfDay.setText(CL_Translations.translateByID(291, CL_Application.m_sLang) + " [" + CL_Application.m_bp.getTri() + 
									"/" + day.getYear() + "-" + addZero(day.getMonth()) + "-" + addZero(day.getDay()) + "]");
						}
					}
				}
			}
			
			// Re-Display calendar
			CL_Application.m_view.getViewRight().displayCalendar();
		}
		else if (e.getSource() == m_mnuCommentOfDay) {
			// Opens the per-user day comment of the current-month day under the cursor, creating
			// an empty file first when none exists.
			Vector<CL_Day> vecMonth = m_month.getVector();
			for (int i=0; i<vecMonth.size(); i++) {
				CL_Day day = vecMonth.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					// Perfs 
					if (CL_Day.m_bPerfs) {
						// Create an empty comment day
						File f = new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_" + CL_Application.m_bp.getTri() + 
								"_" + day.getYear() + addZero(day.getMonth()) + addZero(day.getDay()) + ".TXT");
						// A creation failure, for example when the COMMENTS folder does not exist,
						// is swallowed.
						if (!f.exists()) {
							try {
								new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_" + CL_Application.m_bp.getTri() + 
										"_" + day.getYear() + addZero(day.getMonth()) + addZero(day.getDay()) + ".TXT").createNewFile();
							} catch (IOException e1) { }
						}
						
						// When the platform cannot open files for editing, the file is still
						// created but nothing opens; if it stays empty, the next popup opening
						// deletes it.
						if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.EDIT)) {
							try {
								Desktop.getDesktop().edit(new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_" + CL_Application.m_bp.getTri() + 
										"_" + day.getYear() + addZero(day.getMonth()) + addZero(day.getDay()) + ".TXT"));
							} 
							catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					}
					// Meas
					else {
						// Create an empty comment day
						File f = new File(CL_Path.getDefault() + "COMMENTS/COMMENT_MEAS_" + CL_Application.m_bp.getTri() + 
								"_" + day.getYear() + addZero(day.getMonth()) + addZero(day.getDay()) + ".TXT");
						// Measurement mode follows the same create-then-edit steps with the MEAS
						// file name.
						if (!f.exists()) {
							try {
								new File(CL_Path.getDefault() + "COMMENTS/COMMENT_MEAS_" + CL_Application.m_bp.getTri() + 
										"_" + day.getYear() + addZero(day.getMonth()) + addZero(day.getDay()) + ".TXT").createNewFile();
							} catch (IOException e1) { }
						}

						if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.EDIT)) {
							try {
								Desktop.getDesktop().edit(new File(CL_Path.getDefault() + "COMMENTS/COMMENT_MEAS_" + CL_Application.m_bp.getTri() + 
								"_" + day.getYear() + addZero(day.getMonth()) + addZero(day.getDay()) + ".TXT"));
							} 
							catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					}
				}
			}
		}
		else if (e.getSource() == m_mnuCommentOfMonth) {
			// Per-user month comment: the same create-then-edit steps with a year-and-month file
			// name, reachable from any day of the month.
			Vector<CL_Day> vecMonth = m_month.getVector();
			for (int i=0; i<vecMonth.size(); i++) {
				CL_Day day = vecMonth.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					// Perfs 
					if (CL_Day.m_bPerfs) {
						// Create an empty comment month
						File f = new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_" + CL_Application.m_bp.getTri() + 
								"_" + day.getYear() + addZero(day.getMonth()) + ".TXT");
						if (!f.exists()) {
							try {
								new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_" + CL_Application.m_bp.getTri() + 
										"_" + day.getYear() + addZero(day.getMonth()) + ".TXT").createNewFile();
							} catch (IOException e1) { }
						}
						if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.EDIT)) {
							try {
								Desktop.getDesktop().edit(new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_" + CL_Application.m_bp.getTri() + 
										"_" + day.getYear() + addZero(day.getMonth()) + ".TXT"));
							} 
							catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					}
					// Meas
					else {
						// Create an empty comment month
						File f = new File(CL_Path.getDefault() + "COMMENTS/COMMENT_MEAS_" + CL_Application.m_bp.getTri() + 
								"_" + day.getYear() + addZero(day.getMonth()) + ".TXT");
						if (!f.exists()) {
							try {
								new File(CL_Path.getDefault() + "COMMENTS/COMMENT_MEAS_" + CL_Application.m_bp.getTri() + 
										"_" + day.getYear() + addZero(day.getMonth()) + ".TXT").createNewFile();
							} catch (IOException e1) { }
						}
						if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.EDIT)) {
							try {
								Desktop.getDesktop().edit(new File(CL_Path.getDefault() + "COMMENTS/COMMENT_MEAS_" + CL_Application.m_bp.getTri() + 
										"_" + day.getYear() + addZero(day.getMonth()) + ".TXT"));
							} 
							catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					}
				}
			}
		}
		else if (e.getSource() == m_mnuCommentOfMonthAll) {
			// Shared month comment named with XXX, opened the same way from any day of the month.
			Vector<CL_Day> vecMonth = m_month.getVector();
			for (int i=0; i<vecMonth.size(); i++) {
				CL_Day day = vecMonth.elementAt(i);
				if (day.getBounds().contains(m_pntCursor)) {
					// Perfs 
					if (CL_Day.m_bPerfs) {
						// Create an empty comment month for all users
						File f = new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_XXX_" + day.getYear() + addZero(day.getMonth()) + ".TXT");
						if (!f.exists()) {
							try {
								new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_XXX_" + day.getYear() + addZero(day.getMonth()) + ".TXT").createNewFile();
							} catch (IOException e1) { }
						}
						
						if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.EDIT)) {
							try {
								Desktop.getDesktop().edit(new File(CL_Path.getDefault() + "COMMENTS/COMMENT_PERF_XXX_" + day.getYear() + addZero(day.getMonth()) + ".TXT"));
							} 
							catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					}
					// Meas
					else {
						// Create an empty comment month for all users
						File f = new File(CL_Path.getDefault() + "COMMENTS/COMMENT_MEAS_XXX_" + day.getYear() + addZero(day.getMonth()) + ".TXT");
						if (!f.exists()) {
							try {
								new File(CL_Path.getDefault() + "COMMENTS/COMMENT_MEAS_XXX_" + day.getYear() + addZero(day.getMonth()) + ".TXT").createNewFile();
							} catch (IOException e1) { }
						}

						if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.EDIT)) {
							try {
								Desktop.getDesktop().edit(new File(CL_Path.getDefault() + "COMMENTS/COMMENT_MEAS_XXX_" + day.getYear() + addZero(day.getMonth()) + ".TXT"));
							} 
							catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Refills the combo of the last performance dialog opened; does nothing before the first one.
	 */
	public void refresh() {
		if (m_addPerfDlg != null) m_addPerfDlg.fillCombo();		
	}
	
	/**
	 * Pads to two digits for comment file names and labels: 7 gives "07", 12 gives "12".
	 */
	private String addZero(int _i) {
		if (_i < 10) {
			return "0" + _i;
		}
		return "" + _i;
	}
}
