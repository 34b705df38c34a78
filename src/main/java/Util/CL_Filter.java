package Util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter by extension.
 */
public class CL_Filter extends FileFilter
{
	private String m_sExtension = null;
	private String m_sDescription = null;

/* ============================================================ */
	/**
	 * @param _sExtension extension without the dot ("jpg")
	 * @param _sDescription text shown in the chooser
	 */
	public CL_Filter(String _sExtension, String _sDescription)
	{
		m_sExtension = _sExtension;
		m_sDescription = _sDescription;
	}

/* ============================================================ */
	/** Folders and files of the extension (any case). */
	@Override
	public boolean accept(File _f)
	{
		// Folders are always accepted so the user can browse into them. "JPG" matches "jpg", and a
		// null extension matches no file.
		return _f.isDirectory() || CL_File.getExtension(_f).equalsIgnoreCase(m_sExtension);
	}

/* ============================================================ */
	@Override
	public String getDescription()
	{
		return m_sDescription;
	}
}
