package lansatia.hinzufuegen;

import lansatia.rental.RentalFrame;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

/**
 * Stores the booking saved in the edit dialog, since the listener of the dialog it was opened from
 * may do nothing with it, and then passes it on to that listener.
 */
final class EditDialogListener implements IListener {
	private RentalDialog dialog;

	EditDialogListener(RentalDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void updateListener(Object data) {
		// Saved and the lendings refreshed before the outer listener is told.
		dialog.controller.getData().updateTabelle(1211, (DataboxZeile) data);
		((RentalFrame) dialog.controller.getGui()).refreshLendings();
		// Runs after storing, so a failure here leaves the row saved.
		dialog.listener.updateListener(data);
	}
}
