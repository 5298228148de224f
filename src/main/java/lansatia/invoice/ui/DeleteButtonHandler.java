package lansatia.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Placeholder that does nothing; the constructor adds DeletePositionAction to the same button.
 */
final class DeleteButtonHandler implements ActionListener {

    private InvoiceEditPanel panel;

    DeleteButtonHandler(InvoiceEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
    }
}
