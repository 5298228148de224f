package lansatia;

import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;

public class VatRateTableSetup {

	/**
	 * Column layout and sort order of the VAT rates (table 10033): field 4 marks the standard rate
	 * that new invoice positions take, 5 is the rate. Each is rebuilt only when its stored version
	 * differs.
	 */
	public static void updateTableSchema(VerlController verlCont, int _userNr, int _databoxNr){
		TabellenColumns cols = verlCont.getData().getTabellenSpalten().getTabellenColumnNachTabNr(10033, _databoxNr);
		String version = "1.00";

		if (cols==null || !cols.getVersion().equals(version)) {
			cols = new TabellenColumns(10033, _databoxNr, version);
			// Databox 0 gets the full list and 1 only the rate; other numbers store an empty
			// layout.
			if (_databoxNr==0){
				cols.addColumn(0, "createdt", 0, 110, 2, 1);
				cols.addColumn(0, "createtime", 1, 105, 2, 2);
				cols.addColumn(2, "updatetime", -1, 200, 2, 2);
				cols.addColumn(2, "updatedt", -1, 200, 2, 1);
				cols.addColumn(4, "standard", 2, 160, 2, 5);
				// The rate column takes 4 and 7 as its last two arguments, like the invoice
				// amounts, not the 2 and 0 of the text columns.
				cols.addColumn(5, "umsatzsteuersatz", 3, 200, 4, 7);
			} else if (_databoxNr==1){
				cols.addColumn(5, "umsatzsteuersatz", 0, 300, 4, 7);
			}
			verlCont.getData().getTabellenSpalten().set(cols);
		}

		TabellenSortierung tabellensortierung = verlCont.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(10033, _databoxNr);
		version = "1.00";
		if (tabellensortierung==null || !tabellensortierung.getVersion().equals(version)) {
			// Sorted by the rate, with the same last argument 7 that its column uses.
			TabellenSortierungsFeld[] sortfelder = {new TabellenSortierungsFeld(5, 7)};
			tabellensortierung = new TabellenSortierung(10033, _databoxNr, version, true, sortfelder);
			verlCont.getData().getTabellenSortierungen().set(tabellensortierung);
		}
	}

}
