/*
 * Drives the rental program's booking dialog and booking list end to end, through a real main
 * window whose data live in a temporary folder. Before each test a fresh window is started, the
 * controller is taken from its booking list, and one customer and one article are stored. The
 * helpers store bookings with their positions, show a RentalDialog as the program does, answer the
 * settings picker and read the list's number column. Tests click buttons by their labels and then
 * check the widgets and the stored rows, read by field index.
 */
package lansatia.hinzufuegen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lansatia.Ui;
import lansatia.rental.RentalFrame;
import tmtemplate.Controller;
import tmtemplate.databox.Databox;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmString;

/** The booking dialog, the booking list and the rules they rest on. */
class BuchungJobsTest
{
	/**
	 * JUnit gives each test a new empty directory, so no test sees another's rows; the edit test
	 * also rereads the stored data from it.
	 */
	@TempDir
	Path ordner;

	RentalFrame fenster;
	BookingListPanel liste;
	/**
	 * Rows stored through this controller are the ones the list and the dialogs read.
	 */
	Controller c;
	/**
	 * Customer K-1; each booking made by buchung points to it through the id in field 14.
	 */
	DataboxZeile kunde;
	/**
	 * Field 19 holds 111, the code the barcode test types; the other tests book this article by
	 * its id.
	 */
	DataboxZeile leiter;

	@BeforeEach
	void starten()
	{
		fenster = Ui.starte(ordner);
		liste = Ui.finde(fenster, BookingListPanel.class, p -> true);
		c = liste.controller;
		// Each string is a field index and its value; the returned row gives its id through getId.
		kunde = Ui.zeile(c, 1220, "4=K-1", "5=Herr", "6=Meier", "7=Hans");
		leiter = Ui.zeile(c, 1200, "4=1", "5=Leiter", "19=111");
	}

	@AfterEach
	void schliessen()
	{
		Ui.schliesseAlle();
	}

	/** A booking of the customer on 31 January 2027 from 10:00 to 12:00, with a position of the article unless null. */
	private DataboxZeile buchung(String nr, String status, String abrechnung, DataboxZeile artikel)
	{
		// Start 31.01.2027 10:00 comes from fields 6 to 8, the end 31.01.2027 12:00 from fields 9
		// to 11, and field 12 holds 2, which the duration test reads back as two hours. Field 21
		// holds the state ("" reserved, "A" lent, "Z" returned, as the list test shows) and field
		// 23 holds the billing mark ("R" billed).
		DataboxZeile b = Ui.zeile(c, 1211, "4=" + nr, "5=01.01.2027", "6=31.01.2027", "7=10", "8=00", "9=31.01.2027", "10=12", "11=00", "12=2",
				"14=" + kunde.getId(), "17=Meier", "18=K-1", "21=" + status, "23=" + abrechnung);
		// A position row in table 1210 links the booking id in field 0 to the article id in field
		// 1.
		if (artikel != null)
			Ui.zeile(c, 1210, "0=" + b.getId(), "1=" + artikel.getId());
		return b;
	}

	private static Date um(int tag, int monat, int stunde)
	{
		// Whole hours of 2027 only; the minute is always 0.
		return TmDatum.getDateFrom_String(tag + "", monat + "", "2027", stunde + "", "0");
	}

	/** The booking dialog on the row (null: a new one), shown as the program shows it; saved rows go to the list. */
	private RentalDialog dialog(DataboxZeile zeile, boolean nurLesen, List<Object> gespeichert)
	{
		// The saving callback receives each row the dialog saves, so a test can tell whether a
		// save went through.
		RentalDialog d = Ui.auf(() -> new RentalDialog(c, gespeichert::add, zeile, nurLesen));
		// invokeLater returns at once, so the test thread is not held even if showing the dialog
		// blocks until it closes; Ui.warte then waits for this very window.
		SwingUtilities.invokeLater(() -> d.setVisible(true));
		Ui.warte(w -> w == d);
		return d;
	}

	/** Picks the row in the open picker and waits until it is closed. */
	private static void nimm(int zeile)
	{
		Window auswahl = Ui.warte(w -> w instanceof DialogEinstellungenDict);
		JTable t = Ui.finde(auswahl, JTable.class, k -> true);
		Ui.tue(() -> t.setRowSelectionInterval(zeile, zeile));
		Ui.klicke(auswahl, "OK");
		// Polls every 50 ms until the picker has closed, so the booking dialog has taken the
		// choice before the test clicks on.
		while (Ui.auf(auswahl::isShowing))
			Ui.pause(50);
	}

