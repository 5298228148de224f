/*
 * Saves the panel's table as a PDF through DialogPrintPdf, using the shared panel title and
 * passing the panel, which implements InterfaceWaitCursor.
 */
package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tmtemplate.gui.andere.DialogPrintPdf;

final class PdfButtonListener implements ActionListener {
	private ArtikelPanel panel;
	PdfButtonListener(ArtikelPanel panel) {
		this.panel = panel;
	}
	public final void actionPerformed(ActionEvent e) {
		DialogPrintPdf dialogPrintPdf = new DialogPrintPdf(this.panel.controller, this.panel.table, ArtikelPanel.title,this.panel);
		dialogPrintPdf.speichernAlsPdf();
	}
}
