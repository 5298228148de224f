package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click on the cancel button to ArtikelDialog.cancelButtonActionPerformed.
 */
final class PdfDialogListener implements ActionListener {
	private ArtikelDialog dialog;
	PdfDialogListener(ArtikelDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		ArtikelDialog.cancelButtonActionPerformed(dialog, e);
	}
}
