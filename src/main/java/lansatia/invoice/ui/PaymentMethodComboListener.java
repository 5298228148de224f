package lansatia.invoice.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards a change of the payment method combo to the panel.
 */
final class PaymentMethodComboListener implements ItemListener 
{
    private PaymentDataPanel panel;

    PaymentMethodComboListener(final PaymentDataPanel panel) 
    {
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) 
    {
        // A combo fires one event for the deselected and one for the selected item, so this runs
        // twice per change.
        PaymentDataPanel.paymentMethodComboItemStateChanged(this.panel, event);
    }
}
