package lansatia.invoice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lansatia.Ui;
import lansatia.hinzufuegen.PriceUnitDialog;
import lansatia.invoice.ui.InvoiceEditPanel;
import lansatia.rental.details.CustomerPanel;
import lansatia.rental.RentalFrame;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.DialogEinstellung_Edit;

/** The rules the invoice jobs rest on: prices, quantities and tax of positions, numbers, customers. */
class RechnungRegelnTest
{
	@TempDir
	Path ordner;

	private RentalFrame fenster;
	private Controller c;
	private DataboxZeile buchung;

	@BeforeEach
	void starten()
	{
		fenster = Ui.starte(ordner);
		c = (Controller) RechnungJobsTest.wert(fenster, "app");
		buchung = RechnungJobsTest.beispiel(c);
	}

	@AfterEach
	void schliessen()
	{
		Ui.schliesseAlle();
	}

	/**
	 * Hours, days and weeks count the started quarter hours from start to end (06:00 to 12:10 the
	 * next day are 30.25 hours); months add the stored days, hours and weeks (one day and six hours).
	 */
	@Test
	void unitPriceAndQuantityFollowTheChosenUnit()
	{
		Ui.tue(() -> {
			// From 12.01 06:00 to 13.01 12:10, with 6 hours in field 12 and 1 day in field 13.
			for (String[] f : new String[][] { { "6", "12.01.2027" }, { "7", "06" }, { "9", "13.01.2027" }, { "10", "12" }, { "11", "10" },
					{ "12", "6" }, { "13", "1" } })
				buchung.set(Integer.parseInt(f[0]), f[1]);
		});
		List<String> ergebnis = new ArrayList<>();
		for (String einheit : new String[] { "Preis pro Stunde", "Preis pro Tag", "Preis pro Woche", "Preis pro Monat" })
		{
			List<String> p = RechnungJobsTest.felder(positionen(einheit).get(0), 8, 9, 10, 14);
			ergebnis.add(String.join(" ", p));
		}
		// 30 h 10 min starts 121 quarter hours, 30.25 h: 5,00 × 30.25 = 151,25. The day is 30.25 /
		// 24 = 1.2604, giving 25,21. The week is 30.25 / 168 = 0.18006, giving 18,01. The month is
		// 1.25 days / 30 = 0.0417, giving 12,50. The money uses the unrounded quantity.
		assertEquals(List.of("5,00 30,25 Stunden 151,25", "20,00 1,26 Tage 25,21", "100,00 0,18 Wochen 18,01", "300,00 0,04 Monat 12,50"),
				ergebnis);
	}

	/** The line total counts as gross; net and tax are taken out of it at the default rate, or none. */
	@Test
	void netAndTaxAreTakenOutOfTheGrossAtTheDefaultRate()
	{
		Ui.tue(() -> {
			// Only the new rate of 7 % stays the default.
			for (DataboxZeile s : c.getData().getTabelle(10033, 0).getZeilen())
				s.set(4, "N");
			Ui.zeile(c, 10033, "4=J", "5=7");
		});
		// 40,00 / 1.07 = 37,38, tax 2,62.
		assertEquals(List.of("40,00", "7,00", "37,38", "2,62"), RechnungJobsTest.felder(positionen("Preis pro Tag").get(0), 14, 12, 11, 13));
		// With no default rate left, the net equals the gross and the tax is 0.
		Ui.tue(() -> c.getData().getTabelle(10033, 0).getZeilen().forEach(s -> s.set(4, "N")));
		assertEquals(List.of("40,00", "0,00", "40,00", "0,00"), RechnungJobsTest.felder(positionen("Preis pro Tag").get(0), 14, 12, 11, 13));
	}

	/**
	 * A new invoice takes the next number no invoice has; saving a number another invoice has, or a
	 * date that is no date, is refused; an invoice keeps its own number when saved again.
	 */
	@Test
	void invoiceNumbersStayUniqueAndADateMustBeADate()
	{
		DataboxZeile zwei = Ui.zeile(c, 10000, "0=2027.01.01 10:00:00.000", "8=2");
		// The counter points at 2, which invoice 2 already has, so the next free number is 3.
		c.setEinstellung("num.nummer.10000", "1");
		InvoiceEditPanel form = RechnungJobsTest.neueRechnung(fenster);
		assertEquals("3", form.getInvoiceNumber());

		RechnungJobsTest.tippe(form, "invoiceNumberField", "2");
		assertTrue(abgelehnt().contains("bereits vergeben"));
		RechnungJobsTest.tippe(form, "invoiceNumberField", "3");
		// Month 13 is no date.
		RechnungJobsTest.tippe(form, "invoiceDateField", "31.13.2027");
		assertTrue(abgelehnt().contains("Datum"));
		// Neither refused save added a row; only invoice 2 is there.
		assertEquals(1, c.getData().getTabelle(10000, 0).getZeilen().size());

		Ui.tue(() -> fenster.getInvoiceTab().openTab(zwei));
		// Saving again must not trip the duplicate-number rule on its own number.
		RechnungJobsTest.speichern(fenster);
		assertEquals("2", zwei.get(8));
		assertTrue(zwei.get(2).length() > 0);
	}

