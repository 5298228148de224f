/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.databox;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import tmtemplate.databox.tabelle.TabellenColumn;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;

/**
 * The data store of one program: rows per table number, column layouts, sorts, settings and the
 * installation record, each kept in plain text files in the data folder and written on each change.
 */
public class Databox
{
	private final File ordner;
	private final Map<Integer, LinkedHashMap<Integer, DataboxZeile>> tabellen = new HashMap<>();
	private final Properties einstellungen;
	private final Properties dbEinstellungen;
	private final Properties installation;
	private final TabellenSpalten tabellenSpalten = new TabellenSpalten(this);
	private final TabellenSortierungen tabellenSortierungen = new TabellenSortierungen(this);
	private final Einstellungen einstellungenStore = new Einstellungen(this);
	private final DataVorlagen dataVorlagen = new DataVorlagen();
	private final Installation installationRecord = new Installation(this);

	/** Opens the store in the folder and counts this start. */
	public Databox(File ordner)
	{
		this.ordner = ordner;
		ordner.mkdirs();
		einstellungen = lesen("einstellungen.properties");
		dbEinstellungen = lesen("db_einstellungen.properties");
		installation = lesen("installation.properties");
		installation.setProperty("starts", String.valueOf(getStarts() + 1));
		schreiben(installation, "installation.properties");
	}

	public File getOrdner()
	{
		return ordner;
	}

	/** The rows of the table; rows are stored per table, so the view (databoxNr) does not change them. */
	public DataboxTabelle getTabelle(int tabNr, int databoxNr)
	{
		return new DataboxTabelle(this, tabNr);
	}

	/** Inserts the row under its id, or replaces the row that has that id. */
	public synchronized void add(int tabNr, DataboxZeile zeile)
	{
		tabelle(tabNr).put(zeile.getId(), zeile);
		tabelleSchreiben(tabNr);
	}

	public synchronized void updateTabelle(int tabNr, DataboxZeile zeile)
	{
		add(tabNr, zeile);
	}

	public synchronized void remove(int tabNr, DataboxZeile zeile)
	{
		if (tabelle(tabNr).remove(zeile.getId()) != null)
			tabelleSchreiben(tabNr);
	}

	public TabellenSpalten getTabellenSpalten()
	{
		return tabellenSpalten;
	}

	public TabellenSortierungen getTabellenSortierungen()
	{
		return tabellenSortierungen;
	}

	public Einstellungen getEinstellungen()
	{
		return einstellungenStore;
	}

	public DataVorlagen getDataVorlagen()
	{
		return dataVorlagen;
	}

	public Installation getInstallation()
	{
		return installationRecord;
	}

	synchronized List<DataboxZeile> zeilen(int tabNr)
	{
		return new ArrayList<>(tabelle(tabNr).values());
	}

	/** A new empty row with a fresh id, taken at once so that no other row gets it. */
	public synchronized DataboxZeile neueZeile()
	{
		int id = Math.max(1, Integer.parseInt(installation.getProperty("naechste_id", "1")));
		installation.setProperty("naechste_id", String.valueOf(id + 1));
		schreiben(installation, "installation.properties");
		return new DataboxZeile(id);
	}

	int getStarts()
	{
		return Integer.parseInt(installation.getProperty("starts", "0"));
	}

	synchronized String getEinstellung(String key)
	{
		return einstellungen.getProperty(key);
	}

	synchronized void setEinstellung(String key, String wert)
	{
		einstellungen.setProperty(key, wert);
		schreiben(einstellungen, "einstellungen.properties");
	}

	public synchronized String getDBEinstellung(String key)
	{
		return dbEinstellungen.getProperty(key);
	}

	public synchronized void setDBEinstellung(String key, String wert)
	{
		dbEinstellungen.setProperty(key, wert);
		schreiben(dbEinstellungen, "db_einstellungen.properties");
	}

	// --- column layouts and sorts: first line the version, then one line per column or sort field

	synchronized TabellenColumns spaltenLesen(int tabNr, int databoxNr)
	{
		List<String> zeilen = dateiZeilen("spalten_" + tabNr + "_" + databoxNr + ".txt");
		if (zeilen.isEmpty())
			return null;
		TabellenColumns columns = new TabellenColumns(tabNr, databoxNr, zeilen.get(0));
		for (String zeile : zeilen.subList(1, zeilen.size()))
		{
			String[] t = zeile.split("\t", -1);
			columns.addColumn(Integer.parseInt(t[0]), t[1], Integer.parseInt(t[2]), Integer.parseInt(t[3]), Integer.parseInt(t[4]), Integer.parseInt(t[5]));
		}
		return columns;
	}

