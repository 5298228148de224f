/*
 * Deletes the selected article rows from table 1200 after a yes/no confirmation that lists their
 * column-5 values, then refreshes the panel.
 */
package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import tmtemplate.databox.DataboxZeile;

final class DeleteButtonListener implements ActionListener {
	private JTable table;
	private ArtikelPanel panel;
	DeleteButtonListener(ArtikelPanel panel, JTable table) {
		this.panel = panel;
		this.table = table;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		int[] selectedRows = this.table.getSelectedRows();
		List<DataboxZeile> ld = new ArrayList<DataboxZeile>();
		String namen = "";
		for (int i=0;i<selectedRows.length;i++) {
			int row = selectedRows[i];
			DataboxZeile dz =this.panel.tableModel.getObjNachIndex(row);
			// Indices without a data row are skipped, so they neither appear in the list nor get
			// removed.
			if (dz != null) {
				ld.add(dz);
				namen += ("\n" + dz.get(5));
			}
		}
	
		int dr = JOptionPane.showConfirmDialog(null, this.panel.controller.s("wollen_sie_wirklich_folgende_objekte_loeschen")+"\n" + namen, this.panel.controller.s("bestaetigung"),JOptionPane.YES_NO_OPTION);
		// Any answer but Yes, including closing the dialog, leaves the data untouched.
		if (dr != JOptionPane.YES_OPTION) {
			return;
		}
		for (DataboxZeile dz:ld) {
			this.panel.controller.getData().remove(1200, dz);
		}
		this.panel.refresh();	
	}
}
