/*
 * Hands the table of a BookingListPanel to TmExportTabelle.export whenever an action fires,
 * proposing a file name made of the panel's title, a space and the current date.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmExportTabelle;

final class ExportListener implements ActionListener {

	private BookingListPanel bookingList;

	ExportListener(BookingListPanel bookingList) {
		this.bookingList = bookingList;
	}

	public final void actionPerformed(ActionEvent e) {

		final String suggestedFile = BookingListPanel.title + " "
				+ TmDatum.getCurDatum(bookingList.controller);

		TmExportTabelle.export(bookingList.controller, bookingList.table, suggestedFile);
	}
	
}