	/** Typing a number takes that customer's primary address, though another one comes after it; an unknown number changes nothing. */
	@Test
	void customerNumberTypedIntoAnInvoiceFindsThatCustomersPrimaryAddress()
	{
		DataboxZeile berg = Ui.zeile(c, 1220, "4=K-3", "5=Frau", "6=Berg");
		Ui.zeile(c, 1224, "0=" + berg.getId(), "4=Berg KG", "6=Seestr.", "7=9", "8=50667", "9=Koeln", "12=J");
		// A non-primary address after the primary one, which must not be taken.
		Ui.zeile(c, 1224, "0=" + berg.getId(), "4=Berg Lager", "6=Hafenweg", "7=1", "12=N");
		InvoiceEditPanel form = RechnungJobsTest.neueRechnung(fenster);

		RechnungJobsTest.tippe(form, "customerNumberField", "K-3");
		List<String> berg3 = Ui.auf(() -> RechnungJobsTest.texte(form, "customerNameField", "streetField", "cityField", "contactField"));
		assertEquals(List.of("Berg KG", "Seestr. 9", "Koeln", "Berg"), berg3);
		// K-30 starts with K-3 but is unknown; the fields keep K-3's values.
		RechnungJobsTest.tippe(form, "customerNumberField", "K-30");
		assertEquals(berg3, Ui.auf(() -> RechnungJobsTest.texte(form, "customerNameField", "streetField", "cityField", "contactField")));
	}

	/** A customer first typed into an invoice is created once, and the customer form shows his address and contacts. */
	@Test
	void newCustomersAddressAndContactsAreFoundInTheCustomerForm()
	{
		RechnungJobsTest.neuerKunde(RechnungJobsTest.neueRechnung(fenster));
		RechnungJobsTest.speichern(fenster);
		// A second save must not create the customer again.
		RechnungJobsTest.speichern(fenster);
		assertEquals(1, c.getData().getTabelle(1220, 0).getZeilen().stream().filter(k -> k.get(4).equals("K-9")).count());

		Ui.tue(fenster::refreshCustomers);
		CustomerPanel kundenTab = Ui.finde(fenster, CustomerPanel.class, p -> true);
		JTable kunden = Ui.finde(kundenTab, JTable.class, t -> true);
		// With cells listed row by row, the index divided by the column count is the row.
		int zeile = Ui.zellen(kunden).indexOf("K-9") / Ui.auf(kunden::getColumnCount);
		Ui.tue(() -> kunden.setRowSelectionInterval(zeile, zeile));
		Ui.klicke(kundenTab, "Bearbeiten");
		Window kunde = Ui.warte(w -> w instanceof DialogEinstellung_Edit);
		List<String> werte = new ArrayList<>();
		for (String label : new String[] { "Stra\u00DFe, Hausnummer:", "Postleitzahl:", "Ort:", "E-Mail:", "Telefon:" })
			werte.add(Ui.auf(Ui.neben(kunde, label, JTextField.class)::getText));
		assertEquals(List.of("Seestr. 9", "50667", "Koeln", "anna@berg.de", "0221 777"), werte);
	}

	/** Saves the form and gives the message that refuses it, closing the message. */
	private String abgelehnt()
	{
		RechnungJobsTest.speichern(fenster);
		JDialog meldung = Ui.meldung();
		String text = Ui.finde(meldung, JOptionPane.class, p -> true).getMessage().toString();
		Ui.klicke(meldung, "OK");
		return text;
	}

	/** The positions the program makes of the booking for an invoice in the chosen unit. */
	private List<DataboxZeile> positionen(String einheit)
	{
		AtomicReference<List<DataboxZeile>> ergebnis = new AtomicReference<>();
		// Posted, since the call shows the unit dialog before it returns. Its result crosses
		// threads through the reference.
		SwingUtilities.invokeLater(() -> ergebnis.set(InvoiceEditPanel.pickBookingEntries(c, buchung, 1)));
		Window dialog = Ui.warte(w -> w instanceof PriceUnitDialog);
		Ui.klicke(dialog, einheit);
		Ui.klicke(dialog, "Weiter");
		RechnungJobsTest.bis(() -> ergebnis.get() != null);
		return ergebnis.get();
	}
}
