/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import tmtemplate.databox.Databox;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmUtils;

/** The program's controller: texts, data store, settings, main window and error dialogs. */
public abstract class Controller
{
	private final String programmName;
	private final String version;
	private final Properties texte = new Properties();
	private final Databox data;
	private JFrame gui;

	/** Opens the data store in the data folder that TmTemplate.parseArgs chose. */
	public Controller(String programmName, String version)
	{
		this.programmName = programmName;
		this.version = version;
		textDateiLesen("/texte_de.properties");
		if (!"de".equals(TmTemplate.ARGS_LANG))
			textDateiLesen("/texte_" + TmTemplate.ARGS_LANG + ".properties");
		data = new Databox(TmTemplate.getDatenOrdner());
	}

	private void textDateiLesen(String name)
	{
		try (InputStream in = Controller.class.getResourceAsStream(name))
		{
			if (in != null)
				texte.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Texte nicht lesbar: " + name, e);
		}
	}

	public static boolean isMacOs()
	{
		return System.getProperty("os.name").toLowerCase().contains("mac");
	}

	/** The text of the key in the current language; the key itself when there is none. */
	public String s(String key)
	{
		return texte.getProperty(key, key);
	}

	public String getProgrammName()
	{
		return programmName;
	}

	public String getVersion()
	{
		return version;
	}

	public Databox getData()
	{
		return data;
	}

	public JFrame getGui()
	{
		return gui;
	}

	public void setGui(JFrame gui)
	{
		this.gui = gui;
	}

	/** A new empty row whose id is taken at once; it is stored only when added to a table. */
	public DataboxZeile newDto()
	{
		return data.neueZeile();
	}

	public String getEinstellung(String key)
	{
		return data.getEinstellungen().getEinstellung(key);
	}

	/** The setting as a number; 0 when it is missing or no number. */
	public int getEinstellungInt(String key)
	{
		return TmUtils.pars(getEinstellung(key), 0);
	}

	public void setEinstellung(String key, String wert)
	{
		data.getEinstellungen().setEinstellung(key, wert);
	}

	public void setEinstellung(String key, int wert)
	{
		setEinstellung(key, String.valueOf(wert));
	}

	public String getDBEinstellung(String key)
	{
		return data.getDBEinstellung(key);
	}

	public int getDBEinstellungInt(String key)
	{
		return TmUtils.pars(getDBEinstellung(key), 0);
	}

	public void setDBEinstellung(String key, String wert)
	{
		data.setDBEinstellung(key, wert);
	}

	public void setDBEinstellung(String key, int wert)
	{
		setDBEinstellung(key, String.valueOf(wert));
	}

	public String getFormatTmZeitLang()
	{
		return "HH:mm:ss";
	}

	public String getWaehrungszeichen()
	{
		return "\u20AC";
	}

	public void showFehler()
	{
		showFehler("Die Aktion konnte nicht ausgef\u00FChrt werden.");
	}

	public void showFehler(String meldung)
	{
		JOptionPane.showMessageDialog(gui, meldung, s("fehler"), JOptionPane.ERROR_MESSAGE);
	}

	public void showUnerwartetenFehler()
	{
		showFehler("Ein unerwarteter Fehler ist aufgetreten.");
	}

	/** The pages of the setup wizard; the program supplies them. */
	@SuppressWarnings("rawtypes")
	public List getWizardPanels(boolean start)
	{
		return new ArrayList<>();
	}
}
