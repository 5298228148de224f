/*
 * Shows the rows of data table 1211, 0 in a JTable and narrows them with a booking-number field, a
 * free-text filter and two radio groups, one for status and one for settlement. The constructor
 * builds the Swing layout, replaces the texts with controller.s lookups and fills filterSettings
 * through applyFilter. It then builds the table model from filterSettings and registers the inputs
 * with TmListeners under event index 0. On that index feldeGeaendert calls refresh, which
 * recomputes the matching row ids, redraws the table and rewrites the count label. The toolbar
 * buttons pass their work to small listener classes; these reach back into the package-visible
 * controller, tableModel and table and call refresh after changing data.
 */
package lansatia.hinzufuegen;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;
import tmtemplate.gui.andere.InterfaceWaitCursor;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmZahl;

/**
 * The two interfaces are met by setCursorWait and setCursorDefault and by isFormInitialisiert and
 * feldeGeaendert.
 */
public final class BookingListPanel extends JPanel implements InterfaceWaitCursor, TmListenersInterface
{
	/**
	 * Static, so all instances share one value and the panel constructed last sets it;
	 * PrintListener and SavePdfListener read it as the document title.
	 */
	public static String title;

	/**
	 * Package-visible, like tableModel and table, so the listener classes in this package can
	 * reach the data store, messages and selection directly.
	 */
	protected Controller controller;
	
	/**
	 * Becomes true only as the constructor's last step, after the model exists and all listeners
	 * are registered; isFormInitialisiert reports it.
	 */
	private boolean initialized = false;
	/**
	 * Holds the id list that applyFilter builds and is the filter object handed to
	 * TmTabelle.setTabMod.
	 */
	private PanelEinstellungListe_Filter_BenDef filterSettings;

	/**
	 * Stays null until the constructor calls setTabMod; refresh returns early while it is null,
	 * and the listeners map selected row indices to DataboxZeile objects through it.
	 */
	TabellenModell tableModel = null;
	private javax.swing.ButtonGroup btgStatus;
	private javax.swing.ButtonGroup btgSettlement;
	private javax.swing.JButton btnPDF;
	private javax.swing.JButton btnRefresh;
	private javax.swing.JButton btnPrint;
	private javax.swing.JButton btnExport;
	private javax.swing.JButton btnDelete;
	private javax.swing.JButton btnEdit;
	private javax.swing.JButton btnSettings;
	private javax.swing.JButton btnCreate;
	private javax.swing.JLabel lblCount;
	private javax.swing.JLabel lblFilter;
	private javax.swing.JLabel lblBookingNo;
	private javax.swing.JPanel pnlStatus;
	private javax.swing.JPanel pnlSettlement;
	private javax.swing.JPanel pnlSearch;
	private javax.swing.JPanel pnlButtons;
	private javax.swing.JRadioButton rbtnStatusAll;
	private javax.swing.JRadioButton rbtnReservation;
	private javax.swing.JRadioButton rbtnRent;
	private javax.swing.JRadioButton rbtnReturn;
	private javax.swing.JRadioButton rbtnSettlementAll;
	private javax.swing.JRadioButton rbtnOpenItems;
	private javax.swing.JRadioButton rbtnInvoiced;
	private javax.swing.JScrollPane scrollPane;
	JTable table;
	private javax.swing.JTextField txtFilter;
	private javax.swing.JTextField txtBookingNo;

