package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a print click from the dialog to ArtikelDialog.printActionPerformed.
 */
final class PrintDialogListener implements ActionListener {
	private ArtikelDialog dialog;
	PrintDialogListener(ArtikelDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.printActionPerformed(e);
	}
}
