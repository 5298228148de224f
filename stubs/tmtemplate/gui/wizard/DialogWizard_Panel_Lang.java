/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.gui.wizard;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.TmTemplate;

/** The language page of the setup wizard: German is the only language. */
public class DialogWizard_Panel_Lang extends JPanel
{
	public DialogWizard_Panel_Lang(Controller controller)
	{
		super(new FlowLayout(FlowLayout.LEFT));
		add(new JLabel("Sprache:"));
		add(new JComboBox<>(new String[] {"Deutsch"}));
		TmTemplate.ARGS_LANG = "de";
	}
}
