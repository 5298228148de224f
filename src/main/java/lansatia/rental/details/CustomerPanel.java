package lansatia.rental.details;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import lansatia.VerlController;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;
import tmtemplate.einstellungen.DialogEinstellung_Edit;
import tmtemplate.einstellungen.miListe.PE_TAB;

/**
 * Kundentab: die Liste der Kunden (Tabelle 1220) mit Anlegen, Ändern und Löschen.
 */
public final class CustomerPanel extends JPanel implements TabellenRefreshListener {

	/** Tab title; set by the constructor. */
	public static String TAB_NAME = "";

	private VerlController app;
	private PE_TAB customerList;

	public CustomerPanel(VerlController app) {
		this.app = app;
		// TAB_NAME is static, so every new panel overwrites it; it holds the title only once a
		// panel has been built.
		TAB_NAME = app.s("kunden");

		// The list takes its table, variant and columns from CustomerSelectPanel.
		customerList = new PE_TAB(app, new CustomerSelectPanel(app), null);

		setLayout(new BorderLayout());
		add(customerList.getPanel(), BorderLayout.CENTER);
	}

	/** Lädt die Kundenliste neu. */
	public final void refresh() {
		customerList.refreshForm();
	}

	/** Öffnet das Formular für einen neuen Kunden; nach dem Speichern wird die Liste neu geladen. */
	public final void createCustomer() {
		// This panel is passed as the listener, so a save in the dialog lands in refreshTabelle,
		// which reloads the whole list.
		new DialogEinstellung_Edit(app, new CustomerEditPanel(app, null, null), 1220, 0, this, null, null);
	}

	/** Called by the edit dialog with the saved customer. */
	@Override
	public final void refreshTabelle(DataboxZeile row) {
		refresh();
	}

}
