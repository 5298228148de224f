/*
 * Tests work the customer list and edit form, and the main window's buttons that create a
 * customer, pick a customer to lend to, and take lent articles back. Each test checks both the
 * shown tables and the rows stored in the program's data tables. A new window on the temporary
 * folder is started before each test, and all windows are closed after it. Helpers fill a form's
 * text fields by position, wait for the edit dialog and select a table row. zurueckErhaltenOeffnen
 * prepares two bookings and opens the return list for the two return tests.
 */
package lansatia.rental;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lansatia.Ui;
import lansatia.hinzufuegen.RentalDialog;
import tmtemplate.databox.Databox;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.DialogEinstellung_Edit;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;

/** The customer jobs and the main window's buttons "Neuer Kunde", "Artikel ausleihen" and "Artikel zurück erhalten". */
class KundenJobsTest
{
	@TempDir
	Path ordner;

	RentalFrame f;

	@BeforeEach
	void starten()
	{
		f = Ui.starte(ordner);
	}

	@AfterEach
	void schliessen()
	{
		Ui.schliesseAlle();
	}

	/** Writes the texts into the form's text fields (combo editors included), in their order. */
	private static void fuelle(Container form, String... werte)
	{
		// Fields are matched to values by position: fewer values leave the later fields untouched,
		// an empty value clears its field, and more values than fields fail at get(i).
		List<JTextField> felder = Ui.alle(form, JTextField.class);
		Ui.tue(() -> {
			for (int i = 0; i < werte.length; i++)
				felder.get(i).setText(werte[i]);
		});
	}

	private static JDialog formular()
	{
		return (JDialog) Ui.warte(w -> w instanceof DialogEinstellung_Edit);
	}

	private static void waehleZeile(JTable t, int zeile)
	{
		Ui.tue(() -> t.setRowSelectionInterval(zeile, zeile));
	}

	@Test
	void customerIsCreatedFromTheMenuEditedAndDeletedInTheCustomerTab()
	{
		JMenu oeffnen = Ui.finde(f.getJMenuBar(), JMenu.class, m -> "\u00d6ffnen".equals(m.getText()));
		Ui.klicke(oeffnen.getPopupMenu(), "Neuer Kunde");
		JDialog neu = formular();
		// The list shows only the first six values, so the address and contact values after them
		// can be checked only in the edit form.
		fuelle(neu, "K-1", "Frau", "Schulz", "Erika", "Deutsch", "Deutschland", "Hauptstr. 5", "10115", "Berlin", "erika@example.org", "030 1");
		Ui.tue(() -> Ui.finde(neu, JTextArea.class, a -> true).setText("Stammkundin"));
		Ui.klicke(neu, "Speichern");
		JTable liste = Ui.finde(f.customerTab, JTable.class, t -> true);
		assertEquals(List.of("K-1", "Frau", "Schulz", "Erika", "Deutsch", "Deutschland"), Ui.zellen(liste));

		waehleZeile(liste, 0);
		Ui.klicke(f.customerTab, "Bearbeiten");
		JDialog alt = formular();
		List<String> texte = Ui.auf(() -> Ui.alle(alt, JTextField.class).stream().map(JTextField::getText).toList());
		// containsAll is used because the edit form also holds other fields whose order is not
		// checked.
		assertTrue(texte.containsAll(List.of("Deutschland", "Hauptstr. 5", "Berlin", "erika@example.org", "030 1")), texte.toString());
		Ui.tue(() -> Ui.finde(alt, JTextField.class, t -> "Erika".equals(t.getText())).setText("Erika Maria"));
		Ui.klicke(alt, "Speichern");
		assertEquals("Erika Maria", Ui.auf(() -> liste.getValueAt(0, 3)));
		List<DataboxZeile> kunden = f.app.getData().getTabelle(1220, 0).getZeilen();
		// One stored row after the edit shows that saving changed the existing customer instead of
		// adding one; the note text lands in column 11.
		assertEquals(1, kunden.size());
		assertEquals("Stammkundin", kunden.get(0).get(11));

		waehleZeile(liste, 0);
		Ui.klicke(f.customerTab, "L\u00f6schen");
		Ui.klicke(Ui.meldung(), "Ja");
		assertEquals(0, (int) Ui.auf(liste::getRowCount));
		// Deleting must empty both the shown list and the stored table.
		assertTrue(f.app.getData().getTabelle(1220, 0).getZeilen().isEmpty());
	}

