/*
 * Drives the article tab through the running program. Each test starts the main window on a fresh
 * data folder and finds the article panel and its list. It then writes rows straight into table
 * 1200 through the panel's controller or clicks the tab's buttons, and checks the list, the count
 * label, the dialog fields and the stored rows. Dialogs and pickers are reached by button text or
 * by the label beside a field. Reads and changes of components run on the event thread.
 */
package lansatia.artikel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import lansatia.Ui;
import tmtemplate.databox.DataboxZeile;

/** The jobs of the article tab and the rules of its list and its number. */
class ArtikelJobsTest
{
	@TempDir
	Path ordner;

	private ArtikelPanel panel;
	private JTable liste;

	@AfterEach
	void schliessen()
	{
		Ui.schliesseAlle();
	}

	private void starte()
	{
		// The data folder is a subfolder, so the exported files written into ordner lie beside the
		// data, not in it.
		panel = Ui.finde(Ui.starte(ordner.resolve("daten")), ArtikelPanel.class, p -> true);
		liste = Ui.finde(panel, JTable.class, t -> true);
	}

	private DataboxZeile artikel(String... felder)
	{
		return Ui.zeile(panel.controller, 1200, felder);
	}

	private String anzahl()
	{
		// The count label is the one whose text starts with a bracket, such as [2].
		return Ui.auf(Ui.finde(panel, JLabel.class, l -> l.getText().startsWith("["))::getText);
	}

	private ArtikelDialog dialog(String knopf)
	{
		Ui.klicke(panel, knopf);
		return (ArtikelDialog) Ui.warte(w -> w instanceof ArtikelDialog);
	}

	private static String text(ArtikelDialog d, String label)
	{
		return Ui.auf(Ui.neben(d, label, JTextField.class)::getText);
	}

	private static void setze(ArtikelDialog d, String label, String text)
	{
		Ui.tue(() -> Ui.neben(d, label, JTextField.class).setText(text));
	}

	/** Opens the picker beside the label, selects its first row and clicks the button of the picker. */
	private static void waehle(ArtikelDialog d, String label, String titel, String knopf)
	{
		// Clicked through invokeLater so this thread goes on to wait for the picker instead of
		// waiting for the click. Ui.klicke finds buttons only by text or tooltip, while this one
		// is found beside its label.
		SwingUtilities.invokeLater(Ui.neben(d, label, JButton.class)::doClick);
		JDialog picker = Ui.dialog(titel);
		JTable t = Ui.finde(picker, JTable.class, k -> true);
		Ui.tue(() -> {
			if (t.getRowCount() > 0)
				t.setRowSelectionInterval(0, 0);
		});
		Ui.klicke(picker, knopf);
	}

	private void waehleZeile(int zeile)
	{
		Ui.tue(() -> liste.setRowSelectionInterval(zeile, zeile));
	}

	private static void taste(Component feld, int taste)
	{
		// The key press goes straight to the field's listeners as a KEY_PRESSED event, on the
		// event thread.
		Ui.tue(() -> feld.dispatchEvent(new KeyEvent(feld, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, taste, KeyEvent.CHAR_UNDEFINED)));
	}

	@Test
	void listShowsAllRentedOrAvailableArticlesWithTheirCount()
	{
		starte();
		artikel("4=1", "5=Zelt", "14=A");
		artikel("4=2", "5=Kocher");
		Ui.klicke(panel, "Ausgeliehen");
		assertTrue(Ui.zellen(liste).contains("Zelt"));
		assertEquals("[1]", anzahl());
		Ui.klicke(panel, "Vorhanden");
		assertTrue(Ui.zellen(liste).contains("Kocher"));
		assertEquals("[1]", anzahl());
		Ui.klicke(panel, "Alle Artikel");
		assertEquals("[2]", anzahl());
	}

