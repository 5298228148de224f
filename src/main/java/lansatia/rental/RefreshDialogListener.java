package lansatia.rental;

import lansatia.hinzufuegen.RentalDialog;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;

/**
 * Diese Klasse stellt einen Listener für den DialogEinstellung_Edit bereit.
 * <p>
 * Nach dem Aktualisieren wird der Dialog für die Zeile geöffnet und danach die
 * Kundenliste aktualisiert.
 *
 *
 */
final class RefreshDialogListener implements TabellenRefreshListener {

	/**
	 * The app field is reached through this frame by NewCustomerBookingSaveListener as well.
	 */
	final RentalFrame f;

	/**
	 * Einzige Konstruktor der Klasse. Verbindet den DialogEinstellung_Edit mit dem Hauptfenster des Verleihrechners.
	 *
	 * @param f das Hauptfenster des Verleihrechners, mit dem dieses lauscht.
	 */
	RefreshDialogListener(RentalFrame f) {
		this.f = f;
	}

	@Override
	public final void refreshTabelle(DataboxZeile row) {
		// Kunde anzeigen
        RentalDialog rentalDialog = new RentalDialog(
        		f.app,
        		new NewCustomerBookingSaveListener(this), null, false);
        // The row is passed as the customer, and the dialog is shown without a reservation row.
        rentalDialog.setKunde(row);
        rentalDialog.setVisible(true);

        // Kundenliste aktualisieren
        ((RentalFrame) f.app.getGui()).refreshCustomers();
	}

}
