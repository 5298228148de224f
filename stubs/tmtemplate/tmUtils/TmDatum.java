/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.tmUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import tmtemplate.Controller;

/** Dates: stored and shown as "dd.MM.yyyy"; months count from 1. */
public final class TmDatum
{
	private static final String FORMAT = "dd.MM.yyyy";

	private TmDatum()
	{
	}

	/** The date of a stored date text, or null when it is empty or no date. */
	public static Date dbToDate(String text)
	{
		if (text == null)
			return null;
		SimpleDateFormat f = new SimpleDateFormat(FORMAT);
		f.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date d = f.parse(text.trim(), pos);
		return pos.getIndex() == text.trim().length() ? d : null;
	}

	public static String dateToDb(Date d)
	{
		return new SimpleDateFormat(FORMAT).format(d);
	}

	/** The stored date as shown on screen, "" when it is no date. */
	public static String dbToGui(Controller c, String text)
	{
		Date d = dbToDate(text);
		return d == null ? "" : dateToDb(d);
	}

	/** The typed date as stored, or null when it is no date. */
	public static String guiToDb(Controller c, String text)
	{
		Date d = dbToDate(text);
		return d == null ? null : dateToDb(d);
	}

	/** Like guiToDb, but "" instead of null. */
	public static String guiToDb_onheNull(Controller c, String text)
	{
		String db = guiToDb(c, text);
		return db == null ? "" : db;
	}

	/** Today at 00:00. */
	public static Date getCurDatum()
	{
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	public static String getCurDatum(Controller c)
	{
		return dateToDb(getCurDatum());
	}

	/** A new date, the amount of the Calendar field later (earlier when negative). */
	public static Date getDatum_Plus(Date d, int calendarFeld, int anzahl)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		cal.add(calendarFeld, anzahl);
		return cal.getTime();
	}

	/** The date of day, month (1-12), year, hour and minute, or null when they give none. */
	public static Date getDateFrom_String(String dd, String mm, String yyyy, String hh, String min)
	{
		try
		{
			Calendar cal = Calendar.getInstance();
			cal.setLenient(false);
			cal.clear();
			cal.set(Integer.parseInt(yyyy.trim()), Integer.parseInt(mm.trim()) - 1, Integer.parseInt(dd.trim()), Integer.parseInt(hh.trim()), Integer.parseInt(min.trim()));
			return cal.getTime();
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	public static String getdd_ausDate(Date d)
	{
		return new SimpleDateFormat("dd").format(d);
	}

	public static String getMM_ausDate(Date d)
	{
		return new SimpleDateFormat("MM").format(d);
	}

	public static int getMM_int_ausDate(Date d)
	{
		return Integer.parseInt(getMM_ausDate(d));
	}

	public static String getYYYY_ausDate(Date d)
	{
		return new SimpleDateFormat("yyyy").format(d);
	}

	public static String getHH_ausDate(Date d)
	{
		return new SimpleDateFormat("HH").format(d);
	}

	public static String getMIN_ausDate(Date d)
	{
		return new SimpleDateFormat("mm").format(d);
	}

	/** The date written out, e.g. "23. Oktober 2014". */
	public static String toDatumAusgeschrieben(Controller c, Date d)
	{
		return new SimpleDateFormat("d. MMMM yyyy", Locale.GERMAN).format(d);
	}

	/** The date of a stored timestamp, "" when it is no timestamp. */
	public static String getGuiDatumAusTS(Controller c, String ts)
	{
		Date d = TmTimestamp.lesen(ts);
		return d == null ? "" : dateToDb(d);
	}
}
