/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.databox.tabelle;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableRowSorter;

import tmtemplate.Controller;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;

/** Wires a JTable to a table's view: model, column popup, buttons that follow the selection, look. */
public final class TmTabelle
{
	private TmTabelle()
	{
	}

	/** Builds the model of the view, puts it on the table with a sorter by the columns' formats and returns it. */
	public static TabellenModell setTabMod(Controller c, int tabNr, int databoxNr, JTable t, PanelEinstellungListe_Filter_BenDef filter)
	{
		TabellenModell m = new TabellenModell(c, tabNr, databoxNr, t, filter);
		t.setModel(m);
		t.setRowSorter(new TableRowSorter<TabellenModell>(m)
		{
			@Override
			public Comparator<?> getComparator(int spalte)
			{
				int format = m.getSpalten().get(spalte).getFormat();
				return (a, b) -> TabellenModell.vergleichen(format, a, b);
			}

			@Override
			protected boolean useToString(int spalte)
			{
				return false;
			}
		});
		m.spaltenAnwenden();
		setStyle(t);
		return m;
	}

	/**
	 * A popup that shows or hides the columns of the view's layout, which keeps the choice. With a
	 * button, the button opens it.
	 */
	public static JPopupMenu initEinstPopup(Controller c, JButton button, int tabNr, int databoxNr, TabellenModell m, JTable t)
	{
		JPopupMenu popup = new JPopupMenu();
		popup.addPopupMenuListener(new PopupMenuListener()
		{
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e)
			{
				popup.removeAll();
				TabellenColumns columns = c.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, databoxNr);
				if (columns == null)
					return;
				for (TabellenColumn column : columns.getColumns())
				{
					JCheckBoxMenuItem item = new JCheckBoxMenuItem(c.s(column.getNameKey()), column.getPosition() >= 0);
					item.addActionListener(a -> spalteZeigen(c, columns, column, item.isSelected(), m));
					popup.add(item);
				}
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
			{
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e)
			{
			}
		});
		if (button != null)
			button.addActionListener(e -> popup.show(button, 0, button.getHeight()));
		return popup;
	}

	private static void spalteZeigen(Controller c, TabellenColumns columns, TabellenColumn column, boolean zeigen, TabellenModell m)
	{
		int letzte = -1;
		for (TabellenColumn col : columns.getColumns())
			letzte = Math.max(letzte, col.getPosition());
		column.setPosition(zeigen ? letzte + 1 : -1);
		c.getData().getTabellenSpalten().set(columns);
		m.spaltenLaden();
	}

	/**
	 * Sets the tooltips; create and settings (the column setup) stay enabled, delete and edit only
	 * with a selection; the popup opens on a right click in the table.
	 */
	public static void setButtonsEnabled(JTable t, JPopupMenu popup, JButton create, String tipCreate, JButton delete, String tipDelete,
			JButton edit, String tipEdit, JButton settings, String tipSettings)
	{
		JButton[] auswahlButtons = { delete, edit, settings };
		String[] tips = { tipDelete, tipEdit, tipSettings };
		if (create != null)
		{
			create.setToolTipText(tipCreate);
			create.setEnabled(true);
		}
		for (int i = 0; i < auswahlButtons.length; i++)
		{
			if (auswahlButtons[i] != null)
				auswahlButtons[i].setToolTipText(tips[i]);
		}
		Runnable folgen = () -> {
			for (JButton b : new JButton[] { delete, edit })
			{
				if (b != null)
					b.setEnabled(t.getSelectedRowCount() > 0);
			}
		};
		t.getSelectionModel().addListSelectionListener(e -> folgen.run());
		folgen.run();
		t.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				zeigen(e);
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				zeigen(e);
			}

			private void zeigen(MouseEvent e)
			{
				if (!e.isPopupTrigger() || popup == null)
					return;
				int zeile = t.rowAtPoint(e.getPoint());
				if (zeile >= 0 && !t.isRowSelected(zeile))
					t.setRowSelectionInterval(zeile, zeile);
				popup.show(t, e.getX(), e.getY());
			}
		});
	}

	/** Reads the rows again (filter and sort); the layout stays. */
	public static void refreshTabelle(TabellenModell m, Object unbenutzt, JTable t)
	{
		m.zeilenLaden();
		m.fireTableDataChanged();
	}

	/** The standard look of the program's tables. */
	public static void setStyle(JTable t)
	{
		t.setShowGrid(true);
		t.setGridColor(Color.LIGHT_GRAY);
		t.setFillsViewportHeight(true);
	}
}
