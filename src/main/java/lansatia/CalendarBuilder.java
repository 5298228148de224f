/*
 * Builds the rows of a booking calendar grid: one row per item from table 1200, with item number,
 * name and a colored status cell in cells 0 to 2, and quarter-hour slots from cell 3 onward.
 * loadBookings has to run first, because it alone fills the bookings list with the table 1211 rows
 * that overlap the given day. fillCalendarRows then matches each booking to an item through the
 * component rows of table 1210, turns its start and end into slot indices with computeSlot and
 * records a span for the booked range. Rows and spans are appended to the lists the caller passed
 * in. The static ensureLayout10006 separately versions the column layout and sorting of table
 * 10006 and seeds its default rows.
 */
package lansatia;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import lansatia.hinzufuegen.grid.cell.BookingCell;

import tmtemplate.Controller;
import tmtemplate.TmTemplate;
import tmtemplate.databox.DataboxTabelle;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmUtils;

public class CalendarBuilder {
	private Controller controller;
	/**
	 * spans receives one range per placed booking and cellRows one 99-entry list per displayed
	 * item; both lists belong to the caller and are only appended to here.
	 */
	private List spans;
	private List cellRows;
	/**
	 * Assigned only by loadBookings; holds the booking rows that overlap the day passed there.
	 */
	private List bookings;

	/**
	 * The layout of table 10006 is rebuilt only when the stored version differs from "1.07", so
	 * changing that string forces every stored layout to be replaced and the default rows to be
	 * checked again; the translation call runs on every invocation.
	 */
	public static void ensureLayout10006(VerlController verlCont, int _tabNr, int _databoxNr){
		// Anpassungen für die diversen Tabellen ... (aktueller Standard)
		TabellenColumns cols = verlCont.getData().getTabellenSpalten().getTabellenColumnNachTabNr(10006, 0);
		String version = "1.07";

		if (cols==null || !cols.getVersion().equals(version)) {
			cols = new TabellenColumns(10006, 0, version);
			cols.addColumn(2, "status",  0, 200, 2, 0);
			verlCont.getData().getTabellenSpalten().set(cols);
			ensureDefaultRows(verlCont, 10006, 0);
		}

		TmTemplate.translateDataboxTabelle(verlCont, 10006, 0, 1, 2);
		
		TabellenSortierung tabellensortierung = verlCont.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(10006, 0);
		version = "1.04";
		// Sorting is versioned on its own ("1.04") and sorts by column 2.
		if (tabellensortierung==null || !tabellensortierung.getVersion().equals(version)) {
			TabellenSortierungsFeld[] sortfelder = new TabellenSortierungsFeld[1];
			sortfelder[0] = new TabellenSortierungsFeld(2, 0);
			tabellensortierung = new TabellenSortierung(10006, 0, version,true,sortfelder);
			verlCont.getData().getTabellenSortierungen().set(tabellensortierung);
		}
		
	}

	/**
	 * Adds a row for each of "erstellt" and "abgeschlossen" that column 1 of the table does not
	 * already hold, so repeated calls add no duplicates; new rows get "1" in column 0.
	 */
	private static void ensureDefaultRows(VerlController verlCont, int _tabNr, int _databoxNr) {
		List _defaults = Arrays.asList("erstellt", "abgeschlossen");
		DataboxTabelle tabelle = verlCont.getData().getTabelle(_tabNr, _databoxNr);
		for (Iterator it = _defaults.iterator(); it.hasNext(); ) {
			String _name = (String) it.next();
			if (tabelle.suchen(1, _name) == null) {
				DataboxZeile zeile = verlCont.newDto();
				zeile.set(0, "1");
				zeile.set(1, _name);
				verlCont.getData().add(_tabNr, zeile);
			}
		}
	}

	public CalendarBuilder(Controller controller, List spans, List cellRows) {
		this.controller = controller;
		this.spans = spans;
		this.cellRows = cellRows;
	}

