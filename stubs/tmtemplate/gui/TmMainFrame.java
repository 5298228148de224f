/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.gui;

import java.awt.Image;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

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

	/** The standard size of the main window, centred on the screen. */
	public static void initStandard(Controller c)
	{
		JFrame frame = c.getGui();
		frame.setSize(1200, 800);
		frame.setLocationRelativeTo(null);
	}

	/** A menu item with the icon of the class path resource (none when it is missing), key and action. */
	public static JMenuItem createQuickMenuItem(Controller c, String text, String iconRes, KeyStroke taste, ActionListener aktion)
	{
		JMenuItem mi = new JMenuItem(text);
		URL url = iconRes == null ? null : TmMainFrame.class.getResource(iconRes);
		if (url != null)
			mi.setIcon(new ImageIcon(url));
		mi.setAccelerator(taste);
		if (aktion != null)
			mi.addActionListener(aktion);
		return mi;
	}
}
