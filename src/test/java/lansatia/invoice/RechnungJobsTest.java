/*
 * Runs the invoice jobs through the main window: invoices made from a booking, from the menu and
 * from the invoice tab, their positions and sums, payment data, typed customers and a bank created
 * in a picker. beispiel stores the shared sample: a customer with address and contacts, a second
 * customer, two articles in price categories of their own booked for two days, a tax rate, two
 * banks, a payment method and a money account. Form fields without a label are reached by their
 * private field names through wert. Checks read the forms and the stored rows by field index. Most
 * helpers are static and package-visible, so other classes in the package can call them.
 */
package lansatia.invoice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lansatia.Ui;
import lansatia.hinzufuegen.BookingListPanel;
import lansatia.hinzufuegen.PriceUnitDialog;
import lansatia.hinzufuegen.RentalDialog;
import lansatia.invoice.ui.InvoiceEditPanel;
import lansatia.invoice.ui.PaymentDataPanel;
import lansatia.rental.RentalFrame;
import lansatia.rental.settings.SettingsPanel;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.DialogEinstellung_Edit;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;

/** The invoice jobs as a user runs them: from a booking, in the tab "Rechnungen" and in its pickers. */
class RechnungJobsTest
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
		// The controller is read from the frame's field "app" by reflection.
		c = (Controller) wert(fenster, "app");
		buchung = beispiel(c);
	}

	@AfterEach
	void schliessen()
	{
		Ui.schliesseAlle();
	}

	/**
	 * Customer K-1 with address, e-mail and phone, K-2 without; a bike and a tent in their price
	 * categories, booked by K-1 for two days; tax rate 19 %, two banks, a payment method and a money
	 * account, the first of each the default. Gives the booking.
	 */
	static DataboxZeile beispiel(Controller c)
	{
		DataboxZeile meier = Ui.zeile(c, 1220, "4=K-1", "5=Herr", "6=Meier", "7=Hans");
		// Address row in table 1224 for K-1, linked by the customer id in field 0; the invoice
		// takes its company name and street from here.
		Ui.zeile(c, 1224, "0=" + meier.getId(), "4=Meier GmbH", "6=Hauptstr.", "7=5", "8=10115", "9=Berlin", "12=J");
		Ui.zeile(c, 1227, "0=" + meier.getId(), "3=E-Mail", "4=hans@meier.de", "6=J");
		Ui.zeile(c, 1227, "0=" + meier.getId(), "3=Telefon", "4=030 1234", "6=J");
		Ui.zeile(c, 1220, "4=K-2", "6=Schulz");
		// The booking runs from 12.01.2027 8:00 to 14.01.2027 8:00, and field 13 holds 2 days.
		DataboxZeile b = Ui.zeile(c, 1211, "4=B-1", "6=12.01.2027", "7=08", "8=00", "9=14.01.2027", "10=08", "11=00", "13=2",
				"14=" + meier.getId(), "15=Herr", "17=Meier", "18=K-1");
		artikel(c, b, "1", "Citybike", "5,00", "20,00", "100,00", "300,00");
		artikel(c, b, "2", "Kuppelzelt", "2,50", "12,00", "60,00", "200,00");
		// Tax rate 19, marked in field 4 with "J" like the first bank, payment method and account
		// below; the second bank has "N".
		Ui.zeile(c, 10033, "4=J", "5=19");
		Ui.zeile(c, 10010, "4=J", "5=Hausbank", "6=Verleih GmbH", "7=DE89370400440532013000", "8=COBADEFFXXX", "9=Commerzbank");
		Ui.zeile(c, 10010, "4=N", "5=Sparkasse", "6=Verleih KG", "7=DE02120300000000202051", "8=BYLADEM1001", "9=Sparkasse Berlin");
		Ui.zeile(c, 10009, "4=J", "5=\u00DCberweisung");
		Ui.zeile(c, 10012, "4=J", "5=Erl\u00F6se", "7=8400 Erl\u00F6se");
		return b;
	}

	/** An article in a price category of its own (hour, day, week, month), booked in the booking. */
	private static void artikel(Controller c, DataboxZeile b, String nr, String name, String... preise)
	{
		DataboxZeile kategorie = Ui.zeile(c, 1250, "4=" + name);
		// One price row per unit 0 to 3 (hour, day, week, month), each taken in order from the
		// prices.
		for (int einheit = 0; einheit < 4; einheit++)
			Ui.zeile(c, 1251, "0=" + kategorie.getId(), "1=" + einheit, "2=" + preise[einheit]);
		// Field 12 links the article to its own category, so each article is priced separately.
		DataboxZeile a = Ui.zeile(c, 1200, "4=" + nr, "5=" + name, "12=" + kategorie.getId());
		// Fields 2 and 3 of the position repeat the article's number and name.
		Ui.zeile(c, 1210, "0=" + b.getId(), "1=" + a.getId(), "2=" + nr, "3=" + name);
	}

	@Test
	void invoiceFromABookingBillsEachArticleAtItsCategorysPriceForTheChosenUnit()
	{
		Ui.klicke(oeffneBuchung(fenster), "Neue Rechnung");
		Window einheit = Ui.warte(w -> w instanceof PriceUnitDialog);
		Ui.klicke(einheit, "Preis pro Tag");
		Ui.klicke(einheit, "Weiter");

		// The first invoice gets number 1.
		assertEquals("1", formular(fenster).getInvoiceNumber());
		DataboxZeile r = c.getData().getTabelle(10000, 0).getZeilen().get(0);
		assertEquals(List.of("1", "Rechnung", "K-1", "Meier GmbH", "Hauptstr. 5", "Herr", "Meier", "hans@meier.de", "030 1234",
				"\u00DCberweisung", "Hausbank", "DE89370400440532013000", "8400 Erl\u00F6se", "53,78", "64,00"),
				felder(r, 8, 4, 28, 29, 31, 35, 36, 37, 38, 47, 49, 51, 61, 44, 45));
		// Prices are gross: 20,00 for 2 days gives 40,00, net 40,00 / 1,19 = 33,61, tax 6,39; the
		// tent gives 24,00, 20,17 and 3,83. The sums 53,78 and 64,00 above are these added up.
		assertEquals(List.of(List.of("Citybike (12.01.2027-14.01.2027)", "20,00", "2,00", "Tage", "33,61", "19,00", "6,39", "40,00"),
				List.of("Kuppelzelt (12.01.2027-14.01.2027)", "12,00", "2,00", "Tage", "20,17", "19,00", "3,83", "24,00")),
				positionen(c, r.getId()));
		// Field 23 of the booking is set to "R", billed.
		assertEquals("R", buchung.get(23));
	}

	@Test
	void letterheadLinesTypedInItsSettingsFormHeadANewInvoiceFromABooking()
	{
		Ui.tue(() -> fenster.selectInSettingsTree(10));
		SettingsPanel einstellungen = Ui.finde(fenster, SettingsPanel.class, p -> true);
		Ui.klicke(einstellungen, "Neu");
		JDialog dlg = Ui.dialog("Briefkopf");
		Ui.tue(() -> {
			// The letterhead is marked as the default, so the next invoice takes it without being
			// asked.
			Ui.neben(dlg, "Standard:", JCheckBox.class).setSelected(true);
			Ui.neben(dlg, "Bezeichnung:", JTextField.class).setText("Filiale Nord");
			Ui.neben(dlg, "Zeile 1:", JTextField.class).setText("Verleih Muster");
			Ui.neben(dlg, "Adresse (kurz):", JTextField.class).setText("Verleih Muster, Berlin");
		});
		Ui.klicke(dlg, "Speichern");

		Ui.klicke(oeffneBuchung(fenster), "Neue Rechnung");
		Window einheit = Ui.warte(w -> w instanceof PriceUnitDialog);
		// "Weiter" is clicked without choosing a unit, as only the letterhead fields are checked.
		Ui.klicke(einheit, "Weiter");
		assertEquals(List.of("Filiale Nord", "Verleih Muster", "Verleih Muster, Berlin"),
				felder(c.getData().getTabelle(10000, 0).getZeilen().get(0), 15, 16, 5));
	}

	@Test
	void showInvoicesOfABookingListsOnlyTheInvoicesOfItsCustomer()
	{
		Ui.zeile(c, 10000, "8=R-7", "28=K-1");
		Ui.zeile(c, 10000, "8=R-8", "28=K-2");
		RentalDialog d = oeffneBuchung(fenster);
		// The button carries no text, so it is found by its tooltip.
		AbstractButton anzeigen = Ui.finde(d, AbstractButton.class, k -> "Rechnungen anzeigen".equals(k.getToolTipText()));
		Ui.tue(anzeigen::doClick);

		List<String> zellen = Ui.zellen(Ui.finde(fenster.getInvoiceTab(), JTable.class, t -> true));
		// Only the invoice of K-1, the booking's customer, is listed.
		assertTrue(zellen.contains("R-7") && !zellen.contains("R-8"), zellen.toString());
	}

	@Test
	void newInvoiceFromTheMenuIsSavedWithItsCustomerAndTypedTitleAndListed()
	{
		JMenu oeffnen = Ui.finde(fenster, JMenu.class, m -> "\u00D6ffnen".equals(m.getText()));
		Ui.klicke(oeffnen.getPopupMenu(), "Neue Rechnung");
		InvoiceEditPanel form = formular(fenster);
		tippe(form, "customerNumberField", "K-1");
		Ui.tue(() -> {
			((JComboBox<?>) wert(form, "titleCombo")).getEditor().setItem("Sammelrechnung");
			((JComboBox<?>) wert(form, "statusCombo")).setSelectedItem("Erstellt");
		});
		speichern(fenster);

		List<String> zellen = Ui.zellen(Ui.finde(fenster.getInvoiceTab(), JTable.class, t -> true));
		assertTrue(zellen.containsAll(List.of("1", "Sammelrechnung", "K-1", "Meier GmbH", "Erstellt")), zellen.toString());
		List<String> titel = new ArrayList<>();
		for (DataboxZeile t : c.getData().getTabelle(10005, 0).getZeilen())
			titel.add(t.get(6) + " " + t.get(4));
		// Table 10005 holds the title rows: the existing one keeps "N", and the typed title is
		// added with "J".
		assertEquals(List.of("Rechnung N", "Sammelrechnung J"), titel);
	}

	@Test
	void servicePositionIsEditedAndDeletedWhileTheSumsFollow()
	{
		Ui.zeile(c, 10032, "4=Reinigung", "5=15,00", "6=Pauschale");
		// A position of another invoice (field 3 is 999), which must not enter the new form's
		// sums.
		Ui.zeile(c, 10001, "3=999", "11=84,03", "14=100,00");
		InvoiceEditPanel form = neueRechnung(fenster);
		Ui.klicke(form, "Zusatzleistung");
		waehleImPicker("Reinigung");
		JTable tabelle = (JTable) wert(form, "positionTable");
		// Gross 15,00, and net 15,00 / 1,19 = 12,61.
		assertEquals(List.of("15,00", "12,61"), summen(form));

		Ui.tue(() -> tabelle.setRowSelectionInterval(0, 0));
		// The edit and delete buttons open dialogs, so they are clicked through invokeLater to
		// keep the test thread free.
		SwingUtilities.invokeLater(((AbstractButton) wert(form, "editButton"))::doClick);
		JDialog aendern = Ui.meldung();
		// The third text field of the edit dialog set to 2 doubles the sums: 30,00 gross, 25,21
		// net.
		Ui.tue(() -> Ui.alle(aendern, JTextField.class).get(2).setText("2"));
		Ui.klicke(aendern, "OK");
		assertEquals(List.of("30,00", "25,21"), summen(form));

		Ui.tue(() -> tabelle.setRowSelectionInterval(0, 0));
		SwingUtilities.invokeLater(((AbstractButton) wert(form, "deleteButton"))::doClick);
		Ui.klicke(Ui.meldung(), "Ja");
		// With the position deleted both sums drop to 0,00.
		assertEquals(List.of("0,00", "0,00"), summen(form));
		assertEquals(0, (int) Ui.auf(tabelle::getRowCount));
	}

	@Test
	void paymentDataTakeTheChosenBankAndTheDueDateOfAnUnpaidInvoice()
	{
		neueRechnung(fenster);
		PaymentDataPanel zahlung = Ui.finde(fenster.getInvoiceTab(), PaymentDataPanel.class, p -> true);
		Ui.tue(() -> ((JComboBox<?>) wert(zahlung, "bankCombo")).setSelectedItem("Sparkasse"));
		// Choosing a bank by name fills its account data into the form.
		assertEquals("DE02120300000000202051", ((JTextField) wert(zahlung, "ibanField")).getText());
		Ui.klicke(zahlung, "Nicht bezahlt, zu zahlen bis:");
		tippe(zahlung, "dueDateField", "31.01.2027");
		speichern(fenster);

		DataboxZeile r = c.getData().getTabelle(10000, 0).getZeilen().get(0);
		// Field 9 "N" marks the invoice unpaid with the due date in field 10; fields 49 to 53 hold
		// the chosen bank's data.
		assertEquals(List.of("N", "31.01.2027", "", "Sparkasse", "Verleih KG", "DE02120300000000202051", "BYLADEM1001", "Sparkasse Berlin"),
				felder(r, 9, 10, 11, 49, 50, 51, 52, 53));
	}

	@Test
	void customerTypedIntoAnInvoiceIsCreatedOnSaveAndFoundByTheNextInvoice()
	{
		neuerKunde(neueRechnung(fenster));
		speichern(fenster);

		neueRechnung(fenster);
		// The second invoice is found by its number 2 among the forms in the tab.
		InvoiceEditPanel naechste = Ui.finde(fenster.getInvoiceTab(), InvoiceEditPanel.class, p -> p.getInvoiceNumber().equals("2"));
		tippe(naechste, "customerNumberField", "K-9");
		// Typing K-9 fills the data stored by the first save; the street comes back with a
		// trailing space.
		assertEquals(List.of("Berg KG", "Seestr. 9 ", "50667", "Koeln", "anna@berg.de", "0221 777"), Ui.auf(() -> texte(naechste,
				"customerNameField", "streetField", "zipField", "cityField", "emailField", "phoneField")));
	}

	@Test
	void bankCreatedInThePickerIsPickedWithItsAccountData()
	{
		neueRechnung(fenster);
		PaymentDataPanel zahlung = Ui.finde(fenster.getInvoiceTab(), PaymentDataPanel.class, p -> true);
		SwingUtilities.invokeLater(((AbstractButton) wert(zahlung, "bankButton"))::doClick);
		// "Neu" in the bank picker opens an edit dialog for a new bank.
		Ui.klicke(Ui.warte(w -> w instanceof DialogEinstellungenDict), "Neu");
		Window neu = Ui.warte(w -> w instanceof DialogEinstellung_Edit);
		String[] werte = { "Volksbank", "Verleih GmbH", "DE44500105175407324931", "GENODEF1VB1", "Volksbank Mitte" };
		Ui.tue(() -> {
			for (int i = 0; i < werte.length; i++)
				Ui.alle(neu, JTextField.class).get(i).setText(werte[i]);
		});
		Ui.klicke(neu, "Speichern");
		waehleImPicker("Volksbank");

		assertEquals("Volksbank", Ui.auf(((JComboBox<?>) wert(zahlung, "bankCombo"))::getSelectedItem));
		assertEquals(List.of("Verleih GmbH", "DE44500105175407324931", "GENODEF1VB1", "Volksbank Mitte"),
				Ui.auf(() -> texte(zahlung, "accountHolderField", "ibanField", "bicField", "bankNameField")));
	}

	/** Fills the customer part with customer K-9, whom the data do not hold yet. */
	static void neuerKunde(InvoiceEditPanel form)
	{
		String[] felder = { "customerNumberField", "K-9", "customerNameField", "Berg KG", "streetField", "Seestr. 9", "zipField", "50667",
				"cityField", "Koeln", "contactField", "Anna Berg", "emailField", "anna@berg.de", "phoneField", "0221 777" };
		// The array holds pairs of field name and text.
		for (int i = 0; i < felder.length; i += 2)
			tippe(form, felder[i], felder[i + 1]);
	}

	/** Opens the booking through the booking list's edit button, which shows it read-only. */
	static RentalDialog oeffneBuchung(RentalFrame f)
	{
		BookingListPanel liste = Ui.finde(f, BookingListPanel.class, p -> true);
		// The list is refreshed first, so it shows the booking stored after the window started.
		Ui.tue(liste::refresh);
		Ui.tue(() -> Ui.finde(liste, JTable.class, t -> true).setRowSelectionInterval(0, 0));
		Ui.klicke(liste, "\u00C4ndern");
		return (RentalDialog) Ui.warte(w -> w instanceof RentalDialog);
	}

	/** Selects the row with the text in the open picker and takes it with OK. */
	static void waehleImPicker(String text)
	{
		Window picker = Ui.warte(w -> w instanceof DialogEinstellungenDict);
		JTable t = Ui.finde(picker, JTable.class, k -> true);
		Ui.tue(() -> {
			for (int i = 0; i < t.getRowCount(); i++)
			{
				// Column 0 is compared; if no row matches, the selection stays as it was before
				// OK.
				if (text.equals(t.getValueAt(i, 0)))
					t.setRowSelectionInterval(i, i);
			}
		});
		Ui.klicke(picker, "OK");
	}

	/** The general part of the invoice form shown in the invoice tab, once it is there. */
	static InvoiceEditPanel formular(RentalFrame f)
	{
		// Waits up to ten seconds until one of the tab's invoice forms is showing; only the
		// showing one is the current form.
		bis(() -> !Ui.alle(f.getInvoiceTab(), InvoiceEditPanel.class).stream().filter(Component::isShowing).toList().isEmpty());
		return Ui.finde(f.getInvoiceTab(), InvoiceEditPanel.class, Component::isShowing);
	}

	/** Opens a new invoice with the button of the invoice list, as a user does on the tab "Rechnungen". */
	static InvoiceEditPanel neueRechnung(RentalFrame f)
	{
		Ui.tue(f::showInvoiceTab);
		Ui.klicke(f.getInvoiceTab(), "Anlegen");
		return formular(f);
	}

	/** Saves the invoice form shown and waits until the save is done or refused. */
	static void speichern(RentalFrame f)
	{
		AbstractButton speichern = Ui.finde(f.getInvoiceTab(), AbstractButton.class, b -> "Speichern".equals(b.getText()) && b.isShowing());
		// The click goes through invokeLater so a message it may open cannot hold the test thread;
		// the empty task queued after it is the wait.
		SwingUtilities.invokeLater(speichern::doClick);
		Ui.tue(() -> {
		});
	}

	static void tippe(Object panel, String feld, String text)
	{
		Ui.tue(() -> ((JTextField) wert(panel, feld)).setText(text));
	}

	static List<String> texte(Object panel, String... felder)
	{
		List<String> liste = new ArrayList<>();
		for (String f : felder)
			liste.add(((JTextField) wert(panel, f)).getText());
		return liste;
	}

	/** Net and gross sum of the form, gross first. */
	private static List<String> summen(InvoiceEditPanel form)
	{
		return Ui.auf(() -> texte(form, "grossField", "netField"));
	}

	static List<String> felder(DataboxZeile z, int... felder)
	{
		List<String> liste = new ArrayList<>();
		for (int f : felder)
			liste.add(z.get(f));
		return liste;
	}

	/** Text, unit price, quantity, unit, net, rate, tax and gross of each position of the invoice. */
	static List<List<String>> positionen(Controller c, int rechnung)
	{
		List<List<String>> liste = new ArrayList<>();
		for (DataboxZeile p : c.getData().getTabelle(10001, 0).getZeilen())
		{
			// Field 3 holds the invoice id and is compared as text.
			if (p.get(3).equals("" + rechnung))
				liste.add(felder(p, 5, 8, 9, 10, 11, 12, 13, 14));
		}
		return liste;
	}

	/** A field of the object, also a private one, for the parts of a form that carry no text. */
	static Object wert(Object o, String name)
	{
		try
		{
			// getDeclaredField looks only at the object's own class, so a field declared in a
			// superclass fails with IllegalStateException.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	static void bis(BooleanSupplier bedingung)
	{
		// Polls every 50 ms and fails with "Zustand nicht erreicht" once ten seconds have passed
		// without the condition holding.
		long ende = System.currentTimeMillis() + 10000;
		while (!Ui.auf(bedingung::getAsBoolean))
		{
			assertTrue(System.currentTimeMillis() < ende, "Zustand nicht erreicht");
			Ui.pause(50);
		}
	}
}
