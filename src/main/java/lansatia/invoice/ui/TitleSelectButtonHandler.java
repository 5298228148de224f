/*
 * Forwards a click on the title button to InvoiceEditPanel.openTitleSelection, passing along the
 * panel given at construction and the event.
 */
package lansatia.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the title list for picking a title.
 */
final class TitleSelectButtonHandler implements ActionListener {

    private InvoiceEditPanel panel;

    TitleSelectButtonHandler(InvoiceEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        InvoiceEditPanel.openTitleSelection(panel, event);
    }
}
