package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener für eine Betätigung des Schließen-Buttons
 */
final class CloseButtonListener implements ActionListener {
    private SettingsDialog dialog;

    /**
     * Konstruktor für die Klasse CloseButtonListener
     *
     * Dieser Listener schließt den zugeordneten Dialog
     *
     * @param dialog Referenz auf den Dialog, den dieser Listener schließen soll
     */
    CloseButtonListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Only hides the dialog without disposing it, so it can be shown again; unapplied edits
        // stay in the fields.
        dialog.setVisible(false);
    }

}
