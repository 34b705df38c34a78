package Util;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Message and confirm panes of the program.
 */
public class CL_OptionPane
{
/* ============================================================ */
	/**
	 * Shows a message (a text or a component such as a label) with the title and the message type.
	 */
	public static void showMessageDialog(Component _parent, Object _message, String _sTitle, int _iMessageType)
	{
		// Modal: it returns only when the pane is closed.
		JOptionPane.showMessageDialog(_parent, _message, _sTitle, _iMessageType);
	}

/* ============================================================ */
	/**
	 * Asks a question with the options (JOptionPane.YES_NO_OPTION ...); returns the answer
	 * (JOptionPane.YES_OPTION, NO_OPTION, CLOSED_OPTION ...).
	 */
	public static int showConfirmDialog(Component _parent, Object _message, String _sTitle, int _iOptionType)
	{
		// Closing the window without answering gives JOptionPane.CLOSED_OPTION.
		return JOptionPane.showConfirmDialog(_parent, _message, _sTitle, _iOptionType);
	}
}
