package lansatia.rental;

import javax.swing.JOptionPane;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

/**
 * Does the same as NewCustomerSaveListener, but for the path that edits an existing entry.
 */
final class EditCustomerSaveListener implements IListener {

	// ------------------------------------
	// Member
	private EditCustomerListener parent;

	/**
	 * Einzigste Konstruktor der Klasse. Damit wird die Verbindung mit dem
	 * übergeordneten {@link EditCustomerListener} hergestellt.
	 *
	 * @param parent
	 *            der übergeordnete {@link EditCustomerListener Listener}.
	 */
	EditCustomerSaveListener(EditCustomerListener parent) {
		this.parent = parent;
	}

	@Override
	public final void updateListener(Object newRow) {
		if (newRow instanceof DataboxZeile) {
			// Zeilenobjekt speichern
			DataboxZeile row = (DataboxZeile) newRow;
			// The row is always added to table 1211 here, even for an edit; nothing is updated in
			// place.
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
