package lansatia.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Placeholder that does nothing; the constructor adds AddServiceAction to the same button.
 */
final class AddServiceButtonHandler implements ActionListener {

    private InvoiceEditPanel panel;

    AddServiceButtonHandler(InvoiceEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
    }
}
