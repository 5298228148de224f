package lansatia.rental;

import lansatia.hinzufuegen.RentalDialog;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

/**
 * Opens RentalDialog for the selected list row; the row must be a DataboxZeile, or the cast
 * throws.
 */
final class EditCustomerListener implements IListener {

	final RentalFrame f;

	EditCustomerListener(RentalFrame f) {
		this.f = f;
	}

	@Override
	public final void updateListener(Object zeile) {
        DataboxZeile customer = (DataboxZeile) zeile;

        RentalDialog rentalDialog = new RentalDialog(f.app, new EditCustomerSaveListener(this), null, false);
        rentalDialog.setKunde(customer);
        rentalDialog.setVisible(true);
	}

}
