/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.einstellungen.miListe;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenColumn;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.einstellungen.DialogEinstellung_Edit;
import tmtemplate.gui.andere.DialogPrintPdf;
import tmtemplate.gui.andere.InterfaceWaitCursor;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmExportTabelle;
import tmtemplate.tmUtils.TmZahl;

/**
 * The list of a list page: the table of the configured view with its buttons (create, edit,
 * duplicate, delete, refresh, export, PDF, print), the text filter, the column of that filter and
 * the row count.
 */
public class PanelEinstellungListe extends JPanel implements InterfaceWaitCursor
{
	private final Controller c;
	private final InterfacePanelEinstellungen_Detail detail;
	private final PanelEinstellungListeConfig config;
	private final JTable tabelle = new JTable();
	private final TabellenModell modell;
	private final JTextField filter1 = new JTextField(12);
	private final JComboBox<String> filter2 = new JComboBox<>();
	private final List<TabellenColumn> filter2Spalten = new ArrayList<>();
	private final JLabel anzahl = new JLabel();
	private final JButton bearbeiten;
	private Runnable auswahl;

	PanelEinstellungListe(Controller c, InterfacePanelEinstellungen_Detail detail, PanelEinstellungListe_Filter_BenDef filter)
	{
		super(new BorderLayout());
		this.c = c;
		this.detail = detail;
		this.config = detail.getConfig();
		modell = TmTabelle.setTabMod(c, config.getTabelleNummer(), config.getTabellenVariante(), tabelle, filter);
		tabelle.setSelectionMode(config.isMultiSelect() ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);

		String neuText = config.isButtonCreateKeinText() ? "" : "Neu";
		JButton neu = knopf(config.isButtonCreateShowPlus() ? ("+ " + neuText).trim() : neuText, config.isButtonCreateHide(),
				e -> editieren(null, null));
		bearbeiten = knopf("Bearbeiten", config.isButtonEditHide(), e -> editieren(getErsteZeile(), null));
		JButton duplizieren = knopf("Duplizieren", config.isButtonDublHide(), e -> editieren(null, getErsteZeile()));
		JButton loeschen = knopf("L\u00F6schen", config.isButtonDeleteHide(), e -> loeschen());
		// the edit buttons and the filter above the table, the count and the output below it, so that
		// the list fits the narrow picker dialogs
		JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (JButton b : new JButton[] { neu, bearbeiten, duplizieren, loeschen })
			knoepfe.add(b);
		knoepfe.add(knopf("Aktualisieren", config.isButtonRefreshHide(), e -> refresh()));
		JPanel filterLeiste = new JPanel(new FlowLayout(FlowLayout.LEFT));
		filterLeiste.setVisible(!config.isFilter1Hide());
		filter2.setVisible(!config.isFilter2Hide());
		filter2.addItem("Alle Spalten");
		for (TabellenColumn spalte : modell.getSpalten())
		{
			filter2.addItem(c.s(spalte.getNameKey()));
			filter2Spalten.add(spalte);
		}
		filterLeiste.add(new JLabel("Filter:"));
		filterLeiste.add(filter1);
		filterLeiste.add(filter2);
		JPanel oben = new JPanel(new BorderLayout());
		oben.add(knoepfe, BorderLayout.NORTH);
		oben.add(filterLeiste, BorderLayout.SOUTH);
		add(oben, BorderLayout.NORTH);
		JPanel unten = new JPanel(new FlowLayout(FlowLayout.LEFT));
		unten.add(anzahl);
		unten.add(knopf("Export", config.isButtonExportHide(),
				e -> TmExportTabelle.export(c, tabelle, titel() + " " + TmDatum.getCurDatum(c))));
		unten.add(knopf("PDF", config.isButtonPDFHide(), e -> new DialogPrintPdf(c, tabelle, titel(), this).speichernAlsPdf()));
		unten.add(knopf("Drucken", config.isButtonPrintHide(), e -> new DialogPrintPdf(c, tabelle, titel(), this).drucken()));
		add(unten, BorderLayout.SOUTH);
		add(new JScrollPane(tabelle), BorderLayout.CENTER);

		// delete, edit and duplicate need a selection; the right click shows the column popup
		TmTabelle.setButtonsEnabled(tabelle,
				TmTabelle.initEinstPopup(c, null, config.getTabelleNummer(), config.getTabellenVariante(), modell, tabelle), neu,
				config.getButtonCreateToolTipText(), loeschen, "L\u00F6schen", bearbeiten, "Bearbeiten", duplizieren, "Duplizieren");
		duplizieren.setEnabled(false);
		tabelle.getSelectionModel().addListSelectionListener(e -> {
			duplizieren.setEnabled(tabelle.getSelectedRowCount() > 0);
			if (!e.getValueIsAdjusting())
				detail.showDataboxZeile(getAusgewaehlt());
		});
		tabelle.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() != 2 || !SwingUtilities.isLeftMouseButton(e) || tabelle.rowAtPoint(e.getPoint()) < 0)
					return;
				if (auswahl != null)
					auswahl.run();
				else if (bearbeiten.isVisible())
					editieren(getErsteZeile(), null);
			}
		});
		filter1.getDocument().addDocumentListener(new DocumentListener()
		{
			@Override
			public void insertUpdate(DocumentEvent e)
			{
				refresh();
			}

			@Override
			public void removeUpdate(DocumentEvent e)
			{
				refresh();
			}

			@Override
			public void changedUpdate(DocumentEvent e)
			{
				refresh();
			}
		});
		filter2.addActionListener(e -> refresh());
		refresh();
	}

	private JButton knopf(String text, boolean versteckt, ActionListener aktion)
	{
		JButton b = new JButton(text);
		b.setMargin(new Insets(2, 6, 2, 6));
		b.setVisible(!versteckt);
		b.addActionListener(aktion);
		return b;
	}

	private String titel()
	{
		return config.getJtreeName() == null ? "" : config.getJtreeName();
	}

	PanelEinstellungListeConfig getConfig()
	{
		return config;
	}

	/** What a double click does instead of editing (the picker dialog picks). */
	void setAuswahl(Runnable auswahl)
	{
		this.auswahl = auswahl;
	}

	/** Reads the rows again with the text filter, and shows their count. */
	void refresh()
	{
		int i = filter2.getSelectedIndex();
		modell.setSuchtext(filter1.getText().trim(), i > 0 ? filter2Spalten.get(i - 1) : null);
		TmTabelle.refreshTabelle(modell, null, tabelle);
		anzahl.setText("[" + TmZahl.getZahlToString(c, tabelle.getRowCount()) + "]");
	}

	/** The selected rows, in the order shown. */
	List<DataboxZeile> getAusgewaehlt()
	{
		List<DataboxZeile> zeilen = new ArrayList<>();
		for (int viewZeile : tabelle.getSelectedRows())
			zeilen.add(modell.getObjNachIndex(viewZeile));
		return zeilen;
	}

	private DataboxZeile getErsteZeile()
	{
		List<DataboxZeile> zeilen = getAusgewaehlt();
		return zeilen.isEmpty() ? null : zeilen.get(0);
	}

	/** Opens the edit dialog: a row to edit, or a new row (from a template row when given). */
	private void editieren(DataboxZeile zeile, DataboxZeile vorlage)
	{
		new DialogEinstellung_Edit(c, detail.getPanelEinstellung_Edit(), config.getTabelleNummer(), config.getTabellenVariante(),
				z -> refresh(), zeile, vorlage);
	}

	private void loeschen()
	{
		int[] viewZeilen = tabelle.getSelectedRows();
		List<DataboxZeile> zeilen = new ArrayList<>();
		String namen = "";
		for (int viewZeile : viewZeilen)
		{
			DataboxZeile zeile = modell.getObjNachIndex(viewZeile);
			if (config.getFeldNoDel() >= 0 && zeile.get(config.getFeldNoDel()).equals("J"))
			{
				c.showFehler(c.s("dieser_eintrag_kann_nicht_geloescht_werden."));
				return;
			}
			zeilen.add(zeile);
			namen += "\n" + (tabelle.getColumnCount() > 0 ? tabelle.getValueAt(viewZeile, 0) : zeile.getId());
		}
		if (zeilen.isEmpty() || JOptionPane.showConfirmDialog(this, c.s("wollen_sie_wirklich_folgende_objekte_loeschen") + namen,
				c.s("bestaetigung"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return;
		for (DataboxZeile zeile : zeilen)
			c.getData().remove(config.getTabelleNummer(), zeile);
		refresh();
	}

	@Override
	public void setCursorWait()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	@Override
	public void setCursorDefault()
	{
		setCursor(Cursor.getDefaultCursor());
	}
}
