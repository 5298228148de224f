/*
 * Opens the reservation row picked in the return dialog in a RentalDialog, passing the row and
 * true instead of a customer, with a listener that ignores the dialog's result.
 */
package lansatia.rental;

import lansatia.hinzufuegen.RentalDialog;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

final class ReservationEditListener implements IListener {

	private RentalFrame f;

	ReservationEditListener(RentalFrame f) {
		this.f = f;
	}

	@Override
	public final void updateListener(Object data) {
        DataboxZeile row = (DataboxZeile) data;

        RentalDialog rentalDialog = new RentalDialog(f.app, new EmptyReservationListener(this), row, true);
        rentalDialog.setVisible(true);
    }

}
