/*
 * Builds the data behind a reservation chart. Each article gets one row with its number, name and
 * status, followed by five grid columns per displayed day, and a separate list of cell spans
 * merges each day block. The caller supplies the grid and span lists. loadReservations must run
 * first to collect the reservations overlapping the shown days. fillArtikelRows then filters the
 * articles, places reservation cells through the assignment table, and fills the remaining day
 * blocks with clickable empty cells. columnIndex turns dates into column positions, and the two
 * static methods store versioned column layouts and sort orders for tables 10007 and 1211.
 */
package lansatia;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lansatia.hinzufuegen.grid.cell.BookingCell;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxTabelle;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmUtils;

/**
 * Builds one grid row per article: three label columns, then a block of five columns for each
 * displayed day. Reservation cells and the clickable empty day cells share these column positions.
 */
public class ReservationGridBuilder {
    private Controller controller;
    /**
     * Gets one span for every day block of every article row. It is the list passed to the
     * constructor and is only appended to here.
     */
    private List spans; // List von CellRange
    /**
     * Each element is one row list. fillArtikelRows appends rows and relies on the newest row
     * being the last element.
     */
    private List grid; // List von List's
    /**
     * Stays null until loadReservations has run, so that method must be called before
     * fillArtikelRows.
     */
    private List reservations; // DataboxZeile's der Tabelle 1211 im angezeigten Zeitraum
    private int labelColumns;

    /**
     * Rebuilds the stored column layout of table 10007 for the given sub-table only when none is
     * stored or its version differs from the string written here. Raising that string is therefore
     * what makes a changed layout replace a stored one. Sub-table 0 gets the full column list and
     * sub-table 1 only the description. The sort order is versioned and replaced separately in the
     * same way.
     */
    public static void ensureLayout10007(VerlController controller, int tabNr, int subTabNr)
    {
        TabellenColumns tabColNew, tabColNow;

        tabColNow = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(10007, subTabNr);
        String newVersion = "1.05";

        if (tabColNow == null || !tabColNow.getVersion().equals(newVersion)) {
            tabColNew = new TabellenColumns(10007, subTabNr, newVersion);

            if (subTabNr == 0) {
                tabColNew.addColumn(0, "createdt", 0, 110, 2, 1);
                tabColNew.addColumn(0, "createtime", 1, 105, 2, 2);
                tabColNew.addColumn(2, "updatetime", -1, 200, 2, 2);
                tabColNew.addColumn(2, "updatedt", -1, 200, 2, 1);
                tabColNew.addColumn(4, "standard", 2, 160, 2, 5);
                tabColNew.addColumn(5, "bezeichnung", 3, 400, 2, 0);
                tabColNew.addColumn(6, "zeile_1", -1, 100, 2, 0);
                tabColNew.addColumn(7, "zeile_2", -1, 100, 2, 0);
                tabColNew.addColumn(8, "zeile_3", -1, 100, 2, 0);
                tabColNew.addColumn(9, "zeile_4", -1, 100, 2, 0);
                tabColNew.addColumn(10, "zeile_5", -1, 100, 2, 0);
                tabColNew.addColumn(11, "zeile_6", -1, 100, 2, 0);
                tabColNew.addColumn(12, "zeile_7", -1, 100, 2, 0);
                tabColNew.addColumn(13, "zeile_8", -1, 100, 2, 0);
                tabColNew.addColumn(14, "zeile_9", -1, 100, 2, 0);
                tabColNew.addColumn(15, "zeile_10", -1, 100, 2, 0);
                tabColNew.addColumn(16, "adresse_kurz", -1, 100, 2, 0);
            }
            else if (subTabNr == 1) {
                tabColNew.addColumn(5, "bezeichnung", 0, 300, 2, 0);
            }

            controller.getData().getTabellenSpalten().set(tabColNew);
        }

        // Sortierung

        TabellenSortierung tabSortNow;

        tabSortNow = controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(10007, subTabNr);
        // The sort version is checked independently of the column version, so changed sort fields
        // need this string raised even when the layout version stays the same.
        newVersion = "1.05";

        if (tabSortNow == null || !tabSortNow.getVersion().equals(newVersion)) {
            if (subTabNr == 0) {
                TabellenSortierungsFeld[] sortFelder =
                        { new TabellenSortierungsFeld(5, 0) };

                tabSortNow = new TabellenSortierung(10007, subTabNr, newVersion, true, sortFelder);
            }
            else if (subTabNr == 1) {
                TabellenSortierungsFeld[] sortFelder =
                        { new TabellenSortierungsFeld(5, 0) };

                tabSortNow = new TabellenSortierung(10007, subTabNr, newVersion, true, sortFelder);
            }

            controller.getData().getTabellenSortierungen().set(tabSortNow);
        }
    }

