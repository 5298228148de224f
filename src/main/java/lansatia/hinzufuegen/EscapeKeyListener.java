package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener für eine Betätigung der ESC-Taste
 */
final class EscapeKeyListener implements ActionListener {
    private SettingsDialog dialog;

    /**
     * Konstruktor für die Klasse EscapeKeyListener
     * @param dialog    Referenz auf den Dialog, der geschlossen werden soll, wenn diese Taste betätigt wird
     */
    EscapeKeyListener(SettingsDialog dialog) {
            this.dialog = dialog;
    }

    /**
     * Diese Methode wird ausgeführt, wenn das Ereignis, für welches dieser Listener registriert ist, eintritt
     *
     *
     */
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Hides the dialog like the close button does, without disposing it.
        this.dialog.setVisible(false);
    }

}
