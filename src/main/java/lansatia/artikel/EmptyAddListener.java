/*
 * Does nothing when the add button fires; AddButtonListener, added by the constructor, opens the
 * dialog.
 */
package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EmptyAddListener implements ActionListener {
	private ArtikelPanel panel;
	EmptyAddListener(ArtikelPanel panel) {
		this.panel = panel;
	}
	public final void actionPerformed(ActionEvent e) {
	}
}
