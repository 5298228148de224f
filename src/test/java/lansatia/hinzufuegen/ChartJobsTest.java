/*
 * Drives the reservation chart of the main window, a table of header rows and one row per shown
 * article. The day view has four columns per hour after three leading columns; the view over
 * several days has five columns per day. Setup stores a customer, three articles of which one is
 * hidden, and three bookings placed relative to today, then refreshes the chart. Helpers read cell
 * values, render a cell to get its colour and tooltip, measure a bar's width in columns and send
 * double-clicks as mouse events. Tests cover both views, navigation, filters, what is kept for the
 * next start, opening and creating bookings by click and by barcode, and the settings dialog.
 */
package lansatia.hinzufuegen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lansatia.Ui;
import lansatia.hinzufuegen.grid.cell.BookingCell;
import lansatia.rental.RentalFrame;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmString;

/** The jobs of the booking chart, through the main window's tab "Reservierungen", "Grafische Darstellung". */
class ChartJobsTest
{
	@TempDir
	Path ordner;

	private RentalFrame fenster;
	private ReservationChartPanel chart;
	private Controller c;
	private DataboxZeile kunde;
	private DataboxZeile beamer;

	/**
	 * Two articles shown and one hidden; the drill is lent since ten days before today until the day
	 * after tomorrow; the projector is reserved today 8:00-10:30 and was lent, returned and invoiced
	 * today 12:00-13:00.
	 */
	@BeforeEach
	void starten()
	{
		fenster = Ui.starte(ordner);
		chart = Ui.finde(fenster, ReservationChartPanel.class, p -> true);
		c = chart.controller;
		kunde = Ui.zeile(c, 1220, "4=1001", "5=Herr", "6=Maier", "7=Hans");
		// The drill is marked lent in fields 14 and 15 and carries code 4001 in field 19, which
		// the barcode test types.
		DataboxZeile bohrmaschine = Ui.zeile(c, 1200, "4=1", "5=Bohrmaschine", "14=A", "15=ausgeliehen", "19=4001");
		beamer = Ui.zeile(c, 1200, "4=2", "5=Beamer", "15=vorhanden", "19=4002");
		// Field 18 "J" keeps the ladder out of the chart, so only two article rows are shown.
		Ui.zeile(c, 1200, "4=3", "5=Leiter", "18=J");
		// B-1 keeps the drill lent from ten days ago 8:00 until the day after tomorrow 16:00.
		buchung("B-1", -10, "8", 2, "16", "A", "", bohrmaschine);
		// Changing the end minute (field 11) to 30 makes B-2 run 8:00 to 10:30 today.
		buchung("B-2", 0, "8", 0, "10", "", "", beamer).set(11, "30");
		buchung("B-3", 0, "12", 0, "13", "Z", "R", beamer);
		Ui.klicke(chart, "Aktualisieren");
	}

	@AfterEach
	void schliessen()
	{
		Ui.schliesseAlle();
	}

	private DataboxZeile buchung(String nr, int vonTag, String vonStunde, int bisTag, String bisStunde, String status, String abrechnung, DataboxZeile artikel)
	{
		// Day offsets are counted from today, so the bookings always lie around the day the test
		// runs.
		DataboxZeile b = Ui.zeile(c, 1211, "4=" + nr, "6=" + TmDatum.dateToDb(tag(vonTag)), "7=" + vonStunde, "8=00", "9=" + TmDatum.dateToDb(tag(bisTag)),
				"10=" + bisStunde, "11=00", "14=" + kunde.getId(), "17=Maier", "21=" + status, "23=" + abrechnung);
		Ui.zeile(c, 1210, "0=" + b.getId(), "1=" + artikel.getId());
		return b;
	}

	private static Date tag(int tage)
	{
		return TmDatum.getDatum_Plus(TmDatum.getCurDatum(), Calendar.DATE, tage);
	}

	/** The cell as the chart paints it. */
	private JComponent zelle(int zeile, int spalte)
	{
		// prepareRenderer returns the component with its content set, so its background and
		// tooltip are those the chart paints.
		return Ui.auf(() -> (JComponent) chart.table.prepareRenderer(chart.table.getCellRenderer(zeile, spalte), zeile, spalte));
	}

