package lansatia.rental;

import javax.swing.JOptionPane;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

/**
 * Stores a row saved in RentalDialog in table 1211 and refreshes the lendings. Any input that is
 * not a DataboxZeile, null included, only shows an error dialog.
 */
final class NewCustomerBookingSaveListener implements IListener {

	// ------------------------------------
	// Member
	private RefreshDialogListener parent;

	/**
	 * Einzigste Konstruktor der Klasse. Damit wird die Verbindung mit dem
	 * übergeordneten {@link RefreshDialogListener} hergestellt.
	 *
	 * @param parent
	 *            der übergeordnete {@link RefreshDialogListener Listener}.
	 */
	NewCustomerBookingSaveListener(RefreshDialogListener parent) {
		// Only parent.f is used, for the app's data and main window.
		this.parent = parent;
	}

	@Override
	public final void updateListener(Object newRow) {
		// getGui must return a RentalFrame; otherwise the cast below throws, and the row already
		// added to 1211 stays.
		if (newRow instanceof DataboxZeile) {
			// Zeilenobjekt speichern
			DataboxZeile row = (DataboxZeile) newRow;
			// Table 1211 is the same table that ReturnArticleButtonAction reads reservations from.
			parent.f.app.getData().add(1211, row);

			// Ausleihen aktualisieren
			((RentalFrame) parent.f.app.getGui()).refreshLendings();
		} else
			// Fehler
			JOptionPane.showMessageDialog(parent.f.app.getGui(),
					"Error.",
					"Fehler", JOptionPane.ERROR_MESSAGE);
	}

}
