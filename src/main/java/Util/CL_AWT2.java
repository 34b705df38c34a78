package Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Factory of components with the font, text colour and size given by the caller.
 */
public class CL_AWT2
{
/* ============================================================ */
	/** Button calling the listener; a null or empty tooltip sets none. */
	public static JButton createButton(ActionListener _listener, Font _font, Color _color, int _iWidth, int _iHeight, String _sText, String _sTooltip)
	{
		JButton btn = look(new JButton(_sText), _font, _color, _iWidth, _iHeight);
		if (_sTooltip != null && !_sTooltip.equals(""))
			btn.setToolTipText(_sTooltip);
		btn.addActionListener(_listener);
		return btn;
	}

/* ============================================================ */
	/** Empty list, editable or not. */
	public static JComboBox<String> createCombo(Font _font, Color _color, int _iWidth, int _iHeight, boolean _bEditable)
	{
		JComboBox<String> cbo = look(new JComboBox<String>(), _font, _color, _iWidth, _iHeight);
		cbo.setEditable(_bEditable);
		return cbo;
	}

/* ============================================================ */
	public static JLabel createLabel(Font _font, Color _color, int _iWidth, int _iHeight, String _sText)
	{
		return look(new JLabel(_sText), _font, _color, _iWidth, _iHeight);
	}

/* ============================================================ */
	/** Label with the horizontal alignment (SwingConstants.CENTER ...). */
	public static JLabel createLabel(Font _font, Color _color, int _iWidth, int _iHeight, int _iAlignment, String _sText)
	{
		JLabel lbl = createLabel(_font, _color, _iWidth, _iHeight, _sText);
		lbl.setHorizontalAlignment(_iAlignment);
		return lbl;
	}

/* ============================================================ */
	/** Field with a mask such as "##/##/####" (empty: the mask with spaces). */
	public static JFormattedTextField createMaskedTextField(Font _font, Color _color, int _iWidth, int _iHeight, String _sMask)
	{
		return look(CL_AWT.createFormattedTextField(_sMask, _iWidth), _font, _color, _iWidth, _iHeight);
	}

/* ============================================================ */
	public static JTextField createTextField(Font _font, Color _color, int _iWidth, int _iHeight, String _sText)
	{
		return look(new JTextField(_sText), _font, _color, _iWidth, _iHeight);
	}

/* ============================================================ */
	private static <T extends JComponent> T look(T _c, Font _font, Color _color, int _iWidth, int _iHeight)
	{
		_c.setFont(_font);
		_c.setForeground(_color);
		_c.setPreferredSize(new Dimension(_iWidth, _iHeight));
		return _c;
	}
}
