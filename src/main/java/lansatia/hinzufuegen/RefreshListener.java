/*
 * Routes each action event to the static ReservationChartPanel.refresh, with the panel given at
 * construction as first argument; it keeps no other state.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to ReservationChartPanel.refresh for its panel.
 */
final class RefreshListener implements ActionListener {
	private ReservationChartPanel owner;

	RefreshListener(ReservationChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		ReservationChartPanel.refresh(owner, actionEvent);
	}
}
