/*
 * Component listener that PaymentDataPanel.initComponents registers on its panel; it keeps that
 * panel and does nothing when the panel is shown, moved, resized or hidden.
 */
package lansatia.invoice.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ShownAdapter extends ComponentAdapter 
{
    private PaymentDataPanel panel;

    ShownAdapter(final PaymentDataPanel panel)
    {
        this.panel = panel;
    }

    /** 
     * Keine Aktion beim Anzeigen.
     * {@inheritDoc} 
     */
    @Override
    public final void componentShown(final ComponentEvent event) 
    {
    }
}
