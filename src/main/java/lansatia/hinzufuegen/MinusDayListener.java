/*
 * Routes each action event to the static ReservationChartPanel.minusDay, with the panel given at
 * construction as first argument; it keeps no other state.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to ReservationChartPanel.minusDay for its panel.
 */
final class MinusDayListener implements ActionListener {
	private ReservationChartPanel owner;

	MinusDayListener(ReservationChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		ReservationChartPanel.minusDay(owner, actionEvent);
	}
}
