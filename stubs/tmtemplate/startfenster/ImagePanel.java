/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.startfenster;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/** A panel that paints an image at its own size. */
public class ImagePanel extends JPanel
{
	private final Image bild;

	public ImagePanel(Image bild)
	{
		this.bild = bild;
		// ImageIcon waits until the image is loaded, so that its size is known
		ImageIcon icon = new ImageIcon(bild);
		setPreferredSize(new Dimension(Math.max(0, icon.getIconWidth()), Math.max(0, icon.getIconHeight())));
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		g.drawImage(bild, 0, 0, this);
	}
}
