/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.gui.menues;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenColumn;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.tmUtils.TmTimestamp;

/** The "Datei" menu entries: CSV import into a table, backup of the data folder, exit. */
public final class MenuFile
{
	private MenuFile()
	{
	}

	public static JMenu getMenuImport(Controller c)
	{
		return new JMenu("Import");
	}

	/**
	 * Adds an entry that reads a CSV file into table tabNr, each line a new row, by the columns of
	 * the layout (tabNr, databoxNr): by header names when the first line names columns of the layout,
	 * else by position in the display order of the layout.
	 */
	public static void addTabelle(Controller c, JMenu importMenu, int tabNr, int databoxNr, String titel, Object unbenutzt)
	{
		JMenuItem mi = new JMenuItem(titel + "…");
		mi.addActionListener(e -> {
			TabellenColumns layout = c.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, databoxNr);
			if (layout == null)
			{
				c.showFehler("Keine Spalten für Tabelle " + tabNr + " (" + databoxNr + ")");
				return;
			}
			File datei = dateiWaehlen(c, JFileChooser.FILES_ONLY);
			if (datei == null)
				return;
			try
			{
				JOptionPane.showMessageDialog(c.getGui(), importieren(c, tabNr, layout, Files.readString(datei.toPath(), StandardCharsets.UTF_8)) + " Zeilen importiert.");
			}
			catch (IOException ex)
			{
				c.showFehler(ex.getMessage());
			}
		});
		importMenu.add(mi);
	}

	private static int importieren(Controller c, int tabNr, TabellenColumns layout, String text)
	{
		List<List<String>> zeilen = csvLesen(text.startsWith("\uFEFF") ? text.substring(1) : text);
		if (zeilen.isEmpty())
			return 0;
		List<TabellenColumn> spalten = layout.anzeigeReihenfolge();
		List<TabellenColumn> kopf = new ArrayList<>();
		boolean mitKopf = false;
		for (String name : zeilen.get(0))
		{
			TabellenColumn gefunden = null;
			for (TabellenColumn s : spalten)
			{
				if (name.trim().equalsIgnoreCase(c.s(s.getNameKey())) || name.trim().equalsIgnoreCase(s.getNameKey()))
				{
					gefunden = s;
					break;
				}
			}
			kopf.add(gefunden);
			mitKopf |= gefunden != null;
		}
		if (!mitKopf)
			kopf = spalten;
		// fields shown as date or time of a timestamp take the import time, not the file's text
		Set<Integer> zeitFelder = new HashSet<>();
		TabellenColumns standard = c.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, 0);
		for (TabellenColumns l : new TabellenColumns[] {layout, standard})
		{
			for (TabellenColumn s : l == null ? new ArrayList<TabellenColumn>() : l.getColumns())
			{
				if (s.getFormat() == 1 || s.getFormat() == 2)
					zeitFelder.add(s.getFeld());
			}
		}
		int anzahl = 0;
		for (List<String> werte : zeilen.subList(mitKopf ? 1 : 0, zeilen.size()))
		{
			DataboxZeile zeile = c.newDto();
			boolean gefuellt = false;
			for (int i = 0; i < werte.size() && i < kopf.size(); i++)
			{
				TabellenColumn s = kopf.get(i);
				if (s != null && !zeitFelder.contains(s.getFeld()) && !werte.get(i).isEmpty())
				{
					zeile.set(s.getFeld(), werte.get(i));
					gefuellt = true;
				}
			}
			if (!gefuellt)
				continue;
			for (int feld : zeitFelder)
				zeile.set(feld, TmTimestamp.getCurTimeStamp());
			c.getData().add(tabNr, zeile);
			anzahl++;
		}
		return anzahl;
	}

	/** The lines of a CSV text (";" separated, or "," or tab when the first line has no ";"), quotes as in RFC 4180. */
	private static List<List<String>> csvLesen(String text)
	{
		String ersteZeile = text.split("\r?\n", 2)[0];
		char trenner = ersteZeile.contains(";") ? ';' : ersteZeile.contains("\t") ? '\t' : ersteZeile.contains(",") ? ',' : ';';
		List<List<String>> zeilen = new ArrayList<>();
		List<String> zeile = new ArrayList<>();
		StringBuilder wert = new StringBuilder();
		boolean inAnfuehrung = false;
		for (int i = 0; i < text.length(); i++)
		{
			char z = text.charAt(i);
			if (inAnfuehrung)
			{
				if (z == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"')
					wert.append(text.charAt(++i));
				else if (z == '"')
					inAnfuehrung = false;
				else
					wert.append(z);
			}
			else if (z == '"')
				inAnfuehrung = true;
			else if (z == trenner)
			{
				zeile.add(wert.toString());
				wert.setLength(0);
			}
			else if (z == '\n' || z == '\r')
			{
				if (z == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n')
					i++;
				zeile.add(wert.toString());
				wert.setLength(0);
				if (zeile.size() > 1 || !zeile.get(0).isEmpty())
					zeilen.add(zeile);
				zeile = new ArrayList<>();
			}
			else
				wert.append(z);
		}
		zeile.add(wert.toString());
		if (zeile.size() > 1 || !zeile.get(0).isEmpty())
			zeilen.add(zeile);
		return zeilen;
	}

	/** Copies the data folder into a new folder inside the folder the user picks. */
	public static JMenuItem getMenuSicherung(Controller c)
	{
		JMenuItem mi = new JMenuItem("Sicherung…");
		mi.addActionListener(e -> {
			File ziel = dateiWaehlen(c, JFileChooser.DIRECTORIES_ONLY);
			if (ziel == null)
				return;
			Path quelle = c.getData().getOrdner().toPath();
			Path sicherung = ziel.toPath().resolve(quelle.getFileName() + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
			try (Stream<Path> pfade = Files.walk(quelle))
			{
				for (Path p : (Iterable<Path>) pfade::iterator)
				{
					Path kopie = sicherung.resolve(quelle.relativize(p).toString());
					if (Files.isDirectory(p))
						Files.createDirectories(kopie);
					else
						Files.copy(p, kopie, StandardCopyOption.REPLACE_EXISTING);
				}
				JOptionPane.showMessageDialog(c.getGui(), "Sicherung gespeichert in:\n" + sicherung);
			}
			catch (IOException ex)
			{
				c.showFehler(ex.getMessage());
			}
		});
		return mi;
	}

	/** Closes the main window the way its close button does. */
	public static JMenuItem getMenuBeenden(Controller c)
	{
		JMenuItem mi = new JMenuItem("Beenden");
		mi.addActionListener(e -> c.getGui().dispatchEvent(new WindowEvent(c.getGui(), WindowEvent.WINDOW_CLOSING)));
		return mi;
	}

	private static File dateiWaehlen(Controller c, int modus)
	{
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(modus);
		if (modus == JFileChooser.FILES_ONLY)
			fc.setFileFilter(new FileNameExtensionFilter("CSV", "csv"));
		if (fc.showOpenDialog(c.getGui()) != JFileChooser.APPROVE_OPTION)
			return null;
		return fc.getSelectedFile();
	}
}
