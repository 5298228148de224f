package lansatia.invoice.ui;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmUtils;

/**
 * Puts the title picked in the title list (table 10005, text in column 6) into the title combo.
 */
final class TitleDialogCallback implements IListener {

    private InvoiceEditPanel panel;

    TitleDialogCallback(InvoiceEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void updateListener(Object object) {
        // A non-DataboxZeile object throws at this cast; null gets past it and fails at row.get.
        DataboxZeile row = (DataboxZeile) object;
        TmUtils.setComboItem(row.get(6), panel.titleCombo);
    }
}
