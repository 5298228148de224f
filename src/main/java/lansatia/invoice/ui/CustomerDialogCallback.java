package lansatia.invoice.ui;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

/**
 * Fills the customer fields of the invoice from the customer picked in the customer list.
 */
final class CustomerDialogCallback implements IListener {

    private InvoiceEditPanel panel;

    CustomerDialogCallback(InvoiceEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void updateListener(Object object) {
        // The object must be a DataboxZeile; any other type throws a ClassCastException.
        InvoiceEditPanel.applyCustomer(panel, (DataboxZeile) object);
    }
}
