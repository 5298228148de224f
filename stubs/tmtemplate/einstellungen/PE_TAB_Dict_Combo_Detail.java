/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.einstellungen;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenColumn;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmTimestamp;

/**
 * The list page provider of a lookup or settings table: its own configuration (table, view,
 * title, icon), an edit form with one field per column of the view's layout, shown or hidden,
 * and a small view of the selected row.
 */
public class PE_TAB_Dict_Combo_Detail implements InterfacePanelEinstellungen_Detail
{
	private final Controller c;
	private final String titel;
	private final PanelEinstellungListeConfig config = new PanelEinstellungListeConfig();
	private final JPanel panel = new JPanel(new GridBagLayout());
	/** The view of the form and the detail; a picker may show its list in a shorter one. */
	private final int databoxNr;

	public PE_TAB_Dict_Combo_Detail(Controller c, String title, int tabNr, int databoxNr, String iconPath)
	{
		this.c = c;
		this.titel = title;
		this.databoxNr = databoxNr;
		config.setJtreeName(title);
		config.setJtreeIcon(iconPath);
		config.setTabelleNummer(tabNr);
		config.setTabellenVariante(databoxNr);
	}

	private List<TabellenColumn> spalten()
	{
		return TabellenModell.sichtbareSpalten(c, config.getTabelleNummer(), databoxNr);
	}

	@Override
	public InterfacePanel_Edit getPanelEinstellung_Edit()
	{
		return new Formular();
	}

	@Override
	public PanelEinstellungListeConfig getConfig()
	{
		return config;
	}

	@Override
	public JPanel getPanel()
	{
		return panel;
	}

	@Override
	public void setPanelTabelle(PanelEinstellungListe liste)
	{
	}

	@Override
	public void showDataboxZeile(List zeilen)
	{
		panel.removeAll();
		if (!zeilen.isEmpty())
		{
			DataboxZeile zeile = (DataboxZeile) zeilen.get(0);
			int y = 0;
			for (TabellenColumn spalte : spalten())
				zeileHinzufuegen(panel, y++, c.s(spalte.getNameKey()),
						new JLabel(TabellenModell.anzeigen(c, zeile.get(spalte.getFeld()), spalte.getFormat())));
		}
		panel.revalidate();
		panel.repaint();
	}

	/** A row of a label and its component, the component taking the width. */
	private static void zeileHinzufuegen(JPanel p, int y, String name, JComponent k)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(3, 5, 3, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridy = y;
		p.add(new JLabel(name + ":"), gbc);
		gbc.gridx = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		p.add(k, gbc);
	}

	/**
	 * One field per field of the layout's columns, shown or hidden: a check box for J/N, else a
	 * text field. The timestamps (date or time columns of a timestamp) are not edited: a new row
	 * gets the current one.
	 */
	private final class Formular extends JPanel implements InterfacePanel_Edit
	{
		private final List<TabellenColumn> felder = new ArrayList<>();
		private final List<JComponent> eingaben = new ArrayList<>();
		private final List<Integer> zeitstempel = new ArrayList<>();
		private DataboxZeile obj;
		private IListener enterListener;

		Formular()
		{
			super(new GridBagLayout());
			Set<Integer> gesehen = new HashSet<>();
			for (TabellenColumn spalte : TabellenModell.alleSpalten(c, config.getTabelleNummer(), databoxNr))
			{
				if (!gesehen.add(spalte.getFeld()))
					continue;
				if (spalte.getFormat() == 1 || spalte.getFormat() == 2)
				{
					zeitstempel.add(spalte.getFeld());
					continue;
				}
				JComponent eingabe = spalte.getFormat() == 5 ? new JCheckBox() : new JTextField(25);
				if (eingabe instanceof JTextField)
					TmListeners.initEnterListener(this, eingabe, 0);
				zeileHinzufuegen(this, felder.size(), c.s(spalte.getNameKey()), eingabe);
				felder.add(spalte);
				eingaben.add(eingabe);
			}
		}

		@Override
		public String getPanelTitelEdit()
		{
			return titel + ": " + c.s("aendern");
		}

		@Override
		public String getPanelTitelNew()
		{
			return titel + ": " + c.s("anlegen");
		}

		@Override
		public void setObjToGui(DataboxZeile zeile)
		{
			obj = zeile;
			for (int i = 0; i < felder.size(); i++)
			{
				String wert = zeile == null ? "" : zeile.get(felder.get(i).getFeld());
				if (eingaben.get(i) instanceof JCheckBox)
					((JCheckBox) eingaben.get(i)).setSelected(wert.equals("J"));
				else
					((JTextField) eingaben.get(i)).setText(felder.get(i).getFormat() == 3 ? TmDatum.dbToGui(c, wert) : wert);
			}
		}

		@Override
		public void setGuiToObj(DataboxZeile zeile)
		{
			for (int i = 0; i < felder.size(); i++)
			{
				String wert;
				if (eingaben.get(i) instanceof JCheckBox)
					wert = ((JCheckBox) eingaben.get(i)).isSelected() ? "J" : "N";
				else
					wert = ((JTextField) eingaben.get(i)).getText().trim();
				zeile.set(felder.get(i).getFeld(), felder.get(i).getFormat() == 3 ? TmDatum.guiToDb_onheNull(c, wert) : wert);
			}
			for (int feld : zeitstempel)
			{
				if (zeile.get(feld).isEmpty())
					zeile.set(feld, TmTimestamp.getCurTimeStamp());
			}
		}

		/** The first text field must not be empty; dates and amounts must be readable. */
		@Override
		public boolean sindEingabenKorrekt()
		{
			FehlerMeldungController fehler = new FehlerMeldungController();
			boolean erstes = true;
			for (int i = 0; i < felder.size(); i++)
			{
				if (!(eingaben.get(i) instanceof JTextField))
					continue;
				JTextField feld = (JTextField) eingaben.get(i);
				String name = c.s(felder.get(i).getNameKey());
				if (erstes && feld.getText().trim().isEmpty())
					fehler.addFehlerLeeresFeld(name);
				erstes = false;
				if (felder.get(i).getFormat() == 3)
					fehler.checkGuiDatum(c, feld);
				if (felder.get(i).getFormat() == 7 && !feld.getText().trim().isEmpty())
				{
					try
					{
						TmBetrag.parseString(feld.getText().trim());
					}
					catch (Exception e)
					{
						fehler.addFehlerInkorrektesFeld(name);
					}
				}
			}
			if (fehler.istFehlerhaft())
				fehler.showFehlermeldung(c);
			return !fehler.istFehlerhaft();
		}

		@Override
		public JPanel getPanel()
		{
			return this;
		}

		@Override
		public boolean tabEscFragen()
		{
			return false;
		}

		@Override
		public String tabFrageTitle()
		{
			return c.s("bestaetigung");
		}

		@Override
		public String tabFrageMess()
		{
			return c.s("moechten_sie_die_vorgenommenen_aenderungen_speichern");
		}

		@Override
		public boolean tabEscClickSave()
		{
			return true;
		}

		@Override
		public void tabEscClickCancel()
		{
		}

		@Override
		public DataboxZeile getObj()
		{
			return obj;
		}

		@Override
		public void setEnterKeyListener(IListener l)
		{
			enterListener = l;
		}

		@Override
		public void tabClose(int tabNr)
		{
		}

		/** Enter in a text field saves. */
		@Override
		public void feldeGeaendert(int id)
		{
			if (enterListener != null)
				enterListener.updateListener(null);
		}

		@Override
		public boolean isFormInitialisiert()
		{
			return true;
		}
	}
}
