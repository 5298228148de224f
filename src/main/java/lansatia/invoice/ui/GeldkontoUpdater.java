/*
 * Relays a row picked in the Geldkonto dialog to PaymentDataPanel.selectGeldkonto, which sets
 * geldkontoCombo and geldkontoField; an object that is not a DataboxZeile fails the cast.
 */
package lansatia.invoice.ui;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

final class GeldkontoUpdater implements IListener
{
    private PaymentDataPanel panel;

    GeldkontoUpdater(final PaymentDataPanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public final void updateListener(Object object)
    {
        DataboxZeile row = (DataboxZeile) object;
        this.panel.selectGeldkonto(row);
    }
}
