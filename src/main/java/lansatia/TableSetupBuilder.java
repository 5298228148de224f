/*
 * Keeps the stored column layouts and sort orders of tables 10008 and 1250 up to date and builds
 * the two header rows of an hour grid. Layouts and sort orders are replaced only when missing or
 * when their version string differs. For table 10008, a rebuilt layout also adds a default
 * "rechnung" template row if none exists. The instance methods append rows 99 columns wide, three
 * label columns plus 96 hour columns with four per hour, and record spans for the day heading and
 * for each hour.
 */
package lansatia;

import java.util.ArrayList;
import java.util.Date;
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
import tmtemplate.tmUtils.TmTimestamp;

public class TableSetupBuilder {
    
    public static void ensureLayout10008(VerlController controller, int tabNr, int subTabNr) {
        TabellenColumns tabColNew, tabColNow;
        
        tabColNow = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(10008, subTabNr);
        String newVersion = "1.08";
        
        if (tabColNow == null || !tabColNow.getVersion().equals(newVersion)) {
            tabColNew = new TabellenColumns(10008, subTabNr, newVersion);
            
            if (subTabNr == 0) {
                tabColNew.addColumn(0, "createdt", 0, 110, 2, 1);
                tabColNew.addColumn(0, "createtime", 1, 105, 2, 2);
                tabColNew.addColumn(2, "updatetime", -1, 200, 2, 2);
                tabColNew.addColumn(2, "updatedt", -1, 200, 2, 1);
                tabColNew.addColumn(4, "standard", 2, 160, 2, 5);
                tabColNew.addColumn(5, "bezeichnung", 3, 400, 2, 0);
                tabColNew.addColumn(6, "textblock_1", -1, 200, 2, 0);
                tabColNew.addColumn(7, "textblock_2", -1, 200, 2, 0);
            }
            else if (subTabNr == 1) {
                tabColNew.addColumn(5, "bezeichnung", 0, 300, 2, 0);
            }
            
            controller.getData().getTabellenSpalten().set(tabColNew);
            
            // Standardmäßge Einträge hinzufügen
            
            DataboxTabelle userTabelle = controller.getData().getTabelle(10008, subTabNr);
            
            // The template is looked up by field 8, so it is created only when no row holds
            // "rechnung" there. This check sits inside the layout version check, so it runs only
            // when the layout was missing or outdated.
            DataboxZeile vorlage = userTabelle.suchen(8, "rechnung");
            if (vorlage == null) {
                // Erstelle Vorlage
                
                vorlage = controller.newDto();
                // Fields 0 and 2 get the current timestamp and field 4 "J". Fields 6 and 7 get an
                // opening and a closing text, each assembled from translated strings.
                vorlage.set(0, TmTimestamp.getCurTimeStamp());
                vorlage.set(2, TmTimestamp.getCurTimeStamp());
                vorlage.set(4, "J");
                vorlage.set(8, "rechnung");
                vorlage.set(6, controller.s("sehr_geehrte_damen_und_herren") + ",\n" + "\n" +
                        controller.s("dummy_rechnung_1"));
                vorlage.set(7, controller.s("dummy_rechnung_2") + "\n" +
                        "\n" + controller.s("mit_freundlichen_gruessen") + ",\n" +
                        "[" + controller.s("bitte_einfuegen") + "]");
                controller.getData().add(10008, vorlage);
            }
        }
        
        // Sortierung
        
        TabellenSortierung tabSortNow;
        
        tabSortNow = controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(10008, subTabNr);
        newVersion = "1.05";
        
        if (tabSortNow == null || !tabSortNow.getVersion().equals(newVersion)) {
            if (subTabNr == 0) {
                TabellenSortierungsFeld[] sortFelder = {
                        new TabellenSortierungsFeld(5, 0) 
                };
                
                tabSortNow = new TabellenSortierung(10008, subTabNr, newVersion, true, sortFelder);
            }
            else if (subTabNr == 1) {
                TabellenSortierungsFeld[] sortFelder = {
                        new TabellenSortierungsFeld(5, 0) 
                };
                
                tabSortNow = new TabellenSortierung(10008, subTabNr, newVersion, true, sortFelder);
            }
            
            controller.getData().getTabellenSortierungen().set(tabSortNow);
        }
        
        // Runs on every call, after both version checks, whether or not anything was rebuilt.
        TmTemplate.translateDataboxTabelle(
                controller, 10008, subTabNr, 8, 5);
    }
    
