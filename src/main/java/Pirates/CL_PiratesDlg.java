/*
 * Builds a fixed-size warning window: the look and feel's warning icon on the left, and a column
 * of four translated text lines on the right with the first one in bold, centered on the screen.
 * The constructor only lays the window out; the caller decides when to show it.
 */
package Pirates;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Class CL_PiratesDlg.
 * Message shown, without blocking the caller, while the TRYS parameter is true: this copy may not be
 * used and the program closes.
 */
public class CL_PiratesDlg extends JDialog implements CL_Constants
{
	private static final long serialVersionUID = 6046301617493140270L;
	
/* ============================================================ */
	public CL_PiratesDlg()
	{
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(283, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		setResizable(false);
		
		// GridLayout with 0 rows and 1 column stacks any number of labels, one per row, with 5 px
		// between rows.
		JPanel pnlText = new JPanel(new GridLayout(0, 1, 0, 5));
		pnlText.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		// Texts 284 to 287 inclusive give four lines; the first is the heading, so it gets the
		// bold font.
		for (int i = 284; i <= 287; i++)
		{
			JLabel lbl = new JLabel(CL_Translations.translateByID(i, CL_Application.m_sLang));
			lbl.setFont(i == 284 ? FONT_ARIAL_BOLD_13 : FONT_ARIAL_PLAIN_13);
			pnlText.add(lbl);
		}
		JLabel lblIcon = new JLabel(UIManager.getIcon("OptionPane.warningIcon"));
		lblIcon.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 0));
		getContentPane().add(lblIcon, BorderLayout.WEST);
		getContentPane().add(pnlText, BorderLayout.CENTER);
		
		// pack sizes the window to its labels first, so that the centering below uses the packed
		// size.
		pack();
		setLocationRelativeTo(null);
	}
}
