package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the article list with the current filter.
 */
final class RefreshButtonListener implements ActionListener {
	/**
	 * Panel reloaded on every click; set only by the constructor.
	 */
	private ArtikelPanel panel;
	RefreshButtonListener(ArtikelPanel panel) {
		this.panel = panel;
	}
	public final void actionPerformed(ActionEvent e) {
		this.panel.refresh();
	}
}
