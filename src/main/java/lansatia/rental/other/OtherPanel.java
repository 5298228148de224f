package lansatia.rental.other;

import javax.swing.JPanel;

import lansatia.VerlController;

/**
 * Tab "Andere" des Hauptfensters; er ist leer.
 */
public final class OtherPanel extends JPanel {

	/** Tab title; set by the constructor. */
	public static String TAB_NAME = "";

	public OtherPanel(VerlController app) {
		// Only sets the static tab title; the panel gets no content.
		TAB_NAME = app.s("andere");
	}

}
