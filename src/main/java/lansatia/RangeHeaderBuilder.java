package lansatia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tmtemplate.Controller;
import tmtemplate.TmTemplate;
import tmtemplate.tmUtils.TmDatum;

public class RangeHeaderBuilder {
	private Controller controller;

	public RangeHeaderBuilder(Controller controller) {
		this.controller = controller;
	}

	/**
	 * Fills header row 0 of the several-days view: the year over its days. Like the other three
	 * rows it is days * 5 + startCol wide, each day taking five columns from column startCol.
	 */
	public void fillRangeHeader(final List cellSpans, final List recs, int rowIdx, Date start, int days, int startCol) {
		fillRangeRow(cellSpans, recs, rowIdx, start, days, startCol, "yyyy");
	}

	/**
	 * Fills header row 1: the month over its days.
	 */
	public void fillSecondRangeRow(final List cellSpans, final List recs, int rowIdx, Date start, int days, int startCol) {
		fillRangeRow(cellSpans, recs, rowIdx, start, days, startCol, "MMMM");
	}

	/**
	 * Fills header row 2: the weekday of each day.
	 */
	public void fillThirdRangeRow(final List cellSpans, final List recs, int rowIdx, Date start, int days, int startCol) {
		fillRangeRow(cellSpans, recs, rowIdx, start, days, startCol, "EE");
	}

	/**
	 * Fills header row 3: the day of the month of each day.
	 */
	public void fillFourthRangeRow(final List cellSpans, final List recs, int rowIdx, Date start, int days, int startCol) {
		fillRangeRow(cellSpans, recs, rowIdx, start, days, startCol, "dd");
	}

	/**
	 * Appends one header row. Neighbouring days with the same text share one cell, which spans
	 * their columns.
	 */
	private void fillRangeRow(final List cellSpans, final List recs, int rowIdx, Date start, int days, int startCol, String pattern) {
		List row = new ArrayList();
		recs.add(row);
		// Every cell is prefilled with an empty string so row.set below can reach any column; the
		// first startCol cells and all but the first column of a group stay empty.
		for (int i = 0; i < days * 5 + startCol; i++) {
			row.add("");
		}
		// Month and weekday names follow the locale TmTemplate.ARGS_LANG.
		SimpleDateFormat format = new SimpleDateFormat(pattern, new Locale(TmTemplate.ARGS_LANG));
		Date day = start;
		int groupCol = startCol;
		String groupText = null;
		for (int d = 0; d < days; d++) {
			String text = format.format(day);
			// A changed text closes the previous group, which spans from groupCol to this day's
			// first column. With startCol 2 and a new month on day 3, the old group covers 2 + 3 *
			// 5 - 2 = 15 columns.
			if (!text.equals(groupText)) {
				if (groupText != null) {
					cellSpans.add(new CellRange(rowIdx, groupCol, startCol + d * 5 - groupCol));
				}
				groupCol = startCol + d * 5;
				groupText = text;
				row.set(groupCol, text);
			}
			day = TmDatum.getDatum_Plus(day, Calendar.DATE, 1);
		}
		// groupText stays null only when days is 0 or less; then no span is added.
		if (groupText != null) {
			cellSpans.add(new CellRange(rowIdx, groupCol, startCol + days * 5 - groupCol));
		}
	}

}
