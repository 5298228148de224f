/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.databox.tabelle;

/** One sort key: a row field and its format (the codes of TabellenColumn). */
public class TabellenSortierungsFeld
{
	private final int feld;
	private final int format;

	public TabellenSortierungsFeld(int feld, int format)
	{
		this.feld = feld;
		this.format = format;
	}

	public int getFeld()
	{
		return feld;
	}

	public int getFormat()
	{
		return format;
	}
}