    /**
     * Applies the same version-gated replacement to table 1211, with column version 1.10 and sort
     * version 1.04. The two sub-tables list the same fields with the same widths and differ only
     * in the third argument of some columns.
     */
    public static void ensureLayout1211(Controller controller, int tabNr, int subTabNr) {
        TabellenColumns tabColNew, tabColNow;

        tabColNow = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(1211, subTabNr);
        String newVersion = "1.10";

        if (tabColNow == null || !tabColNow.getVersion().equals(newVersion)) {
            tabColNew = new TabellenColumns(1211, subTabNr, newVersion);
            if (subTabNr == 0) {
                tabColNew.addColumn(0, "createtime", -1, 200, 2, 2);
                tabColNew.addColumn(0, "createdt", -1, 113, 2, 1);
                tabColNew.addColumn(2, "updatetime", -1, 200, 2, 2);
                tabColNew.addColumn(2, "updatedt", -1, 200, 2, 1);
                tabColNew.addColumn(4, "nummer", 1, 77, 2, 6);
                tabColNew.addColumn(5, "datum", 0, 93, 2, 3);
                tabColNew.addColumn(6, "ab", 6, 97, 2, 3);
                tabColNew.addColumn(7, "stunden_(ab)", 7, 88, 2, 0);
                tabColNew.addColumn(8, "minuten_(ab)", 8, 86, 2, 0);
                tabColNew.addColumn(9, "bis", 9, 88, 2, 3);
                tabColNew.addColumn(10, "stunden_(bis)", 10, 82, 2, 0);
                tabColNew.addColumn(11, "minuten_(bis)", 11, 97, 2, 0);
                tabColNew.addColumn(12, "dauer_(stunden)", -1, 150, 2, 0);
                tabColNew.addColumn(13, "dauer_(minuten)", -1, 150, 2, 0);

                tabColNew.addColumn(15, "anrede", 3, 106, 2, 0);
                tabColNew.addColumn(16, "vorname", 5, 150, 2, 0);
                tabColNew.addColumn(17, "name1", 4, 150, 2, 0);
                tabColNew.addColumn(18, "kundennummer", 2, 109, 2, 0);
                tabColNew.addColumn(19, "sprache", 12, 76, 2, 0);
                tabColNew.addColumn(20, "land", 13, 100, 2, 0);
                tabColNew.addColumn(22, "status", 14, 107, 2, 0);
                tabColNew.addColumn(24, "rechnungsstatus", 15, 44, 2, 0);
                tabColNew.addColumn(26, "wochen", -1, 150, 2, 0);
                tabColNew.addColumn(27, "monat", -1, 150, 2, 0);
                tabColNew.addColumn(28, "angelegt_durch", -1, 100, 2, 0);

            }
            else if (subTabNr == 1) {
                tabColNew.addColumn(0, "createtime", -1, 200, 2, 2);
                tabColNew.addColumn(0, "createdt", -1, 113, 2, 1);
                tabColNew.addColumn(2, "updatetime", -1, 200, 2, 2);
                tabColNew.addColumn(2, "updatedt", -1, 200, 2, 1);
                tabColNew.addColumn(4, "nummer", 2, 77, 2, 6);
                tabColNew.addColumn(5, "datum", -1, 93, 2, 3);
                tabColNew.addColumn(6, "ab", 0, 97, 2, 3);
                tabColNew.addColumn(7, "stunden_(ab)", -1, 88, 2, 0);
                tabColNew.addColumn(8, "minuten_(ab)", -1, 86, 2, 0);
                tabColNew.addColumn(9, "bis", 1, 88, 2, 3);
                tabColNew.addColumn(10, "stunden_(bis)", -1, 82, 2, 0);
                tabColNew.addColumn(11, "minuten_(bis)", -1, 97, 2, 0);
                tabColNew.addColumn(12, "dauer_(stunden)", -1, 150, 2, 0);
                tabColNew.addColumn(13, "dauer_(minuten)", -1, 150, 2, 0);

                tabColNew.addColumn(15, "anrede", 4, 106, 2, 0);
                tabColNew.addColumn(16, "vorname", 6, 150, 2, 0);
                tabColNew.addColumn(17, "name1", 5, 150, 2, 0);
                tabColNew.addColumn(18, "kundennummer", 3, 109, 2, 0);
                tabColNew.addColumn(19, "sprache", -1, 76, 2, 0);
                tabColNew.addColumn(20, "land", -1, 100, 2, 0);
                tabColNew.addColumn(22, "status", -1, 107, 2, 0);
                tabColNew.addColumn(24, "rechnungsstatus", -1, 44, 2, 0);
                tabColNew.addColumn(26, "wochen", -1, 150, 2, 0);
                tabColNew.addColumn(27, "monat", -1, 150, 2, 0);
                tabColNew.addColumn(28, "angelegt_durch", -1, 100, 2, 0);
            }

            controller.getData().getTabellenSpalten().set(tabColNew);
        }

        // Sortierung

        TabellenSortierung tabSortNow;

        tabSortNow = controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(1211, subTabNr);
        newVersion = "1.04";

        if (tabSortNow == null || !tabSortNow.getVersion().equals(newVersion)) {
            // Both sub-tables get the same single sort field.
            if (subTabNr == 0) {
                TabellenSortierungsFeld[] sortFelder =
                        { new TabellenSortierungsFeld(4, 6) };

                tabSortNow = new TabellenSortierung(1211, subTabNr, newVersion, false, sortFelder);
            }
            else if (subTabNr == 1) {
                TabellenSortierungsFeld[] sortFelder =
                        { new TabellenSortierungsFeld(4, 6) };

                tabSortNow = new TabellenSortierung(1211, subTabNr, newVersion, false, sortFelder);
            }

            controller.getData().getTabellenSortierungen().set(tabSortNow);
        }
    }

