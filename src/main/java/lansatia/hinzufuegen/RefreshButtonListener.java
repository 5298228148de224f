/*
 * Calls refresh on the BookingListPanel given at construction for each action event; the event is
 * ignored, so every source behaves the same.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the booking table with the current filters.
 */
final class RefreshButtonListener implements ActionListener {
	private BookingListPanel bookingList;

	RefreshButtonListener(BookingListPanel bookingList) {
		this.bookingList = bookingList;
	}

	public final void actionPerformed(ActionEvent e) {
		bookingList.refresh();
	}
}
