package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the dialog for a new row with the selected row as its template.
 */
final class CopyButtonListener implements ActionListener {
	/**
	 * Panel whose selected row is copied on every click; set only by the constructor.
	 */
	private ArtikelPanel panel;
	CopyButtonListener(ArtikelPanel panel) {
		this.panel = panel;
	}
	public final void actionPerformed(ActionEvent e) {
		this.panel.copySelectedRow();
	}
}
