package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener, der die Aktion an das zugeordnete ReservationChartPanel weitergibt
 */
final class BarcodeSearchListener implements ActionListener {
    /**
     * Panel passed to the static openBarcodeDialog on every action; set only by the constructor.
     */
    private ReservationChartPanel owner;

    /**
     * Konstruktor für die Klasse BarcodeSearchListener
     */
    BarcodeSearchListener(ReservationChartPanel owner) {
            this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Forwards the event unchanged to the panel.
        ReservationChartPanel.openBarcodeDialog(owner, actionEvent);
    }

}
