package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click on the cancel button to ArtikelDialog.cancelButtonActionPerformed.
 */
final class DialogCancelListener implements ActionListener {
	/**
	 * Dialog passed to the static cancel handler on every click; set only by the constructor.
	 */
	private ArtikelDialog dialog;
	DialogCancelListener(ArtikelDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		ArtikelDialog.cancelButtonActionPerformed(dialog, e);
	}
}
