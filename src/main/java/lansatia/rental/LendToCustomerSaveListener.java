package lansatia.rental;

import javax.swing.JOptionPane;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

/**
 * Does the same as NewCustomerBookingSaveListener, but for the path that starts a lending from the
 * customer picker ({@link LendToCustomerListener}).
 */
final class LendToCustomerSaveListener implements IListener {

	// ------------------------------------
	// Member
	private LendToCustomerListener parent;

	/**
	 * Einzigste Konstruktor der Klasse. Damit wird die Verbindung mit dem
	 * übergeordneten {@link LendToCustomerListener} hergestellt.
	 *
	 * @param parent
	 *            der übergeordnete {@link LendToCustomerListener Listener}.
	 */
	LendToCustomerSaveListener(LendToCustomerListener parent) {
		// Only parent.f is read, to reach the app's data and window.
		this.parent = parent;
	}

	@Override
	public final void updateListener(Object newRow) {
		// Null or any other type only shows the error dialog. getGui must be a RentalFrame, or the
		// cast below throws after the row is already added.
		if (newRow instanceof DataboxZeile) {
			// Zeilenobjekt speichern
			DataboxZeile row = (DataboxZeile) newRow;
			// The dialog before this always creates a new booking, so the row is added to table
			// 1211; nothing is updated in place.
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
