/*
 * Receives the row the RentalDialog opened by ReservationEditListener passes back, and ignores it.
 */
package lansatia.rental;

import tmtemplate.einstellungen.IListener;

final class EmptyReservationListener implements IListener {

	EmptyReservationListener(ReservationEditListener reservationEditListener) {
	}

	@Override
	public final void updateListener(Object newRow) {
		// keine Aktion
	}

}
