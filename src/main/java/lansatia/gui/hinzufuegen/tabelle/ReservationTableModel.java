package lansatia.gui.hinzufuegen.tabelle;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table model that also keeps, for every cell, its status and the merged cell it
 * belongs to. A merged cell is known by its top left cell, the anchor, which holds its size.
 */
public class ReservationTableModel extends AbstractTableModel implements RowSpanSetter, CellStatusSetter {
	/**
	 * Every row must hold at least header.length values; the column count comes from the header.
	 */
	private Object[][] data;
	private String[] header;
	private int[][] status;
	private int[][] anchorRow;
	private int[][] anchorColumn;
	private int[][] rowSpan;
	private int[][] columnSpan;

	public ReservationTableModel(Object[][] data, String[] header) {
		this.data = data;
		this.header = header;
		int rows = data.length;
		int columns = header.length;
		status = new int[rows][columns];
		anchorRow = new int[rows][columns];
		anchorColumn = new int[rows][columns];
		rowSpan = new int[rows][columns];
		columnSpan = new int[rows][columns];
		// Every cell starts as its own anchor with spans 1, which getCellRect and the painter rely
		// on.
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < columns; col++) {
				anchorRow[row][col] = row;
				anchorColumn[row][col] = col;
				rowSpan[row][col] = 1;
				columnSpan[row][col] = 1;
			}
		}
	}

	@Override
	public int getRowCount() {
		return data.length;
	}

	@Override
	public int getColumnCount() {
		return header.length;
	}

	@Override
	public String getColumnName(int column) {
		// A null column name shows as an empty heading.
		return header[column] == null ? "" : header[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		return data[row][column];
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * Parts outside the table are left out.
	 */
	@Override
	public void combine(int[] rows, int[] columns) {
		// Rows and columns need not be sorted or adjacent; e.g. rows {4,2} merge rows 2 to 4.
		// bottom or right stays -1 when no index lies inside.
		int top = Integer.MAX_VALUE, bottom = -1, left = Integer.MAX_VALUE, right = -1;
		for (int row : rows) {
			if (row >= 0 && row < getRowCount()) {
				top = Math.min(top, row);
				bottom = Math.max(bottom, row);
			}
		}
		for (int col : columns) {
			if (col >= 0 && col < getColumnCount()) {
				left = Math.min(left, col);
				right = Math.max(right, col);
			}
		}
		// Nothing is merged when either list, empty ones included, has no index inside the table.
		if (bottom < 0 || right < 0) {
			return;
		}
		// A merged cell that overlaps this one is split into single cells first.
		for (int row = top; row <= bottom; row++) {
			for (int col = left; col <= right; col++) {
				// Split by anchor, since spans are stored only there; parts of that merged cell
				// outside this rectangle become single cells again.
				split(anchorRow[row][col], anchorColumn[row][col]);
			}
		}
		for (int row = top; row <= bottom; row++) {
			for (int col = left; col <= right; col++) {
				anchorRow[row][col] = top;
				anchorColumn[row][col] = left;
				// Only the anchor holds the size; all other cells keep span 1.
				rowSpan[row][col] = 1;
				columnSpan[row][col] = 1;
			}
		}
		// E.g. rows {2,4} and columns {1} give anchor (2,1) with row span 3 and column span 1.
		rowSpan[top][left] = bottom - top + 1;
		columnSpan[top][left] = right - left + 1;
	}

	/**
	 * Turns every cell of the merged cell anchored at (top, left) back into its own single cell; a
	 * cell that is already single is only reset.
	 */
	private void split(int top, int left) {
		int bottom = top + rowSpan[top][left] - 1;
		int right = left + columnSpan[top][left] - 1;
		for (int row = top; row <= bottom; row++) {
			for (int col = left; col <= right; col++) {
				anchorRow[row][col] = row;
				anchorColumn[row][col] = col;
				rowSpan[row][col] = 1;
				columnSpan[row][col] = 1;
			}
		}
	}

	@Override
	public void setStatus(int status, int[] rows, int[] columns) {
		// Every index must lie inside the table; an out of range one throws after the cells before
		// it were set.
		for (int row : rows) {
			for (int col : columns) {
				this.status[row][col] = status;
			}
		}
	}

	/**
	 * 0 while no status is set.
	 */
	public int getStatus(int row, int column) {
		return status[row][column];
	}

	/**
	 * Row of the top left cell of the merged cell that holds this cell.
	 */
	public int getAnchorRow(int row, int column) {
		return anchorRow[row][column];
	}

	/**
	 * Column of the anchor of the merged cell that holds this cell.
	 */
	public int getAnchorColumn(int row, int column) {
		return anchorColumn[row][column];
	}

	/**
	 * Number of rows of the merged cell whose top left cell this is.
	 */
	public int getRowSpan(int row, int column) {
		return rowSpan[row][column];
	}

	/**
	 * Number of columns of the merged cell anchored here; 1 for any cell that is not an anchor.
	 */
	public int getColumnSpan(int row, int column) {
		return columnSpan[row][column];
	}
}
