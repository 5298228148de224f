/*
 * Does nothing on click; the settings popup is attached through TmTabelle.initEinstPopup in the
 * constructor.
 */
package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EmptySettingsListener implements ActionListener {
	private ArtikelPanel panel;
	EmptySettingsListener(ArtikelPanel panel) {
		this.panel = panel;
	}
	public final void actionPerformed(ActionEvent e) {
	}
}
