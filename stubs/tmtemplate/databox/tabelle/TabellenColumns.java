/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.databox.tabelle;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The versioned column layout of one view of a table. */
public class TabellenColumns
{
	private final int tabNr;
	private final int databoxNr;
	private final String version;
	private final List<TabellenColumn> columns = new ArrayList<>();

	public TabellenColumns(int tabNr, int databoxNr, String version)
	{
		this.tabNr = tabNr;
		this.databoxNr = databoxNr;
		this.version = version;
	}

	public void addColumn(int feld, String nameKey, int position, int width, int align, int format)
	{
		columns.add(new TabellenColumn(feld, nameKey, position, width, align, format));
	}

	public String getVersion()
	{
		return version;
	}

	public int getTabNr()
	{
		return tabNr;
	}

	public int getDataboxNr()
	{
		return databoxNr;
	}

	/** The columns in the order they were defined. */
	public List<TabellenColumn> getColumns()
	{
		return columns;
	}

	/** The columns as shown: the visible ones ordered by position, then the hidden ones. */
	public List<TabellenColumn> anzeigeReihenfolge()
	{
		List<TabellenColumn> reihe = new ArrayList<>(columns);
		reihe.sort(Comparator.comparingInt(column -> column.getPosition() < 0 ? Integer.MAX_VALUE : column.getPosition()));
		return reihe;
	}
}
