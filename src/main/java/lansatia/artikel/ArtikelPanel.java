/*
 * Shows the rows of data table 1200 in a Swing table, with a toolbar for adding, editing,
 * deleting, copying, refreshing, printing, exporting and saving as PDF. The constructor builds the
 * widgets and localises their texts through the controller. It then fills a filter panel with the
 * IDs of the rows that pass the current filter, and only after that creates the table model from
 * it. A change in the filter field or a radio switch reaches feldeGeaendert, which calls refresh
 * to rebuild the ID list and reload the table. The listener classes read the package-visible
 * controller, tableModel and table fields directly.
 */
package lansatia.artikel;

import java.awt.Cursor;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;
import tmtemplate.gui.andere.InterfaceWaitCursor;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmZahl;

public final class ArtikelPanel extends JPanel implements InterfaceWaitCursor,TmListenersInterface {
	/**
	 * Shared by every instance and overwritten by each constructor with the localised plural
	 * title. The export, print and PDF listeners pass it on to their tools, and export builds its
	 * file name from it.
	 */
	public static String title;
	/**
	 * Set true only as the constructor's last step, after the table model and the field listeners
	 * exist.
	 */
	private boolean formInitialized=false;
	protected Controller controller;
	/**
	 * Holds the single ID-list condition that applyFilter rebuilds. It is also handed to TmTabelle
	 * when the table model is built.
	 */
	private PanelEinstellungListe_Filter_BenDef filterPanel;
	/**
	 * Null until the constructor calls setTabMod, and refresh returns early while it is null. The
	 * delete, edit and copy actions map selected table indices back to data rows through it.
	 */
	TabellenModell tableModel =null;
	private ButtonGroup buttonGroup;
	private JButton copyButton;
	private JButton pdfButton;
	private JButton refreshButton;
	private JButton printButton;
	private JButton exportButton;
	private JButton deleteButton;
	private JButton editButton;
	private JButton settingsButton;
	private JButton addButton;
	private JLabel countLabel;
	private JLabel filterLabel;
	private JPanel buttonPanel;
	private JRadioButton allRadio;
	private JRadioButton rentedRadio;
	private JRadioButton availableRadio;
	private JScrollPane tableScrollPane;
	/**
	 * Package-visible so the delete, edit, export, print and PDF listeners can read its selection
	 * and contents.
	 */
	JTable table;
	private JTextField filterField;
	/**
	 * Order matters here: initComponents must create every widget before any text is set on it.
	 */
	public ArtikelPanel(Controller controller) {
		this.controller = controller;
		initComponents();
		this.addButton.setText(controller.s("anlegen"));
		this.copyButton.setToolTipText(controller.s("duplizieren"));
		this.refreshButton.setToolTipText(controller.s("aktualisieren"));
		this.printButton.setToolTipText(controller.s("tabelle_ausdrucken"));
		this.exportButton.setToolTipText(controller.s("tabelle_in_csv-format_exportieren"));
		this.pdfButton.setToolTipText(controller.s("tabelle_als_pdf-datei_abspeichern"));
		ArtikelPanel.title = controller.s("artikel_pl");
		this.filterLabel.setText(controller.s("filterbegriff")+":");
		this.allRadio.setText(controller.s("alle_artikel"));
		this.rentedRadio.setText(controller.s("ausgeliehen"));
		this.availableRadio.setText(controller.s("vorhanden"));
		String addText = controller.s("hinzufuegen");
		addButton.setToolTipText(addText);
		String deleteText = controller.s("loeschen");
		deleteButton.setToolTipText(deleteText);
		String editText = controller.s("aendern");
		editButton.setToolTipText(editText);
		String settingsText = controller.s("einstellungen");
		settingsButton.setToolTipText(settingsText);
		// Must exist before applyFilter below, which clears and refills it, and before setTabMod,
		// which receives it.
		this.filterPanel = new PanelEinstellungListe_Filter_BenDef(this.controller);
		applyFilter();
		// The filter conditions are already in place when the model is created against the filter
		// panel.
		this.tableModel = TmTabelle.setTabMod(controller, 1200, 0, table,this.filterPanel);
		// These are added next to the empty listeners attached in initComponents. Swing runs both
		// on each click, but only these act.
		this.addButton.addActionListener(new AddButtonListener(this));
		deleteButton.addActionListener(new DeleteButtonListener(this,table));
		editButton.addActionListener(new EditButtonListener(this,table));
		// Attaches the column settings popup to the settings button. The second call below passes
		// no button and hands its result to setButtonsEnabled, together with the buttons and their
		// tooltip texts.
		TmTabelle.initEinstPopup(this.controller,settingsButton, 1200, 0, this.tableModel, table);
		TmTabelle.setButtonsEnabled(table, TmTabelle.initEinstPopup(this.controller,null, 1200, 0, this.tableModel, table), addButton, addText, deleteButton, deleteText, editButton,editText,settingsButton,settingsText);		
		if (countLabel!=null) {
			// Replaces the design-time sample with the table's real row count, formatted by
			// TmZahl, inside square brackets.
			countLabel.setText("["+TmZahl.getZahlToString(this.controller,table.getRowCount())+"]"); 
		}	
		// All four registrations use position 0, which feldeGeaendert treats as a filter change,
		// so every change these fields report triggers refresh.
		TmListeners.initListener(this, this.filterField, 0);
		TmListeners.initListener(this, this.allRadio, 0);
		TmListeners.initListener(this, this.rentedRadio, 0);
		TmListeners.initListener(this, this.availableRadio, 0);
		formInitialized = true;
	}
	
