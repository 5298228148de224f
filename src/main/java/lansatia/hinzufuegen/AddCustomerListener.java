/*
 * Connects an action source to a RentalDialog, passing each event on unchanged; a null dialog
 * fails only when the first event arrives.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to addCustomerActionPerformed on the dialog.
 */
final class AddCustomerListener implements ActionListener {
	private RentalDialog dialog;

	AddCustomerListener(RentalDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.addCustomerActionPerformed(e);
	}
}