	private static String text(JDialog meldung)
	{
		// The message of the option pane inside the dialog, turned into a string.
		return Ui.auf(() -> String.valueOf(Ui.finde(meldung, JOptionPane.class, p -> true).getMessage()));
	}

	/** The booking numbers the list shows, sorted. */
	private List<String> nummern()
	{
		return Ui.auf(() -> {
			// The column is looked up by its header "Nummer", so its position in the table does
			// not matter.
			int spalte = liste.table.getColumnModel().getColumnIndex("Nummer");
			List<String> nr = new ArrayList<>();
			for (int z = 0; z < liste.table.getRowCount(); z++)
				nr.add(String.valueOf(liste.table.getValueAt(z, spalte)));
			// Sorting makes the result independent of the order in which the list shows its rows.
			Collections.sort(nr);
			return nr;
		});
	}

	private void waehleInListe(String nr)
	{
		Ui.tue(() -> {
			int spalte = liste.table.getColumnModel().getColumnIndex("Nummer");
			for (int z = 0; z < liste.table.getRowCount(); z++)
			{
				// Every matching row replaces the selection, so with unique numbers exactly that
				// row ends up selected.
				if (nr.equals(liste.table.getValueAt(z, spalte)))
					liste.table.setRowSelectionInterval(z, z);
			}
		});
	}

	private void klickeRadio(String text)
	{
		// doClick runs the button's listeners as a user's click does, which sets the list's
		// filter.
		Ui.tue(Ui.finde(liste, JRadioButton.class, r -> text.equals(r.getText()))::doClick);
	}

	@Test
	void newBookingTakesCustomerCreatorDurationAndAFreeArticleAndIsReservedNotInvoiced()
	{
		// A row in table 1213; its value "Anna" is what the new booking later carries in field 28.
		Ui.zeile(c, 1213, "2=Anna");
		DataboxZeile belegt = Ui.zeile(c, 1200, "4=2", "5=Bohrmaschine");
		DataboxZeile andere = buchung("B-9", "", "", belegt);
		// B-9 runs from yesterday to two days ahead, so the drill is taken now and the ladder is
		// the only free article.
		andere.set(6, TmDatum.dateToDb(TmDatum.getDatum_Plus(TmDatum.getCurDatum(), Calendar.DATE, -1)));
		andere.set(9, TmDatum.dateToDb(TmDatum.getDatum_Plus(TmDatum.getCurDatum(), Calendar.DATE, 2)));
		Ui.klicke(liste, "Anlegen");
		RentalDialog d = (RentalDialog) Ui.warte(w -> w instanceof RentalDialog);
		// The first picker gives the customer and the second one the creator; each holds one row,
		// so row 0 is taken.
		Ui.klicke(d, "Ausw\u00e4hlen");
		nimm(0);
		Ui.klicke(d, "Ausw\u00e4hlen ...");
		nimm(0);
		// A one-day duration from now, so the booking starts at once, which is why the save asks
		// about lending.
		Ui.tue(() -> d.tfDauerTage.setText("1"));
		Ui.klicke(d, "Hinzuf\u00fcgen");
		JTable frei = Ui.finde((Container) Ui.warte(w -> w instanceof DialogEinstellungenDict), JTable.class, k -> true);
		// Only the free ladder is offered; the drill, booked by B-9 over this period, is left out.
		assertEquals(1, (int) Ui.auf(frei::getRowCount));
		nimm(0);
		Ui.klicke(d, "Speichern");
		// it starts now, so the dialog asks whether its articles are lent at once
		Ui.klicke(Ui.meldung(), "Nein");

		// The new booking is found by its creator in field 28, since its number is proposed by the
		// dialog.
		DataboxZeile neu = c.getData().getTabelle(1211, 0).suchen(28, "Anna");
		// The customer fields are copied into the booking; the state codes in fields 21 and 23
		// stay empty while fields 22 and 24 hold their texts.
		assertEquals(List.of("K-1", "Meier", "Hans", "", "Reserviert", "", "Nicht abgerechnet"),
				List.of(neu.get(18), neu.get(17), neu.get(16), neu.get(21), neu.get(22), neu.get(23), neu.get(24)));
		// The single position of the new booking points to the ladder.
		assertEquals(leiter.getId() + "", c.getData().getTabelle(1210, 0).suchen(0, neu.getId() + "").get(1));
		assertTrue(nummern().contains(neu.get(4)));
	}

