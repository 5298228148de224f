package lansatia.gui.hinzufuegen.tabelle;

/**
 * Builds the model of a reservation table from its cell values and column names.
 */
public class TableModelBuilder {
	private ReservationTableModel model;

	public TableModelBuilder(Object[][] data, String[] header) {
		// One model per builder; getCellModel always returns this same instance.
		this.model = new ReservationTableModel(data, header);
	}

	public ReservationTableModel getCellModel() {
		return model;
	}
}