	private Object wert(int zeile, int spalte)
	{
		return Ui.auf(() -> chart.table.getValueAt(zeile, spalte));
	}

	/** Double-clicks the cell, as a user does; a dialog it opens may be driven afterwards. */
	private void doppelklick(int zeile, int spalte)
	{
		SwingUtilities.invokeLater(() -> {
			Rectangle r = chart.table.getCellRect(zeile, spalte, false);
			// Pressed, released and clicked events with a click count of 2, 2 pixels inside the
			// cell; invokeLater keeps the test thread free if the click opens a dialog that
			// blocks.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				chart.table.dispatchEvent(new MouseEvent(chart.table, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + 2, 2, false, MouseEvent.BUTTON1));
		});
	}

	/** The width in quarter hours of the painted cell that holds the cell. */
	private int breite(int zeile, int spalte)
	{
		// The chart's table reports the rectangle of the whole bar, so dividing by one column's
		// width gives its length: 8:00 to 10:30 gives 10 quarter hours.
		return Ui.auf(() -> chart.table.getCellRect(zeile, spalte, true).width / chart.table.getColumnModel().getColumn(spalte).getWidth());
	}

	private RentalDialog buchungsdialog(Window ausser)
	{
		// The read-only dialog stays open while the editable one opens, so the one to skip is
		// passed in.
		return (RentalDialog) Ui.warte(w -> w instanceof RentalDialog && w != ausser);
	}

	@Test
	void dayViewShowsTheShownArticlesWithTheirStateAndEachBookingAsOneBar()
	{
		// Two header rows plus the drill and the projector; the hidden ladder is not counted.
		assertEquals(4, (int) Ui.auf(chart.table::getRowCount));
		assertEquals(TmDatum.toDatumAusgeschrieben(c, tag(0)), wert(0, 3));
		// Column 35 is 3 + 8 * 4, the first quarter hour of 8 o'clock, and the hour header there
		// reads "08".
		assertEquals("08", ((BookingCell) wert(1, 35)).getText());
		assertEquals(" Bohrmaschine", wert(2, 1));
		// Column 2 shows the article's state: one colour for the lent drill, another for the
		// projector that is present.
		assertEquals(new Color(255, 153, 153), zelle(2, 2).getBackground());
		assertEquals(" Beamer", wert(3, 1));
		assertEquals(new Color(153, 255, 153), zelle(3, 2).getBackground());

		// A bar is one cell over its quarter hours: the whole day, and 8:00-10:30.
		assertEquals(96, breite(2, 50));
		// Column 40 is 9:15, inside B-2's bar, which spans 10 quarter hours; the drill's bar at
		// column 50 covers all 96 quarter hours of today.
		assertEquals(10, breite(3, 40));
		assertEquals(Color.YELLOW, zelle(3, 35).getBackground());
		assertTrue(zelle(3, 35).getToolTipText().contains("B-2"));
		// The lent drill's bar is painted in a colour of its own, unlike the yellow of the
		// reserved B-2.
		assertEquals(new Color(204, 204, 255), zelle(2, 3).getBackground());
	}

	@Test
	void severalDaysShowPerArticleAndDayTheNumberOfBookings()
	{
		Ui.klicke(chart, "Mehrere Tage");
		// 22 days from seven days before today, five columns a day, under four header rows.
		assertEquals(3 + 22 * 5, (int) Ui.auf(chart.table::getColumnCount));
		assertEquals(6, (int) Ui.auf(chart.table::getRowCount));
		// The days start seven days before today, and row 3 shows the day of the month.
		assertEquals(TmDatum.getdd_ausDate(tag(-7)), wert(3, 3));
		assertEquals(5, breite(4, 3));
		// The drill: lent from before the range until the day after tomorrow.
		assertEquals("1", ((BookingCell) wert(4, 3)).getText());
		// Column 48 is 3 + 9 * 5, day 9 after the start, the day after tomorrow and B-1's last
		// day, still in the lent colour.
		assertEquals(new Color(255, 153, 153), zelle(4, 48).getBackground());
		assertTrue(zelle(4, 3).getToolTipText().contains("B-1"));
		// Column 53 is the next day, after B-1 has ended.
		assertEquals(23, ((BookingCell) wert(4, 53)).getStatus());
		// The projector: two bookings today.
		assertEquals("2", ((BookingCell) wert(5, 38)).getText());
		assertEquals(Color.YELLOW, zelle(5, 38).getBackground());
	}

