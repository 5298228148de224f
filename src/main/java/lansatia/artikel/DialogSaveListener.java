package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click on the save button to ArtikelDialog.saveButtonActionPerformed.
 */
final class DialogSaveListener implements ActionListener {
	/**
	 * Dialog passed to the static save handler on every click; set only by the constructor.
	 */
	private ArtikelDialog dialog;
	DialogSaveListener(ArtikelDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		ArtikelDialog.saveButtonActionPerformed(dialog, e);
	}
}
