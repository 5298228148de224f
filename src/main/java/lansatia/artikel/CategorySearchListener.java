/*
 * Passes the dialog it was built with, together with the event, to a static handler of
 * ArtikelDialog, so the handler knows which dialog instance to act on.
 */
package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click on the category button to ArtikelDialog.kategorieSearchButtonActionPerformed.
 */
final class CategorySearchListener implements ActionListener {
	private ArtikelDialog dialog;
	CategorySearchListener(ArtikelDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		ArtikelDialog.kategorieSearchButtonActionPerformed(dialog, e);
	}
}
