/*
 * Opens the add-article dialog of the panel it was built with whenever the add button fires.
 */
package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddButtonListener implements ActionListener {
	private ArtikelPanel panel;
	AddButtonListener(ArtikelPanel panel) {
		this.panel = panel;
	}
	public final void actionPerformed(ActionEvent e) {
		this.panel.openAddDialog();
	}
}
