/*
 * Swing form that edits one invoice: header data, billing customer, totals and a table of
 * positions filtered to this invoice's id. The constructor builds the components, wires the
 * position buttons and table listeners, then calls localizeLabels. That method sets captions,
 * fills the combos and defaults, and calls fillFields to load the given row, or to draw a new
 * invoice number when the row is null. Only after that does it attach the input-field listeners.
 * saveToRow writes the form back into the same column indices that fillFields reads, and may also
 * add a title entry and a customer with address, e-mail and phone rows. Static helpers turn
 * booking articles into priced positions, copy a chosen customer into the form and recompute the
 * net and gross sums from the stored positions.
 */
package lansatia.invoice.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import lansatia.invoice.einstellungen.listen.detail.StatusListPanel;
import lansatia.invoice.einstellungen.listen.detail.TitleListPanel;
import lansatia.hinzufuegen.PriceUnitDialog;
import lansatia.rental.details.CustomerSelectPanel;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.Databox_Combobox;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.gui.standard.TmPanelMerkmale;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmLog;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;
import tmtemplate.tmUtils.TmZahl;
import tmtemplate.tmUtils.TmZeit;

/**
 * Dies ist das Eingabeformular für die Rechnung.
 */
public class InvoiceEditPanel extends javax.swing.JPanel {

    /**
     * Source of localized strings through s(...), of settings, of the currency sign and of the
     * data tables that all lookups and additions in this form read and write.
     */
    Controller controller;
    /**
     * Passed to TmListeners.initListener for each input field at the end of localizeLabels.
     */
    InterfacePanel_Edit editPanel;
    /**
     * Starts false and is set true as the last step of the constructor; applyCustomer clears it
     * only while it writes customerNameField.
     */
    boolean listenersActive = false;

    /**
     * Row being edited, or null for a new invoice; fillFields reads it by column index, while
     * saveToRow writes to whatever row its caller passes.
     */
    private DataboxZeile row = null; // Die zu unterliegende Zeile
    /**
     * Key that links this invoice to its positions in column 3 of table 10001, and that is handed
     * to the characteristics panel built in fillFields.
     */
    int invoiceId;
    /**
     * Model returned by TmTabelle.setTabMod for positionTable; updateButtonStates maps selected
     * table indices to position rows through it.
     */
    TabellenModell tableModel;

    /**
     * Filter applied to the position table model; the constructor adds one condition so only
     * positions of this invoice are listed.
     */
    private PanelEinstellungListe_Filter_BenDef filter;

    //<editor-fold defaultstate="collapsed" desc="Variablendeklaration">
    private javax.swing.JButton addServiceButton;
    private javax.swing.JButton customerSelectButton;
    private javax.swing.JButton deleteButton;
    javax.swing.JButton editButton;
    private javax.swing.JButton fromBookingButton;
    private javax.swing.JPanel generalPanel;
    javax.swing.JComboBox contactCombo;
    javax.swing.JComboBox countryCombo;
    private javax.swing.JLabel createdDateLabel;
    private javax.swing.JLabel createdTimeLabel;
    private javax.swing.JLabel grossCurrencyLabel;
    private javax.swing.JLabel updatedDateLabel;
    private javax.swing.JLabel updatedTimeLabel;
    private javax.swing.JButton titleSelectButton;
    private javax.swing.JButton statusSelectButton;
    private javax.swing.JPanel merkmaleContainer;
    javax.swing.JComboBox statusCombo;
    javax.swing.JComboBox titleCombo;
    private javax.swing.JLabel createdLabel;
    private javax.swing.JLabel updatedLabel;
    private javax.swing.JPanel customerPanel;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JButton settingsButton;
    private javax.swing.JLabel invoiceDateLabel;
    javax.swing.JTextField customerAddressLine;
    private javax.swing.JLabel contactLabel;
    private javax.swing.JLabel customerLabel;
    private javax.swing.JTextField invoiceDateField;
    javax.swing.JTextField emailField;
    private javax.swing.JTable positionTable;
    javax.swing.JTextField contactField;
    javax.swing.JTextField cityField;
    javax.swing.JTextField phoneField;
    private javax.swing.JLabel netCurrencyLabel;
    javax.swing.JTextField zipField;
    private javax.swing.JLabel rowCountLabel;
    private javax.swing.JLabel grossLabel;
    javax.swing.JTextField customerNameField;
    private javax.swing.JLabel cityLabel;
    private javax.swing.JLabel emailLabel;
    private javax.swing.JLabel netLabel;
    private javax.swing.JLabel phoneLabel;
    private javax.swing.JLabel countryLabel;
    javax.swing.JTextField netField;
    private javax.swing.JScrollPane tableScrollPane;
    javax.swing.JTextField streetField;
    javax.swing.JTextField customerNumberField;
    private javax.swing.JLabel invoiceNumberLabel;
    private javax.swing.JPanel sumPanel;
    private javax.swing.JLabel customerNumberLabel;
    private javax.swing.JTextField invoiceNumberField;
    javax.swing.JTextField grossField;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JLabel streetLabel;
    private javax.swing.JPanel positionsPanel;
    private javax.swing.JLabel zipLabel;
    //</editor-fold>

    public static String generalCaption;

    /**
     * Table searched by customer number in column 4 by saveToRow and isDuplicate; new customers
     * are added here, and the new row's id links the rows that saveToRow adds to tables 1224 and
     * 1227.
     */
    private int customerTableId = 1220;

    /**
     * Creation timestamp: first the constructor argument, then column 0 of a loaded row when that
     * is non-empty. It is written to column 0 on save and serves as the invoice's own key in
     * isNumberTaken.
     */
    private String createdTs;
    /**
     * Last-update timestamp shown in the form; it starts equal to createdTs and takes column 2 of
     * a loaded row when that is non-empty.
     */
    private String updatedTs;

    /**
     * Konstruktor
     * 
     * @param controller
     * @param editPanel
     * @param row
     * @param invoiceId
     * @param createdTs
     */
    public InvoiceEditPanel(Controller controller, InterfacePanel_Edit editPanel,
            DataboxZeile row, int invoiceId, String createdTs) {
        // Builds every component first, because all later steps here and in localizeLabels
        // dereference these fields.
        initComponents();

        // The fields are assigned before localizeLabels runs, since that method and fillFields
        // read controller, editPanel, row, createdTs and invoiceId.
        this.controller = controller;
        this.editPanel = editPanel;
        this.row = row;
        this.createdTs = createdTs;
        // invoiceId must be set before localizeLabels, because fillFields passes it to the
        // characteristics panel.
        this.invoiceId = invoiceId;

        // -----------------------------------
        controller.s("hinzufuegen");
        controller.s("loeschen");
        controller.s("aendern");
        controller.s("einstellungen");

        // Position Table
        filter = new PanelEinstellungListe_Filter_BenDef(controller);
        // Restricts the list to positions whose index 3 holds this invoice id; createPosition
        // writes that column and updateSums compares it.
        filter.addBedingung(3, "" + invoiceId);
        // Binds positionTable to table 10001 through a model that applies the filter; the returned
        // model is kept for updateButtonStates.
        tableModel = TmTabelle.setTabMod(controller, 10001, 0, positionTable, filter);

        // Each position action gets this panel, the table and the count label, so it can change
        // positions and refresh the bracketed count. initComponents has already attached a
        // separate handler to this button, and a click notifies both listeners.
        fromBookingButton.addActionListener(new FromBookingAction(this, positionTable, rowCountLabel));

        // Zusatzleistungen hinzufügen
        addServiceButton.addActionListener(new AddServiceAction(this, positionTable, rowCountLabel));

        // The delete and edit actions are enabled or disabled by updateButtonStates according to
        // the current selection.
        deleteButton.addActionListener(new DeletePositionAction(this, positionTable, rowCountLabel));

        // Edit Positionen
        editButton.addActionListener(new EditPositionAction(this, positionTable, rowCountLabel));

        // Attaches the table settings popup to settingsButton, for the same table id and variant
        // as the model above.
        TmTabelle.initEinstPopup(controller, settingsButton, 10001, 0, tableModel, positionTable);

        // Runs once before any row is selected, so edit and delete start disabled.
        updateButtonStates();

        // Setze ein ListSelectionListener, auf der
        // positionTable, um die Buttons zu aktivieren oder deaktivieren.
        positionTable.getSelectionModel().addListSelectionListener(new PositionSelectionHandler(this));

        // Mausklicks auf der Positionstabelle
        positionTable.addMouseListener(new PositionMouseHandler(this));
        // Shows the number of listed positions in brackets, as formatted by TmZahl; initComponents
        // sets the "[0]" text that this replaces.
        if (rowCountLabel != null) {
            rowCountLabel.setText("[" + TmZahl.getZahlToString(controller, positionTable.getRowCount()) + "]");
        }

        // Must come after the fields are assigned: it loads the row, draws a new number for a null
        // row, and attaches the field listeners.
        localizeLabels();
        // Set last, after every field has its initial value.
        this.listenersActive = true;
    }

