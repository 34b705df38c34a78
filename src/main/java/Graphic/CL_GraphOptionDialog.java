/*
 * Edits the curve settings of one graphic: a title, four performance curves each chosen by person,
 * sport and activity, and four measurement curves chosen by person and zone. setGraphic keeps the
 * bean and display turns its fields into list indexes; Save turns the indexes back into fields in
 * save and stores the bean through CL_Graphic.updateRecord. Person and sport lists start with
 * "---", so a list index is one more than the index in m_alUsers or m_alSports, and refreshUsers
 * and refreshSport refill those lists and show the graphic again. refreshDefaultUser rewrites
 * every stored graphic, not only the one shown.
 */
package Graphic;

import Application.CL_Application;
import Application.Model.CL_Graphic;
import Application.Model.CL_Sport;
import Application.Model.CL_Translations;
import Application.Model.CL_Users;

import Bean.CL_BeanGraphic;
import Bean.CL_BeanSport;
import Bean.CL_BeanUser;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Options of the chosen graphic: its title, its four performance curves (person, sport, activity
 * code) and its four measurement curves (person, zone code); saved through CL_Graphic.
 * Index 0 of a person or sport list is "---" (no curve).
 */
public class CL_GraphOptionDialog extends JDialog implements CL_Constants, ActionListener
{
	private static final long serialVersionUID = 7104525361876203918L;

	/**
	 * The graphic being edited, set by setGraphic; while it is null display does nothing.
	 */
	private CL_BeanGraphic m_bg = null;
	/** Persons and sports behind the lists (list index - 1). */
	private ArrayList<CL_BeanUser> m_alUsers = new ArrayList<CL_BeanUser>();
	private ArrayList<CL_BeanSport> m_alSports = new ArrayList<CL_BeanSport>();

	private JTextField m_txtTitle = null;
	/**
	 * Each of these lists holds four combos, index i being curve i + 1, filled in row order by the
	 * constructor through add.
	 */
	private ArrayList<JComboBox<String>> m_alCboUser = new ArrayList<JComboBox<String>>();
	private ArrayList<JComboBox<String>> m_alCboSport = new ArrayList<JComboBox<String>>();
	private ArrayList<JComboBox<String>> m_alCboActivity = new ArrayList<JComboBox<String>>();
	private ArrayList<JComboBox<String>> m_alCboUserMeas = new ArrayList<JComboBox<String>>();
	private ArrayList<JComboBox<String>> m_alCboZone = new ArrayList<JComboBox<String>>();