	@Test
	void textFilterSearchesTheArticleFieldsIgnoringCaseAndSpaces()
	{
		starte();
		artikel("4=A-1", "5=Zelt", "8=Regal Nord", "14=A");
		artikel("4=A-2", "5=Kocher", "17=Akku pruefen");
		artikel("4=B-3", "5=Leiter", "8=Keller");
		JTextField filter = Ui.finde(panel, JTextField.class, t -> true);
		// Surrounding spaces and letter case are ignored, so " regal " finds Regal Nord in field
		// 8.
		Ui.tue(() -> filter.setText(" regal "));
		assertEquals("[1]", anzahl());
		assertTrue(Ui.zellen(liste).contains("Zelt"));
		Ui.tue(() -> filter.setText("AKKU"));
		assertTrue(Ui.zellen(liste).contains("Kocher"));
		// a- matches the numbers A-1 and A-2. Vorhanden then keeps only Kocher, which is not lent,
		// so the text and state filters combine.
		Ui.tue(() -> filter.setText("a-"));
		assertEquals("[2]", anzahl());
		Ui.klicke(panel, "Vorhanden");
		assertEquals("[1]", anzahl());
	}

	@Test
	void newArticleTakesTheProposedNumberThePickedCategoriesAndSavesOnEnter()
	{
		starte();
		// A price category row in table 1250 for the Preiskategorie picker to offer.
		DataboxZeile standard = Ui.zeile(panel.controller, 1250, "4=Standard");
		ArtikelDialog d = dialog("Anlegen");
		// On empty data the proposed number is 1.
		assertEquals("1", text(d, "Nummer:"));
		setze(d, "Bezeichnung:", "Zelt");
		setze(d, "Strichcode:", "4001");
		Ui.tue(() -> Ui.neben(d, "Zustand:", JComboBox.class).getEditor().setItem("gut"));
		Ui.tue(() -> Ui.finde(d, JTextArea.class, a -> true).setText("Heringe fehlen"));

		// Neu in the category picker opens an Anlegen dialog. After Camping is saved the picker
		// returns, and its first row is taken with OK.
		waehle(d, "Kategorie:", "Kategorie", "Neu");
		JDialog neu = Ui.dialog("Anlegen");
		Ui.tue(() -> Ui.finde(neu, JTextField.class, t -> true).setText("Camping"));
		Ui.klicke(neu, "Speichern");
		JDialog kategorien = Ui.dialog("Kategorie");
		Ui.tue(() -> Ui.finde(kategorien, JTable.class, t -> true).setRowSelectionInterval(0, 0));
		Ui.klicke(kategorien, "OK");
		assertEquals("Camping", Ui.auf(d.kategorieComboBox::getSelectedItem));
		waehle(d, "Preiskategorie:", "Preiskategorie", "OK");
		// Enter in the name field saves and closes the dialog.
		taste(Ui.neben(d, "Bezeichnung:", JTextField.class), KeyEvent.VK_ENTER);

		assertFalse(Ui.auf(d::isVisible));
		DataboxZeile z = panel.controller.getData().getTabelle(1200, 0).getZeilen().get(0);
		// Fields 12 and 13 hold the price category's id and name, so one pick stores both.
		assertEquals(List.of("1", "Zelt", "Camping", "gut", standard.getId() + "", "Standard", "Heringe fehlen", "4001"),
				List.of(z.get(4), z.get(5), z.get(6), z.get(7), z.get(12), z.get(13), z.get(17), z.get(19)));
		assertTrue(Ui.zellen(liste).contains("Camping"));
		// The typed condition gut also lands in table 1207, field 2.
		assertTrue(panel.controller.getData().getTabelle(1207, 0).getZeilen().stream().anyMatch(k -> k.get(2).equals("gut")));
		// The number setting keeps the last number given, 1 here, not the next one.
		assertEquals("1", panel.controller.getEinstellung(ArtikelDialog.numberSetting));
		assertEquals("[1]", anzahl());

		ArtikelDialog abbruch = dialog("Anlegen");
		setze(abbruch, "Bezeichnung:", "Kocher");
		// Escape closes without storing, so the count stays at one.
		taste(Ui.neben(abbruch, "Bezeichnung:", JTextField.class), KeyEvent.VK_ESCAPE);
		assertFalse(Ui.auf(abbruch::isVisible));
		assertEquals("[1]", anzahl());
	}

