package lansatia.pricing;

import java.util.List;

import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;

/**
 * Panel for managing the various pricing categories.
 */
public final class PriceCategoryPanel extends JPanel
    implements InterfacePanelEinstellungen_Detail {
  // Reference to the controller
  private Controller controller;
  // TM-specific configuration object for the table
  private PanelEinstellungListeConfig config = new PanelEinstellungListeConfig();

  // The currently selected (or active) dataset
  private DataboxZeile selectedRow;

  /** Creates new form PriceCategoryPanel */
  public PriceCategoryPanel(Controller controller) {
    // The fields must exist before clearFields writes to them.
    initComponents();

    // Store the reference to the controller
    this.controller = controller;

    // selectedRow is still null here, so this only empties the fields of their designer
    // placeholders.
    clearFields();

    // These settings drive the generic list for table 1250 in variant 0: a single-selection list
    // without refresh button or detail area, with the second filter hidden.
    config.setJtreeName(this.controller.s("preiskategorien"));
    config.setJtreeIcon("16_16/einst16.png");
    config.setTabelleNummer(1250);
    config.setTabellenVariante(0);
    config.setFilter2Hide(true);
    config.setMultiSelect(false);
    config.setButtonRefreshHide(true);
    config.setPanelDetailHide(true);
    // Field 4 is passed as the "no delete" field of this table.
    config.setFeldNoDel(4);
  }

  /**
   * A fresh edit panel is returned on every call, so no edit state is shared between edits.
   */
  @Override
  public InterfacePanel_Edit getPanelEinstellung_Edit() {
    // Editing a pricing category is done in its own panel
    return new PriceEditPanel(controller);
  }

  /**
   * Clears the displayed values in the form and shows the selected dataset again, if there is one.
   */
  private void clearFields() {
    // Both fields are read-only; they change only through this method or fillFields.
    firstField.setText("");
    secondField.setText("");

    // Reload the values from the selected dataset
    if (selectedRow != null) {
      // Re-shows the selection so clearing keeps the current row visible; with no selection the
      // fields stay empty.
      fillFields(selectedRow);
    }
  }

  /**
   * Fills the input fields with values from the dataset.
   *
   * @param dbz the dataset from which the values should be taken
   */
  private void fillFields(DataboxZeile dbz) {
    // Guards direct calls; on null the fields keep their current values.
    if (dbz == null) {
      return;
    }

    // Columns 0 and 1 of the selected row go to the first and second field.
    firstField.setText(dbz.get(0));

    secondField.setText(dbz.get(1));
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    firstLabel = new javax.swing.JLabel();
    firstField = new javax.swing.JTextField();
    secondLabel = new javax.swing.JLabel();
    secondField = new javax.swing.JTextField();

    firstLabel.setText("jLabel1");

    // Read-only, because editing happens in PriceEditPanel.
    firstField.setEditable(false);
    firstField.setText("jTextField1");

    secondLabel.setText("jLabel2");

    secondField.setEditable(false);
    secondField.setText("jTextField2");

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(
                layout
                    .createSequentialGroup()
                    .addContainerGap()
                    .addGroup(
                        layout
                            .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(
                                layout
                                    .createSequentialGroup()
                                    .addComponent(firstLabel)
                                    .addPreferredGap(
                                        javax.swing.LayoutStyle
                                            .ComponentPlacement
                                            .UNRELATED)
                                    .addComponent(
                                        firstField,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        616,
                                        Short.MAX_VALUE))
                            .addGroup(
                                layout
                                    .createSequentialGroup()
                                    .addComponent(secondLabel)
                                    .addPreferredGap(
                                        javax.swing.LayoutStyle
                                            .ComponentPlacement
                                            .UNRELATED)
                                    .addComponent(secondField)))
                    .addContainerGap()));
    layout.setVerticalGroup(
        layout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(
                layout
                    .createSequentialGroup()
                    .addContainerGap()
                    .addGroup(
                        layout
                            .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(firstLabel)
                            .addComponent(
                                firstField,
                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(
                        layout
                            .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(secondLabel)
                            .addComponent(
                                secondField,
                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)));
  }

  @Override
  // </editor-fold>//GEN-END:initComponents
  public PanelEinstellungListeConfig getConfig() {
    // Returns the TM-specific configuration object
    return config;
  }

  @Override
  public JPanel getPanel() {
    // Returns itself as the panel
    return this;
  }

  /**
   * Left empty on purpose: the selection arrives through showDataboxZeile, so the list reference
   * is not needed.
   */
  @Override
  public void setPanelTabelle(PanelEinstellungListe panelEinstellungListe) {
    // Nothing to do here - is handled directly by "showDataboxZeile"
  }

  /**
   * Only the first entry is used; with multi-select turned off the list holds at most one row.
   */
  @Override
  public void showDataboxZeile(List selectedDatasets) {
    // In our case, the list will never have more than one entry
    // (as we don't want multi-select)
    if (selectedDatasets.isEmpty()) {
      // An empty selection clears selectedRow, so clearFields leaves both fields blank.
      selectedRow = null;
    } else {
      selectedRow = (DataboxZeile) selectedDatasets.get(0);
    }

    if (selectedRow == null) {
      // If for any reason NO row should be selected, we reset the fields
      clearFields();
      // Returning here avoids calling fillFields with null.
      return;
    }

    fillFields(selectedRow);
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JTextField firstField;

  private javax.swing.JLabel firstLabel;

  private javax.swing.JTextField secondField;

  private javax.swing.JLabel secondLabel;
  // End of variables declaration//GEN-END:variables
}
