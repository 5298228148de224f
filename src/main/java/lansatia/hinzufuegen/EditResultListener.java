/*
 * Takes the result of RentalDialog: a DataboxZeile is written back into data table 1211 and the
 * panel is refreshed.
 */
package lansatia.hinzufuegen;

import javax.swing.JOptionPane;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

final class EditResultListener implements IListener {
	
	private EditBookingListener editor;
	
	EditResultListener(EditBookingListener editor) {
		this.editor = editor;
	}

	public final void updateListener(final Object argument) {

		// Any other argument, including null because instanceof is false for null, ends in an
		// error dialog over the controller's GUI.
		if (argument instanceof DataboxZeile) {
			final DataboxZeile booking = (DataboxZeile) argument;
			editor.bookingList.controller.getData().updateTabelle(1211, booking);
			editor.bookingList.refresh();
			return;
		}
		JOptionPane.showMessageDialog(editor.bookingList.controller.getGui(), "Error.", "Fehler", JOptionPane.ERROR_MESSAGE);
	}
}
