package lansatia.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Placeholder that does nothing; the constructor adds EditPositionAction to the same button.
 */
final class EditButtonHandler implements ActionListener {

    private InvoiceEditPanel panel;

    EditButtonHandler(InvoiceEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
    }
}
