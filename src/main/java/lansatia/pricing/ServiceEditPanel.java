/*
 * A form for one row of table 10032, driven by the generic settings dialog. setObjToGui loads a
 * row or, when given null, reserves a fresh id; sindEingabenKorrekt checks the input; setGuiToObj
 * writes the id, timestamps and three text fields into the row the dialog supplies. An Enter press
 * in any field reaches the dialog through feldeGeaendert and the listener set by
 * setEnterKeyListener, so that setter must run before the first Enter. getObj returns null, so the
 * dialog has to supply its own row.
 */
package lansatia.pricing;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmTimestamp;

/**
 * Panel for editing an additional service of table 10032: 4 bezeichnung, 5 preis, 6 einheit.
 */
public final class ServiceEditPanel extends JPanel
    implements InterfacePanel_Edit, TmListenersInterface {
  // Reference to the controller
  private Controller controller;
  // Flag to determine if the form has already been loaded
  private boolean formInitialized = false;

  // Listener for handling the Enter key
  private IListener enterListener;

  // The ID of the associated dataset
  private int currentId;

  // The creation timestamp of this dataset
  private String timestamp;

  /**
   * The labels get their texts in the constructor; the currency label shows the controller's
   * currency sign next to the price field.
   */
  private JLabel descriptionLabel = new JLabel();
  private JTextField descriptionField = new JTextField();
  private JLabel priceLabel = new JLabel();
  private JTextField priceField = new JTextField();
  private JLabel currencyLabel = new JLabel();
  private JLabel unitLabel = new JLabel();
  private JTextField unitField = new JTextField();

  public ServiceEditPanel(Controller c) {
    this.controller = c;

    descriptionLabel.setText(this.controller.s("bezeichnung") + ":");
    priceLabel.setText(this.controller.s("preis") + ":");
    currencyLabel.setText(this.controller.getWaehrungszeichen());
    unitLabel.setText(this.controller.s("einheit") + ":");

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setAutoCreateGaps(true);
    layout.setAutoCreateContainerGaps(true);
    // Horizontally, the labels form a right-aligned column and the fields a left-aligned one. The
    // description starts at 300 pixels and can stretch, the price stays at 100 with the currency
    // sign after it, and the unit stays at 150.
    layout.setHorizontalGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(descriptionLabel)
            .addComponent(priceLabel)
            .addComponent(unitLabel))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(descriptionField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(priceField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addComponent(currencyLabel))
            .addComponent(unitField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)));
    // Vertically, each label sits on the baseline of its field, and the fields keep their
    // preferred height.
    layout.setVerticalGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(descriptionLabel)
            .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(priceLabel)
            .addComponent(priceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(currencyLabel))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(unitLabel)
            .addComponent(unitField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

    // This is the creation timestamp for a new record; setObjToGui replaces it with column 0 of a
    // loaded row when that column is not empty.
    timestamp = TmTimestamp.getCurTimeStamp();

    // Enter in any field is reported with serial number 0, which feldeGeaendert turns into an
    // Enter notification.
    TmListeners.initEnterListener(this, descriptionField, 0);
    TmListeners.initEnterListener(this, priceField, 0);
    TmListeners.initEnterListener(this, unitField, 0);

    formInitialized = true;
  }

  @Override
  public String getPanelTitelEdit() {
    return controller.s("aendern");
  }

  @Override
  public String getPanelTitelNew() {
    return controller.s("anlegen");
  }

  @Override
  public void setObjToGui(DataboxZeile data) {
    // A null row means a new record: the id comes from a fresh controller object, and the fields
    // keep the empty state they had after construction.
    if (data == null) {
      currentId = controller.newDto().getId();
      return;
    }
    currentId = data.getId();
    if (!data.get(0).isEmpty()) {
      timestamp = data.get(0);
    }
    descriptionField.setText(data.get(4));
    priceField.setText(data.get(5));
    unitField.setText(data.get(6));
  }

  @Override
  public void setGuiToObj(DataboxZeile data) {
    // An id of 0 leaves in place whatever id the dialog's row already has.
    if (currentId != 0) {
      data.setId(currentId);
    }
    // Column 0 holds the creation time and column 2 the modification time.
    data.set(0, timestamp);
    // A new record gets the creation timestamp as its modification timestamp.
    if (data.get(2).isEmpty()) {
      data.set(2, timestamp);
    } else {
      // An existing record gets the current time on every save, even when nothing was changed.
      data.set(2, TmTimestamp.getCurTimeStamp());
    }
    data.set(4, descriptionField.getText());
    data.set(5, priceField.getText());
    data.set(6, unitField.getText());
  }

  /**
   * The description must not be empty; a price, if given, must parse as an amount.
   */
  @Override
  public boolean sindEingabenKorrekt() {
    FehlerMeldungController fehlerMeldungController = new FehlerMeldungController();
    // The description is trimmed only for this check, so blanks alone count as empty, but it is
    // saved untrimmed.
    if (descriptionField.getText().trim().isEmpty()) {
      fehlerMeldungController.addFehlerLeeresFeld(controller.s("bezeichnung"));
    }
    // An empty price is allowed and is stored as empty text; only a non-empty price has to parse.
    if (!priceField.getText().isEmpty()) {
      try {
        TmBetrag.parseString(priceField.getText());
      } catch (Exception ex) {
        fehlerMeldungController.addFehlerInkorrektesFeld(controller.s("preis"));
      }
    }
    // All failed checks are gathered first and shown together in one message, then false is
    // returned.
    if (fehlerMeldungController.istFehlerhaft()) {
      fehlerMeldungController.showFehlermeldung(controller);
      return false;
    }
    return true;
  }

  @Override
  public JPanel getPanel() {
    return this;
  }

  @Override
  public boolean tabEscFragen() {
    return true;
  }

  @Override
  public String tabFrageTitle() {
    return controller.s("bestaetigung");
  }

  @Override
  public String tabFrageMess() {
    return controller.s("moechten_sie_die_vorgenommenen_aenderungen_speichern");
  }

  @Override
  public boolean tabEscClickSave() {
    return true;
  }

  @Override
  public void tabEscClickCancel() {
  }

  @Override
  public void feldeGeaendert(int serienNr) {
    if (serienNr == 0) {
      enterListener.updateListener(null);
    }
  }

  @Override
  public boolean isFormInitialisiert() {
    return formInitialized;
  }

  @Override
  public DataboxZeile getObj() {
    return null;
  }

  @Override
  public void setEnterKeyListener(IListener l) {
    this.enterListener = l;
  }

  @Override
  public void tabClose(int tabNr) {
  }
}
