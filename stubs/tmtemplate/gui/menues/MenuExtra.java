/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.gui.menues;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JMenuItem;
import javax.swing.JRootPane;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmExportTabelle;

/** The "Extras" menu entries. */
public final class MenuExtra
{
	private MenuExtra()
	{
	}

	/** Saves a picture of the main window as a PNG file. */
	public static JMenuItem getMenuScreenshot(Controller c)
	{
		JMenuItem mi = new JMenuItem("Bildschirmfoto…");
		mi.addActionListener(e -> {
			JRootPane fenster = c.getGui().getRootPane();
			BufferedImage bild = new BufferedImage(Math.max(1, fenster.getWidth()), Math.max(1, fenster.getHeight()), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = bild.createGraphics();
			fenster.paint(g);
			g.dispose();
			File datei = TmExportTabelle.dateiWaehlen(c, "Bildschirmfoto " + TmDatum.getCurDatum(c), "png");
			if (datei == null)
				return;
			try
			{
				ImageIO.write(bild, "png", datei);
			}
			catch (IOException ex)
			{
				c.showFehler(ex.getMessage());
			}
		});
		return mi;
	}
}
