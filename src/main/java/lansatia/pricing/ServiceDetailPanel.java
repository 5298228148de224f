package lansatia.pricing;

import java.util.List;

import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;

/**
 * Panel for managing the additional services (table 10032: bezeichnung, preis, einheit).
 */
public final class ServiceDetailPanel extends JPanel
    implements InterfacePanelEinstellungen_Detail {
  // Reference to the controller
  private Controller controller;
  // TM-specific configuration object for the table
  private PanelEinstellungListeConfig config = new PanelEinstellungListeConfig();

  /** Creates new form ServiceDetailPanel */
  public ServiceDetailPanel(Controller controller) {
    // Set first, because the tree name below is looked up through the controller.
    this.controller = controller;

    // A single-selection list of table 10032 in variant 0, without refresh button, detail area
    // and second filter, as for the price categories.
    config.setJtreeName(this.controller.s("zusatzleistungen"));
    config.setJtreeIcon("16_16/einst16.png");
    config.setTabelleNummer(10032);
    config.setTabellenVariante(0);
    config.setFilter2Hide(true);
    config.setMultiSelect(false);
    config.setButtonRefreshHide(true);
    // With the detail area hidden, showDataboxZeile below is left empty.
    config.setPanelDetailHide(true);
  }

  /**
   * A fresh edit panel is returned on every call, so no edit state is shared between edits.
   */
  @Override
  public InterfacePanel_Edit getPanelEinstellung_Edit() {
    return new ServiceEditPanel(controller);
  }

  @Override
  public PanelEinstellungListeConfig getConfig() {
    // Always the same config object, so changes made by a caller persist for later calls.
    return config;
  }

  @Override
  public JPanel getPanel() {
    return this;
  }

  /**
   * Empty: this panel keeps no reference to the list it belongs to.
   */
  @Override
  public void setPanelTabelle(PanelEinstellungListe panelEinstellungListe) {
  }

  /**
   * The detail area is hidden, so the selection is not shown.
   */
  @Override
  public void showDataboxZeile(List selectedDatasets) {
  }
}
