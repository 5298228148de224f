/*
 * Forwards a click on the customer button to InvoiceEditPanel.openCustomerSelection, passing along
 * the panel given at construction and the event.
 */
package lansatia.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the customer list for picking the invoice's customer.
 */
final class CustomerSelectButtonHandler implements ActionListener {

    private InvoiceEditPanel panel;

    CustomerSelectButtonHandler(InvoiceEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        InvoiceEditPanel.openCustomerSelection(panel, event);
    }
}
