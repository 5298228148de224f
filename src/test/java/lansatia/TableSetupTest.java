/*
 * Checks the table setup steps that the start runs, on an empty temporary data folder. Each step
 * must leave a column layout and a sorting behind. The layout of table 10008 is rebuilt only when
 * its stored version differs, and default and status rows are written. A restart is simulated by
 * making a new controller on the same folder, so only what was stored carries over.
 */
package lansatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tmtemplate.TmTemplate;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenColumns;

/** The table setups that the start runs, on an empty data folder. */
class TableSetupTest
{
	@TempDir
	Path ordner;

	/** Starts the controller on the test's data folder, as a program start does. */
	private VerlController start()
	{
		TmTemplate.parseArgs(new String[] { "-data", ordner.toString() }, "Vendor/verl");
		return new VerlController("tm07_verl", "V2.01.10");
	}

	private static long zeilenMitSchluessel(VerlController c, int tabNr, int feld, String schluessel)
	{
		// Counts the rows of the table, index 0, whose given field equals the key; used to catch a
		// default row written twice.
		return c.getData().getTabelle(tabNr, 0).getZeilen().stream().filter(z -> z.get(feld).equals(schluessel)).count();
	}

	@Test
	void layoutIsWrittenOncePerVersionAndDefaultRowOnce()
	{
		VerlController c = start();
		TableSetupBuilder.ensureLayout10008(c, 10008, 0);
		// A second call in the same session must change nothing.
		TableSetupBuilder.ensureLayout10008(c, 10008, 0);
		TabellenColumns cols = c.getData().getTabellenSpalten().getTabellenColumnNachTabNr(10008, 0);
		// A width of 333 marks a user's change, stored back through set.
		cols.getColumns().get(0).setWidth(333);
		c.getData().getTabellenSpalten().set(cols);

		// Same version after a restart: the user's width stays.
		c = start();
		TableSetupBuilder.ensureLayout10008(c, 10008, 0);
		assertEquals(333, c.getData().getTabellenSpalten().getTabellenColumnNachTabNr(10008, 0).getColumns().get(0).getWidth());

		// Another stored version: the layout is rebuilt, and the default row is not added again.
		c.getData().getTabellenSpalten().set(new TabellenColumns(10008, 0, "1.07"));
		TableSetupBuilder.ensureLayout10008(c, 10008, 0);
		cols = c.getData().getTabellenSpalten().getTabellenColumnNachTabNr(10008, 0);
		assertEquals("1.08", cols.getVersion());
		assertEquals(110, cols.getColumns().get(0).getWidth());
		// A fresh start counts the rows keyed rechnung in field 8: the rebuild left exactly one.
		assertEquals(1, zeilenMitSchluessel(start(), 10008, 8, "rechnung"));
	}

	@Test
	void statusKeysAreTranslatedIntoTheirTextField()
	{
		VerlController c = start();
		CalendarBuilder.ensureLayout10006(c, 10006, 0);
		// Looks up the row whose field 1 holds the key erstellt; its field 2 must carry the
		// display text.
		DataboxZeile erstellt = c.getData().getTabelle(10006, 0).suchen(1, "erstellt");
		assertEquals("Erstellt", erstellt.get(2));
	}

