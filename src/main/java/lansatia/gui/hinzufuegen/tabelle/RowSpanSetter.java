package lansatia.gui.hinzufuegen.tabelle;

/**
 * Merges table cells into one.
 */
public interface RowSpanSetter {

	/**
	 * Merges the rectangle of the given rows and columns into one cell, shown at its top left cell.
	 */
	void combine(int[] rows, int[] columns);
}
