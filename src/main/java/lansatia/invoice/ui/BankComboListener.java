package lansatia.invoice.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards a change of the bank combo to the panel.
 */
final class BankComboListener implements ItemListener 
{
    private PaymentDataPanel panel;

    BankComboListener(final PaymentDataPanel panel) 
    {
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) 
    {
        // A combo change fires both a deselect and a select event, and the panel gets both.
        PaymentDataPanel.bankComboItemStateChanged(this.panel, event);
    }
}
