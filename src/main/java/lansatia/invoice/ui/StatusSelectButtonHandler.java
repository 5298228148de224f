/*
 * Forwards a click on the status button to InvoiceEditPanel.openStatusSelection, passing along the
 * panel given at construction and the event.
 */
package lansatia.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the status list for picking a status.
 */
final class StatusSelectButtonHandler implements ActionListener {

    private InvoiceEditPanel panel;

    StatusSelectButtonHandler(InvoiceEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        InvoiceEditPanel.openStatusSelection(panel, event);
    }
}
