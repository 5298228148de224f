/*
 * Reads the stored column layout and then the sort order of the invoice table for one databox, and
 * builds and stores each anew when it is absent or its version differs.
 */
package lansatia;

import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;

public class InvoiceTableSetup {

	/**
	 * Column layout and sort order of the invoices (table 10000): view 0 is the invoice list, views
	 * 1 and 2 show number, date and customer. Each is rebuilt only when its stored version differs.
	 */
	public static void updateDataboxSchema(VerlController verlCont, int _userNr, int _databoxNr){
		TabellenColumns cols = verlCont.getData().getTabellenSpalten().getTabellenColumnNachTabNr(10000, _databoxNr);
		String version = "1.00";

		if (cols==null || !cols.getVersion().equals(version)) {
			cols = new TabellenColumns(10000, _databoxNr, version);
			if (_databoxNr==0){
				cols.addColumn(0, "createdt", -1, 110, 2, 1);
				cols.addColumn(0, "createtime", -1, 105, 2, 2);
				cols.addColumn(2, "updatedt", -1, 200, 2, 1);
				cols.addColumn(2, "updatetime", -1, 200, 2, 2);
				// The third argument runs 0 to 7 in the order the columns are added, not in field
				// order: the number (field 8) comes before the date (field 6).
				cols.addColumn(8, "rechnungsnummer", 0, 110, 2, 6);
				cols.addColumn(6, "rechnungsdatum", 1, 110, 2, 3);
				cols.addColumn(4, "bezeichnung", 2, 150, 2, 0);
				cols.addColumn(28, "kundennummer", 3, 110, 2, 0);
				cols.addColumn(29, "kunde", 4, 250, 2, 0);
				cols.addColumn(27, "status", 5, 130, 2, 0);
				// The amounts, fields 44 and 45, take 4 and 7 where the text columns take 2 and 0.
				cols.addColumn(44, "netto", -1, 110, 4, 7);
				cols.addColumn(45, "brutto", 6, 110, 4, 7);
				cols.addColumn(9, "zahlungsstatus", 7, 110, 2, 5);
				cols.addColumn(11, "bezahlt_am", -1, 110, 2, 3);
				cols.addColumn(47, "zahlungsmethode", -1, 150, 2, 0);
			} else {
				cols.addColumn(8, "rechnungsnummer", 0, 110, 2, 6);
				cols.addColumn(6, "rechnungsdatum", 1, 110, 2, 3);
				cols.addColumn(29, "kunde", 2, 250, 2, 0);
			}
			verlCont.getData().getTabellenSpalten().set(cols);
		}

		TabellenSortierung tabellensortierung = verlCont.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(10000, _databoxNr);
		version = "1.00";
		if (tabellensortierung==null || !tabellensortierung.getVersion().equals(version)) {
			// Sorts by the invoice number, field 8; the 6 matches the last argument of its column.
			TabellenSortierungsFeld[] sortfelder = {new TabellenSortierungsFeld(8, 6)};
			tabellensortierung = new TabellenSortierung(10000, _databoxNr, version, false, sortfelder);
			verlCont.getData().getTabellenSortierungen().set(tabellensortierung);
		}
	}

}
