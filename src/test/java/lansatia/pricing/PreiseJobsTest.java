/*
 * Tests drive the price-category and additional-service list pages through their buttons and edit
 * dialogs, checking the table cells after each step. A fourth test saves a category directly
 * through a PriceEditPanel and checks the stored price rows. The helper setze fills text fields
 * found beside label texts. anlegenAendernLoeschen runs create, edit and delete in that order on
 * one page, so each step works on the row the previous step left. The three list tests start the
 * main window on the temporary folder, and the fourth builds a controller on it with no window.
 */
package lansatia.pricing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lansatia.Ui;
import lansatia.VerlController;
import tmtemplate.TmTemplate;
import tmtemplate.databox.DataboxZeile;

/** The jobs of the prices tab (price categories, additional services) and the rules of a category's prices. */
class PreiseJobsTest
{
	@TempDir
	Path ordner;

	@AfterEach
	void schliessen()
	{
		Ui.schliesseAlle();
	}

	/** Writes the texts into the fields beside the labels, given as label, text, label, text, ... */
	private static void setze(Container form, String... labelUndText)
	{
		Ui.tue(() -> {
			// The array must hold label and text pairs, so i moves in steps of two; an odd length
			// makes labelUndText[i + 1] throw ArrayIndexOutOfBoundsException.
			for (int i = 0; i < labelUndText.length; i += 2)
				Ui.neben(form, labelUndText[i], JTextField.class).setText(labelUndText[i + 1]);
		});
	}

	/** Creates, edits and deletes a row of the list page through its buttons and edit dialog. */
	private static void anlegenAendernLoeschen(Container seite, String[] neu, String[] aenderung, List<String> angelegt, List<String> geaendert)
	{
		JTable liste = Ui.finde(seite, JTable.class, t -> true);
		Ui.klicke(seite, "Neu");
		JDialog d = Ui.dialog("Anlegen");
		setze(d, neu);
		Ui.klicke(d, "Speichern");
		// The list holds only the created row, so angelegt is its cells in column order, and a
		// price left blank shows as an empty cell.
		assertEquals(angelegt, Ui.zellen(liste));

		// Bearbeiten and Löschen act on the selected row, so row 0, the only one, is selected
		// before each of them.
		Ui.tue(() -> liste.setRowSelectionInterval(0, 0));
		Ui.klicke(seite, "Bearbeiten");
		d = Ui.dialog("Ändern");
		setze(d, aenderung);
		Ui.klicke(d, "Speichern");
		assertEquals(geaendert, Ui.zellen(liste));

		Ui.tue(() -> liste.setRowSelectionInterval(0, 0));
		Ui.klicke(seite, "Löschen");
		// Deleting asks for confirmation; only after "Ja" must the table be empty.
		Ui.klicke(Ui.meldung(), "Ja");
		assertEquals(0, (int) Ui.auf(liste::getRowCount));
	}

	@Test
	void priceCategoryIsCreatedEditedAndDeleted()
	{
		PricingTabsPanel preise = Ui.finde(Ui.starte(ordner), PricingTabsPanel.class, p -> true);
		// The category list is the first tab of the pricing tabbed pane. Create fills the hour,
		// day and month prices and leaves the week blank (""), and the edit writes only the week
		// price 90, so the other cells must keep their values.
		anlegenAendernLoeschen((Container) Ui.auf(() -> Ui.finde(preise, JTabbedPane.class, t -> true).getComponentAt(0)),
				new String[] { "Bezeichnung:", "Standard", "Preis pro Stunde:", "3,50", "Preis pro Tag:", "20", "Preis pro Monat:", "1.234,50" },
				new String[] { "Preis pro Woche:", "90" },
				List.of("Standard", "3,50", "20", "", "1.234,50"), List.of("Standard", "3,50", "20", "90", "1.234,50"));
	}

