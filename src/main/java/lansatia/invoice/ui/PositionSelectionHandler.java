package lansatia.invoice.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Enables the edit and delete buttons to match the selected positions.
 */
final class PositionSelectionHandler implements ListSelectionListener {

    private InvoiceEditPanel panel;

    PositionSelectionHandler(InvoiceEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void valueChanged(ListSelectionEvent event) {
        // Also called while a selection is still being dragged, since getValueIsAdjusting is not
        // checked.
        panel.updateButtonStates();
    }
}
