package lansatia.gui.hinzufuegen.tabelle;

/**
 * Renderer of the several-days view of the booking chart, whose header has four rows.
 */
public class RangeCellRenderer extends DefaultCellRenderer {

	public RangeCellRenderer() {
		// The first four rows get header colour and centring.
		super(4);
	}
}
