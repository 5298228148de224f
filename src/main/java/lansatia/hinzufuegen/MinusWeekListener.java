/*
 * Routes each action event to the static ReservationChartPanel.minusWeek, with the panel given at
 * construction as first argument; it keeps no other state.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to ReservationChartPanel.minusWeek for its panel.
 */
final class MinusWeekListener implements ActionListener {
	private ReservationChartPanel owner;

	MinusWeekListener(ReservationChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		ReservationChartPanel.minusWeek(owner, actionEvent);
	}
}