	@Test
	void navigationFiltersAndScaleAreKeptForTheNextStart()
	{
		// Each step gives the button and the calendar field and amount by which both the shown day
		// and the start of the range should move.
		Object[][] schritte = { { "+ Tag", Calendar.DATE, 1 }, { "- Tag", Calendar.DATE, -1 }, { "+ 7", Calendar.DATE, 7 }, { "- 7", Calendar.DATE, -7 },
				{ "+ Monat", Calendar.MONTH, 1 }, { "- Monat", Calendar.MONTH, -1 }, { "+ Jahr", Calendar.YEAR, 1 }, { "- Jahr", Calendar.YEAR, -1 } };
		Date tag = tag(0);
		Date start = tag(-7);
		for (Object[] schritt : schritte)
		{
			Ui.klicke(chart, (String) schritt[0]);
			tag = TmDatum.getDatum_Plus(tag, (Integer) schritt[1], (Integer) schritt[2]);
			start = TmDatum.getDatum_Plus(start, (Integer) schritt[1], (Integer) schritt[2]);
			assertEquals(TmDatum.toDatumAusgeschrieben(c, tag), wert(0, 3), (String) schritt[0]);
			// The range start moves along with the shown day and stays seven days earlier.
			assertEquals(start, chart.startDate, (String) schritt[0]);
		}
		Ui.klicke(chart, "+ Jahr");
		Ui.klicke(chart, "Heute");
		assertEquals(TmDatum.toDatumAusgeschrieben(c, tag(0)), wert(0, 3));

		Ui.tue(() -> Ui.finde(chart, JTextField.class, f -> true).setText("bohr"));
		// The text filter leaves the drill under the two header rows.
		assertEquals(3, (int) Ui.auf(chart.table::getRowCount));
		Ui.tue(() -> Ui.finde(chart, JTextField.class, f -> true).setText(""));
		Ui.tue(() -> Ui.finde(chart, JComboBox.class, f -> true).setSelectedIndex(2));
		assertEquals(" Beamer", wert(2, 1));
		Ui.klicke(chart, "Mehrere Tage");

		// Closing and starting again on the same folder shows what was stored: the combo choice,
		// the view, and a filter that leaves one article under the four header rows.
		Ui.schliesseAlle();
		chart = Ui.finde(Ui.starte(ordner), ReservationChartPanel.class, p -> true);
		assertEquals(2, (int) Ui.auf(Ui.finde(chart, JComboBox.class, f -> true)::getSelectedIndex));
		assertTrue(Ui.auf(Ui.finde(chart, JRadioButton.class, r -> r.getText().equals("Mehrere Tage"))::isSelected));
		assertEquals(5, (int) Ui.auf(chart.table::getRowCount));
	}

