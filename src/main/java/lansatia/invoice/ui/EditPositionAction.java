package lansatia.invoice.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmZahl;

/**
 * Edits the text, unit price, quantity and unit of the one selected position that is not locked
 * (column 15 "J"). Net, tax and gross are then worked out again.
 */
final class EditPositionAction implements ActionListener {

    private InvoiceEditPanel panel;
    private JTable table;
    private JLabel rowCountLabel;

    EditPositionAction(InvoiceEditPanel panel, JTable table, JLabel rowCountLabel) {
        this.panel = panel;
        this.table = table;
        this.rowCountLabel = rowCountLabel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        int[] rows = table.getSelectedRows();
        // No selection or a selection of several rows does nothing.
        if (rows.length != 1) {
            return;
        }
        DataboxZeile position = panel.tableModel.getObjNachIndex(rows[0]);
        // Locked positions cannot be edited, even when they are the only row selected.
        if (position == null || position.get(15).equals("J")) {
            return;
        }
        Controller controller = panel.controller;
        JTextField textField = new JTextField(position.get(5), 30);
        JTextField priceField = new JTextField(position.get(8));
        JTextField quantityField = new JTextField(position.get(9));
        JTextField unitField = new JTextField(position.get(10));
        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        form.add(new JLabel(controller.s("bezeichnung") + ":"));
        form.add(textField);
        form.add(new JLabel(controller.s("preis") + ":"));
        form.add(priceField);
        form.add(new JLabel(controller.s("anzahl") + ":"));
        form.add(quantityField);
        form.add(new JLabel(controller.s("einheit") + ":"));
        form.add(unitField);
        if (JOptionPane.showConfirmDialog(controller.getGui(), form, controller.s("aendern"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }

        FehlerMeldungController errors = new FehlerMeldungController();
        // Both values start at a default so both fields are parsed and every error is collected
        // before returning.
        TmBetrag price = new TmBetrag();
        TmBetrag quantity = new TmBetrag();
        try {
            price = TmBetrag.parseString(priceField.getText());
        } catch (Exception ex) {
            errors.addFehlerInkorrektesFeld(controller.s("preis"));
        }
        try {
            quantity = TmBetrag.parseString(quantityField.getText());
        } catch (Exception ex) {
            errors.addFehlerInkorrektesFeld(controller.s("anzahl"));
        }
        // Any bad field stops here, before the position changes, so a half-edited row is never
        // stored.
        if (errors.istFehlerhaft()) {
            errors.showFehlermeldung(controller);
            return;
        }

        // Column 2 is set to the current time on every edit, as it is when a position is added.
        position.set(2, TmTimestamp.getCurTimeStamp());
        position.set(5, textField.getText());
        // The rate already in column 12 is kept; only price and quantity change the amounts.
        setAmounts(position, price, quantity);
        position.set(10, unitField.getText());
        controller.getData().updateTabelle(10001, position);
        refreshPositions(panel, table, rowCountLabel);
    }

    /**
     * Writes unit price (8), quantity (9) and the amounts: the line total is unit price times
     * quantity and counts as gross (14); net (11) and tax (13) follow from the rate in column 12,
     * as in createPosition.
     */
    static void setAmounts(DataboxZeile position, TmBetrag price, TmBetrag quantity) {
        // Example: price 10 times quantity 3 gives gross 30; at rate 19 the net is 30 * 100 / 119,
        // about 25.21, and the tax about 4.79.
        TmBetrag gross = price.multiplizieren(quantity);
        TmBetrag rate = TmBetrag.parseStringOhneException(position.get(12));
        // Net starts at the gross so it still has a value if the division throws.
        TmBetrag net = gross;
        try {
            net = gross.multiplizieren(100L).dividieren(rate.plus(new TmBetrag(100L)));
        } catch (Exception ex) {
            // A rate of -100 leaves the net at the gross.
        }
        position.set(8, price.toString());
        position.set(9, quantity.toString());
        position.set(11, net.toString());
        // The rate is written back as parsed, so column 12 always holds TmBetrag text.
        position.set(12, rate.toString());
        // Tax is gross minus net, so net and tax always add up exactly to the gross.
        position.set(13, gross.minus(net).toString());
        position.set(14, gross.toString());
    }

    /** The default tax rate: column 5 of the row of table 10033 marked "J" in column 4, else 0. */
    static TmBetrag defaultTaxRate(Controller controller) {
        DataboxZeile row = controller.getData().getTabelle(10033, 1).suchen(4, "J");
        // With no row marked "J" the rate is 0, so setAmounts makes net equal to gross and the tax
        // 0.
        return row == null ? new TmBetrag() : TmBetrag.parseStringOhneException(row.get(5));
    }

    /** Shows the stored positions again, with their count, and sums them into the invoice. */
    static void refreshPositions(InvoiceEditPanel panel, JTable table, JLabel rowCountLabel) {
        TmTabelle.refreshTabelle(panel.tableModel, null, table);
        // rowCountLabel may be null; the count is then simply not shown.
        if (rowCountLabel != null) {
            rowCountLabel.setText("[" + TmZahl.getZahlToString(panel.controller, table.getRowCount()) + "]");
        }
        // Sums are worked out only after the table is refreshed, and the button states follow
        // last.
        InvoiceEditPanel.updateSums(panel);
        panel.updateButtonStates();
    }
}
