/*
 * Handles the new customer button by opening a DialogEinstellung_Edit on an empty
 * CustomerEditPanel; its refresh callback, RefreshDialogListener, then opens a RentalDialog for
 * the reported row and refreshes the customer list.
 */
package lansatia.rental;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lansatia.rental.details.CustomerEditPanel;

import tmtemplate.einstellungen.DialogEinstellung_Edit;

final class NewCustomerButtonAction implements ActionListener {

    private RentalFrame f;

    NewCustomerButtonAction(RentalFrame f) {
        this.f = f;
    }

	@Override
	public final void actionPerformed(ActionEvent ae) {
		new DialogEinstellung_Edit(f.app, new CustomerEditPanel(f.app, null, null), 1220, 0,
				new RefreshDialogListener(f), null, null);
	}

}