	@Test
	void eachSetupCallOfTheStartReachesItsTable()
	{
		VerlController c = start();
		// Calls every setup step of the start once for each table and index, 41 in all, before a
		// restart reads them back.
		StandardTableSetup.updateTable(c, 1200, 0);
		StandardTableSetup.updateTable(c, 1200, 1);
		StandardTableSetup.updateTable(c, 1200, 100);
		ReservationGridBuilder.ensureLayout1211(c, 1211, 0);
		ReservationGridBuilder.ensureLayout1211(c, 1211, 1);
		RentalCustomerTableSetup.createTable(c, 1220, 0);
		RentalCustomerTableSetup.createTable(c, 1220, 1);
		TableSetupBuilder.createTableSetups(c, 1250, 0);
		TableSetupBuilder.createTableSetups(c, 1250, 1);
		InvoiceTableSetup.updateDataboxSchema(c, 10000, 0);
		InvoiceTableSetup.updateDataboxSchema(c, 10000, 1);
		InvoiceTableSetup.updateDataboxSchema(c, 10000, 2);
		StandardTableSetup.updateDataboxSchema(c, 10005, 0);
		StandardTableSetup.updateDataboxSchema(c, 10005, 1);
		CalendarBuilder.ensureLayout10006(c, 10006, 0);
		ReservationGridBuilder.ensureLayout10007(c, 10007, 0);
		ReservationGridBuilder.ensureLayout10007(c, 10007, 1);
		TableSetupBuilder.ensureLayout10008(c, 10008, 0);
		TableSetupBuilder.ensureLayout10008(c, 10008, 1);
		PaymentMethodTableSetup.updateDataboxSchema(c, 10009, 0);
		PaymentMethodTableSetup.updateDataboxSchema(c, 10009, 1);
		BankTableSetup.updateDataboxSchema(c, 10010, 0);
		BankTableSetup.updateDataboxSchema(c, 10010, 1);
		InvoiceDetailsTableSetup.updateDataboxSchema(c, 10011, 0);
		InvoiceDetailsTableSetup.updateDataboxSchema(c, 10011, 1);
		GeldkontoTableSetup.updateDataboxSchema(c, 10012, 0);
		GeldkontoTableSetup.updateDataboxSchema(c, 10012, 1);
		CustomerTableSetup.updateTableSchema(c, 10016, 0);
		CustomerTableSetup.updateTableSchema(c, 10016, 1);
		SupplierTableSetup.updateTableSchema(c, 10017, 0);
		SupplierTableSetup.updateTableSchema(c, 10017, 1);
		PaymentTableSetup.updateTableSchema(c, 10021, 0);
		ReminderTableSetup.updateTableSchema(c, 10022, 0);
		ReminderTableSetup.updateTableSchema(c, 10022, 1);
		DeliveryTableSetup.updateTableSchema(c, 10030, 0);
		DeliveryTableSetup.updateTableSchema(c, 10030, 1);
		ReturnTableSetup.updateTableSchema(c, 10031, 0);
		ReturnTableSetup.updateTableSchema(c, 10031, 1);
		ServiceTableSetup.updateTableSchema(c, 10032, 0);
		VatRateTableSetup.updateTableSchema(c, 10033, 0);
		VatRateTableSetup.updateTableSchema(c, 10033, 1);

		// The restart proves the layouts and sortings were stored, not only held by the old
		// controller.
		c = start();
		// Lists the same 41 table and index pairs as the calls above, so a step added there needs
		// a pair here.
		int[][] tabellen = { { 1200, 0 }, { 1200, 1 }, { 1200, 100 }, { 1211, 0 }, { 1211, 1 }, { 1220, 0 }, { 1220, 1 },
				{ 1250, 0 }, { 1250, 1 }, { 10000, 0 }, { 10000, 1 }, { 10000, 2 }, { 10005, 0 }, { 10005, 1 }, { 10006, 0 },
				{ 10007, 0 }, { 10007, 1 }, { 10008, 0 }, { 10008, 1 }, { 10009, 0 }, { 10009, 1 }, { 10010, 0 }, { 10010, 1 },
				{ 10011, 0 }, { 10011, 1 }, { 10012, 0 }, { 10012, 1 }, { 10016, 0 }, { 10016, 1 }, { 10017, 0 }, { 10017, 1 },
				{ 10021, 0 }, { 10022, 0 }, { 10022, 1 }, { 10030, 0 }, { 10030, 1 }, { 10031, 0 }, { 10031, 1 }, { 10032, 0 },
				{ 10033, 0 }, { 10033, 1 } };
		for (int[] t : tabellen)
		{
			// The message names the pair, such as 1200/100, so a failure points at its table.
			assertNotNull(c.getData().getTabellenSpalten().getTabellenColumnNachTabNr(t[0], t[1]), t[0] + "/" + t[1]);
			assertNotNull(c.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(t[0], t[1]), t[0] + "/" + t[1]);
		}
	}
}
