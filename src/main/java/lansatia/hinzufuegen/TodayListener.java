/*
 * Routes each action event to the static ReservationChartPanel.today, with the panel given at
 * construction as first argument; it keeps no other state.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to ReservationChartPanel.today for its panel.
 */
final class TodayListener implements ActionListener {
	private ReservationChartPanel owner;

	TodayListener(ReservationChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		ReservationChartPanel.today(owner, actionEvent);
	}
}
