/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.gui.menues;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import tmtemplate.Controller;
import tmtemplate.gui.wizard.DialogWizard;

/** The "Programm" menu: about, and the setup wizard again. */
public final class MenuProgram
{
	private MenuProgram()
	{
	}

	public static JMenu getMenu(Controller c, JTabbedPane tabs)
	{
		JMenu menu = new JMenu("Programm");
		JMenuItem ueber = new JMenuItem("Über…");
		ueber.addActionListener(e -> JOptionPane.showMessageDialog(c.getGui(), c.getProgrammName() + "\nVersion " + c.getVersion(), "Über",
				JOptionPane.INFORMATION_MESSAGE));
		menu.add(ueber);
		JMenuItem assistent = new JMenuItem("Einrichtungsassistent…");
		assistent.addActionListener(e -> new DialogWizard(c, false).setVisible(true));
		menu.add(assistent);
		return menu;
	}
}
