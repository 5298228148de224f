/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.databox.tabelle;

import java.math.BigDecimal;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmZeit;

/**
 * The rows of a table's view for a JTable: the visible columns of the stored layout in their order,
 * the rows that pass the filter (and the search text), ordered by the stored sort.
 */
public class TabellenModell extends AbstractTableModel
{
	private static final Collator COLLATOR = Collator.getInstance(Locale.GERMAN);

	private final Controller c;
	private final int tabNr;
	private final int databoxNr;
	private final JTable tabelle;
	private final PanelEinstellungListe_Filter_BenDef filter;
	private List<TabellenColumn> spalten = new ArrayList<>();
	private List<DataboxZeile> zeilen = new ArrayList<>();
	private String suchtext = "";
	private TabellenColumn suchspalte;

	TabellenModell(Controller c, int tabNr, int databoxNr, JTable tabelle, PanelEinstellungListe_Filter_BenDef filter)
	{
		this.c = c;
		this.tabNr = tabNr;
		this.databoxNr = databoxNr;
		this.tabelle = tabelle;
		this.filter = filter;
		spalten = sichtbareSpalten(c, tabNr, databoxNr);
		zeilenLaden();
	}

	/** The visible columns of the stored layout, ordered by position. */
	public static List<TabellenColumn> sichtbareSpalten(Controller c, int tabNr, int databoxNr)
	{
		List<TabellenColumn> sichtbar = alleSpalten(c, tabNr, databoxNr);
		sichtbar.removeIf(column -> column.getPosition() < 0);
		return sichtbar;
	}

