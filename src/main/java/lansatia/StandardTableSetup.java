/*
 * Sets up stored table definitions. The static methods compare the saved column layout and sort
 * order of tables 10005 and 1200 against fixed version strings and, per databox number, replace
 * them when they differ. Table 10005 also gets a default "rechnung" row and a translation pass.
 * Apart from that, each instance holds two TmBetrag amounts, each starting as a new TmBetrag and
 * exposed through a getter and setter pair.
 */
package lansatia;

import tmtemplate.Controller;
import tmtemplate.TmTemplate;
import tmtemplate.databox.DataboxTabelle;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmTimestamp;

public class StandardTableSetup {

	/**
	 * The getters return these objects themselves, so changes made through a returned object are
	 * seen by later callers.
	 */
	private TmBetrag mwst_eingang = new TmBetrag();
	private TmBetrag mwst_ausgang = new TmBetrag();
	
	
	/**
	 * The layout of table 10005 is rebuilt only when its stored version differs from "1.05".
	 * Databox 0 gets six column entries, databox 1 gets one, and any other number gets a layout
	 * with no columns.
	 */
	public static void updateDataboxSchema(VerlController verlCont, int _userNr, int _databoxNr){
		// Anpassungen für die diversen Tabellen ... (aktueller Standard)
		DataboxTabelle tabelle;
		TabellenColumns cols = verlCont.getData().getTabellenSpalten().getTabellenColumnNachTabNr(10005, _databoxNr);
		String version = "1.05";
		
		if (cols==null || !cols.getVersion().equals(version)) {
			cols = new TabellenColumns(10005, _databoxNr, version);
			if (_databoxNr==0){
				cols.addColumn(0, "createdt",  0, 110, 2, 1);
				cols.addColumn(0, "createtime",  1, 105, 2, 2);
				cols.addColumn(2, "updatetime", -1, 200, 2, 2);
				cols.addColumn(2, "updatedt", -1, 200, 2, 1);
				cols.addColumn(4, "standard",  2, 160, 2, 5);
				cols.addColumn(6, "bezeichnung",  3, 400, 2, 0);

			} else if (_databoxNr==1){
				cols.addColumn(6, "bezeichnung",  0, 300, 2, 0);

			}
			verlCont.getData().getTabellenSpalten().set(cols);
			tabelle = verlCont.getData().getTabelle(10005, _databoxNr);
			// Seeding sits inside the version check, so the "rechnung" row is looked up by column
			// 5 only when the layout is rebuilt. A new row gets the current timestamp in columns 0
			// and 2 and "J" in column 4.
			if (tabelle.suchen(5, "rechnung") == null) {
				DataboxZeile vorlage = verlCont.newDto();
				vorlage.set(0, TmTimestamp.getCurTimeStamp());
				vorlage.set(2, TmTimestamp.getCurTimeStamp());
				vorlage.set(4, "J");
				vorlage.set(5, "rechnung");
				verlCont.getData().add(10005, vorlage);
			}
		}

		TabellenSortierung tabellensortierung = verlCont.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(10005, _databoxNr);
		version = "1.05";
		// Both databoxes sort by column 6 with the same flag; for any other databox number no sort
		// object is built in this block.
		if (tabellensortierung==null || !tabellensortierung.getVersion().equals(version)) {
			if (_databoxNr==0){
				TabellenSortierungsFeld[] sortfelder = new TabellenSortierungsFeld[1];
				sortfelder[0] = new TabellenSortierungsFeld(6, 0);
				tabellensortierung = new TabellenSortierung(10005,_databoxNr,version,true,sortfelder);
			} else if (_databoxNr==1){
				TabellenSortierungsFeld[] sortfelder = new TabellenSortierungsFeld[1];
				sortfelder[0] = new TabellenSortierungsFeld(6, 0);
				tabellensortierung = new TabellenSortierung(10005,_databoxNr,version,true,sortfelder);
			}
			verlCont.getData().getTabellenSortierungen().set(tabellensortierung);
		}

		// Runs on every call, after the layout and sorting steps.
		TmTemplate.translateDataboxTabelle(verlCont, 10005, _databoxNr, 5, 6);

	}

