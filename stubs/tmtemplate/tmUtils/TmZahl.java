/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.tmUtils;

import java.text.NumberFormat;
import java.util.Locale;

import tmtemplate.Controller;

/** Numbers as text. */
public final class TmZahl
{
	private TmZahl()
	{
	}

	/** The number with German grouping, e.g. "5.444". */
	public static String getZahlToString(Controller c, int zahl)
	{
		return NumberFormat.getIntegerInstance(Locale.GERMANY).format(zahl);
	}
}
