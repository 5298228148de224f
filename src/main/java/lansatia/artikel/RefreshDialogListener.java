package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a refresh click from the dialog to ArtikelDialog.refresh.
 */
final class RefreshDialogListener implements ActionListener {
	private ArtikelDialog dialog;
	RefreshDialogListener(ArtikelDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.refresh(e);
	}
}
