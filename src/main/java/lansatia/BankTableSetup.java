/*
 * Reads the stored column layout and then the sort order of the bank table for one databox from
 * the controller's data, and builds and stores each anew when it is absent or its version differs.
 */
package lansatia;

import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;

public class BankTableSetup {

	/**
	 * Column layout and sort order of the banks (table 10010): field 4 marks the standard entry,
	 * 5 is its name, 6 to 9 account holder, IBAN, BIC and bank name. Each is rebuilt only when its
	 * stored version differs.
	 */
	public static void updateDataboxSchema(VerlController verlCont, int _userNr, int _databoxNr){
		TabellenColumns cols = verlCont.getData().getTabellenSpalten().getTabellenColumnNachTabNr(10010, _databoxNr);
		// Raise this string to bring a changed layout to boxes that already hold one, because an
		// equal stored version skips the rebuild.
		String version = "1.00";

		if (cols==null || !cols.getVersion().equals(version)) {
			cols = new TabellenColumns(10010, _databoxNr, version);
			// A box number other than 0 and 1 gets a layout with no columns stored.
			if (_databoxNr==0){
				cols.addColumn(0, "createdt", 0, 110, 2, 1);
				cols.addColumn(0, "createtime", 1, 105, 2, 2);
				cols.addColumn(2, "updatetime", -1, 200, 2, 2);
				cols.addColumn(2, "updatedt", -1, 200, 2, 1);
				cols.addColumn(4, "standard", 2, 160, 2, 5);
				cols.addColumn(5, "bezeichnung", 3, 200, 2, 0);
				cols.addColumn(6, "kontoinhaber", 4, 200, 2, 0);
				cols.addColumn(7, "iban", 5, 220, 2, 0);
				cols.addColumn(8, "bic", 6, 120, 2, 0);
				cols.addColumn(9, "bankname", 7, 200, 2, 0);
			} else if (_databoxNr==1){
				cols.addColumn(5, "bezeichnung", 0, 300, 2, 0);
			}
			verlCont.getData().getTabellenSpalten().set(cols);
		}

		TabellenSortierung tabellensortierung = verlCont.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(10010, _databoxNr);
		version = "1.00";
		if (tabellensortierung==null || !tabellensortierung.getVersion().equals(version)) {
			// Sorts by field 5 alone; the 0 matches the last argument of that field's column.
			TabellenSortierungsFeld[] sortfelder = {new TabellenSortierungsFeld(5, 0)};
			tabellensortierung = new TabellenSortierung(10010, _databoxNr, version, true, sortfelder);
			verlCont.getData().getTabellenSortierungen().set(tabellensortierung);
		}
	}

}
