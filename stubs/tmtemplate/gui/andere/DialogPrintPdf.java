/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.gui.andere;

import java.awt.Color;
import java.awt.Component;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmExportTabelle;

/** Prints a table under its title, or writes it as a PDF file. */
public class DialogPrintPdf
{
	private final Controller controller;
	private final JTable tabelle;
	private final String titel;
	private final InterfaceWaitCursor waitCursor;

	public DialogPrintPdf(Controller controller, JTable tabelle, String titel, InterfaceWaitCursor waitCursor)
	{
		this.controller = controller;
		this.tabelle = tabelle;
		this.titel = titel == null ? "" : titel;
		this.waitCursor = waitCursor;
	}

	/** Prints the table through the print service, the title as the page header. */
	public void drucken()
	{
		waitCursor.setCursorWait();
		try
		{
			tabelle.print(JTable.PrintMode.FIT_WIDTH, new MessageFormat("'" + titel.replace("'", "''") + "'"), new MessageFormat("Seite {0}"));
		}
		catch (PrinterException | RuntimeException e)
		{
			controller.showFehler(e.getMessage());
		}
		finally
		{
			waitCursor.setCursorDefault();
		}
	}

	/** Writes the visible columns and rows, as shown, under the title into a PDF file. */
	public void speichernAlsPdf()
	{
		File datei = TmExportTabelle.dateiWaehlen(controller, titel + " " + TmDatum.getCurDatum(controller), "pdf");
		if (datei == null)
			return;
		waitCursor.setCursorWait();
		try (OutputStream out = new FileOutputStream(datei))
		{
			int spalten = tabelle.getColumnCount();
			float[] breiten = new float[spalten];
			float summe = 0;
			for (int s = 0; s < spalten; s++)
			{
				breiten[s] = Math.max(1, tabelle.getColumnModel().getColumn(s).getWidth());
				summe += breiten[s];
			}
			Document doc = new Document(summe > 600 ? PageSize.A4.rotate() : PageSize.A4, 36, 36, 36, 36);
			PdfWriter.getInstance(doc, out);
			doc.open();
			Paragraph kopf = new Paragraph(titel, new Font(Font.HELVETICA, 14, Font.BOLD));
			kopf.setSpacingAfter(10);
			doc.add(kopf);
			if (spalten > 0)
			{
				PdfPTable pt = new PdfPTable(breiten);
				pt.setWidthPercentage(100);
				pt.setHeaderRows(1);
				Font fett = new Font(Font.HELVETICA, 9, Font.BOLD);
				Font normal = new Font(Font.HELVETICA, 9);
				for (int s = 0; s < spalten; s++)
				{
					PdfPCell zelle = new PdfPCell(new Phrase(tabelle.getColumnName(s), fett));
					zelle.setBackgroundColor(new Color(220, 220, 220));
					pt.addCell(zelle);
				}
				for (int z = 0; z < tabelle.getRowCount(); z++)
				{
					for (int s = 0; s < spalten; s++)
					{
						PdfPCell zelle = new PdfPCell(new Phrase(TmExportTabelle.getZellenText(tabelle, z, s), normal));
						Component k = tabelle.prepareRenderer(tabelle.getCellRenderer(z, s), z, s);
						int ausrichtung = k instanceof JLabel ? ((JLabel) k).getHorizontalAlignment() : SwingConstants.CENTER;
						zelle.setHorizontalAlignment(ausrichtung == SwingConstants.RIGHT || ausrichtung == SwingConstants.TRAILING ? Element.ALIGN_RIGHT
								: ausrichtung == SwingConstants.CENTER ? Element.ALIGN_CENTER : Element.ALIGN_LEFT);
						pt.addCell(zelle);
					}
				}
				doc.add(pt);
			}
			doc.close();
		}
		catch (IOException | DocumentException e)
		{
			controller.showFehler(e.getMessage());
		}
		finally
		{
			waitCursor.setCursorDefault();
		}
	}
}
