package lansatia.hinzufuegen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

import lansatia.hinzufuegen.grid.cell.BookingCell;
import tmtemplate.tmUtils.TmUtils;

/**
 * Mouse listener of the day view. A double click on an hour header opens a new one-hour booking
 * at that hour, one on a free quarter hour a new one-hour booking of that article from then.
 * While the mouse is over the table, the tooltips of the bookings stay until it leaves.
 */
final class TableMouseListener extends MouseAdapter {
	private static final String[] MINUTES = { "00", "15", "30", "45" };
	private ReservationChartPanel owner;

	TableMouseListener(ReservationChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
		// Integer.MAX_VALUE keeps a booking tooltip open for as long as the mouse stays over the
		// table.
		ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		// Restores the panel's own delay; the ToolTipManager is shared by every component of the
		// application.
		ToolTipManager.sharedInstance().setDismissDelay(owner.tooltipDismissDelay);
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// Single and triple clicks are ignored; only an exact double click acts.
		if (e.getClickCount() != 2) {
			return;
		}
		int row = owner.table.rowAtPoint(e.getPoint());
		int column = owner.table.columnAtPoint(e.getPoint());
		if (row < 0 || column < 0 || !(owner.table.getValueAt(row, column) instanceof BookingCell)) {
			return;
		}
		BookingCell cell = (BookingCell) owner.table.getValueAt(row, column);
		// Only status 22 and 24 react; double clicks on other cells do nothing.
		if (cell.getStatus() == 22) {
			RentalDialog dialog = new RentalDialog(owner.controller, new BookingDialogListener(owner), null, false);
			dialog.setDauerFromDate(cell.getDate(), cell.getText());
			dialog.setVisible(true);
		} else if (cell.getStatus() == 24) {
			// The key is "articleId;quarter", the quarter hour counted from 0 at midnight.
			String[] key = cell.getKey().split(";");
			// The key must contain a ';', or key[1] throws ArrayIndexOutOfBoundsException.
			int quarter = TmUtils.pars(key[1], 0);
			RentalDialog dialog = new RentalDialog(owner.controller, new BookingDialogListener(owner), null, false);
			// Example: quarter 37 gives hour 37 / 4 = 9 and MINUTES[37 % 4] = "15", so 09:15.
			dialog.setVonBisFromArtikel(cell.getDate(), quarter / 4, MINUTES[quarter % 4], TmUtils.pars(key[0], -1));
			dialog.setVisible(true);
		}
	}
}
