package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hides the dialog on Escape without telling the callback.
 */
final class DialogEscapeListener implements ActionListener {
	private PriceUnitDialog dialog;

	DialogEscapeListener(PriceUnitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Only hides; continueButtonActionPerformed is not run.
		dialog.setVisible(false);
	}
}