	@Test
	void clicksOpenTheBookingOrANewOneThatShowsOnceSaved()
	{
		// An existing booking is opened, changed and saved again under its own row.
		doppelklick(3, 40);
		// Column 40 is 9:15 on the projector's row, inside B-2.
		RentalDialog gezeigt = buchungsdialog(null);
		Ui.finde(gezeigt, JTextField.class, f -> f.getText().equals("B-2"));
		Ui.klicke(gezeigt, "\u00c4ndern");
		RentalDialog geaendert = buchungsdialog(gezeigt);
		// With only the hours field left at 3, B-2 runs 8:00 to 11:00.
		Ui.tue(() -> geaendert.tfDauerStunden.setText("3"));
		Ui.klicke(geaendert, "Speichern");
		// Saving the change adds no row, and the bar now spans 12 quarter hours.
		assertEquals(3, c.getData().getTabelle(1211, 0).getZeilen().size());
		assertEquals(12, breite(3, 40));

		// A free quarter hour tomorrow: a new booking of that article from then.
		Ui.klicke(chart, "+ Tag");
		// After "+ Tag" the chart shows tomorrow; column 3 + 9 * 4 + 1 is 9:15, which is free.
		doppelklick(3, 3 + 9 * 4 + 1);
		RentalDialog neu = buchungsdialog(gezeigt);
		assertEquals(TmDatum.getDatum_Plus(tag(1), Calendar.MINUTE, 9 * 60 + 15), Ui.auf(neu::getVonDate));
		Ui.tue(() -> neu.setKunde(kunde));
		Ui.klicke(neu, "Speichern");
		assertEquals(25, ((BookingCell) wert(3, 40)).getStatus());
		// The new booking also reaches the booking list, which now holds four rows.
		assertEquals(4, (int) Ui.auf(Ui.finde(fenster, BookingListPanel.class, p -> true).table::getRowCount));

		// An hour header: a new booking from that hour.
		doppelklick(1, 3 + 10 * 4);
		RentalDialog stunde = buchungsdialog(neu);
		assertEquals(TmDatum.getDatum_Plus(tag(1), Calendar.HOUR_OF_DAY, 10), Ui.auf(stunde::getVonDate));
		Ui.klicke(stunde, "Abbrechen");

		// A free day: a new one-day booking of that article.
		Ui.klicke(chart, "Mehrere Tage");
		// The range now starts six days before today, so column 3 + 10 * 5 is day 10 after it,
		// four days from today, a free day for the projector.
		doppelklick(5, 3 + 10 * 5);
		RentalDialog frei = buchungsdialog(stunde);
		assertEquals(tag(4), Ui.auf(frei::getVonDate));
		Ui.tue(() -> frei.setKunde(kunde));
		Ui.klicke(frei, "Speichern");
		assertEquals(26, ((BookingCell) wert(5, 53)).getStatus());
	}

	@Test
	void barcodeOfALentArticleOpensItsBookingAndAnUnknownOneIsReported()
	{
		Ui.klicke(chart, "Strichcode");
		Window dialog = Ui.dialog("Strichcode");
		JTextField code = Ui.finde(dialog, JTextField.class, f -> true);
		Ui.tue(() -> {
			code.setText("9999");
			code.postActionEvent();
		});
		// The unknown code 9999 is reported in the first entry of the answer list.
		assertTrue(Ui.auf(() -> ((TmString) Ui.finde(dialog, JList.class, l -> true).getModel().getElementAt(0)).get(1)).contains("nicht gefunden"));
		// 4001 is the lent drill, whose booking opens in a dialog, so the code is sent through
		// invokeLater to keep the test thread free.
		SwingUtilities.invokeLater(() -> {
			code.setText("4001");
			code.postActionEvent();
		});
		Ui.finde(buchungsdialog(null), JTextField.class, f -> f.getText().equals("B-1"));
	}

	@Test
	void settingsAreStoredAndUsedAtOnce()
	{
		Ui.klicke(chart, "Einstellungen");
		SettingsDialog dialog = (SettingsDialog) Ui.dialog("Einstellungen");
		Ui.tue(() -> {
			dialog.daysField.setText("5");
			// The column 2 width applies to column index 1 of the table and the width of the
			// remaining columns to the columns from index 3 on.
			dialog.column2Field.setText("150");
			dialog.restColumnsField.setText("12");
			dialog.rowHeightField.setText("30");
		});
		Ui.klicke(dialog, "Anwenden");
		assertEquals(30, (int) Ui.auf(chart.table::getRowHeight));
		assertEquals(150, (int) Ui.auf(() -> chart.table.getColumnModel().getColumn(1).getWidth()));
		assertEquals(12, (int) Ui.auf(() -> chart.table.getColumnModel().getColumn(3).getWidth()));
		// "Anwenden" stores the number of days at once, before the dialog is closed.
		assertEquals("5", c.getEinstellung("tab.res.anz"));
		Ui.klicke(dialog, "Schlie\u00dfen");
		Ui.klicke(chart, "Mehrere Tage");
		// The multi-day view now has 3 + 5 * 5 columns.
		assertEquals(3 + 5 * 5, (int) Ui.auf(chart.table::getColumnCount));
	}
}
