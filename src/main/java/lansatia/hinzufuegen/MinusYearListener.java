package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener, der die Aktion an das zugeordnete ReservationChartPanel weitergibt
 */
final class MinusYearListener implements ActionListener {
    /**
     * Panel passed to the static minusYear on every action; set only by the constructor.
     */
    private ReservationChartPanel owner;

    /**
     * Konstruktor für die Klasse MinusYearListener
     */
    MinusYearListener(ReservationChartPanel owner) {
            this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Forwards the event unchanged to the panel.
        ReservationChartPanel.minusYear(owner, actionEvent);
    }

}