    public ReservationGridBuilder(Controller controller, List cellSpans, List cells) {
        // Number, name and status occupy columns 0 to 2, so the first day block starts at column
        // 3.
        this.labelColumns = 3;
        this.controller = controller;
        this.spans = cellSpans;
        this.grid = cells;
    }

    /**
     * Füllt die Zeilen der Artikel
     */
    public void fillArtikelRows(Date theTableStart, int dayCount, int ansicht, String name_number) {
        // Appends one row per article of table 1200 that passes the filters, in the table's row
        // order. Reservation cells are written before the empty day cells, and those only replace
        // columns still holding the empty string, so a day with a reservation keeps its
        // reservation cell. The reservations list built by loadReservations is iterated below, so
        // that method must have run first.
        DataboxTabelle artikelTabelle = controller.getData().getTabelle(1200, 0);

        // Each article row is read from table 1200.
        for (DataboxZeile artikel : artikelTabelle.getZeilen()) {
            String number = artikel.get(4);
            String name = artikel.get(5);

            String compare = number + "#" + name;
            // The filter is a case-insensitive substring match against "number#name", so a term
            // can hit either part. An empty term keeps every article.
            if (!name_number.isEmpty() && (!compare.toUpperCase().contains(name_number.toUpperCase()))) {
                continue;
            }

            // In view 1 an article is skipped when field 14 is empty, and in view 2 when it is
            // "A". An article with field 18 equal to "J" is skipped in every view, and any other
            // view value applies only that last test.
            if ((ansicht == 1) && (artikel.get(14).equals(""))
                    || (ansicht == 2) && (artikel.get(14).equals("A"))
                    || (artikel.get(18).equals("J"))) {
                continue;
            }
            
            int artikelId = artikel.getId();

            // The width is five columns per day plus the three label columns, for example 7 * 5 +
            // 3 = 38 for seven days. addRow fills every column with the empty string.
            List row = addRow(this.grid, dayCount * 5 + this.labelColumns);

            // Beschriftung

            row.set(0, " " + number);
            row.set(1, " " + name);

            String status = artikel.get(15);
            BookingCell cell = new BookingCell(21);
            // The status cell carries the article id as its booking id, as the day cells of this
            // row do.
            cell.setBookingId("" + artikel.getId());
            cell.setText(" " + status);

            // The status cell is red when field 14 is "A" and green otherwise, the same red used
            // for reservation cells marked "A".
            if (artikel.get(14).equals("A"))
            {
                cell.setBackground(new Color(255, 153, 153));
            }
            else
            {
                cell.setBackground(new Color(153, 255, 153));
            }

            row.set(2, cell);

            // Durchsuchen der Reservierungen
            for (Object o : this.reservations)
            {
                DataboxZeile reservierung = (DataboxZeile)o;

                // Durchsuchen der Zuordnungen
                DataboxTabelle zuordnungenTabelle = controller.getData().getTabelle(1210, 0);

                // The whole assignment table is walked once per reservation for every article. The
                // cost grows with articles × reservations × assignments.
                for (DataboxZeile zuordnung : zuordnungenTabelle.getZeilen())
                {
                    // An assignment links a reservation (field 0, the reservation id as text) to a
                    // article (field 1). An unparsable article id becomes -1 and never matches.
                    if (zuordnung.get(0).equals("" + reservierung.getId()))
                    {
                        int zuordnung_artikel_id = TmUtils.pars(zuordnung.get(1), -1);

                        if (zuordnung_artikel_id == artikelId)
                        {
                            // Fields 6 and 9 hold the reservation's start and end.
                            // loadReservations kept only reservations where both convert to
                            // non-null dates.
                            Date von_d = TmDatum.dbToDate(reservierung.get(6));
                            Date bis_d = TmDatum.dbToDate(reservierung.get(9));

                            fillReservationCells(row, reservierung, theTableStart, dayCount, von_d, bis_d, artikel.getId());
                        }
                    }
                }
            }

            // Anklickbare Felder

            Date start = theTableStart;

            // Steps to the first column of each day block, so for 7 days d is 3, 8, ..., 33. start
            // advances one day per block, so each empty cell knows its own date.
            for (int d = this.labelColumns; d < row.size(); d += 5) {
                BookingCell emptyBooking = new BookingCell(23);
                emptyBooking.setBookingId("" + artikel.getId());
                emptyBooking.setDate(start);

                // Each day block is spanned as one cell one row high and five columns wide. The
                // row index is grid.size() - 1 because this article's row was the last one added.
                this.spans.add(new CellRange(this.grid.size() - 1, 1, d, 5));

                // Only columns still holding the placeholder string get the clickable cell, and
                // reservation cells written above are left as they are.
                if (row.get(d).equals("")) {
                    row.set(d, emptyBooking);
                }

                start = TmDatum.getDatum_Plus(start, Calendar.DATE, 1);
            }
        }

    }

