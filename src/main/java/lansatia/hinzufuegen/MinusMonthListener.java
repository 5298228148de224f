/*
 * Routes each action event to the static ReservationChartPanel.minusMonth, with the panel given at
 * construction as first argument; it keeps no other state.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to ReservationChartPanel.minusMonth for its panel.
 */
final class MinusMonthListener implements ActionListener {
	private ReservationChartPanel owner;

	MinusMonthListener(ReservationChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		ReservationChartPanel.minusMonth(owner, actionEvent);
	}
}
