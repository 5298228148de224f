/*
 * Shows a modal Swing dialog that creates, edits or only displays one booking row of table 1211
 * and keeps that booking's positions in table 1210. The constructor builds the widgets, sets their
 * texts from controller lookups, and fills the fields from the row or from a freshly generated
 * number and id. It then binds the positions table, filtered by that id, and wires field listeners
 * whose callbacks reach feldeGeaendert to keep start, duration and end in step. Customer, creator
 * and article choosers return through listener objects and through entry points such as setKunde
 * and addArtikelToBooking. save validates, writes the row through writeFields, hands it to the
 * listener and disposes the dialog.
 */
package lansatia.hinzufuegen;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import lansatia.rental.RentalFrame;
import lansatia.rental.details.CustomerEditPanel;
import lansatia.rental.details.CustomerSelectPanel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.Databox_Combobox;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.einstellungen.DialogEinstellung_Edit;
import tmtemplate.einstellungen.IListener;
import tmtemplate.einstellungen.PE_TAB_Dict_Combo_Detail;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.gui.andere.DialogStrichcode;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmTextArea;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;
import tmtemplate.tmUtils.TmZahl;

/**
 * Dialog zum Anlegen und Bearbeiten einer Verleihbuchung.
 */
@SuppressWarnings("serial")
public final class RentalDialog extends JDialog implements TmListenersInterface
{
    // Referenz auf den Controller
    Controller controller;
    // Listener, der nach dem Speichern benachrichtigt wird
    IListener listener;
    // Datensatz der bearbeitet werden soll
    DataboxZeile booking;
    // Id der Buchung
    int bookingId = -1;
    // Flag ob neuer Datensatz
    private boolean isNew = false;
    // Flag ob Feld schon initialisiert
    private boolean formInitialized = false;
    // Kunden id
    private int customerId = -1;
    // Timestamp(beim neuanlegen didentisch mit Erstelldatum)
    private String timestamp;
    // Einstellungen
    public static String numberPrefixSetting = "num.praefix.1211";
    /**
     * Settings key of the last number handed out, used together with the prefix key above.
     * fillFields starts one above the stored integer, and writeFields stores the number actually
     * used back under this key.
     */
    public static String numberSetting = "num.nummer.1211";
    /**
     * Counter part of a generated booking number. Only the new-booking branch of fillFields sets
     * it, so it stays 0 for an edited booking, and writeFields only updates the setting when it is
     * nonzero.
     */
    private int numberCounter;

    /**
     * Row filter for the positions table. updateFilter rebuilds it to the single condition column
     * 0 equals bookingId, so only this booking's positions appear.
     */
    private PanelEinstellungListe_Filter_BenDef filterDef;
    /**
     * Model binding the JTable to table 1210. It stays null until initTable runs, which
     * refreshTable checks; deleteActionPerformed maps selected view rows back to position rows
     * through it.
     */
    TabellenModell tabellenModell = null;

    /**
     * Konstruktor.
     *
     * @param con      Referenz auf den Controller
     * @param l        Listener, der nach dem Speichern benachrichtigt wird
     * @param zeile    Datensatz der bearbeitet werden soll (Neuanlegen->null)
     * @param readonly true = Buchung nur anzeigen
     */
    public RentalDialog(Controller con, final IListener l, final DataboxZeile zeile, boolean readonly)
    {
        // Modal dialog owned by the main window. The preferred height is the screen height minus
        // 100 pixels and the width is fixed at 950, and pack at the end of initComponents takes
        // these sizes over.
        super(con.getGui(), true);
        this.setPreferredSize(new Dimension(950, Toolkit.getDefaultToolkit().getScreenSize().height - 100));
        // initComponents must run first, because every widget that the following lines relabel or
        // fill is created there and would otherwise still be null.
        initComponents();
        controller = con;
        listener = l;
        booking = zeile;

        // Escape hides the dialog through CloseListener from anywhere in the window.
        this.getRootPane().registerKeyboardAction(new CloseListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Centres the dialog on screen using the size that pack computed. For example, on a 1920
        // pixel wide screen the 950 pixel dialog starts at x = (1920 - 950) / 2 = 485.
        setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - this.getWidth()) / 2, (Toolkit.getDefaultToolkit().getScreenSize().height - this.getHeight()) / 2);

        // Tab indexes 0 and 1 follow the order of addTab in initComponents. The German texts set
        // there are only defaults, and the constructor replaces them here with controller.s
        // lookups.
        this.tabbedPane.setTitleAt(0, controller.s("allgemein"));
        ((TitledBorder) this.masterDataPanel.getBorder()).setTitle(controller.s("stammdaten"));
        this.bookingNumberLabel.setText(controller.s("buchungsnummer") + ":");
        this.bookingDateLabel.setText(controller.s("buchungsdatum") + ":");
        this.createdByLabel.setText(controller.s("angelegt_durch") + ":");
        this.chooseCreatedByButton.setText(controller.s("auswaehlen..."));

        ((TitledBorder) this.customerPanel.getBorder()).setTitle(controller.s("kunde"));
        this.customerNumberLabel.setText(controller.s("kundennummer") + ":");
        this.salutationLabel.setText(controller.s("anrede") + ":");
        this.nameLabel.setText(controller.s("name1") + ":");
        this.firstNameLabel.setText(controller.s("name2") + ":");
        this.languageLabel.setText(controller.s("sprache") + ":");
        this.countryLabel.setText(controller.s("land") + ":");
        this.selectCustomerButton.setToolTipText(controller.s("auswaehlen"));
        this.addCustomerButton.setToolTipText(controller.s("hinzufuegen"));

        ((TitledBorder) this.startPanel.getBorder()).setTitle(controller.s("verleihbeginn"));
        this.startDateLabel.setText(controller.s("datum") + ":");
        this.startTimeLabel.setText(controller.s("uhrzeit") + ":");
        ((TitledBorder) this.durationPanel.getBorder()).setTitle(controller.s("verleihdauer"));
        this.hoursLabel.setText(controller.s("stunden"));
        this.daysLabel.setText(controller.s("tage"));
        this.weeksLabel.setText(controller.s("wochen"));
        this.monthsLabel.setText(controller.s("monat"));
        ((TitledBorder) this.endPanel.getBorder()).setTitle(controller.s("verleihende"));
        this.endDateLabel.setText(controller.s("datum") + ":");
        this.endTimeLabel.setText(controller.s("uhrzeit") + ":");

        ((TitledBorder) this.articlesPanel.getBorder()).setTitle(controller.s("buchungspositionen"));
        this.addArticleButton.setText(controller.s("hinzufuegen"));
        this.barcodeButton.setToolTipText(controller.s("strichcode_eingeben"));
        this.deleteButton.setText(controller.s("loeschen"));
        this.cancelButton.setText(controller.s("abbrechen"));
        this.saveButton.setText(controller.s("speichern"));
        this.editButton.setText(controller.s("aendern"));

        // Replaces the initial items of the editable creator combo with entries read from table
        // 1213.
        Databox_Combobox.fillComboAusDatabox(controller, cbAngelegtDurch, 1213, 0, 2);

        this.tabbedPane.setTitleAt(1, controller.s("interne_notiz"));

        // The month combos are filled before setVonDate selects a month by index, so the index it
        // sets refers to these entries and not to the initial four items.
        TmUtils.fillComboMitMonaten(controller, cbVonMonat);
        TmUtils.fillComboMitMonaten(controller, cbBisMonat);

        // New bookings start now, rounded down to the quarter hour; calculateBisDate then fills the
        // end fields from that start and the still empty duration.
        setVonDate(new Date());
        calculateBisDate();
        // Clears the initial design texts from initComponents. For an edited booking, fillFields
        // then overwrites these fields with the stored values.
        tfBuchungsnummer.setText("");
        tfBuchungsdatum.setText(TmDatum.getCurDatum(controller));
        tfDauerStunden.setText("");
        tfDauerTage.setText("");
        tfDauerWochen.setText("");
        tfDauerMonate.setText("");
        salutationValueLabel.setText("");
        firstNameValueLabel.setText("");
        nameValueLabel.setText("");
        customerNumberField.setText("");
        languageValueLabel.setText("");
        countryValueLabel.setText("");
        this.internalNoteArea.setText("");
        TmTextArea.turnOffTabs(this.internalNoteArea);
        // Default timestamp for a new row. fillFields keeps it unless the edited row carries a
        // nonempty column 0, and writeFields writes it to column 0, and also to column 2 when that
        // column is still empty.
        timestamp = TmTimestamp.getCurTimeStamp();

        // The order of these calls matters. fillFields decides bookingId, initTable filters the
        // positions by that id, and initListeners attaches change listeners only after the fields
        // hold their initial values.
        fillFields(zeile);
        initTable();
        initListeners();

        // isNew depends only on whether a row was passed in. save reads it to choose between
        // creating a fresh row and updating booking, and writeFields reads it to set the initial
        // status texts.
        if (zeile == null)
        {
            isNew = true;
            setTitle(controller.s("anlegen"));
        }
        else
        {
            setTitle(controller.s("aendern"));
        }