	@Test
	void customerFormRefusesATakenNumberAndAMissingName()
	{
		// A stored customer already holds K-1. The new one reuses that number and has no name, so
		// one message must name both problems and no row may be added.
		Ui.zeile(f.app, 1220, "4=K-1", "6=Meier");
		Ui.klicke(f.customerTab, "Neu");
		JDialog neu = formular();
		fuelle(neu, "K-1");
		Ui.klicke(neu, "Speichern");
		String meldung = Ui.auf(() -> String.valueOf(Ui.finde(Ui.meldung(), JOptionPane.class, p -> true).getMessage()));
		assertTrue(meldung.contains("bereits vergeben") && meldung.contains("Name"), meldung);
		assertEquals(1, f.app.getData().getTabelle(1220, 0).getZeilen().size());
	}

	@Test
	void newCustomerButtonSavesTheCustomerAndThenABookingForIt()
	{
		Ui.klicke(f, "Neuer Kunde");
		JDialog neu = formular();
		// The salutation is left empty on purpose; only the number and the name fields are needed.
		fuelle(neu, "K-2", "", "Wagner", "Petra");
		Ui.klicke(neu, "Speichern");
		// Saving a customer from this button goes on to a new booking dialog with that customer's
		// number already filled in.
		RentalDialog buchung = (RentalDialog) Ui.warte(w -> w instanceof RentalDialog);
		Ui.finde(buchung, JTextField.class, t -> "K-2".equals(t.getText()));
		Ui.tue(() -> Ui.neben(buchung, "Tage", JTextField.class).setText("1"));
		Ui.klicke(buchung, "Speichern");
		// it starts now, so the dialog asks whether its articles are lent at once
		Ui.klicke(Ui.meldung(), "Nein");
		// The booking appears in the lending table and the customer appears in the customer list.
		assertTrue(Ui.zellen(Ui.finde(f.lendingTab.getTablePanel(), JTable.class, t -> true)).contains("K-2"));
		assertTrue(Ui.zellen(Ui.finde(f.customerTab, JTable.class, t -> true)).contains("K-2"));
	}

	@Test
	void lendArticlesPickerCreatesACustomerAndOpensANewBookingForThePickedOne()
	{
		Ui.zeile(f.app, 1220, "4=K-1", "6=Meier");
		Ui.klicke(f, "Artikel ausleihen");
		JDialog auswahl = (JDialog) Ui.warte(w -> w instanceof DialogEinstellungenDict);
		// "+" creates a customer from inside the picker, which must then list two rows.
		Ui.klicke(auswahl, "+");
		JDialog neu = formular();
		fuelle(neu, "K-2", "", "Wagner");
		Ui.klicke(neu, "Speichern");
		JTable kunden = Ui.finde(auswahl, JTable.class, t -> true);
		List<String> zellen = Ui.zellen(kunden);
		assertEquals(2, (int) Ui.auf(kunden::getRowCount));
		// The cells come row by row, so the index of "K-2" divided by the column count gives its
		// row; with three columns, cell index 3 means row 1.
		waehleZeile(kunden, zellen.indexOf("K-2") / Ui.auf(kunden::getColumnCount));
		Ui.klicke(auswahl, "OK");
		RentalDialog buchung = (RentalDialog) Ui.warte(w -> w instanceof RentalDialog);
		Ui.finde(buchung, JTextField.class, t -> "K-2".equals(t.getText()));
		// The title "Anlegen" shows that a new booking opens for the picked customer, not an
		// existing one.
		assertEquals("Anlegen", Ui.auf(buchung::getTitle));
	}

