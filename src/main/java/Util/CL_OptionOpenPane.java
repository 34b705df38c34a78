package Util;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * File chooser to open a file.
 */
public class CL_OptionOpenPane
{
/* ============================================================ */
	/**
	 * Shows the chooser with the title and the text of its approve button, on the given file
	 * (none when null); returns the chosen file, null when cancelled.
	 */
	public static File showOpenDialogFile(Component _parent, JFileChooser _jFC, String _sTitle, String _sApproveText, File _file)
	{
		_jFC.setDialogTitle(_sTitle);
		_jFC.setDialogType(JFileChooser.OPEN_DIALOG);
		_jFC.setApproveButtonText(_sApproveText);
		_jFC.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// The chooser is reused, so its title, type, mode and last selection stay set on _jFC
		// after the call.
		if (_file != null)
			_jFC.setSelectedFile(_file);
		// A null text keeps the approve text set above.
		if (_jFC.showDialog(_parent, null) == JFileChooser.APPROVE_OPTION)
			return _jFC.getSelectedFile();
		return null;
	}
}
