package lansatia.gui.hinzufuegen.tabelle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * Table of the booking chart that shows the merged cells of its model as one cell each. A point
 * in a merged cell belongs to its top left cell, so clicks select and tooltips show that cell.
 */
public class ReservationTable extends JTable {

	/**
	 * The model must stay a ReservationTableModel, since cells() casts it on every lookup.
	 */
	public ReservationTable(TableModelBuilder builder) {
		super(builder.getCellModel());
		// updateUI, run on a look and feel change, installs the standard UI again and drops the
		// merged painting.
		setUI(new MergedCellsUI());
	}

	private ReservationTableModel cells() {
		return (ReservationTableModel) getModel();
	}

	/**
	 * The rectangle of the whole merged cell that holds the given cell.
	 */
	@Override
	public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
		// Indexes outside the table go to JTable unchanged, since the model arrays have no entry
		// for them.
		if (row < 0 || column < 0 || row >= getRowCount() || column >= getColumnCount()) {
			return super.getCellRect(row, column, includeSpacing);
		}
		int top = cells().getAnchorRow(row, column);
		int left = cells().getAnchorColumn(row, column);
		// Spans are read at the anchor only; e.g. anchor (3,1) with row span 2 and column span 3
		// gives bottom 4, right 3.
		int bottom = top + cells().getRowSpan(top, left) - 1;
		int right = left + cells().getColumnSpan(top, left) - 1;
		// Spacing is included at both corners so the union also covers the margins inside the
		// merged area.
		Rectangle rect = super.getCellRect(top, left, true).union(super.getCellRect(bottom, right, true));
		if (!includeSpacing) {
			int rowMargin = getRowMargin();
			int columnMargin = getColumnModel().getColumnMargin();
			// Margins are then taken off once around the whole merged rectangle, half on each
			// side, as JTable does for one cell.
			rect.setBounds(rect.x + columnMargin / 2, rect.y + rowMargin / 2,
					rect.width - columnMargin, rect.height - rowMargin);
		}
		return rect;
	}

	@Override
	public int rowAtPoint(Point point) {
		// Both indexes are needed, because the anchor depends on row and column together.
		int row = super.rowAtPoint(point);
		int column = super.columnAtPoint(point);
		// If either index is -1 the anchor can't be looked up, so JTable's value is returned.
		if (row < 0 || column < 0) {
			return row;
		}
		return cells().getAnchorRow(row, column);
	}

	@Override
	public int columnAtPoint(Point point) {
		int row = super.rowAtPoint(point);
		int column = super.columnAtPoint(point);
		if (row < 0 || column < 0) {
			return column;
		}
		return cells().getAnchorColumn(row, column);
	}

	/**
	 * Paints every merged cell once over its whole rectangle, with its grid lines.
	 */
	private class MergedCellsUI extends BasicTableUI {

		@Override
		public void paint(Graphics g, JComponent c) {
			Rectangle clip = g.getClipBounds();
			if (getRowCount() == 0 || getColumnCount() == 0) {
				return;
			}
			// Max with 0 covers a clip starting above the table; the super calls skip the
			// overrides, which would jump to the anchor.
			int firstRow = Math.max(0, ReservationTable.super.rowAtPoint(clip.getLocation()));
			int lastRow = ReservationTable.super.rowAtPoint(new Point(clip.x, clip.y + clip.height - 1));
			// -1 here means the clip ends below the last row.
			if (lastRow < 0) {
				lastRow = getRowCount() - 1;
			}
			int firstColumn = Math.max(0, getColumnModel().getColumnIndexAtX(clip.x));
			int lastColumn = getColumnModel().getColumnIndexAtX(clip.x + clip.width - 1);
			// -1 here means the clip ends right of the last column.
			if (lastColumn < 0) {
				lastColumn = getColumnCount() - 1;
			}
			Color gridColor = getGridColor();
			// E.g. a cell anchored at (2,0) spanning 3 rows, with firstRow 3, is painted once, at
			// (3,0).
			for (int row = firstRow; row <= lastRow; row++) {
				for (int column = firstColumn; column <= lastColumn; column++) {
					int top = cells().getAnchorRow(row, column);
					int left = cells().getAnchorColumn(row, column);
					// A merged cell is painted when its first visible part is reached.
					if ((top != row && row != firstRow) || (left != column && column != firstColumn)) {
						continue;
					}
					// Painted without spacing over the whole merged rectangle; its bottom and
					// right grid lines are drawn on the outline next.
					Rectangle rect = getCellRect(top, left, false);
					Component renderer = prepareRenderer(getCellRenderer(top, left), top, left);
					rendererPane.paintComponent(g, renderer, ReservationTable.this,
							rect.x, rect.y, rect.width, rect.height, true);
					Rectangle outline = getCellRect(top, left, true);
					g.setColor(gridColor);
					if (getShowHorizontalLines()) {
						g.drawLine(outline.x, outline.y + outline.height - 1,
								outline.x + outline.width - 1, outline.y + outline.height - 1);
					}
					if (getShowVerticalLines()) {
						g.drawLine(outline.x + outline.width - 1, outline.y,
								outline.x + outline.width - 1, outline.y + outline.height - 1);
					}
				}
			}
			// Drops the renderers from the pane after painting, as BasicTableUI does.
			rendererPane.removeAll();
		}
	}
}