    /**
     * Setzt alle Feldbezeichner und Button-Beschriftungen auf die aktuelle
     * Sprache, füllt die Felder mit ihren Anfangswerten und registriert die
     * Listener.
     */
    private void localizeLabels() {
        // Static field, so each new panel overwrites the caption that all other instances read.
        generalCaption = controller.s("allgemein");
        ((TitledBorder) generalPanel.getBorder()).setTitle(controller.s("stammdaten"));
        titleSelectButton.setText(controller.s("auswaehlen..."));
        customerSelectButton.setText(controller.s("auswaehlen..."));
        statusSelectButton.setText(controller.s("auswaehlen..."));

        titleLabel.setText(controller.s("bezeichnung") + ":");
        invoiceNumberLabel.setText(controller.s("rechnungsnummer") + ":");
        statusLabel.setText(controller.s("status") + ":");

        invoiceDateLabel.setText(controller.s("rechnungsdatum") + ":");
        createdLabel.setText(controller.s("createdt") + ":");
        updatedLabel.setText(controller.s("updatedt") + ":");

        ((TitledBorder) customerPanel.getBorder()).setTitle(controller.s("kunde"));
        customerNumberLabel.setText(controller.s("kundennummer") + ":");
        customerLabel.setText(controller.s("kunde") + ":");
        streetLabel.setText(controller.s("strasse,_hausnummer") + ":");
        zipLabel.setText(controller.s("postleitzahl") + ":");
        cityLabel.setText(controller.s("ort") + ":");
        countryLabel.setText(controller.s("land") + ":");
        contactLabel.setText(controller.s("ansprechpartner") + ":");
        emailLabel.setText(controller.s("e-mail") + ":");
        phoneLabel.setText(controller.s("telefon") + ":");

        ((TitledBorder) sumPanel.getBorder()).setTitle(controller.s("summe"));
        netLabel.setText(controller.s("netto") + ":");
        grossLabel.setText(controller.s("brutto") + ":");
        // Both sum fields show the controller's currency sign beside them.
        netCurrencyLabel.setText(controller.getWaehrungszeichen());
        grossCurrencyLabel.setText(controller.getWaehrungszeichen());

        ((TitledBorder) positionsPanel.getBorder()).setTitle(controller.s("rechnungspositionen"));
        fromBookingButton.setText(controller.s("aus_einer_buchung"));
        addServiceButton.setText(controller.s("zusatzleistung"));

        // The read-only sum fields take the panel background, which sets them apart from the
        // editable inputs.
        netField.setBackground(getBackground());
        grossField.setBackground(getBackground());

        // Initialwerte für Create und Update
        updatedTs = createdTs;
        // A new invoice shows the same created and updated time, because updatedTs was just set to
        // createdTs; date and time are cut from the same timestamp string, the time in the long
        // time format. fillFields replaces both from a loaded row.
        createdDateLabel.setText(TmDatum.getGuiDatumAusTS(controller, createdTs));
        createdTimeLabel.setText(TmZeit.getZeitAusTS(controller.getFormatTmZeitLang(), createdTs));

        updatedDateLabel.setText(TmDatum.getGuiDatumAusTS(controller, updatedTs));
        updatedTimeLabel.setText(TmZeit.getZeitAusTS(controller.getFormatTmZeitLang(), updatedTs));

        // Title-Combo füllen
        Databox_Combobox.fillComboAusDatabox(controller, titleCombo, 10005, 0, 6);

        // Standardauswahl in Title- Combo
        List rows = controller.getData().getTabelle(10005, 0).getZeilen();
        for (Object row : rows) {
            DataboxZeile rw = (DataboxZeile) row;
            if (rw.get(4).equals("J")) {
                TmUtils.setComboItem(rw.get(6), titleCombo);
                break;
            }
        }

        // Status-Combo füllen
        Databox_Combobox.fillComboAusDatabox(controller, statusCombo, 10006, 0, 2);

        // Initialwerte für Rechnungsdetails
        invoiceDateField.setText(TmDatum.getCurDatum(controller));
        // New invoices default to today's date and an empty number; fillFields overwrites the
        // number for a new invoice and both for a loaded row.
        invoiceNumberField.setText("");

        // Initialwerte für Rechnungsadresse
        customerNumberField.setText("");
        // Clears the placeholder texts that initComponents put into these fields.
        customerNameField.setText("");
        customerAddressLine.setText("");
        streetField.setText("");
        zipField.setText("");
        cityField.setText("");

        // Land-Combo füllen
        Databox_Combobox.fillComboAusDatabox(controller, countryCombo, 10014, 0, 2);
        // Country, contact and status combos are filled from column 2 of their tables, and
        // saveToRow writes each back to the same table with saveComboToDataboxLookup.
        Databox_Combobox.fillComboAusDatabox(controller, contactCombo, 10015, 0, 2);
        contactField.setText("");
        emailField.setText("");
        phoneField.setText("");

        // Initialwerte für Rechnungssumme
        netField.setText("");
        grossField.setText("");

        // Runs after all defaults, so values from a loaded row replace them. With a null row it
        // only builds the characteristics panel and assigns a new invoice number.
        fillFields(row);

        // ------------------------------------------
        TmListeners.initListener(this.editPanel, titleCombo, 0);
        // Listeners are attached after the initial fill, so no field carries one of them while its
        // starting value is being set.
        TmListeners.initListener(this.editPanel, statusCombo, 0);
        TmListeners.initListener(this.editPanel, invoiceDateField, 0);
        TmListeners.initListener(this.editPanel, invoiceNumberField, 0);
        TmListeners.initListener(this.editPanel, customerNumberField, 0);
        TmListeners.initListener(this.editPanel, customerNameField, 0);
        TmListeners.initListener(this.editPanel, customerAddressLine, 0);
        TmListeners.initListener(this.editPanel, streetField, 0);
        TmListeners.initListener(this.editPanel, zipField, 0);
        TmListeners.initListener(this.editPanel, cityField, 0);
        TmListeners.initListener(this.editPanel, countryCombo, 0);
        TmListeners.initListener(this.editPanel, contactCombo, 0);
        TmListeners.initListener(this.editPanel, contactField, 0);
        TmListeners.initListener(this.editPanel, emailField, 0);
        TmListeners.initListener(this.editPanel, phoneField, 0);
        TmListeners.initListener(this.editPanel, netField, 0);
        TmListeners.initListener(this.editPanel, grossField, 0);
        TmListeners.initListener(new CustomerNameFieldListener(this),
                customerNameField, 1);
        // Customer name and number also get their own listener objects, which receive this panel,
        // in addition to the editPanel listener added above.
        TmListeners.initListener(new CustomerNumberFieldListener(this),
                customerNumberField, 1);
    }

