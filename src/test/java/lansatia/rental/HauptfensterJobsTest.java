/*
 * Tests drive the main window as a user would: the first-start wizard through main, the Datei,
 * Extras, Programm and Einstellungen menus, function keys on the article list, and the settings
 * tab. Each test checks what its job leaves behind in dialogs, tables, the settings store or
 * files. Most tests start the window on the temporary folder and then work through menus and
 * buttons. Helpers find a top-level menu, press a key through Swing's key-binding lookup, fill and
 * save edit dialogs, and search combo boxes for an entry. All windows are closed after each test.
 */
package lansatia.rental;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lansatia.LansaTia;
import lansatia.Ui;
import lansatia.artikel.ArtikelDialog;
import lansatia.hinzufuegen.RentalDialog;
import lansatia.rental.wizard.VerlSetupWizardPanel;
import tmtemplate.einstellungen.DialogEinstellung_Edit;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.gui.wizard.DialogWizard;

/** The jobs of the main window: first start, menus, quick keys and the settings tab. */
class HauptfensterJobsTest
{
	@TempDir
	Path ordner;

	@AfterEach
	void schliessen()
	{
		Ui.schliesseAlle();
	}

	@Test
	void prefixesOfTheWizardNumberTheNextArticleBookingAndInvoice()
	{
		// main runs on its own thread so that the test thread is free to wait for the wizard and
		// click through it.
		new Thread(() -> LansaTia.main(new String[] { "-data", ordner.toString() })).start();
		DialogWizard wizard = (DialogWizard) Ui.warte(w -> w instanceof DialogWizard);
		// Two clicks reach the page with the prefix and next-number fields.
		Ui.klicke(wizard, "Weiter >");
		Ui.klicke(wizard, "Weiter >");
		List<JTextField> felder = Ui.alle(Ui.finde(wizard, VerlSetupWizardPanel.class, p -> true), JTextField.class);
		// Prefix and number pairs for article, booking and invoice, in the order of the page's
		// text fields; the next article is then expected to show "A-7".
		String[] werte = { "A-", "7", "B-", "8", "R-", "9" };
		Ui.tue(() -> {
			for (int i = 0; i < werte.length; i++)
				felder.get(i).setText(werte[i]);
		});
		Ui.klicke(wizard, "Weiter >");
		Ui.klicke(wizard, "Fertigstellen");
		RentalFrame f = (RentalFrame) Ui.warte(w -> w instanceof RentalFrame);

		// Each Anlegen must show its prefix joined to its stored number. The invoice form opens
		// inside the invoice tab rather than in a dialog, so zeigt leaves it open.
		Ui.klicke(f.articleTab, "Anlegen");
		zeigt(Ui.warte(w -> w instanceof ArtikelDialog), "A-7");
		Ui.klicke(f.lendingTab.getTablePanel(), "Anlegen");
		zeigt(Ui.warte(w -> w instanceof RentalDialog), "B-8");
		Ui.klicke(f.invoiceTab, "Anlegen");
		zeigt(f.invoiceTab, "R-9");
	}

	@Test
	void firstStartStoresTheStartOfTheTrial() throws ParseException
	{
		RentalFrame f = Ui.starte(ordner);
		// The setting "es_dt" is polled up to 100 times at 50 ms, about five seconds.
		warteBis(() -> f.app.getDBEinstellung("es_dt") != null);
		// The stored start is parsed in the pattern yyyy.MM.dd HH:mm:ss and must lie within 60000
		// ms, one minute, of now.
		long start = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").parse(f.app.getDBEinstellung("es_dt")).getTime();
		assertTrue(Math.abs(System.currentTimeMillis() - start) < 60000);
	}

	@Test
	void importedCsvArticlesAppearInTheArticleList() throws IOException
	{
		RentalFrame f = Ui.starte(ordner.resolve("daten"));
		// A header line and two rows. The second name is quoted because it contains the separator
		// ";" and must come back as one cell; its category is left empty.
		Path csv = Files.writeString(ordner.resolve("artikel.csv"), "Nummer;Bezeichnung;Kategorie\nA-1;Kuppelzelt;Zelte\nA-2;\"Schlafsack; warm\";\n");
		JMenu imp = Ui.finde(menu(f, "Datei").getPopupMenu(), JMenu.class, m -> "Import".equals(m.getText()));
		Ui.klicke(imp.getPopupMenu(), "Artikel\u2026");
		Ui.waehle(csv.toFile());
		Ui.klicke(Ui.meldung(), "OK");
		// The article list is refreshed before its cells are read.
		Ui.klicke(f.articleTab, "Aktualisieren");
		List<String> zellen = Ui.zellen(Ui.finde(f.articleTab, JTable.class, t -> true));
		assertTrue(zellen.containsAll(List.of("A-1", "Kuppelzelt", "Zelte", "A-2", "Schlafsack; warm")), zellen.toString());
	}

