/*
 * Does nothing on click; DeleteButtonListener, registered on the same button by the constructor,
 * does the deleting.
 */
package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EmptyDeleteListener implements ActionListener {
	private ArtikelPanel panel;
	EmptyDeleteListener(ArtikelPanel panel) {
		this.panel = panel;
	}
	public final void actionPerformed(ActionEvent e) {
	}
}
