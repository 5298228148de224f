/*
 * Gives an ActionListener whose actionPerformed body is empty, so any action it is registered for
 * has no effect.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener ohne Wirkung
 */
final class NoOpListener implements ActionListener {
    private ReservationChartPanel owner;

    /**
     * Konstruktor für die Klasse NoOpListener
     */
    NoOpListener(ReservationChartPanel owner) {
            this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
       
    }

}
