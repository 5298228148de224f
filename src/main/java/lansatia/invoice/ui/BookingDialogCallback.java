package lansatia.invoice.ui;

import java.util.List;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

/**
 * Receives the price unit (0 hours, 1 days, 2 weeks, 3 months) chosen for a booking and adds one
 * invoice position for each article of that booking (table 1210, column 0 = booking id) to the
 * result list. The positions are not stored here.
 */
final class BookingDialogCallback implements IListener {

    private Controller controller;
    private DataboxZeile bookingRow;
    private int invoiceId;
    private List result;

    BookingDialogCallback(Controller controller, DataboxZeile bookingRow, int invoiceId, List result) {
        this.controller = controller;
        this.bookingRow = bookingRow;
        this.invoiceId = invoiceId;
        this.result = result;
    }

    @Override
    public final void updateListener(Object object) {
        // The object must be an Integer unit; any other type fails the cast.
        int unit = (Integer) object;
        for (DataboxZeile position : controller.getData().getTabelle(1210, 0).getZeilen()) {
            // Column 0 holds text, so the booking id is turned into a string before comparing.
            if (position.get(0).equals(bookingRow.getId() + "")) {
                // Several matching rows give several positions; no match leaves the list
                // unchanged.
                result.add(InvoiceEditPanel.createPosition(controller, invoiceId, bookingRow, position, unit));
            }
        }
    }
}
