/*
 * Routes each action event to the static ReservationChartPanel.plusYear, with the panel given at
 * construction as first argument; it keeps no other state.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to ReservationChartPanel.plusYear for its panel.
 */
final class PlusYearListener implements ActionListener {
	private ReservationChartPanel owner;

	PlusYearListener(ReservationChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		ReservationChartPanel.plusYear(owner, actionEvent);
	}
}
