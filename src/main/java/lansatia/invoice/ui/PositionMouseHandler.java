package lansatia.invoice.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on a position edits it, when the edit button allows it.
 */
final class PositionMouseHandler extends MouseAdapter {

    private InvoiceEditPanel panel;

    PositionMouseHandler(InvoiceEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        // Clicking the button runs its own listeners, so a double click takes the same path as the
        // edit button.
        if (event.getClickCount() == 2 && panel.editButton.isEnabled()) {
            panel.editButton.doClick();
        }
    }
}
