package lansatia.gui.hinzufuegen.tabelle;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import lansatia.hinzufuegen.grid.cell.BookingCell;

/**
 * Renderer of the day view of the booking chart. The first two rows are the header. A booking
 * cell shows its text, colour and tooltip; a cell without colour is white, or grey when it is an
 * hour header (status 22).
 */
public class DefaultCellRenderer extends DefaultTableCellRenderer {
	private static final Color HEADER = new Color(230, 230, 230);
	private int headerRows;

	public DefaultCellRenderer() {
		this(2);
	}

	DefaultCellRenderer(int headerRows) {
		this.headerRows = headerRows;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// Run for its default setup; text stays the default one for values that are not booking
		// cells.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Stays 0 for other models, so there only the first header rows get header styling.
		int status = 0;
		if (table.getModel() instanceof ReservationTableModel) {
			status = ((ReservationTableModel) table.getModel()).getStatus(row, column);
		}
		Color color = null;
		String toolTip = null;
		if (value instanceof BookingCell) {
			BookingCell cell = (BookingCell) value;
			setText(cell.getText());
			color = cell.getBackground();
			toolTip = cell.getToolTip();
		}
		boolean header = row < headerRows || status == 22;
		// A colour from the booking cell wins over both header and selection colours.
		if (color == null) {
			color = header ? HEADER : Color.WHITE;
			if (isSelected && !header) {
				color = table.getSelectionBackground();
			}
		}
		setBackground(color);
		setForeground(Color.BLACK);
		setToolTipText(toolTip);
		// Status 26 cells are centred like headers.
		setHorizontalAlignment(header || status == 26 ? SwingConstants.CENTER : SwingConstants.LEFT);
		return this;
	}
}
