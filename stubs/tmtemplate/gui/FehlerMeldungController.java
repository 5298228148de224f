/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import tmtemplate.Controller;
import tmtemplate.einstellungen.DialogEinstellung_Edit;
import tmtemplate.tmUtils.TmDatum;

/** Collects the errors of a form and shows them together in one message. */
public class FehlerMeldungController
{
	private final List<String> fehler = new ArrayList<>();

	public void addFehlerLeeresFeld(String feld)
	{
		fehler.add("Das Feld \"" + feld + "\" darf nicht leer sein.");
	}

	public void addFehlerInkorrektesFeld(String feld)
	{
		fehler.add("Das Feld \"" + feld + "\" ist nicht korrekt.");
	}

	public void addFehler(String meldung)
	{
		fehler.add(meldung);
	}

	/** An empty field or a date "dd.MM.yyyy" is correct. */
	public void checkGuiDatum(Controller c, JTextField feld)
	{
		String text = feld.getText().trim();
		if (!text.isEmpty() && TmDatum.guiToDb(c, text) == null)
			fehler.add("Das Datum \"" + text + "\" ist nicht korrekt (TT.MM.JJJJ).");
	}

	public boolean istFehlerhaft()
	{
		return !fehler.isEmpty();
	}

	public void showFehlermeldung(Controller c)
	{
		JOptionPane.showMessageDialog(DialogEinstellung_Edit.getAktivesFenster(c), String.join("\n", fehler), c.s("fehler"),
				JOptionPane.ERROR_MESSAGE);
	}
}
