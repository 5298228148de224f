/*
 * Adds positions to an invoice in two steps: actionPerformed opens a dialog listing the services
 * with this object as callback, and updateListener turns the picked row into a new row of table
 * 10001 for the panel's invoice. It then refreshes the position table and its row count label. The
 * panel, table and label come from the constructor and are shared by both steps.
 */
package lansatia.invoice.ui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTable;

import lansatia.pricing.ServiceDetailPanel;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmTimestamp;

/**
 * Lets the user pick an additional service (table 10032: 4 bezeichnung, 5 preis, 6 einheit) and
 * adds it to this invoice as a position of quantity 1 at the default tax rate.
 */
final class AddServiceAction implements ActionListener, IListener {

    private InvoiceEditPanel panel;
    private JTable table;
    private JLabel rowCountLabel;

    AddServiceAction(InvoiceEditPanel panel, JTable table, JLabel rowCountLabel) {
        this.panel = panel;
        this.table = table;
        this.rowCountLabel = rowCountLabel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        ServiceDetailPanel services = new ServiceDetailPanel(panel.controller);
        PanelEinstellungListeConfig config = services.getConfig();
        config.setPanelDetailHide(true);
        config.setDialogSize(new Dimension(550, 600));
        // Passing this as the listener routes the picked service back into updateListener.
        DialogEinstellungenDict dialog = new DialogEinstellungenDict(panel.controller,
                new PE_TAB(panel.controller, services, null), this);
        dialog.setVisible(true);
    }

    /** Receives the picked service. */
    @Override
    public final void updateListener(Object object) {
        Controller controller = panel.controller;
        DataboxZeile service = (DataboxZeile) object;
        DataboxZeile position = controller.newDto();
        // Columns 0 and 2 each read the clock separately, so the two stamps can differ slightly.
        position.set(0, TmTimestamp.getCurTimeStamp());
        position.set(2, TmTimestamp.getCurTimeStamp());
        // Links the position to the invoice by its id as text.
        position.set(3, panel.invoiceId + "");
        position.set(5, service.get(4));
        position.set(10, service.get(6));
        position.set(12, EditPositionAction.defaultTaxRate(controller).toString());
        // The service price from column 5 and quantity 1 go to setAmounts.
        EditPositionAction.setAmounts(position, TmBetrag.parseStringOhneException(service.get(5)), new TmBetrag(1L));
        // Storing before refreshing lets the refresh pick up the new position.
        controller.getData().add(10001, position);
        EditPositionAction.refreshPositions(panel, table, rowCountLabel);
    }
}
