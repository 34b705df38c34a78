/*
 * Shows a splash window that paints a shared static image with the major version number drawn over
 * it. paint draws nothing until imageLoaded is true, and the window repaints whenever it gains or
 * loses focus.
 */
package SplashScreen;

import Constants.CL_Constants;

import Util.CL_Path;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;

public class CL_SplashScreen extends JFrame implements CL_Constants
{
	private static final long serialVersionUID = -5734243938589578280L;

	public static Image splashImage	=null;
	public static boolean imageLoaded=false;
	
/* ============================================================ */
	public CL_SplashScreen()
	{
		this.setTitle("Perf") ;
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/splashimage.gif"));
		this.setUndecorated(false) ;
		this.setResizable(false) ;
		this.addWindowFocusListener(new WindowFocusListener() 
	    {
	        public void windowGainedFocus(WindowEvent arg0) 
	        { 
	        	repaint();
	        } 
	        public void windowLostFocus(WindowEvent arg0) 
	        { 
	        	repaint();
	        }
	    });            
	}
	
/* ============================================================ */
	public void positionAtCenter(int width, int height)
	{ 
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();  
	    // Centres the window. On a 1920x1080 screen a 400x300 window gets x=(1920-400)/2=760 and
	    // y=(1080-300)/2=390, and integer division drops any half pixel.
	    this.setBounds((screenSize.width-width)/2,(screenSize.height-height)/2,width,height);  
	} 	

/* ============================================================ */
	@Override
	public void paint(Graphics g) 
	{
		if(imageLoaded == true)
		{
			g.drawImage(splashImage, 0, 0, null) ;
			g.setColor(Color.BLACK);
			g.setFont(FONT_ARIAL_PLAIN_62);
			// Draws the text before the first dot, so a VERSION of "3.2" shows "3". VERSION needs
			// a dot or substring throws. The baseline sits 40 pixels below the image's vertical
			// middle, e.g. y=140 for a 200-pixel-high image.
			g.drawString(VERSION.substring(0, VERSION.indexOf(".")), 30, splashImage.getHeight(null)/2 + 20 + 20);	
		}
	}

/* ============================================================ */
	public void update(Graphics g)
	{
		// Paints directly without clearing the background first.
		paint(g);	
	}
}
