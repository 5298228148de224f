/*
 * Deletes the bookings selected in the panel's table from data table 1211 after a yes/no
 * confirmation, then refreshes the panel. Selected rows are mapped to DataboxZeile objects through
 * the panel's tableModel. If any of them has status 'A', an error is shown and nothing is deleted.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import tmtemplate.databox.DataboxZeile;

final class DeleteBookingListener implements ActionListener {
	
	private JTable table;
	private BookingListPanel bookingList;

	DeleteBookingListener(BookingListPanel bookingList, JTable table) {
		this.bookingList = bookingList;
		this.table = table;
	}
	
	/**
	 * Collects every row before deleting, so the abort on status 'A' comes before any dialog or
	 * removal. With no selection, the confirmation still appears with an empty list, and yes
	 * removes nothing.
	 */
	public final void actionPerformed(ActionEvent e) {
		final int[] selRows = table.getSelectedRows();
		final List<DataboxZeile> rowsToDelete = new ArrayList<DataboxZeile>();
		DataboxZeile dbz;
		String strObjNamen = "";
		for (int i = 0; i < selRows.length; i++) {
			int nativIndex = selRows[i];
			dbz = bookingList.tableModel.getObjNachIndex(nativIndex);
			if (dbz != null) {
				if (dbz.get(21).equals("A")) {
					bookingList.controller.showFehler(bookingList.controller.s("dieser_eintrag_kann_nicht_geloescht_werden."));
					return;
				}
				rowsToDelete.add(dbz);
				// Adds one line per row with its column 4 value, the column the booking-number
				// search uses.
				strObjNamen += "\n" + dbz.get(4);
			}
		}
		String strMsg = bookingList.controller.s("wollen_sie_wirklich_folgende_objekte_loeschen");
		int choice = JOptionPane.showConfirmDialog(null, strMsg + "\n" + strObjNamen, bookingList.controller.s("bestaetigung"), JOptionPane.YES_NO_OPTION);
		if (choice != JOptionPane.YES_OPTION)
			return;
		for (DataboxZeile dZ : rowsToDelete) {
			bookingList.controller.getData().remove(1211, dZ);
		}
		bookingList.refresh();
	} 
}
