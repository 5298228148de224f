package lansatia.gui.hinzufuegen.tabelle;

/**
 * Stores the status of table cells, which the renderers colour by.
 */
public interface CellStatusSetter {

	/**
	 * Gives every pairing of a listed row and column this status.
	 */
	void setStatus(int status, int[] rows, int[] columns);
}
