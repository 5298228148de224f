/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.tmUtils;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;

import tmtemplate.Controller;

/** Writes the visible columns and rows of a table, as shown, into a CSV file (";" separated, UTF-8). */
public final class TmExportTabelle
{
	private TmExportTabelle()
	{
	}

	public static void export(Controller c, JTable t, String vorschlag)
	{
		File datei = dateiWaehlen(c, vorschlag, "csv");
		if (datei == null)
			return;
		StringBuilder sb = new StringBuilder();
		for (int s = 0; s < t.getColumnCount(); s++)
			sb.append(s > 0 ? ";" : "").append(csvWert(t.getColumnName(s)));
		sb.append("\r\n");
		for (int z = 0; z < t.getRowCount(); z++)
		{
			for (int s = 0; s < t.getColumnCount(); s++)
				sb.append(s > 0 ? ";" : "").append(csvWert(getZellenText(t, z, s)));
			sb.append("\r\n");
		}
		try
		{
			Files.write(datei.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			c.showFehler(e.getMessage());
		}
	}

	/** The text a cell shows: the text of its renderer, "J"/"N" for a check box. */
	public static String getZellenText(JTable t, int zeile, int spalte)
	{
		Object wert = t.getValueAt(zeile, spalte);
		Component k = t.prepareRenderer(t.getCellRenderer(zeile, spalte), zeile, spalte);
		if (wert instanceof Boolean || k instanceof AbstractButton)
			return Boolean.TRUE.equals(wert) || "J".equals(wert) ? "J" : "N";
		if (k instanceof JLabel)
			return ((JLabel) k).getText() == null ? "" : ((JLabel) k).getText();
		return wert == null ? "" : wert.toString();
	}

	private static String csvWert(String s)
	{
		if (s.contains(";") || s.contains("\"") || s.contains("\n") || s.contains("\r"))
			return "\"" + s.replace("\"", "\"\"") + "\"";
		return s;
	}

	/**
	 * The file the user picks to save into, proposed as vorschlag with the extension, which the file
	 * always gets; null when cancelled. The PDF output and the screenshot use it too.
	 */
	public static File dateiWaehlen(Controller c, String vorschlag, String endung)
	{
		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new FileNameExtensionFilter(endung.toUpperCase(), endung));
		fc.setSelectedFile(new File(vorschlag + "." + endung));
		if (fc.showSaveDialog(c.getGui()) != JFileChooser.APPROVE_OPTION)
			return null;
		File datei = fc.getSelectedFile();
		return datei.getName().toLowerCase().endsWith("." + endung) ? datei : new File(datei.getPath() + "." + endung);
	}
}