	/**<b>Wartezeiger aktivieren.</b>*/
	public final void setCursorWait() {
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}
	/**<b>Standardzeiger aktivieren.</b>*/
	public final void setCursorDefault() {
    	this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	/**<b>Tabelle mit neuesten Daten aktualisieren.</b>*/
	public final void refresh() {
		// The ID list is rebuilt from the current data first, so rows that the dialogs or the
		// delete action added, updated or removed are re-filtered before the table reloads.
		applyFilter();
		// Guards calls that arrive before the constructor has built the table model. The filter is
		// still rebuilt in that case.
		if (this.tableModel==null) {
			return;
		}
		TmTabelle.refreshTabelle(this.tableModel, null, this.table);
		// Read after the reload, so the count reflects the rows left by the new filter.
		this.countLabel.setText("["+TmZahl.getZahlToString(this.controller,this.table.getRowCount())+"]"); 
	}
	
	/**
	 * Recomputes which rows of table 1200 may be shown. It stores their IDs as the filter panel's
	 * only condition, with -1 as the first argument.
	 */
	private void applyFilter() {
		// Clearing first stops conditions from earlier calls from accumulating.
		this.filterPanel.removeAllBedingungen();
		// Trimmed, so a term of only spaces counts as empty and no text check runs.
		String ft = this.filterField.getText().trim();
		boolean all = this.allRadio.isSelected();
		boolean rented = this.rentedRadio.isSelected();				// Spalte 14 = "A": ausgeliehen
		boolean available  = this.availableRadio.isSelected();
		List<String> l = new ArrayList<String>();
		// Walks every row of table 1200 in the data store, not only the rows currently shown, so
		// rows hidden by an earlier filter can come back.
		for (DataboxZeile zeile : this.controller.getData().getTabelle(1200, 0).getZeilen()) {
			// With rentedRadio selected, a row is kept only if column 14 is "A"; with
			// availableRadio, only if it is not; with allRadio, neither test applies. For example,
			// a row holding "B" is skipped under rentedRadio and kept under availableRadio.
			if ((rented  && !zeile.get(14).equals("A")) || (available && zeile.get(14).equals("A"))) {
				continue;				
			}	
			if (!ft.isEmpty()) {
				// Joins columns 4 to 11, 13 and 15 to 17 with # and upper-cases the result, so
				// columns 12 and 14 are never searched. Because the fields are joined, a term
				// containing # can match across two neighbouring fields.
				String merker = (zeile.get( 4) + "#" + zeile.get( 5) + "#" +zeile.get( 6)+ "#" + zeile.get( 7) + "#" + zeile.get( 8)+ "#" + zeile.get( 9) + "#" + zeile.get( 10)+ "#" + zeile.get( 11) + "#" 
								+ zeile.get( 13)+ "#" + zeile.get( 15) + "#" + zeile.get( 16)+ "#" + zeile.get( 17)).toUpperCase();
				// Case-insensitive substring match. For example, the term "abc" keeps a row whose
				// column 5 holds "xABCy".
				if (!merker.contains(ft.toUpperCase())) {
					continue;
				}
			}
			// The ID is stored as text. Kept rows stay in the order getZeilen returns them.
			l.add(zeile.getId()+"");
		}
		this.filterPanel.addBedingung(-1, l);
	}
	
	/**<b>War die Initialisierung des Formulars bereits erfolgreich?</b>
	 * @return boolean */
	public final boolean isFormInitialisiert() {
		return formInitialized;
	}
	
	/**
	 * Called through the TmListeners registrations made in the constructor; any position other
	 * than 0 is ignored.
	 */
	public final void feldeGeaendert(int position) {
		if (position==0) { // Nur wenn sich der Listener auf den Filter bezieht 
			this.refresh();
		}	
	}
	/**Zeile anlegen.*/
	public void openAddDialog() {
		// Both row arguments are null here. The row the dialog reports goes to NewRowListener,
		// which adds it to table 1200 and refreshes.
		ArtikelDialog dialog = new ArtikelDialog(this.controller, new NewRowListener(this), null, null);
		dialog.setVisible(true);
	}
	
	/**Ausgewählte Zeile als Vorlage für eine neue Zeile verwenden.*/
	void copySelectedRow() {
		// The single selection mode set in initComponents means this array holds at most one
		// index. Nothing happens when no row is selected.
		int[] selectedRows = this.table.getSelectedRows();
		if (selectedRows.length == 1) {
			DataboxZeile dz = this.tableModel.getObjNachIndex(selectedRows[0]);
			// The selected row goes in the fourth argument, whereas the edit action passes it in
			// the third. The result goes to EditRowListener, which adds a row rather than updating
			// one.
			ArtikelDialog dialog = new ArtikelDialog(this.controller, new EditRowListener(this), null, dz);
			dialog.setVisible(true);
		}
	}
	
	//*********************************************************************************************************************************																																							
	//										I n i t C o m p o n e n t s ( )																														
	//*********************************************************************************************************************************																																							
	private void initComponents() {
		// Creates and lays out the widgets with design-time texts and icons; the constructor
		// replaces most of these texts with localised ones afterwards.
		this.buttonGroup = new ButtonGroup();
		this.tableScrollPane = new JScrollPane();
		this.table = new JTable();
		this.buttonPanel = new JPanel();
		this.filterField = new JTextField();
		this.filterLabel = new JLabel();
		this.pdfButton = new JButton();
		this.exportButton = new JButton();
		this.printButton = new JButton();
		this.deleteButton = new JButton();
		this.editButton = new JButton();
		this.addButton = new JButton();
		this.settingsButton = new JButton();
		this.countLabel = new JLabel();
		this.refreshButton = new JButton();
		this.allRadio = new JRadioButton();
		this.rentedRadio = new JRadioButton();
		this.availableRadio = new JRadioButton();
		this.copyButton = new JButton();
		// A placeholder model with four empty rows and generic titles; the constructor later hands
		// the table to TmTabelle.
		this.table.setModel(new DefaultTableModel(
			new Object[][] {
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null}
			},
			new String[] {
				"Title 1", "Title 2", "Title 3", "Title 4"
			}
		));
		this.table.setRowHeight(20);
		// Single selection limits delete, edit and copy to at most one row at a time.
		this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.tableScrollPane.setViewportView(this.table);
		this.filterLabel.setText("Filterbegriff:");
		this.filterLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// Icons are loaded from the classpath root. A missing file makes getResource return null
		// and ImageIcon throw, so the panel cannot be built.
		this.pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
		this.pdfButton.setToolTipText("Als pdf-Datei speichern");
		this.pdfButton.setFocusPainted(false);
		this.pdfButton.addActionListener(new PdfButtonListener(this));
		this.exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
		this.exportButton.setToolTipText("Exportieren");
		this.exportButton.setFocusPainted(false);
		this.exportButton.addActionListener(new ExportButtonListener(this));
		this.printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
		this.printButton.setToolTipText("Drucken");
		this.printButton.setFocusPainted(false);
		this.printButton.setMaximumSize(new Dimension(57, 33));
		this.printButton.setMinimumSize(new Dimension(57, 33));
		this.printButton.setPreferredSize(new Dimension(57, 33));
		this.printButton.addActionListener(new PrintButtonListener(this));
		this.deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
		this.deleteButton.setToolTipText("Exportieren");
		// The empty listeners on delete, edit and add do nothing. The working listeners for these
		// buttons are attached in the constructor and run alongside them.
		this.deleteButton.addActionListener(new EmptyDeleteListener(this));
		this.editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
		this.editButton.setToolTipText("Show treaty");
		this.editButton.addActionListener(new EmptyEditListener(this));
		this.addButton.setText("Anlegen");
		this.addButton.setToolTipText("");
		this.addButton.addActionListener(new EmptyAddListener(this));
		this.settingsButton.setIcon(new ImageIcon(getClass().getResource("/einst24.png"))); // NOI18N
		this.settingsButton.setToolTipText("Columns setup");
		this.settingsButton.addActionListener(new EmptySettingsListener(this));
		this.countLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		// Design-time sample text that the constructor replaces with the real row count.
		this.countLabel.setText("[5.444]");
		this.refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
		this.refreshButton.setToolTipText("Show treaty");
		this.refreshButton.addActionListener(new RefreshButtonListener(this));
		this.buttonGroup.add(this.allRadio);
		// Starting with allRadio selected means the first applyFilter call skips no row by status.
		this.allRadio.setSelected(true);
		this.allRadio.setText("Alle Artikel");
		this.buttonGroup.add(this.rentedRadio);
		this.rentedRadio.setText("Ausgeliehen");
		this.buttonGroup.add(this.availableRadio);
		this.availableRadio.setText("Vorhanden");
		this.copyButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png"))); // NOI18N
		this.copyButton.addActionListener(new CopyButtonListener(this));
		// From left to right: the action buttons, the filter label and field, the three radios, a
		// stretchable gap, then the count label and the settings button at the right edge.
		GroupLayout buttonPanelLayout = new GroupLayout(this.buttonPanel);
		this.buttonPanel.setLayout(buttonPanelLayout);
		buttonPanelLayout.setHorizontalGroup(
			buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(buttonPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.addButton)
				.addGap(7, 7, 7)
				.addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.copyButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
				.addGap(7, 7, 7)
				.addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
				.addGap(7, 7, 7)
				.addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(this.filterLabel)
				.addGap(5, 5, 5)
				.addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addComponent(this.allRadio)
				.addGap(18, 18, 18)
				.addComponent(this.rentedRadio)
				.addGap(18, 18, 18)
				.addComponent(this.availableRadio)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 73, Short.MAX_VALUE)
				.addComponent(this.countLabel, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
				.addGap(9, 9, 9)
				.addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);
		// All toolbar items share one row. Extra top gaps of 6 and 10 pixels offset the text items
		// beside the 33-pixel-high buttons.
		buttonPanelLayout.setVerticalGroup(
			buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(buttonPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(this.copyButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addComponent(this.addButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addGroup(buttonPanelLayout.createSequentialGroup()
						.addGap(10, 10, 10)
						.addComponent(this.filterLabel))
					.addGroup(buttonPanelLayout.createSequentialGroup()
						.addGap(6, 6, 6)
						.addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(this.allRadio)
							.addComponent(this.rentedRadio)
							.addComponent(this.availableRadio)))
					.addGroup(buttonPanelLayout.createSequentialGroup()
						.addGap(10, 10, 10)
						.addComponent(this.countLabel))
					.addComponent(this.settingsButton))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.tableScrollPane)
				.addContainerGap())
			.addComponent(this.buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		// The toolbar spans the full width at a fixed height of 48. The table's scroll pane fills
		// the space below it, with a preferred height of 415.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addComponent(this.buttonPanel, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.tableScrollPane, GroupLayout.DEFAULT_SIZE, 415, Short.MAX_VALUE)
				.addContainerGap())
		);
	}
}
