/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.databox.tabelle;

/**
 * One column of a layout: the row field, the text key of its header, its place (-1 hidden), width,
 * alignment (SwingConstants) and format (0 text, 1 date and 2 time of a timestamp, 3 date, 5 J/N,
 * 6 number, 7 amount).
 */
public class TabellenColumn
{
	private final int feld;
	private final String nameKey;
	private int position;
	private int width;
	private final int align;
	private final int format;

	TabellenColumn(int feld, String nameKey, int position, int width, int align, int format)
	{
		this.feld = feld;
		this.nameKey = nameKey;
		this.position = position;
		this.width = width;
		this.align = align;
		this.format = format;
	}

	public int getFeld()
	{
		return feld;
	}

	public String getNameKey()
	{
		return nameKey;
	}

	public int getPosition()
	{
		return position;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public int getAlign()
	{
		return align;
	}

	public int getFormat()
	{
		return format;
	}
}
