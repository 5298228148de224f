package lansatia.hinzufuegen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;

import lansatia.hinzufuegen.grid.cell.BookingCell;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmUtils;

/**
 * Mouse listener of both chart views. A double click on a booking opens it; one on the number of
 * bookings of a day opens each booking of that article on that day in turn; one on an empty day
 * opens a new one-day booking of that article.
 */
final class RowClickListener extends MouseAdapter {
	private ReservationChartPanel owner;
	/**
	 * Passed to getSelectedBookingCell on every double click.
	 */
	private List<List<Object>> rows;

	RowClickListener(ReservationChartPanel owner, List<List<Object>> rows) {
		this.owner = owner;
		this.rows = rows;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// Single and triple clicks are ignored; only a click count of exactly 2 acts.
		if (e.getClickCount() != 2) {
			return;
		}
		BookingCell cell = ReservationChartPanel.getSelectedBookingCell(owner, rows);
		// No booking cell is selected, so nothing opens.
		if (cell == null) {
			return;
		}
		if (cell.getStatus() == 25) {
			// The key of a booking is its id in table 1211.
			int bookingId = TmUtils.pars(cell.getKey(), -1);
			for (DataboxZeile booking : owner.controller.getData().getTabelle(1211, 0).getZeilen()) {
				if (booking.getId() == bookingId) {
					ReservationChartPanel.openBookingDialog(owner, booking);
					// Stops at the first booking with that id.
					return;
				}
			}
		} else if (cell.getStatus() == 26) {
			// The key of a day count is the article id.
			int articleId = TmUtils.pars(cell.getKey(), -1);
			Date day = cell.getDate();
			for (DataboxZeile booking : owner.controller.getData().getTabelle(1211, 0).getZeilen()) {
				Date von = TmDatum.dbToDate(booking.get(6));
				Date bis = TmDatum.dbToDate(booking.get(9));
				// Both ends count: a booking from the 3rd to the 5th matches on the 3rd, 4th and
				// 5th. A booking missing either date is skipped. With no return, every match
				// opens.
				if (von != null && bis != null && !day.before(von) && !day.after(bis)
						&& ReservationChartPanel.containsEntry(owner, booking, articleId)) {
					ReservationChartPanel.openBookingDialog(owner, booking);
				}
			}
		} else if (cell.getStatus() == 23) {
			// Saving this dialog stores the booking through BookingDialogListener and the panel.
			RentalDialog dialog = new RentalDialog(owner.controller, new BookingDialogListener(owner), null, false);
			dialog.setArtikelByIdFromDate(cell.getDate(), TmUtils.pars(cell.getKey(), -1));
			dialog.setVisible(true);
		}
	}
}
