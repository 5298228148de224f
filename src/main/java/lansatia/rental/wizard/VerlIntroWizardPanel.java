/*
 * Shows the opening page of the setup wizard: one bold, centred 18-point label with the program
 * name and version from the controller, filling the panel's centre.
 */
package lansatia.rental.wizard;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import lansatia.VerlController;

/**
 * Erste Seite des Einrichtungsassistenten: Programm und Version.
 */
public final class VerlIntroWizardPanel extends JPanel {

	public VerlIntroWizardPanel(VerlController app) {
		JLabel label = new JLabel(app.getProgrammName() + " " + app.getVersion(), SwingConstants.CENTER);
		label.setFont(label.getFont().deriveFont(Font.BOLD, 18f));
		setLayout(new BorderLayout());
		add(label, BorderLayout.CENTER);
	}

}
