/*
 * Opens the return dialog: a list of the reservations in table 1211 restricted to rows that have
 * both dates and status "A". It builds a list panel with the create, edit, delete and duplicate
 * buttons hidden, collects the ids of qualifying rows by scanning the whole table, and passes them
 * as one filter condition. Picking a row hands it to ReservationEditListener.
 */
package lansatia.rental;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;
import tmtemplate.einstellungen.PE_TAB_Dict_Combo_Detail;
import tmtemplate.tmUtils.TmDatum;

final class ReturnArticleButtonAction implements ActionListener {

	private RentalFrame f;

	ReturnArticleButtonAction(RentalFrame f) {
		this.f = f;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		// Konfiguration der dargestellten Werte der Tabelle erzeugen
		InterfacePanelEinstellungen_Detail p = new PE_TAB_Dict_Combo_Detail(f.app, f.app.s("reservierungen"),
				1211, 1, "");

		PanelEinstellungListeConfig config = p.getConfig();
		// List only: the detail area is hidden while the first filter stays visible.
		config.setPanelDetailHide(true);
		config.setFilter1Hide(false);

		// With all changing buttons hidden, the dialog serves only to choose a reservation.
		config.setButtonCreateHide(true);
		config.setButtonEditHide(true);
		config.setButtonDeleteHide(true);
		config.setButtonDublHide(true);

		config.setButtonPrintHide(true);
		config.setButtonExportHide(true);
		config.setButtonPDFHide(true);

		// Einstellungen der Dialogs setzen
		config.setDialogSize(new Dimension(850, 750));

		// Filter setzen
		PanelEinstellungListe_Filter_BenDef fDef = new PanelEinstellungListe_Filter_BenDef(f.app);
		List<String> ids = new ArrayList<String>();
		// Reads every row at the moment of the click, so the id list is a snapshot; rows changed
		// later need a new click.
		for (DataboxZeile dz : f.app.getData().getTabelle(1211, 0).getZeilen()) {
			// Prüfen wann ausgeliehen
			Date von = TmDatum.dbToDate(dz.get(6));
			Date bis = TmDatum.dbToDate(dz.get(9));
			// Keine Zeiten vorhanden -> überspringen
			if (von == null || bis == null)
				continue;
			// Nur Einträge mit Status "A"
			if (!dz.get(21).equals("A"))
				continue;
			// The id is turned into a string because the filter condition takes a list of strings.
			ids.add(dz.getId() + "");
		}
		// The condition is added even when no row qualified, with an empty id list.
		fDef.addBedingung(-1, ids);

		// Dialog erzeugen und anzeigen
		DialogEinstellungenDict ed = new DialogEinstellungenDict(f.app, new PE_TAB(f.app, p, fDef),
				new ReservationEditListener(f));
		ed.setVisible(true);
	}

}
