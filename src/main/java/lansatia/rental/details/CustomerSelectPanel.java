package lansatia.rental.details;

import java.util.List;

import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;

/**
 * Liste der Kunden (Tabelle 1220) für den Kundentab und die Kundenauswahl.
 * <p>
 * Neue und geänderte Kunden werden im {@link CustomerEditPanel} bearbeitet.
 */
public final class CustomerSelectPanel extends JPanel implements InterfacePanelEinstellungen_Detail {

	private Controller controller;
	private PanelEinstellungListeConfig config = new PanelEinstellungListeConfig();

	public CustomerSelectPanel(Controller controller) {
		this.controller = controller;

		// Variant 0 is the customer tab; the pickers switch to variant 1 themselves.
		config.setJtreeName(controller.s("kunden"));
		config.setTabelleNummer(1220);
		config.setTabellenVariante(0);
		// Only one customer at a time can be selected from the list.
		config.setMultiSelect(false);
		// The list has no detail view; a customer is shown in its edit form.
		config.setPanelDetailHide(true);
	}

	@Override
	public InterfacePanel_Edit getPanelEinstellung_Edit() {
		// Each call builds a fresh, empty edit form, so nothing from an earlier edit carries over.
		return new CustomerEditPanel(controller, null, null);
	}

	@Override
	public PanelEinstellungListeConfig getConfig() {
		// The same config object is returned every time, so a change a caller makes to it stays
		// for later calls.
		return config;
	}

	@Override
	public JPanel getPanel() {
		// The panel itself stands in for the hidden detail view and stays empty.
		return this;
	}

	@Override
	public void setPanelTabelle(PanelEinstellungListe panelEinstellungListe) {
		// The list is not needed: there is no detail view to fill.
	}

	@Override
	public void showDataboxZeile(List selectedRows) {
		// The detail view is hidden, so the selection is shown by the list alone.
	}

}