	/**
	 * Builds and lays out every component first, then localizes texts, then fills filterSettings
	 * before the model is created, and only then wires listeners and sets initialized. The
	 * controller must be non-null, because its s method is called right after it is stored.
	 */
	public BookingListPanel(Controller controller) {
		btgStatus = new javax.swing.ButtonGroup();
		btgSettlement = new javax.swing.ButtonGroup();
		scrollPane = new javax.swing.JScrollPane();
		table = new javax.swing.JTable();
		pnlButtons = new javax.swing.JPanel();
		btnPDF = new javax.swing.JButton();
		btnExport = new javax.swing.JButton();
		btnPrint = new javax.swing.JButton();
		btnDelete = new javax.swing.JButton();
		btnEdit = new javax.swing.JButton();
		btnCreate = new javax.swing.JButton();
		btnSettings = new javax.swing.JButton();
		lblCount = new javax.swing.JLabel();
		btnRefresh = new javax.swing.JButton();
		pnlStatus = new javax.swing.JPanel();
		rbtnStatusAll = new javax.swing.JRadioButton();
		rbtnReservation = new javax.swing.JRadioButton();
		rbtnRent = new javax.swing.JRadioButton();
		rbtnReturn = new javax.swing.JRadioButton();
		pnlSettlement = new javax.swing.JPanel();
		rbtnSettlementAll = new javax.swing.JRadioButton();
		rbtnOpenItems = new javax.swing.JRadioButton();
		rbtnInvoiced = new javax.swing.JRadioButton();
		pnlSearch = new javax.swing.JPanel();
		lblBookingNo = new javax.swing.JLabel();
		txtBookingNo = new javax.swing.JTextField();
		lblFilter = new javax.swing.JLabel();
		txtFilter = new javax.swing.JTextField();

		table.setModel(new javax.swing.table.DefaultTableModel(new Object [][] {
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null}
		}, new String [] {"Title 1", "Title 2", "Title 3", "Title 4"})
				);
		table.setRowHeight(20);
		// With single selection at most one row is selected, so the delete and edit listeners see
		// a selection array of length zero or one.
		table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		scrollPane.setViewportView(table);

		// getResource looks the icon up at the classpath root; if the file is missing it returns
		// null and the ImageIcon constructor throws.
		btnPDF.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png")));
		btnPDF.setToolTipText("");
		btnPDF.setFocusPainted(false);
		// Each toolbar button gets its action from a small listener class that keeps a reference
		// to this panel.
		btnPDF.addActionListener(new SavePdfListener(this));

		btnExport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png")));
		btnExport.setToolTipText("Exportieren");
		btnExport.setFocusPainted(false);
		btnExport.addActionListener(new ExportListener(this));

		btnPrint.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png")));
		btnPrint.setToolTipText("Drucken");
		btnPrint.setFocusPainted(false);
		btnPrint.setMaximumSize(new java.awt.Dimension(57, 33));
		btnPrint.setMinimumSize(new java.awt.Dimension(57, 33));
		btnPrint.setPreferredSize(new java.awt.Dimension(57, 33));
		btnPrint.addActionListener(new PrintListener(this));

		btnDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png")));
		btnDelete.setToolTipText("Exportieren");
		btnDelete.addActionListener(new DeleteButtonListener(this));

		btnEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png")));
		btnEdit.setToolTipText("Show treaty");
		btnEdit.addActionListener(new EditButtonListener(this));

		btnCreate.setText("Anlegen");
		btnCreate.setToolTipText("");
		btnCreate.addActionListener(new CreateButtonListener(this));

		btnSettings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/einst24.png")));
		btnSettings.setToolTipText("Columns setup");
		btnSettings.addActionListener(new SettingsButtonListener(this));

		lblCount.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		lblCount.setText("[5.444]");

		btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png")));
		btnRefresh.setToolTipText("Show treaty");
		btnRefresh.addActionListener(new RefreshButtonListener(this));

