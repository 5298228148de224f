/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.gui.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import tmtemplate.Controller;

/**
 * The setup wizard: the pages of controller.getWizardPanels(start), one at a time, with Back, Next
 * and Finish (and Cancel when not started by the first start). The pages save their own values.
 * Finish closes it and shows the main window.
 */
public class DialogWizard extends JDialog
{
	private final CardLayout karten = new CardLayout();
	private final JPanel seitenPanel = new JPanel(karten);
	private final List<Component> seiten = new ArrayList<>();
	private final JButton zurueck = new JButton("< Zurück");
	private final JButton weiter = new JButton("Weiter >");
	private final JButton fertig = new JButton("Fertigstellen");
	private int seite;

	public DialogWizard(Controller controller, boolean start)
	{
		super(controller.getGui(), "Einrichtungsassistent", true);
		for (Object o : controller.getWizardPanels(start))
		{
			seiten.add((Component) o);
			seitenPanel.add((Component) o, String.valueOf(seiten.size() - 1));
		}
		zurueck.addActionListener(e -> zeigen(seite - 1));
		weiter.addActionListener(e -> zeigen(seite + 1));
		fertig.addActionListener(e -> {
			dispose();
			controller.getGui().setVisible(true);
		});
		JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		knoepfe.add(zurueck);
		knoepfe.add(weiter);
		knoepfe.add(fertig);
		// on the first start the wizard has to be finished: no Cancel, and the close box does nothing
		if (start)
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		else
		{
			JButton abbrechen = new JButton("Abbrechen");
			abbrechen.addActionListener(e -> dispose());
			knoepfe.add(abbrechen);
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		}
		seitenPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		getContentPane().add(seitenPanel, BorderLayout.CENTER);
		getContentPane().add(knoepfe, BorderLayout.SOUTH);
		zeigen(0);
		setSize(700, 500);
		setLocationRelativeTo(controller.getGui().isVisible() ? controller.getGui() : null);
	}

	private void zeigen(int neueSeite)
	{
		seite = neueSeite;
		karten.show(seitenPanel, String.valueOf(seite));
		zurueck.setEnabled(seite > 0);
		weiter.setEnabled(seite < seiten.size() - 1);
		fertig.setEnabled(seite >= seiten.size() - 1);
	}
}