	@Test
	void backupCopiesTheDataFolderIntoTheChosenFolder() throws IOException
	{
		Path daten = ordner.resolve("daten");
		RentalFrame f = Ui.starte(daten);
		Path ziel = Files.createDirectory(ordner.resolve("sicherung"));
		Ui.klicke(menu(f, "Datei").getPopupMenu(), "Sicherung\u2026");
		Ui.waehle(ziel.toFile());
		Ui.klicke(Ui.meldung(), "OK");
		try (Stream<Path> kopien = Files.list(ziel))
		{
			// The backup is expected as the first entry of the chosen folder, with the same sorted
			// top-level file names as the data folder.
			assertEquals(namen(daten), namen(kopien.findFirst().orElseThrow()));
		}
	}

	@Test
	void screenshotSavesAPictureOfTheMainWindow() throws IOException
	{
		RentalFrame f = Ui.starte(ordner.resolve("daten"));
		File bild = ordner.resolve("bild.png").toFile();
		Ui.klicke(menu(f, "Extras").getPopupMenu(), "Bildschirmfoto\u2026");
		Ui.waehle(bild);
		BufferedImage gelesen = ImageIO.read(bild);
		// Only the width is compared: the picture must be as wide as the window's root pane.
		assertEquals((int) Ui.auf(f.getRootPane()::getWidth), gelesen.getWidth());
	}

	@Test
	void programMenuShowsAboutAndTheWizardWithTheStoredNumbers()
	{
		RentalFrame f = Ui.starte(ordner);
		JMenu programm = menu(f, "Programm");
		Ui.klicke(programm.getPopupMenu(), "\u00DCber\u2026");
		JDialog ueber = Ui.meldung();
		assertTrue(Ui.finde(ueber, JOptionPane.class, p -> true).getMessage().toString().contains("V2.01.10"));
		Ui.klicke(ueber, "OK");
		// With the stored counter for table 1200 at 41, the wizard page is expected to show 42,
		// one more.
		f.app.setEinstellung("num.nummer.1200", 41);
		Ui.klicke(programm.getPopupMenu(), "Einrichtungsassistent\u2026");
		DialogWizard wizard = (DialogWizard) Ui.warte(w -> w instanceof DialogWizard);
		Ui.klicke(wizard, "Weiter >");
		zeigt(wizard, "42");
	}

	@Test
	void quickKeysPressedInTheArticleListOpenTheirScreensOnTheirTabs()
	{
		RentalFrame f = Ui.starte(ordner);
		JTable liste = Ui.finde(f.articleTab, JTable.class, t -> true);
		// Each key's dialog is disposed before the next key is pressed.
		taste(liste, KeyEvent.VK_F1);
		Ui.tue(Ui.warte(w -> w instanceof DialogEinstellungenDict)::dispose);
		taste(liste, KeyEvent.VK_F2);
		// F2 must both switch to the invoice tab and open a new invoice in it, giving its inner
		// tabbed pane a second tab.
		assertSame(f.invoiceTab, Ui.auf(f.tabbedPane::getSelectedComponent));
		assertEquals(2, (int) Ui.auf(Ui.finde(f.invoiceTab, JTabbedPane.class, t -> true)::getTabCount));
		taste(liste, KeyEvent.VK_F3);
		Ui.tue(Ui.warte(w -> w instanceof ArtikelDialog)::dispose);
		assertSame(f.articleTab, Ui.auf(f.tabbedPane::getSelectedComponent));
		taste(liste, KeyEvent.VK_F4);
		Ui.tue(Ui.warte(w -> w instanceof DialogEinstellung_Edit)::dispose);
		assertSame(f.customerTab, Ui.auf(f.tabbedPane::getSelectedComponent));
		// F9 must show the table page of the lending tab with the "Ausgeliehen" filter chosen.
		taste(liste, KeyEvent.VK_F9);
		assertSame(f.lendingTab, Ui.auf(f.tabbedPane::getSelectedComponent));
		assertSame(f.lendingTab.getTablePanel(), Ui.auf(f.lendingTab::getSelectedComponent));
		assertTrue(Ui.finde(f.lendingTab.getTablePanel(), JRadioButton.class, r -> "Ausgeliehen".equals(r.getText())).isSelected());
	}

