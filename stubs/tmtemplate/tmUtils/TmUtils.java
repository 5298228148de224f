/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.tmUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormatSymbols;
import java.util.Locale;

import javax.swing.JComboBox;

import tmtemplate.Controller;

/** Small helpers for numbers, combo boxes and files. */
public final class TmUtils
{
	private TmUtils()
	{
	}

	/** The number in the text, or the default. */
	public static int pars(String s, int def)
	{
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (RuntimeException e)
		{
			return def;
		}
	}

	/**
	 * Selects the item equal to the value. A value the combo does not list yet (an entry just made in a
	 * picker) is added to a fixed list; an editable combo shows it as typed.
	 */
	@SuppressWarnings("unchecked")
	public static void setComboItem(String wert, JComboBox<?> cb)
	{
		for (int i = 0; i < cb.getItemCount(); i++)
		{
			if (String.valueOf(cb.getItemAt(i)).equals(wert))
			{
				cb.setSelectedIndex(i);
				return;
			}
		}
		if (!cb.isEditable() && !wert.isEmpty())
			((JComboBox<Object>) cb).addItem(wert);
		cb.setSelectedItem(wert);
	}

	/** The selected item, or the typed text of an editable combo; "" when there is none. */
	public static String getComboValue(JComboBox<?> cb)
	{
		Object wert = cb.isEditable() ? cb.getEditor().getItem() : cb.getSelectedItem();
		return wert == null ? "" : wert.toString();
	}

	/** An empty entry, then the twelve months, so that a month's index is its number. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static void fillComboMitMonaten(Controller c, JComboBox cb)
	{
		cb.removeAllItems();
		cb.addItem("");
		String[] monate = new DateFormatSymbols(Locale.GERMAN).getMonths();
		for (int i = 0; i < 12; i++)
			cb.addItem(monate[i]);
	}

	/** The text of the file, "" when there is none. */
	public static String leseDatei(String pfad)
	{
		try
		{
			return new String(Files.readAllBytes(Paths.get(pfad)), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			return "";
		}
	}
}