		// Toolbar row, from the left: create, edit, delete, refresh, print, export and PDF; then a
		// gap that stretches, then the count label and the settings button at the right edge. The
		// icon buttons take a preferred size of 33.
		javax.swing.GroupLayout pnlButtonsLayout = new javax.swing.GroupLayout(pnlButtons);
		pnlButtons.setLayout(pnlButtonsLayout);
		pnlButtonsLayout.setHorizontalGroup(
				pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlButtonsLayout.createSequentialGroup()
						.addComponent(btnCreate)
						.addGap(7, 7, 7)
						.addComponent(btnEdit, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btnDelete, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btnRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btnPrint, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(7, 7, 7)
						.addComponent(btnExport, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(7, 7, 7)
						.addComponent(btnPDF, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(lblCount, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(9, 9, 9)
						.addComponent(btnSettings, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
				);
		// All toolbar controls sit in one row aligned along their bottom edge, and the closing gap
		// takes any extra height.
		pnlButtonsLayout.setVerticalGroup(
				pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlButtonsLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(btnSettings, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(btnRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(btnCreate, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(btnEdit, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(btnDelete, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(btnPrint, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(btnExport, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(btnPDF, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(lblCount)))
										.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);

		// Status filter: the four radio buttons share btgStatus, so choosing one deselects the
		// others, and the all option starts out selected.
		pnlStatus.setBorder(javax.swing.BorderFactory.createEtchedBorder());

		btgStatus.add(rbtnStatusAll);
		rbtnStatusAll.setSelected(true);
		rbtnStatusAll.setText("Alle Buchungen");

		btgStatus.add(rbtnReservation);
		rbtnReservation.setText("Reserviert");

		btgStatus.add(rbtnRent);
		rbtnRent.setText("Ausgeliehen");

		btgStatus.add(rbtnReturn);
		rbtnReturn.setText("Zurückerhalten");

		javax.swing.GroupLayout pnlStatusLayout = new javax.swing.GroupLayout(pnlStatus);
		pnlStatus.setLayout(pnlStatusLayout);
		pnlStatusLayout.setHorizontalGroup(
				pnlStatusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlStatusLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(pnlStatusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(rbtnStatusAll)
								.addComponent(rbtnReservation)
								.addComponent(rbtnRent)
								.addComponent(rbtnReturn))
								.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		pnlStatusLayout.setVerticalGroup(
				pnlStatusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlStatusLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(rbtnStatusAll)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(rbtnReservation)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(rbtnRent)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(rbtnReturn)
						.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);

		// Settlement filter: the three radio buttons share btgSettlement and start with the all
		// option selected.
		pnlSettlement.setBorder(javax.swing.BorderFactory.createEtchedBorder());

		btgSettlement.add(rbtnSettlementAll);
		rbtnSettlementAll.setSelected(true);
		rbtnSettlementAll.setText("Alle Buchungen");

		btgSettlement.add(rbtnOpenItems);
		rbtnOpenItems.setText("Nicht abgerechnet");

		btgSettlement.add(rbtnInvoiced);
		rbtnInvoiced.setText("Abgerechnet");

		javax.swing.GroupLayout pnlSettlementLayout = new javax.swing.GroupLayout(pnlSettlement);
		pnlSettlement.setLayout(pnlSettlementLayout);
		pnlSettlementLayout.setHorizontalGroup(
				pnlSettlementLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlSettlementLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(pnlSettlementLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(rbtnSettlementAll)
								.addComponent(rbtnOpenItems)
								.addComponent(rbtnInvoiced))
								.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		pnlSettlementLayout.setVerticalGroup(
				pnlSettlementLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlSettlementLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(rbtnSettlementAll)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(rbtnOpenItems)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(rbtnInvoiced)
						.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);

		// Search box: the labels are right-aligned in one column so the two text fields start at
		// the same x position.
		pnlSearch.setBorder(javax.swing.BorderFactory.createEtchedBorder());

		lblBookingNo.setText("Buchungsnummer:");

		lblFilter.setText("Filterbegriff:");
		lblFilter.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

		javax.swing.GroupLayout pnlSearchLayout = new javax.swing.GroupLayout(pnlSearch);
		pnlSearch.setLayout(pnlSearchLayout);
		pnlSearchLayout.setHorizontalGroup(
				pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlSearchLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
								.addComponent(lblFilter)
								.addComponent(lblBookingNo))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(txtBookingNo, javax.swing.GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE)
										.addComponent(txtFilter))
										.addContainerGap())
				);
		pnlSearchLayout.setVerticalGroup(
				pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlSearchLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(lblBookingNo)
								.addComponent(txtBookingNo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(lblFilter)
										.addComponent(txtFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
										.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);

		// Outer layout: the search, status and settlement boxes are stacked in a left column of
		// equal width, and the table fills the rest. The toolbar comes first vertically, so both
		// columns start below it.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
								.addComponent(pnlSearch, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(pnlStatus, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(pnlSettlement, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(pnlButtons, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addGroup(layout.createSequentialGroup()
												.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 901, Short.MAX_VALUE)
												.addContainerGap())))
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addComponent(pnlButtons, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(pnlSearch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(pnlStatus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(pnlSettlement, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap())))
				);


		// The German texts set above are replaced by controller.s lookups from here on, so the
		// visible labels come from message keys.
		this.controller = controller;

		// Overwrites the shared static title each time a panel is constructed.
		title = controller.s("tabellarische_darstellung");

		btnCreate.setToolTipText(null);
		btnCreate.setText(controller.s("anlegen"));
		btnEdit.setToolTipText(controller.s("aendern"));
		btnDelete.setToolTipText(controller.s("loeschen"));
		btnRefresh.setToolTipText(controller.s("aktualisieren"));

		btnPrint.setToolTipText(controller.s("tabelle_ausdrucken"));
		btnExport.setToolTipText(controller.s("exportieren"));
		btnPDF.setToolTipText(controller.s("tabelle_als_pdf-datei_abspeichern"));
		btnSettings.setToolTipText(controller.s("tabelleneinstellungen"));

		lblBookingNo.setText(controller.s("buchungsnummer") + ":");
		lblFilter.setText(controller.s("filterbegriff") + ":");
		rbtnStatusAll.setText(controller.s("alle"));
		rbtnReservation.setText(controller.s("reserviert"));
		rbtnRent.setText(controller.s("ausgeliehen"));
		rbtnReturn.setText(controller.s("zurueckerhalten"));

		rbtnSettlementAll.setText(controller.s("alle"));
		rbtnOpenItems.setText(controller.s("nicht_abgerechnet"));
		rbtnInvoiced.setText(controller.s("abgerechnet"));

		// Kept for TmTabelle.setButtonsEnabled, which receives each button together with its
		// localized name.
		final String strCreate = controller.s("anlegen");
		final String strDelete = controller.s("loeschen");
		final String strEdit = controller.s("aendern");
		final String strSettings = controller.s("tabelleneinstellungen");

		// applyFilter must run before setTabMod, so filterSettings already holds the matching ids
		// when the model is first built from it.
		filterSettings = new PanelEinstellungListe_Filter_BenDef(controller);
		this.applyFilter();
		// Binds the table to data table 1211, 0; the same pair is read in applyFilter and passed
		// to the settings popup, and the listeners use 1211 in their data calls.
		tableModel = TmTabelle.setTabMod(controller, 1211, 0, table, filterSettings);

		// These listeners receive the table for its selection and run alongside the ones attached
		// during layout; Swing calls every registered ActionListener on a click.
		btnCreate.addActionListener(new CreateBookingListener(this));
		btnDelete.addActionListener(new DeleteBookingListener(this, table));
		btnEdit.addActionListener(new EditBookingListener(this, table));
		// initEinstPopup is called once with the settings button and once with null;
		// setButtonsEnabled receives the result of the second call along with the buttons and
		// their names.
		TmTabelle.initEinstPopup(controller, btnSettings, 1211, 0, tableModel, table);
		TmTabelle.setButtonsEnabled(	table, TmTabelle.initEinstPopup(controller, null, 1211, 0, tableModel, table),
	            btnCreate, strCreate, btnDelete, strDelete, btnEdit, strEdit, btnSettings, strSettings);

		// Writes the first row count in square brackets, formatted by TmZahl with the controller;
		// refresh updates it the same way.
		if (lblCount != null) {
			lblCount.setText("[" + TmZahl.getZahlToString(controller, table.getRowCount()) + "]");
		}
		// All nine inputs report under event index 0, the only index feldeGeaendert acts on, so a
		// change in any search field or radio button leads to refresh.
		TmListeners.initListener(this, txtFilter, 0);
		TmListeners.initListener(this, txtBookingNo, 0);
		TmListeners.initListener(this, rbtnStatusAll, 0);
		TmListeners.initListener(this, rbtnReservation, 0);
		TmListeners.initListener(this, rbtnRent, 0);
		TmListeners.initListener(this, rbtnReturn, 0);
		TmListeners.initListener(this, rbtnSettlementAll, 0);
		TmListeners.initListener(this, rbtnOpenItems, 0);
		TmListeners.initListener(this, rbtnInvoiced, 0);

		// Set last, so isFormInitialisiert reports false while fields and model are still being
		// set up.
		initialized = true;
	}


	/**
	 * Shows the wait cursor over this panel; setCursorDefault restores the normal arrow.
	 */
	public final void setCursorWait() {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}


	public final void setCursorDefault() {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}


	/**
	 * Recomputes the id list first, even when no model exists yet, then redraws the table from the
	 * model and rewrites the count label. The early return covers calls made before setTabMod has
	 * assigned tableModel.
	 */
	public final void refresh() {
		applyFilter();
		if (tableModel == null) {
			return;
		}
		TmTabelle.refreshTabelle(tableModel, null, table);
		lblCount.setText("[" + TmZahl.getZahlToString(controller, table.getRowCount()) + "]");
	}


	/**
	 * Clears all conditions in filterSettings, then walks every row of data table 1211, 0. It
	 * keeps the id of each row that passes the status, settlement, free-text and booking-number
	 * tests in that order, and stores the ids as one condition.
	 */
	private void applyFilter() {
		this.filterSettings.removeAllBedingungen();
		// Both texts are trimmed, so input made only of spaces counts as empty and filters
		// nothing.
		final String bookingNo = txtBookingNo.getText().trim();
		final String filter = txtFilter.getText().trim();
		// Only the options other than all are read; when an all button is selected, each flag of
		// that group is false and its test lets every row through.
		final boolean isReservation = rbtnReservation.isSelected();
		final boolean isRent = rbtnRent.isSelected();
		final boolean isReturn = rbtnReturn.isSelected();
		final boolean isOpenItems = rbtnOpenItems.isSelected();
		final boolean isInvoiced = rbtnInvoiced.isSelected();

		String treffer;
		List<String> bedingungen = new ArrayList<String>();
		for (DataboxZeile zeile : controller.getData().getTabelle(1211, 0).getZeilen()) {
			// Status is column 21: the reservation option keeps rows whose value is empty, rent
			// keeps 'A' and return keeps 'Z'.
			if (isReservation && !zeile.get(21).equals("")) continue;
			if (isRent && !zeile.get(21).equals("A")) continue;
			if (isReturn && !zeile.get(21).equals("Z")) continue;
			// Settlement is column 23: open items keep an empty value and invoiced keeps 'R'.
			if (isOpenItems && !zeile.get(23).equals("")) continue;
			if (isInvoiced && !zeile.get(23).equals("R")) continue;
			if (!filter.isEmpty()) {
				// Twelve columns joined with '#' form one search string, matched as a
				// case-insensitive substring; for example the filter 'mül' matches a row whose
				// column 12 holds 'Müller'. Because the separator is part of the string, a filter
				// that contains '#' can match across two neighbouring fields.
				treffer = zeile.get(4) + "#" + zeile.get(5) + "#" + zeile.get(12) + "#" + zeile.get(13) + "#" + zeile.get(15) + "#" + zeile.get(16) + "#" + zeile.get(17) + "#" + zeile.get(18) + "#" + zeile.get(19) + "#" + zeile.get(20) + "#" + zeile.get(22) + "#" + zeile.get(24);
				if (!treffer.toUpperCase().contains(filter.toUpperCase())) {
					continue;
				}
			}
			if (!bookingNo.isEmpty()) {
				// The booking number is also a case-insensitive substring test, on column 4 only;
				// for example '12' keeps both '0123' and 'B12'.
				if (!zeile.get(4).toUpperCase().contains(bookingNo.toUpperCase())) continue;
			}
			// Ids are stored as strings, one entry per matching row; if nothing matches, an empty
			// list is still added.
			bedingungen.add("" + zeile.getId());
		}
		// The whole list goes in as a single condition under index -1.
		this.filterSettings.addBedingung(-1, bedingungen);
	}


	public final boolean isFormInitialisiert() {
		return initialized;
	}


	/**
	 * Only event index 0 leads to a refresh; other indices are ignored.
	 */
	public final void feldeGeaendert(final int eventIndex) {
		if (eventIndex == 0) {
			this.refresh();
		}
	}


	/**
	 * Clears both text fields, selects the rent option and the settlement all option, then calls
	 * refresh. Each setter is skipped when its field already holds the target value.
	 */
	public final void resetFilters() {
		if (!txtFilter.getText().isEmpty())
			txtFilter.setText("");
		if (!txtBookingNo.getText().isEmpty())
			txtBookingNo.setText("");
		if (!rbtnRent.isSelected())
			rbtnRent.setSelected(true);
		if (!rbtnSettlementAll.isSelected())
			rbtnSettlementAll.setSelected(true);
		refresh();
	}
	
}