	@Test
	void barcodeAddsAFreeArticleOnceAndReportsAnUnknownCode()
	{
		RentalDialog d = dialog(null, false, new ArrayList<>());
		Ui.tue(() -> d.tfDauerTage.setText("1"));
		Ui.klicke(d, "Strichcode eingeben");
		Window strichcode = Ui.dialog("Strichcode");
		JTextField code = Ui.finde((Container) strichcode, JTextField.class, t -> true);
		// A known code, the same code again, and a code no article has.
		for (String eingabe : new String[] { "111", "111", "999" })
		{
			Ui.tue(() -> {
				code.setText(eingabe);
				code.postActionEvent();
			});
		}
		List<String> antworten = Ui.auf(() -> {
			JList<?> l = Ui.finde((Container) strichcode, JList.class, k -> true);
			List<String> texte = new ArrayList<>();
			for (int i = 0; i < l.getModel().getSize(); i++)
				texte.add(((TmString) l.getModel().getElementAt(i)).get(1));
			return texte;
		});
		// The newest answer comes first, so the answers read in reverse order of entry; the second
		// 111 is reported as already added.
		assertEquals(List.of("999: Das Objekt wurde nicht gefunden.", "111: Das Objekt ist bereits hinzugef\u00fcgt.", "111: Das Objekt ist hinzugef\u00fcgt."),
				antworten);
		// The repeated code did not add a second position.
		assertEquals(1, (int) Ui.auf(d.table::getRowCount));
	}

	@Test
	void durationGivesTheEndAndAChangedEndGivesTheDuration()
	{
		// Start 31.01 10:00, and field 12 puts 2 into the hours field.
		RentalDialog d = dialog(buchung("B-1", "", "", null), false, new ArrayList<>());
		Ui.tue(() -> d.tfDauerTage.setText("1"));
		// 31.01 10:00 plus the 2 hours kept in the hours field plus 1 day gives 01.02 12:00.
		assertEquals(um(1, 2, 12), Ui.auf(d::getBisDate));
		Ui.tue(() -> d.tfDauerWochen.setText("1"));
		// Adding 1 week to the same sum gives 08.02 12:00.
		assertEquals(um(8, 2, 12), Ui.auf(d::getBisDate));
		Ui.tue(() -> {
			d.tfDauerStunden.setText("");
			d.tfDauerTage.setText("");
			d.tfDauerWochen.setText("");
			d.tfDauerMonate.setText("1");
		});
		// a calendar month: the last day of January gives the last day of February
		assertEquals(um(28, 2, 10), Ui.auf(d::getBisDate));

		// The end part of the dialog is found by the title of its border, because its fields have
		// the same labels as the start part.
		JPanel ende = Ui.finde(d, JPanel.class, p -> p.getBorder() instanceof TitledBorder && "Verleihende".equals(((TitledBorder) p.getBorder()).getTitle()));
		Ui.tue(() -> {
			Ui.neben(ende, "Datum:", JTextField.class).setText("2");
			Ui.neben(ende, "Uhrzeit:", JTextField.class).setText("11");
		});
		// The expected 2 days and 1 hour mean the end became 02.02 11:00, counted from the start
		// 31.01 10:00; the week and month fields are emptied.
		assertEquals(List.of("1,00", "2", "", ""),
				Ui.auf(() -> List.of(d.tfDauerStunden.getText(), d.tfDauerTage.getText(), d.tfDauerWochen.getText(), d.tfDauerMonate.getText())));
	}

	@Test
	void articleIsRefusedForAnOverlapAndFreeForATouchingPeriodAndForItsOwnBooking()
	{
		// The ladder is booked on 31.01 from 10:00 to 12:00 by B-1.
		DataboxZeile eigene = buchung("B-1", "", "", leiter);
		RentalDialog neu = dialog(null, false, new ArrayList<>());
		// 11:00 to 13:00 overlaps 10:00 to 12:00; the first argument -1 is passed for a dialog
		// that holds no booking of its own.
		assertFalse(Ui.auf(() -> neu.isArtikelVerfuegbar(-1, leiter.getId(), um(31, 1, 11), um(31, 1, 13))));
		// 12:00 to 14:00 only touches the end and counts as free; 8:00 to 10:00 below touches the
		// start and is free as well.
		assertTrue(Ui.auf(() -> neu.isArtikelVerfuegbar(-1, leiter.getId(), um(31, 1, 12), um(31, 1, 14))));
		assertTrue(Ui.auf(() -> neu.isArtikelVerfuegbar(-1, leiter.getId(), um(31, 1, 8), um(31, 1, 10))));
		Ui.tue(neu::dispose);

		List<Object> gespeichert = new ArrayList<>();
		// Saving B-1 with its own ladder position is not refused as an overlap, and the callback
		// gets the very row that was opened.
		Ui.klicke(dialog(eigene, false, gespeichert), "Speichern");
		assertEquals(List.of(eigene), Ui.auf(() -> new ArrayList<>(gespeichert)));
	}