    /**
     * Writes one cell per day of the reservation that falls in the shown range, clamped at both
     * ends. For example, with the table starting on the 1st for 7 days, von on the 3rd and bis on
     * the 5th give col_start 3 + 2 * 5 = 13 and col_end 23. The loop then writes cells at 13, 18
     * and 23, dated the 3rd, 4th and 5th. A reservation running past the end gets col_end 3 + 7 *
     * 5 - 2 = 36, so the last cell written is at 33.
     */
    private void fillReservationCells(List row, DataboxZeile reservierung, Date theTableStart, int dayCount, Date von, Date bis, int artikelId)
    {
        // The last displayed day is inclusive: start + (dayCount - 1) days.
        Date table_end = TmDatum.getDatum_Plus(theTableStart, Calendar.DATE, dayCount - 1);
        int col_start = columnIndex(theTableStart, table_end, von, dayCount, -2);
        int col_end = columnIndex(theTableStart, table_end, bis, dayCount, -2);

        // The first cell gets the later of von and the table start, as col_start does. Adding zero
        // days gives a separate date value, so advancing it below does not change von.
        Date datum = TmDatum.getDatum_Plus(von.before(theTableStart) ? theTableStart : von, Calendar.DATE, 0);

        for (int cind = col_start; cind <= col_end; cind += 5)
        {
            // anz counts the reservations already on this day. A BookingCell left by an earlier
            // reservation holds its count as text, while an untouched column still holds the empty
            // string and starts from 0. For example, a second overlapping reservation reads "1"
            // and writes "2".
            int anz = 0;
            Object oldCell = row.get(cind);
            if (oldCell instanceof BookingCell) {
                BookingCell oldBookingCell = (BookingCell)oldCell;
                anz = TmUtils.pars(oldBookingCell.getText(), 0);
            }

            BookingCell cell = new BookingCell(26);

            Color background = new Color(255, 255, 255); // WHITE
            Color ausgeliehen = new Color(255, 153, 153);

            // Referenzvergleich mit einer neuen Instanz
            if (cell.getBackground() != ausgeliehen)
            {
                // The colour follows the current reservation only: status "A" paints red and
                // anything else yellow. This replaces whatever colour an earlier reservation gave
                // this day.
                if (reservierung.get(21).equals("A"))
                {
                    background = ausgeliehen;
                }
                else
                {
                    background = new Color(255, 255, 0); // YELLOW
                }

                cell.setBackground(background);
            }

            cell.setBookingId("" + artikelId);

            ++anz;
            cell.setText("" + anz);
            cell.setDate(datum);

            // Only the first reservation on a day gets the full tooltip, and later ones show just
            // the count. Status empty, "A" or "Z" and invoice status empty or "R" are translated
            // through controller.s, and any other code is shown unchanged.
            if (anz == 1)
            {
                String sta = reservierung.get(21);
                if (sta.isEmpty())
                {
                    sta = controller.s("reserviert");
                }
                else if (sta.equals("A"))
                {
                    sta = controller.s("ausgeliehen");
                }
                else if (sta.equals("Z"))
                {
                    sta = controller.s("zurueckerhalten");
                }

                String rechnungsstatus = reservierung.get(23);
                if (rechnungsstatus.isEmpty())
                {
                    rechnungsstatus = controller.s("nicht_abgerechnet");
                }
                else if (rechnungsstatus.equals("R"))
                {
                    rechnungsstatus = controller.s("abgerechnet");
                }

                // The tooltip is built from fields 4, 15 and 17, then the start date with fields 7
                // and 8, the end date with fields 10 and 11, and finally the two translated
                // statuses.
                cell.setToolTip("<html>" + controller.s("buchungsnummer") + ": "
                        + reservierung.get(4) + "<br />" + controller.s("kunde")
                        + ": " + reservierung.get(15) + " " + reservierung.get(17)
                        + "<br />" + TmDatum
                        .dbToGui(controller, reservierung.get(6))
                        + " (" + reservierung.get(7) + ":"
                        + reservierung.get(8) + ") - " + TmDatum
                        .dbToGui(controller, reservierung.get(9))
                        + " (" + reservierung.get(10) + ":"
                        + reservierung.get(11) + ")<br />" + controller
                        .s("status") + ": " + sta + "<br />" + controller
                        .s("rechnungsstatus") + ": " + rechnungsstatus
                        + "<br /></html>");
            }
            else
            {
                cell.setToolTip("<html>" + controller.s("reservierungen") + ": " + anz
                        + "<br /></html>");
            }

            // Replaces whatever was in this column, so the new cell carries the running count
            // forward to any later reservation on the same day.
            row.set(cind, cell);

            // datum stays in step with cind, advancing one day for every five columns.
            datum = TmDatum.getDatum_Plus(datum, Calendar.DATE, 1);
        }
    }

