/*
 * Deletes the selected, unlocked positions from table 10001 after a yes/no dialog that lists their
 * column 5 texts. It then shows the table, the count label and the invoice sums again through
 * EditPositionAction.refreshPositions.
 */
package lansatia.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import tmtemplate.databox.DataboxZeile;

/**
 * Deletes the selected positions from table 10001 after the user confirms. Locked positions
 * (column 15 "J") are kept.
 */
final class DeletePositionAction implements ActionListener {

    private InvoiceEditPanel panel;
    private JTable table;
    private JLabel rowCountLabel;

    DeletePositionAction(InvoiceEditPanel panel, JTable table, JLabel rowCountLabel) {
        this.panel = panel;
        this.table = table;
        this.rowCountLabel = rowCountLabel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        List<DataboxZeile> positions = new ArrayList<DataboxZeile>();
        String names = "";
        // Each selected row index goes to the panel's table model. A null result or a locked
        // position (column 15 "J") is left out of both the delete list and the dialog text.
        for (int row : table.getSelectedRows()) {
            DataboxZeile position = panel.tableModel.getObjNachIndex(row);
            if (position != null && !position.get(15).equals("J")) {
                positions.add(position);
                names += "\n" + position.get(5);
            }
        }
        // If nothing can be deleted, for example when only locked rows are selected, no dialog
        // appears.
        if (positions.isEmpty()) {
            return;
        }
        int answer = JOptionPane.showConfirmDialog(panel.controller.getGui(),
                panel.controller.s("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + names,
                panel.controller.s("bestaetigung"), JOptionPane.YES_NO_OPTION);
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        // Positions are removed only after YES; NO or closing the dialog changes nothing. Each
        // position is removed on its own, followed by a single refresh.
        for (DataboxZeile position : positions) {
            panel.controller.getData().remove(10001, position);
        }
        EditPositionAction.refreshPositions(panel, table, rowCountLabel);
    }
}
