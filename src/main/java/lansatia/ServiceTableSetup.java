/*
 * Reads the stored column layout and then the sort order of the services table for one databox,
 * and builds and stores each anew when it is absent or its version differs.
 */
package lansatia;

import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;

public class ServiceTableSetup {

	/**
	 * Column layout and sort order of the additional services (table 10032): name, price and unit.
	 * Each is rebuilt only when its stored version differs.
	 */
	public static void updateTableSchema(VerlController verlCont, int _userNr, int _databoxNr){
		TabellenColumns cols = verlCont.getData().getTabellenSpalten().getTabellenColumnNachTabNr(10032, _databoxNr);
		String version = "1.00";

		// There is no branch on the box number, so every box gets the same seven columns.
		if (cols==null || !cols.getVersion().equals(version)) {
			cols = new TabellenColumns(10032, _databoxNr, version);
			cols.addColumn(0, "createtime", -1, 200, 2, 2);
			cols.addColumn(0, "createdt", -1, 113, 2, 1);
			cols.addColumn(2, "updatetime", -1, 200, 2, 2);
			cols.addColumn(2, "updatedt", -1, 200, 2, 1);
			cols.addColumn(4, "bezeichnung", 0, 300, 2, 0);
			// The price takes 4 and 7 like the invoice amounts, where the text columns take 2 and
			// 0.
			cols.addColumn(5, "preis", 1, 150, 4, 7);
			cols.addColumn(6, "einheit", 2, 150, 2, 0);
			verlCont.getData().getTabellenSpalten().set(cols);
		}

		TabellenSortierung tabellensortierung = verlCont.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(10032, _databoxNr);
		version = "1.00";
		if (tabellensortierung==null || !tabellensortierung.getVersion().equals(version)) {
			// Sorts by the name, field 4.
			TabellenSortierungsFeld[] sortfelder = {new TabellenSortierungsFeld(4, 0)};
			tabellensortierung = new TabellenSortierung(10032, _databoxNr, version, true, sortfelder);
			verlCont.getData().getTabellenSortierungen().set(tabellensortierung);
		}
	}

}