    /**
     * Maps a date to the first column of its day block: 3 + dayOffset * 5. Dates before the range
     * map to column 3. Dates after it map to 3 + dayCount * 5 - 2, which is 36 for 7 days. It
     * returns -1 when the date falls inside the range but matches no day boundary exactly, because
     * matching uses Date.equals on whole-day steps.
     */
    private int columnIndex(Date theTableStart, Date theTableEnd, Date time, int dayCount, int theTagVor)
    {
        // Dates outside the range are settled here, so the loop below runs only for dates inside
        // it, and it stops at the latest once datum passes time.
        if (time.before(theTableStart))
        {
            return this.labelColumns;
        }

        if (time.after(theTableEnd))
        {
            return this.labelColumns + dayCount * 5 - 2;
        }

        Date datum = TmDatum.getDatum_Plus(theTableStart, Calendar.DATE, 0);

        int dayOffset = 0;
        // Steps one day at a time from the table start. For example, a start on the 1st and a time
        // on the 3rd match at offset 2 and return 3 + 2 * 5 = 13.
        while (true)
        {
            if (datum.equals(time))
            {
                return this.labelColumns + dayOffset * 5;
            }

            ++dayOffset;

            datum = TmDatum.getDatum_Plus(datum, Calendar.DATE, 1);

            if (datum.after(time))
            {
                break;
            }
        }

        return -1;
    }

