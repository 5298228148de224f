/*
 * Hides the dialog it was built with when its button fires; the dialog is hidden, not disposed.
 */
package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener implements ActionListener {
	private ArtikelDialog dialog;
	DialogCloseListener(ArtikelDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.setVisible(false);
	}
}
