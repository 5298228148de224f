/*
 * Takes the row it receives and selects the item matching that row's column 2 in the dialog's
 * category combo box; a value that is not a DataboxZeile fails the cast.
 */
package lansatia.artikel;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmUtils;

final class CategorySelectedListener implements IListener {
	private ArtikelDialog dialog;
	CategorySelectedListener(ArtikelDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void updateListener(Object value) {
		DataboxZeile zeile = (DataboxZeile)value;
		TmUtils.setComboItem(zeile.get(2),dialog.kategorieComboBox);
	}
}