    /**
     * Shows the characteristics panel, then either assigns a fresh invoice number when row is null
     * or copies the row's columns into the form. The column indices here mirror those in
     * saveToRow; if one side changes, the other must change with it.
     */
    private void fillFields(DataboxZeile row) {
        // Merkmale Container
        // Link Merkmale to current ID and Time and Index
        TmPanelMerkmale panMerkmale = new TmPanelMerkmale(controller, invoiceId,
                10002,
                0,
                10003,
                0,
                10004,
                0);
        // The characteristics panel is bound to invoiceId and three table pairs. It is built
        // before the null check, so both new and loaded invoices get it.
        panMerkmale.integrateIn(merkmaleContainer);

        // -------------------------------------------
        if (row == null) {
            // Generate new invoice number from the settings
            String prefix = controller.getEinstellung("num.praefix.10000");
            if (prefix == null) {
                prefix = "";
            }

            // The new number is one past the stored counter, skipping any number already in use.
            // With prefix "RE-" and counter 41, "RE-42" is tried first and, if it is taken,
            // "RE-43".
            int nummer = controller.getEinstellungInt("num.nummer.10000");
            nummer++;
            while (isNumberTaken(prefix + nummer)) {
                nummer++;
            }

            // The counter is stored as soon as a new form opens, before anything is saved, so each
            // form opened for a new invoice advances it.
            controller.setEinstellung("num.nummer.10000", "" + nummer);

            // Nothing else is loaded for a new invoice; the other fields keep the defaults from
            // localizeLabels.
            invoiceNumberField.setText(prefix + nummer);
            return;
        }

        // Erstelldaten übernehmen
        if (!row.get(0).isEmpty()) {
            // An empty timestamp column keeps the value already shown, so such a row displays the
            // constructor's createdTs.
            createdTs = row.get(0);
        }
        if (!row.get(2).isEmpty()) {
            updatedTs = row.get(2);
        }
        createdDateLabel.setText(TmDatum.getGuiDatumAusTS(controller, createdTs));
        createdTimeLabel.setText(TmZeit.getZeitAusTS(controller.getFormatTmZeitLang(), createdTs));

        updatedDateLabel.setText(TmDatum.getGuiDatumAusTS(controller, updatedTs));
        updatedTimeLabel.setText(TmZeit.getZeitAusTS(controller.getFormatTmZeitLang(), updatedTs));

        // Rechnungsbezeichnung
        TmUtils.setComboItem(row.get(4), titleCombo);

        // Status
        TmUtils.setComboItem(row.get(27), statusCombo);

        // Record Details
        invoiceDateField.setText(TmDatum.dbToGui(controller,
                row.get(6)));
        // Title (column 4) and status (column 27) are selected by their text. The date in column 6
        // is stored in database format and converted for display, and saveToRow converts it back
        // with guiToDb. Column 8 is the invoice number.
        invoiceNumberField.setText(row.get(8));

        // Record Adresse
        customerNumberField.setText(row.get(28));
        // Columns 28 to 33 hold the billing address, 34 and 35 the country and contact combo
        // values, and 36 to 38 the contact name, e-mail and phone.
        customerNameField.setText(row.get(29));
        customerAddressLine.setText(row.get(30));
        streetField.setText(row.get(31));
        zipField.setText(row.get(32));
        cityField.setText(row.get(33));

        // Land
        TmUtils.setComboItem(row.get(34), countryCombo);
        TmUtils.setComboItem(row.get(35), contactCombo);

        contactField.setText(row.get(36));
        emailField.setText(row.get(37));
        phoneField.setText(row.get(38));

        // Stored totals are shown as they are; updateSums recomputes them from the positions.
        netField.setText(row.get(44));
        grossField.setText(row.get(45));
    }

