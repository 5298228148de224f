package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click on the save button to ArtikelDialog.saveButtonActionPerformed.
 */
final class ExportDialogListener implements ActionListener {
	private ArtikelDialog dialog;
	ExportDialogListener(ArtikelDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		ArtikelDialog.saveButtonActionPerformed(dialog, e);
	}
}
