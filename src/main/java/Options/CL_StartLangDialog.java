package Options;

import Application.CL_Application;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_File;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * First start: choice of the language among XML/LANGUAGES.XML (records <LANGUAGE CODE="EN"
 * NAME="English"/>). Not modal: the application goes on with start() once it is chosen.
 */
public class CL_StartLangDialog extends JDialog implements ActionListener, CL_Constants
{
	/**
	 * Modeless, so the caller does not wait here; the application goes on only through start() in
	 * actionPerformed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Application to start
	 */
	private CL_Application m_theApp = null;

	/**
	 * Codes of the languages, in the order of the list
	 */
	private String[] m_sCodes = null;

	/**
	 * Language list
	 */
	private JComboBox<String> m_cboLang = null;

	/**
	 * OK button
	 */
	private JButton m_btnOK = null;

	/**
	 * Constructor
	 * @param _theApp application, started once the language is chosen
	 */
	public CL_StartLangDialog(CL_Application _theApp)
	{
		m_theApp = _theApp;
		setFont(FONT_ARIAL_PLAIN_13);
		// The title and label use the language in force before the choice.
		setTitle(CL_Translations.translateByID(142, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));

		// One code and one name per LANGUAGE record, filled in the same loop. The two arrays stay
		// index-aligned, so the combo's selected index picks the code. A record without CODE or
		// NAME gives "".
		NodeList nl = CL_File.readXML(CL_Path.getDefault() + "XML/LANGUAGES.XML").getElementsByTagName("LANGUAGE");
		m_sCodes = new String[nl.getLength()];
		String[] sNames = new String[nl.getLength()];
		for (int i = 0; i < nl.getLength(); i++)
		{
			m_sCodes[i] = ((Element) nl.item(i)).getAttribute("CODE");
			sNames[i] = ((Element) nl.item(i)).getAttribute("NAME");
		}

		JPanel pnlC = new JPanel();
		pnlC.add(CL_AWT.createLabel200(CL_Translations.translateByID(142, CL_Application.m_sLang)));
		pnlC.add(m_cboLang = CL_AWT.createCombo120(sNames));
		getContentPane().add(pnlC, BorderLayout.CENTER);
		JPanel pnlS = new JPanel();
		pnlS.add(m_btnOK = CL_AWT.createButton120(this, CL_Translations.translateByID(143, CL_Application.m_sLang)));
		getContentPane().add(pnlS, BorderLayout.SOUTH);

		// Closing without a choice leaves the program
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		pack();
		setResizable(false);
		setLocationRelativeTo(null);
	}

/* ============================================================ */
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent _e)
	{
		if (_e.getSource() == m_btnOK)
		{
			// The parameters are set before start(), which runs once this dialog is gone.
			CL_Parameters.set("LANG", m_sCodes[m_cboLang.getSelectedIndex()]);
			CL_Parameters.set("FIRSTSTART", "false");
			// Disposed first, so the dialog is not left on screen over the application's window.
			dispose();
			m_theApp.start();
		}
	}
}
