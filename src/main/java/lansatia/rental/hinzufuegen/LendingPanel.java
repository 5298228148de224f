package lansatia.rental.hinzufuegen;

import javax.swing.JTabbedPane;

import lansatia.VerlController;
import lansatia.hinzufuegen.BookingListPanel;
import lansatia.hinzufuegen.ReservationChartPanel;

/**
 * Lending tab of the main window: the booking chart and the booking table as two sub-tabs.
 */
public final class LendingPanel extends JTabbedPane {
	public static String TAB_NAME;
	private ReservationChartPanel chartPanel;
	private BookingListPanel tablePanel;

	public LendingPanel(VerlController controller) {
		// Static and overwritten by every new panel; read it only after construction.
		TAB_NAME = controller.s("reservierungen");
		// The panels are built before addTab, since addTab reads the static titles their
		// constructors set.
		chartPanel = new ReservationChartPanel(controller);
		tablePanel = new BookingListPanel(controller);
		// Both titles are set by the panels' constructors.
		addTab(ReservationChartPanel.title, chartPanel);
		addTab(BookingListPanel.title, tablePanel);
	}

	public final BookingListPanel getTablePanel() {
		return tablePanel;
	}

	/**
	 * Loads the bookings again into the table and the chart.
	 */
	public final void reload() {
		tablePanel.refresh();
		chartPanel.updateView();
	}

	/**
	 * Shows the table with the lent bookings only.
	 */
	public final void showBorrowedItems() {
		// The table is brought to the front before its filters are reset.
		setSelectedComponent(tablePanel);
		tablePanel.resetFilters();
	}
}