	@Test
	void articleIsEditedCopiedAndDeletedAndTheListRefreshed()
	{
		starte();
		artikel("4=1", "5=Zelt");
		// Aktualisieren reloads the list, which then shows the row written behind its back.
		Ui.klicke(panel, "Aktualisieren");
		assertEquals(List.of("Zelt"), spalte("Bezeichnung"));
		waehleZeile(0);
		ArtikelDialog d = dialog("Ändern");
		setze(d, "Bezeichnung:", "Kuppelzelt");
		Ui.klicke(d, "Speichern");
		// Closing and starting again checks that the change was stored in the data folder.
		Ui.schliesseAlle();
		starte();
		assertEquals(List.of("Kuppelzelt"), spalte("Bezeichnung"));

		waehleZeile(0);
		d = dialog("Duplizieren");
		assertEquals("Kuppelzelt", text(d, "Bezeichnung:"));
		// A copy keeps the fields but takes the next free number.
		assertEquals("2", text(d, "Nummer:"));
		Ui.klicke(d, "Speichern");
		assertEquals(2, panel.controller.getData().getTabelle(1200, 0).getZeilen().size());

		// Finds the copy's row by its number, since the test does not fix the list order.
		waehleZeile(Ui.auf(() -> spalte("Nummer").indexOf("2")));
		Ui.klicke(panel, "Löschen");
		Ui.klicke(Ui.meldung(), "Ja");
		assertEquals(List.of("1"), spalte("Nummer"));
		assertEquals("[1]", anzahl());
	}

	@Test
	void articleListIsSavedAsPdfAndCsv() throws IOException
	{
		starte();
		artikel("4=1", "5=Zelt", "6=Camping");
		Ui.klicke(panel, "Aktualisieren");
		Path pdf = ordner.resolve("artikel.pdf");
		Ui.klicke(panel, "Tabelle als PDF-Datei abspeichern");
		Ui.waehle(pdf.toFile());
		// Reads the text of page 1 back with PdfTextExtractor.
		String text = new PdfTextExtractor(new PdfReader(pdf.toString())).getTextFromPage(1);
		assertTrue(text.contains("Artikel") && text.contains("Zelt") && text.contains("Camping"), text);

		Path csv = ordner.resolve("artikel.csv");
		Ui.klicke(panel, "Tabelle im CSV-Format exportieren");
		Ui.waehle(csv.toFile());
		List<String> zeilen = Files.readAllLines(csv, StandardCharsets.UTF_8);
		// The CSV separates columns with semicolons and opens with a header row in the list's
		// column order.
		assertTrue(zeilen.get(0).startsWith("Kategorie;Nummer;Bezeichnung"), zeilen.get(0));
		assertTrue(zeilen.get(1).startsWith("Camping;1;Zelt;"), zeilen.get(1));
	}

	@Test
	void numberProposalSkipsTakenNumbersAndATakenNumberIsRefused()
	{
		starte();
		// With prefix A- and last number 5 the proposal would be A-6, but that number is taken, so
		// A-7 follows.
		panel.controller.setEinstellung(ArtikelDialog.numberPrefixSetting, "A-");
		panel.controller.setEinstellung(ArtikelDialog.numberSetting, "5");
		artikel("4=A-6", "5=Zelt");
		ArtikelDialog d = dialog("Anlegen");
		assertEquals("A-7", text(d, "Nummer:"));
		setze(d, "Nummer:", "A-6");
		setze(d, "Bezeichnung:", "Kocher");
		Ui.klicke(d, "Speichern");
		JDialog meldung = Ui.meldung();
		// Saving a taken number shows a message containing bereits vergeben. After OK the dialog
		// stays open and no row is added.
		Ui.finde(meldung, JLabel.class, l -> l.getText().contains("bereits vergeben"));
		Ui.klicke(meldung, "OK");
		assertTrue(Ui.auf(d::isVisible));
		assertEquals(1, panel.controller.getData().getTabelle(1200, 0).getZeilen().size());
	}

	/** The shown values of the column with the title, row by row. */
	private List<String> spalte(String titel)
	{
		return Ui.auf(() -> {
			// Looks the column up by title in the column model, so a moved column is still found.
			int s = liste.getColumnModel().getColumnIndex(titel);
			List<String> werte = new java.util.ArrayList<>();
			for (int z = 0; z < liste.getRowCount(); z++)
				werte.add(String.valueOf(liste.getValueAt(z, s)));
			return werte;
		});
	}
}
