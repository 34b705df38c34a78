package Util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

/**
 * Underlined label opening a web page in the browser when clicked.
 */
public class CL_LinkLabel extends JLabel
{
	/**
	 * JLabel is serializable.
	 */
	private static final long serialVersionUID = 1L;

	private String m_sUrl = null;

/* ============================================================ */
	/**
	 * @param _sText text shown
	 * @param _sUrl page opened on a click
	 */
	public CL_LinkLabel(String _sText, String _sUrl)
	{
		// The HTML wrapper makes the label draw the underline, so _sText is read as HTML.
		super("<html><u>" + _sText + "</u></html>");
		m_sUrl = _sUrl;
		setForeground(Color.BLUE);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent _e)
			{
				try
				{
					// On platforms without a browser action the click does nothing. A malformed
					// URL only prints its error.
					if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
						Desktop.getDesktop().browse(new URI(m_sUrl));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
}