	@Test
	void additionalServiceIsCreatedEditedAndDeleted()
	{
		ServicesPanel leistungen = Ui.finde(Ui.starte(ordner), ServicesPanel.class, p -> true);
		anlegenAendernLoeschen(leistungen, new String[] { "Bezeichnung:", "Lieferung", "Preis:", "2,50", "Einheit:", "km" },
				new String[] { "Preis:", "3" }, List.of("Lieferung", "2,50", "km"), List.of("Lieferung", "3", "km"));
	}

	@Test
	void aPriceThatIsNoAmountIsRefused()
	{
		PricingTabsPanel preise = Ui.finde(Ui.starte(ordner), PricingTabsPanel.class, p -> true);
		Ui.klicke(preise, "Neu");
		JDialog d = Ui.dialog("Anlegen");
		// "zwanzig" is a word, not an amount, so the save must be refused.
		setze(d, "Bezeichnung:", "Standard", "Preis pro Tag:", "zwanzig");
		Ui.klicke(d, "Speichern");
		JDialog meldung = Ui.meldung();
		// The refusal message must contain a label that names the price-per-day field.
		Ui.finde(meldung, JLabel.class, l -> l.getText().contains("Preis pro Tag"));
		Ui.klicke(meldung, "OK");
		// After the refusal the dialog stays open and no row reaches the list.
		assertTrue(Ui.auf(d::isShowing));
		assertEquals(0, (int) Ui.auf(Ui.finde(preise, JTable.class, t -> true)::getRowCount));
	}

	@Test
	void savingACategoryReplacesItsFourPriceRows()
	{
		// No window is started here, so the data folder is set through the program's argument
		// parsing before the controller is made.
		TmTemplate.parseArgs(new String[] { "-data", ordner.toString() }, "Vendor/verl");
		VerlController c = new VerlController("tm07_verl", "V2.01.10");
		// A price row of another category (id 999) that saving this category must leave in the
		// table.
		DataboxZeile fremd = Ui.zeile(c, 1251, "0=999", "1=0", "2=7");
		DataboxZeile kategorie = c.newDto();
		// The first save starts from a blank form (null row) and writes hour 3,50 and month 100
		// into the new row. The second save loads that row back, so month keeps 100 while hour
		// becomes 4 and day 20.
		speichere(c, null, kategorie, "Preis pro Stunde:", "3,50", "Preis pro Monat:", "100");
		c.getData().add(1250, kategorie);
		speichere(c, kategorie, kategorie, "Preis pro Stunde:", "4", "Preis pro Tag:", "20");

		// Column 1 holds the price index (0 to 3). The expected 0=4, 1=20, 2=, 3=100 are exactly
		// four rows, so the second save replaced the first save's rows instead of adding four
		// more.
		List<String> preise = c.getData().getTabelle(1251, 0).getZeilen().stream().filter(z -> z.get(0).equals(kategorie.getId() + ""))
				.map(z -> z.get(1) + "=" + z.get(2)).sorted().collect(Collectors.toList());
		assertEquals(List.of("0=4", "1=20", "2=", "3=100"), preise);
		assertTrue(c.getData().getTabelle(1251, 0).getZeilen().contains(fremd));
	}

	/** Loads the row (none: a new one) into an edit form, changes the prices and saves the form into the target row. */
	private static void speichere(VerlController c, DataboxZeile zeile, DataboxZeile ziel, String... labelUndText)
	{
		PriceEditPanel form = new PriceEditPanel(c);
		Ui.tue(() -> {
			// The panel is never shown in a window, so it is sized and laid out by hand to give
			// its components bounds.
			form.setSize(form.getPreferredSize());
			form.doLayout();
			form.setObjToGui(zeile);
		});
		setze(form, labelUndText);
		// The form writes into ziel, which can differ from the loaded row: the first call loads
		// nothing and writes into the new row.
		Ui.tue(() -> form.setGuiToObj(ziel));
	}
}
