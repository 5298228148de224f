/*
 * Checks the booking chart by storing articles in table 1200, and bookings in table 1211 with link
 * rows in 1210. It then runs the one-day or five-day builder into the shared span and row lists
 * and reads cells back. Each test starts on an empty temporary data folder. Rows follow the
 * articles, Bohrmaschine first. The third article, with field 18 set to J, appears in neither
 * view's rows.
 */
package lansatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lansatia.hinzufuegen.grid.cell.BookingCell;
import tmtemplate.TmTemplate;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmDatum;

/** The rules of the booking chart: covered slots and days, colours and filters. */
class ChartRegelnTest
{
	@TempDir
	Path ordner;

	private VerlController c;
	private DataboxZeile bohrmaschine;
	private DataboxZeile beamer;
	private final List<CellRange> spannen = new ArrayList<>();
	private final List<List<Object>> zeilen = new ArrayList<>();

	@BeforeEach
	void artikel()
	{
		// Aims the data folder at the test's empty temporary folder before the controller is made.
		TmTemplate.parseArgs(new String[] { "-data", ordner.toString() }, "Vendor/verl");
		c = new VerlController("tm07_verl", "V2.01.10");
		// Field 5 is the name; field 14 set to A marks the article as lent.
		bohrmaschine = Ui.zeile(c, 1200, "4=1", "5=Bohrmaschine", "14=A");
		beamer = Ui.zeile(c, 1200, "4=2", "5=Beamer");
		Ui.zeile(c, 1200, "4=3", "5=Leiter", "18=J");
	}

	private static Date tag(int tage)
	{
		return TmDatum.getDatum_Plus(TmDatum.getCurDatum(), Calendar.DATE, tage);
	}

	/** A booking of the article from day and time to day and time, days counted from today. */
	private void buchung(DataboxZeile artikel, int vonTag, String von, int bisTag, String bis, String status, String abrechnung)
	{
		// Each time is split at the colon, so "8:10" stores hour 8 and minute 10.
		DataboxZeile b = Ui.zeile(c, 1211, "6=" + TmDatum.dateToDb(tag(vonTag)), "7=" + von.split(":")[0], "8=" + von.split(":")[1],
				"9=" + TmDatum.dateToDb(tag(bisTag)), "10=" + bis.split(":")[0], "11=" + bis.split(":")[1], "21=" + status, "23=" + abrechnung);
		// The booking reaches its article only through this link row.
		Ui.zeile(c, 1210, "0=" + b.getId(), "1=" + artikel.getId());
	}

	/** Builds the article rows of the day view of today, or of the five days from today. */
	private void baue(boolean tagesansicht, int filter, String suche)
	{
		// The builders append, so each build starts from empty lists.
		spannen.clear();
		zeilen.clear();
		if (tagesansicht)
		{
			CalendarBuilder b = new CalendarBuilder(c, spannen, zeilen);
			b.loadBookings(tag(0), 1);
			b.fillCalendarRows(tag(0), filter, suche);
		}
		else
		{
			ReservationGridBuilder b = new ReservationGridBuilder(c, spannen, zeilen);
			b.loadReservations(tag(0), 5);
			b.fillArtikelRows(tag(0), 5, filter, suche);
		}
	}

	private BookingCell zelle(int zeile, int spalte)
	{
		return (BookingCell) zeilen.get(zeile).get(spalte);
	}

	/** The columns of the span that starts at the cell. */
	private int spalten(int zeile, int spalte)
	{
		// Gives the width of the span that starts at the cell, or 0 if no span starts there.
		for (CellRange r : spannen)
		{
			if (r.getRows()[0] == zeile && r.getColumns()[0] == spalte)
				return r.getColumns().length;
		}
		return 0;
	}

	@Test
	void aBookingCoversItsQuarterHoursOfTheShownDay()
	{
		buchung(beamer, 0, "8:10", 0, "10:30", "", "");
		buchung(beamer, 0, "23:00", 1, "2:00", "", "");
		buchung(bohrmaschine, -1, "20:00", 0, "1:00", "A", "");
		baue(true, 0, "");

		// 08:10 falls in the 08:00 quarter; 3 label columns come first.
		assertEquals(25, zelle(1, 35).getStatus());
		assertEquals(10, spalten(1, 35));
		// Column 95 is 23:00; the beamer's overnight booking is cut at midnight after four
		// quarters.
		assertEquals(4, spalten(1, 95));
		// Yesterday's Bohrmaschine booking shows only from 00:00 to 01:00, at the first time
		// column.
		assertEquals(4, spalten(0, 3));
		BookingCell frei = zelle(1, 34);
		assertEquals(24, frei.getStatus());
		// Column 34 is quarter 31, 07:45; a free cell's key joins the article id and the quarter.
		assertEquals(beamer.getId() + ";31", frei.getKey());
		assertEquals(tag(0), frei.getDate());
	}

