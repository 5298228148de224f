/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.tmUtils;

/** A short tuple of strings, used as a reply: part 1 is the message, part 2 the error flag "1". */
public class TmString
{
	private final String[] teile;

	public TmString(String... teile)
	{
		this.teile = teile;
	}

	public String get(int i)
	{
		return i < teile.length ? teile[i] : "";
	}

	@Override
	public String toString()
	{
		return get(1);
	}
}
