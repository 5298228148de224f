/*
 * Connects a button to a PriceUnitDialog, passing each event on unchanged; the listener keeps no
 * state beyond the dialog given at construction.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to continueButtonActionPerformed on the dialog.
 */
final class ContinueButtonListener implements ActionListener {
	private PriceUnitDialog dialog;

	ContinueButtonListener(PriceUnitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.continueButtonActionPerformed(e);
	}
}
