/*
 * Saves the panel's table as a PDF file through DialogPrintPdf, titled with the shared static
 * BookingListPanel.title.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tmtemplate.gui.andere.DialogPrintPdf;

final class SavePdfListener implements ActionListener {

	private BookingListPanel bookingList;

	SavePdfListener(BookingListPanel bookingList) {
		this.bookingList = bookingList;
	}

	public final void actionPerformed(ActionEvent e) {
			// Built with the same arguments as in PrintListener; only the method called afterwards
			// differs.
			DialogPrintPdf pdf = new DialogPrintPdf(bookingList.controller,bookingList.table,BookingListPanel.title, bookingList);
			pdf.speichernAlsPdf();
	}
}
