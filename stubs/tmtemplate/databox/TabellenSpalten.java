/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.databox;

import java.util.HashMap;
import java.util.Map;

import tmtemplate.databox.tabelle.TabellenColumns;

/** The stored column layouts, one per table and view. */
public class TabellenSpalten
{
	private final Databox databox;
	private final Map<String, TabellenColumns> spalten = new HashMap<>();

	TabellenSpalten(Databox databox)
	{
		this.databox = databox;
	}

	/** The layout of the table's view, or null when none is stored. */
	public synchronized TabellenColumns getTabellenColumnNachTabNr(int tabNr, int databoxNr)
	{
		return spalten.computeIfAbsent(tabNr + "_" + databoxNr, k -> databox.spaltenLesen(tabNr, databoxNr));
	}

	/** Stores the layout under its own table and view, in place of the old one. */
	public synchronized void set(TabellenColumns columns)
	{
		spalten.put(columns.getTabNr() + "_" + columns.getDataboxNr(), columns);
		databox.spaltenSchreiben(columns);
	}
}
