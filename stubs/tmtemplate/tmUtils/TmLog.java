/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.tmUtils;

/** Writes a line to the error stream. */
public final class TmLog
{
	private TmLog()
	{
	}

	public static void log(String text)
	{
		System.err.println(TmTimestamp.getCurTimeStamp() + " " + text);
	}
}
