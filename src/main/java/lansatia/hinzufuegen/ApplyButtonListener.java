package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener für eine Betätigung des Anwenden-Buttons
 */
final class ApplyButtonListener implements ActionListener {
    private SettingsDialog dialog;

    /**
     * Konstruktor für die Klasse ApplyButtonListener
     *
     * Dieser Listener übernimmt die Änderungen in der Formularkomponente dieser Klasse.
     *
     * @param dialog    Referenz auf den Dialog, der sich dieser ApplyButtonListener zuzuordnen ist
     */
    ApplyButtonListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    
    /**
     * Diese Methode wird aufgerufen, wenn das Ereignis eintritt, für welches dieser Listener registriert ist
     *
     * Es wird versucht, die Werte der Formularfelder-Komponente in Ganzzahlen umzuwandeln. Diese Zahlen werden als Einstellungen gespeichert.
     * Im Falle eines Fehlers wird eine Fehlermeldung angezeigt.
     *
     */
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // All six fields are parsed before any setting is written, so one invalid field saves
        // nothing.
        try {
            int days = Integer.parseInt(this.dialog.daysField.getText());
            int col1 = Integer.parseInt(this.dialog.column1Field.getText());
            int col2 = Integer.parseInt(this.dialog.column2Field.getText());
            int col3 = Integer.parseInt(this.dialog.column3Field.getText());
            int colRest = Integer.parseInt(this.dialog.restColumnsField.getText());
            int rowHeight = Integer.parseInt(this.dialog.rowHeightField.getText());
            // Keys must match those read in the SettingsDialog constructor.
            this.dialog.controller.setEinstellung("tab.res.anz", days);
            this.dialog.controller.setEinstellung("tab.res.col1", col1);
            this.dialog.controller.setEinstellung("tab.res.col2", col2);
            this.dialog.controller.setEinstellung("tab.res.col3", col3);
            this.dialog.controller.setEinstellung("tab.res.colrest", colRest);
            this.dialog.controller.setEinstellung("tab.res.colhoch", rowHeight);
            // The chart is redrawn only after all six settings are stored.
            this.dialog.chartPanel.updateView();
            this.dialog.applyButton.setEnabled(false);
        } catch (Exception e) {
            this.dialog.controller.showFehler();
        }
    }

}
