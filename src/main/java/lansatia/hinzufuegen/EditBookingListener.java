/*
 * Opens RentalDialog for the single selected booking, with an EditResultListener that writes the
 * edited row back and refreshes the panel.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import tmtemplate.databox.DataboxZeile;

final class EditBookingListener implements ActionListener {
	
	private JTable table;
	final BookingListPanel bookingList;

	EditBookingListener(BookingListPanel bookingList, JTable table) {
		this.bookingList = bookingList;
		this.table = table;
	}
	
	public final void actionPerformed(ActionEvent e) {
		int[] selRows = table.getSelectedRows();
		// Nothing happens unless exactly one row is selected.
		if (selRows.length != 1)
			return;
		
		final DataboxZeile dz = bookingList.tableModel.getObjNachIndex(selRows[0]);
		RentalDialog dialog = new RentalDialog(bookingList.controller, new EditResultListener(this), dz, true);
		dialog.setVisible(true);
	}
	
}