	/**
	 * Table 1200 layouts are versioned at "1.11" and defined for databoxes 0, 1 and 100. In
	 * databoxes 0 and 1, columns 0 and 2 are each registered twice, under a time name and a date
	 * name, with last arguments 2 and 1.
	 */
	public static void updateTable(Controller controller, int _userNr, int _databoxNr) {
		TabellenColumns cols = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(1200, _databoxNr);
		String version = "1.11";

		if (cols==null || !cols.getVersion().equals(version)) {
			cols = new TabellenColumns(1200, _databoxNr, version);
			if (_databoxNr==0){
				cols.addColumn(0, "createtime", -1, 200, 2, 2);
				cols.addColumn(0, "createdt", -1, 113, 2, 1);

				cols.addColumn(2, "updatetime", -1, 200, 2, 2);
				cols.addColumn(2, "updatedt", -1, 200, 2, 1);

				cols.addColumn(4, "nummer",  1, 77, 2, 6);
				cols.addColumn(5, "bezeichnung",  2, 255, 2, 0);
				cols.addColumn(6, "kategorie",  0, 197, 2, 0);
				cols.addColumn(7, "zustand", 9, 217, 2, 0);
				cols.addColumn(8, "lagerplatz", -1, 80, 2, 0);

				cols.addColumn(9, "zusatzfeld_1", 6, 140, 2, 0);
				cols.addColumn(10, "zusatzfeld_2", 7, 140, 2, 0);
				cols.addColumn(11, "zusatzfeld_3", 8, 140, 2, 0);

				cols.addColumn(13, "preiskategorie", 3, 197, 2, 0);
				cols.addColumn(15, "status", 4, 150, 2, 0);
				cols.addColumn(16, "ausgeliehen_bis", 5, 163, 2, 0);
				cols.addColumn(17, "interne_notiz", -1, 80, 2, 0);
				cols.addColumn(18, "nicht_anzeigen", -1, 80, 2, 5);
				cols.addColumn(19, "strichcode", -1, 80, 2, 0);

			} else if (_databoxNr==1){
				cols.addColumn(0, "createtime", -1, 200, 2, 2);
				cols.addColumn(0, "createdt", -1, 113, 2, 1);

				cols.addColumn(2, "updatetime", -1, 200, 2, 2);
				cols.addColumn(2, "updatedt", -1, 200, 2, 1);

				cols.addColumn(4, "nummer",  1, 101, 2, 6);
				cols.addColumn(5, "bezeichnung",  2, 300, 2, 0);
				cols.addColumn(6, "kategorie",  0, 130, 2, 0);
				cols.addColumn(7, "zustand", -1, 217, 2, 0);
				cols.addColumn(8, "lagerplatz", -1, 80, 2, 0);

				cols.addColumn(9, "zusatzfeld_1", -1, 140, 2, 0);
				cols.addColumn(10, "zusatzfeld_2", -1, 140, 2, 0);
				cols.addColumn(11, "zusatzfeld_3", -1, 140, 2, 0);

				cols.addColumn(13, "preiskategorie", -1, 197, 2, 0);
				cols.addColumn(15, "status", -1, 150, 2, 0);
				cols.addColumn(16, "ausgeliehen_bis", -1, 163, 2, 0);
				cols.addColumn(17, "interne_notiz", -1, 80, 2, 0);
				cols.addColumn(18, "nicht_anzeigen", -1, 80, 2, 5);
				cols.addColumn(19, "strichcode", -1, 80, 2, 0);

			} else if (_databoxNr==100){
				// Databox 100 leaves out the entries for columns 0, 2, 15, 16 and 18.
				cols.addColumn(4, "nummer",  1, 77, 2, 6);
				cols.addColumn(5, "bezeichnung",  2, 255, 2, 0);
				cols.addColumn(6, "kategorie",  0, 197, 2, 0);
				cols.addColumn(7, "zustand", -1, 217, 2, 0);
				cols.addColumn(8, "lagerplatz", -1, 80, 2, 0);

				cols.addColumn(9, "zusatzfeld_1", -1, 140, 2, 0);
				cols.addColumn(10, "zusatzfeld_2", -1, 140, 2, 0);
				cols.addColumn(11, "zusatzfeld_3", -1, 140, 2, 0);

				cols.addColumn(13, "preiskategorie", 3, 197, 2, 0);
				cols.addColumn(17, "interne_notiz", -1, 80, 2, 0);
				cols.addColumn(19, "strichcode", -1, 80, 2, 0);

			}
			controller.getData().getTabellenSpalten().set(cols);
		}

		TabellenSortierung tabellensortierung = controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(1200, _databoxNr);
		version = "1.04";
		// All three databoxes sort by column 4 with second argument 6 and flag false, whereas
		// tables 10005 and 10006 pass true.
		if (tabellensortierung==null || !tabellensortierung.getVersion().equals(version)) {
			if (_databoxNr==0){
				TabellenSortierungsFeld[] sortfelder = new TabellenSortierungsFeld[1];
				sortfelder[0] = new TabellenSortierungsFeld(4, 6);
				tabellensortierung = new TabellenSortierung(1200,_databoxNr,version,false,sortfelder);
			} else if (_databoxNr==1){
				TabellenSortierungsFeld[] sortfelder = new TabellenSortierungsFeld[1];
				sortfelder[0] = new TabellenSortierungsFeld(4, 6);
				tabellensortierung = new TabellenSortierung(1200,_databoxNr,version,false,sortfelder);
			} else if (_databoxNr==100){
				TabellenSortierungsFeld[] sortfelder = new TabellenSortierungsFeld[1];
				sortfelder[0] = new TabellenSortierungsFeld(4, 6);
				tabellensortierung = new TabellenSortierung(1200,_databoxNr,version,false,sortfelder);
			}
		}
		// This call sits outside the version check, so every call stores the sort object again,
		// even when the versions match and it was only read.
		controller.getData().getTabellenSortierungen().set(tabellensortierung);
	}
	
	public TmBetrag getMwstEingang() {
		return mwst_eingang;
	}
	
	/**
	 * Replaces the reference, so the previous object is no longer held here; the same holds for
	 * setMwstAusgang.
	 */
	public void setMwstEingang(TmBetrag neuerBetrag) {
		mwst_eingang = neuerBetrag;
	}

	public TmBetrag getMwstAusgang() {
		return mwst_ausgang;
	}
	
	public void setMwstAusgang(TmBetrag neuerBetrag) {
		mwst_ausgang = neuerBetrag;
	}
	
}
