/*
 * Reads the stored column layout and then the sort order of the customer table for one databox,
 * and builds and stores each anew when it is absent or its version differs.
 */
package lansatia;

import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;

public class RentalCustomerTableSetup {

	/**
	 * Column layout and sort order of the customers (table 1220): view 0 is the customer list,
	 * view 1 the customer picker. Each is rebuilt only when its stored version differs.
	 */
	public static void createTable(VerlController verlCont, int _userNr, int _databoxNr){
		TabellenColumns cols = verlCont.getData().getTabellenSpalten().getTabellenColumnNachTabNr(1220, _databoxNr);
		String version = "1.00";

		if (cols==null || !cols.getVersion().equals(version)) {
			cols = new TabellenColumns(1220, _databoxNr, version);
			// These four timestamp columns are added before the box check, so every box number
			// gets them, and a box other than 0 and 1 gets only them.
			cols.addColumn(0, "createtime", -1, 200, 2, 2);
			cols.addColumn(0, "createdt", -1, 113, 2, 1);
			cols.addColumn(2, "updatetime", -1, 200, 2, 2);
			cols.addColumn(2, "updatedt", -1, 200, 2, 1);
			if (_databoxNr==0){
				cols.addColumn(4, "kundennummer", 0, 110, 2, 0);
				cols.addColumn(5, "anrede", 1, 100, 2, 0);
				cols.addColumn(6, "name1", 2, 200, 2, 0);
				cols.addColumn(7, "name2", 3, 200, 2, 0);
				// The internal note, field 11, is part of box 0 only.
				cols.addColumn(11, "interne_notiz", -1, 200, 2, 0);
				cols.addColumn(14, "sprache", 4, 100, 2, 0);
				cols.addColumn(15, "land", 5, 100, 2, 0);
			} else if (_databoxNr==1){
				cols.addColumn(4, "kundennummer", 0, 110, 2, 0);
				// In the picker, salutation, language and country take -1, and the two name fields
				// move up to 1 and 2.
				cols.addColumn(5, "anrede", -1, 100, 2, 0);
				cols.addColumn(6, "name1", 1, 200, 2, 0);
				cols.addColumn(7, "name2", 2, 200, 2, 0);
				cols.addColumn(14, "sprache", -1, 100, 2, 0);
				cols.addColumn(15, "land", -1, 100, 2, 0);
			}
			verlCont.getData().getTabellenSpalten().set(cols);
		}

		TabellenSortierung tabellensortierung = verlCont.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(1220, _databoxNr);
		version = "1.00";
		if (tabellensortierung==null || !tabellensortierung.getVersion().equals(version)) {
			// Sorts by name1, field 6, with the 0 that its column also carries as its last
			// argument.
			TabellenSortierungsFeld[] sortfelder = {new TabellenSortierungsFeld(6, 0)};
			tabellensortierung = new TabellenSortierung(1220, _databoxNr, version, true, sortfelder);
			verlCont.getData().getTabellenSortierungen().set(tabellensortierung);
		}
	}

}