    /**
     * Applies the same version-gated replacement to table 1250, with columns at version 1.05 and a
     * sort on field 4 at version 1.03. Sub-table 0 gives the four price columns third arguments 1
     * to 4. Sub-table 1 keeps 4 only for the monthly price and uses -1 for the other prices.
     */
    public static void createTableSetups(Controller controller, int tabNr, int subTabNr) {
        TabellenColumns tabColNew, tabColNow;
        
        tabColNow = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(1250, subTabNr);
        String newVersion = "1.05";
        
        if (tabColNow == null || !tabColNow.getVersion().equals(newVersion)) {
            tabColNew = new TabellenColumns(1250, subTabNr, newVersion);
            if (subTabNr == 0) {
                tabColNew.addColumn(0, "createtime", -1, 200, 2, 2);
                tabColNew.addColumn(0, "createdt", -1, 113, 2, 1);
                tabColNew.addColumn(2, "updatetime", -1, 200, 2, 2);
                tabColNew.addColumn(2, "updatedt", -1, 200, 2, 1);
                tabColNew.addColumn(4, "bezeichnung", 0, 300, 2, 0);
                tabColNew.addColumn(5, "preis_per_stunde", 1, 150, 4, 7);
                tabColNew.addColumn(6, "preis_per_tag", 2, 150, 4, 7);
                tabColNew.addColumn(7, "preis_per_woche", 3, 150, 4, 7);
                tabColNew.addColumn(8, "preis_per_monat", 4, 150, 4, 7);
            }
            else if (subTabNr == 1) {
                tabColNew.addColumn(0, "createtime", -1, 200, 2, 2);
                tabColNew.addColumn(0, "createdt", -1, 113, 2, 1);
                tabColNew.addColumn(2, "updatetime", -1, 200, 2, 2);
                tabColNew.addColumn(2, "updatedt", -1, 200, 2, 1);
                tabColNew.addColumn(4, "bezeichnung", 0, 414, 2, 0);
                tabColNew.addColumn(5, "preis_per_stunde", -1, 150, 4, 7);
                tabColNew.addColumn(6, "preis_per_tag", -1, 150, 4, 7);
                tabColNew.addColumn(7, "preis_per_woche", -1, 150, 4, 7);
                tabColNew.addColumn(8, "preis_per_monat", 4, 150, 4, 7);
                
            }
            
            controller.getData().getTabellenSpalten().set(tabColNew);
        }
        
        // Sortierung
        
        TabellenSortierung tabSortNow;
        
        tabSortNow = controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(1250, subTabNr);
        newVersion = "1.03";
        
        if (tabSortNow == null || !tabSortNow.getVersion().equals(newVersion)) {
            if (subTabNr == 0) {
                TabellenSortierungsFeld[] sortFelder = {
                        new TabellenSortierungsFeld(4, 0)
                };
                
                tabSortNow = new TabellenSortierung(1250, subTabNr, newVersion, false, sortFelder);
            }
            else if (subTabNr == 1) {
                TabellenSortierungsFeld[] sortFelder = {
                        new TabellenSortierungsFeld(4, 0)
                };
                
                tabSortNow = new TabellenSortierung(1250, subTabNr, newVersion, false, sortFelder);
            }
            
            controller.getData().getTabellenSortierungen().set(tabSortNow);
        }
    }
    
    private Controller controller;
    
    public TableSetupBuilder(Controller controller) {
        this.controller = controller;
    }
    
    /**
     * Füllt die Datumszeile (Kopfzeile an 0. Stelle; über 96 Spalten)
     */
    public void fillDayHeader(final List cellSpans, final List recs, int rowIdx, Date start, int startCol) {
        // addRow adds 96 to the width, so this row has 99 columns. The date text sits in column 3,
        // the first hour column.
        List dayHeading = TableSetupBuilder.addRow(recs, 3);
        
        dayHeading.set(3, TmDatum.toDatumAusgeschrieben(this.controller, start));
        // The span names row 0 directly, so this heading has to be the first row of recs.
        cellSpans
        .add(new CellRange(0, 3, 96));
        
    }
    
    /**
     * Füllt die Stundenzeile (Kopfzeile an 1. Stelle; je Stunde 4 Spalten)
     */
    public void fillHourRows(final List cellSpans, final List recs, int rowIdx, Date start, int startCol){
        // This row also has 99 columns, and the spans below name row 1, so it has to follow the
        // day heading.
        List hourHeading = TableSetupBuilder.addRow(recs, 3);
        
        // Hour n goes to column 3 + n * 4, since n << 2 is n * 4. Hour 0 lands at 3, hour 13 at 55
        // and hour 23 at 95, whose four columns end at 98, the last column.
        for (int n = 0; n < 24; n++) {
            String tmpHour = "" + n;
            // Pads single digits, so hour 7 shows as "07".
            if (n < 10) {
                tmpHour = "0" + n;
            }
    
            BookingCell hourCell = new BookingCell(22);
            hourCell.setText(tmpHour);
            // Every hour cell carries the same start date, and the hour itself is only in its
            // text.
            hourCell.setDate(start);
            
            hourHeading.set((n << 2) + 3, hourCell);
            cellSpans
                    .add(new CellRange(1, (n << 2) + 3, 4));
        }
    }
    
    /**
     * Fügt dieser Liste von Listen ein neues Listenelement hinzu. 
     * Die neue Liste wird dabei mit (Strings) vorbelegt.
     * @param recs Liste 
     * @param width Anzahl der Spalten vor den 96 Stundenspalten
     * @return Die generierte Liste.
     */
    private static List addRow(final List recs, int width) {
        // Unlike the addRow in ReservationGridBuilder, this one always adds the 96 hour columns on
        // top of width.
        List row = new ArrayList();
        recs.add(row);
        for (int i = 0; i < width + 96; ++i) {
            row.add("");
        }
        return row;
    }
    
}
