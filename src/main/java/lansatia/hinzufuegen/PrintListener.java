/*
 * Prints the panel's table through DialogPrintPdf, titled with the shared static
 * BookingListPanel.title.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tmtemplate.gui.andere.DialogPrintPdf;

final class PrintListener implements ActionListener {
	
	private BookingListPanel bookingList;

	PrintListener(BookingListPanel bookingList) {
		this.bookingList = bookingList;
	}

	public final void actionPerformed(ActionEvent e) {
			// The panel itself is passed as well; it implements InterfaceWaitCursor.
			DialogPrintPdf pdf = new DialogPrintPdf(bookingList.controller,bookingList.table, BookingListPanel.title, bookingList);
			pdf.drucken();
	}
	
}
