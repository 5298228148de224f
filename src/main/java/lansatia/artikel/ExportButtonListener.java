/*
 * Exports the panel's table through TmExportTabelle, naming the result after the shared panel
 * title followed by a space and the current date from TmDatum.
 */
package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tmtemplate.tmUtils.TmDatum;

final class ExportButtonListener implements ActionListener {
	private ArtikelPanel panel;
	ExportButtonListener(ArtikelPanel panel) {
		this.panel = panel;
	}
	public final void actionPerformed(ActionEvent e) {
		String dateiname = ArtikelPanel.title + " " + TmDatum.getCurDatum(this.panel.controller);
		tmtemplate.tmUtils.TmExportTabelle.export(this.panel.controller, this.panel.table,dateiname);

	}
}
