package lansatia.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Placeholder that does nothing; the constructor adds FromBookingAction to the same button.
 */
final class FromBookingButtonHandler implements ActionListener {

    private InvoiceEditPanel panel;

    FromBookingButtonHandler(InvoiceEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
    }
}
