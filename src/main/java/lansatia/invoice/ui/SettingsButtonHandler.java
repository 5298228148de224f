package lansatia.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Placeholder that does nothing; the column popup is attached to the same button by the constructor.
 */
final class SettingsButtonHandler implements ActionListener {

    private InvoiceEditPanel panel;

    SettingsButtonHandler(InvoiceEditPanel panel) {
        this.panel = panel;
    }

    /**
     * Left empty so a click does nothing beyond what the popup listener on the button does.
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
    }
}