    /**
     * Lade alle Reservierungen, die den angezeigten Zeitraum überschneiden
     */
    public void loadReservations(Date theTableStart, int dayCount) {
        // The end is the last shown day, inclusive, so 7 days from the 1st end on the 7th.
        Date theTableEnd = TmDatum.getDatum_Plus(theTableStart, Calendar.DATE, dayCount - 1);
        
        // The list is replaced on every call, so it matches the range of the latest call.
        reservations = new ArrayList();
        DataboxTabelle reservationsTabelle = controller.getData().getTabelle(1211, 0);
        
        for (DataboxZeile reservation : reservationsTabelle.getZeilen()) {
           Date von = TmDatum.dbToDate(reservation.get(6));
           Date bis = TmDatum.dbToDate(reservation.get(9));
           // Rows whose start or end does not convert are left out. The next test keeps a
           // reservation that starts on or before the last shown day and ends on or after the
           // first. For example, with days 1st to 7th shown, a reservation from the 28th to the
           // 2nd is kept and one ending on the 31st is dropped.
           if (von != null && bis != null)
           if (!von.after(theTableEnd) && !bis.before(theTableStart))
           {
               reservations.add(reservation);
           }
        }
    }

    /**
     * Fügt dieser Liste von Listen ein neues Listenelement hinzu. 
     * Die neue Liste wird dabei mit (Strings) vorbelegt.
     * @param recs Liste 
     * @param width Anzahl der Listenelemente (=Spalten)
     * @return Die generierte Liste.
     */
    private static List addRow(final List recs, int width) {
        // The empty strings are the marker fillArtikelRows tests to tell untouched day columns
        // from filled ones, so they must stay empty strings.
        List row = new ArrayList();
        // The row is appended before it is filled, so the caller's grid holds it at index
        // grid.size() - 1 at once.
        recs.add(row);
        for (int i = 0; i < width; ++i) {
            row.add("");
        }
        return row;
    }
}
