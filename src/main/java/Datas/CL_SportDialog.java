/*
 * Modal dialog that lists every sport in an editable table where label, text and red/green/blue
 * components can be changed, a sport can be deleted together with its performances and graphics,
 * or a separate dialog can be opened to add one. displayAll loads the rows from CL_Sport.selectAll
 * into m_objDatas, the matching IDs into m_iDatas and a snapshot of the editable columns into
 * m_objMems. The update and close paths compare the current rows with that snapshot to decide what
 * to save or whether to ask before closing. After any button action the right-hand view and the
 * graph options' sport list are refreshed.
 */
package Datas;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Graphic;
import Application.Model.CL_Performances;
import Application.Model.CL_Sport;
import Application.Model.CL_Translations;

import Bean.CL_BeanSport;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Array;
import Util.CL_Fcts;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerListModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class CL_SportDialog extends JDialog implements CL_Constants, ActionListener {
	private static final long serialVersionUID = -7766979574375537608L;
	
	/* Controller */
	private CL_Controller							m_controller		= null;

	/* Compteur */
	private int										m_iLine				= 0;
	
	/* IDs des sports */
	private int[]									m_iDatas			= null;
		
	/* Boutons */
	private JButton									m_btnNew			= null;
	private JButton									m_btnUpdate			= null;
	private JButton									m_btnDelete			= null;
	private JButton									m_btnCancel			= null;
	
	/* Tableau + Tableau de données */
	private JScrollPane								m_scrSport			= null;
	private JTable									m_tabSport			= null;
	private AttributiveTableModel					m_tabSportModel		= null;
	/**
	 * Row data shared by reference with the table model: setDataVector stores this very array, so
	 * edits made through setValueAt land here and the comparisons with m_objMems see them. Each
	 * row holds label, text, R, G and B as strings, plus an empty column 5 that is drawn as a
	 * colour swatch.
	 */
	private Object[][]								m_objDatas			= null;	
	/**
	 * Snapshot of the first five columns taken at the last displayAll; it holds the same String
	 * references, which stays correct because edits replace cells rather than change the strings.
	 */
	private Object[][]								m_objMems			= null;

	
	/* Titres des colonnes */
	private String[]								m_sColumns			= {CL_Translations.translateByID(111, CL_Application.m_sLang), 
																			CL_Translations.translateByID(94, CL_Application.m_sLang), 
																			CL_Translations.translateByID(112, CL_Application.m_sLang), 
																			CL_Translations.translateByID(113, CL_Application.m_sLang),
																			CL_Translations.translateByID(114, CL_Application.m_sLang), ""};
	
	/* Dialogue */
	private CL_SportDialog							m_this				= null;

	
	/**
	 * Constructeur.
	 */
	public CL_SportDialog(CL_Controller _controller) {
		super();
		// paramètres graphiques
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(20, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/perf.gif"));
		// Being modal, showing the dialog blocks the caller until it is hidden again.
		setModal(true);
		m_controller	= _controller;
		// Kept so the anonymous mouse listener can pass the dialog as the colour chooser's parent.
		m_this			= this;
			
		// panel pour les boutons
		JPanel pnlButton = new JPanel();
		// boutons
		pnlButton.add(m_btnNew			= CL_AWT.createButton120(this, CL_Translations.translateByID(122, CL_Application.m_sLang)));
		pnlButton.add(m_btnUpdate		= CL_AWT.createButton120(this, CL_Translations.translateByID(123, CL_Application.m_sLang)));
		pnlButton.add(m_btnDelete		= CL_AWT.createButton120(this, CL_Translations.translateByID(124, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel		= CL_AWT.createButton120(this, CL_Translations.translateByID(106, CL_Application.m_sLang)));
		// ajout des boutons au dialogue
		getContentPane().add(pnlButton, "South");
			
		// tableau des sports + modèle	
		m_objDatas						= new String[0][6];	
		// Starts with zero rows; the table is only filled when displayAll runs.
		m_tabSportModel					= new AttributiveTableModel(m_objDatas, m_sColumns);
		m_tabSport						= new JTable(m_tabSportModel);
		m_tabSport.setAutoResizeMode					(JTable.AUTO_RESIZE_OFF);
		m_tabSport.getTableHeader().setFont				(FONT_ARIAL_BOLD_13);
		m_tabSport.getTableHeader().setReorderingAllowed(false);
		m_tabSport.setSelectionMode						(ListSelectionModel.SINGLE_SELECTION);
		// The model does not override getColumnClass, so every column is Object and this renderer
		// draws all cells.
		m_tabSport.setDefaultRenderer					(Object.class, new AttributiveCellRenderer());
		// evènement souris: double-clic sur une cellule
		m_tabSport.addMouseListener(new MouseAdapter() {
		    public void mouseClicked(MouseEvent e) {
		        if (e.getClickCount() == 2) {
		            JTable aTable = (JTable) e.getSource();
		            int iRow = aTable.rowAtPoint(e.getPoint());
		            int iColumn = aTable.columnAtPoint(e.getPoint());

		            if ((iRow >= 0)) {
		            	// Column 5 is not editable in the model, so a double-click here is how the
		            	// colour is picked; choosing (255, 128, 0) stores "255", "128" and "0" in
		            	// columns 2 to 4 of that row. The row index is used directly on m_objDatas
		            	// because the table has no sorter.
		            	if(iColumn == 5) {
		            		Color color = JColorChooser.showDialog(m_this, "RVB / RGB", null);
		            		if(color != null) {
			            		m_objDatas[iRow][2] = color.getRed()+"";
			            		m_objDatas[iRow][3] = color.getGreen()+"";
			            		m_objDatas[iRow][4] = color.getBlue()+"";
			            		aTable.clearSelection();
			            	    // Firing a full data change makes the swatch and the spinner
			            	    // columns repaint with the new components.
			            	    m_tabSportModel.setDataVector(m_objDatas, m_sColumns);
		            		}
		            	}
		            }
		        }
		    }
		});		
		
		
		// ascensseurs
		m_scrSport						= new JScrollPane(m_tabSport);
		m_scrSport.setPreferredSize(new Dimension(600, 600));
		// ajout au dialogue
		getContentPane().add(m_scrSport, "Center");		
			
		// paramètres	
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowHandler());
		pack			();
		setResizable	(false);
		setLocationRelativeTo(_controller);
		setVisible		(false);
	}
	
	class WindowHandler extends WindowAdapter {
		public void windowClosing(WindowEvent e) {
			onCloseWindow();
		}
	}
	
	/**
	 * Gestion des évènements.
	 */
	public void actionPerformed(ActionEvent e) {
		// Ajout d'un sport
		if(e.getSource() == m_btnNew) {
			CL_AddSportDialog addSportDlg = new CL_AddSportDialog(m_controller);
			addSportDlg.setLocationRelativeTo(m_controller);
			addSportDlg.setVisible(true);
		}
		// Mise à jour d'un sport
		else if(e.getSource() == m_btnUpdate) {
			// A cell still being edited is taken in first.
			if(m_tabSport.isEditing()) m_tabSport.getCellEditor().stopCellEditing();
			// Nothing is saved while any changed row has an empty label or text.
			if(controls()) {
				setMenuEnabled	(false);

				if(m_objDatas != null) {
					for(int i = 0; i < m_objDatas.length; i++) {
						// Only rows that differ from the snapshot in one of the five editable
						// columns are written back, each identified by its ID in m_iDatas.
						if(!m_objDatas[i][0].equals(m_objMems[i][0]) || !m_objDatas[i][1].equals(m_objMems[i][1]) || !m_objDatas[i][2].equals(m_objMems[i][2]) || !m_objDatas[i][3].equals(m_objMems[i][3]) || !m_objDatas[i][4].equals(m_objMems[i][4])) {
							CL_BeanSport bs = new CL_BeanSport();
							bs.setID	(m_iDatas[i]);
							bs.setLabel	(m_tabSport.getValueAt(i, 0).toString());
							bs.setText	(CL_Fcts.ml(m_tabSport.getValueAt(i, 1).toString(), 8));
							bs.setR		(Integer.parseInt(m_tabSport.getValueAt(i, 2).toString()));
							bs.setG		(Integer.parseInt(m_tabSport.getValueAt(i, 3).toString()));
							bs.setB		(Integer.parseInt(m_tabSport.getValueAt(i, 4).toString()));
							CL_Sport.updateRecord(bs);
						}
					}
				}
				
				setMenuEnabled	(true);
				// Reloading from storage also resets the snapshot, so isUpdated reports no changes
				// afterwards.
				displayAll		();
			}
		}
		// Suppression d'un sport
		else if(e.getSource() == m_btnDelete) {
			// Selection mode is single, so this only requires that a row is selected.
			if(m_tabSport.getSelectedRows().length == 1) {
				int n = CL_OptionPane.showConfirmDialog(CL_Application.m_controller,
						CL_AWT.createLabel(CL_Translations.translateByID(282, CL_Application.m_sLang)), "Perf", JOptionPane.YES_NO_OPTION);
				if(n == JOptionPane.YES_OPTION) {
					setMenuEnabled(false);
					// The same ID is removed from the sport, performance and graphic stores in
					// turn.
					CL_Sport.deleteByID					(m_iDatas[m_tabSport.getSelectedRow()]); // supp. sport
					CL_Performances.deleteBySport		(m_iDatas[m_tabSport.getSelectedRow()]); // supp. perf
					CL_Graphic.deleteBySport			(m_iDatas[m_tabSport.getSelectedRow()]); // supp. graphique
					setMenuEnabled	(true);
				}
				// This reload runs whether or not deletion was confirmed, so any unsaved edits in
				// the table are discarded either way.
				displayAll		();
			}
		}
		// sortie
		else if(e.getSource() == m_btnCancel) {
			onCloseWindow();
		}
		// These refreshes run after every button, including New and Cancel.
		CL_Application.m_view.getViewRight().displayCalendar();
		CL_Application.m_view.getViewRight().refresh();
		
		m_controller.getGraphDlg().getOptionDlg().refreshSport();
	}
	
	/* Contrôles avant OK */
	private boolean controls() {
		// Only rows whose label or text changed are checked; for example a row whose label was
		// edited to "" fails, while a row loaded with an empty text and left untouched passes.
		boolean bOK = true;
		for(int i = 0; i < m_tabSport.getRowCount(); i++) {
			if(!m_objDatas[i][0].equals(m_objMems[i][0]) || !m_objDatas[i][1].equals(m_objMems[i][1])) {
				if(m_tabSport.getValueAt(i, 0).equals("")) {	
					bOK = false;
				}
				if(m_tabSport.getValueAt(i, 1).equals("")) {
					bOK = false;
				}
			}
		}
		return bOK;
	}

	
	// fermeture du tableau de saisie
	private void onCloseWindow() {
		// With an invalid edit the dialog cannot be closed; only an error message is shown.
		if(controls()) {
			if(isUpdated()) {
				int n = CL_OptionPane.showConfirmDialog(m_this,
						CL_AWT.createLabel(CL_Translations.translateByID(298, CL_Application.m_sLang)), "Perf", JOptionPane.YES_NO_OPTION);
				// Anything but Yes (No, or the question closed) keeps the dialog open with its
				// edits; Yes hides it without saving them.
				if(n != JOptionPane.YES_OPTION) {
					return;
				}
			}
			setVisible(false);
		}
		else {
			CL_OptionPane.showMessageDialog(CL_Application.m_controller,
					CL_AWT.createLabel(CL_Translations.translateByID(125, CL_Application.m_sLang)), "Perf", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/* Retourne vrai si les données ont été modifiées */
	private boolean isUpdated() {
		// Returns true as soon as one row differs from the snapshot in any of the five editable
		// columns; with no rows loaded it returns false.
		if(m_objDatas != null) {
			for(int i = 0; i < m_objDatas.length; i++) {
				if(!m_objDatas[i][0].equals(m_objMems[i][0]) || !m_objDatas[i][1].equals(m_objMems[i][1]) || !m_objDatas[i][2].equals(m_objMems[i][2]) || !m_objDatas[i][3].equals(m_objMems[i][3]) || !m_objDatas[i][4].equals(m_objMems[i][4])) {
					return true;
				}
			}
			return false;
		}
		return false;
	}
	
	
	/**
	 * Affiche l'ensemble des sports.
	 */
	public void displayAll() {
		// All rows are rebuilt from storage, with both arrays expanded before each row is written
		// at index m_iLine.
		m_iLine					= 0;
		m_objDatas				= new Object[0][6];
		m_iDatas				= new int[0];
		ArrayList<CL_BeanSport> al = CL_Sport.selectAll();
		for(int i = 0; i < al.size(); i++) {
			m_objDatas			= CL_Array.arrayExpand(m_objDatas);
			m_iDatas			= CL_Array.arrayExpand(m_iDatas);
			m_iDatas[m_iLine]	= al.get(i).getID			();
			m_objDatas[m_iLine][0] = al.get(i).getLabel		();
			m_objDatas[m_iLine][1] = al.get(i).getText		();
			m_objDatas[m_iLine][2] = al.get(i).getR()+"";
			m_objDatas[m_iLine][3] = al.get(i).getG()+"";
			m_objDatas[m_iLine][4] = al.get(i).getB()+"";
			// Left empty because the renderer derives the swatch from columns 2 to 4.
			m_objDatas[m_iLine][5] = "";
			m_iLine++;
		}	
		m_tabSportModel.setDataVector(m_objDatas, m_sColumns);
		
		// grille mémoire
		m_objMems	= new Object[m_objDatas.length][5];
		for(int i = 0; i < m_objDatas.length; i++) {
			m_objMems[i][0] = m_objDatas[i][0];
			m_objMems[i][1] = m_objDatas[i][1];
			m_objMems[i][2] = m_objDatas[i][2];
			m_objMems[i][3] = m_objDatas[i][3];
			m_objMems[i][4] = m_objDatas[i][4];
		}		

		// valeurs possibles des composantes RGB (0 à 255)
		ArrayList<String> alRGB = new ArrayList<String>();
		// The spinner values are the strings "0" to "255", so an edited cell keeps the String type
		// that the equals comparisons with the snapshot rely on.
		for(int i = 0; i <= 255; i++)
			alRGB.add(i+"");
		
		// The three colour editors are replaced on every reload, each with its own spinner over
		// the same value list.
		TableColumn colR = m_tabSport.getColumnModel().getColumn(2);
		colR.setCellEditor(new SpinnerEditor(alRGB));

		TableColumn colG = m_tabSport.getColumnModel().getColumn(3);
		colG.setCellEditor(new SpinnerEditor(alRGB));
		
		TableColumn colB = m_tabSport.getColumnModel().getColumn(4);
		colB.setCellEditor(new SpinnerEditor(alRGB));		
		
		// largeur de colonne
		TableColumn column = null;
		// Label is widest, text medium and the remaining four columns narrow, for a total of 600.
		for(int i=0; i<m_tabSport.getColumnCount(); i++) {
			column = m_tabSport.getColumnModel().getColumn(i);
			if(i == 0) 	{
				column.setPreferredWidth(300);
			}
			else if(i == 1) {
				column.setPreferredWidth(100);
			}
			else {
				column.setPreferredWidth(50);
			}
		}
		
	}
	
	// éditeur de cellule (spinner)
	public class SpinnerEditor extends AbstractCellEditor implements TableCellEditor {
		private static final long serialVersionUID = -4511222410327788961L;
		/**
		 * One spinner per editor is reused for every cell that editor opens.
		 */
		final JSpinner spinner = new JSpinner();

		public SpinnerEditor(ArrayList<String> items) {
			spinner.setModel(new SpinnerListModel(items));
		}

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			// SpinnerListModel only accepts items from its list, so the cell value must be one of
			// "0" to "255".
			spinner.setValue(value);
			return spinner;
		}

		/**
		 * Any event, including a single click, starts editing a colour cell.
		 */
		public boolean isCellEditable(EventObject evt) {
			return true;
		}

		public Object getCellEditorValue() {
			return spinner.getValue();
		}
	}
	
	/**
	 * Disables the three action buttons while storage is being written; Cancel stays enabled.
	 */
	private void setMenuEnabled(boolean _b) {
		m_btnNew.setEnabled	(_b);
		m_btnUpdate.setEnabled(_b);
		m_btnDelete.setEnabled(_b);
	}

	
	public class AttributiveTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 962316206467784244L;
		
		/**
		 * Same array as the dialog's m_objDatas after each setDataVector, not a copy.
		 */
		Object[][] donnees = null;
		String[] titres = null;
		
		public AttributiveTableModel(Object[][] donnees, String[] titres) {
			this.donnees = donnees;
			this.titres = titres;
		}

		public int getColumnCount() {
			// Fixed at six columns regardless of the length of titres.
			return 6;
		}
		public boolean isCellEditable(int row, int col) {
		    // couleur non éditable
		    if(col == 5)
		      return false;
		    // autres colonnes sont éditables
		    return true;
		  }
		public String getColumnName(int _col) {
			return titres[_col];
		}		
		
		public Object getValueAt(int row, int col) {
			return donnees[row][col];
		}
		
		/**
		 * Writes straight into the shared row array, which is how edits reach the dialog's
		 * comparison logic.
		 */
		public void setValueAt(Object obj, int row, int col) {
			donnees[row][col] = obj;
			fireTableCellUpdated(row, col);
		}		

		public int getRowCount() {
			return donnees.length;
		}
		
		public void setDataVector(Object[][] donnees, String[] titres) {
			this.donnees	= donnees;
			this.titres		= titres;
			fireTableDataChanged();
		}

	}	
	
	/**
	 * Classe interne AttributiveCellRenderer.
	 * Permet de gérer l'affichage des cellules du tableau des sports (alternance blanc/gris, couleur du sport).
	 */
	class AttributiveCellRenderer extends JLabel implements TableCellRenderer {
		private static final long serialVersionUID = -6021478807915090L;
		
		public AttributiveCellRenderer() {
			setOpaque(true); //MUST do this for background to show up.
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			if(value != null)
				setText(value.toString());
			setFont(FONT_ARIAL_PLAIN_13);
			// Even rows are grey and odd rows white, giving alternating bands.
			if ((row % 2) == 0) {
				setBackground(new Color(210, 210, 210));
			} 
			else {
				setBackground(Color.WHITE);
			}
			// Selection overrides the banding.
			if(isSelected)
				setBackground(Color.CYAN);
			// An empty label or text is shown in red even when selected, flagging the same cells
			// that make controls fail.
			if(column < 2 && table.getValueAt(row, column).toString().equals(""))
				setBackground(Color.RED);
			// The swatch reads columns 2, 3 and 4 of the same row, so "255", "0", "0" gives a red
			// cell; it is set last, so neither selection nor banding changes it.
			if(column == 5) {
				setBackground(new Color(Integer.parseInt(table.getValueAt(row, column - 3).toString()), Integer.parseInt(table.getValueAt(row, column - 2).toString()), Integer.parseInt(table.getValueAt(row, column - 1).toString())));
			}
			return this;
		}
	}

	
}
