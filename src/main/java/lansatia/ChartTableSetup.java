package lansatia;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import lansatia.gui.hinzufuegen.tabelle.ReservationTable;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmUtils;

public class ChartTableSetup {

	/**
	 * Shows the booking chart in its panel, with the column widths and the row height of the chart
	 * settings ("tab.res.*", see SettingsDialog): columns 1 to 3 and every other column, and the
	 * same defaults as there.
	 */
	public static void showTable(Controller controller, JPanel chartPanel, ReservationTable table) {
		int col1 = TmUtils.pars(controller.getEinstellung("tab.res.col1"), 120);
		int col2 = TmUtils.pars(controller.getEinstellung("tab.res.col2"), 300);
		int col3 = TmUtils.pars(controller.getEinstellung("tab.res.col3"), 120);
		int colOther = TmUtils.pars(controller.getEinstellung("tab.res.colrest"), 10);
		int rowHeight = TmUtils.pars(controller.getEinstellung("tab.res.colhoch"), 22);
		// With auto-resize off, the widths set below are kept and the scroll pane scrolls sideways
		// instead of squeezing the columns.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		for (int i = 0; i < table.getColumnCount(); i++) {
			int width = i == 0 ? col1 : i == 1 ? col2 : i == 2 ? col3 : colOther;
			TableColumn column = table.getColumnModel().getColumn(i);
			// Minimum and preferred width are equal, so a column cannot be dragged narrower than
			// its setting.
			column.setMinWidth(width);
			column.setPreferredWidth(width);
		}
		table.setRowHeight(rowHeight);
		// Old content is removed first so repeated calls do not stack scroll panes; revalidate and
		// repaint then show the new one.
		chartPanel.removeAll();
		chartPanel.setLayout(new BorderLayout());
		chartPanel.add(new JScrollPane(table), BorderLayout.CENTER);
		chartPanel.revalidate();
		chartPanel.repaint();
	}

}
