/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.gui.standard;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmTimestamp;

/**
 * Free name/value features of one record, edited in place and saved on each change. Table 1 holds
 * one row per feature (0 owner id, 1 created, 2 updated, 3 name, 4 value); table 2 the names used
 * so far (field 2), offered when a name is edited. Table 3 is not used.
 */
public class TmPanelMerkmale extends JPanel
{
	private final Controller controller;
	private final int ownerId;
	private final int tabMerkmale;
	private final int tabNamen;
	private final List<DataboxZeile> zeilen = new ArrayList<>();
	private final DefaultTableModel modell = new DefaultTableModel(new Object[] {"Merkmal", "Wert"}, 0);
	private final JTable tabelle = new JTable(modell);
	private final JComboBox<String> namenCombo = new JComboBox<>();
	private boolean laedt;

	public TmPanelMerkmale(Controller controller, int ownerId, int t1, int d1, int t2, int d2, int t3, int d3)
	{
		super(new BorderLayout());
		this.controller = controller;
		this.ownerId = ownerId;
		this.tabMerkmale = t1;
		this.tabNamen = t2;
		setBorder(BorderFactory.createTitledBorder("Merkmale"));
		namenCombo.setEditable(true);
		tabelle.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(namenCombo));
		tabelle.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		modell.addTableModelListener(e -> {
			if (!laedt && e.getFirstRow() >= 0 && e.getFirstRow() < zeilen.size())
				speichern(e.getFirstRow());
		});
		JButton neu = new JButton("+");
		neu.setToolTipText("Merkmal hinzufügen");
		neu.addActionListener(e -> neu());
		JButton loeschen = new JButton("−");
		loeschen.setToolTipText("Merkmal entfernen");
		loeschen.addActionListener(e -> loeschen());
		JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.LEFT));
		knoepfe.add(neu);
		knoepfe.add(loeschen);
		add(knoepfe, BorderLayout.NORTH);
		add(new JScrollPane(tabelle), BorderLayout.CENTER);
		laden();
	}

	/** Replaces the content of the holder with this panel. */
	public void integrateIn(JPanel holder)
	{
		TmPanelFotos.einbetten(this, holder);
	}

	private void laden()
	{
		laedt = true;
		zeilen.clear();
		modell.setRowCount(0);
		for (DataboxZeile z : controller.getData().getTabelle(tabMerkmale, 0).getZeilen())
		{
			if (z.get(0).equals(ownerId + ""))
			{
				zeilen.add(z);
				modell.addRow(new Object[] {z.get(3), z.get(4)});
			}
		}
		namenCombo.removeAllItems();
		for (DataboxZeile n : controller.getData().getTabelle(tabNamen, 0).getZeilen())
			namenCombo.addItem(n.get(2));
		laedt = false;
	}

	private void speichern(int index)
	{
		DataboxZeile z = zeilen.get(index);
		String name = String.valueOf(modell.getValueAt(index, 0)).trim();
		z.set(3, name);
		z.set(4, String.valueOf(modell.getValueAt(index, 1)));
		z.set(2, TmTimestamp.getCurTimeStamp());
		controller.getData().updateTabelle(tabMerkmale, z);
		if (!name.isEmpty() && controller.getData().getTabelle(tabNamen, 0).suchen(2, name) == null)
		{
			DataboxZeile n = controller.newDto();
			n.set(2, name);
			controller.getData().add(tabNamen, n);
			namenCombo.addItem(name);
		}
	}

	private void neu()
	{
		if (tabelle.isEditing())
			tabelle.getCellEditor().stopCellEditing();
		DataboxZeile z = controller.newDto();
		z.set(0, ownerId + "");
		z.set(1, TmTimestamp.getCurTimeStamp());
		z.set(2, TmTimestamp.getCurTimeStamp());
		controller.getData().add(tabMerkmale, z);
		laden();
		int index = zeilen.size() - 1;
		tabelle.changeSelection(index, 0, false, false);
		tabelle.editCellAt(index, 0);
		namenCombo.getEditor().getEditorComponent().requestFocusInWindow();
	}

	private void loeschen()
	{
		if (tabelle.isEditing())
			tabelle.getCellEditor().cancelCellEditing();
		int[] gewaehlt = tabelle.getSelectedRows();
		for (int i : gewaehlt)
			controller.getData().remove(tabMerkmale, zeilen.get(i));
		laden();
	}
}