	@Test
	void lendingIsRefusedWhileAnArticleIsLentElsewhereAndLentPositionsStay()
	{
		DataboxZeile b = buchung("B-1", "", "", leiter);
		// Field 14 "A" marks the ladder as lent elsewhere, so lending is refused with a message
		// and the booking state stays empty.
		leiter.set(14, "A");
		RentalDialog d = dialog(b, true, new ArrayList<>());
		Ui.klicke(d, "Artikel ausleihen");
		Ui.klicke(Ui.meldung(), "OK");
		assertEquals("", b.get(21));

		leiter.set(14, "");
		// With the mark cleared, lending sets both the booking's state and the ladder's field 14
		// to "A".
		Ui.klicke(d, "Artikel ausleihen");
		assertEquals("A", b.get(21));
		assertEquals("A", leiter.get(14));
		Ui.tue(() -> d.table.setRowSelectionInterval(0, 0));
		// A lent position is not deleted: the message names it as lent and table 1210 still holds
		// its row.
		Ui.klicke(d, "L\u00f6schen");
		assertTrue(text(Ui.meldung()).contains("ausgeliehen"));
		assertEquals(1, c.getData().getTabelle(1210, 0).getZeilen().size());
	}

	@Test
	void numberIsProposedFromPrefixAndCounterPastTakenNumbers()
	{
		// Prefix V and counter 41 would give V42; V42 and V43 are taken, so the proposal moves on
		// to V44.
		c.setEinstellung(RentalDialog.numberPrefixSetting, "V");
		c.setEinstellung(RentalDialog.numberSetting, "41");
		buchung("V42", "", "", null);
		buchung("V43", "", "", null);
		RentalDialog d = Ui.auf(() -> new RentalDialog(c, o -> {
		}, null, false));
		// The test passes only if a text field holding V44 is found.
		Ui.finde(d, JTextField.class, t -> "V44".equals(t.getText()));
	}

	@Test
	void saveRefusesATakenNumberAMissingCustomerAndAnEndBeforeTheStart()
	{
		buchung("B-1", "", "", null);
		// Three faults in one row: number B-1 is already used by the booking above, field 14 holds
		// no customer, and the start 01.02 10:00 lies after the end 31.01 10:00.
		DataboxZeile falsch = Ui.zeile(c, 1211, "4=B-1", "5=01.01.2027", "6=01.02.2027", "7=10", "8=00", "9=31.01.2027", "10=10", "11=00");
		List<Object> gespeichert = new ArrayList<>();
		Ui.klicke(dialog(falsch, false, gespeichert), "Speichern");
		String meldung = text(Ui.meldung());
		// All three faults are reported in one message, and nothing reaches the saving callback.
		assertTrue(meldung.contains("bereits vergeben") && meldung.contains("Kundennummer") && meldung.contains("Datum"), meldung);
		assertTrue(gespeichert.isEmpty());
	}

