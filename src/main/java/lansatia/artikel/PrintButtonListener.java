/*
 * Prints the panel's table through DialogPrintPdf, built exactly as the PDF button builds it with
 * the shared title and the panel, then calls drucken instead.
 */
package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tmtemplate.gui.andere.DialogPrintPdf;

final class PrintButtonListener implements ActionListener {
	private ArtikelPanel panel;
	PrintButtonListener(ArtikelPanel panel) {
		this.panel = panel;
	}
	public final void actionPerformed(ActionEvent e) {
		DialogPrintPdf dialogPrintPdf = new DialogPrintPdf(this.panel.controller, this.panel.table, ArtikelPanel.title,this.panel);
		dialogPrintPdf.drucken();
	}
}
