package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards an export click from the dialog to ArtikelDialog.exportActionPerformed.
 */
final class ExportDialogListener implements ActionListener {
	private ArtikelDialog dialog;
	ExportDialogListener(ArtikelDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.exportActionPerformed(e);
	}
}