	synchronized void spaltenSchreiben(TabellenColumns columns)
	{
		StringBuilder sb = new StringBuilder(columns.getVersion()).append('\n');
		for (TabellenColumn c : columns.getColumns())
			sb.append(c.getFeld()).append('\t').append(c.getNameKey()).append('\t').append(c.getPosition()).append('\t').append(c.getWidth()).append('\t').append(c.getAlign()).append('\t').append(c.getFormat()).append('\n');
		dateiSchreiben("spalten_" + columns.getTabNr() + "_" + columns.getDataboxNr() + ".txt", sb.toString());
	}

	synchronized TabellenSortierung sortierungLesen(int tabNr, int databoxNr)
	{
		List<String> zeilen = dateiZeilen("sortierung_" + tabNr + "_" + databoxNr + ".txt");
		if (zeilen.size() < 2)
			return null;
		TabellenSortierungsFeld[] felder = new TabellenSortierungsFeld[zeilen.size() - 2];
		for (int i = 0; i < felder.length; i++)
		{
			String[] t = zeilen.get(i + 2).split("\t");
			felder[i] = new TabellenSortierungsFeld(Integer.parseInt(t[0]), Integer.parseInt(t[1]));
		}
		return new TabellenSortierung(tabNr, databoxNr, zeilen.get(0), Boolean.parseBoolean(zeilen.get(1)), felder);
	}

	synchronized void sortierungSchreiben(TabellenSortierung sortierung)
	{
		StringBuilder sb = new StringBuilder(sortierung.getVersion()).append('\n').append(sortierung.isAufsteigend()).append('\n');
		for (TabellenSortierungsFeld f : sortierung.getFelder())
			sb.append(f.getFeld()).append('\t').append(f.getFormat()).append('\n');
		dateiSchreiben("sortierung_" + sortierung.getTabNr() + "_" + sortierung.getDataboxNr() + ".txt", sb.toString());
	}

	// --- rows: one line per row, the id and then index=value pairs, tab separated

	private LinkedHashMap<Integer, DataboxZeile> tabelle(int tabNr)
	{
		LinkedHashMap<Integer, DataboxZeile> tabelle = tabellen.get(tabNr);
		if (tabelle == null)
		{
			tabelle = new LinkedHashMap<>();
			for (String zeile : dateiZeilen("tabelle_" + tabNr + ".txt"))
			{
				String[] t = zeile.split("\t", -1);
				DataboxZeile dz = new DataboxZeile(Integer.parseInt(t[0]));
				for (int i = 1; i < t.length; i++)
				{
					int gleich = t[i].indexOf('=');
					dz.set(Integer.parseInt(t[i].substring(0, gleich)), entschluesseln(t[i].substring(gleich + 1)));
				}
				tabelle.put(dz.getId(), dz);
			}
			tabellen.put(tabNr, tabelle);
		}
		return tabelle;
	}

	private void tabelleSchreiben(int tabNr)
	{
		StringBuilder sb = new StringBuilder();
		for (DataboxZeile zeile : tabelle(tabNr).values())
		{
			sb.append(zeile.getId());
			for (int feld : zeile.getFeldIndizes())
				sb.append('\t').append(feld).append('=').append(verschluesseln(zeile.get(feld)));
			sb.append('\n');
		}
		dateiSchreiben("tabelle_" + tabNr + ".txt", sb.toString());
	}

	/** Tabs, line breaks and backslashes are written as escapes so that a row stays on one line. */
	private static String verschluesseln(String s)
	{
		return s.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
	}

	private static String entschluesseln(String s)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length())
			{
				char n = s.charAt(++i);
				sb.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
			}
			else
				sb.append(c);
		}
		return sb.toString();
	}

	// --- files

	private List<String> dateiZeilen(String name)
	{
		File datei = new File(ordner, name);
		try
		{
			return datei.exists() ? Files.readAllLines(datei.toPath(), StandardCharsets.UTF_8) : new ArrayList<>();
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Datei nicht lesbar: " + datei, e);
		}
	}

	private void dateiSchreiben(String name, String inhalt)
	{
		try
		{
			File tmp = new File(ordner, name + ".tmp");
			Files.write(tmp.toPath(), inhalt.getBytes(StandardCharsets.UTF_8));
			Files.move(tmp.toPath(), new File(ordner, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Datei nicht schreibbar: " + name, e);
		}
	}

	private Properties lesen(String name)
	{
		Properties p = new Properties();
		File datei = new File(ordner, name);
		if (datei.exists())
		{
			try (Reader r = Files.newBufferedReader(datei.toPath(), StandardCharsets.UTF_8))
			{
				p.load(r);
			}
			catch (IOException e)
			{
				throw new IllegalStateException("Datei nicht lesbar: " + datei, e);
			}
		}
		return p;
	}

	private void schreiben(Properties p, String name)
	{
		try (Writer w = Files.newBufferedWriter(new File(ordner, name).toPath(), StandardCharsets.UTF_8))
		{
			p.store(w, null);
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Datei nicht schreibbar: " + name, e);
		}
	}
}