	/** Every column of the stored layout: the visible ones ordered by position, then the hidden ones. */
	public static List<TabellenColumn> alleSpalten(Controller c, int tabNr, int databoxNr)
	{
		TabellenColumns columns = c.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, databoxNr);
		return columns == null ? new ArrayList<>() : columns.anzeigeReihenfolge();
	}

	/** A stored value as the column shows it (format 5 J/N is shown as a check box instead). */
	public static String anzeigen(Controller c, String wert, int format)
	{
		if (wert.isEmpty())
			return "";
		switch (format)
		{
			case 1:
				return TmDatum.getGuiDatumAusTS(c, wert);
			case 2:
				return TmZeit.getZeitAusTS(c.getFormatTmZeitLang(), wert);
			case 3:
				return TmDatum.dbToGui(c, wert);
			default:
				return wert;
		}
	}

	/** Compares two shown values of a column: dates as dates, numbers and amounts as numbers. */
	static int vergleichen(int format, Object a, Object b)
	{
		if (a instanceof Boolean)
			return ((Boolean) a).compareTo((Boolean) b);
		String s1 = a.toString();
		String s2 = b.toString();
		switch (format)
		{
			case 1:
			case 3:
				return vergleichen(TmDatum.dbToDate(s1), TmDatum.dbToDate(s2), s1, s2);
			case 6:
				return vergleichen(zahl(s1), zahl(s2), s1, s2);
			case 7:
				TmBetrag b1 = TmBetrag.parseStringOhneException(s1);
				TmBetrag b2 = TmBetrag.parseStringOhneException(s2);
				return b1.istGroesse(b2) ? 1 : b2.istGroesse(b1) ? -1 : 0;
			default:
				return COLLATOR.compare(s1, s2);
		}
	}

	/** Values that can be read come first in their order, the others after them as text. */
	private static <T extends Comparable<T>> int vergleichen(T w1, T w2, String s1, String s2)
	{
		if (w1 != null && w2 != null)
			return w1.compareTo(w2);
		if (w1 != null || w2 != null)
			return w1 != null ? -1 : 1;
		return COLLATOR.compare(s1, s2);
	}

	private static BigDecimal zahl(String s)
	{
		try
		{
			return new BigDecimal(s.trim().replace(".", "").replace(',', '.'));
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/** Reads the rows again: filter, search text and stored sort. */
	void zeilenLaden()
	{
		List<DataboxZeile> neu = new ArrayList<>();
		for (DataboxZeile zeile : c.getData().getTabelle(tabNr, databoxNr).getZeilen())
		{
			if ((filter == null || filter.passt(zeile)) && passtSuchtext(zeile))
				neu.add(zeile);
		}
		TabellenSortierung sortierung = c.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(tabNr, databoxNr);
		if (sortierung != null)
		{
			Comparator<DataboxZeile> vergleich = (z1, z2) -> {
				for (TabellenSortierungsFeld f : sortierung.getFelder())
				{
					String w1 = z1.get(f.getFeld());
					String w2 = z2.get(f.getFeld());
					// timestamps ("yyyy.MM.dd HH:mm:ss.SSS") sort as they are written
					int r = f.getFormat() == 1 || f.getFormat() == 2 ? w1.compareTo(w2) : vergleichen(f.getFormat(), w1, w2);
					if (r != 0)
						return r;
				}
				return 0;
			};
			neu.sort(sortierung.isAufsteigend() ? vergleich : vergleich.reversed());
		}
		zeilen = neu;
	}

	private boolean passtSuchtext(DataboxZeile zeile)
	{
		if (suchtext.isEmpty())
			return true;
		for (TabellenColumn spalte : spalten)
		{
			if ((suchspalte == null || suchspalte == spalte) && spalte.getFormat() != 5
					&& anzeigen(c, zeile.get(spalte.getFeld()), spalte.getFormat()).toUpperCase().contains(suchtext))
				return true;
		}
		return false;
	}

	/** Keeps only rows that show the text in the column, or in any column when it is null. */
	public void setSuchtext(String text, TabellenColumn spalte)
	{
		suchtext = text.toUpperCase();
		suchspalte = spalte;
	}

	/** Reads the layout again after it changed, and shows it. */
	void spaltenLaden()
	{
		spalten = sichtbareSpalten(c, tabNr, databoxNr);
		zeilenLaden();
		fireTableStructureChanged();
		spaltenAnwenden();
	}

	/** Widths and alignments of the layout on the table's columns. */
	void spaltenAnwenden()
	{
		for (int i = 0; i < tabelle.getColumnModel().getColumnCount(); i++)
		{
			TableColumn tc = tabelle.getColumnModel().getColumn(i);
			TabellenColumn spalte = spalten.get(tc.getModelIndex());
			if (spalte.getWidth() > 0)
				tc.setPreferredWidth(spalte.getWidth());
			if (spalte.getFormat() != 5)
			{
				DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
				renderer.setHorizontalAlignment(spalte.getAlign());
				tc.setCellRenderer(renderer);
			}
		}
	}

	public List<TabellenColumn> getSpalten()
	{
		return spalten;
	}

	/** The row at a row of the table as the user sees it, or null. */
	public DataboxZeile getObjNachIndex(int viewZeile)
	{
		if (viewZeile < 0 || viewZeile >= tabelle.getRowCount())
			return null;
		return zeilen.get(tabelle.convertRowIndexToModel(viewZeile));
	}

	@Override
	public int getRowCount()
	{
		return zeilen.size();
	}

	@Override
	public int getColumnCount()
	{
		return spalten.size();
	}

	@Override
	public String getColumnName(int spalte)
	{
		return c.s(spalten.get(spalte).getNameKey());
	}

	@Override
	public Class<?> getColumnClass(int spalte)
	{
		return spalten.get(spalte).getFormat() == 5 ? Boolean.class : String.class;
	}

	@Override
	public Object getValueAt(int zeile, int spalte)
	{
		TabellenColumn s = spalten.get(spalte);
		String wert = zeilen.get(zeile).get(s.getFeld());
		return s.getFormat() == 5 ? (Object) "J".equals(wert) : anzeigen(c, wert, s.getFormat());
	}
}
