/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.tmUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Timestamps as stored in rows: "yyyy.MM.dd HH:mm:ss.SSS", each one later than the one before. */
public final class TmTimestamp
{
	static final String FORMAT = "yyyy.MM.dd HH:mm:ss.SSS";
	private static long letzte;

	private TmTimestamp()
	{
	}

	public static synchronized String getCurTimeStamp()
	{
		letzte = Math.max(System.currentTimeMillis(), letzte + 1);
		return new SimpleDateFormat(FORMAT).format(new Date(letzte));
	}

	/** The date the text gives in the pattern, or null. */
	public static Date getDateFromTimeStamp(String ts, String pattern)
	{
		try
		{
			return new SimpleDateFormat(pattern).parse(ts);
		}
		catch (ParseException | NullPointerException e)
		{
			return null;
		}
	}

	/** The date of a stored timestamp, or null. */
	static Date lesen(String ts)
	{
		return getDateFromTimeStamp(ts, "yyyy.MM.dd HH:mm:ss");
	}
}
