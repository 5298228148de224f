/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.databox;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingConstants;

import tmtemplate.Controller;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;

/** Combo boxes backed by lookup tables, whose text sits in one field. */
public final class Databox_Combobox
{
	private Databox_Combobox()
	{
	}

	/** Fills the combo with an empty entry and the field's values of every row of the table. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static void fillComboAusDatabox(Controller c, JComboBox cb, int tabNr, int databoxNr, int feld)
	{
		cb.removeAllItems();
		cb.addItem("");
		for (String wert : werte(c, tabNr, databoxNr, feld))
			cb.addItem(wert);
	}

	/** Adds the combo's text as a new row when the table does not hold it yet. */
	public static void saveComboToDataboxLookup(Controller c, JComboBox<?> cb, int tabNr, int databoxNr, int feld)
	{
		String wert = TmUtils.getComboValue(cb).trim();
		if (!wert.isEmpty() && !werte(c, tabNr, databoxNr, feld).contains(wert))
			neueZeile(c, tabNr, feld, wert);
	}

	/**
	 * Sets up the layout of a lookup table, whose text sits in field 2, when its version changes,
	 * and adds the text of each default key that the table does not hold yet.
	 */
	public static void initTabelleCombo(Controller c, int tabNr, int databoxNr, String version, List<String> defaultKeys)
	{
		TabellenColumns alt = c.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, databoxNr);
		if (alt != null && alt.getVersion().equals(version))
			return;
		TabellenColumns columns = new TabellenColumns(tabNr, databoxNr, version);
		columns.addColumn(2, "bezeichnung", 0, 250, SwingConstants.LEFT, 0);
		c.getData().getTabellenSpalten().set(columns);
		c.getData().getTabellenSortierungen().set(new TabellenSortierung(tabNr, databoxNr, version, true, new TabellenSortierungsFeld[] {new TabellenSortierungsFeld(2, 0)}));
		if (defaultKeys != null)
		{
			List<String> vorhanden = werte(c, tabNr, databoxNr, 2);
			for (String key : defaultKeys)
			{
				if (!vorhanden.contains(c.s(key)))
					neueZeile(c, tabNr, 2, c.s(key));
			}
		}
	}

	private static List<String> werte(Controller c, int tabNr, int databoxNr, int feld)
	{
		List<String> werte = new ArrayList<>();
		for (DataboxZeile zeile : c.getData().getTabelle(tabNr, databoxNr).getZeilen())
		{
			if (!zeile.get(feld).isEmpty() && !werte.contains(zeile.get(feld)))
				werte.add(zeile.get(feld));
		}
		return werte;
	}

	private static void neueZeile(Controller c, int tabNr, int feld, String wert)
	{
		DataboxZeile zeile = c.newDto();
		zeile.set(0, TmTimestamp.getCurTimeStamp());
		zeile.set(feld, wert);
		c.getData().add(tabNr, zeile);
	}
}
