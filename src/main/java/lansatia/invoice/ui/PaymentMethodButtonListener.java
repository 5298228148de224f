package lansatia.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click on the payment method button to the panel.
 */
final class PaymentMethodButtonListener implements ActionListener 
{
    private PaymentDataPanel panel;

    PaymentMethodButtonListener(final PaymentDataPanel panel) 
    {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        // Static method on the panel; the panel is passed explicitly and the event unchanged.
        PaymentDataPanel.paymentMethodButtonActionPerformed(this.panel, event);
    }
}
