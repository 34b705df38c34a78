/*
 * Lets the user search performances or measurements by date range, comment text and, for
 * performances, sport, then step through the hits in the calendar. Search validates the fields,
 * stores them in CL_Parameters, runs the matching query and shows the first hit. The < and >
 * buttons move the shared index m_iCurrent through the last result list. Every hit shown sets
 * CL_Day.m_bPerfs and one of the public static fields m_bp or m_bm, then moves the right-hand
 * calendar view to that hit's date. The constructor restores the last stored criteria, so the
 * fields reopen as they were left after the last successful search.
 */
package Search;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Measurements;
import Application.Model.CL_Parameters;
import Application.Model.CL_Performances;
import Application.Model.CL_Sport;
import Application.Model.CL_Translations;

import Bean.CL_BeanMeasurement;
import Bean.CL_BeanPerformance;
import Bean.CL_BeanSport;

import Calendar.CL_Day;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Date;
import Util.CL_Dateformat;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CL_SearchDialog extends JDialog implements CL_Constants, ActionListener, Serializable {

  private static final long serialVersionUID = 4790804931016682934L;
  private JComboBox m_cboSport = null;
  /**
   * Index 0 is treated as performances and 1 as measurements throughout actionPerformed and the
   * item listener.
   */
  private JComboBox m_cboType = null;
  private JButton m_btnSearch = null;
  private JButton m_btnPrevious = null;
  private JButton m_btnNext = null;
  private JButton m_btnCancel = null;
  private JFormattedTextField m_txtStartDate = null;
  private JFormattedTextField m_txtEndDate = null;
  private JTextField m_txtComment = null;
  private JLabel m_lblCount = null;
  
  /**
   * Position of the hit currently shown in whichever list the selected type uses; each search
   * resets it to 0.
   */
  private int m_iCurrent = 0;
  private ArrayList<CL_BeanPerformance> m_alPerformances = null;
  private ArrayList<CL_BeanMeasurement> m_alMeasurements = null;  
  
  /**
   * Set by the setCalendar overloads: a performance hit updates only m_bp and a measurement hit
   * only m_bm, and neither clears the other.
   */
  public static CL_BeanPerformance m_bp = null;
  public static CL_BeanMeasurement m_bm = null;
  
  public CL_SearchDialog(CL_Controller _controller) {
    setFont(FONT_ARIAL_PLAIN_13);
    setTitle(CL_Translations.translateByID( 91, CL_Application.m_sLang));
    setIconImage( Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif") );
    
    JPanel pnlC = new JPanel();
    pnlC.setLayout(new GridLayout(6,2,3,3));
    pnlC.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_16, Color.BLUE, 180, 30, CL_Translations.translateByID(231, CL_Application.m_sLang)));
    // The mask fixes two-digit day and month and a four-digit year, the layout later checked
    // against the ddMMyyyy format.
    pnlC.add(m_txtStartDate = CL_AWT.createMaskedTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 150, 30, "##/##/####"));
    pnlC.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_16, Color.BLUE, 180, 30, CL_Translations.translateByID(232, CL_Application.m_sLang)));
    pnlC.add(m_txtEndDate = CL_AWT.createMaskedTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 150, 30, "##/##/####"));
    
    pnlC.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_16, Color.BLUE, 180, 30, CL_Translations.translateByID( 33, CL_Application.m_sLang)));
    pnlC.add(m_cboType = CL_AWT.createCombo(FONT_ARIAL_BOLD_16, Color.BLACK, 150, 30, false));
    m_cboType.addItem(CL_Translations.translateByID(127, CL_Application.m_sLang));
    m_cboType.addItem(CL_Translations.translateByID(126, CL_Application.m_sLang));
    // Type index 0 is performances; the sport filter applies only there, so it is disabled for
    // measurements. The hits found belong to the other type: stepping through them waits for a
    // new search.
    m_cboType.addItemListener(new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
              m_cboSport.setEnabled(m_cboType.getSelectedIndex() == 0);
              m_btnPrevious.setEnabled(false);
              m_btnNext.setEnabled(false);
            }
        }
    });
    
    pnlC.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_16, Color.BLUE, 180, 30, CL_Translations.translateByID( 94, CL_Application.m_sLang)));
    pnlC.add(m_cboSport = CL_AWT.createCombo(FONT_ARIAL_BOLD_16, Color.BLACK, 150, 30, false));
    
    ArrayList<CL_BeanSport> al = CL_Sport.selectAll();
    m_cboSport.removeAllItems();
    // "*" at index 0 stands for all sports; the search tests index 0, not the text, to pick the
    // unfiltered query.
    m_cboSport.addItem("*");
    for (int i=0;i<al.size();i++) {
      m_cboSport.addItem(al.get(i).getText());
    }
    
    pnlC.add(CL_AWT.createLabel(FONT_ARIAL_BOLD_16, Color.BLUE, 180, 30, CL_Translations.translateByID( 291, CL_Application.m_sLang)));
    pnlC.add(m_txtComment = CL_AWT.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 150, 30, "*"));
    m_txtComment.addKeyListener(new KeyListener() {
            @Override
            public void keyPressed(KeyEvent e) {}

            @Override
            public void keyReleased(KeyEvent e) {
              // Caps the comment at 9 characters: a tenth typed character is cut off on key
              // release and a beep sounds. Longer pasted text is also trimmed, once a key is
              // released.
              if (m_txtComment.getText().length() > 9 ) {
                m_txtComment.setText(m_txtComment.getText().substring(0, 9));
                Toolkit.getDefaultToolkit().beep();
              }
            }

            @Override
            public void keyTyped(KeyEvent e) {}
          });
    // Empty filler for the left cell of the sixth grid row, so the hit count sits in the right
    // column under the fields.
    pnlC.add(new JLabel(""));
    pnlC.add(m_lblCount = CL_AWT.createLabelB("0 " + CL_Translations.translateByID( 92, CL_Application.m_sLang)));
    getContentPane().add(pnlC, BorderLayout.CENTER);
    
    JPanel pnlS = new JPanel();
    pnlS.add(m_btnPrevious = CL_AWT.createButton50(this, "<"));
    pnlS.add(m_btnSearch = CL_AWT.createButton120(this, CL_Translations.translateByID( 90, CL_Application.m_sLang)));
    pnlS.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(106, CL_Application.m_sLang)));
    pnlS.add(m_btnNext = CL_AWT.createButton50(this, ">"));
    getContentPane().add(pnlS, BorderLayout.SOUTH);
    
    // No search has run yet, so there is nothing to step through.
    m_btnPrevious.setEnabled(false);
    m_btnNext.setEnabled(false);
    
    // This must run after the step buttons exist. Selecting a stored type index that differs from
    // the current one fires the item listener, which touches m_cboSport and both step buttons.
    restoreParameters();
    
    pack();
    setResizable(false);
    setLocationRelativeTo(_controller);
    setVisible(false);
  }
  
  private void restoreParameters() {
    m_txtStartDate.setText(CL_Parameters.get("SEARCHSTARTDATE"));
    m_txtEndDate.setText(CL_Parameters.get("SEARCHENDDATE"));
    m_cboSport.setSelectedItem(CL_Parameters.get("SEARCHACTIVITY"));
    // The stored value must be the decimal index written by updateParameters ("0" or "1");
    // parseInt throws on anything else.
    m_cboType.setSelectedIndex(Integer.parseInt(CL_Parameters.get("SEARCHCALENDAR")));
  }
  
  private void updateParameters() {
    CL_Parameters.set("SEARCHSTARTDATE", m_txtStartDate.getText());
    CL_Parameters.set("SEARCHENDDATE", m_txtEndDate.getText());
    CL_Parameters.set("SEARCHACTIVITY", m_cboSport.getSelectedItem().toString());
    // The index is saved as text by appending an empty string.
    CL_Parameters.set("SEARCHCALENDAR", m_cboType.getSelectedIndex() + "");
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    if(e.getSource() == m_btnSearch) {
      boolean ok = true;
      // Colours are reset before each check, so only fields failing this attempt turn red.
      m_txtStartDate.setBackground(Color.WHITE);
      m_txtEndDate.setBackground(Color.WHITE);
      m_txtComment.setBackground(Color.WHITE);
      if(!CL_Date.isValid(m_txtStartDate.getText(), CL_Dateformat.getddMMyyyy())) {
        m_txtStartDate.setBackground(Color.RED);
        ok = false;
      }
      if(!CL_Date.isValid(m_txtEndDate.getText(), CL_Dateformat.getddMMyyyy())) {
        m_txtEndDate.setBackground(Color.RED);
        ok = false;
      }
      // A blank or all-space comment is rejected; the default text is "*".
      if(m_txtComment.getText().trim().equals("")) {
        m_txtComment.setBackground(Color.RED);
        ok = false;
      }
      // Start and end are compared only when both already passed validation, so the ParseException
      // catch is not expected to trigger. A start later than the end marks both fields red.
      try {
        if(ok && CL_Dateformat.getddMMyyyy().parse(m_txtStartDate.getText()).after(CL_Dateformat.getddMMyyyy().parse(m_txtEndDate.getText()))) {
          m_txtStartDate.setBackground(Color.RED);
          m_txtEndDate.setBackground(Color.RED);
          ok = false;
        }
      } catch (ParseException e1) {}
     
      if(ok) {
        // Criteria are stored only after validation passes, so invalid input never replaces what
        // restoreParameters will load next time.
        updateParameters();
        if(m_cboType.getSelectedIndex() == 0) {
          // Index 0 is "*", so every sport is searched; any other index filters by the selected
          // sport name below.
          if(m_cboSport.getSelectedIndex() == 0) {
            m_iCurrent = 0;
            m_alPerformances = CL_Performances.searchComment(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), m_txtComment.getText());
            m_lblCount.setText(m_alPerformances.size() + " " + CL_Translations.translateByID( 92, CL_Application.m_sLang));
            
            // Each new result starts at hit 0, so Previous is off and Next is on only with two or
            // more hits. For example, 3 hits show hit 0 with Next enabled.
            if(m_alPerformances.size() > 0) {
              m_btnPrevious.setEnabled(false);
              m_btnNext.setEnabled(false);
              if(m_alPerformances.size() > 1) {
                m_btnNext.setEnabled(true);
              }
              setCalendar(m_alPerformances.get(m_iCurrent));
            } else {
              // On zero hits both step buttons are disabled and the count label shows 0 before the
              // message appears.
              m_btnPrevious.setEnabled(false);
              m_btnNext.setEnabled(false);
              CL_OptionPane.showMessageDialog( CL_Application.m_controller,
                                               CL_AWT.createLabel(CL_Translations.translateByID(93, CL_Application.m_sLang)),
                                               "Perf",
                                               JOptionPane.INFORMATION_MESSAGE);
            }
          } else {
            // The same flow as the unfiltered branch, with the query restricted to the selected
            // sport's text.
            m_iCurrent = 0;
            m_alPerformances = CL_Performances.searchCommentBySport(m_cboSport.getSelectedItem().toString(), CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), m_txtComment.getText());
            m_lblCount.setText(m_alPerformances.size() + " " + CL_Translations.translateByID( 92, CL_Application.m_sLang));
            
            if(m_alPerformances.size() > 0) {
              m_btnPrevious.setEnabled(false);
              m_btnNext.setEnabled(false);
              if(m_alPerformances.size() > 1) {
                m_btnNext.setEnabled(true);
              }
              setCalendar(m_alPerformances.get(m_iCurrent));
            } else {
              m_btnPrevious.setEnabled(false);
              m_btnNext.setEnabled(false);
              CL_OptionPane.showMessageDialog( CL_Application.m_controller,
                                               CL_AWT.createLabel(CL_Translations.translateByID(93, CL_Application.m_sLang)),
                                               "Perf",
                                               JOptionPane.INFORMATION_MESSAGE);
            }

          }
        } else {
          // Measurements ignore the sport combo, which the type listener disables for this type.
          m_iCurrent = 0;
          m_alMeasurements = CL_Measurements.searchComment(CL_Date.inv(m_txtStartDate.getText()), CL_Date.inv(m_txtEndDate.getText()), m_txtComment.getText());
          m_lblCount.setText(m_alMeasurements.size() + " " + CL_Translations.translateByID( 92, CL_Application.m_sLang));
          
          if(m_alMeasurements.size() > 0) {
            m_btnPrevious.setEnabled(false);
            m_btnNext.setEnabled(false);
            if(m_alMeasurements.size() > 1) {
              m_btnNext.setEnabled(true);
            }
            setCalendar(m_alMeasurements.get(m_iCurrent));
          } else {
            m_btnPrevious.setEnabled(false);
            m_btnNext.setEnabled(false);
            CL_OptionPane.showMessageDialog( CL_Application.m_controller,
                                             CL_AWT.createLabel(CL_Translations.translateByID(93, CL_Application.m_sLang)),
                                             "Perf",
                                             JOptionPane.INFORMATION_MESSAGE);
          }
        }
      }
    } else if(e.getSource() == m_btnPrevious) {
      // The index is decremented before the bound check, and Previous is disabled on reaching 0.
      // From index 1 of 3, a click shows hit 0, re-enables Next and disables Previous.
      m_iCurrent--;
      // The list is chosen by the current type, which matches the last search because changing the
      // type disables both step buttons until a new search.
      if(m_cboType.getSelectedIndex() == 0) {
        if (m_iCurrent >= 0) {
          m_btnNext.setEnabled(true);
          setCalendar(m_alPerformances.get(m_iCurrent));
          if(m_iCurrent == 0) {
            m_btnPrevious.setEnabled(false);
          }
        }
      } else {
        if (m_iCurrent >= 0) {
          m_btnNext.setEnabled(true);
          setCalendar(m_alMeasurements.get(m_iCurrent));
          if(m_iCurrent == 0) {
            m_btnPrevious.setEnabled(false);
          }
        }
      }
    } else if(e.getSource() == m_btnNext) {
      // From index 1 of 3, Next moves to 2 and shows that hit; since 2 + 1 equals 3, Next is then
      // disabled.
      m_iCurrent++;
      if(m_cboType.getSelectedIndex() == 0) {
        if (m_iCurrent < m_alPerformances.size()) {
          m_btnPrevious.setEnabled(true);
          setCalendar(m_alPerformances.get(m_iCurrent));
          if(m_iCurrent + 1 == m_alPerformances.size()) {
            m_btnNext.setEnabled(false);
          }
        }
      } else {
        if (m_iCurrent < m_alMeasurements.size()) {
          m_btnPrevious.setEnabled(true);
          setCalendar(m_alMeasurements.get(m_iCurrent));
          if(m_iCurrent + 1 == m_alMeasurements.size()) {
            m_btnNext.setEnabled(false);
          }
        }
      }      
    } else if(e.getSource() == m_btnCancel) {
      setVisible(false);
    }
  }

  private void setCalendar(CL_BeanPerformance _bp) {
    try {
      // The flag and the hit are stored before the calendar is moved to the hit's date. If that
      // date fails to parse, only a stack trace is printed, and both values are left already
      // changed.
      CL_Day.m_bPerfs = true;
      m_bp = _bp;
      CL_Application.m_view.getViewRight().setCalendar(CL_Dateformat.getddMMyyyy().parse(_bp.getDate()));
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  private void setCalendar(CL_BeanMeasurement _bm) {
    try {
      // The flag is set to false here, marking the hit as a measurement rather than a performance.
      CL_Day.m_bPerfs = false;
      m_bm = _bm;
      CL_Application.m_view.getViewRight().setCalendar(CL_Dateformat.getddMMyyyy().parse(_bm.getDate()));
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Rebuilds the sport list the same way as the constructor, with "*" first followed by the
   * current sports. The previously chosen sport is not reselected.
   */
  public void refresh() {
    ArrayList<CL_BeanSport> al = CL_Sport.selectAll();
    m_cboSport.removeAllItems();
    m_cboSport.addItem("*");
    for (int i=0;i<al.size();i++) {
      m_cboSport.addItem(al.get(i).getText());
    }
  }
  
}
