/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.einstellungen.miListe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;

/**
 * A user-defined row filter: each condition lets through the rows whose field holds one of the
 * allowed values (field -1 is the row id; an empty list lets no row through); all conditions must hold.
 */
public class PanelEinstellungListe_Filter_BenDef
{
	private final List<Integer> felder = new ArrayList<>();
	private final List<Set<String>> erlaubteWerte = new ArrayList<>();

	public PanelEinstellungListe_Filter_BenDef(Controller c)
	{
	}

	public void addBedingung(int feld, List<String> werte)
	{
		felder.add(feld);
		erlaubteWerte.add(new HashSet<>(werte));
	}

	public void addBedingung(int feld, String wert)
	{
		addBedingung(feld, Collections.singletonList(wert));
	}

	public void removeAllBedingungen()
	{
		felder.clear();
		erlaubteWerte.clear();
	}

	public boolean passt(DataboxZeile zeile)
	{
		for (int i = 0; i < felder.size(); i++)
		{
			int feld = felder.get(i);
			if (!erlaubteWerte.get(i).contains(feld == -1 ? zeile.getId() + "" : zeile.get(feld)))
				return false;
		}
		return true;
	}
}
