package lansatia.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click on the unpaid radio button to the panel.
 */
final class UnpaidRadioListener implements ActionListener 
{
    private PaymentDataPanel panel;

    UnpaidRadioListener(final PaymentDataPanel panel) 
    {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        // Runs on every click, also when the radio button is already selected, so repeats must be
        // harmless.
        PaymentDataPanel.unpaidRadioActionPerformed(this.panel, event);
    }
}
