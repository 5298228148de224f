/*
 * Routes each action event to the static ReservationChartPanel.plusWeek, with the panel given at
 * construction as first argument; it keeps no other state.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to ReservationChartPanel.plusWeek for its panel.
 */
final class PlusWeekListener implements ActionListener {
	private ReservationChartPanel owner;

	PlusWeekListener(ReservationChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		ReservationChartPanel.plusWeek(owner, actionEvent);
	}
}
