package lansatia.invoice.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards a change of the money account combo to the panel.
 */
final class GeldkontoComboListener implements ItemListener 
{
    private PaymentDataPanel panel;

    GeldkontoComboListener(final PaymentDataPanel panel) 
    {
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) 
    {
        // A combo change fires both a deselect and a select event, and the panel gets both.
        PaymentDataPanel.geldkontoComboItemStateChanged(this.panel, event);
    }
}
