/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.databox;

import java.util.List;

/** The rows of one table; they are the same in each of its views (databox numbers). */
public class DataboxTabelle
{
	private final Databox databox;
	private final int tabNr;

	DataboxTabelle(Databox databox, int tabNr)
	{
		this.databox = databox;
		this.tabNr = tabNr;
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
}
