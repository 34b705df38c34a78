package SplashScreen;

import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

/**
 * Class CL_AsyncImageLoader.
 * Loads the splash image on its own thread, then gives it to the splash screen, sized to the image
 * and centred. An image that can't be read leaves the splash empty.
 */
public class CL_AsyncImageLoader extends Thread
{
	/**
	 * The splash screen to fill.
	 */
	private CL_SplashScreen m_splash = null;
	
	/**
	 * Path of the image.
	 */
	private String m_sPath = null;
	
/* ============================================================ */
	public CL_AsyncImageLoader(CL_SplashScreen _splash, String _sPath)
	{
		m_splash = _splash;
		m_sPath = _sPath;
	}
	
/* ============================================================ */
	@Override
	public void run()
	{
		Image img = null;
		try { img = ImageIO.read(new File(m_sPath)); }
		catch (IOException e) {}
		// ImageIO.read gives null when no reader fits the file, and a read error is ignored. In
		// both cases the flags stay unset and the splash stays empty.
		if (img == null) return;
		
		// The statics are set on this thread before anything is posted to the event thread.
		CL_SplashScreen.splashImage = img;
		CL_SplashScreen.imageLoaded = true;
		final Image imgSplash = img;
		// Sizing and repainting run on the event dispatch thread, as Swing components require.
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				m_splash.positionAtCenter(imgSplash.getWidth(null), imgSplash.getHeight(null));
				m_splash.repaint();
			}
		});
	}
}
