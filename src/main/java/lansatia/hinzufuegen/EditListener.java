package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to editActionPerformed on the dialog.
 */
final class EditListener implements ActionListener {
	/**
	 * Dialog whose edit handler runs on every event; set only by the constructor.
	 */
	private RentalDialog dialog;

	EditListener(RentalDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.editActionPerformed(e);
	}
}
