package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click on the price category button to ArtikelDialog.preiskategorieSearchButtonActionPerformed.
 */
final class PriceCategorySearchListener implements ActionListener {
	/**
	 * Dialog passed to the static price category search handler on every click; set only by the
	 * constructor.
	 */
	private ArtikelDialog dialog;
	PriceCategorySearchListener(ArtikelDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		ArtikelDialog.preiskategorieSearchButtonActionPerformed(dialog, e);
	}
}
