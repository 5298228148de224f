package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Placeholder listener that does nothing; the panel adds the real one to the same button.
 */
final class SettingsButtonListener implements ActionListener {
	private BookingListPanel bookingList;

	SettingsButtonListener(BookingListPanel bookingList) {
		this.bookingList = bookingList;
	}

	/**
	 * Left empty so that registering this listener changes nothing about what a click does.
	 */
	public final void actionPerformed(ActionEvent e) {
	}
}
