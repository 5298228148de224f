package lansatia.invoice.ui;

import javax.swing.SwingUtilities;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmListenersInterface;

/**
 * When the user types the name of a customer of table 1220 (column 6), that customer's data is
 * taken into the invoice. The name set by applyCustomer does not reach this listener, because
 * listenersActive is false while it is set.
 */
final class CustomerNameFieldListener implements TmListenersInterface {

    private InvoiceEditPanel panel;

    CustomerNameFieldListener(InvoiceEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean isFormInitialisiert() {
        return panel.listenersActive;
    }

    @Override
    public final void feldeGeaendert(int id) {
        String name = panel.customerNameField.getText();
        // An empty name is skipped, so clearing the field keeps the customer data already taken
        // over.
        if (name.isEmpty()) {
            return;
        }
        // The result is final so that the Runnable below can read it.
        final DataboxZeile customer = panel.controller.getData().getTabelle(1220, 0).suchen(6, name);
        if (customer != null) {
            // applyCustomer sets the name field again, which it may not do while that field is
            // still reporting this change.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    InvoiceEditPanel.applyCustomer(panel, customer);
                }
            });
        }
    }
}
