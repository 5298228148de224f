package lansatia.rental.invoice;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import lansatia.VerlController;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmZahl;

/**
 * The invoices tab: the list of table 10000 as its first sub-tab, filtered by one column (the
 * customer number, column 28, unless told otherwise), and one sub-tab per opened invoice.
 */
public final class InvoiceTabPanel extends JPanel implements TmListenersInterface {

	/** Static and set in the constructor, which the main window reads right after it. */
	public static String TAB_NAME;

	Controller controller;
	private JTabbedPane tabbedPane = new JTabbedPane();
	private JTable table = new JTable();
	private TabellenModell tableModel;
	private PanelEinstellungListe_Filter_BenDef filter;
	/**
	 * Column 28 matches the label in front of the filter field; setFilter can point the filter at
	 * another column.
	 */
	private int filterColumn = 28;
	private JTextField filterField = new JTextField(12);
	private JLabel countLabel = new JLabel();
	private boolean formInitialized = false;

	public InvoiceTabPanel(VerlController controller) {
		super(new BorderLayout());
		this.controller = controller;
		TAB_NAME = controller.s("rechnungen");

		JButton addButton = new JButton(controller.s("anlegen"));
		JButton editButton = new JButton(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
		JButton deleteButton = new JButton(new ImageIcon(getClass().getResource("/delete_24-24.png")));
		JButton settingsButton = new JButton(new ImageIcon(getClass().getResource("/einst24.png")));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.add(addButton);
		buttonPanel.add(editButton);
		buttonPanel.add(deleteButton);
		buttonPanel.add(new JLabel(controller.s("kundennummer") + ":"));
		buttonPanel.add(filterField);
		buttonPanel.add(countLabel);
		buttonPanel.add(settingsButton);
		JPanel listPanel = new JPanel(new BorderLayout());
		listPanel.add(buttonPanel, BorderLayout.NORTH);
		listPanel.add(new JScrollPane(table), BorderLayout.CENTER);
		tabbedPane.addTab(TAB_NAME, listPanel);
		add(tabbedPane, BorderLayout.CENTER);

		// The filter must exist before setTabMod, which keeps it for every refresh.
		filter = new PanelEinstellungListe_Filter_BenDef(controller);
		tableModel = TmTabelle.setTabMod(controller, 10000, 0, table, filter);
		TmTabelle.initEinstPopup(controller, settingsButton, 10000, 0, tableModel, table);
		// A second popup without a button is built only to hand to setButtonsEnabled.
		TmTabelle.setButtonsEnabled(table, TmTabelle.initEinstPopup(controller, null, 10000, 0, tableModel, table),
				addButton, controller.s("hinzufuegen"), deleteButton, controller.s("loeschen"),
				editButton, controller.s("aendern"), settingsButton, controller.s("einstellungen"));
		// Fills the list and its count once, before any button or field can react.
		refreshTabelle(null);

		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openTab(null);
			}
		});
		editButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openSelected();
			}
		});
		deleteButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				deleteSelected();
			}
		});
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					// A double click opens the selected rows, as the edit button does.
					openSelected();
				}
			}
		});
		// Id 0 is the only field id here; feldeGeaendert does not look at it.
		TmListeners.initListener(this, filterField, 0);
		formInitialized = true;
	}

	/** Sets the value the list is filtered by in the given column; applyFilter shows the result. */
	public void setFilter(int column, String value) {
		// The flag is lowered around setText; the new value takes effect through an explicit
		// applyFilter.
		formInitialized = false;
		filterColumn = column;
		filterField.setText(value);
		formInitialized = true;
	}

	/** Shows the list with only the invoices whose filter column equals the filter value (all for none). */
	public void applyFilter() {
		filter.removeAllBedingungen();
		// Trimmed; an empty or blank value adds no condition, so all invoices are shown.
		String value = filterField.getText().trim();
		if (!value.isEmpty()) {
			filter.addBedingung(filterColumn, value);
		}
		refreshTabelle(null);
		// Index 0 is always the list, so the filtered result is brought to the front.
		tabbedPane.setSelectedIndex(0);
	}

	/** Reads the invoices again; the row that changed is not needed for that. */
	public void refreshTabelle(DataboxZeile row) {
		TmTabelle.refreshTabelle(tableModel, null, table);
		// Counts the rows left after filtering, for example "[12]" for twelve invoices.
		countLabel.setText("[" + TmZahl.getZahlToString(controller, table.getRowCount()) + "]");
	}

	/**
	 * Opens the invoice in its own sub-tab, or brings its tab to the front when it is open already.
	 * Null opens a new invoice.
	 */
	public void openTab(DataboxZeile row) {
		if (row != null) {
			// Starts at 1 because tab 0 is the list; every later tab is an InvoiceEditForm. The
			// form of an unsaved invoice has a null row and never matches.
			for (int i = 1; i < tabbedPane.getTabCount(); i++) {
				InvoiceEditForm form = (InvoiceEditForm) tabbedPane.getComponentAt(i);
				if (form.getObj() != null && form.getObj().getId() == row.getId()) {
					tabbedPane.setSelectedIndex(i);
					return;
				}
			}
		}
		// A null row always opens a new tab, so several new invoices can be open at once.
		InvoiceEditForm form = new InvoiceEditForm(controller, this);
		form.setObjToGui(row);
		tabbedPane.addTab(form.getTabTitle(), form);
		tabbedPane.setSelectedComponent(form);
	}

	/** Gives the tab of the form the title of its invoice, after it has been saved. */
	void updateTitle(InvoiceEditForm form) {
		tabbedPane.setTitleAt(tabbedPane.indexOfComponent(form), form.getTabTitle());
	}

	/**
	 * Closes the tab of the form. With unsaved changes the user is asked first whether to save
	 * them; Cancel keeps the tab open, and so does a save that fails.
	 */
	void closeTab(InvoiceEditForm form) {
		if (form.tabEscFragen()) {
			int answer = JOptionPane.showConfirmDialog(controller.getGui(), form.tabFrageMess(), form.tabFrageTitle(),
					JOptionPane.YES_NO_CANCEL_OPTION);
			if (answer == JOptionPane.YES_OPTION) {
				// tabEscClickSave is always true, so Yes saves; when the entries fail their check,
				// the tab stays open.
				if (form.tabEscClickSave() && !form.save()) {
					return;
				}
			} else if (answer == JOptionPane.NO_OPTION) {
				form.tabEscClickCancel();
			} else {
				return;
			}
		}
		// The index is read before removal, because after it the form is no longer found in the
		// pane.
		int index = tabbedPane.indexOfComponent(form);
		tabbedPane.remove(form);
		form.tabClose(index);
	}

	private void openSelected() {
		// Each selected row opens or focuses its own tab; the last one handled stays selected.
		for (int row : table.getSelectedRows()) {
			DataboxZeile zeile = tableModel.getObjNachIndex(row);
			if (zeile != null) {
				openTab(zeile);
			}
		}
	}

	/** Deletes the selected invoices after the user confirms, and closes their open tabs. */
	private void deleteSelected() {
		List<DataboxZeile> rows = new ArrayList<DataboxZeile>();
		String numbers = "";
		for (int row : table.getSelectedRows()) {
			DataboxZeile zeile = tableModel.getObjNachIndex(row);
			if (zeile != null) {
				rows.add(zeile);
				numbers += "\n" + zeile.get(8);
			}
		}
		// With nothing selected, no question is asked.
		if (rows.isEmpty()) {
			return;
		}
		int answer = JOptionPane.showConfirmDialog(controller.getGui(),
				controller.s("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + numbers,
				controller.s("bestaetigung"), JOptionPane.YES_NO_OPTION);
		if (answer != JOptionPane.YES_OPTION) {
			return;
		}
		for (DataboxZeile zeile : rows) {
			controller.getData().remove(10000, zeile);
			// Counts down to 1, so removing a tab does not shift the tabs still to check, and the
			// list at 0 is never reached. These tabs close without asking about unsaved changes.
			for (int i = tabbedPane.getTabCount() - 1; i > 0; i--) {
				InvoiceEditForm form = (InvoiceEditForm) tabbedPane.getComponentAt(i);
				if (form.getObj() != null && form.getObj().getId() == zeile.getId()) {
					tabbedPane.remove(i);
				}
			}
		}
		// The list is read again once, after all deletions.
		refreshTabelle(null);
	}

	@Override
	public boolean isFormInitialisiert() {
		return formInitialized;
	}

	/** Typing in the filter field filters the list at once. */
	@Override
	public void feldeGeaendert(int id) {
		applyFilter();
	}
}
