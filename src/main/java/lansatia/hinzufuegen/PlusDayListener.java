/*
 * Routes each action event to the static ReservationChartPanel.plusDay, with the panel given at
 * construction as first argument; it keeps no other state.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to ReservationChartPanel.plusDay for its panel.
 */
final class PlusDayListener implements ActionListener {
	private ReservationChartPanel owner;

	PlusDayListener(ReservationChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		ReservationChartPanel.plusDay(owner, actionEvent);
	}
}
