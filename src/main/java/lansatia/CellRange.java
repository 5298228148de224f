package lansatia;


/**
 * A block of cells given by its first row and column and how many of each, as used for the merged
 * header cells.
 */
public class CellRange {
	private int row;
	private int rowSpan;
	private int column;
	private int columnSpan;

	/**
	 * Cells of one row, from column col over colSpan columns.
	 */
	public CellRange(int row, int col, int colSpan) {
		this(row, 1, col, colSpan);
	}

	/**
	 * Cells from row over rowSpan rows and from col over colSpan columns; (0, 2, 0, 1) are rows 0
	 * and 1 of column 0.
	 */
	public CellRange(int row, int rowSpan, int col, int colSpan) {
		this.row = row;
		this.rowSpan = rowSpan;
		this.column = col;
		this.columnSpan = colSpan;
	}

	/**
	 * Every row index the range covers.
	 */
	public int[] getRows() {
		return indexes(row, rowSpan);
	}

	/**
	 * Every column index the range covers.
	 */
	public int[] getColumns() {
		return indexes(column, columnSpan);
	}

	private static int[] indexes(int first, int count) {
		// A span of zero or less yields an empty array instead of a NegativeArraySizeException.
		int[] indexes = new int[Math.max(count, 0)];
		for (int i = 0; i < indexes.length; i++) {
			indexes[i] = first + i;
		}
		return indexes;
	}

}
