/*
 * Writes the row returned by the edit dialog back into table 1200 with updateTabelle rather than
 * add, then refreshes the panel. Any other value, null included, only shows an error message.
 */
package lansatia.artikel;

import javax.swing.JOptionPane;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

final class UpdateRowListener implements IListener {
	private EditButtonListener parent;
	
	UpdateRowListener(EditButtonListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void updateListener(Object value) {
		if (value instanceof DataboxZeile) {
			DataboxZeile zeile = (DataboxZeile)value;
			this.parent.panel.controller.getData().updateTabelle(1200, zeile);
			this.parent.panel.refresh();
		} else {
			JOptionPane.showMessageDialog(this.parent.panel.controller.getGui(), "Error.", "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}
}
