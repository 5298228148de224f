package lansatia.hinzufuegen;

import tmtemplate.einstellungen.IListener;

/**
 * Stores a booking saved in a dialog opened from the chart, through ReservationChartPanel.addBooking.
 */
final class BookingDialogListener implements IListener {
	private ReservationChartPanel owner;

	BookingDialogListener(ReservationChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void updateListener(Object value) {
		// The value is passed on unchecked; addBooking decides which types it accepts.
		ReservationChartPanel.addBooking(owner, value);
	}
}
