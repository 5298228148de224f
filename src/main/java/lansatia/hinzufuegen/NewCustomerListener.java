package lansatia.hinzufuegen;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;

/**
 * Takes a newly saved customer over into the booking.
 */
final class NewCustomerListener implements TabellenRefreshListener {
	/**
	 * Dialog that takes every refreshed row as its customer; set only by the constructor.
	 */
	private RentalDialog dialog;

	NewCustomerListener(RentalDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void refreshTabelle(DataboxZeile row) {
		dialog.setKunde(row);
	}
}
