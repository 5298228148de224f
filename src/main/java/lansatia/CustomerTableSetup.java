package lansatia;

import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;

public class CustomerTableSetup {

	/**
	 * Standard column layout and sort order of the given table: only when its rows were created
	 * and last changed (fields 0 and 2), newest first. Each is rebuilt only when its stored version
	 * differs. Table 10016 and the other tables with no columns of their own use it.
	 */
	public static void updateTableSchema(VerlController verlCont, int _tabNr, int _databoxNr){
		TabellenColumns cols = verlCont.getData().getTabellenSpalten().getTabellenColumnNachTabNr(_tabNr, _databoxNr);
		// The table number comes from the caller, so tables 10016, 10017, 10021, 10022, 10030 and
		// 10031 share this version; raising it rebuilds each of them.
		String version = "1.00";

		// The layout is the same for every databox number.
		if (cols==null || !cols.getVersion().equals(version)) {
			cols = new TabellenColumns(_tabNr, _databoxNr, version);
			// Both pairs read one field twice, as date and as time, and differ only in the last
			// argument.
			cols.addColumn(0, "createdt", 0, 110, 2, 1);
			cols.addColumn(0, "createtime", 1, 105, 2, 2);
			cols.addColumn(2, "updatedt", 2, 110, 2, 1);
			cols.addColumn(2, "updatetime", 3, 105, 2, 2);
			verlCont.getData().getTabellenSpalten().set(cols);
		}

		TabellenSortierung tabellensortierung = verlCont.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(_tabNr, _databoxNr);
		version = "1.00";
		if (tabellensortierung==null || !tabellensortierung.getVersion().equals(version)) {
			TabellenSortierungsFeld[] sortfelder = {new TabellenSortierungsFeld(0, 1)};
			tabellensortierung = new TabellenSortierung(_tabNr, _databoxNr, version, false, sortfelder);
			verlCont.getData().getTabellenSortierungen().set(tabellensortierung);
		}
	}

}