	/**
	 * ansicht 1 keeps only items with a non-empty column 14, ansicht 2 drops items whose column 14
	 * is "A", and other values filter nothing here. suchString matches case-insensitively anywhere
	 * in "number#name", and an empty string matches every item.
	 */
	public void fillCalendarRows(Date date, int ansicht, String suchString) {
		for (Iterator rows = controller.getData().getTabelle(1200, 0).getZeilen().iterator(); rows.hasNext();) { // alle Items holen
			DataboxZeile artikel = (DataboxZeile) rows.next();

			String nrString = artikel.get(4);
			String nameString = artikel.get(5);
			String id = nrString +"#"+nameString;
			
			if (!suchString.isEmpty() && !id.toUpperCase().contains(suchString.toUpperCase())){
				continue;	// nicht benötigte anzeigen überspringen
			}
			if (ansicht==1 && artikel.get(14).equals("")){
				continue;
			}
			if (ansicht==2 && artikel.get(14).equals("A")){
				continue;
			}
			if (artikel.get(18).equals("J")){
				continue;	// als "nicht anzeigen" markierte überspringen
			} 			
			int item_id = artikel.getId();
			// newCellRow appends the row to cellRows before it is filled, which is why the span
			// below uses cellRows.size() - 1 as this row's index.
			List rowCells = newCellRow(cellRows, 99);
			rowCells.set(0, " "+nrString);		// Itemnummer
			rowCells.set(1, " "+nameString);	// Itembezeichnung

			String status = artikel.get(15);

			BookingCell itemdata = new BookingCell(21);
			itemdata.setKey(artikel.getId()+"");
			itemdata.setText(" "+status);		// Status des Items
			// The item status cell is light red when column 14 is "A" and light green otherwise.
			if(artikel.get(14).equals("A")){
			itemdata.setColor(new Color(255, 153, 153));
			}else{
				itemdata.setColor(new Color(153, 255, 153));
			}
			rowCells.set(2, itemdata);		// Hintergrundfarbe des ersten Art. Spaltenelements
			
			// Every booking is checked against every row of table 1210, so the work grows with
			// items × bookings × components. A component links a booking (column 0 holds the
			// booking id) to an item (column 1 holds the item id, read as -1 if unparsable).
			for (Iterator rows2 = bookings.iterator(); rows2.hasNext();) { // alle geladenen Buchungen durchgehen
				DataboxZeile buchung = (DataboxZeile) rows2.next();

				for (Iterator rows3 = controller.getData().getTabelle(1210, 0).getZeilen().iterator(); rows3.hasNext();) {
					DataboxZeile baustein = (DataboxZeile) rows3.next(); // Bausteine der Buchung

					if (baustein.get(0).equals(""+buchung.getId()) && TmUtils.pars(baustein.get(1), -1) == item_id) {
						Date von_datum = TmDatum.dbToDate(buchung.get(6));
						int von_stunde = TmUtils.pars(buchung.get(7), 0);
						int von_minute = TmUtils.pars(buchung.get(8), 0);
						Date bis_datum = TmDatum.dbToDate(buchung.get(9));
						int bis_stunde = TmUtils.pars(buchung.get(10), 0);
						int bis_minute = TmUtils.pars(buchung.get(11), 0);

						// Within the day, slot indices run from 3 to 98. A start before the day
						// clamps to 3 and an end after it to 99, one past the last cell. For
						// example, a booking from 10:40 to 12:40 on the same day gives 45 and 53.
						int i_ab = computeSlot(date, von_datum, von_stunde, von_minute);
						int i_bis = computeSlot(date, bis_datum, bis_stunde, bis_minute);

						// Equal indices mean a zero-width span, for example start and end in the
						// same quarter hour, or both on an earlier day (both 3). Such bookings are
						// only logged and are not drawn.
						if (i_ab == i_bis) {
							System.out.println("Error: i_ab==i_bis==" + i_ab + " id:" + baustein.getId());
						} else {
							BookingCell buchungsZelle = new BookingCell(25);
							
							// Farbe nach Ausleih- und Rechnungsstatus der Buchung
							Color statuscolor = new Color(255,255,255);
							// An empty status is yellow and "A" is lavender. "Z" is green when
							// column 23 is "R" and light red otherwise; any other code stays
							// white.
							String statuscode = buchung.get(21);
							if (statuscode.isEmpty()) {
								statuscolor	= new Color(255,255,0);
							} else if (statuscode.equals("A")) {					
								statuscolor = new Color(204,204,255);
							} else if (statuscode.equals("Z")) {
								if (buchung.get(23).equals("R")) {
									statuscolor = new Color(153,255,153);
								} else {
									statuscolor = new Color(255, 153, 153);
								}
							}
							
							buchungsZelle.setColor(statuscolor);
							
							buchungsZelle.setKey(buchung.getId()+"");
							buchungsZelle.setText(buchung.get(17));
							
							// Status codes are mapped to localized labels for the tooltip; unknown
							// codes are shown unchanged.
							String buchungsstatus = buchung.get(21);
							String rechnungsstatus = buchung.get(23);
							
							if (buchungsstatus.isEmpty()) {
								buchungsstatus = controller.s("reserviert");
							} else if (buchungsstatus.equals("A")) {
								buchungsstatus = controller.s("ausgeliehen");
							} else if (buchungsstatus.equals("Z")) {
								buchungsstatus = controller.s("zurueckerhalten");
							}
							
							if (rechnungsstatus.isEmpty()) {
								rechnungsstatus = controller.s("nicht_abgerechnet");
							} else if (rechnungsstatus.equals("R")) {
								rechnungsstatus = controller.s("abgerechnet");
							}
							
							buchungsZelle.setToolTip("<html>"+controller.s("buchungsnummer")+": "+buchung.get(4)+"<br />"+controller.s("kunde")+": "+buchung.get(15)+" "+ buchung.get(17)+"<br />"+ buchung.get(6)+" ("+buchung.get(7)+":"+buchung.get(8)+") - " + buchung.get(9)+" ("+buchung.get(10)+":"+buchung.get(11)+")<br />"+controller.s("status")+": "+ buchungsstatus +"<br />"+controller.s("rechnungsstatus")+": "+ rechnungsstatus +"<br /></html>");
							// Only the start cell gets the booking, and the span covers i_bis -
							// i_ab slots, 8 in the example above. A later booking starting in the
							// same slot overwrites this cell.
							rowCells.set(i_ab, buchungsZelle);
							spans.add(new CellRange(cellRows.size() - 1, 1, i_ab, i_bis - i_ab));
						}
					}
				}
			}
			// Cells from index 3 that still hold the "" placeholder become bookable cells keyed
			// "itemId;offset". The offset counts quarter hours since midnight, so cell 7 gives
			// offset 4, which is 01:00.
			for(int i=3;i<rowCells.size();i++) {
				if(rowCells.get(i).equals("")) {
					BookingCell buchbar = new BookingCell(24);
					buchbar.setKey(artikel.getId()+";"+(i-3));
					buchbar.setDate(date);
					rowCells.set(i, buchbar);
				}
			}
		}
	}