	/** A lent booking with the article and a reserved one; the return list is opened on the lent one. */
	private RentalDialog zurueckErhaltenOeffnen(DataboxZeile artikel)
	{
		DataboxZeile kunde = Ui.zeile(f.app, 1220, "4=K-1", "6=Meier");
		// Two bookings with the same times and customer: status "A" (number "B-A") and empty
		// (number "B-"). Only the first gets a row in table 1210 that links it to the article.
		for (String status : new String[] { "A", "" })
		{
			DataboxZeile b = Ui.zeile(f.app, 1211, "4=B-" + status, "5=01.02.2027", "6=01.02.2027", "7=10", "8=00", "9=02.02.2027", "10=10", "11=00",
					"13=1", "14=" + kunde.getId(), "18=K-1", "21=" + status);
			if (status.equals("A"))
				Ui.zeile(f.app, 1210, "0=" + b.getId(), "1=" + artikel.getId());
		}
		Ui.klicke(f, "Artikel zur\u00fcck erhalten");
		JDialog liste = (JDialog) Ui.warte(w -> w instanceof DialogEinstellungenDict);
		JTable t = Ui.finde(liste, JTable.class, k -> true);
		assertTrue(Ui.zellen(t).contains("B-A"));
		// Exactly one row is listed, so the booking with the empty status is left out.
		assertEquals(1, (int) Ui.auf(t::getRowCount));
		waehleZeile(t, 0);
		Ui.klicke(liste, "OK");
		return (RentalDialog) Ui.warte(w -> w instanceof RentalDialog);
	}

	@Test
	void returnListOpensTheLentBookingReadOnlyAndTakesItsArticlesBack()
	{
		DataboxZeile artikel = Ui.zeile(f.app, 1200, "4=1", "5=Leiter", "14=A");
		RentalDialog buchung = zurueckErhaltenOeffnen(artikel);
		// The booking opens read-only: its save button is hidden.
		assertFalse(Ui.auf(Ui.finde(buchung, JButton.class, k -> "Speichern".equals(k.getText()))::isVisible));
		Ui.klicke(buchung, "Artikel zur\u00fcck erhalten");
		// After the return, the booking's column 21 must hold "Z" with its text in column 22, and
		// the article's column 14 must be cleared, with column 15 reading "Vorhanden".
		DataboxZeile gespeichert = f.app.getData().getTabelle(1211, 0).suchen(4, "B-A");
		assertEquals("Z", gespeichert.get(21));
		assertEquals("Zur\u00fcckerhalten", gespeichert.get(22));
		assertEquals("", artikel.get(14));
		assertEquals("Vorhanden", artikel.get(15));
	}

	@Test
	void changeMadeThroughTheReturnListIsStoredInTheSameBooking()
	{
		RentalDialog gezeigt = zurueckErhaltenOeffnen(Ui.zeile(f.app, 1200, "4=1", "5=Leiter", "14=A"));
		Ui.klicke(gezeigt, "\u00c4ndern");
		// Ändern opens a second RentalDialog, told apart from the shown one by identity.
		RentalDialog geaendert = (RentalDialog) Ui.warte(w -> w instanceof RentalDialog && w != gezeigt);
		// Three days instead of one move the end two days later, which the lending table must then
		// show.
		Ui.tue(() -> Ui.neben(geaendert, "Tage", JTextField.class).setText("3"));
		Ui.klicke(geaendert, "Speichern");
		assertTrue(Ui.zellen(Ui.finde(f.lendingTab.getTablePanel(), JTable.class, t -> true)).contains("04.02.2027"));
		// what the next start reads
		List<DataboxZeile> buchungen = new Databox(ordner.toFile()).getTabelle(1211, 0).getZeilen();
		// Still two bookings: the change rewrote the lent booking instead of adding a third. Row 0
		// is that booking, created first, and column 9 holds its new end date.
		assertEquals(2, buchungen.size());
		assertEquals("04.02.2027", buchungen.get(0).get(9));
	}
}
