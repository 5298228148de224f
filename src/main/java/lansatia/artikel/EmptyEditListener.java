/*
 * Does nothing on click; EditButtonListener, registered on the same button by the constructor,
 * opens the edit dialog.
 */
package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EmptyEditListener implements ActionListener {
	private ArtikelPanel panel;
	EmptyEditListener(ArtikelPanel panel) {
		this.panel = panel;
	}
	public final void actionPerformed(ActionEvent e) {
	}
}
