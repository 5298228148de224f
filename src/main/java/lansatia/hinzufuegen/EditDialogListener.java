package lansatia.hinzufuegen;

import tmtemplate.einstellungen.IListener;

/**
 * Passes the row saved in the edit dialog on to the listener of the dialog it was opened from.
 */
final class EditDialogListener implements IListener {
	private RentalDialog dialog;

	EditDialogListener(RentalDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void updateListener(Object data) {
		dialog.listener.updateListener(data);
	}
}
