package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

/**
 * Opens the dialog for a new booking and stores the saved booking in table 1211.
 */
final class CreateBookingListener implements ActionListener, IListener {
	private BookingListPanel bookingList;

	CreateBookingListener(BookingListPanel bookingList) {
		this.bookingList = bookingList;
	}

	public final void actionPerformed(ActionEvent e) {
		// This listener is the dialog's callback, so a saved booking comes back through
		// updateListener.
		RentalDialog dialog = new RentalDialog(bookingList.controller, this, null, false);
		dialog.setVisible(true);
	}

	public final void updateListener(Object argument) {
		if (argument instanceof DataboxZeile) {
			// Stored first, then the list is refreshed so it shows the new row.
			bookingList.controller.getData().add(1211, (DataboxZeile) argument);
			bookingList.refresh();
			return;
		}
		// Any other value, null included, shows an error and stores nothing.
		JOptionPane.showMessageDialog(bookingList.controller.getGui(), "Error.", "Fehler", JOptionPane.ERROR_MESSAGE);
	}
}
