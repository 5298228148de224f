/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.gui;

import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import tmtemplate.Controller;

/** Helpers for the main window. */
public final class TmMainFrame
{
	private TmMainFrame()
	{
	}

	public static void setIcon(Image bild, JFrame frame)
	{
		if (bild != null)
			frame.setIconImage(bild);
	}

	/** The main window fills the usable area of the screen and is titled with the program and its version. */
	public static void initStandard(Controller c)
	{
		c.getGui().setTitle(c.getProgrammName() + " " + c.getVersion());
		c.getGui().setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
	}

	/** A menu item with the icon of the class path resource (none when it is missing), key and action. */
	public static JMenuItem createQuickMenuItem(Controller c, String text, String iconRes, KeyStroke taste, ActionListener aktion)
	{
		JMenuItem mi = new JMenuItem(text);
		URL url = iconRes == null ? null : TmMainFrame.class.getResource(iconRes);
		if (url != null)
			mi.setIcon(new ImageIcon(url));
		mi.setAccelerator(taste);
		// tables and trees take F2 for editing before the menu sees it: the quick key goes to the menu
		((InputMap) UIManager.get("Table.ancestorInputMap")).remove(taste);
		((InputMap) UIManager.get("Tree.focusInputMap")).remove(taste);
		if (aktion != null)
			mi.addActionListener(aktion);
		return mi;
	}
}