        // In read-only mode the start, duration and end area is replaced by a RentalPanel for the
        // same row. Save is hidden and Edit is shown; Edit reopens the booking in a new editable
        // dialog. paintAll makes the swapped panel paint at once.
        if (readonly)
        {
            RentalPanel bookingPanel = new RentalPanel(controller, booking, this);
            datePanel.removeAll();
            datePanel.setLayout(new GridLayout(1, 1));
            datePanel.add(bookingPanel);
            datePanel.paintAll(datePanel.getGraphics());
            this.editButton.setVisible(true);
            this.saveButton.setVisible(false);
            this.cancelButton.setText(controller.s("schliessen"));
            this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/Folder_20.png")));
            this.tfBuchungsnummer.setEnabled(false);
            this.tfBuchungsdatum.setEnabled(false);
            this.customerNumberField.setEnabled(false);
            this.selectCustomerButton.setEnabled(false);
            this.addCustomerButton.setEnabled(false);
        }
        else
        {
            this.editButton.setVisible(false);
        }

        // Set last, so that isFormInitialisiert returns false during all of the filling above.
        formInitialized = true;
    }

    /**
     * Die Felder der Bearbeitungsmaske mit Werten fuellen.
     *
     * @param booking Daten mit denen das Formular gef\u00FCllt wird, null=neue Buchung
     */
    private void fillFields(final DataboxZeile booking)
    {
        // For a new booking the id comes from a fresh DataboxZeile that is then dropped. save
        // later creates another row, and writeFields gives that row this id.
        if (booking == null)
        {
            // Neue Id besorgen
            bookingId = controller.newDto().getId();

            // Nummer automatisch generieren und um 1 erh\u00F6hen
            String prefix = controller.getEinstellung(numberPrefixSetting);
            // A missing prefix setting becomes an empty prefix, so the number is then just the
            // counter.
            if (prefix == null)
            {
                prefix = "";
            }
            // Example: a stored counter of 41 with prefix R gives R42. If another booking in table
            // 1211 already uses R42, the loop tries R43 and so on, and only stops at a number no
            // other booking holds.
            numberCounter = controller.getEinstellungInt(numberSetting) + 1;

            while (isNumberTaken(prefix + numberCounter))
            {
                numberCounter++;
            }

            tfBuchungsnummer.setText(prefix + numberCounter);
        }
        else
        {
            // Id setzen
            bookingId = booking.getId();

            // Timestamp p\u00FCfen
            if (!booking.get(0).isEmpty())
            {
                timestamp = booking.get(0);
            }

            // Allgemeines
            tfBuchungsnummer.setText(booking.get(4));
            // Column 5 holds the booking date in database form and is converted for display here;
            // writeFields converts it back with guiToDb_onheNull.
            tfBuchungsdatum.setText(TmDatum.dbToGui(controller, booking.get(5)));

            // Columns 6 to 8 store the start date, hour and minute separately. setVonDate fills
            // every start widget from the date, and then the stored hour and minute overwrite what
            // it derived.
            Date von = TmDatum.dbToDate(booking.get(6));
            setVonDate(von);
            tfVonStunde.setText(booking.get(7));
            String curMinute = booking.get(8);
            TmUtils.setComboItem(curMinute, cbVonMinute);

            // The end follows the same scheme as the start, using columns 9 to 11.
            Date bis = TmDatum.dbToDate(booking.get(9));
            setBisDate(bis);
            tfBisStunde.setText(booking.get(10));
            curMinute = booking.get(11);
            TmUtils.setComboItem(curMinute, cbBisMinute);

            // Duration parts sit in column 12 for hours, 13 for days, 26 for weeks and 27 for
            // months; writeFields writes them back to the same columns.
            tfDauerStunden.setText(booking.get(12));
            tfDauerTage.setText(booking.get(13));
            tfDauerWochen.setText(booking.get(26));
            tfDauerMonate.setText(booking.get(27));

            // Kundeninformationen
            customerId = TmUtils.pars(booking.get(14), -1);
            salutationValueLabel.setText(booking.get(15));
            firstNameValueLabel.setText(booking.get(16));
            nameValueLabel.setText(booking.get(17));
            customerNumberField.setText(booking.get(18));
            languageValueLabel.setText(booking.get(19));
            countryValueLabel.setText(booking.get(20));

            // Interne Note
            internalNoteArea.setText(booking.get(25));

            // Angelegt durch .. entsprechenden String finden
            String curCreate = booking.get(28);
            // Selects the stored creator text in the editable combo, the same text writeFields
            // later reads back for column 28.
            TmUtils.setComboItem(curCreate, cbAngelegtDurch);
        }
    }

    /**
     * Scans every booking in table 1211 for a column 4 exactly equal to num, skipping the row
     * whose id is bookingId so that an edited booking never collides with its own number. The
     * comparison is case sensitive, so R42 and r42 count as different. An empty table gives false.
     */
    private boolean isNumberTaken(final String num)
    {
        List<DataboxZeile> zeilen = controller.getData().getTabelle(1211, 0).getZeilen();
        boolean isTaken = false;

        for (DataboxZeile curBooking : zeilen)
        {
            // nur bei anderen Buchungen pr\u00FCfen, da es sich bei Update um dieselbe
            // Nummer handeln k\u00F6nnte
            if (curBooking.get(4).equals(num) && (bookingId != curBooking.getId()))
            {
                isTaken = true;
                break;
            }
        }

        return isTaken;
    }

    /**
     * Schreibt die Daten aus den Formularfeldern in den \u00FCbergebenen Datensatz.
     *
     * @param zeile Datensatz in den die Daten geschrieben werden sollen
     */
    private void writeFields(final DataboxZeile zeile)
    {
        // Belegnummer zaehlen, falls neu, nur hochzaehlen, wenn Nummer nicht schon genutzt
        if (numberCounter != 0)
        {
            // Only a new booking sets numberCounter, so editing leaves the stored counter
            // untouched. The value written is the counter found in fillFields, for example 43 when
            // 42 was skipped, even if the user typed a different number into the field.
            controller.setEinstellung(numberSetting, numberCounter + "");
        }

        // Id
        if (bookingId != -1)
        {
            // Copies the id chosen in fillFields into the row; if bookingId is -1, the row keeps
            // its own id.
            zeile.setId(bookingId);
        }
        // Column 0 keeps the creation timestamp. Column 2 is the change date: on the first write
        // it equals that timestamp, and on every later write it gets the current time.
        zeile.set(0, timestamp);
        // Aenderungsdatum
        if (zeile.get(2).isEmpty())
        {
            zeile.set(2, timestamp);
        }
        else
        {
            zeile.set(2, TmTimestamp.getCurTimeStamp());
        }

        // Allgemeines
        zeile.set(4, tfBuchungsnummer.getText());
        // Converts the displayed booking date back to database form; save has already validated it
        // with checkGuiDatum.
        zeile.set(5, TmDatum.guiToDb_onheNull(controller, tfBuchungsdatum.getText()));

        // Start and end are rebuilt from the separate day, month, year, hour and minute widgets.
        // Column 6 gets the date, and columns 7 and 8 repeat the hour and minute as text.
        Date von = getVonDate();
        zeile.set(6, TmDatum.dateToDb(von));
        zeile.set(7, tfVonStunde.getText());
        zeile.set(8, TmUtils.getComboValue(cbVonMinute));

        Date bis = getBisDate();
        zeile.set(9, TmDatum.dateToDb(bis));
        zeile.set(10, tfBisStunde.getText());
        zeile.set(11, TmUtils.getComboValue(cbBisMinute));

        zeile.set(12, tfDauerStunden.getText());
        zeile.set(13, tfDauerTage.getText());
        zeile.set(26, tfDauerWochen.getText());
        zeile.set(27, tfDauerMonate.getText());

        // Kundeninformationen
        zeile.set(14, customerId + "");
        zeile.set(15, salutationValueLabel.getText());
        zeile.set(16, firstNameValueLabel.getText());
        zeile.set(17, nameValueLabel.getText());
        zeile.set(18, customerNumberField.getText());
        zeile.set(19, languageValueLabel.getText());
        zeile.set(20, countryValueLabel.getText());

        // Interne Note
        zeile.set(25, internalNoteArea.getText());

        // Angleegt durch
        zeile.set(28, TmUtils.getComboValue(cbAngelegtDurch));

        // Status & Abrechnung auf angemessene Werte setzen, falls neu
        if (isNew)
        {
            // A new booking starts with localized status texts in columns 22 and 24. Column 21,
            // which addArtikelToBooking and deleteActionPerformed compare with "A", is not written
            // here.
            zeile.set(22, controller.s("reserviert"));
            zeile.set(24, controller.s("nicht_abgerechnet"));
        }
    }

    /**
     * Ueberprueft, ob ein Artikel im angegebenen Zeitraum verfuegbar ist.
     *
     * @param positionId Id der Buchungsposition, diese wird ausgeschlossen.
     * @param artikelId  Artikelid
     * @param von        Zeitraum von
     * @param bis        bis
     * @return true = verf\u00FCgbar, false = nicht verf\u00FCgbar
     */
    private boolean isAvailable(final int positionId, final int artikelId, final Date von, final Date bis)
    {
        // Without a readable start and end no article can be shown to be free.
        if (von == null || bis == null)
        {
            return false;
        }
        // alle Buchungen durchgehen
        List<DataboxZeile> bookings = controller.getData().getTabelle(1211, 0).getZeilen();
        // Every booking is paired with every position, so the cost grows with the number of
        // bookings times the number of positions. A position belongs to a booking when its column
        // 0 equals that booking's id as text.
        List<DataboxZeile> positions = controller.getData().getTabelle(1210, 0).getZeilen();

        for (DataboxZeile curBooking : bookings)
        {
            // alle Zeitr\u00E4ume des Artikels durchgehen
            for (DataboxZeile curPos : positions)
            {
                // Sind es die Buchungspositionen der jeweiligen Buchung?
                if (curPos.get(0).equals(curBooking.getId() + ""))
                {
                    // Handelt es sich um diesen Artikel?
                    if (artikelId == TmUtils.pars(curPos.get(1), -1))
                    {
                        // Die ausgeschlossene Buchungsposition ignorieren
                        if (curPos.getId() != positionId)
                        {
                            // The existing period is built from the booking's stored start date
                            // plus its hour and minute columns, and the end is built the same way.
                            // Any exception while building these dates skips that position, so a
                            // booking with unreadable dates never blocks availability.
                            try
                            {
                                Date posVon = TmDatum.getDateFrom_String(TmDatum.getdd_ausDate(TmDatum.dbToDate(curBooking.get(6))),
                                        TmDatum.getMM_ausDate(TmDatum.dbToDate(curBooking.get(6))),
                                        TmDatum.getYYYY_ausDate(TmDatum.dbToDate(curBooking.get(6))),
                                        curBooking.get(7),
                                        curBooking.get(8));
                                Date posBis = TmDatum.getDateFrom_String(TmDatum.getdd_ausDate(TmDatum.dbToDate(curBooking.get(9))),
                                        TmDatum.getMM_ausDate(TmDatum.dbToDate(curBooking.get(9))),
                                        TmDatum.getYYYY_ausDate(TmDatum.dbToDate(curBooking.get(9))),
                                        curBooking.get(10),
                                        curBooking.get(11));
                                // Zeitraeume ueberschneiden sich
                                if (von.before(posBis) && bis.after(posVon))
                                {
                                    // Overlap test on half-open periods. An existing 10:00–12:00
                                    // rental does not clash with a new 12:00–14:00 request, since
                                    // 12:00 is not before 12:00. A new 11:00–13:00 request does
                                    // clash, because 11:00 is before 12:00 and 13:00 is after
                                    // 10:00.
                                    return false;
                                }
                            }
                            catch (Exception e)
                            {
                                // nichts tun
                            }
                        }
                    }
                }
            }
        }

        // Reached only when no other position of the same article overlaps the requested period.
        return true;
    }

    /**
     * Prueft die Verfuegbarkeit eines Artikels, ohne eine Buchungsposition auszuschliessen.
     */
    final boolean isArtikelVerfuegbar(final int positionId, final int artikelId, final Date von, final Date bis)
    {
        // Excludes no position: -1 is passed in place of positionId, so every stored position of
        // the article counts, including positions of this booking.
        return isAvailable(-1, artikelId, von, bis);
    }

    /**
     * Setzt die Listener f\u00FCr die Formularfelder, damit alle Felder zur\u00FCckschreiben k\u00F6nnen.
     */
    private void initListeners()
    {
        // Registers the start and duration fields with code 0, which feldeGeaendert handles by
        // recomputing the end.
        TmListeners.initListener(this, tfVonTag, 0);
        TmListeners.initListener(this, cbVonMonat, 0);
        TmListeners.initListener(this, tfVonJahr, 0);
        TmListeners.initListener(this, tfVonStunde, 0);
        TmListeners.initListener(this, cbVonMinute, 0);
        TmListeners.initListener(this, tfDauerStunden, 0);
        TmListeners.initListener(this, tfDauerTage, 0);
        TmListeners.initListener(this, tfDauerWochen, 0);
        TmListeners.initListener(this, tfDauerMonate, 0);

        // Registers the end fields with code 1, which feldeGeaendert handles by deriving days and
        // hours back from start and end.
        TmListeners.initListener(this, tfBisTag, 1);
        TmListeners.initListener(this, cbBisMonat, 1);
        TmListeners.initListener(this, tfBisJahr, 1);
        TmListeners.initListener(this, tfBisStunde, 1);
        TmListeners.initListener(this, cbBisMinute, 1);

        // Code 100 goes to feldeGeaendert, which calls save, so Enter in any of these fields
        // submits the dialog.
        TmListeners.initEnterListener(this, tfBuchungsnummer, 100);
        TmListeners.initEnterListener(this, tfBuchungsdatum, 100);
        TmListeners.initEnterListener(this, tfVonTag, 100);
        TmListeners.initEnterListener(this, tfVonJahr, 100);
        TmListeners.initEnterListener(this, tfBisTag, 100);
        TmListeners.initEnterListener(this, tfBisJahr, 100);
        TmListeners.initEnterListener(this, tfVonStunde, 100);
        TmListeners.initEnterListener(this, tfDauerStunden, 100);
        TmListeners.initEnterListener(this, tfDauerTage, 100);
        TmListeners.initEnterListener(this, customerNumberField, 100);
        TmListeners.initEnterListener(this, tfBisStunde, 100);
        TmListeners.initEnterListener(this, tfDauerWochen, 100);
        TmListeners.initEnterListener(this, tfDauerMonate, 100);
    }

    /**
     * Fuegt einen Artikelbean der Buchung hinzu.
     *
     * @param article DataboxZeile Artikel
     */
    final void addArtikelToBooking(final DataboxZeile article)
    {
        // Zugeh\u00F6rigen Typen ermitteln
        String artikelTypId = article.get(12);

        // Positionsobject anlegen
        DataboxZeile pos = controller.newDto();
        // Column 0 links the position to this booking's id and column 1 to the article id. Article
        // columns 4 to 11 are copied into position columns 2 to 9.
        pos.set(0, bookingId + "");
        pos.set(1, article.getId() + "");
        pos.set(2, article.get(4));
        pos.set(3, article.get(5));
        pos.set(4, article.get(6));
        pos.set(5, article.get(7));
        pos.set(6, article.get(8));
        pos.set(7, article.get(9));
        pos.set(8, article.get(10));
        pos.set(9, article.get(11));

        // Preise des Artikeltyps besorgen
        List<DataboxZeile> typen = controller.getData().getTabelle(1251, 0).getZeilen();

        // Each row of table 1251 whose column 0 equals the article's type id (article column 12)
        // supplies one price. Its column 1 picks the slot, with 0 to 3 mapping to position columns
        // 10 to 13, and its column 2 is the value. A later row for the same slot overwrites an
        // earlier one, and slots with no match are left unset.
        for (DataboxZeile curTyp : typen)
        {
            if (curTyp.get(0).equals(artikelTypId))
            {
                if (curTyp.get(1).equals("0"))
                {
                    pos.set(10, curTyp.get(2));
                }
                if (curTyp.get(1).equals("1"))
                {
                    pos.set(11, curTyp.get(2));
                }
                if (curTyp.get(1).equals("2"))
                {
                    pos.set(12, curTyp.get(2));
                }
                if (curTyp.get(1).equals("3"))
                {
                    pos.set(13, curTyp.get(2));
                }
            }
        }
        // The position is stored at once, apart from save, which is why the positions table can
        // list it before the booking row itself exists.
        controller.getData().add(1210, pos);

        // Den Status des Artikels aktualisieren, wenn die Buchung bereits
        // als "Ausgeliehen" markiert wurde.
        if (booking != null && booking.get(21).equals("A"))
        {
            // When the edited booking is already lent out (column 21 is "A"), the matching article
            // in table 1200 is marked as lent too: "A" goes in column 14, a localized text in
            // column 15, and the row is written back with updateTabelle. For a new booking,
            // booking is null and this step is skipped.
            List<DataboxZeile> articles = controller.getData().getTabelle(1200, 0).getZeilen();
            for (DataboxZeile curArticle : articles)
            {
                if (pos.get(1).equals(curArticle.getId() + ""))
                {
                    curArticle.set(14, "A");
                    curArticle.set(15, controller.s("ausgeliehen"));
                    controller.getData().updateTabelle(1200, curArticle);
                    break;
                }
            }
        }
    }

    /**
     * Speichern-Button gedrueckt.
     */
    final void save()
    {
        // Collects every validation error first and shows them together. Nothing is written if any
        // check fails.
        FehlerMeldungController e = new FehlerMeldungController();

        e.checkGuiDatum(controller, tfBuchungsdatum);
        // Uses the same check as number generation, so a number held by another booking is refused
        // while the booking's own stored number passes.
        if (isNumberTaken(tfBuchungsnummer.getText()))
        {
            e.addFehler(controller.s("die_nummer_ist_bereits_vergeben._bitte_waehlen_sie_eine_andere_nummer_aus."));
        }
        if (customerId == -1)
        {
            e.addFehlerLeeresFeld(controller.s("kundennummer"));
        }

        // Sind "von" und "bis" Datum valide?
        Date von = getVonDate();
        Date bis = getBisDate();
        // Rejects an unreadable start or end, and any end that is not after the start; an end
        // equal to the start also fails.
        if (von == null || bis == null || !von.before(bis))
        {
            e.addFehlerInkorrektesFeld(controller.s("datum"));
        }

        // Sind alle Artikel in dem Zeitraum verf\u00FCgbar?
        if (von != null && bis != null && von.before(bis))
        {
            // Each stored position of this booking is checked against all other positions,
            // excluding itself by id. An error text is added for each unavailable position.
            List<DataboxZeile> positions = controller.getData().getTabelle(1210, 0).getZeilen();
            for (DataboxZeile curPos : positions)
            {
                if (curPos.get(0).equals(bookingId+""))
                {
                    int artikelId = TmUtils.pars(curPos.get(1), -1);
                    if (!isAvailable(curPos.getId(), artikelId, von, bis))
                    {
                        e.addFehler(controller.s("einige_artikel_sind_nicht_verfuegbar."));
                    }
                }
            }
        }

        // Felder korrekt?
        if (e.istFehlerhaft())
        {
            e.showFehlermeldung(controller);
            return;
        }

        // A new booking gets a fresh row, which also becomes booking so the borrow step below
        // works on it. An edited booking is updated in place. In both cases the listener receives
        // the written row.
        if (isNew)
        {
            // neuen Datensatz anlegen
            DataboxZeile zeile = controller.newDto();
            writeFields(zeile);
            listener.updateListener(zeile);
            booking = zeile;
        }
        else
        {
            writeFields(booking);
            listener.updateListener(booking);
        }

        // Wenn die Buchung heute beginnt, koennen die Artikel optional
        // direkt als "ausgeliehen" markiert werden.
        if (TmDatum.dateToDb(TmDatum.getCurDatum()).equals(TmDatum.dateToDb(getVonDate())) && isNew)
        {
            // Asked only for new bookings whose start date equals today in database date form. The
            // time of day is ignored, so a start at 23:45 today still asks. On yes, a RentalPanel
            // on the saved row marks its articles as lent, and the main window, cast to
            // RentalFrame, refreshes its lending view.
            int choice = JOptionPane.showConfirmDialog(null, controller.s("sollen_die_artikel_als_\u201eausgeliehen\u201c_markiert_werden"), controller.s("bestaetigung"), JOptionPane.YES_NO_OPTION);
            if (choice == JOptionPane.YES_OPTION)
            {
                RentalPanel panel = new RentalPanel(controller, booking, this);
                panel.borrowArticles();
                RentalFrame frame = (RentalFrame) controller.getGui();
                frame.refreshLendings();
            }
        }

        // Closes the dialog; the caller gets the row through the listener.
        this.dispose();
    }

    /**
     * Zeigt die Daten des uebergebenen Kunden an.
     *
     * @param kunde Datensatz des Kunden
     */
    public final void setKunde(final DataboxZeile kunde)
    {
        // Customer row columns are 4 for number, 5 for salutation, 6 for name, 7 for first name,
        // 14 for language and 15 for country. Only the id is kept in a field; the rest lives in
        // the labels until writeFields copies them into booking columns 14 to 20.
        this.customerId = kunde.getId();

        customerNumberField.setText(kunde.get(4));
        salutationValueLabel.setText(kunde.get(5));
        nameValueLabel.setText(kunde.get(6));
        firstNameValueLabel.setText(kunde.get(7));
        languageValueLabel.setText(kunde.get(14));
        countryValueLabel.setText(kunde.get(15));
    }

    /**
     * Datum von aus der Oberfl\u00E4che generieren.
     *
     * @return Datumsobjekt
     */
    final Date getVonDate()
    {
        // The month is passed as the combo's selected index in text form, matching how setVonDate
        // selects it with getMM_int_ausDate. Callers treat a null result as unreadable input.
        return TmDatum.getDateFrom_String(tfVonTag.getText(),
                cbVonMonat.getSelectedIndex() + "", tfVonJahr.getText(),
                tfVonStunde.getText(), TmUtils.getComboValue(cbVonMinute));
    }

    /**
     * Datum bis aus der Oberfl\u00E4che generieren.
     *
     * @return Datumsobjekt
     */
    final Date getBisDate()
    {
        return TmDatum.getDateFrom_String(tfBisTag.getText(), cbBisMonat.getSelectedIndex() + "",
                tfBisJahr.getText(), tfBisStunde.getText(), TmUtils.getComboValue(cbBisMinute));
    }

    /**
     * F\u00FCllt die Formularfelder des Verleihbeginns.
     *
     * @param date Beginn als Date
     */
    private void setVonDate(final Date date)
    {
        // A null date leaves every start widget unchanged.
        if (date == null)
        {
            return;
        }
        // Rounds the passed Date object itself to a quarter hour before its parts are read, so the
        // caller's object is changed as well.
        roundMinutes(date);

        tfVonTag.setText(TmDatum.getdd_ausDate(date));
        cbVonMonat.setSelectedIndex(TmDatum.getMM_int_ausDate(date));
        tfVonJahr.setText(TmDatum.getYYYY_ausDate(date));
        tfVonStunde.setText(TmDatum.getHH_ausDate(date));

        //select Minute
        String min = TmDatum.getMIN_ausDate(date);
        // A one-digit minute such as 0 is padded to 00 to match the combo items.
        if (min.length() == 1)
        {
            min = "0" + min;
        }
        TmUtils.setComboItem(min, cbVonMinute);
    }

    /**
     * F\u00FCllt das Enddatum-Formularfeld.
     *
     * @param date Ende als Date
     */
    private void setBisDate(final Date date)
    {
        if (date == null)
        {
            return;
        }
        // Uses the same rounding as the start. An end computed as 10:00 plus 90 minutes stays at
        // 11:30, while 11:37 would show as 11:30.
        roundMinutes(date);

        tfBisTag.setText(TmDatum.getdd_ausDate(date));
        cbBisMonat.setSelectedIndex(TmDatum.getMM_int_ausDate(date));
        tfBisJahr.setText(TmDatum.getYYYY_ausDate(date));
        tfBisStunde.setText(TmDatum.getHH_ausDate(date));

        //select Minute
        String min = TmDatum.getMIN_ausDate(date);
        if (min.length() == 1)
        {
            min = "0" + min;
        }
        TmUtils.setComboItem(min, cbBisMinute);
    }

    /**
     * Minuten auf Viertelstunde abrunden.
     */
    private static void roundMinutes(final Date date)
    {
        // Rounds down to the quarter hour case by case: 7 becomes 0, 29 becomes 15, 44 becomes 30
        // and 59 becomes 45. Exact quarters, including 0, match no branch and stay as they are,
        // and seconds are not touched. An unparseable minute counts as 0 and leaves the date
        // unchanged.
        String minute = TmDatum.getMIN_ausDate(date);
        int min = TmUtils.pars(minute, 0);

        if (min > 0 && min < 15)
        {
            date.setMinutes(0);
        }
        else if (min > 15 && min < 30)
        {
            date.setMinutes(15);
        }
        else if (min > 30 && min < 45)
        {
            date.setMinutes(30);
        }
        else if (min > 45 && min < 60)
        {
            date.setMinutes(45);
        }
    }

    /**
     * Verleihende aus Beginn und Dauer berechnen.
     */
    private void calculateBisDate()
    {
        // Without a readable start there is nothing to add the duration to, so the end fields are
        // left alone.
        Date von = getVonDate();
        if (von == null)
        {
            return;
        }
        // Any exception while parsing a duration field is swallowed, and the end fields keep their
        // previous values.
        try
        {

            // Each empty duration field counts as zero, and weeks are folded into days at seven
            // days per week.
            TmBetrag stunden = new TmBetrag();
            if (!tfDauerStunden.getText().isEmpty())
            {
                stunden = TmBetrag.parseString(tfDauerStunden.getText());
            }
            TmBetrag tage = new TmBetrag();
            if (!tfDauerTage.getText().isEmpty())
            {
                tage = TmBetrag.parseString(tfDauerTage.getText());
            }
            if (!tfDauerWochen.getText().isEmpty())
            {
                tage = tage.plus(TmBetrag.parseString(tfDauerWochen.getText()).multiplizieren(7L));
            }
            TmBetrag monate = new TmBetrag();
            if (!tfDauerMonate.getText().isEmpty())
            {
                monate = TmBetrag.parseString(tfDauerMonate.getText());
            }

            // Hours and days are converted to minutes. Example: 2 hours, 1 day and 1 week give
            // 2·60 + 8·24·60 = 11640 minutes, which are added to the start. Months are added
            // afterwards as calendar months, and then setBisDate rounds and shows the result.
            TmBetrag minutesStd = stunden.multiplizieren(60L);
            TmBetrag minutesDay = tage.multiplizieren(24L).multiplizieren(60L);

            Date bis = TmDatum.getDatum_Plus(von, Calendar.MINUTE, (int) (minutesStd.getEuro() + minutesDay.getEuro()));
            bis = TmDatum.getDatum_Plus(bis, Calendar.MONTH, (int) monate.getEuro());
            setBisDate(bis);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Part of TmListenersInterface. It repaints the four duration fields and returns the flag,
     * which is false while the constructor fills the form and while feldeGeaendert rewrites fields
     * for codes 0 and 1.
     */
    public final boolean isFormInitialisiert()
    {
        this.tfDauerStunden.repaint();
        this.tfDauerTage.repaint();
        this.tfDauerWochen.repaint();
        this.tfDauerMonate.repaint();
        return formInitialized;
    }

    /**
     * Acts on the code registered in initListeners: 0 recomputes the end from start and duration,
     * 1 recomputes the duration from start and end, and 100 saves.
     */
    public final void feldeGeaendert(final int index)
    {
        if (index == 0)
        {
            // The flag is cleared around the recalculation, so isFormInitialisiert returns false
            // while the dialog writes its own end fields.
            formInitialized = false;
            calculateBisDate();
            formInitialized = true;
        }
        else if (index == 1)
        {
            formInitialized = false;
            Date von = getVonDate();
            Date bis = getBisDate();
            // Runs only when both dates parse and the end is not before the start; otherwise the
            // duration fields keep their text.
            if (von != null && bis != null && !bis.before(von))
            {
                long diffInMillis = bis.getTime() - von.getTime();
                TmBetrag diffInMillisBetrag = new TmBetrag(diffInMillis);
                System.out.println("Dates: " + von + "-" + bis + " Diff: " + diffInMillisBetrag);
                try
                {

                    // Milliseconds become hours by dividing by 1000, then 60, then 60.
                    TmBetrag diffInHours = diffInMillisBetrag.dividieren(1000L).dividieren(60L).dividieren(60L);

                    // Wie viele ganze Tage?
                    int days = 0;
                    // Each pass counts one whole day and subtracts 24 hours, so after the last
                    // pass the hours field receives only the remainder.
                    while (diffInHours.istGroesse(new TmBetrag(23L, 99)))
                    {
                        days += 1;
                        diffInHours = diffInHours.minus(new TmBetrag(24L));
                    }

                    String hours = diffInHours.toString();

                    System.out.println("St: " + hours);
                    // Restliche Stunden
                    tfDauerStunden.setText(hours);
                    // Weeks and months are cleared because the span is now given in days and hours
                    // only; leaving them in place would make the next code-0 recalculation add
                    // them on top.
                    tfDauerTage.setText(days + "");
                    tfDauerWochen.setText("");
                    tfDauerMonate.setText("");
                }
                catch (Exception e)
                {
                    // A calculation error is reported as an unexpected error, and the flag is
                    // still restored below.
                    controller.showUnerwartetenFehler();
                }
            }
            formInitialized = true;
        }
        else if (index == 2)
        {
            Date bis = getBisDate();
            Date von = getVonDate();
            if (von == null || bis == null)
            {
                return;
            }
            while (von.before(bis))
            {
                // um einen Tag erh\u00F6hen
                von = TmDatum.getDatum_Plus(von, Calendar.DAY_OF_MONTH, 1);
            }
        }
        else if (index == 100)
        {
            // Enter in a registered field saves exactly as the save button does.
            save();
        }
    }

    /**
     * Neuen Kunden anlegen.
     */
    void addCustomerActionPerformed(final ActionEvent evt)
    {
        // Opens the generic edit dialog with an empty CustomerEditPanel on table 1220, and
        // NewCustomerListener receives the result.
        new DialogEinstellung_Edit(controller, new CustomerEditPanel(controller, null, null), 1220, 0, new NewCustomerListener(this), null, null);
    }

    /**
     * Kunden aus der Liste auswaehlen.
     */
    void selectCustomerActionPerformed(final ActionEvent evt)
    {
        // Configures a compact chooser: no detail panel, table variant 1, a create button shown
        // only as a plus icon, and no refresh, duplicate, export, PDF, print or second filter.
        // CustomerSelectedListener receives the choice.
        CustomerSelectPanel panel = new CustomerSelectPanel(controller);
        PanelEinstellungListeConfig config = panel.getConfig();
        config.setPanelDetailHide(true);
        config.setTabellenVariante(1);
        config.setButtonCreateKeinText(true);
        config.setButtonCreateToolTipText(controller.s("anlegen"));
        config.setButtonCreateShowPlus(true);
        config.setButtonRefreshHide(true);
        config.setButtonDublHide(true);
        config.setButtonExportHide(true);
        config.setButtonPDFHide(true);
        config.setButtonPrintHide(true);
        config.setFilter2Hide(true);
        config.setDialogSize(new Dimension(600, 600));
        DialogEinstellungenDict dict = new DialogEinstellungenDict(controller, new PE_TAB(controller, panel, null), new CustomerSelectedListener(this));
        dict.setVisible(true);
    }

    /**
     * Ersteller der Buchung auswaehlen.
     */
    void chooseCreatedByActionPerformed(final ActionEvent evt)
    {
        // Lists table 1213 in a dictionary chooser without a detail panel, and
        // CreatedBySelectedListener receives the selection.
        PE_TAB_Dict_Combo_Detail detail = new PE_TAB_Dict_Combo_Detail(controller,
                controller.s("angelegt_durch"), 1213, 0, "16_16/kunden_16_16.png");
        PanelEinstellungListeConfig config = detail.getConfig();
        config.setPanelDetailHide(true);
        config.setDialogSize(new Dimension(550, 600));
        DialogEinstellungenDict dict = new DialogEinstellungenDict(controller, new PE_TAB(controller, detail, null), new CreatedBySelectedListener(this));
        dict.setVisible(true);
    }

    /**
     * Markierte Buchungspositionen nach Rueckfrage loeschen.
     */
    void deleteActionPerformed(final ActionEvent evt)
    {
        // Selected view rows are mapped to position rows through tabellenModell, and rows the
        // model does not resolve are skipped.
        int[] selectedRows = table.getSelectedRows();
        List<DataboxZeile> toDelete = new ArrayList<>();
        String text = "";
        for (int i = 0; i < selectedRows.length; i++)
        {
            int row = selectedRows[i];
            DataboxZeile pos = tabellenModell.getObjNachIndex(row);
            if (pos != null)
            {
                // Ausgeliehene Artikel duerfen nicht entfernt werden
                if (booking != null && booking.get(21).equals("A"))
                {
                    // Deletion is refused as soon as any resolvable row is selected while the
                    // booking is lent out, and nothing is removed in that case, not even rows
                    // collected before.
                    controller.showFehler(controller.s("dieser_artikel_ist_ausgeliehen."));
                    return;
                }
                toDelete.add(pos);
                // Column 3 of each position is added to the confirmation text, one per line.
                text = text + "\n" + pos.get(3);
            }
        }
        String question = controller.s("wollen_sie_wirklich_folgende_objekte_loeschen");
        // With no selection the question is still shown with an empty list, and answering yes
        // removes nothing.
        int choice = JOptionPane.showConfirmDialog(null, question + "\n" + text, controller.s("bestaetigung"), JOptionPane.YES_NO_OPTION);
        if (choice == JOptionPane.YES_OPTION)
        {
            for (DataboxZeile pos : toDelete)
            {
                // Each position is removed from table 1210 at once. The table and the main
                // window's lending view are refreshed after the loop.
                controller.getData().remove(1210, pos);
            }
            refreshTable();
            RentalFrame frame = (RentalFrame) controller.getGui();
            frame.refreshLendings();
        }
    }

    /**
     * Verfuegbare Artikel zur Auswahl anzeigen.
     */
    void addArticleActionPerformed(final ActionEvent evt)
    {
        // A duration is required because availability is judged against the period from the start
        // to the computed end.
        if (tfDauerStunden.getText().isEmpty() && tfDauerTage.getText().isEmpty() && tfDauerWochen.getText().isEmpty()
                && tfDauerMonate.getText().isEmpty())
        {
            controller.showFehler(controller.s("bitte_geben_sie_eine_dauer_an."));
            return;
        }
        // Builds the article chooser for table 1200 with only the first filter and no create,
        // edit, delete, duplicate, print, export or PDF buttons.
        PE_TAB_Dict_Combo_Detail detail = new PE_TAB_Dict_Combo_Detail(controller,
                controller.s("artikel_pl"), 1200, 1, "");
        PanelEinstellungListeConfig config = detail.getConfig();
        config.setPanelDetailHide(true);
        config.setFilter1Hide(false);
        config.setButtonCreateHide(true);
        config.setButtonEditHide(true);
        config.setButtonDeleteHide(true);
        config.setButtonDublHide(true);
        config.setButtonPrintHide(true);
        config.setButtonExportHide(true);
        config.setButtonPDFHide(true);
        config.setDialogSize(new Dimension(650, 750));

        // Nur Artikel anbieten, die im Zeitraum frei und noch nicht in der Buchung sind
        PanelEinstellungListe_Filter_BenDef filter = new PanelEinstellungListe_Filter_BenDef(controller);
        // Collects article ids as text. For each article the period check runs against the current
        // start and end, and then this booking's positions are scanned so that an article already
        // booked here is left out. getVonDate and getBisDate are read again for every article.
        List<String> ids = new ArrayList<>();
        List<DataboxZeile> artikel = controller.getData().getTabelle(1200, 0).getZeilen();
        for (DataboxZeile art : artikel)
        {
            if (isAvailable(-1, art.getId(), getVonDate(), getBisDate()))
            {
                boolean inBooking = false;
                List<DataboxZeile> positions = controller.getData().getTabelle(1210, 0).getZeilen();
                for (DataboxZeile curPos : positions)
                {
                    if (curPos.get(0).equals(bookingId + "") && TmUtils.pars(curPos.get(1), -1) == art.getId())
                    {
                        inBooking = true;
                        break;
                    }
                }
                if (!inBooking)
                {
                    ids.add(art.getId() + "");
                }
            }
        }
        // The id list becomes the chooser's filter, so the dialog offers only those articles, and
        // ArticleSelectedListener handles the pick.
        filter.addBedingung(-1, ids);
        DialogEinstellungenDict dict = new DialogEinstellungenDict(controller, new PE_TAB(controller, detail, filter), new ArticleSelectedListener(this));
        dict.setVisible(true);
    }

    /**
     * Artikel per Strichcode hinzufuegen.
     */
    void barcodeActionPerformed(final ActionEvent evt)
    {
        // Applies the same duration rule as the article chooser, and ItemAddListener handles each
        // scanned code.
        if (tfDauerStunden.getText().isEmpty() && tfDauerTage.getText().isEmpty() && tfDauerWochen.getText().isEmpty()
                && tfDauerMonate.getText().isEmpty())
        {
            controller.showFehler(controller.s("bitte_geben_sie_eine_dauer_an."));
            return;
        }
        DialogStrichcode strichcode = new DialogStrichcode(controller, new ItemAddListener(this));
        strichcode.setVisible(true);
    }

    void cancelActionPerformed(final ActionEvent evt)
    {
        // Closes without saving, but positions added or deleted meanwhile are already stored in
        // table 1210.
        this.dispose();
    }

    void saveActionPerformed(final ActionEvent evt)
    {
        save();
    }

    /**
     * Buchung im Bearbeitungsmodus erneut oeffnen.
     */
    void editActionPerformed(final ActionEvent evt)
    {
        // The read-only dialog is closed, and a new dialog in edit mode opens on the same booking
        // row; EditDialogListener receives its result.
        this.dispose();
        RentalDialog dialog = new RentalDialog(controller, new EditDialogListener(this), booking, false);
        dialog.setVisible(true);
    }

    /**
     * Builds the widget tree. The first tab holds master data, customer, a three-column date area
     * and the positions table; the second holds the internal note; the button row sits below. The
     * texts set here are defaults that the constructor replaces with localized ones.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {

        tabbedPane = new JTabbedPane();
        mainPanel = new JPanel();
        customerPanel = new JPanel();
        customerGrid = new JPanel();
        customerFieldsPanel = new JPanel();
        salutationLabel = new JLabel();
        nameLabel = new JLabel();
        customerNumberLabel = new JLabel();
        customerNumberField = new JTextField();
        salutationValueLabel = new JLabel();
        nameValueLabel = new JLabel();
        firstNamePanel = new JPanel();
        firstNameLabel = new JLabel();
        customerButtonPanel = new JPanel();
        addCustomerButton = new JButton();
        selectCustomerButton = new JButton();
        firstNameValueLabel = new JLabel();
        countryPanel = new JPanel();
        languageLabel = new JLabel();
        countryLabel = new JLabel();
        languageValueLabel = new JLabel();
        countryValueLabel = new JLabel();
        masterDataPanel = new JPanel();
        bookingNumberLabel = new JLabel();
        bookingDateLabel = new JLabel();
        tfBuchungsdatum = new JTextField();
        tfBuchungsnummer = new JTextField();
        createdByLabel = new JLabel();
        cbAngelegtDurch = new JComboBox<String>();
        chooseCreatedByButton = new JButton();
        articlesPanel = new JPanel();
        articleScroll = new JScrollPane();
        table = new JTable();
        articleToolbar = new JPanel();
        deleteButton = new JButton();
        addArticleButton = new JButton();
        settingsButton = new JButton();
        lblAnzahl = new JLabel();
        barcodeButton = new JButton();
        datePanel = new JPanel();
        startPanel = new JPanel();
        tfVonTag = new JTextField();
        startDateLabel = new JLabel();
        cbVonMonat = new JComboBox<String>();
        tfVonJahr = new JTextField();
        startTimeLabel = new JLabel();
        tfVonStunde = new JTextField();
        cbVonMinute = new JComboBox<String>();
        durationPanel = new JPanel();
        durationGrid = new JPanel();
        hoursDaysPanel = new JPanel();
        tfDauerStunden = new JTextField();
        hoursLabel = new JLabel();
        tfDauerTage = new JTextField();
        daysLabel = new JLabel();
        monthsPanel = new JPanel();
        tfDauerWochen = new JTextField();
        weeksLabel = new JLabel();
        tfDauerMonate = new JTextField();
        monthsLabel = new JLabel();
        endPanel = new JPanel();
        tfBisTag = new JTextField();
        cbBisMonat = new JComboBox<String>();
        tfBisJahr = new JTextField();
        cbBisMinute = new JComboBox<String>();
        tfBisStunde = new JTextField();
        endDateLabel = new JLabel();
        endTimeLabel = new JLabel();
        internalNotePanel = new JPanel();
        noteScroll = new JScrollPane();
        internalNoteArea = new JTextArea();
        buttonPanel = new JPanel();
        cancelButton = new JButton();
        saveButton = new JButton();
        editButton = new JButton();

        // Closing through the window frame disposes of the dialog.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        customerPanel.setBorder(BorderFactory.createTitledBorder("Kunde"));

        customerGrid.setLayout(new GridLayout(1, 3));

        salutationLabel.setText("Anrede:");

        nameLabel.setText("Name:");

        customerNumberLabel.setText("Kundennummer:");

        // The customer number is not typed; only setKunde and fillFields set it.
        customerNumberField.setEditable(false);
        // Initial design texts like this one are cleared or overwritten by the constructor.
        customerNumberField.setText("jTextField5");

        salutationValueLabel.setText("jLabel11");

        nameValueLabel.setText("jLabel12");

        GroupLayout customerFieldsLayout = new GroupLayout(customerFieldsPanel);
        customerFieldsPanel.setLayout(customerFieldsLayout);
        customerFieldsLayout.setHorizontalGroup(customerFieldsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(customerFieldsLayout.createSequentialGroup().addContainerGap().addGroup(customerFieldsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(nameLabel).addComponent(salutationLabel).addComponent(customerNumberLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(customerFieldsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(customerNumberField, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE).addComponent(salutationValueLabel).addComponent(nameValueLabel))));
        customerFieldsLayout.setVerticalGroup(customerFieldsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, customerFieldsLayout.createSequentialGroup().addContainerGap(16, Short.MAX_VALUE).addGroup(customerFieldsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(customerNumberLabel).addComponent(customerNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(customerFieldsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(salutationLabel).addComponent(salutationValueLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(customerFieldsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(nameLabel).addComponent(nameValueLabel)).addContainerGap()));

        customerGrid.add(customerFieldsPanel);

        firstNameLabel.setText("Vorname:");

        addCustomerButton.setIcon(new ImageIcon(getClass().getResource("/16_16/add2_16.png"))); // NOI18N
        // Each button gets a listener object constructed with this dialog.
        addCustomerButton.addActionListener(new AddCustomerListener(this));

        selectCustomerButton.setIcon(new ImageIcon(getClass().getResource("/16_16/hinz2_16.png"))); // NOI18N
        selectCustomerButton.setToolTipText("");
        selectCustomerButton.addActionListener(new SelectCustomerListener(this));

        GroupLayout buttonPanelLayout = new GroupLayout(customerButtonPanel);
        customerButtonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addComponent(selectCustomerButton, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(addCustomerButton, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)));
        buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(selectCustomerButton).addComponent(addCustomerButton));

        firstNameValueLabel.setText("jLabel13");

        GroupLayout firstNamePanelLayout = new GroupLayout(firstNamePanel);
        firstNamePanel.setLayout(firstNamePanelLayout);
        firstNamePanelLayout.setHorizontalGroup(firstNamePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(firstNamePanelLayout.createSequentialGroup().addContainerGap().addGroup(firstNamePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(customerButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(firstNamePanelLayout.createSequentialGroup().addComponent(firstNameLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(firstNameValueLabel))).addContainerGap(197, Short.MAX_VALUE)));
        firstNamePanelLayout.setVerticalGroup(firstNamePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, firstNamePanelLayout.createSequentialGroup().addContainerGap().addComponent(customerButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE).addGroup(firstNamePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(firstNameLabel).addComponent(firstNameValueLabel)).addContainerGap()));

        customerGrid.add(firstNamePanel);

        languageLabel.setText("Sprache:");

        countryLabel.setText("Land:");

        languageValueLabel.setText("jLabel14");

        countryValueLabel.setText("jLabel19");

        GroupLayout countryPanelLayout = new GroupLayout(countryPanel);
        countryPanel.setLayout(countryPanelLayout);
        countryPanelLayout.setHorizontalGroup(countryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(countryPanelLayout.createSequentialGroup().addContainerGap().addGroup(countryPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(languageLabel).addComponent(countryLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(countryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(countryValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(languageValueLabel)).addGap(156, 156, 156)));
        countryPanelLayout.setVerticalGroup(countryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, countryPanelLayout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(countryPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(languageLabel).addComponent(languageValueLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(countryPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(countryLabel).addComponent(countryValueLabel)).addContainerGap()));

        customerGrid.add(countryPanel);

        GroupLayout customerPanelLayout = new GroupLayout(customerPanel);
        customerPanel.setLayout(customerPanelLayout);
        customerPanelLayout.setHorizontalGroup(customerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(customerGrid, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        customerPanelLayout.setVerticalGroup(customerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(customerGrid, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE));

        masterDataPanel.setBorder(BorderFactory.createTitledBorder("Stammdaten"));

        bookingNumberLabel.setText("Buchungsnummer:");

        bookingDateLabel.setText("Buchungsdatum:");

        tfBuchungsdatum.setText("jTextField18");

        tfBuchungsnummer.setText("jTextField17");

        createdByLabel.setText("Angelegt durch:");

        cbAngelegtDurch.setEditable(true);
        // The constructor replaces these initial items through fillComboAusDatabox. Because the
        // combo is editable, any typed text can end up as the creator in column 28.
        cbAngelegtDurch.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        chooseCreatedByButton.setText("ausw\u00e4hlen...");
        chooseCreatedByButton.addActionListener(new ChooseCreatedByListener(this));

        GroupLayout masterDataPanelLayout = new GroupLayout(masterDataPanel);
        masterDataPanel.setLayout(masterDataPanelLayout);
        masterDataPanelLayout.setHorizontalGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(masterDataPanelLayout.createSequentialGroup().addContainerGap().addComponent(bookingNumberLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(tfBuchungsnummer, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(bookingDateLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(tfBuchungsdatum, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(createdByLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cbAngelegtDurch, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(chooseCreatedByButton).addContainerGap()));
        masterDataPanelLayout.setVerticalGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(masterDataPanelLayout.createSequentialGroup().addGap(15, 15, 15).addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(bookingNumberLabel).addComponent(tfBuchungsnummer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(bookingDateLabel).addComponent(tfBuchungsdatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(createdByLabel).addComponent(cbAngelegtDurch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(chooseCreatedByButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        articlesPanel.setBorder(BorderFactory.createTitledBorder("Buchungspositionen"));

        // initTable later binds the table to table 1210 through TmTabelle.setTabMod. Multiple
        // interval selection lets deleteActionPerformed remove several positions at once.
        table.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, { null, null, null, null } }, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        articleScroll.setViewportView(table);

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deleteButton.setText("L\u00f6schen");
        deleteButton.setToolTipText("");
        deleteButton.addActionListener(new DeletePositionListener(this));

        addArticleButton.setIcon(new ImageIcon(getClass().getResource("/16_16/add2_16.png"))); // NOI18N
        addArticleButton.setText("Hinzuf\u00fcgen");
        addArticleButton.setToolTipText("");
        addArticleButton.addActionListener(new AddArticleListener(this));

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/einst24.png"))); // NOI18N
        settingsButton.setToolTipText("");
        // The table settings popup for this button is attached by TmTabelle.initEinstPopup in
        // initTable.
        settingsButton.addActionListener(new NoOpActionListener(this));

        lblAnzahl.setHorizontalAlignment(SwingConstants.RIGHT);
        // initTable and refreshTable overwrite this with the row count in brackets.
        lblAnzahl.setText("[5.444]");

        barcodeButton.setIcon(new ImageIcon(getClass().getResource("/scancode24.png"))); // NOI18N
        barcodeButton.addActionListener(new BarcodeListener(this));

        GroupLayout articleToolbarLayout = new GroupLayout(articleToolbar);
        articleToolbar.setLayout(articleToolbarLayout);
        articleToolbarLayout.setHorizontalGroup(articleToolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(articleToolbarLayout.createSequentialGroup().addContainerGap().addComponent(addArticleButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(barcodeButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(lblAnzahl, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE).addGap(9, 9, 9).addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        articleToolbarLayout.setVerticalGroup(articleToolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(articleToolbarLayout.createSequentialGroup().addContainerGap().addGroup(articleToolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(articleToolbarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(addArticleButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addComponent(barcodeButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)).addGroup(articleToolbarLayout.createSequentialGroup().addGap(10, 10, 10).addComponent(lblAnzahl)).addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout articlesPanelLayout = new GroupLayout(articlesPanel);
        articlesPanel.setLayout(articlesPanelLayout);
        articlesPanelLayout.setHorizontalGroup(articlesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, articlesPanelLayout.createSequentialGroup().addContainerGap().addComponent(articleScroll).addContainerGap()).addComponent(articleToolbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        articlesPanelLayout.setVerticalGroup(articlesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, articlesPanelLayout.createSequentialGroup().addComponent(articleToolbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(articleScroll, GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE).addContainerGap()));

        // The start, duration and end panels fill the three cells from left to right in the order
        // they are added.
        datePanel.setLayout(new GridLayout(1, 3));

        startPanel.setBorder(BorderFactory.createTitledBorder("Verleihbeginn"));

        // Initial values that setVonDate in the constructor replaces.
        tfVonTag.setText("21");

        startDateLabel.setText("Datum:");

        cbVonMonat.setMaximumRowCount(14);
        cbVonMonat.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        tfVonJahr.setText("2010");

        startTimeLabel.setText("Uhrzeit:");

        tfVonStunde.setText("13");

        // The four quarter-hour items cover every minute roundMinutes can produce, so setVonDate
        // and setBisDate can select the rounded minute.
        cbVonMinute.setModel(new DefaultComboBoxModel<String>(new String[] { "00", "15", "30", "45" }));

        GroupLayout startPanelLayout = new GroupLayout(startPanel);
        startPanel.setLayout(startPanelLayout);
        startPanelLayout.setHorizontalGroup(startPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(startPanelLayout.createSequentialGroup().addContainerGap().addGroup(startPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(startTimeLabel).addComponent(startDateLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(startPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(tfVonStunde, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE).addComponent(tfVonTag, GroupLayout.Alignment.LEADING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(startPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(startPanelLayout.createSequentialGroup().addComponent(cbVonMonat, 0, 154, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tfVonJahr, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)).addGroup(startPanelLayout.createSequentialGroup().addComponent(cbVonMinute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
        startPanelLayout.setVerticalGroup(startPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(startPanelLayout.createSequentialGroup().addContainerGap().addGroup(startPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(startDateLabel).addComponent(tfVonTag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(cbVonMonat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(tfVonJahr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(startPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(tfVonStunde, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(cbVonMinute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(startTimeLabel)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        datePanel.add(startPanel);

        durationPanel.setBorder(BorderFactory.createTitledBorder("Verleihdauer"));

        durationGrid.setLayout(new GridLayout(1, 2));

        hoursLabel.setText("Stunden");

        daysLabel.setText("Tage");

        GroupLayout hoursDaysLayout = new GroupLayout(hoursDaysPanel);
        hoursDaysPanel.setLayout(hoursDaysLayout);
        hoursDaysLayout.setHorizontalGroup(hoursDaysLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(hoursDaysLayout.createSequentialGroup().addContainerGap().addGroup(hoursDaysLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(tfDauerTage, GroupLayout.DEFAULT_SIZE, 39, Short.MAX_VALUE).addComponent(tfDauerStunden)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(hoursDaysLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(hoursLabel).addComponent(daysLabel)).addContainerGap(56, Short.MAX_VALUE)));
        hoursDaysLayout.setVerticalGroup(hoursDaysLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(hoursDaysLayout.createSequentialGroup().addContainerGap().addGroup(hoursDaysLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(tfDauerStunden, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(hoursLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(hoursDaysLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(tfDauerTage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(daysLabel)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        durationGrid.add(hoursDaysPanel);

        weeksLabel.setText("Wochen");

        monthsLabel.setText("Monat");

        GroupLayout monthsPanelLayout = new GroupLayout(monthsPanel);
        monthsPanel.setLayout(monthsPanelLayout);
        monthsPanelLayout.setHorizontalGroup(monthsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(monthsPanelLayout.createSequentialGroup().addContainerGap().addGroup(monthsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(tfDauerWochen, GroupLayout.DEFAULT_SIZE, 33, Short.MAX_VALUE).addComponent(tfDauerMonate)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(monthsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(weeksLabel).addComponent(monthsLabel)).addContainerGap(63, Short.MAX_VALUE)));
        monthsPanelLayout.setVerticalGroup(monthsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(monthsPanelLayout.createSequentialGroup().addContainerGap().addGroup(monthsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(tfDauerWochen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(weeksLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(monthsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(tfDauerMonate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(monthsLabel)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        durationGrid.add(monthsPanel);

        GroupLayout durationPanelLayout = new GroupLayout(durationPanel);
        durationPanel.setLayout(durationPanelLayout);
        durationPanelLayout.setHorizontalGroup(durationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(durationGrid, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        durationPanelLayout.setVerticalGroup(durationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(durationGrid, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        datePanel.add(durationPanel);

        endPanel.setBorder(BorderFactory.createTitledBorder("Verleihende"));

        tfBisTag.setText("jTextField13");

        cbBisMonat.setMaximumRowCount(14);
        cbBisMonat.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        tfBisJahr.setText("2010");

        cbBisMinute.setModel(new DefaultComboBoxModel<String>(new String[] { "00", "15", "30", "45" }));

        tfBisStunde.setText("13");

        endDateLabel.setText("Datum:");

        endTimeLabel.setText("Uhrzeit:");

        GroupLayout endPanelLayout = new GroupLayout(endPanel);
        endPanel.setLayout(endPanelLayout);
        endPanelLayout.setHorizontalGroup(endPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(endPanelLayout.createSequentialGroup().addContainerGap().addGroup(endPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(endTimeLabel).addComponent(endDateLabel)).addGap(12, 12, 12).addGroup(endPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(endPanelLayout.createSequentialGroup().addComponent(tfBisTag, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cbBisMonat, 0, 150, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tfBisJahr, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)).addGroup(endPanelLayout.createSequentialGroup().addComponent(tfBisStunde, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cbBisMinute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
        endPanelLayout.setVerticalGroup(endPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(endPanelLayout.createSequentialGroup().addContainerGap().addGroup(endPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(tfBisTag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(cbBisMonat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(tfBisJahr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(endDateLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(endPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(endTimeLabel).addComponent(tfBisStunde, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(cbBisMinute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        datePanel.add(endPanel);

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup().addContainerGap().addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(articlesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(datePanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(masterDataPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(customerPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        mainPanelLayout.setVerticalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup().addContainerGap().addComponent(masterDataPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(customerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(datePanel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(articlesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // The order of the tabs fixes the indexes 0 and 1 that the constructor uses with
        // setTitleAt.
        tabbedPane.addTab("Allgemein", mainPanel);

        internalNoteArea.setColumns(20);
        internalNoteArea.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
        internalNoteArea.setLineWrap(true);
        internalNoteArea.setRows(5);
        internalNoteArea.setWrapStyleWord(true);
        noteScroll.setViewportView(internalNoteArea);

        GroupLayout internalNotePanelLayout = new GroupLayout(internalNotePanel);
        internalNotePanel.setLayout(internalNotePanelLayout);
        internalNotePanelLayout.setHorizontalGroup(internalNotePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(internalNotePanelLayout.createSequentialGroup().addContainerGap().addComponent(noteScroll, GroupLayout.DEFAULT_SIZE, 990, Short.MAX_VALUE).addContainerGap()));
        internalNotePanelLayout.setVerticalGroup(internalNotePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(internalNotePanelLayout.createSequentialGroup().addContainerGap().addComponent(noteScroll, GroupLayout.DEFAULT_SIZE, 494, Short.MAX_VALUE).addContainerGap()));

        tabbedPane.addTab("Interne Notiz", internalNotePanel);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener(this));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("\u00c4ndern");
        editButton.addActionListener(new EditListener(this));

        GroupLayout buttonPanelLayout1 = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout1);
        buttonPanelLayout1.setHorizontalGroup(buttonPanelLayout1.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout1.createSequentialGroup().addContainerGap().addComponent(editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton).addContainerGap()));
        buttonPanelLayout1.setVerticalGroup(buttonPanelLayout1.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout1.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(buttonPanelLayout1.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(saveButton).addComponent(editButton)).addContainerGap()));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tabbedPane).addGroup(layout.createSequentialGroup().addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(tabbedPane).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        // pack sizes the dialog from the preferred size set in the constructor, and the centring
        // call there relies on that size.
        pack();
    }

    private JButton cancelButton;
    private JButton saveButton;
    private JButton editButton;
    private JButton chooseCreatedByButton;
    private JButton selectCustomerButton;
    private JButton barcodeButton;
    private JButton addCustomerButton;
    /**
     * Raw JComboBox types: the month combos are read and set by index, the minute combos by item
     * text.
     */
    private JComboBox cbVonMonat;
    private JComboBox cbVonMinute;
    private JComboBox cbBisMinute;
    private JComboBox cbBisMonat;
    /**
     * writeFields reads the creator text from this combo for column 28.
     */
    JComboBox cbAngelegtDurch;
    private JButton deleteButton;
    private JButton settingsButton;
    private JButton addArticleButton;
    private JLabel lblAnzahl;
    private JLabel hoursLabel;
    private JLabel customerNumberLabel;
    private JLabel salutationValueLabel;
    private JLabel nameValueLabel;
    private JLabel firstNameValueLabel;
    private JLabel languageValueLabel;
    private JLabel languageLabel;
    private JLabel countryLabel;
    private JLabel bookingNumberLabel;
    private JLabel bookingDateLabel;
    private JLabel countryValueLabel;
    private JLabel endDateLabel;
    private JLabel weeksLabel;
    private JLabel monthsLabel;
    private JLabel createdByLabel;
    private JLabel daysLabel;
    private JLabel salutationLabel;
    private JLabel nameLabel;
    private JLabel firstNameLabel;
    private JLabel endTimeLabel;
    private JLabel startTimeLabel;
    private JLabel startDateLabel;
    private JPanel mainPanel;
    private JPanel firstNamePanel;
    private JPanel datePanel;
    private JPanel durationPanel;
    private JPanel startPanel;
    private JPanel customerButtonPanel;
    private JPanel endPanel;
    private JPanel durationGrid;
    private JPanel monthsPanel;
    private JPanel hoursDaysPanel;
    private JPanel buttonPanel;
    private JPanel internalNotePanel;
    private JPanel customerGrid;
    private JPanel countryPanel;
    private JPanel customerPanel;
    private JPanel masterDataPanel;
    private JPanel articleToolbar;
    private JPanel articlesPanel;
    private JPanel customerFieldsPanel;
    private JScrollPane articleScroll;
    private JScrollPane noteScroll;
    private JTabbedPane tabbedPane;
    JTable table;
    private JTextArea internalNoteArea;
    JTextField tfDauerWochen;
    private JTextField tfVonTag;
    private JTextField tfVonJahr;
    private JTextField tfBisTag;
    private JTextField tfBisJahr;
    private JTextField tfBuchungsnummer;

    private JTextField tfBuchungsdatum;
    private JTextField tfVonStunde;
    JTextField tfDauerStunden;

    JTextField tfDauerTage;
    private JTextField customerNumberField;
    private JTextField tfBisStunde;
    JTextField tfDauerMonate;

    private void initTable()
    {
        // Reuses localized tooltips for the toolbar. btnEdit stays null because this toolbar has
        // no edit button.
        String tipPlus = controller.s("hinzufuegen");
        addArticleButton.setToolTipText(tipPlus);
        String tipMinus = controller.s("loeschen");
        deleteButton.setToolTipText(tipMinus);
        JButton btnEdit = null;
        String tipEdit = controller.s("aendern");
        String tipEinst = controller.s("tabelleneinstellungen");
        settingsButton.setToolTipText(tipEinst);

        // The filter must exist and hold the bookingId condition before setTabMod binds the model,
        // so the table shows only this booking's positions from the start.
        filterDef = new PanelEinstellungListe_Filter_BenDef(controller);
        updateFilter();

        tabellenModell = TmTabelle.setTabMod(controller, 1210, 0, table, filterDef);
        // initEinstPopup is called twice: once to attach the settings popup to settingsButton, and
        // once without a button to produce the popup passed to setButtonsEnabled.
        TmTabelle.initEinstPopup(controller, settingsButton, 1210, 0, tabellenModell, table);

        //Buttons Anzeigen, mit Popup Dupl./Edit.
        TmTabelle.setButtonsEnabled(table, TmTabelle.initEinstPopup(controller, null, 1210, 0, tabellenModell, table),
                addArticleButton, tipPlus,
                deleteButton, tipMinus,
                btnEdit, tipEdit,
                settingsButton, tipEinst);

        // Shows the number of rows in brackets, for example [3] for three positions, formatted by
        // TmZahl.
        if (lblAnzahl != null)
        {
            lblAnzahl.setText("[" + TmZahl.getZahlToString(controller, table.getRowCount()) + "]");
        }
    }

    public final void refreshTable()
    {
        // The filter is rebuilt before the refresh. Before initTable has run, the model is null
        // and the method stops after rebuilding the filter.
        updateFilter();
        if (tabellenModell == null)
        {
            return;
        }
        TmTabelle.refreshTabelle(tabellenModell, null, table);
        lblAnzahl.setText("[" + TmZahl.getZahlToString(controller, table.getRowCount()) + "]");
    }

    private void updateFilter()
    {
        // Replaces all conditions with one: column 0 of a position equals bookingId as text, the
        // same link that addArtikelToBooking writes.
        filterDef.removeAllBedingungen();
        filterDef.addBedingung(0, bookingId + "");
    }

    public final void setArtikelByIdFromDate(final Date day, final int artikelid)
    {
        // Entry point for preselecting a day and an article. It sets the start on that day and a
        // duration of one day, then adds the article as a position if its id is found in table
        // 1200; an unknown id adds nothing.
        setVonDate(day);
        tfDauerTage.setText("1");

        List<DataboxZeile> artikel = controller.getData().getTabelle(1200, 0).getZeilen();
        DataboxZeile curArtikel = null;

        for (DataboxZeile art : artikel)
        {
            if (art.getId() == artikelid)
            {
                curArtikel = art;
                break;
            }
        }
        if (curArtikel == null)
        {
            return;
        }

        addArtikelToBooking(curArtikel);
        refreshTable();
    }

    public final void setDauerFromDate(final Date day, final String zeit)
    {
        // Prefills a one-hour booking on the given day; zeit goes into the start hour field
        // unchanged.
        setVonDate(day);
        tfVonStunde.setText(zeit);
        tfDauerStunden.setText("1");
    }

    public final void setVonBisFromArtikel(final Date day, final int zeitStd, final String min, final int artikelid)
    {
        // Like setArtikelByIdFromDate, but with a given hour and minute and a one-hour duration.
        // The minute text is selected through setComboItem, as fillFields does with stored
        // minutes.
        setVonDate(day);
        tfVonStunde.setText(zeitStd + "");
        TmUtils.setComboItem(min, cbVonMinute);
        tfDauerStunden.setText("1");

        List<DataboxZeile> artikel = controller.getData().getTabelle(1200, 0).getZeilen();
        DataboxZeile curArtikel = null;

        for (DataboxZeile art : artikel)
        {
            if (art.getId() == artikelid)
            {
                curArtikel = art;
                break;
            }
        }
        if (curArtikel == null)
        {
            return;
        }

        addArtikelToBooking(curArtikel);
        refreshTable();
    }
}