	private JButton m_btnSave = null;
	private JButton m_btnCancel = null;

/* ============================================================ */
	public CL_GraphOptionDialog(CL_GraphDialog _dlg)
	{
		super(_dlg);
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(13, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		setModal(true);

		// The activity and zone names follow the order of ACTIVITY_IDS and ZONE_IDS, so a combo
		// index is a position in those arrays; display and save convert between it and a code as
		// code = index + 1.
		String[] sActivities = new String[CL_GraphCanvas.ACTIVITY_IDS.length];
		for (int i = 0; i < sActivities.length; i++) sActivities[i] = CL_Translations.translateByID(CL_GraphCanvas.ACTIVITY_IDS[i], CL_Application.m_sLang);
		String[] sZones = new String[CL_GraphCanvas.ZONE_IDS.length];
		for (int i = 0; i < sZones.length; i++) sZones[i] = CL_Translations.translateByID(CL_GraphCanvas.ZONE_IDS[i], CL_Application.m_sLang);

		JPanel pnlC = new JPanel();
		pnlC.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 10;
		c.ipady = 3;

		c.gridx = 0; c.gridy = 0; pnlC.add(CL_AWT.createLabelB(CL_Translations.translateByID(182, CL_Application.m_sLang)), c);
		// The title spans the three list columns; gridwidth goes back to 1 on the next line so
		// every later cell takes one column.
		c.gridx = 1; c.gridy = 0; c.gridwidth = 3; pnlC.add(m_txtTitle = CL_AWT.createTextField300(), c);
		c.gridwidth = 1;

		// performance curves: person, sport, activity
		c.gridx = 0; c.gridy = 1; pnlC.add(CL_AWT.createLabelB(CL_Translations.translateByID(127, CL_Application.m_sLang)), c);
		c.gridx = 1; pnlC.add(CL_AWT.createLabel(CL_Translations.translateByID(183, CL_Application.m_sLang)), c);
		c.gridx = 2; pnlC.add(CL_AWT.createLabel(CL_Translations.translateByID(94, CL_Application.m_sLang)), c);
		c.gridx = 3; pnlC.add(CL_AWT.createLabel(CL_Translations.translateByID(184, CL_Application.m_sLang)), c);
		for (int i = 0; i < 4; i++)
		{
			// Performance curves fill rows 2 to 5, below their header row 1.
			c.gridy = 2 + i;
			c.gridx = 0; pnlC.add(CL_AWT.createLabel("" + (i + 1)), c);
			c.gridx = 1; pnlC.add(add(m_alCboUser, CL_AWT.createCombo120()), c);
			c.gridx = 2; pnlC.add(add(m_alCboSport, CL_AWT.createCombo120()), c);
			c.gridx = 3; pnlC.add(add(m_alCboActivity, CL_AWT.createCombo120(sActivities)), c);
		}

		// measurement curves: person, zone
		c.gridx = 0; c.gridy = 6; pnlC.add(CL_AWT.createLabelB(CL_Translations.translateByID(126, CL_Application.m_sLang)), c);
		c.gridx = 1; pnlC.add(CL_AWT.createLabel(CL_Translations.translateByID(183, CL_Application.m_sLang)), c);
		c.gridx = 3; pnlC.add(CL_AWT.createLabel(CL_Translations.translateByID(184, CL_Application.m_sLang)), c);
		for (int i = 0; i < 4; i++)
		{
			// Measurement curves fill rows 7 to 10; column 2 stays empty there since these curves
			// have no sport.
			c.gridy = 7 + i;
			c.gridx = 0; pnlC.add(CL_AWT.createLabel("" + (i + 1)), c);
			c.gridx = 1; pnlC.add(add(m_alCboUserMeas, CL_AWT.createCombo120()), c);
			c.gridx = 3; pnlC.add(add(m_alCboZone, CL_AWT.createCombo120(sZones)), c);
		}
		getContentPane().add(pnlC, BorderLayout.CENTER);

		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnSave = CL_AWT.createButton120(this, CL_Translations.translateByID(43, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(106, CL_Application.m_sLang)));
		getContentPane().add(pnlButton, BorderLayout.SOUTH);

		// Both refreshes call display, which returns at once because no graphic is set yet; they
		// only fill the person and sport lists before the first showing.
		refreshUsers();
		refreshSport();

		pack();
		setResizable(false);
		setVisible(false);
	}

/* ============================================================ */
	private static JComboBox<String> add(ArrayList<JComboBox<String>> _al, JComboBox<String> _cbo)
	{
		// Returns the combo so it can be kept in its list and put on the panel in one expression.
		_al.add(_cbo);
		return _cbo;
	}

/* ============================================================ */
	/** Shows the settings of the graphic _bg, whose fields the save button sets and stores. */
	public void setGraphic(CL_BeanGraphic _bg)
	{
		m_bg = _bg;
		display();
	}

/* ============================================================ */
	private void display()
	{
		if (m_bg == null) return;
		m_txtTitle.setText(m_bg.getTitle());
		// The four fields of each kind are gathered in arrays so one loop can set the lists of
		// curve i.
		String[] sUsers = {m_bg.getUser1(), m_bg.getUser2(), m_bg.getUser3(), m_bg.getUser4()};
		int[] iSports = {m_bg.getSport1(), m_bg.getSport2(), m_bg.getSport3(), m_bg.getSport4()};
		int[] iActivities = {m_bg.getActivity1(), m_bg.getActivity2(), m_bg.getActivity3(), m_bg.getActivity4()};
		String[] sUsersMeas = {m_bg.getUserMeasurement1(), m_bg.getUserMeasurement2(), m_bg.getUserMeasurement3(), m_bg.getUserMeasurement4()};
		int[] iZones = {m_bg.getZone1(), m_bg.getZone2(), m_bg.getZone3(), m_bg.getZone4()};
		for (int i = 0; i < 4; i++)
		{
			m_alCboUser.get(i).setSelectedIndex(indexOfUser(sUsers[i]));
			m_alCboUserMeas.get(i).setSelectedIndex(indexOfUser(sUsersMeas[i]));
			// The sport is found by its id; 0 ("---") stays when no sport has that id, such as 0
			// or a deleted sport. Example: sports with ids 3 and 7, field 7, gives j = 1 and list
			// index 2.
			int iSport = 0;
			for (int j = 0; j < m_alSports.size(); j++)
				if (m_alSports.get(j).getID() == iSports[i]) iSport = j + 1;
			m_alCboSport.get(i).setSelectedIndex(iSport);
			// an unset code (0) shows the first one
			m_alCboActivity.get(i).setSelectedIndex(iActivities[i] >= DISTANCE && iActivities[i] <= SPEEDMAX ? iActivities[i] - 1 : 0);
			// A zone code from IMC to WEIGHT selects index code - 1, any other code the first
			// zone, as for the activity above.
			m_alCboZone.get(i).setSelectedIndex(iZones[i] >= IMC && iZones[i] <= WEIGHT ? iZones[i] - 1 : 0);
		}
	}

/* ============================================================ */
	/** List index of the person _sTri, 0 ("---") when unknown. */
	private int indexOfUser(String _sTri)
	{
		// The index is i + 1 because index 0 is "---"; a tri matching no person, null included,
		// gives 0.
		for (int i = 0; i < m_alUsers.size(); i++)
			if (m_alUsers.get(i).getTri().equals(_sTri)) return i + 1;
		return 0;
	}

/* ============================================================ */
	/** Tri of the person chosen in _cbo, "---" for none. */
	private String getTri(JComboBox<String> _cbo)
	{
		// The reverse of indexOfUser: index 0, or -1 when nothing is selected, gives "---".
		return _cbo.getSelectedIndex() > 0 ? m_alUsers.get(_cbo.getSelectedIndex() - 1).getTri() : "---";
	}

/* ============================================================ */
	/** Sets the fields of the graphic from the lists and stores it. */
	private void save()
	{
		// Sport ids are taken by list index - 1, with 0 stored for "---".
		int[] iSports = new int[4];
		for (int i = 0; i < 4; i++)
			iSports[i] = m_alCboSport.get(i).getSelectedIndex() > 0 ? m_alSports.get(m_alCboSport.get(i).getSelectedIndex() - 1).getID() : 0;

		// Every field is set on the bean before the one updateRecord call below stores it.
		m_bg.setTitle(m_txtTitle.getText());
		m_bg.setUser1(getTri(m_alCboUser.get(0)));
		m_bg.setUser2(getTri(m_alCboUser.get(1)));
		m_bg.setUser3(getTri(m_alCboUser.get(2)));
		m_bg.setUser4(getTri(m_alCboUser.get(3)));
		m_bg.setSport1(iSports[0]);
		m_bg.setSport2(iSports[1]);
		m_bg.setSport3(iSports[2]);
		m_bg.setSport4(iSports[3]);
		// Activity and zone lists have no "---", so each curve always gets a code of index + 1.
		m_bg.setActivity1(m_alCboActivity.get(0).getSelectedIndex() + 1);
		m_bg.setActivity2(m_alCboActivity.get(1).getSelectedIndex() + 1);
		m_bg.setActivity3(m_alCboActivity.get(2).getSelectedIndex() + 1);
		m_bg.setActivity4(m_alCboActivity.get(3).getSelectedIndex() + 1);
		m_bg.setUserMeasurement1(getTri(m_alCboUserMeas.get(0)));
		m_bg.setUserMeasurement2(getTri(m_alCboUserMeas.get(1)));
		m_bg.setUserMeasurement3(getTri(m_alCboUserMeas.get(2)));
		m_bg.setUserMeasurement4(getTri(m_alCboUserMeas.get(3)));
		m_bg.setZone1(m_alCboZone.get(0).getSelectedIndex() + 1);
		m_bg.setZone2(m_alCboZone.get(1).getSelectedIndex() + 1);
		m_bg.setZone3(m_alCboZone.get(2).getSelectedIndex() + 1);
		m_bg.setZone4(m_alCboZone.get(3).getSelectedIndex() + 1);
		CL_Graphic.updateRecord(m_bg);
	}

/* ============================================================ */
	public void actionPerformed(ActionEvent _e)
	{
		// Save stores and closes; Cancel closes without touching the bean, and the lists are set
		// again from the bean at the next setGraphic.
		if (_e.getSource() == m_btnSave)
		{
			save();
			setVisible(false);
		}
		else if (_e.getSource() == m_btnCancel)
		{
			setVisible(false);
		}
	}

/* ============================================================ */
	/** Reloads the persons of the lists (after a person is added, changed or deleted). */
	public void refreshUsers()
	{
		// m_alUsers is replaced before the refill so list indexes match it; display then reselects
		// each person by tri, so choices survive a new order.
		m_alUsers = CL_Users.selectAll();
		for (int i = 0; i < 4; i++)
		{
			fillUsers(m_alCboUser.get(i));
			fillUsers(m_alCboUserMeas.get(i));
		}
		display();
	}

/* ============================================================ */
	private void fillUsers(JComboBox<String> _cbo)
	{
		// "---" goes in first, keeping the offset of one that indexOfUser and getTri rely on.
		_cbo.removeAllItems();
		_cbo.addItem("---");
		for (CL_BeanUser bu : m_alUsers) _cbo.addItem(bu.getName() + " (" + bu.getTri() + ")");
	}

/* ============================================================ */
	/**
	 * After the default person changed or a person was deleted: in every graphic, a person that
	 * no longer exists becomes the default person in the first curve of each kind, "---" elsewhere.
	 */
	public void refreshDefaultUser()
	{
		// Persons are read once and checked against all eight person fields of each stored
		// graphic, ids 1 to 10.
		ArrayList<CL_BeanUser> alUsers = CL_Users.selectAll();
		String sDefault = CL_Application.m_bp.getTri();
		for (int i = 1; i <= 10; i++)
		{
			CL_BeanGraphic bg = CL_Graphic.get(i);
			if (bg == null) continue;
			String[] s = {bg.getUser1(), bg.getUser2(), bg.getUser3(), bg.getUser4(),
					bg.getUserMeasurement1(), bg.getUserMeasurement2(), bg.getUserMeasurement3(), bg.getUserMeasurement4()};
			boolean bChanged = false;
			for (int j = 0; j < 8; j++)
			{
				// "---" and persons that still exist are left as they are.
				if (s[j].equals("---") || exists(alUsers, s[j])) continue;
				// Slots 0 and 4 are the first performance and the first measurement curve.
				// Example: with user1 and user2 both deleted, user1 becomes the default tri and
				// user2 becomes "---".
				s[j] = (j == 0 || j == 4) ? sDefault : "---";
				bChanged = true;
			}
			// A graphic whose persons all exist is not written back.
			if (!bChanged) continue;
			bg.setUser1(s[0]); bg.setUser2(s[1]); bg.setUser3(s[2]); bg.setUser4(s[3]);
			bg.setUserMeasurement1(s[4]); bg.setUserMeasurement2(s[5]); bg.setUserMeasurement3(s[6]); bg.setUserMeasurement4(s[7]);
			CL_Graphic.updateRecord(bg);
			// When the graphic shown is the one rewritten, m_bg takes the updated bean so display
			// shows the new persons.
			if (m_bg != null && m_bg.getID() == i) m_bg = bg;
		}
		display();
	}

/* ============================================================ */
	private static boolean exists(ArrayList<CL_BeanUser> _alUsers, String _sTri)
	{
		// Compares the tri of each person; an empty list gives false.
		for (CL_BeanUser bu : _alUsers)
			if (bu.getTri().equals(_sTri)) return true;
		return false;
	}

/* ============================================================ */
	/** Reloads the sports of the lists (after a sport is added, changed or deleted). */
	public void refreshSport()
	{
		// Sports are reloaded and each of the four lists refilled with "---" first, so a list
		// index stays one more than the index in m_alSports.
		m_alSports = CL_Sport.selectAll();
		for (int i = 0; i < 4; i++)
		{
			JComboBox<String> cbo = m_alCboSport.get(i);
			cbo.removeAllItems();
			cbo.addItem("---");
			for (CL_BeanSport bs : m_alSports) cbo.addItem(bs.getText());
		}
		// a deleted sport was taken out of the stored graphic
		if (m_bg != null) m_bg = CL_Graphic.get(m_bg.getID());
		// Reselects the lists from the graphic, with a sport no longer listed shown as "---".
		display();
	}
}
