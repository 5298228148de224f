/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.databox;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** One row: text fields by index, and a unique id. */
public class DataboxZeile
{
	private int id;
	private final TreeMap<Integer, String> felder = new TreeMap<>();

	DataboxZeile(int id)
	{
		this.id = id;
	}

	/** The field's value, "" when it is not set. */
	public String get(int feld)
	{
		String wert = felder.get(feld);
		return wert == null ? "" : wert;
	}

	public void set(int feld, String wert)
	{
		if (wert == null || wert.isEmpty())
			felder.remove(feld);
		else
			felder.put(feld, wert);
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	/** The indices of the fields that hold a value, ascending. */
	public List<Integer> getFeldIndizes()
	{
		return new ArrayList<>(felder.keySet());
	}

	@Override
	public String toString()
	{
		return id + " " + felder;
	}
}