	@Test
	void aBookingCoversItsDaysInTheRangeAlsoWhenItStartedBefore()
	{
		buchung(bohrmaschine, -3, "8:00", 1, "12:00", "A", "");
		buchung(beamer, 1, "8:00", 1, "9:00", "", "");
		buchung(beamer, 1, "14:00", 2, "9:00", "", "");
		baue(false, 0, "");

		// Three label columns, then five per day for five days.
		assertEquals(3 + 5 * 5, zeilen.get(0).size());
		assertEquals(26, zelle(0, 3).getStatus());
		assertEquals(tag(0), zelle(0, 3).getDate());
		assertEquals(tag(1), zelle(0, 8).getDate());
		// Column 13 is day 2, after the Bohrmaschine booking ended, and spans that day's five
		// columns.
		assertEquals(23, zelle(0, 13).getStatus());
		assertEquals(tag(2), zelle(0, 13).getDate());
		assertEquals(5, spalten(0, 13));
		// The cell text counts the beamer's bookings on the day: two on day 1.
		assertEquals("2", zelle(1, 8).getText());
		assertEquals("1", zelle(1, 13).getText());
		// The tooltip keeps the real start three days back, though the cell starts today.
		assertTrue(zelle(0, 3).getToolTip().contains(TmDatum.dateToDb(tag(-3))));
	}

	@Test
	void cellsAreColouredByTheStateOfBookingAndArticle()
	{
		buchung(beamer, 0, "1:00", 0, "2:00", "", "");
		buchung(beamer, 0, "3:00", 0, "4:00", "A", "");
		buchung(beamer, 0, "5:00", 0, "6:00", "Z", "");
		buchung(beamer, 0, "7:00", 0, "8:00", "Z", "R");
		buchung(bohrmaschine, 0, "1:00", 0, "2:00", "A", "");
		baue(true, 0, "");
		// Column 2 is a label column, pink for the lent Bohrmaschine and green for the beamer. The
		// beamer's bookings at 1:00, 3:00, 5:00 and 7:00 sit at columns 7, 15, 23 and 31, each
		// coloured by its status and abrechnung values.
		assertEquals(new Color(255, 153, 153), zelle(0, 2).getBackground());
		assertEquals(new Color(153, 255, 153), zelle(1, 2).getBackground());
		assertEquals(Color.YELLOW, zelle(1, 7).getBackground());
		assertEquals(new Color(204, 204, 255), zelle(1, 15).getBackground());
		assertEquals(new Color(255, 153, 153), zelle(1, 23).getBackground());
		assertEquals(new Color(153, 255, 153), zelle(1, 31).getBackground());

		baue(false, 0, "");
		assertEquals(new Color(255, 153, 153), zelle(0, 3).getBackground());
		assertEquals(Color.YELLOW, zelle(1, 3).getBackground());
	}

	@Test
	void searchAndLentOrAvailableFilterPickTheArticlesOfBothViews()
	{
		for (boolean tagesansicht : new boolean[] { true, false })
		{
			// Filter 1 keeps the lent article and 2 the other. Search ignores case and adds to the
			// filter, so the lent filter plus beamer finds nothing.
			assertEquals(List.of(" Bohrmaschine", " Beamer"), namen(tagesansicht, 0, ""));
			assertEquals(List.of(" Bohrmaschine"), namen(tagesansicht, 1, ""));
			assertEquals(List.of(" Beamer"), namen(tagesansicht, 2, ""));
			assertEquals(List.of(" Beamer"), namen(tagesansicht, 0, "bEaM"));
			assertEquals(List.of(" Bohrmaschine"), namen(tagesansicht, 0, "1#bohr"));
			assertEquals(List.of(), namen(tagesansicht, 1, "beamer"));
		}
	}

	private List<Object> namen(boolean tagesansicht, int filter, String suche)
	{
		baue(tagesansicht, filter, suche);
		List<Object> namen = new ArrayList<>();
		for (List<Object> z : zeilen)
			namen.add(z.get(1));
		return namen;
	}
}
