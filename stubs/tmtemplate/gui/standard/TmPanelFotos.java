/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.gui.standard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmTimestamp;

/**
 * The photos of one record, as thumbnails, with add and remove. Table A holds one row per photo
 * (0 owner id, 1 created, 2 updated, 3 file name); table B one row per stored file (0 photo row id,
 * 1 path in the data folder). The image files are copied into the data folder.
 */
public class TmPanelFotos extends JPanel
{
	private static final int GROESSE = 120;

	private final Controller controller;
	private final int ownerId;
	private final int tabA;
	private final int tabB;
	private final DefaultListModel<DataboxZeile> fotos = new DefaultListModel<>();
	private final JList<DataboxZeile> liste = new JList<>(fotos);
	private final Map<Integer, ImageIcon> vorschauen = new HashMap<>();

	public TmPanelFotos(Controller controller, int ownerId, int tabA, int dbA, int tabB, int dbB)
	{
		super(new BorderLayout());
		this.controller = controller;
		this.ownerId = ownerId;
		this.tabA = tabA;
		this.tabB = tabB;
		liste.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		liste.setVisibleRowCount(-1);
		liste.setCellRenderer(new DefaultListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent(JList<?> l, Object wert, int index, boolean gewaehlt, boolean fokus)
			{
				DataboxZeile foto = (DataboxZeile) wert;
				super.getListCellRendererComponent(l, foto.get(3), index, gewaehlt, fokus);
				setIcon(vorschauen.computeIfAbsent(foto.getId(), id -> vorschau(foto)));
				setHorizontalTextPosition(SwingConstants.CENTER);
				setVerticalTextPosition(SwingConstants.BOTTOM);
				return this;
			}
		});
		JButton hinzufuegen = new JButton("Hinzufügen…");
		hinzufuegen.addActionListener(e -> hinzufuegen());
		JButton entfernen = new JButton("Entfernen");
		entfernen.addActionListener(e -> entfernen());
		JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.LEFT));
		knoepfe.add(hinzufuegen);
		knoepfe.add(entfernen);
		add(knoepfe, BorderLayout.NORTH);
		add(new JScrollPane(liste), BorderLayout.CENTER);
		setTitle("Fotos");
		laden();
	}

	/** The title of the border; null shows no border. */
	public void setTitle(String titel)
	{
		setBorder(titel == null ? null : BorderFactory.createTitledBorder(titel));
	}

	/** Replaces the content of the holder with this panel. */
	public void integrateIn(JPanel holder)
	{
		einbetten(this, holder);
	}

	static void einbetten(JPanel panel, JPanel holder)
	{
		holder.removeAll();
		holder.setLayout(new BorderLayout());
		holder.add(panel, BorderLayout.CENTER);
		holder.revalidate();
		holder.repaint();
	}

	private void laden()
	{
		fotos.clear();
		for (DataboxZeile foto : controller.getData().getTabelle(tabA, 0).getZeilen())
		{
			if (foto.get(0).equals(ownerId + ""))
				fotos.addElement(foto);
		}
	}

	private void hinzufuegen()
	{
		for (File quelle : dateienWaehlen())
		{
			try
			{
				if (ImageIO.read(quelle) == null)
				{
					controller.showFehler(quelle.getName() + ": keine Bilddatei");
					continue;
				}
				DataboxZeile foto = controller.newDto();
				foto.set(0, ownerId + "");
				foto.set(1, TmTimestamp.getCurTimeStamp());
				foto.set(2, TmTimestamp.getCurTimeStamp());
				foto.set(3, quelle.getName());
				String pfad = "fotos/" + tabA + "/" + foto.getId() + endung(quelle.getName());
				File ziel = new File(controller.getData().getOrdner(), pfad);
				ziel.getParentFile().mkdirs();
				Files.copy(quelle.toPath(), ziel.toPath(), StandardCopyOption.REPLACE_EXISTING);
				DataboxZeile datei = controller.newDto();
				datei.set(0, foto.getId() + "");
				datei.set(1, pfad);
				controller.getData().add(tabB, datei);
				controller.getData().add(tabA, foto);
			}
			catch (IOException e)
			{
				controller.showFehler(e.getMessage());
			}
		}
		laden();
	}

	private void entfernen()
	{
		for (DataboxZeile foto : liste.getSelectedValuesList())
		{
			for (DataboxZeile datei : controller.getData().getTabelle(tabB, 0).getZeilen())
			{
				if (datei.get(0).equals(foto.getId() + ""))
				{
					new File(controller.getData().getOrdner(), datei.get(1)).delete();
					controller.getData().remove(tabB, datei);
				}
			}
			controller.getData().remove(tabA, foto);
		}
		laden();
	}

	private ImageIcon vorschau(DataboxZeile foto)
	{
		DataboxZeile datei = controller.getData().getTabelle(tabB, 0).suchen(0, foto.getId() + "");
		try
		{
			BufferedImage bild = datei == null ? null : ImageIO.read(new File(controller.getData().getOrdner(), datei.get(1)));
			if (bild == null)
				return null;
			double faktor = Math.min(1.0, Math.min((double) GROESSE / bild.getWidth(), (double) GROESSE / bild.getHeight()));
			return new ImageIcon(bild.getScaledInstance(Math.max(1, (int) (bild.getWidth() * faktor)), Math.max(1, (int) (bild.getHeight() * faktor)), Image.SCALE_SMOOTH));
		}
		catch (IOException e)
		{
			return null;
		}
	}

	private static String endung(String name)
	{
		int punkt = name.lastIndexOf('.');
		return punkt < 0 ? "" : name.substring(punkt).toLowerCase();
	}

	private File[] dateienWaehlen()
	{
		JFileChooser fc = new JFileChooser();
		fc.setMultiSelectionEnabled(true);
		fc.setFileFilter(new FileNameExtensionFilter("Bilder", "jpg", "jpeg", "png", "gif", "bmp"));
		if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return new File[0];
		return fc.getSelectedFiles().length > 0 ? fc.getSelectedFiles() : new File[] {fc.getSelectedFile()};
	}
}