    /**
     * True when an invoice row in table 10000 has this number in column 8 and a creation timestamp
     * in column 0 that differs from createdTs. Comparing with createdTs excludes this invoice
     * itself, so a row sharing createdTs never counts as a clash.
     */
    private boolean isNumberTaken(String nummer) {
        List rows = controller.getData().getTabelle(10000, 0).getZeilen();
        for (Object row : rows) {
            DataboxZeile rw = (DataboxZeile) row;

            if (rw.get(8).equals(nummer)) {
                if (!rw.get(0).equals(createdTs)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Speichert die aktuellen Formulardaten in der übergebenen DataboxZeile.
     * Legt außerdem eine neue Bezeichnung sowie einen unbekannten Kunden samt
     * Adresse, E-Mail und Telefon an.
     * 
     * @param row
     */
    public final void saveToRow(
            DataboxZeile row)
    {
        // Aktualisiere alle Comboboxen
        Databox_Combobox.saveComboToDataboxLookup(controller, countryCombo, 10014, 0, 2);
        // Country, contact and status lookup tables are updated from the combos before the row is
        // filled; the title combo is not among them and is handled further down.
        Databox_Combobox.saveComboToDataboxLookup(controller, contactCombo, 10015, 0, 2);
        Databox_Combobox.saveComboToDataboxLookup(controller, statusCombo, 10006, 0, 2);
        // ------------------------------------------
        // Timestamps
        row.set(0, createdTs);

        // Wenn Updates nicht vorhanden sind, nehme Create
        if (row.get(2).isEmpty()) {
            // Column 0 gets createdTs on each save. An empty column 2 marks a row not saved
            // before, so its update time equals its creation time; later saves stamp the current
            // time.
            row.set(2, createdTs);
        } else {
            row.set(2, TmTimestamp.getCurTimeStamp());
        }

        row.set(4, TmUtils.getComboValue(titleCombo));
        row.set(27, TmUtils.getComboValue(statusCombo));

        // Formulardaten
        String s = TmDatum.guiToDb(controller, invoiceDateField.getText());
        // A date that guiToDb cannot convert is stored as an empty string, not as null.
        if (s == null) {
            row.set(6, "");
        } else {
            row.set(6, s);
        }
        // The columns written here are the ones fillFields reads, so a saved row loads back into
        // the same fields.
        row.set(8, invoiceNumberField.getText());

        row.set(28, customerNumberField.getText());
        row.set(29, customerNameField.getText());
        row.set(30, customerAddressLine.getText());
        row.set(31, streetField.getText());
        row.set(32, zipField.getText());
        row.set(33, cityField.getText());
        row.set(34, TmUtils.getComboValue(countryCombo));
        row.set(35, TmUtils.getComboValue(contactCombo));

        row.set(36, contactField.getText());
        row.set(37, emailField.getText());
        row.set(38, phoneField.getText());

        row.set(44, netField.getText());
        row.set(45, grossField.getText());

        // -----------------------------------------------------------------
        // Bezeichnungen
        String title = TmUtils.getComboValue(titleCombo);
        // A blank or whitespace-only title adds nothing; otherwise the text is compared exactly
        // with column 6, so a title that differs only in case or spacing counts as new.
        if (!title.trim().isEmpty()) {
            // Bezeichnung aktualisieren
            boolean titleExists = false;
            List rows = controller.getData().getTabelle(10005, 0).getZeilen();
            for (Object r : rows) {
                DataboxZeile r1 = (DataboxZeile) r;

                if (r1.get(6).equals(
                        title)) {
                    titleExists = true;
                    break;
                }
            }

            // Wenn nicht gesetzt, Bezeichnung hinzufügen
            if (titleExists == false) {
                // The new title row gets the current time in columns 0 and 2 and "J" in column 4,
                // which makes it the default that localizeLabels preselects next time.
                DataboxZeile newrow = controller.newDto();
                newrow.set(0,
                        TmTimestamp.getCurTimeStamp());
                newrow.set(2,
                        TmTimestamp.getCurTimeStamp());

                newrow.set(4, "J");
                newrow.set(6, title);

                controller.getData().add(10005,
                        newrow);

                // Die bisherige Standard-Bezeichnung ist nicht mehr Standard.
                rows = controller.getData().getTabelle(10005, 0).getZeilen();
                for (Object r : rows) {
                    DataboxZeile r1 = (DataboxZeile) r;
                    if (r1.get(4).equals("J")
                            && r1.getId() != newrow.getId()) {
                        r1.set(4, "N");
                        controller.getData().updateTabelle(10005, r1);
                        break;
                    }
                }
            }
        }

        // Read once and used both for the lookup and for a new customer row.
        String customerNumber = customerNumberField.getText();
        // -----------------------------------------------------------------
        // Ist customerNumber bereits eine Kundennummer, passiert nichts.
        // Sonst werden die Kundendaten hinzugefügt.
        boolean customerExists = false;

        // Matching is exact on column 4, and an empty customer number is compared like any other
        // value.
        List rows = controller.getData().getTabelle(
                customerTableId, 0).getZeilen();
        for (Object r : rows) {
            DataboxZeile r1 = (DataboxZeile) r;

            if (r1.get(4).equals(customerNumber)) {
                customerExists = true;
                break;
            }
        }

        if (customerExists == false) {
            // New customer row: column 4 holds the number, 5 the contact combo value, 6 the
            // contact name and 9 the customer name, with the other listed columns empty.
            DataboxZeile newrow = controller.newDto();

            newrow.set(0, TmTimestamp.getCurTimeStamp());
            newrow.set(2, TmTimestamp.getCurTimeStamp());

            // Spalten-Set
            newrow.set(4, customerNumber);
            newrow.set(5, TmUtils.getComboValue(contactCombo));
            newrow.set(6, contactField.getText());
            newrow.set(7, "");
            newrow.set(8, "");
            newrow.set(9, customerNameField.getText());
            newrow.set(10, "");
            newrow.set(11, "");
            newrow.set(12, "");
            newrow.set(13, "");
            newrow.set(14, "");

            controller.getData().add(customerTableId,
                    newrow);

            // The customer row is added first; its getId() value, as text in column 0, links the
            // address, e-mail and phone rows below. The address goes to table 1224, flagged "J" in
            // column 12, which is the flag applyCustomer prefers.
            DataboxZeile linkedRow = controller.newDto();
            linkedRow.set(0, newrow.getId() + "");
            // -----------------------
            linkedRow.set(1,
                    TmTimestamp.getCurTimeStamp());
            linkedRow.set(2,
                    TmTimestamp.getCurTimeStamp());
            // Column 3 takes the localized caption, so its text depends on the language active at
            // save time.
            linkedRow.set(3,
                    controller.s("geschaeftsadresse"));
            linkedRow.set(4, customerNameField.getText());
            linkedRow.set(5, this.customerAddressLine.getText());
            // The whole street field goes into column 6 and column 7 stays empty; applyCustomer
            // shows columns 6 and 7 joined by a space.
            linkedRow.set(6, streetField.getText());
            linkedRow.set(7, "");
            linkedRow.set(8, zipField.getText());
            linkedRow.set(9, cityField.getText());
            linkedRow.set(10, "");
            linkedRow.set(11,
                    TmUtils.getComboValue(countryCombo));
            linkedRow.set(12,
                    "J");

            controller.getData().add(1224, linkedRow);

            // Email
            linkedRow = controller.newDto();
            linkedRow.set(0, newrow.getId() + "");
            // -----------------------
            linkedRow.set(1,
                    TmTimestamp.getCurTimeStamp());
            linkedRow.set(2,
                    TmTimestamp.getCurTimeStamp());
            linkedRow.set(3,
                    controller.s("e-mail"));
            linkedRow.set(4, emailField.getText());
            linkedRow.set(5, "");
            // The email entry is marked primary ("J") and the phone entry is not ("N"). Both go
            // into table 1227, and the kind is told apart by the localized label in column 3.
            linkedRow.set(6, "J");

            controller.getData().add(1227, linkedRow);

            // Telefon
            linkedRow = controller.newDto();
            linkedRow.set(0, newrow.getId() + "");
            // -----------------------
            linkedRow.set(1,
                    TmTimestamp.getCurTimeStamp());
            linkedRow.set(2,
                    TmTimestamp.getCurTimeStamp());
            linkedRow.set(3,
                    controller.s("telefon"));
            linkedRow.set(4,
                    phoneField.getText());
            linkedRow.set(5,
                    "");
            linkedRow.set(6, "N");

            controller.getData().add(1227, linkedRow);
        }
    }

    /**
     * Prüft alle geänderten Werte, ob eine Regelverletzung vorliegt.
     *
     * @return true, wenn die Eingaben gültig sind
     */
    public final boolean validateInput()
    {
        // Collects field errors so they can all be shown together at the end.
        FehlerMeldungController fmControl = new FehlerMeldungController();

        // Bereich "Rechnung"
        String s = "";
        // A number clash is reported at once in its own dialog and ends the check before any other
        // field is examined.
        if (isNumberTaken(invoiceNumberField.getText())) {
            JOptionPane.showMessageDialog(null, controller.s("die_nummer_ist_bereits_vergeben._bitte_waehlen_sie_eine_andere_nummer_aus."),
                    controller.s("fehler"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (titleCombo.getSelectedItem().toString().isEmpty()) {
        }
        // Only non-empty date text is parsed. An empty date passes, while text that guiToDb cannot
        // read is recorded as an error for the date field.
        if (!invoiceDateField.getText().isEmpty()) {
            s = TmDatum.guiToDb(controller, invoiceDateField.getText());
            if (s == null) {
                fmControl.addFehlerInkorrektesFeld(controller.s("datum"));
            }
        }
        if (invoiceNumberField.getText().trim().isEmpty()) {
        }

        // Bereich "Rechnungsadresse"
        if (customerNumberField.getText().trim().isEmpty()) {
        }
        if (customerNameField.getText().trim().isEmpty()) {
        }
        if (customerAddressLine.getText().trim().isEmpty()) {
        }
        if (streetField.getText().trim().isEmpty()) {
        }
        if (zipField.getText().trim().isEmpty()) {
        }
        if (cityField.getText().trim().isEmpty()) {
        }
        if (countryCombo.getSelectedItem().toString().isEmpty()) {
        }

        // Bereich "Ansprechpartner"
        if (contactCombo.getSelectedItem().toString().isEmpty()) {
        }
        if (contactField.getText().trim().isEmpty()) {
        }
        if (emailField.getText().trim().isEmpty()) {
        }
        if (phoneField.getText().trim().isEmpty()) {
        }

        // Bereich "Summe"
        if (netField.getText().trim().isEmpty()) {
        }
        if (grossField.getText().trim().isEmpty()) {
        }

        // Any recorded error is shown through the controller and makes the result false.
        if (fmControl.istFehlerhaft()) {
            fmControl.showFehlermeldung(controller);
            return false;
        }

        return true;
    }

    /**
     * Prüft, ob die Kundennummer bereits bei einem anderen Kunden vergeben ist.
     * Der Kunde, dessen Spalte 0 gleich excludedKey ist, wird nicht geprüft.
     *
     * @param customerNumber ...
     * @param excludedKey ...
     * @return true, wenn die Kundennummer bereits vergeben ist
     */
    public final boolean isDuplicate(String customerNumber, String excludedKey) {
        // Scans the customer table. A row with the same number in column 4 counts only when its
        // column 0 differs from excludedKey. For number "K-7", a match on the row whose column 0
        // is excludedKey returns false, and a match on any other row returns true.
        List rows = controller.getData().getTabelle(customerTableId, 0).getZeilen();
        for (Object r : rows) {
            DataboxZeile r1 = (DataboxZeile) r;

            if (r1.get(4).equals(customerNumber)) {
                if (!r1.get(0).equals(excludedKey)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the text as currently typed, which need not be saved yet.
     */
    final public String getInvoiceNumber() {
        return invoiceNumberField.getText();
    }

    final void updateButtonStates() {
        // Both buttons are disabled first and re-enabled only when the selection allows it. Edit
        // needs exactly one selected position that is not locked; delete needs at least one
        // selected position and none locked. With three rows selected and one locked, both stay
        // disabled; with one unlocked row, both are enabled.
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);

        // Wenn eine Zeile ausgewählt ist:
        int[] rows = positionTable.getSelectedRows();
        if (rows.length == 1) {
            DataboxZeile position = tableModel.getObjNachIndex(rows[0]);
            // Column 15 equal to "J" marks a locked position.
            boolean locked = position.get(15).equals("J");
            if (!locked) {
                editButton.setEnabled(true);
            }
        }

        // Löschen nur erlauben, wenn keine gewählte Position gesperrt ist
        if (rows.length > 0) {
            // One locked row in the selection is enough to keep delete disabled.
            boolean anyLocked = false;
            for (int i = 0; i < rows.length; i++) {
                DataboxZeile position = tableModel.getObjNachIndex(rows[i]);

                if (position.get(15).equals("J")) {
                    anyLocked = true;
                    break;
                }
            }
            if (!anyLocked) {
                deleteButton.setEnabled(true);
            }
        }
    }

    /**
     * Den Benutzer für die übergebene Buchung eine Preiseinheit (Stunden, Tage,
     * Wochen, Monate) auswählen lassen. Für jeden Artikel der Buchung wird eine
     * neue Rechnungsposition erzeugt; die Positionen werden nicht gespeichert,
     * sondern als return-Wert übergeben. Wird keine Preiseinheit gewählt, bleibt
     * die Liste leer.
     *
     * @param controller
     * @param bookingRow die Buchung (Tabelle 1211)
     * @param currentInvoiceId
     * @return die vom Auswahldialog befüllte Liste
     */
    public static List pickBookingEntries(Controller controller,
            DataboxZeile bookingRow,
            int currentInvoiceId) {
        // Declared final so it can be handed to the callback, which fills it; this same list is
        // returned once setVisible returns.
        final List result = new ArrayList();

        //------------- Anfang und Ende der Bearbeitungs Zeitspanne
        Date start = TmDatum.dbToDate(bookingRow.get(6));
        Date end = TmDatum.dbToDate(bookingRow.get(9));

        // The callback receives controller, booking, invoice id and the result list; what goes
        // into the list is decided there, after the user picks a unit.
        PriceUnitDialog dlg = new PriceUnitDialog(controller,
                new BookingDialogCallback(controller, bookingRow, currentInvoiceId, result));
        dlg.setVisible(true);

        return result;
    }

    /**
     * Methode zum Erstellen von neuen Preispositionen von einer Master-Preisliste und einer Buchung.
     *
     * @param controller
     * @param currentInvoiceId
     * @param bookingRow
     * @param bookingPosition
     * @param unitType 0 = Stunden, 1 = Tage, 2 = Wochen, 3 = Monat
     * @return die neue Position
     */
    static DataboxZeile createPosition(Controller controller,
            int currentInvoiceId, DataboxZeile bookingRow, DataboxZeile bookingPosition, int unitType) {
        // Default amounts: if a step below fails, the position is still built from whatever these
        // hold at that point.
        TmBetrag preis = new TmBetrag();
        TmBetrag menge = new TmBetrag();
        TmBetrag summeTmp = new TmBetrag();

        // Abrechnung je nach Einheit
        // Variablendeklaration für Daten
        TmBetrag stunden = TmBetrag.parseStringOhneException(bookingRow.get(12));
        TmBetrag tage = TmBetrag.parseStringOhneException(bookingRow.get(13));
        TmBetrag wochen = TmBetrag.parseStringOhneException(bookingRow.get(26));
        TmBetrag monate = TmBetrag.parseStringOhneException(bookingRow.get(27));

        // Column 1 of the booking position is the article id passed to findPrice.
        String articleId = bookingPosition.get(1);

        String einheitTxt = "";
        try {
            // Unit price for this article and unit type, or an empty amount when no price row
            // matches.
            preis = findPrice(controller, articleId,
                    unitType);

            // For any unit other than months, hours are recomputed from the booking's start and
            // end instead of taken from column 12.
            if (unitType != 3) {
                // -----------------------------------
                // Berechnung Stunden
                // ---------------------------------
                long helpCounter = 0;
                // Start and end come from the dates in columns 6 and 9, each split on dots into
                // three parts, plus the two columns after each date. A date without two dots
                // throws; the catch below logs it, and the quantity and unit text stay at their
                // defaults while the price already found is kept.
                Date helpTime = TmDatum.getDateFrom_String(
                        bookingRow.get(6).split("\\.")[0],
                        bookingRow.get(6).split("\\.")[1],
                        bookingRow.get(6).split("\\.")[2],
                        bookingRow.get(7),
                        bookingRow.get(8));
                Date helpTime2 = TmDatum.getDateFrom_String(
                        bookingRow.get(9).split("\\.")[0],
                        bookingRow.get(9).split("\\.")[1],
                        bookingRow.get(9).split("\\.")[2],
                        bookingRow.get(10),
                        bookingRow.get(11));
                // Steps from start until end is reached and counts the steps, so a partial last
                // step counts fully. With the quarter-hour steps the division below assumes, 2
                // hours 10 minutes take 9 steps and give 9 / 4 = 2.25 hours.
                while (helpTime.before(helpTime2)) {
                    helpTime = TmDatum.getDatum_Plus(helpTime, 12, 15);
                    helpCounter++;
                }
                stunden = new TmBetrag(helpCounter).dividieren(4L); // wegen der 15 Minuten Schritte
                // ---------------------------------
            }

            // ************************************************************************************
            if (unitType == 0) {
                menge = stunden;
                einheitTxt = controller.s("stunden");
            } else if (unitType == 1) {
                // Days are hours divided by 24, so 36 hours give 1.5. Weeks divide again by 7, so
                // 336 hours give 2.
                menge = stunden.dividieren(24L);
                einheitTxt = controller.s("tage");
            } else if (unitType == 2) {
                menge = stunden.dividieren(24L).dividieren(7L);
                einheitTxt = controller.s("wochen");
            } else if (unitType == 3) {
                // Months ignore the stepped hours and use the stored durations. With 10 days, 1
                // week and 0 hours: 10 * 24 + 0 = 240, plus 7 * 24 = 168 gives 408 hours, and 408
                // / 24 / 30 = 17/30 of a month, to which column 27 is added.
                summeTmp = tage.multiplizieren(24L).plus(stunden);
                summeTmp = wochen.multiplizieren(7L).multiplizieren(24L).plus(summeTmp);

                menge = summeTmp.dividieren(24L).dividieren(30L).plus(monate);
                einheitTxt = controller.s("monat");
            }

        } catch (Exception ex) {
            // Failures are logged, and the position is still created with the values reached so
            // far.
            Logger.getLogger(InvoiceEditPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

        DataboxZeile newrow = controller.newDto();

        newrow.set(0,
                TmTimestamp.getCurTimeStamp());
        newrow.set(2,
                TmTimestamp.getCurTimeStamp());

        // Column 3 links the position to the invoice; the position table filter and updateSums
        // select on it.
        newrow.set(3, currentInvoiceId + "");
        // The description is the text from column 3 of the booking position, followed by the
        // booking's start and end dates in parentheses.
        newrow.set(5,
                bookingPosition.get(3)
                + " (" + bookingRow.get(6)
                + "-"
                + bookingRow.get(9) + ")");
        newrow.set(6,
                bookingPosition.get(2));

        newrow.set(7, "1");
        // Column 8 keeps the unit price from before it is multiplied by the quantity below, and
        // column 10 the localized unit name.
        newrow.set(8, preis.toString());
        newrow.set(9, "" + menge);
        newrow.set(10, einheitTxt);

        try {
            // From here preis holds the gross line total, unit price times quantity.
            preis = preis.multiplizieren(menge);

            // Steuersatz holen
            String pr = "";
            TmBetrag iSteuer = new TmBetrag();

            // The tax rate is column 5 of the first row in table 10033, variant 1, whose column 4
            // is "J". Without such a row, iSteuer keeps its default-constructed amount.
            List rows = controller.getData().getTabelle(10033,
                    1).getZeilen();
            for (Object r : rows) {
                DataboxZeile r1 = (DataboxZeile) r;

                if (r1.get(4).equals("J")) {
                    pr = r1.get(5);
                    iSteuer = TmBetrag.parseString(pr);
                    break;
                }
            }

            // Net is taken out of gross: with rate 19 and gross 119, net = 119 * 100 / 119 = 100
            // and tax = 119 - 100 = 19.
            summeTmp = iSteuer.plus(new TmBetrag(100L));
            TmBetrag netto = preis.multiplizieren(100L).dividieren(summeTmp);
            TmBetrag steuer = preis.minus(netto);

            // Columns 11 to 14 hold net, rate, tax and gross; updateSums adds up columns 11 and
            // 14.
            newrow.set(11,
                    netto.toString());
            newrow.set(12,
                    iSteuer.toString());
            newrow.set(13,
                    steuer.toString());
            newrow.set(14,
                    preis.toString());
        } catch (Exception ex) {
            // A failure anywhere in the tax part, such as a rate that cannot be parsed, sets all
            // four amount columns to "0,00".
            newrow.set(11,
                    "0,00");
            newrow.set(12,
                    "0,00");
            newrow.set(13,
                    "0,00");
            newrow.set(14,
                    "0,00");

            TmLog.log("Fehler: createRp not worked.");
        }

        return newrow;
    }

    /**
     * Holt den Einzelpreis für eine Berrechnungsart.
     *
     * @param controller
     * @param articleIdText
     * @param unitType
     * @return der gefundene Preis oder ein leerer Betrag
     */
    private static TmBetrag findPrice(Controller controller, String articleIdText, int unitType) {
        // Returned unchanged when no price row matches.
        TmBetrag res = new TmBetrag();

        // The article id text is parsed with -1 as the fallback argument and compared with the row
        // ids of table 1200.
        int articleId = TmUtils.pars(articleIdText, -1);
        String artikelTypId = "";

        List rows = controller.getData().getTabelle(
                1200, 0).getZeilen();
        for (Object r : rows) {
            DataboxZeile r1 = (DataboxZeile) r;

            if (r1.getId() == articleId) {
                // Column 12 of the article row is the type key used to pick the price.
                artikelTypId = r1.get(12);
                break;
            }
        }

        // Price rows in table 1251 hold the type key in column 0, the unit type as text in column
        // 1 and the price in column 2. For unit type 1, only rows with "1" in column 1 can match,
        // and the first match wins.
        rows = controller.getData().getTabelle(
                1251, 0).getZeilen();
        for (Object r : rows) {
            DataboxZeile r1 = (DataboxZeile) r;

            // If the first lookup found nothing, artikelTypId stays "" and only table 1251 rows with an
            // empty key can match.
            if (r1.get(0).equals(artikelTypId) && r1.get(1).equals(unitType + "")) {
                res = TmBetrag.parseStringOhneException(r1.get(2));
                break;
            }
        }

        return res;
    }

    /**
     * Übernimmt die Daten eines Kunden samt Adresse, E-Mail und Telefon in das Formular.
     *
     * @param panel
     * @param customer
     */
    static void applyCustomer(InvoiceEditPanel panel, DataboxZeile customer) {
        // A null customer leaves the form untouched.
        if (customer != null) {
            // The number is written only when it differs, so an unchanged number is not set again
            // on the field whose own listener watches it.
            if (!panel.customerNumberField.getText().equals(customer.get(4))) {
                panel.customerNumberField.setText(customer.get(4));
            }

            // Adresse des Kunden suchen, die primäre wird bevorzugt
            DataboxZeile address = null;
            // Address rows are linked by the customer id in column 0. The loop keeps the last
            // matching row but stops at the first one flagged "J": for rows A (N), B (J), C (N) it
            // picks B, and with no "J" it picks C. The e-mail and phone searches below use the
            // same rule.
            List rows = panel.controller.getData().getTabelle(1224, 0).getZeilen();
            for (Object r : rows) {
                DataboxZeile r1 = (DataboxZeile) r;
                if (TmUtils.pars(r1.get(0), -1) != customer.getId()) {
                    continue;
                }
                address = r1;
                if (r1.get(12).equals("J")) {
                    break;
                }
            }
            // listenersActive is false only during the write to customerNameField.
            if (address != null) {
                panel.listenersActive = false;
                panel.customerNameField.setText(address.get(4));
                panel.listenersActive = true;
                panel.customerAddressLine.setText(address.get(5));
                // Street and house number come from two columns joined by a space, so "Hauptstr."
                // and "5" show as "Hauptstr. 5".
                panel.streetField.setText(address.get(6) + " " + address.get(7));
                panel.zipField.setText(address.get(8));
                panel.cityField.setText(address.get(9));
                TmUtils.setComboItem(address.get(11), panel.countryCombo);
            } else {
                // Without an address, the name falls back to column 6, the column that saveToRow
                // fills from contactField, and the address fields and country are cleared.
                panel.listenersActive = false;
                panel.customerNameField.setText(customer.get(6));
                panel.listenersActive = true;
                panel.customerAddressLine.setText("");
                panel.streetField.setText("");
                panel.zipField.setText("");
                panel.cityField.setText("");
                TmUtils.setComboItem("", panel.countryCombo);
            }
            // Contact combo and contact name come from columns 5 and 6 of the customer row,
            // matching what saveToRow writes there.
            TmUtils.setComboItem(customer.get(5), panel.contactCombo);
            panel.contactField.setText(customer.get(6));

            // E-Mail des Kunden, die primäre wird bevorzugt
            DataboxZeile mail = null;
            rows = panel.controller.getData().getTabelle(1227, 0).getZeilen();
            for (Object r : rows) {
                DataboxZeile r1 = (DataboxZeile) r;
                // An e-mail row must match the customer id and carry the localized "e-mail" text
                // in column 3, so rows saved under another language's label are not found.
                if (TmUtils.pars(r1.get(0), -1) != customer.getId()
                        || !r1.get(3).equals(panel.controller.s("e-mail"))) {
                    continue;
                }
                mail = r1;
                if (r1.get(6).equals("J")) {
                    break;
                }
            }
            if (mail != null) {
                panel.emailField.setText(mail.get(4));
            } else {
                // With no e-mail row, the field is cleared rather than keeping the previous
                // customer's address.
                panel.emailField.setText("");
            }

            // Telefon des Kunden, das primäre wird bevorzugt
            DataboxZeile phone = null;
            rows = panel.controller.getData().getTabelle(1227, 0).getZeilen();
            for (Object r : rows) {
                DataboxZeile r1 = (DataboxZeile) r;
                if (TmUtils.pars(r1.get(0), -1) != customer.getId()
                        || !r1.get(3).equals(panel.controller.s("telefon"))) {
                    continue;
                }
                phone = r1;
                if (r1.get(6).equals("J")) {
                    break;
                }
            }
            // The phone number is chosen the same way as the e-mail, from rows labelled with the
            // localized "telefon" text, and the field is cleared when none is found.
            if (phone != null) {
                panel.phoneField.setText(phone.get(4));
                return;
            }
            panel.phoneField.setText("");
        }
    }

    /**
     * Opens the title list in a settings dialog with the detail part hidden, table variant 1 and a
     * size of 550 by 600; TitleDialogCallback gets this panel to act on the choice.
     */
    static void openTitleSelection(InvoiceEditPanel panel, ActionEvent event) {
        TitleListPanel listPanel = new TitleListPanel(panel.controller);
        PanelEinstellungListeConfig config = listPanel.getConfig();
        config.setPanelDetailHide(true);
        config.setTabellenVariante(1);
        config.setDialogSize(new Dimension(550, 600));
        DialogEinstellungenDict dialog = new DialogEinstellungenDict(panel.controller,
                new PE_TAB(panel.controller, listPanel, null), new TitleDialogCallback(panel));
        dialog.setVisible(true);
    }

    /**
     * Same dialog setup for the status list, but no table variant is set.
     */
    static void openStatusSelection(InvoiceEditPanel panel, ActionEvent event) {
        StatusListPanel listPanel = new StatusListPanel(panel.controller);
        PanelEinstellungListeConfig config = listPanel.getConfig();
        config.setPanelDetailHide(true);
        config.setDialogSize(new Dimension(550, 600));
        DialogEinstellungenDict dialog = new DialogEinstellungenDict(panel.controller,
                new PE_TAB(panel.controller, listPanel, null), new StatusDialogCallback(panel));
        dialog.setVisible(true);
    }

    /**
     * The customer list dialog is wider, at 750 by 600, with the second filter and the print,
     * export and PDF buttons hidden; CustomerDialogCallback receives this panel.
     */
    static void openCustomerSelection(InvoiceEditPanel panel, ActionEvent event) {
        CustomerSelectPanel listPanel = new CustomerSelectPanel(panel.controller);
        PanelEinstellungListeConfig config = listPanel.getConfig();
        config.setPanelDetailHide(true);
        config.setTabellenVariante(1);
        config.setFilter2Hide(true);
        config.setButtonPrintHide(true);
        config.setButtonExportHide(true);
        config.setButtonPDFHide(true);
        config.setDialogSize(new Dimension(750, 600));
        DialogEinstellungenDict dialog = new DialogEinstellungenDict(panel.controller,
                new PE_TAB(panel.controller, listPanel, null), new CustomerDialogCallback(panel));
        dialog.setVisible(true);
    }

    /**
     * Summiert Netto und Brutto aller Positionen dieser Rechnung.
     *
     * @param panel
     */
    static void updateSums(InvoiceEditPanel panel) {
        // Recomputes the totals from the stored positions rather than from the filtered table
        // model.
        TmBetrag netto = new TmBetrag();
        TmBetrag brutto = new TmBetrag();
        // Reads every row of table 10001 and keeps those whose column 3 equals this invoice's id.
        List rows = panel.controller.getData().getTabelle(10001, 0).getZeilen();
        for (Object r : rows) {
            DataboxZeile r1 = (DataboxZeile) r;
            if (r1.get(3).equals("" + panel.invoiceId)) {
                try {
                    // Net comes from column 11 and gross from column 14, so positions with net 100
                    // and 50 give a net total of 150.
                    netto = netto.plus(TmBetrag.parseString(r1.get(11)));
                    brutto = brutto.plus(TmBetrag.parseString(r1.get(14)));
                } catch (Exception ex) {
                    // A single amount that cannot be parsed shows an error and returns before the
                    // fields are written, so the previous totals stay visible.
                    panel.controller.showFehler();
                    return;
                }
            }
        }
        // Reached only when every matching row parsed; with no positions, both fields show the
        // default-constructed amount.
        panel.netField.setText(netto.toString());
        panel.grossField.setText(brutto.toString());
    }

    // Erzeugt die Komponenten und das Layout des Formulars
    private void initComponents() {
        // All components are created before any is configured, because the layout groups below
        // refer to all of them.
        generalPanel = new JPanel();
        titleLabel = new JLabel();
        invoiceNumberLabel = new JLabel();
        invoiceNumberField = new JTextField();
        titleCombo = new JComboBox<>();
        titleSelectButton = new JButton();
        invoiceDateLabel = new JLabel();
        invoiceDateField = new JTextField();
        createdDateLabel = new JLabel();
        createdTimeLabel = new JLabel();
        updatedDateLabel = new JLabel();
        updatedTimeLabel = new JLabel();
        createdLabel = new JLabel();
        updatedLabel = new JLabel();
        statusCombo = new JComboBox<>();
        statusLabel = new JLabel();
        statusSelectButton = new JButton();
        merkmaleContainer = new JPanel();
        customerPanel = new JPanel();
        customerNumberLabel = new JLabel();
        customerNumberField = new JTextField();
        customerSelectButton = new JButton();
        customerLabel = new JLabel();
        customerNameField = new JTextField();
        customerAddressLine = new JTextField();
        streetField = new JTextField();
        streetLabel = new JLabel();
        zipField = new JTextField();
        cityField = new JTextField();
        countryCombo = new JComboBox<>();
        zipLabel = new JLabel();
        countryLabel = new JLabel();
        contactCombo = new JComboBox<>();
        contactLabel = new JLabel();
        contactField = new JTextField();
        emailField = new JTextField();
        phoneField = new JTextField();
        emailLabel = new JLabel();
        phoneLabel = new JLabel();
        cityLabel = new JLabel();
        sumPanel = new JPanel();
        netLabel = new JLabel();
        grossLabel = new JLabel();
        netField = new JTextField();
        grossField = new JTextField();
        netCurrencyLabel = new JLabel();
        grossCurrencyLabel = new JLabel();
        positionsPanel = new JPanel();
        tableScrollPane = new JScrollPane();
        positionTable = new JTable();
        fromBookingButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        rowCountLabel = new JLabel();
        settingsButton = new JButton();
        addServiceButton = new JButton();

        // localizeLabels casts this border to TitledBorder to replace its title, so the panel must
        // keep a titled border.
        generalPanel.setBorder(BorderFactory.createTitledBorder("Allgemeine Information"));
        titleLabel.setText("Bezeichnung:");
        invoiceNumberLabel.setText("Rechnungnummer:");
        // Placeholder texts set here are cleared or overwritten in localizeLabels.
        invoiceNumberField.setText("jTextField3");
        // The title combo is editable, so a typed title that is not yet in table 10005 reaches
        // saveToRow, which then adds it.
        titleCombo.setEditable(true);
        titleCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        titleSelectButton.setText("ausw\u00e4hlen...");
        // The select buttons open their list dialogs through handler objects that receive this
        // panel.
        titleSelectButton.addActionListener(new TitleSelectButtonHandler(this));
        invoiceDateLabel.setText("Rechnungsdatum:");
        invoiceDateField.setText("jTextField1");
        createdDateLabel.setText("jLabel8");
        createdTimeLabel.setText("jLabel9");
        updatedDateLabel.setText("jLabel10");
        updatedTimeLabel.setText("jLabel11");
        createdLabel.setText("Createdt:");
        updatedLabel.setText("Last Update:");
        statusCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        statusLabel.setText("Status:");
        statusSelectButton.setText("ausw\u00e4hlen...");
        statusSelectButton.addActionListener(new StatusSelectButtonHandler(this));

        // The labels form a right-aligned column beside the inputs; the title and status combos
        // stretch, while their select buttons keep their size.
        GroupLayout generalPanelLayout = new GroupLayout(generalPanel);
        generalPanel.setLayout(generalPanelLayout);
        generalPanelLayout.setHorizontalGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(generalPanelLayout.createSequentialGroup().addGap(13, 13, 13)
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(invoiceDateLabel)
                .addComponent(invoiceNumberLabel).addComponent(titleLabel).addComponent(createdLabel).addComponent(updatedLabel).addComponent(statusLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(generalPanelLayout.createSequentialGroup().addComponent(titleCombo, 0, 286, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(titleSelectButton))
                .addGroup(generalPanelLayout.createSequentialGroup().addComponent(statusCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(statusSelectButton))
                .addGroup(generalPanelLayout.createSequentialGroup()
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(generalPanelLayout.createSequentialGroup().addComponent(updatedDateLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(updatedTimeLabel))
                .addComponent(invoiceDateField, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                .addGroup(generalPanelLayout.createSequentialGroup().addComponent(createdDateLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(createdTimeLabel))
                .addComponent(invoiceNumberField, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
        generalPanelLayout.setVerticalGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                generalPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(titleLabel)
                .addComponent(titleCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(titleSelectButton)).addGap(8, 8, 8)
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(invoiceNumberLabel)
                .addComponent(invoiceNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(statusLabel).addComponent(statusSelectButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(invoiceDateLabel)
                .addComponent(invoiceDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(createdDateLabel)
                .addComponent(createdTimeLabel).addComponent(createdLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(updatedDateLabel)
                .addComponent(updatedTimeLabel).addComponent(updatedLabel)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // BorderLayout lets the characteristics panel embedded in fillFields fill this container.
        merkmaleContainer.setLayout(new BorderLayout());

        customerPanel.setBorder(BorderFactory.createTitledBorder("Kunde"));
        customerNumberLabel.setText("Kundennummer:");
        customerNumberField.setText("jTextField6");
        customerSelectButton.setText("ausw\u00e4hlen...");
        customerSelectButton.addActionListener(new CustomerSelectButtonHandler(this));
        customerLabel.setText("Kunde:");
        customerNameField.setText("jTextField7");
        customerAddressLine.setText("jTextField8");
        streetField.setText("jTextField9");
        streetLabel.setText("Stra\u00dfe, Hausnummer:");
        zipField.setText("jTextField10");
        cityField.setText("jTextField11");
        // Country and contact combos are editable; saveToRow reads their current value with
        // getComboValue.
        countryCombo.setEditable(true);
        countryCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        zipLabel.setText("Postleitzahl:");
        countryLabel.setText("Land:");
        contactCombo.setEditable(true);
        contactCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        contactLabel.setText("Ansprechpartner:");
        contactField.setText("jTextField12");
        emailField.setText("jTextField13");
        phoneField.setText("jTextField14");
        emailLabel.setText("E-Mail:");
        phoneLabel.setText("Telefon:");
        cityLabel.setText("Ort:");

        // Zip code and city share one row, and so do the contact combo and the contact name.
        GroupLayout customerPanelLayout = new GroupLayout(customerPanel);
        customerPanel.setLayout(customerPanelLayout);
        customerPanelLayout.setHorizontalGroup(customerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(customerPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(customerPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(customerLabel)
                .addComponent(customerNumberLabel).addComponent(streetLabel).addComponent(zipLabel).addComponent(countryLabel).addComponent(contactLabel)
                .addComponent(emailLabel).addComponent(phoneLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(customerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(customerNameField)
                .addComponent(customerAddressLine).addComponent(streetField).addComponent(countryCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(customerPanelLayout.createSequentialGroup().addComponent(contactCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(contactField, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE))
                .addComponent(emailField).addComponent(phoneField)
                .addGroup(customerPanelLayout.createSequentialGroup().addComponent(customerNumberField, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(customerSelectButton).addGap(0, 0, Short.MAX_VALUE))
                .addGroup(customerPanelLayout.createSequentialGroup().addComponent(zipField, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cityLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cityField))).addContainerGap()));
        customerPanelLayout.setVerticalGroup(customerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(customerPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(customerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(customerNumberLabel)
                .addComponent(customerNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(customerSelectButton)).addGap(18, 18, 18)
                .addGroup(customerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(customerLabel)
                .addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerAddressLine, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(customerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(streetField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(streetLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(customerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(zipField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(cityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(zipLabel).addComponent(cityLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(customerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(countryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(countryLabel)).addGap(18, 18, 18)
                .addGroup(customerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(contactCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(contactField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(contactLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(customerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(emailLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(customerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(phoneField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(phoneLabel)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        sumPanel.setBorder(BorderFactory.createTitledBorder("Summe"));
        netLabel.setText("Netto:");
        grossLabel.setText("Brutto:");
        // The sum fields are read-only; their text comes from the stored row or from updateSums.
        netField.setEditable(false);
        netField.setHorizontalAlignment(JTextField.RIGHT);
        netField.setText("jTextField2");
        grossField.setEditable(false);
        grossField.setHorizontalAlignment(JTextField.RIGHT);
        grossField.setText("jTextField4");
        netCurrencyLabel.setText("jLabel7");
        grossCurrencyLabel.setText("jLabel12");

        GroupLayout sumPanelLayout = new GroupLayout(sumPanel);
        sumPanel.setLayout(sumPanelLayout);
        // Net and gross are stacked, each with its currency label to the right.
        sumPanelLayout.setHorizontalGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(sumPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(grossLabel)
                .addComponent(netLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(netField, GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE).addComponent(grossField))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(netCurrencyLabel)
                .addComponent(grossCurrencyLabel)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        sumPanelLayout.setVerticalGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(sumPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(netLabel)
                .addComponent(netField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(netCurrencyLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(grossLabel)
                .addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(grossField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(grossCurrencyLabel))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        positionsPanel.setBorder(BorderFactory.createTitledBorder("Artikeln"));
        positionTable.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null},
                {null, null, null, null}, {null, null, null, null}},
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        positionTable.setRowHeight(20);
        tableScrollPane.setViewportView(positionTable);
        // Icons load from the classpath root; getResource returns null for a missing file and the
        // ImageIcon constructor then fails, so each image must be packaged.
        fromBookingButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        fromBookingButton.setText("Aus einer Buchung");
        fromBookingButton.setToolTipText("");
        fromBookingButton.setName("");
        // A second listener on this button, next to the action object the constructor adds.
        fromBookingButton.addActionListener(new FromBookingButtonHandler(this));
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setToolTipText("");
        editButton.addActionListener(new EditButtonHandler(this));
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteButton.setToolTipText("");
        deleteButton.addActionListener(new DeleteButtonHandler(this));
        // Initial count text, replaced in the constructor with the number of listed positions.
        rowCountLabel.setText("[0]");
        settingsButton.setIcon(new ImageIcon(getClass().getResource("/einst24.png")));
        settingsButton.setToolTipText("");
        settingsButton.addActionListener(new SettingsButtonHandler(this));
        addServiceButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addServiceButton.setText("Zusatzleistung");
        addServiceButton.setToolTipText("");
        addServiceButton.setName("");
        addServiceButton.addActionListener(new AddServiceButtonHandler(this));

        GroupLayout positionsPanelLayout = new GroupLayout(positionsPanel);
        positionsPanel.setLayout(positionsPanelLayout);
        // The buttons sit in one row above the table, and a flexible gap pushes the count label
        // and the settings button to the right end.
        positionsPanelLayout.setHorizontalGroup(positionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(positionsPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(positionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
                .addGroup(positionsPanelLayout.createSequentialGroup().addComponent(fromBookingButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(addServiceButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(editButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(rowCountLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap()));
        positionsPanelLayout.setVerticalGroup(positionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                positionsPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(positionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(positionsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(fromBookingButton, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addComponent(addServiceButton, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)).addComponent(editButton, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addComponent(settingsButton).addComponent(rowCountLabel, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 503, Short.MAX_VALUE)
                .addContainerGap()));

        // Outer layout: the general and customer panels are stacked on the left above the
        // characteristics container, which is fixed at 548 wide. The sum panel sits above the
        // positions panel on the right, and that column takes the extra width.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(generalPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(customerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addComponent(merkmaleContainer, GroupLayout.PREFERRED_SIZE, 548, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(sumPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(positionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addComponent(sumPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(positionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
                .addGroup(layout.createSequentialGroup().addComponent(generalPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(customerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(merkmaleContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))));
    }

}
