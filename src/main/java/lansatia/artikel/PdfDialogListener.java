package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a PDF button click from the dialog to ArtikelDialog.speichernAlsPdf.
 */
final class PdfDialogListener implements ActionListener {
	private ArtikelDialog dialog;
	PdfDialogListener(ArtikelDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.speichernAlsPdf(e);
	}
}
