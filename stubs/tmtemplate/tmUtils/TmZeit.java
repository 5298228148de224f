/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.tmUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Times of day. */
public final class TmZeit
{
	private TmZeit()
	{
	}

	/** The time of a stored timestamp in the format, "" when it is no timestamp. */
	public static String getZeitAusTS(String format, String ts)
	{
		Date d = TmTimestamp.lesen(ts);
		return d == null ? "" : new SimpleDateFormat(format).format(d);
	}
}
