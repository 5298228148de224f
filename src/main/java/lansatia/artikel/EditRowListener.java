/*
 * Adds the row reported by the copy dialog to table 1200 as a new row and refreshes the panel. Any
 * other value, null included, only shows an error message.
 */
package lansatia.artikel;

import javax.swing.JOptionPane;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

final class EditRowListener implements IListener {
	private ArtikelPanel panel;
	EditRowListener(ArtikelPanel panel) {
		this.panel = panel;
	}
	@Override
	public final void updateListener(Object value) {
		if (value instanceof DataboxZeile) {
			DataboxZeile zeile = (DataboxZeile)value;
			this.panel.controller.getData().add(1200, zeile);
			this.panel.refresh();
		} else {
			JOptionPane.showMessageDialog(panel.controller.getGui(), "Error.", "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}
}
