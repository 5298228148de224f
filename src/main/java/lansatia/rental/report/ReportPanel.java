package lansatia.rental.report;

import javax.swing.JPanel;

import lansatia.VerlController;

/**
 * Panel für Berichte; es ist leer.
 */
public final class ReportPanel extends JPanel {

	/**
	 * Builds nothing; unlike the other tabs, it sets no TAB_NAME.
	 */
	public ReportPanel(VerlController app) {
	}

}
