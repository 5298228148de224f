package lansatia.rental.wizard;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import lansatia.VerlController;

/**
 * Lizenzseite des Einrichtungsassistenten: diese Kopie ist die Demo-Version, die einen Monat ab
 * dem ersten Start läuft. Ein Schlüssel wird nicht angenommen.
 */
public final class VerlLicenseWizardPanel extends JPanel {

	public VerlLicenseWizardPanel(VerlController app) {
		JTextArea text = new JTextArea(app.s("demo_hinweis"));
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		// Neither opaque nor editable, so the notice reads as plain text on the panel's background
		// rather than as an input field.
		text.setOpaque(false);
		setLayout(new BorderLayout());
		add(text, BorderLayout.CENTER);
	}

}
