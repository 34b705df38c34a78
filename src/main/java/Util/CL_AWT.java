/*
 * Static factories for the Swing components of the dialogs and menus. Each gives its component a
 * font, mostly Arial plain 12, and attaches the listener when the component is made. The
 * fixed-size variants go through size(), which uses the width in the method name and a height of
 * 20. Buttons use a height of 25. The variants that take a font, colour and size go through look()
 * instead. Decimal fields filter what is typed or set with a DocumentFilter. Masked fields use a
 * MaskFormatter with spaces as placeholders and fall back to a plain field when the mask is
 * invalid.
 */
package Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.text.ParseException;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.MaskFormatter;

import Constants.CL_Constants;

/**
 * Factory of the Swing components of the dialogs and menus; the number in a name is the width
 * in pixels, B bold, I italic, R right aligned. The methods taking a font, a text colour and a
 * size give the component those.
 */
public class CL_AWT implements CL_Constants
{
	/** Height of the fields and labels. */
	private final static int HEIGHT = 20;
	/** Height of the buttons. */
	private final static int BUTTON_HEIGHT = 25;

/* ============================================================ */
	/** Adds an item to a menu. */
	public static void addMenuItem(JMenu _mnu, JMenuItem _item)
	{
		// Only the font is set. An item passed in keeps whatever listeners and action it already
		// has.
		_item.setFont(FONT_ARIAL_PLAIN_12);
		_mnu.add(_item);
	}

/* ============================================================ */
	/** Menu of the menu bar. */
	public static JMenu createMenu(String _sText)
	{
		JMenu mnu = new JMenu(_sText);
		mnu.setFont(FONT_ARIAL_PLAIN_12);
		return mnu;
	}

/* ============================================================ */
	/** Item made from an action and added to the menu. */
	public static JMenuItem createMenuItem(JMenu _mnu, Action _act)
	{
		// JMenu.add(Action) builds the item from the action (text, enabled state, listener) and
		// returns it. That is why the font is set after adding.
		JMenuItem item = _mnu.add(_act);
		item.setFont(FONT_ARIAL_PLAIN_12);
		return item;
	}

/* ============================================================ */
	/** Item of a popup menu, font size 11, calling the listener. */
	public static JMenuItem createMenuItem11(ActionListener _listener, String _sText)
	{
		JMenuItem item = new JMenuItem(_sText);
		item.setFont(FONT_ARIAL_PLAIN_11);
		item.addActionListener(_listener);
		return item;
	}

/* ============================================================ */
	/** Radio item of a menu, selected or not, calling the listener when its state changes. */
	public static JRadioButtonMenuItem createRadioButtonMenuItem(ItemListener _listener, String _sText, boolean _bSelected)
	{
		// An ItemListener is called on both selection and deselection, so the listener gets two
		// events when the radio group switches.
		JRadioButtonMenuItem item = new JRadioButtonMenuItem(_sText, _bSelected);
		item.setFont(FONT_ARIAL_PLAIN_12);
		item.addItemListener(_listener);
		return item;
	}

/* ============================================================ */
	public static JButton createButton50(ActionListener _listener, String _sText)
	{
		// Each width preset only forwards to the private createButton with its own width, so every
		// preset gets the same font and a height of 25.
		return createButton(_listener, _sText, 50);
	}

/* ============================================================ */
	public static JButton createButton120(ActionListener _listener, String _sText)
	{
		return createButton(_listener, _sText, 120);
	}

/* ============================================================ */
	public static JButton createButton200(ActionListener _listener, String _sText)
	{
		return createButton(_listener, _sText, 200);
	}

/* ============================================================ */
	public static JButton createButton300(ActionListener _listener, String _sText)
	{
		return createButton(_listener, _sText, 300);
	}

/* ============================================================ */
	/** Button calling the listener. */
	private static JButton createButton(ActionListener _listener, String _sText, int _iWidth)
	{
		JButton btn = new JButton(_sText);
		btn.setFont(FONT_ARIAL_PLAIN_12);
		// Only the preferred size is fixed. A layout such as BorderLayout may still stretch the
		// button.
		btn.setPreferredSize(new Dimension(_iWidth, BUTTON_HEIGHT));
		btn.addActionListener(_listener);
		return btn;
	}

/* ============================================================ */
	public static JCheckBox createCheckBox200(String _sText)
	{
		JCheckBox chk = new JCheckBox(_sText);
		chk.setFont(FONT_ARIAL_PLAIN_12);
		return size(chk, 200);
	}

/* ============================================================ */
	public static JRadioButton createRadio120(String _sText, boolean _bSelected)
	{
		JRadioButton rad = new JRadioButton(_sText, _bSelected);
		rad.setFont(FONT_ARIAL_PLAIN_12);
		return size(rad, 120);
	}

/* ============================================================ */
	/** Empty list. */
	public static JComboBox<String> createCombo120()
	{
		// The array constructor builds a mutable DefaultComboBoxModel, so items can still be added
		// to this empty list later.
		return createCombo120(new String[0]);
	}

/* ============================================================ */
	/** List of the given items. */
	public static JComboBox<String> createCombo120(String[] _sItems)
	{
		JComboBox<String> cbo = new JComboBox<String>(_sItems);
		cbo.setFont(FONT_ARIAL_PLAIN_12);
		return size(cbo, 120);
	}

/* ============================================================ */
	public static JFormattedTextField createDecimal40(String _sPattern, String _sText)
	{
		return createDecimal(_sPattern, _sText, 40);
	}

/* ============================================================ */
	public static JFormattedTextField createDecimal50(String _sPattern, String _sText)
	{
		return createDecimal(_sPattern, _sText, 50);
	}

/* ============================================================ */
	/**
	 * Field of a number: a typed or set text is taken only when made of digits, and of a decimal
	 * point or comma when the pattern ("0", "0.0", "0.00") has decimals; another text is dropped
	 * (setText of it leaves the field empty). The text is kept as typed.
	 */
	private static JFormattedTextField createDecimal(String _sPattern, String _sText, int _iWidth)
	{
		// The pattern is only tested for a '.'. "0" allows digits only, while "0.0" and "0.00"
		// also allow '.' and ','. The number of decimals and of separators is not limited, so
		// "1.2345" is accepted.
		final String sAllowed = "0123456789" + (_sPattern.indexOf('.') >= 0 ? ".," : "");
		JFormattedTextField txt = new JFormattedTextField();
		// PERSIST leaves the text as it is when focus leaves. The field has no formatter value to
		// commit or revert to.
		txt.setFocusLostBehavior(JFormattedTextField.PERSIST);
		txt.setHorizontalAlignment(SwingConstants.RIGHT);
		txt.setFont(FONT_ARIAL_PLAIN_12);
		((AbstractDocument) txt.getDocument()).setDocumentFilter(new DocumentFilter()
		{
			@Override
			public void insertString(FilterBypass _fb, int _iOffset, String _s, AttributeSet _attr) throws BadLocationException
			{
				// Inserts go through replace with a length of 0, so typing, pasting and setText
				// all pass the same check.
				replace(_fb, _iOffset, 0, _s, _attr);
			}

			@Override
			public void replace(FilterBypass _fb, int _iOffset, int _iLength, String _s, AttributeSet _attr) throws BadLocationException
			{
				// A null text counts as empty, which amounts to a plain removal of the selected
				// range.
				String s = _s == null ? "" : _s;
				// A single bad character drops the whole string. Pasting "12a" inserts nothing.
				// Selecting "5" and typing "x" still calls super.replace with the selection
				// length, so the "5" is deleted and nothing takes its place.
				for (char c : s.toCharArray())
					if (sAllowed.indexOf(c) < 0)
						s = "";
				super.replace(_fb, _iOffset, _iLength, s, _attr);
			}
		});
		// The filter is installed before this call, so the initial text goes through the same
		// check as typed text.
		txt.setText(_sText);
		return size(txt, _iWidth);
	}

/* ============================================================ */
	public static JFormattedTextField createFormattedTextField50(String _sMask)
	{
		return createFormattedTextField(_sMask, 50);
	}

/* ============================================================ */
	public static JFormattedTextField createFormattedTextField70(String _sMask)
	{
		return createFormattedTextField(_sMask, 70);
	}

/* ============================================================ */
	public static JFormattedTextField createFormattedTextField120(String _sMask)
	{
		return createFormattedTextField(_sMask, 120);
	}

/* ============================================================ */
	/**
	 * Field with a mask ("##/##/####", "##:##", "***"); an empty field shows the mask with
	 * spaces, e.g. "  /  /    ".
	 */
	static JFormattedTextField createFormattedTextField(String _sMask, int _iWidth)
	{
		JFormattedTextField txt;
		try
		{
			MaskFormatter mf = new MaskFormatter(_sMask);
			// Unfilled positions show a space instead of the default placeholder, so the text of
			// an empty field trims to "". Callers such as the add-person dialog test for blanks
			// this way.
			mf.setPlaceholderCharacter(' ');
			txt = new JFormattedTextField(mf);
		}
		catch (ParseException e)
		{
			// MaskFormatter throws ParseException for an invalid mask. The field is then plain,
			// with no mask, but it still gets its font and size.
			txt = new JFormattedTextField();
		}
		txt.setFont(FONT_ARIAL_PLAIN_12);
		return size(txt, _iWidth);
	}

/* ============================================================ */
	public static JTextField createTextField90()
	{
		return createTextField(90);
	}

/* ============================================================ */
	public static JTextField createTextField300()
	{
		return createTextField(300);
	}

/* ============================================================ */
	/** Field of the licence dialog. */
	public static JTextField createTextField300L()
	{
		// Same 300-pixel field as createTextField300. The separate name only marks its use in the
		// licence dialog.
		return createTextField(300);
	}

/* ============================================================ */
	private static JTextField createTextField(int _iWidth)
	{
		JTextField txt = new JTextField();
		txt.setFont(FONT_ARIAL_PLAIN_12);
		return size(txt, _iWidth);
	}

/* ============================================================ */
	/** Label of its own width (messages of the option panes, texts of a panel). */
	public static JLabel createLabel(String _sText)
	{
		// No preferred size is set, so the label takes the width of its text.
		JLabel lbl = new JLabel(_sText);
		lbl.setFont(FONT_ARIAL_PLAIN_12);
		return lbl;
	}

/* ============================================================ */
	public static JLabel createLabelB(String _sText)
	{
		JLabel lbl = new JLabel(_sText);
		lbl.setFont(FONT_ARIAL_BOLD_12);
		return lbl;
	}

/* ============================================================ */
	public static JLabel createLabelI(String _sText)
	{
		JLabel lbl = new JLabel(_sText);
		lbl.setFont(FONT_ARIAL_ITALIC_11);
		return lbl;
	}

/* ============================================================ */
	public static JLabel createLabel120(String _sText)
	{
		return size(createLabel(_sText), 120);
	}

/* ============================================================ */
	public static JLabel createLabel150R(String _sText)
	{
		JLabel lbl = size(createLabel(_sText), 150);
		lbl.setHorizontalAlignment(SwingConstants.RIGHT);
		return lbl;
	}

/* ============================================================ */
	public static JLabel createLabel200(String _sText)
	{
		return size(createLabel(_sText), 200);
	}

/* ============================================================ */
	public static JLabel createLabel200B(String _sText)
	{
		return size(createLabelB(_sText), 200);
	}

/* ============================================================ */
	public static JLabel createLabel300(String _sText)
	{
		return size(createLabel(_sText), 300);
	}

/* ============================================================ */
	public static JLabel createLabel300B(String _sText)
	{
		return size(createLabelB(_sText), 300);
	}

/* ============================================================ */
	/** Gives the component its preferred width and the common height. */
	private static <T extends JComponent> T size(T _c, int _iWidth)
	{
		// Both dimensions are fixed. Text wider than the width is cut; a JLabel shows it ending in
		// "...".
		_c.setPreferredSize(new Dimension(_iWidth, HEIGHT));
		return _c;
	}

/* ============================================================ */
	/** Button calling the listener; a null or empty tooltip sets none. */
	public static JButton createButton(ActionListener _listener, Font _font, Color _color, int _iWidth, int _iHeight, String _sText, String _sTooltip)
	{
		JButton btn = look(new JButton(_sText), _font, _color, _iWidth, _iHeight);
		// Checking for both null and "" means that passing either one leaves the button without a
		// tooltip.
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
		// When editable, the user can type a value that is not among the list's items.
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
		// The alignment is set after look(), using a SwingConstants value such as LEFT, CENTER or
		// RIGHT.
		lbl.setHorizontalAlignment(_iAlignment);
		return lbl;
	}

/* ============================================================ */
	/** Field with a mask such as "##/##/####" (empty: the mask with spaces). */
	public static JFormattedTextField createMaskedTextField(Font _font, Color _color, int _iWidth, int _iHeight, String _sMask)
	{
		// createFormattedTextField first applies the common font and a height of 20. look() then
		// replaces both with the font and height given here.
		return look(createFormattedTextField(_sMask, _iWidth), _font, _color, _iWidth, _iHeight);
	}

/* ============================================================ */
	public static JTextField createTextField(Font _font, Color _color, int _iWidth, int _iHeight, String _sText)
	{
		return look(new JTextField(_sText), _font, _color, _iWidth, _iHeight);
	}

/* ============================================================ */
	private static <T extends JComponent> T look(T _c, Font _font, Color _color, int _iWidth, int _iHeight)
	{
		// These setters override anything the component was given earlier, font and size included.
		_c.setFont(_font);
		_c.setForeground(_color);
		_c.setPreferredSize(new Dimension(_iWidth, _iHeight));
		return _c;
	}
}
