/*
 * Builds a modal dialog with one tab per sport, each tab a CL_pnlCheck panel, and fills every
 * panel from stored data when the dialog is built. Tabs are tied to sports only by position: each
 * method calls CL_Sport.selectAll() again and uses the same index, so the sport list must keep its
 * order and count while the dialog exists. The save button first checks every panel, marking
 * failing tabs red. Only if all pass does it empty CL_Cat_Don, let each panel save under its sport
 * ID, redraw the calendar and hide the dialog.
 */
package Options;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Cat_Don;
import Application.Model.CL_Sport;
import Application.Model.CL_Translations;

import Bean.CL_BeanSport;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class CL_DisplayDialog extends JDialog implements CL_Constants, ActionListener, Serializable {

  private static final long serialVersionUID = 4790804931016682934L;
  private JButton m_btnSave = null;
  private JTabbedPane m_pnlDatas = null;
  private ArrayList<CL_BeanSport> m_alSport = null;

  public CL_DisplayDialog(CL_Controller _controller) {
    setFont(FONT_ARIAL_PLAIN_13);
    setTitle(CL_Translations.translateByID(128, CL_Application.m_sLang) + " (" + CL_Translations.translateByID(127, CL_Application.m_sLang) + ")");
    setIconImage( Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif") );
    setModal(true);
    
    m_pnlDatas = new JTabbedPane();
    m_pnlDatas.setFont(FONT_ARIAL_PLAIN_13);
    // Tab i is built for sport i of this list, and each later loop relies on that same index
    // mapping.
    m_alSport = CL_Sport.selectAll();
    for (int i = 0; i < m_alSport.size(); i++) {
      m_pnlDatas.addTab(m_alSport.get(i).getText(), null, new CL_pnlCheck(), null);
    }
    getContentPane().add(m_pnlDatas, BorderLayout.CENTER);

    JPanel pnlButtons = new JPanel();
    pnlButtons.add(m_btnSave = CL_AWT.createButton120(this, CL_Translations.translateByID(43, CL_Application.m_sLang)));
    getContentPane().add(pnlButtons, BorderLayout.SOUTH);
    
    // Panels are filled before pack() so the dialog is sized with its restored content; the
    // constructor leaves the dialog hidden for the caller to show.
    allRestore();

    pack();
    setVisible(false);
  }
  
  private void allRestore() {
    ArrayList<CL_BeanSport> alSport = CL_Sport.selectAll();
    for (int i = 0; i < alSport.size(); i++) {
      int cat_index = alSport.get(i).getID();
      ((CL_pnlCheck)m_pnlDatas.getComponentAt(i)).restore(cat_index);
    }
  }
  
  private void allSave() {
    // All rows are removed first, so the per-tab saves below rebuild the whole set rather than
    // adding to what was stored.
    CL_Cat_Don.deleteAll();
    ArrayList<CL_BeanSport> alSport = CL_Sport.selectAll();
    for (int j = 0; j < alSport.size(); j++) {
      int cat_index = alSport.get(j).getID();
      ((CL_pnlCheck)m_pnlDatas.getComponentAt(j)).save(cat_index);
    }
  }
  
  private boolean allControls() {
    boolean bOK = true;
    String cat_texte = "";
    
    ArrayList<CL_BeanSport> alSport = CL_Sport.selectAll();
    for (int j = 0; j < alSport.size(); j++) {
      ((CL_pnlCheck)m_pnlDatas.getComponentAt(j)).setColorBLACK();
      if(!((CL_pnlCheck)m_pnlDatas.getComponentAt(j)).controls()) {
        cat_texte = cat_texte + alSport.get(j).getText() + ", ";
        // With several failing tabs, the last one checked ends up selected.
        m_pnlDatas.setSelectedIndex(j);
        ((CL_pnlCheck)m_pnlDatas.getComponentAt(j)).setColorRED();
        bOK = false;
      }
    }

    if(!bOK) {
      // cat_texte is only non-empty here, because bOK is false only after at least one name plus
      // ", " was appended. The substring drops that final ", ", so "Run, Swim, " becomes the title
      // "Run, Swim".
      JOptionPane.showMessageDialog(CL_Application.m_controller,
                                    CL_AWT.createLabel(CL_Translations.translateByID(200, CL_Application.m_sLang)),
                                    cat_texte.substring(0, cat_texte.length()-2),
                                    JOptionPane.ERROR_MESSAGE);
    }
    
    return(bOK);
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    if(e.getSource() == m_btnSave) {
      // On a failed check the dialog stays open with the red tabs shown.
      if(allControls()) {
        allSave();
        CL_Application.m_view.getViewRight().displayCalendar();
        setVisible(false);
      }
    }
  }
  
  /**
   * If no sport text equals _s the selected tab is left unchanged; if several match, the last one
   * wins.
   */
  public void setSelected(String _s) {
    ArrayList<CL_BeanSport> alSport = CL_Sport.selectAll();
    for (int i = 0; i < alSport.size(); i++) {
      if (alSport.get(i).getText().equals(_s)) {
        m_pnlDatas.setSelectedIndex(i);
      }
    }
  }

}
