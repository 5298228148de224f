/*
 * Shows the bookings of table 1211 as a pick-only dialog, with the create, edit, delete, duplicate
 * and detail parts hidden. Because this object is passed to the dialog as its IListener, the
 * choice comes back through updateListener. The entries that InvoiceEditPanel.pickBookingEntries
 * builds for this invoice id are added to table 10001. The booking then gets "R" and the localized
 * billed text in columns 23 and 24. Finally the rental frame's lendings are refreshed and the
 * positions, count and sums are shown again.
 */
package lansatia.invoice.ui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import lansatia.rental.RentalFrame;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.einstellungen.PE_TAB_Dict_Combo_Detail;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;

/**
 * Lets the user pick a booking (table 1211) and adds a position to this invoice for each of its
 * articles, priced in the unit the user chooses. The booking is then marked as billed, as when an
 * invoice is made from the booking itself.
 */
final class FromBookingAction implements ActionListener, IListener {

    private InvoiceEditPanel panel;
    private JTable table;
    private JLabel rowCountLabel;

    FromBookingAction(InvoiceEditPanel panel, JTable table, JLabel rowCountLabel) {
        this.panel = panel;
        this.table = table;
        this.rowCountLabel = rowCountLabel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        Controller controller = panel.controller;
        InterfacePanelEinstellungen_Detail bookings = new PE_TAB_Dict_Combo_Detail(controller,
                controller.s("reservierungen"), 1211, 1, "");
        PanelEinstellungListeConfig config = bookings.getConfig();
        config.setPanelDetailHide(true);
        config.setButtonCreateHide(true);
        config.setButtonEditHide(true);
        config.setButtonDeleteHide(true);
        config.setButtonDublHide(true);
        config.setDialogSize(new Dimension(850, 750));
        DialogEinstellungenDict dialog = new DialogEinstellungenDict(controller,
                new PE_TAB(controller, bookings, null), this);
        dialog.setVisible(true);
    }

    /** Receives the picked booking. */
    @Override
    public final void updateListener(Object object) {
        Controller controller = panel.controller;
        DataboxZeile booking = (DataboxZeile) object;
        List entries = InvoiceEditPanel.pickBookingEntries(controller, booking, panel.invoiceId);
        // An empty list returns before anything is stored, so the booking is not marked as billed
        // when no position was added.
        if (entries.isEmpty()) {
            return;
        }
        for (Object entry : entries) {
            controller.getData().add(10001, (DataboxZeile) entry);
        }
        booking.set(23, "R");
        booking.set(24, controller.s("abgerechnet"));
        controller.getData().updateTabelle(1211, booking);
        ((RentalFrame) controller.getGui()).refreshLendings();
        EditPositionAction.refreshPositions(panel, table, rowCountLabel);
    }
}
