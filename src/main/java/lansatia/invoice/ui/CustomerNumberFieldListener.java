package lansatia.invoice.ui;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmListenersInterface;

/**
 * When the user types a customer number that a customer of table 1220 has (column 4), that
 * customer's data is taken into the invoice. An empty number stands for no customer.
 */
final class CustomerNumberFieldListener implements TmListenersInterface {

    private InvoiceEditPanel panel;

    CustomerNumberFieldListener(InvoiceEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean isFormInitialisiert() {
        return panel.listenersActive;
    }

    @Override
    public final void feldeGeaendert(int id) {
        String number = panel.customerNumberField.getText();
        if (number.isEmpty()) {
            // An empty number is skipped, so clearing the field keeps the customer data already
            // taken over.
            return;
        }
        DataboxZeile customer = panel.controller.getData().getTabelle(1220, 0).suchen(4, number);
        if (customer != null) {
            // Applied at once, whereas the name listener defers the same call with invokeLater.
            InvoiceEditPanel.applyCustomer(panel, customer);
        }
    }
}
