/*
 * Starts the rental application: it prepares template settings and the language, shows a start
 * window, creates the controller, and brings the stored table layouts, sort orders and combo lists
 * up to the versions coded here. It then loads the delivery print templates and opens either the
 * setup wizard or the main frame. Most tables are set up through helper classes, called once per
 * variant index. A few are built inline with a check-then-replace pattern keyed on a version
 * string. In a test version it then records or checks a first-run timestamp and quits once that
 * timestamp is more than a month old.
 */
package lansatia;

import java.awt.Image;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import lansatia.rental.RentalFrame;
import tmtemplate.TmTemplate;
import tmtemplate.databox.Databox_Combobox;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;
import tmtemplate.gui.wizard.DialogWizard;
import tmtemplate.startfenster.ImagePanel;
import tmtemplate.startfenster.StartFenster;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;

public class LansaTia
{
	/**
	 * Relative data directory handed to TmTemplate.parseArgs; it is built with File.separator so
	 * the separator matches the running platform.
	 */
	private static final String dataPath = "Vendor" + File.separator + "verl";

	public static void main(String[] args)
	{
		TmTemplate.DEMO_PRO = "demo";
		new Date().after(new Date(114, 8, 15));
		// The command line is parsed together with dataPath before initStandard and the rest of
		// the template setup run.
		TmTemplate.parseArgs(args, dataPath);
		TmTemplate.initStandard("verl");
		// Only German is offered. On macOS the list is passed to selectLang, otherwise it becomes
		// null, and whichever value results is later handed to RentalFrame.
		List<String> languages = Arrays.asList("de");
		// The lower-cased OS name is used further down to choose the template folder, while the
		// language choice just below relies on VerlController.isMacOs instead.
		final String OS = System.getProperty("os.name").toLowerCase();
		if (VerlController.isMacOs())
			TmTemplate.selectLang(languages);
		else
			languages = null;
		// The logo resource name includes the current language code, so "de" yields
		// /start/start_logo_de.png.
		Image logoImage = new ImageIcon(LansaTia.class.getResource("/start/start_logo_" + TmTemplate.ARGS_LANG + ".png")).getImage();
		ImagePanel logoPanel = new ImagePanel(logoImage);
		// The start window shows the same version string that the controller receives on the next
		// line.
		StartFenster sf = new StartFenster("V2.01.10", logoPanel);
		// ===Controller anlegen
		VerlController controller = new VerlController("tm07_verl", "V2.01.10");
		// Spalten und Sortierung der Standard-Tabellen anpassen
		StandardTableSetup.updateTable(controller, 1200, 0);
		// Table 1200 is set up three times, once for each of the indices 0, 1 and 100.
		StandardTableSetup.updateTable(controller, 1200, 1);
		StandardTableSetup.updateTable(controller, 1200, 100);
		// Inline pattern used for tables 1210, 1251, 10001 and 10020: read the stored definition
		// for index 0 and rebuild it only when it is missing or its version string differs from
		// the one coded here. Raising the version string is what makes a changed column list reach
		// existing data; editing columns without raising it leaves an already stored definition
		// untouched.
		TabellenColumns columns1210 = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(1210, 0);
		String columnsVersion1210 = "1.12";
		if (columns1210 == null || !columns1210.getVersion().equals(columnsVersion1210))
		{
			// A fresh definition listing all columns is built under the new version and handed to
			// set(), so the next start finds a matching version and skips this block.
			TabellenColumns columns = new TabellenColumns(1210, 0, columnsVersion1210);
			columns.addColumn(2, "artikelnummer", 1, 77, 2, 6);
			columns.addColumn(3, "bezeichnung", 2, 243, 2, 0);
			columns.addColumn(4, "kategorie", 0, 130, 2, 0);
			columns.addColumn(5, "zustand", -1, 217, 2, 0);
			columns.addColumn(6, "lagerplatz", -1, 80, 2, 0);
			columns.addColumn(7, "zusatzfeld_1", -1, 140, 2, 0);
			columns.addColumn(8, "zusatzfeld_2", -1, 140, 2, 0);
			columns.addColumn(9, "zusatzfeld_3", -1, 140, 2, 0);
			columns.addColumn(10, "preis_per_stunde", 3, 90, 4, 7);
			columns.addColumn(11, "preis_per_tag", 4, 90, 4, 7);
			columns.addColumn(12, "preis_per_woche", 5, 90, 4, 7);
			columns.addColumn(13, "preis_per_monat", 6, 90, 4, 7);
			controller.getData().getTabellenSpalten().set(columns);
		}
		// Sort orders carry their own version string, separate from the column version, so a
		// change to the sorting needs its own version bump.
		TabellenSortierung sortierung1210 = controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(1210, 0);
		String sortVersion1210 = "1.05";
		if (sortierung1210 == null || !sortierung1210.getVersion().equals(sortVersion1210))
		{
			TabellenSortierungsFeld[] felder = {new TabellenSortierungsFeld(1, 6)};
			TabellenSortierung sortierung = new TabellenSortierung(1210, 0, sortVersion1210, false, felder);
			controller.getData().getTabellenSortierungen().set(sortierung);
		}
		// Helper setups are called once per variant index, here 0 and 1, and each call handles
		// only the index it is given.
		ReservationGridBuilder.ensureLayout1211(controller, 1211, 0);
		ReservationGridBuilder.ensureLayout1211(controller, 1211, 1);
		RentalCustomerTableSetup.createTable(controller, 1220, 0);
		RentalCustomerTableSetup.createTable(controller, 1220, 1);
		TableSetupBuilder.createTableSetups(controller, 1250, 0);
		TableSetupBuilder.createTableSetups(controller, 1250, 1);
		TabellenColumns columns1251 = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(1251, 0);
		String columnsVersion1251 = "1.02";
		if (columns1251 == null || !columns1251.getVersion().equals(columnsVersion1251))
		{
			TabellenColumns columns = new TabellenColumns(1251, 0, columnsVersion1251);
			columns.addColumn(1, "preis_per_stunde", -1, 200, 4, 7);
			controller.getData().getTabellenSpalten().set(columns);
		}
		TabellenSortierung sortierung1251 = controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(1251, 0);
		String sortVersion1251 = "1.03";
		if (sortierung1251 == null || !sortierung1251.getVersion().equals(sortVersion1251))
		{
			TabellenSortierungsFeld[] felder = {new TabellenSortierungsFeld(1, 7)};
			TabellenSortierung sortierung = new TabellenSortierung(1251, 0, sortVersion1251, false, felder);
			controller.getData().getTabellenSortierungen().set(sortierung);
		}
		// Each combo table gets its own version string; these first four pass null where the
		// following calls pass a list of entry keys.
		Databox_Combobox.initTabelleCombo(controller, 1206, 0, "1.01", null);
		Databox_Combobox.initTabelleCombo(controller, 1207, 0, "1.01", null);
		Databox_Combobox.initTabelleCombo(controller, 1208, 0, "1.01", null);
		Databox_Combobox.initTabelleCombo(controller, 1213, 0, "1.02", null);
		Databox_Combobox.initTabelleCombo(controller, 1214, 0, "1.02", Arrays.asList("internet", "internetseite", "telefon"));
		Databox_Combobox.initTabelleCombo(controller, 1240, 0, "1.02", Arrays.asList("arabisch", "deutsch", "englisch", "spanisch", "franzoesisch", "italienisch", "indisch", "japanisch", "koreanisch", "polnisch", "portugiesisch", "russisch", "chinesisch"));
		// Invoice table 10000 is set up for three indices, 0 through 2.
		InvoiceTableSetup.updateDataboxSchema(controller, 10000, 0);
		InvoiceTableSetup.updateDataboxSchema(controller, 10000, 1);
		InvoiceTableSetup.updateDataboxSchema(controller, 10000, 2);
		// Spalten und Sortierung der Standard-Tabellen anpassen
		TabellenColumns columns10001 = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(10001, 0);
		String columnsVersion10001 = "1.18";
		if (columns10001 == null || !columns10001.getVersion().equals(columnsVersion10001))
		{
			TabellenColumns columns = new TabellenColumns(10001, 0, columnsVersion10001);
			// Column numbers need not be unique: createdt and createtime both use 0, and updatedt
			// and updatetime both use 2.
			columns.addColumn(0, "createdt", -1, 113, 2, 1);
			columns.addColumn(0, "createtime", -1, 200, 2, 2);
			columns.addColumn(2, "updatedt", -1, 200, 2, 1);
			columns.addColumn(2, "updatetime", -1, 200, 2, 2);
			columns.addColumn(5, "bezeichnung", 1, 380, 2, 0);
			columns.addColumn(6, "artikelnummer", 0, 150, 2, 6);
			columns.addColumn(7, "typ", -1, 200, 2, 6);
			columns.addColumn(8, "preis", 4, 200, 2, 7);
			columns.addColumn(9, "anzahl", 2, 80, 2, 7);
			columns.addColumn(10, "einheit", 3, 136, 2, 0);
			columns.addColumn(11, "netto", 5, 145, 4, 7);
			columns.addColumn(12, "umsatzsteuersatz", -1, 200, 4, 7);
			columns.addColumn(13, "umsatzsteuer", -1, 200, 4, 7);
			columns.addColumn(14, "brutto", 6, 145, 4, 7);
			controller.getData().getTabellenSpalten().set(columns);
		}
		TabellenSortierung sortierung10001 = controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(10001, 0);
		String sortVersion10001 = "1.03";
		if (sortierung10001 == null || !sortierung10001.getVersion().equals(sortVersion10001))
		{
			TabellenSortierungsFeld[] felder = {new TabellenSortierungsFeld(5, 0)};
			// Unlike the other inline sort orders, this one passes true for the boolean argument.
			TabellenSortierung sortierung = new TabellenSortierung(10001, 0, sortVersion10001, true, felder);
			controller.getData().getTabellenSortierungen().set(sortierung);
		}
		StandardTableSetup.updateDataboxSchema(controller, 10005, 0);
		StandardTableSetup.updateDataboxSchema(controller, 10005, 1);
		// Table 10006 is set up for index 0 only, while most neighbouring tables get indices 0 and
		// 1.
		CalendarBuilder.ensureLayout10006(controller, 10006, 0);
		ReservationGridBuilder.ensureLayout10007(controller, 10007, 0);
		ReservationGridBuilder.ensureLayout10007(controller, 10007, 1);
		TableSetupBuilder.ensureLayout10008(controller, 10008, 0);
		TableSetupBuilder.ensureLayout10008(controller, 10008, 1);
		PaymentMethodTableSetup.updateDataboxSchema(controller, 10009, 0);
		PaymentMethodTableSetup.updateDataboxSchema(controller, 10009, 1);
		BankTableSetup.updateDataboxSchema(controller, 10010, 0);
		BankTableSetup.updateDataboxSchema(controller, 10010, 1);
		InvoiceDetailsTableSetup.updateDataboxSchema(controller, 10011, 0);
		InvoiceDetailsTableSetup.updateDataboxSchema(controller, 10011, 1);
		GeldkontoTableSetup.updateDataboxSchema(controller, 10012, 0);
		GeldkontoTableSetup.updateDataboxSchema(controller, 10012, 1);
		Databox_Combobox.initTabelleCombo(controller, 10014, 0, "1.02", Arrays.asList("deutschland", "oesterreich", "schweiz", "russland", "frankreich", "polen", "china", "england", "spanien"));
		Databox_Combobox.initTabelleCombo(controller, 10015, 0, "1.02", Arrays.asList("herr", "frau"));
		CustomerTableSetup.updateTableSchema(controller, 10016, 0);
		CustomerTableSetup.updateTableSchema(controller, 10016, 1);
		SupplierTableSetup.updateTableSchema(controller, 10017, 0);
		SupplierTableSetup.updateTableSchema(controller, 10017, 1);
		TabellenColumns columns10020 = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(10020, 0);
		String columnsVersion10020 = "1.08";
		if (columns10020 == null || !columns10020.getVersion().equals(columnsVersion10020))
		{
			TabellenColumns columns = new TabellenColumns(10020, 0, columnsVersion10020);
			columns.addColumn(0, "createtime", -1, 200, 2, 2);
			columns.addColumn(0, "createdt", -1, 113, 2, 1);
			columns.addColumn(2, "updatetime", -1, 200, 2, 2);
			columns.addColumn(2, "updatedt", -1, 200, 2, 1);
			columns.addColumn(4, "datum", 0, 118, 2, 3);
			columns.addColumn(5, "status", 3, 259, 2, 0);
			columns.addColumn(6, "nummer", 2, 144, 2, 6);
			columns.addColumn(7, "tabelle_anzeigen", -1, 266, 2, 5);
			columns.addColumn(8, "document", 1, 261, 2, 0);
			columns.addColumn(9, "textblock_1", -1, 90, 2, 0);
			columns.addColumn(10, "textblock_2", -1, 100, 2, 0);
			controller.getData().getTabellenSpalten().set(columns);
		}
		TabellenSortierung sortierung10020 = controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(10020, 0);
		String sortVersion10020 = "1.04";
		if (sortierung10020 == null || !sortierung10020.getVersion().equals(sortVersion10020))
		{
			TabellenSortierungsFeld[] felder = {new TabellenSortierungsFeld(0, 1)};
			TabellenSortierung sortierung = new TabellenSortierung(10020, 0, sortVersion10020, false, felder);
			controller.getData().getTabellenSortierungen().set(sortierung);
		}
		// PaymentTableSetup here and ServiceTableSetup below are called for index 0 only.
		PaymentTableSetup.updateTableSchema(controller, 10021, 0);
		ReminderTableSetup.updateTableSchema(controller, 10022, 0);
		ReminderTableSetup.updateTableSchema(controller, 10022, 1);
		DeliveryTableSetup.updateTableSchema(controller, 10030, 0);
		DeliveryTableSetup.updateTableSchema(controller, 10030, 1);
		ReturnTableSetup.updateTableSchema(controller, 10031, 0);
		ReturnTableSetup.updateTableSchema(controller, 10031, 1);
		ServiceTableSetup.updateTableSchema(controller, 10032, 0);
		VatRateTableSetup.updateTableSchema(controller, 10033, 0);
		VatRateTableSetup.updateTableSchema(controller, 10033, 1);
		Databox_Combobox.initTabelleCombo(controller, 10014, 0, "1.02", Arrays.asList("deutschland", "oesterreich", "schweiz", "russland", "frankreich", "polen", "china", "england", "spanien"));
		Databox_Combobox.initTabelleCombo(controller, 10015, 0, "1.02", Arrays.asList("herr", "frau"));
		// The template folder depends on the OS name. On macOS it is the Java directory beside
		// java.library.path, so a library path of /app/lib gives /app/lib/../Java. On Windows,
		// Unix-like systems and SunOS it is ./vorlagen, and any other OS keeps the working
		// directory ".". The mac test comes first, so a name matching several tests takes the mac
		// branch.
		String fullPath = ".";
		if (OS.indexOf("mac") >= 0)
			fullPath = System.getProperty("java.library.path") + File.separator + ".." + File.separator + "Java";
		else if (OS.indexOf("win") >= 0)
			fullPath += File.separator + "vorlagen";
		else if (OS.indexOf("nix") >= 0 || OS.indexOf("nux") >= 0 || OS.indexOf("aix") >= 0)
			fullPath += File.separator + "vorlagen";
		else if (OS.indexOf("sunos") >= 0)
			fullPath += File.separator + "vorlagen";
		// The XHTML delivery template and its screen and file style sheets are read from that
		// folder and registered under the names delivery, delivery_screen and delivery_file.
		String template_1 = TmUtils.leseDatei(fullPath + File.separator + "delivery.xhtml");
		String screenCSS = TmUtils.leseDatei(fullPath + File.separator + "delivery_screen.css");
		String fileCSS = TmUtils.leseDatei(fullPath + File.separator + "delivery_file.css");
		controller.getData().getDataVorlagen().addVorlage("delivery", template_1);
		controller.getData().getDataVorlagen().addVorlage("delivery_screen", screenCSS);
		controller.getData().getDataVorlagen().addVorlage("delivery_file", fileCSS);
		// The main frame is built in both cases below but shown only when this is not the first
		// start.
		RentalFrame f = new RentalFrame(controller, languages);
		// A start count of exactly 1 opens the setup wizard instead of the frame; in both branches
		// the start window is hidden.
		if (controller.getData().getInstallation().getInstallation().getStarts() == 1)
		{
			DialogWizard dw = new DialogWizard(controller, true);
			sf.hideStartFenster();
			dw.setVisible(true);
		}
		else
		{
			// The frame is shown first and the start window hidden afterwards.
			f.setVisible(true);
			sf.hideStartFenster();
		}

		// Test versions keep a first-run timestamp in the database setting es_dt, formatted as
		// yyyy.MM.dd HH:mm:ss.
		if (TmTemplate.istTestVersion(controller))
		{
			String DEMO = "es_dt";
			String DATE_FORMAT = "yyyy.MM.dd HH:mm:ss";
			String testTime;
			if ((testTime = controller.getDBEinstellung(DEMO)) == null)
			{
				Calendar c = Calendar.getInstance();
				SimpleDateFormat sdf2 = new SimpleDateFormat(DATE_FORMAT);
				controller.setDBEinstellung(DEMO, sdf2.format(c.getTime()));
				// On the first test run the current time is stored and main returns without any
				// expiry check; the frame or wizard opened above stays on screen.
				return;
			}
			else
			{
				// The stored time is compared with now minus one month. A timestamp 40 days old
				// lies before that point, so the error dialog appears and System.exit(0) ends the
				// program, while one 20 days old passes.
				Date tt = TmTimestamp.getDateFromTimeStamp(testTime, DATE_FORMAT);
				Date ddf = TmDatum.getDatum_Plus(new Date(), Calendar.MONTH, -1);
				if (ddf.after(tt))
				{
					JOptionPane.showMessageDialog(controller.getGui(), controller.s("demo_v") + ":" + "\n\n" + "http://vendor.example", controller.s("fehler"),
							JOptionPane.ERROR_MESSAGE);
					System.exit(0);
				}
			}
		}
	}
}
