package Util;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;

/**
 * File chooser to save a file.
 */
public class CL_OptionSavePane
{
/* ============================================================ */
	/**
	 * Shows the save chooser with the filters (the first one selected), the title and the text
	 * of its approve button, on the proposed file; returns the chosen file, null when cancelled.
	 */
	public static File showSaveDialogFileWithFilters(Component _parent, JFileChooser _jFC, ArrayList<CL_Filter> _alFilters, String _sTitle, String _sApproveText, File _file)
	{
		_jFC.setDialogTitle(_sTitle);
		_jFC.setDialogType(JFileChooser.SAVE_DIALOG);
		_jFC.setApproveButtonText(_sApproveText);
		// Removes "All files", so only the given filters are offered.
		_jFC.setAcceptAllFileFilterUsed(false);
		for (CL_Filter filter : _alFilters)
			_jFC.addChoosableFileFilter(filter);
		if (!_alFilters.isEmpty())
			_jFC.setFileFilter(_alFilters.get(0));
		if (_file != null)
			_jFC.setSelectedFile(_file);
		// The returned file is as typed: no extension is added from the selected filter.
		if (_jFC.showDialog(_parent, null) == JFileChooser.APPROVE_OPTION)
			return _jFC.getSelectedFile();
		return null;
	}
}
