package lansatia.invoice.ui;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmUtils;

/**
 * Puts the status picked in the status list (table 10006, text in column 2) into the status combo.
 */
final class StatusDialogCallback implements IListener {

    private InvoiceEditPanel panel;

    StatusDialogCallback(InvoiceEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void updateListener(Object object) {
        // Anything but a DataboxZeile throws at the cast; null passes the cast and then fails at
        // row.get.
        DataboxZeile row = (DataboxZeile) object;
        TmUtils.setComboItem(row.get(2), panel.statusCombo);
    }
}
