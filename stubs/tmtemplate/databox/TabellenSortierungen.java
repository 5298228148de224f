/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.databox;

import java.util.HashMap;
import java.util.Map;

import tmtemplate.databox.tabelle.TabellenSortierung;

/** The stored sorts, one per table and view. */
public class TabellenSortierungen
{
	private final Databox databox;
	private final Map<String, TabellenSortierung> sortierungen = new HashMap<>();

	TabellenSortierungen(Databox databox)
	{
		this.databox = databox;
	}

	/** The sort of the table's view, or null when none is stored. */
	public synchronized TabellenSortierung getTabellenSortierungNachTabNr(int tabNr, int databoxNr)
	{
		return sortierungen.computeIfAbsent(tabNr + "_" + databoxNr, k -> databox.sortierungLesen(tabNr, databoxNr));
	}

	public synchronized void set(TabellenSortierung sortierung)
	{
		sortierungen.put(sortierung.getTabNr() + "_" + sortierung.getDataboxNr(), sortierung);
		databox.sortierungSchreiben(sortierung);
	}
}
