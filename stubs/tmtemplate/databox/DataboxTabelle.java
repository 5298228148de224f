/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.databox;

import java.util.List;

/** One table seen through one of its views (databox number). */
public class DataboxTabelle
{
	private final Databox databox;
	private final int tabNr;
	private final int databoxNr;

	DataboxTabelle(Databox databox, int tabNr, int databoxNr)
	{
		this.databox = databox;
		this.tabNr = tabNr;
		this.databoxNr = databoxNr;
	}

	/** A snapshot list of the table's live rows, in the order they were added. */
	public List<DataboxZeile> getZeilen()
	{
		return databox.zeilen(tabNr);
	}

	/** The first row whose field holds the value, or null. */
	public DataboxZeile suchen(int feld, String wert)
	{
		for (DataboxZeile zeile : getZeilen())
		{
			if (zeile.get(feld).equals(wert))
				return zeile;
		}
		return null;
	}

	public int getTabNr()
	{
		return tabNr;
	}

	public int getDataboxNr()
	{
		return databoxNr;
	}
}
