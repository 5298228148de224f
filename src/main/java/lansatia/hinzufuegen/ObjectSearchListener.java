/*
 * Handles an object search request: it looks the given id up in one data table, then scans two
 * further tables for a booking linked to the found row, opens that booking's dialog on the owner
 * panel and reports the outcome to the listener that came with the request.
 */
package lansatia.hinzufuegen;

import java.util.List;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmString;
import tmtemplate.tmUtils.TmUtils;

/**
 * Listener für die Suche nach einem Objekt
 *
 */
final class ObjectSearchListener implements IListener {
    private ReservationChartPanel owner;

    /**
     * Konstruktor für die Klasse ObjectSearchListener
     *
     * @param owner Referenz auf das ReservationChartPanel, welches dieser Suchlistener zuzuordnen ist
     */
    ObjectSearchListener(ReservationChartPanel owner) {
            this.owner = owner;
    }

    @Override
    public final void updateListener(Object o) {
        // The argument must be a List holding the id String at index 0 and the IListener to answer
        // at index 1; any other shape throws a ClassCastException or IndexOutOfBoundsException.
        List listData = (List) o;
        String objectId = (String) listData.get(0);
        IListener resultListener = (IListener) listData.get(1);
        DataboxZeile article = owner.controller.getData().getTabelle(1200,0).suchen(19, objectId);
        if (article == null) {
                resultListener.updateListener(new TmString("1", owner.controller.s("das_objekt_ist_nicht_gefunden."), "1"));
            return;
        }
        // Find the row with status "A" that is linked to the found object
        DataboxZeile rentedBooking = null;
        for (DataboxZeile booking: owner.controller.getData().getTabelle(1211,0).getZeilen()) {
            for (DataboxZeile position: owner.controller.getData().getTabelle(1210,0).getZeilen()) {
                // Every booking is compared with every position and the loops never stop early, so
                // if several bookings match, the last one in table order is kept.
                if (position.get(0).equals(booking.getId() + "") && article.getId() == TmUtils.pars(position.get(1), -1) && booking.get(21).equals("A")) {
                    rentedBooking = booking;
                }
            }
        }
        if (rentedBooking == null) {
            resultListener.updateListener(new TmString("1", owner.controller.s("das_objekt_ist_nicht_gefunden."), "1"));
        } else {
                ReservationChartPanel.openBookingDialog(owner, rentedBooking);
            resultListener.updateListener(new TmString("1", "", "0", "1"));
        }

    }

}
