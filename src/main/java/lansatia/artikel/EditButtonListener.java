/*
 * Opens the article dialog on the single selected row, passed as the third argument, and routes
 * the result to UpdateRowListener, which updates table 1200.
 */
package lansatia.artikel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import tmtemplate.databox.DataboxZeile;

final class EditButtonListener implements ActionListener {
	private JTable table;
	/**
	 * Package-visible so that UpdateRowListener can reach the panel through this listener.
	 */
	final ArtikelPanel panel;
	
	EditButtonListener(ArtikelPanel panel, JTable table) {
		this.panel = panel;
		this.table = table;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		int[] selectedRows = this.table.getSelectedRows();
		if (selectedRows.length != 1) {
			return;
		}
		DataboxZeile dz = this.panel.tableModel.getObjNachIndex(selectedRows[0]);
		
		ArtikelDialog dialog = new ArtikelDialog(this.panel.controller, new UpdateRowListener(this), dz,null);
		dialog.setVisible(true);
	}
}
