/*
 * Adds the row reported by the add dialog to table 1200 and refreshes the panel, so the filter and
 * the row count include it. Any other value, null included, only shows an error message.
 */
package lansatia.artikel;

import javax.swing.JOptionPane;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

final class NewRowListener implements IListener {
	private ArtikelPanel panel;
	NewRowListener(ArtikelPanel panel) {
		this.panel = panel;
	}
	@Override
	public final void updateListener(Object value) {
		if (value instanceof DataboxZeile) {
			DataboxZeile zeile = (DataboxZeile)value;
			this.panel.controller.getData().add(1200, zeile);
			this.panel.refresh();
		} else {
			JOptionPane.showMessageDialog(this.panel.controller.getGui(), "Error.", "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}
}
