/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate;

import java.io.File;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

import tmtemplate.databox.DataboxZeile;

/** Start-up helpers: command line, language, edition and translated table texts. */
public final class TmTemplate
{
	/** The edition: "demo" or "pro". */
	public static String DEMO_PRO = "demo";
	/** The language code of the texts. */
	public static String ARGS_LANG = "de";

	private static File datenOrdner;

	private TmTemplate()
	{
	}

	/**
	 * Reads the command line: "-data folder" names the data folder, "-lang code" the language.
	 * Without "-data" the data folder is dataPath under the user's home.
	 */
	public static void parseArgs(String[] args, String dataPath)
	{
		datenOrdner = new File(System.getProperty("user.home"), dataPath);
		for (int i = 0; i + 1 < args.length; i++)
		{
			if (args[i].equals("-data"))
				datenOrdner = new File(args[++i]);
			else if (args[i].equals("-lang"))
				ARGS_LANG = args[++i];
		}
	}

	/** The data folder chosen by parseArgs. */
	public static File getDatenOrdner()
	{
		return datenOrdner;
	}

	public static void initStandard(String progKey)
	{
		Locale.setDefault(Locale.GERMANY);
	}

	/** Lets the user choose the language among the given ones. */
	public static void selectLang(List<String> langs)
	{
		if (langs.size() == 1)
			ARGS_LANG = langs.get(0);
		else
		{
			Object wahl = JOptionPane.showInputDialog(null, "Sprache", "Sprache", JOptionPane.QUESTION_MESSAGE, null, langs.toArray(), ARGS_LANG);
			if (wahl != null)
				ARGS_LANG = wahl.toString();
		}
	}

	/** True for the demo edition, whose use is limited in time. */
	public static boolean istTestVersion(Controller c)
	{
		return "demo".equals(DEMO_PRO);
	}

	/** Puts the text of each row's key into its text field. */
	public static void translateDataboxTabelle(Controller c, int tabNr, int databoxNr, int keyFeld, int textFeld)
	{
		for (DataboxZeile zeile : c.getData().getTabelle(tabNr, databoxNr).getZeilen())
		{
			String key = zeile.get(keyFeld);
			if (!key.isEmpty() && !zeile.get(textFeld).equals(c.s(key)))
			{
				zeile.set(textFeld, c.s(key));
				c.getData().updateTabelle(tabNr, zeile);
			}
		}
	}
}
