/*
 * Receives the customer row picked in the lending picker and opens a RentalDialog for that
 * customer, whose save result goes to LendToCustomerSaveListener.
 */
package lansatia.rental;

import lansatia.hinzufuegen.RentalDialog;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

final class LendToCustomerListener implements IListener {

	/**
	 * Package-visible because LendToCustomerSaveListener reaches the app through parent.f.
	 */
	final RentalFrame f;

	LendToCustomerListener(RentalFrame f) {
		this.f = f;
	}

	@Override
	public final void updateListener(Object zeile) {
        DataboxZeile customer = (DataboxZeile) zeile;

        RentalDialog rentalDialog = new RentalDialog(f.app, new LendToCustomerSaveListener(this), null, false);
        rentalDialog.setKunde(customer);
        rentalDialog.setVisible(true);
	}

}