	@Test
	void listFiltersByNumberTextStateAndBillingAndTheMenuShowsTheLentOnes()
	{
		buchung("B-1", "", "", null);
		buchung("B-2", "A", "", null);
		buchung("B-3", "Z", "R", null);
		// Field 17 holds the customer name the text filter searches.
		buchung("C-4", "Z", "", null).set(17, "Schulz");
		Ui.klicke(liste, "Aktualisieren");
		assertEquals(List.of("B-1", "B-2", "B-3", "C-4"), nummern());

		// The lower-case "b-" still matches B-1 to B-3, so the number filter ignores case; the
		// same holds for "schulz" below.
		Ui.tue(() -> Ui.neben(liste, "Buchungsnummer:", JTextField.class).setText("b-"));
		assertEquals(List.of("B-1", "B-2", "B-3"), nummern());
		Ui.tue(() -> {
			Ui.neben(liste, "Buchungsnummer:", JTextField.class).setText("");
			Ui.neben(liste, "Filterbegriff:", JTextField.class).setText("schulz");
		});
		assertEquals(List.of("C-4"), nummern());
		Ui.tue(() -> Ui.neben(liste, "Filterbegriff:", JTextField.class).setText(""));
		klickeRadio("Reserviert");
		assertEquals(List.of("B-1"), nummern());
		// The state and billing buttons act together: returned and billed leaves B-3, returned and
		// not billed leaves C-4.
		klickeRadio("Zur\u00fcckerhalten");
		klickeRadio("Abgerechnet");
		assertEquals(List.of("B-3"), nummern());
		klickeRadio("Nicht abgerechnet");
		assertEquals(List.of("C-4"), nummern());

		JMenu oeffnen = Ui.finde(fenster.getJMenuBar(), JMenu.class, m -> "\u00d6ffnen".equals(m.getText()));
		// The menu entry shows the lent bookings only, here B-2 with state "A".
		Ui.klicke(oeffnen.getPopupMenu(), "Ausgeliehene Artikel");
		assertEquals(List.of("B-2"), nummern());
	}

	@Test
	void listEditOpensTheBookingReadOnlyAndStoresTheChangeInTheSameBooking()
	{
		buchung("B-1", "", "", leiter);
		Ui.klicke(liste, "Aktualisieren");
		waehleInListe("B-1");
		// The list opens the booking read-only; that dialog's own "Ändern" opens a second,
		// editable one.
		Ui.klicke(liste, "\u00c4ndern");
		RentalDialog gezeigt = (RentalDialog) Ui.warte(w -> w instanceof RentalDialog);
		Ui.klicke(gezeigt, "\u00c4ndern");
		RentalDialog geaendert = (RentalDialog) Ui.warte(w -> w instanceof RentalDialog && w != gezeigt);
		// 31.01 10:00 plus the 2 hours plus 1 day gives the end 01.02.2027 12:00.
		Ui.tue(() -> geaendert.tfDauerTage.setText("1"));
		Ui.klicke(geaendert, "Speichern");
		assertTrue(Ui.zellen(liste.table).contains("01.02.2027"));
		// what the next start reads
		List<DataboxZeile> buchungen = new Databox(ordner.toFile()).getTabelle(1211, 0).getZeilen();
		// A new Databox on the folder reads what was written, so the change is on disk and is
		// stored in the same single row, with field 13 holding the day count 1.
		assertEquals(1, buchungen.size());
		assertEquals(List.of("B-1", "01.02.2027", "1"), List.of(buchungen.get(0).get(4), buchungen.get(0).get(9), buchungen.get(0).get(13)));
	}

	@Test
	void listDeleteRefusesALentBookingAndDeletesAnotherAfterConfirmation()
	{
		buchung("B-1", "A", "", null);
		buchung("B-2", "", "", null);
		Ui.klicke(liste, "Aktualisieren");
		waehleInListe("B-1");
		Ui.klicke(liste, "L\u00f6schen");
		// B-1 is lent, so deleting it only brings a message that is closed with OK.
		Ui.klicke(Ui.meldung(), "OK");
		waehleInListe("B-2");
		Ui.klicke(liste, "L\u00f6schen");
		// B-2 is deleted after the question is answered with "Ja", both in the list and in table
		// 1211.
		Ui.klicke(Ui.meldung(), "Ja");
		assertEquals(List.of("B-1"), nummern());
		assertEquals(1, c.getData().getTabelle(1211, 0).getZeilen().size());
	}

	@Test
	void listIsSavedAsCsvAndPdf() throws IOException
	{
		buchung("B-1", "", "", null);
		Ui.klicke(liste, "Aktualisieren");
		Path csv = ordner.resolve("liste.csv");
		Ui.klicke(liste, "Exportieren");
		// Ui.waehle gives the path for the file the button asks for.
		Ui.waehle(csv.toFile());
		assertTrue(Files.readString(csv).contains("B-1"));
		Path pdf = ordner.resolve("liste.pdf");
		Ui.klicke(liste, "Tabelle als PDF-Datei abspeichern");
		Ui.waehle(pdf.toFile());
		// A PDF holds bytes that are not valid UTF-8, so the file is read as ISO-8859-1, which
		// maps every byte; the file must start with the PDF header "%PDF".
		assertTrue(Files.readString(pdf, StandardCharsets.ISO_8859_1).startsWith("%PDF"));
	}
}
