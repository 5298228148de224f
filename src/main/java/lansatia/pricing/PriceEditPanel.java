package lansatia.pricing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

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
 * Panel for editing a price.
 */
public final class PriceEditPanel extends JPanel
    implements InterfacePanel_Edit, TmListenersInterface {
  // Reference to the controller
  private Controller controller;
  // Flag to determine if the form has already been loaded
  private boolean formInitialized = false;

  // Listener for handling the Enter key
  private IListener enterListener;

  // The ID of the associated dataset
  private int currentId;

  // The date and time information managed for this dataset
  private String timestamp;

  /**
   * Constructor for {@link PriceEditPanel}.
   *
   * @param c Access to the central controller.
   */
  public PriceEditPanel(Controller c) {
    // All fields must exist before labels and listeners are applied below.
    initComponents();

    // Store the reference to the controller for future use
    this.controller = c;

    // Apply the label assignments
    descriptionLabel.setText(this.controller.s("bezeichnung") + ":");
    hourPriceLabel.setText(this.controller.s("preis_per_stunde") + ":");
    dayPriceLabel.setText(this.controller.s("preis_per_tag") + ":");
    weekPriceLabel.setText(this.controller.s("preis_per_woche") + ":");
    monthPriceLabel.setText(this.controller.s("preis_per_monat") + ":");
    // The currency symbol replaces the "EUR" placeholder from the designer on all four price rows.
    hourCurrencyLabel.setText(this.controller.getWaehrungszeichen());
    dayCurrencyLabel.setText(this.controller.getWaehrungszeichen());
    weekCurrencyLabel.setText(this.controller.getWaehrungszeichen());
    monthCurrencyLabel.setText(this.controller.getWaehrungszeichen());

    // Clears the designer placeholder texts such as "jTextField1".
    descriptionField.setText("");

    hourPriceField.setText("");
    dayPriceField.setText("");
    weekPriceField.setText("");
    monthPriceField.setText("");

    // Initialize the date and time
    timestamp = TmTimestamp.getCurTimeStamp();

    // Add listeners to the input fields
    TmListeners.initEnterListener(this, descriptionField, 0);
    // Each field reports with serial number 0, which feldeGeaendert turns into an Enter
    // notification.
    TmListeners.initEnterListener(this, hourPriceField, 0);
    TmListeners.initEnterListener(this, dayPriceField, 0);
    TmListeners.initEnterListener(this, weekPriceField, 0);
    TmListeners.initEnterListener(this, monthPriceField, 0);

    // Mark the form as initialized - so that set methods can work properly
    formInitialized = true;
  }

  /**
   * Title used when an existing price category is edited.
   */
  @Override
  public String getPanelTitelEdit() {
    return controller.s("aendern");
  }

  /**
   * Title used when a new price category is created.
   */
  @Override
  public String getPanelTitelNew() {
    return controller.s("anlegen");
  }

  /**
   * Loads an existing record into the form, or, for null, only reserves a new ID and leaves the
   * fields empty.
   */
  @Override
  public void setObjToGui(DataboxZeile data) {
    // If we have no dataset, set the new ID
    if (data == null) {
      // The data for the form was passed as null, i.e., it is a new dataset.
      // Therefore, the form should use the next available ID.
      currentId = controller.newDto().getId();
      // A new record keeps the constructor's current timestamp and empty fields.
      return;
    }

    // The data for the form was passed as an existing dataset.
    // Therefore, the corresponding data should be displayed in the form.
    // The ID for further use should be stored in the form.
    currentId = data.getId();

    // Read out the date and time if available
    if (!data.get(0).isEmpty()) {
      // Save the timestamp of the associated dataset
      timestamp = data.get(0);
    }

    // Display the data for the various fields in the input fields:
    descriptionField.setText(data.get(4));

    /*
     * Table 1251 holds one row per period (0 = hour, 1 = day, 2 = week, 3 = month) for each
     * price category. Column 0 links the row to the ID of this dataset, column 1 is the period
     * and column 2 the price.
     */
    for (DataboxZeile priceItem :
        controller.getData().getTabelle(1251, 0).getZeilen()) {
      // If this row belongs to the current dataset, we show its price:
      if (priceItem.get(0).equals("" + currentId)) {
        // Period "0" is the hourly price; periods not in 0 to 3 are ignored. If several rows
        // share a period, the last one read wins.
        if (priceItem.get(1).equals("0")) {
          hourPriceField.setText(priceItem.get(2));
        } else if (priceItem.get(1).equals("1")) {
          dayPriceField.setText(priceItem.get(2));
        } else if (priceItem.get(1).equals("2")) {
          weekPriceField.setText(priceItem.get(2));
        } else if (priceItem.get(1).equals("3")) {
          monthPriceField.setText(priceItem.get(2));
        }
      }
    }


  }

  /**
   * Writes the form into data and replaces every price row in table 1251 linked to currentId with
   * four fresh rows.
   */
  @Override
  public void setGuiToObj(DataboxZeile data) {
    // If we already have an ID, we set it again (if necessary, the currently saved one is overwritten)
    if (currentId != 0) {
      // Set the previously known ID in the dataset
      data.setId(currentId);
    }

    // Set the date and time in the dataset
    data.set(0, timestamp);

    // Column 2 holds the modification timestamp
    if (data.get(2).isEmpty()) {
      // An empty modification column gets the creation timestamp, so a new record's two timestamps
      // match.
      data.set(2, timestamp);
    } else {
      // Retrieve the current time and date as the timestamp
      data.set(2, TmTimestamp.getCurTimeStamp());
    }

    // Save the data from the form in the dataset for the various fields
    data.set(4, descriptionField.getText());

    // Set the prices in the current dataset
    data.set(5, hourPriceField.getText());
    // Columns 5 to 8 hold hour, day, week and month prices; the same values are written again to
    // table 1251 below.
    data.set(6, dayPriceField.getText());
    data.set(7, weekPriceField.getText());
    data.set(8, monthPriceField.getText());

    // Delete all datasets from the previous prices
    List<DataboxZeile> oldPrices = new ArrayList<>();
    // First, we collect the prices to be deleted.
    for (DataboxZeile priceItem :
        controller.getData().getTabelle(1251, 0).getZeilen()) {
      // If this row belongs to the current dataset, it is replaced
      if (priceItem.get(0).equals("" + currentId)) {
        // Rows are collected first and removed afterwards, so the table is not changed while it is
        // being iterated.
        oldPrices.add(priceItem);
      }
    }
    // Then, we delete them
    for (DataboxZeile oldPrice : oldPrices) {
      // Removal happens before adding, otherwise the new rows would be collected and deleted as
      // well.
      controller.getData().remove(1251, oldPrice);
    }

    // Four rows are always created, even for empty fields, so each period keeps exactly one row
    // per dataset.
    DataboxZeile hourPrice = createPriceRow("0", hourPriceField.getText());
    DataboxZeile dayPrice = createPriceRow("1", dayPriceField.getText());
    DataboxZeile weekPrice = createPriceRow("2", weekPriceField.getText());
    DataboxZeile monthPrice = createPriceRow("3", monthPriceField.getText());

    // Add the prices to table 1251
    controller.getData().add(1251, hourPrice);
    controller.getData().add(1251, dayPrice);
    controller.getData().add(1251, weekPrice);
    controller.getData().add(1251, monthPrice);
  }

  /**
   * Builds one table 1251 row: column 0 is currentId as text, column 1 the period "0" to "3",
   * column 2 the raw price text.
   */
  private DataboxZeile createPriceRow(String period, String price) {
    // The row comes from newDto, so it gets its own ID rather than currentId.
    DataboxZeile datenZeile = controller.newDto();

    // Link the row to the current dataset
    datenZeile.set(0, "" + currentId);
    // Set the period for the corresponding price
    datenZeile.set(1, period);
    // Save the price
    datenZeile.set(2, price);

    return datenZeile;
  }

  /**
   * Validates the form, shows all collected errors at once, and returns false if any exist.
   */
  @Override
  public boolean sindEingabenKorrekt() {
    // Create a new error message
    FehlerMeldungController fehlerMeldungController =
        new FehlerMeldungController();

    // The field for the description must not be empty
    if (descriptionField.getText().trim().isEmpty()) {
      // If it is empty, add an error to the error list
      fehlerMeldungController.addFehlerLeeresFeld(controller.s("bezeichnung"));
    }

    // An empty price is allowed; only non-empty text must parse as an amount.
    if (!hourPriceField.getText().isEmpty()) {
      // The field for the cost must contain a valid value
      // Any exception from parsing counts as an invalid entry; the parsed value is not kept.
      try {
        // Try to parse the string for the cost
        TmBetrag.parseString(hourPriceField.getText());
      } catch (Exception ex) {
        // If it fails, mark it as an error
        fehlerMeldungController
            .addFehlerInkorrektesFeld(controller.s("preis_per_stunde"));
      }
    }

    if (!dayPriceField.getText().isEmpty()) {
      // The field for the cost must contain a valid value
      try {
        // Try to parse the string for the cost
        TmBetrag.parseString(dayPriceField.getText());
      } catch (Exception ex) {
        // If it fails, mark it as an error
        fehlerMeldungController
            .addFehlerInkorrektesFeld(controller.s("preis_per_tag"));
      }
    }

    if (!weekPriceField.getText().isEmpty()) {
      // The field for the cost must contain a valid value
      try {
        // Try to parse the string for the cost
        TmBetrag.parseString(weekPriceField.getText());
      } catch (Exception ex) {
        // If it fails, mark it as an error
        fehlerMeldungController
            .addFehlerInkorrektesFeld(controller.s("preis_per_woche"));
      }
    }

    if (!monthPriceField.getText().isEmpty()) {
      // The field for the cost must contain a valid value
      try {
        // Try to parse the string for the cost
        TmBetrag.parseString(monthPriceField.getText());
      } catch (Exception ex) {
        // If it fails, mark it as an error
        fehlerMeldungController
            .addFehlerInkorrektesFeld(controller.s("preis_per_monat"));
      }
    }

    // If errors occurred, show the error message
    if (fehlerMeldungController.istFehlerhaft()) {
      // Shown once with every collected error, so the user sees all problems together.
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
    // Tab closing should be confirmed by an "Are you sure?" prompt
    return true;
  }

  @Override
  public String tabFrageTitle() {
    return controller.s("bestaetigung");
  }

  @Override
  public String tabFrageMess() {
    return controller
        .s("moechten_sie_die_vorgenommenen_aenderungen_speichern");
  }

  /**
   * Confirming the close prompt saves the changes.
   */
  @Override
  public boolean tabEscClickSave() {
    return true;
  }

  @Override
  public void tabEscClickCancel() {
  }

  /**
   * Serial number 0 is the one given to every input field in the constructor.
   */
  @Override
  public void feldeGeaendert(int serienNr) {
    // When the Enter key is pressed in one of the fields, the enter key listener is notified
    if (serienNr == 0) {
      // enterListener is set only through setEnterKeyListener; if that was never called, this call
      // throws a NullPointerException.
      enterListener.updateListener(null);
    }
  }

  /**
   * Reports true only after the constructor has finished.
   */
  @Override
  public boolean isFormInitialisiert() {
    // Return the initialization flag
    return formInitialized;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    descriptionLabel = new javax.swing.JLabel();
    descriptionField = new javax.swing.JTextField();
    hourPriceLabel = new javax.swing.JLabel();
    dayPriceLabel = new javax.swing.JLabel();
    weekPriceLabel = new javax.swing.JLabel();
    hourPriceField = new javax.swing.JTextField();
    dayPriceField = new javax.swing.JTextField();
    weekPriceField = new javax.swing.JTextField();
    hourCurrencyLabel = new javax.swing.JLabel();
    dayCurrencyLabel = new javax.swing.JLabel();
    weekCurrencyLabel = new javax.swing.JLabel();
    monthPriceLabel = new javax.swing.JLabel();
    monthPriceField = new javax.swing.JTextField();
    monthCurrencyLabel = new javax.swing.JLabel();

    descriptionLabel.setText("Bezeichnung:");

    descriptionField.setText("jTextField1");

    hourPriceLabel.setText("Preis per Stunde:");

    dayPriceLabel.setText("Preis per Tag:");

    weekPriceLabel.setText("Preis per Woche:");

    hourPriceField.setText("jTextField2");

    dayPriceField.setText("jTextField3");

    weekPriceField.setText("jTextField4");

    hourCurrencyLabel.setText("EUR");

    dayCurrencyLabel.setText("EUR");

    weekCurrencyLabel.setText("EUR");

    monthPriceLabel.setText("Preis per Monat:");

    monthPriceField.setText("jTextField5");

    monthCurrencyLabel.setText("EUR");

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout
                    .createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(monthPriceLabel)
                    .addComponent(weekPriceLabel)
                    .addComponent(dayPriceLabel)
                    .addComponent(hourPriceLabel)
                    .addComponent(descriptionLabel))
                .addPreferredGap(
                    javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout
                    .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(descriptionField)
                    .addGroup(layout.createSequentialGroup().addGroup(layout
                        .createParallelGroup(
                            javax.swing.GroupLayout.Alignment.TRAILING,
                            false)
                        .addComponent(monthPriceField,
                            javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(hourPriceField,
                            javax.swing.GroupLayout.Alignment.LEADING,
                            javax.swing.GroupLayout.DEFAULT_SIZE, 78,
                            Short.MAX_VALUE)
                        .addComponent(dayPriceField,
                            javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(weekPriceField,
                            javax.swing.GroupLayout.Alignment.LEADING))
                        .addPreferredGap(
                            javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(
                            javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(hourCurrencyLabel)
                            .addComponent(dayCurrencyLabel)
                            .addComponent(weekCurrencyLabel)
                            .addComponent(monthCurrencyLabel))
                        .addGap(0, 192, Short.MAX_VALUE)))
                .addContainerGap()));
    layout.setVerticalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout
                    .createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(descriptionLabel)
                    .addComponent(descriptionField,
                        javax.swing.GroupLayout.PREFERRED_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(
                    javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout
                    .createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(hourPriceLabel)
                    .addComponent(hourPriceField,
                        javax.swing.GroupLayout.PREFERRED_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(hourCurrencyLabel))
                .addPreferredGap(
                    javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout
                    .createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(dayPriceLabel)
                    .addComponent(dayPriceField,
                        javax.swing.GroupLayout.PREFERRED_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(dayCurrencyLabel))
                .addPreferredGap(
                    javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout
                    .createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(weekPriceLabel)
                    .addComponent(weekPriceField,
                        javax.swing.GroupLayout.PREFERRED_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(weekCurrencyLabel))
                .addPreferredGap(
                    javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout
                    .createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(monthPriceLabel)
                    .addComponent(monthPriceField,
                        javax.swing.GroupLayout.PREFERRED_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(monthCurrencyLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE,
                    Short.MAX_VALUE)));
  }// </editor-fold>//GEN-END:initComponents

  /**
   * This panel works through setGuiToObj on a given dataset, so it returns no object of its own.
   */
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
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JTextField dayPriceField;

  private javax.swing.JLabel dayPriceLabel;

  private javax.swing.JLabel dayCurrencyLabel;

  private javax.swing.JTextField descriptionField;

  private javax.swing.JLabel descriptionLabel;

  private javax.swing.JTextField hourPriceField;

  private javax.swing.JLabel hourPriceLabel;

  private javax.swing.JLabel hourCurrencyLabel;

  private javax.swing.JTextField weekPriceField;

  private javax.swing.JLabel weekPriceLabel;

  private javax.swing.JLabel weekCurrencyLabel;

  private javax.swing.JTextField monthPriceField;

  private javax.swing.JLabel monthPriceLabel;

  private javax.swing.JLabel monthCurrencyLabel;
  // End of variables declaration//GEN-END:variables
}
