package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Placeholder listener that does nothing; the panel adds the real one to the same button.
 */
final class EditButtonListener implements ActionListener {
	private BookingListPanel bookingList;

	EditButtonListener(BookingListPanel bookingList) {
		this.bookingList = bookingList;
	}

	public final void actionPerformed(ActionEvent e) {
	}
}