	/**
	 * Maps a booking time to a grid cell relative to day ref. Dates before ref give 3 and dates
	 * after it give 99; otherwise the result is 3 + 4·hour + quarter, so 23:50 gives 3 + 92 + 3 =
	 * 98. Minutes outside 0..59 count as quarter 0. Date.before and Date.after compare exact
	 * instants, so same-day matches need ref and datum to carry the same time of day.
	 */
	private static int computeSlot(Date ref, Date datum, int stunde, int minute) {
		if (datum.before(ref)) {
			return 3;
		} else if (datum.after(ref)) {
			return 99;
		}
		int n = 0;
		if (minute >= 15 && minute < 30) {
			n = 1;
		} else if (minute >= 30 && minute < 45) {
			n = 2;
		} else if (minute >= 45 && minute < 60) {
			n = 3;
		}
		return 3 + (stunde << 2) + n;
	}

	/**
	 * Replaces the previous list on each call. A row is kept when its start (column 6) is not
	 * after date2 and its end (column 9) is not before date; rows where either date converts to
	 * null are dropped.
	 */
	public void loadBookings(Date date, int ansicht) {
		// Only bookings that overlap the span from date to date2 are kept; date2 is derived from
		// date by TmDatum.getDatum_Plus(date, Calendar.DATE, 0).
		Date date2 = TmDatum.getDatum_Plus(date, Calendar.DATE, 0);
		bookings = new ArrayList();
		for (Iterator rows = controller.getData().getTabelle(1211, 0).getZeilen().iterator(); rows.hasNext();) { // alle Buchungen holen
			DataboxZeile r = (DataboxZeile) rows.next();

			Date von_datum = TmDatum.dbToDate(r.get(6));
			Date bis_datum = TmDatum.dbToDate(r.get(9));
			
			if (von_datum!=null && bis_datum!=null && !von_datum.after(date2) && !bis_datum.before(date)){
				bookings.add(r);
			}
		}
	}

	/**
	 * Creates the row with 99 "" placeholders (cells 0 to 98) and registers it in cellRows at
	 * once.
	 */
	private static List newCellRow(List cellRows, int width) {
		List rowCells = new ArrayList();
		cellRows.add(rowCells);
		for (int n=0;n<99;n++){	// freie Zellen erzeugen
			rowCells.add("");
		}
		return rowCells;
	}
}