	@Test
	void aCategoryCreatedEditedAndDeletedInTheSettingsIsOfferedByTheArticleDialogMeanwhile()
	{
		RentalFrame f = Ui.starte(ordner);
		Ui.tue(() -> f.tabbedPane.setSelectedComponent(f.settingsTab));
		Ui.klicke(f.settingsTab, "Neu");
		eintragen(Ui.dialog("Kategorie"), "Zelte");
		// The settings tab holds more than one table, so only the one that is showing is taken.
		JTable liste = Ui.finde(f.settingsTab, JTable.class, JTable::isShowing);
		Ui.tue(() -> liste.setRowSelectionInterval(0, 0));
		Ui.klicke(f.settingsTab, "Bearbeiten");
		eintragen(Ui.dialog("Kategorie"), "Zelte und Planen");
		Ui.klicke(f.articleTab, "Anlegen");
		Window artikel = Ui.warte(w -> w instanceof ArtikelDialog);
		// The article dialog opened after the edit must offer only the new name, not the old one.
		assertTrue(bietetAn(artikel, "Zelte und Planen"));
		assertFalse(bietetAn(artikel, "Zelte"));
		Ui.tue(artikel::dispose);
		Ui.tue(() -> liste.setRowSelectionInterval(0, 0));
		Ui.klicke(f.settingsTab, "L\u00F6schen");
		Ui.klicke(Ui.meldung(), "Ja");
		assertEquals(0, (int) Ui.auf(liste::getRowCount));
	}

	@Test
	void aBankCreatedInTheSettingsIsOfferedByANewInvoice()
	{
		RentalFrame f = Ui.starte(ordner);
		// Tree row 13 is the bank data list, the row the Bankdaten menu item selects in the last
		// test.
		Ui.tue(() -> f.selectInSettingsTree(13));
		Ui.klicke(f.settingsTab, "Neu");
		eintragen(Ui.dialog("Bankdaten"), "Sparkasse");
		Ui.klicke(f.invoiceTab, "Anlegen");
		assertTrue(bietetAn(f.invoiceTab, "Sparkasse"));
	}

	@Test
	void settingsMenuItemOpensTheSettingsTabOnItsList()
	{
		RentalFrame f = Ui.starte(ordner);
		Ui.klicke(menu(f, "Einstellungen").getPopupMenu(), "Bankdaten");
		assertSame(f.settingsTab, Ui.auf(f.tabbedPane::getSelectedComponent));
		assertEquals(13, (int) Ui.auf(Ui.finde(f.settingsTab, JTree.class, t -> true)::getMinSelectionRow));
		JTable liste = Ui.finde(f.settingsTab, JTable.class, JTable::isShowing);
		// getColumnIndex throws IllegalArgumentException when no column has that identifier, so
		// the check holds whenever the call returns.
		assertTrue(Ui.auf(() -> liste.getColumnModel().getColumnIndex("IBAN")) >= 0);
	}

	/** A text field under the root shows the text; a dialog is closed afterwards. */
	private static void zeigt(Container root, String text)
	{
		// Dialogs are disposed after the check; other containers, such as the invoice tab, stay as
		// they are.
		Ui.finde(root, JTextField.class, t -> text.equals(t.getText()));
		if (root instanceof JDialog)
			Ui.tue(((JDialog) root)::dispose);
	}

	private static JMenu menu(RentalFrame f, String text)
	{
		return Ui.finde(f.getJMenuBar(), JMenu.class, m -> text.equals(m.getText()));
	}

	/** The key pressed while the component has the focus: its bindings, its parents', the window's. */
	private static void taste(Component quelle, int taste)
	{
		// The event goes straight to Swing's key-binding lookup, so the list needs no real
		// keyboard focus. It is queued on the event thread, and the 300 ms pause gives the bound
		// action time to open its screen.
		SwingUtilities.invokeLater(() -> SwingUtilities.processKeyBindings(new KeyEvent(quelle, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, taste,
				KeyEvent.CHAR_UNDEFINED)));
		Ui.pause(300);
	}

	/** Writes the text into the first field of an edit dialog and saves it. */
	private static void eintragen(JDialog dlg, String text)
	{
		// Only the first text field found is written; the other fields keep what the dialog put in
		// them.
		Ui.tue(() -> Ui.finde(dlg, JTextField.class, t -> true).setText(text));
		Ui.klicke(dlg, "Speichern");
	}

	private static boolean bietetAn(Container root, String eintrag)
	{
		return Ui.auf(() -> {
			for (JComboBox<?> box : Ui.alle(root, JComboBox.class))
			{
				for (int i = 0; i < box.getItemCount(); i++)
				{
					// Items are compared through String.valueOf, so an item that is not a String
					// matches by its toString text.
					if (eintrag.equals(String.valueOf(box.getItemAt(i))))
						return true;
				}
			}
			return false;
		});
	}

	private static List<String> namen(Path ordner) throws IOException
	{
		try (Stream<Path> dateien = Files.list(ordner))
		{
			// Only top-level names are listed, and they are sorted so that the order Files.list
			// returns does not matter.
			return dateien.map(p -> p.getFileName().toString()).sorted().collect(Collectors.toList());
		}
	}

	private static void warteBis(BooleanSupplier test)
	{
		// At most 100 polls of 50 ms each; the final assertion tests once more, so a condition
		// that comes true at the last moment still passes.
		for (int i = 0; i < 100 && !test.getAsBoolean(); i++)
			Ui.pause(50);
		assertTrue(test.getAsBoolean());
	}
}
