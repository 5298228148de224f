/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.databox.tabelle;

/** The versioned sort of one view of a table. */
public class TabellenSortierung
{
	private final int tabNr;
	private final int databoxNr;
	private final String version;
	private final boolean aufsteigend;
	private final TabellenSortierungsFeld[] felder;

	public TabellenSortierung(int tabNr, int databoxNr, String version, boolean aufsteigend, TabellenSortierungsFeld[] felder)
	{
		this.tabNr = tabNr;
		this.databoxNr = databoxNr;
		this.version = version;
		this.aufsteigend = aufsteigend;
		this.felder = felder;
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

	public boolean isAufsteigend()
	{
		return aufsteigend;
	}

	public TabellenSortierungsFeld[] getFelder()
	{
		return felder;
	}
}
