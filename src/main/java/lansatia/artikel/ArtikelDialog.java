/*
 * Modal Swing dialog that edits one DataboxZeile, or builds a new one, and hands the finished row
 * to an IListener. The constructor builds the widgets with initComponents, centers the window and
 * sets texts from controller.s. It then fills the combo boxes, copies an optional template row and
 * calls fillFields, which either loads the edited row into the widgets or proposes the next free
 * number from the controller settings. Data leaves only through save: it checks the number and
 * designation, writes the widgets back into columns of the row, stores the number counter and
 * passes the row to listener.updateListener before hiding the window. The id held in zeileId is
 * fixed in the constructor and shared by the duplicate-number check, the attribute and photo
 * panels and the saved row. Fields registered with TmListeners.initEnterListener report code 100
 * or 101 to feldeGeaendert, which either saves or moves focus.
 */
package lansatia.artikel;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.Databox_Combobox;
import tmtemplate.einstellungen.IListener;
import tmtemplate.einstellungen.PE_TAB_Dict_Combo_Detail;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.gui.standard.TmPanelFotos;
import tmtemplate.gui.standard.TmPanelMerkmale;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;
import tmtemplate.tmUtils.TmZeit;

public final class ArtikelDialog extends JDialog implements TmListenersInterface{
	
    /**
     * Source of the texts from s, the settings, the data tables and new rows. The static button
     * handlers reach it through dialog.controller.
     */
    Controller controller;
    
    /**
     * Receives the finished row in save through updateListener. This is the only place the dialog
     * hands a row back to its caller.
     */
    private IListener listener;
    /**
     * The row being edited, or null when a new row is created. When editing, save writes straight
     * into this object, so the caller's row already holds the new values when updateListener is
     * called.
     */
    private DataboxZeile zeile;    
    /**
     * Set to false in the constructor when a row to edit is given. save uses it to choose between
     * that row and a fresh controller.newDto().
     */
    private boolean isNew = true;
    
    /**
     * Becomes true only as the very last step of the constructor, so isFormInitialisiert reports
     * false while the fields are still being filled.
     */
    private boolean formInitialisiert = false;

    /**
     * Settings key for the text placed before a generated number. A null setting counts as no
     * prefix.
     */
    public static String numberPrefixSetting = "num.praefix.1200";
    /**
     * Settings key for the last number handed out. fillFields reads it as an int, and save writes
     * the new value back.
     */
    public static String numberSetting = "num.nummer.1200";
    
    /**
     * Only the new-row branch of fillFields assigns this. For an edited row it stays 0, so save
     * leaves the counter setting untouched.
     */
    private int lastNumber;
    
    /**
     * Creation time shown in the dialog and written to column 0. It starts as the time the dialog
     * opened and is replaced by the row's own value when editing.
     */
    private String createdTimestamp;
    /**
     * Last-change time shown in the dialog. save does not write this field; it works out column 2
     * on its own.
     */
    private String updatedTimestamp;
    
    /**
     * Id shared by nummerExists, the attribute and photo panels and the saved row. It is -1 only
     * until the constructor assigns it.
     */
    private int zeileId = -1;
    
    /**
     * editZeile is the row to change, or null for a new row. vorlage, when not null, supplies
     * starting values before fillFields runs; for an edited row fillFields then overwrites those
     * values with the row's own.
     */
    public ArtikelDialog(Controller controller, IListener listener, DataboxZeile editZeile, DataboxZeile vorlage) {
    
    	// Modal dialog owned by the controller's GUI window, so showing it blocks the caller until
    	// the dialog is hidden.
    	super(controller.getGui(), true);
        this.controller = controller;
        this.listener = listener;
        this.zeile = editZeile;
        

        /**
         * Variablen
         */
        if (this.zeile != null){
        
            isNew = false;
            setTitle(this.controller.s("aendern"));
            // The edited row keeps its own id, so nummerExists does not report the row's current
            // number as taken.
            zeileId = editZeile.getId();
            
        }
        else{
        
            setTitle(this.controller.s("hinzufuegen"));
            // A new row takes its id from a fresh DTO here, before fillFields builds the attribute
            // and photo panels bound to this id. save later gives the same id to the row it
            // stores.
            zeileId = this.controller.newDto().getId();
            
        }

        /**
         * Javaswing
         */
        
    
initComponents();


        /**
         * Dialog auf Bildschirmmitte setzen, escape zum schließen
         */
        DialogCloseListener closeListener = new DialogCloseListener(this);
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child
        // field has focus.
        this.getRootPane().registerKeyboardAction(closeListener, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        // This needs the size set by pack() at the end of initComponents, which is why it runs
        // after that call. Example: on a 1920x1080 screen a 700x500 dialog is placed at (610,
        // 290).
        this.setLocation((dimension.width - this.getWidth()) / 2, (dimension.height - this.getHeight()) / 2);

        /**
         * Sprachen
         */
        tabbedPane.setTitleAt(0, this.controller.s("allgemein"));
        // The indexes 0 to 2 follow the addTab order in initComponents (general, notes, photos).
        // Reordering the tabs there shifts these titles.
        tabbedPane.setTitleAt(1, this.controller.s("interne_notiz"));
        tabbedPane.setTitleAt(2, this.controller.s("fotos"));
        
        ((TitledBorder)stammdatenPanel.getBorder()).setTitle(this.controller.s("stammdaten"));
        // Labels get a colon appended to the looked-up text. Buttons, border titles and the
        // checkbox use the text as is.
        nummerLabel.setText(this.controller.s("nummer") + ":");
        strichcodeLabel.setText(this.controller.s("strichcode") + ":");
        bezeichnungLabel.setText(this.controller.s("bezeichnung") + ":");
        kategorieLabel.setText(this.controller.s("kategorie") + ":");
        zustandLabel.setText(this.controller.s("zustand") + ":");
        lagerortLabel.setText(this.controller.s("lagerplatz") + ":");
        zusatzfeld1Label.setText(this.controller.s("zusatzfeld_1") + ":");
        zusatzfeld2Label.setText(this.controller.s("zusatzfeld_2") + ":");
        zusatzfeld3Label.setText(this.controller.s("zusatzfeld_3") + ":");
        createdtLabel.setText(this.controller.s("createdt") + ":");
        updatedtLabel.setText(this.controller.s("updatedt") + ":");

        
        kategorieSearchButton.setText(this.controller.s("auswaehlen..."));
        
        ((TitledBorder)ausleihgebuehrPanel.getBorder()).setTitle(this.controller.s("ausleihgebuehr"));
        preiskategorieLabel.setText(this.controller.s("preiskategorie") + ":");
        preiskategorieSearchButton.setText(this.controller.s("auswaehlen..."));
        
        ((TitledBorder)statusPanel.getBorder()).setTitle(this.controller.s("status"));
        statusLabel.setText(this.controller.s("status") + ":");
        ausgeliehenBisLabel.setText(this.controller.s("ausgeliehen_bis") + ":");
        nichtAnzeigenCheckBox.setText(this.controller.s("nicht_anzeigen"));
        
        cancelButton.setText(this.controller.s("abbrechen"));
        saveButton.setText(this.controller.s("speichern"));

        /**
         * Dropdownfelder mit allen Einträgen füllen
         */
        nummerField.setText("");
        // These calls clear the placeholder texts left by initComponents before any template or
        // row values are applied.
        strichcodeField.setText("");
        bezeichnungField.setText("");
        
        // This replaces the placeholder items with entries loaded through Databox_Combobox for
        // these ids. save writes three of the four boxes back with saveComboToDataboxLookup, using
        // the same arguments.
        Databox_Combobox.fillComboAusDatabox(controller, kategorieComboBox, 1206, 0, 2);
        
        Databox_Combobox.fillComboAusDatabox(controller, zustandComboBox, 1207, 0, 2);
        
        Databox_Combobox.fillComboAusDatabox(controller, lagerortComboBox, 1208, 0, 2);
        zusatzfeld1Field.setText("");
        zusatzfeld2Field.setText("");
        zusatzfeld3Field.setText("");
        
        // The price-category box is filled with column argument 4 instead of 2. Unlike the other
        // three boxes, save never writes it back through saveComboToDataboxLookup.
        Databox_Combobox.fillComboAusDatabox(controller, preiskategorieComboBox, 1250, 0, 4);
        // Status texts start empty. For a new row, fillFields hides the whole status panel later.
        vorhandenLabel.setText("");
        ausgeliehenBisValueLabel.setText("");
        notizTextArea.setText("");
        
        
        
        // Both timestamps start as the opening time, and a new row keeps them. When editing,
        // fillFields replaces them with the stored values where those are present.
        createdTimestamp = TmTimestamp.getCurTimeStamp();
        updatedTimestamp = createdTimestamp;
        // Date and time are formatted separately from the same timestamp, with the time using the
        // controller's long time format.
        createdDateLabel.setText(TmDatum.getGuiDatumAusTS(controller, createdTimestamp));
        createdTimeLabel.setText(TmZeit.getZeitAusTS(controller.getFormatTmZeitLang(), createdTimestamp));
        updatedDateLabel.setText(TmDatum.getGuiDatumAusTS(controller, updatedTimestamp));
        updatedTimeLabel.setText(TmZeit.getZeitAusTS(controller.getFormatTmZeitLang(), updatedTimestamp));
        
        
        
        // Template columns 4 to 11 and 13 are copied, but not the barcode (19), the notes or the
        // status. For a new row, fillFields then replaces the template's number with a generated
        // one. For an edited row, fillFields overwrites every copied field with the row's own
        // values.
        if(vorlage != null){
        
            nummerField.setText(vorlage.get(4));
            bezeichnungField.setText(vorlage.get(5));
            TmUtils.setComboItem(vorlage.get(6), kategorieComboBox);
            TmUtils.setComboItem(vorlage.get(7), zustandComboBox);
            TmUtils.setComboItem(vorlage.get(8), lagerortComboBox);
            zusatzfeld1Field.setText(vorlage.get(9));
            zusatzfeld2Field.setText(vorlage.get(10));
            zusatzfeld3Field.setText(vorlage.get(11));
            TmUtils.setComboItem(vorlage.get(13), preiskategorieComboBox);
        
        }

        /**
         * Enterlistener Listener hinzufügen
         */
        fillFields(this.zeile);
        
        // Code 100 makes feldeGeaendert call save. Only the barcode field uses 101, which moves
        // focus to the condition combo instead of saving.
        TmListeners.initEnterListener(this, bezeichnungField, 100);
        TmListeners.initEnterListener(this, zusatzfeld1Field, 100);
        TmListeners.initEnterListener(this, nummerField, 100);
        TmListeners.initEnterListener(this, zusatzfeld2Field, 100);
        TmListeners.initEnterListener(this, zusatzfeld3Field, 100);
        TmListeners.initEnterListener(this, strichcodeField, 101);
        // Of the four combos, only the editable condition and location boxes are registered here.
        // The category and price-category boxes and the notes area get no listener.
        TmListeners.initEnterListener(this, zustandComboBox   , 100);
        TmListeners.initEnterListener(this, lagerortComboBox   , 100);

        /**
         * Fokus setzen, siehe Ende
         */
        requestFocus();
        // Set last so that isFormInitialisiert reports false during every step above.
        formInitialisiert = true;
    }

    /**
     * Binds the attribute and photo panels to zeileId in both cases. It then either proposes a
     * number for a new row (zeile null) or copies the row's columns into the widgets. Every column
     * it reads must be non-null, because isEmpty and equals are called on the values directly.
     */
    private void fillFields(DataboxZeile zeile) {
        //rief Merkmal edit panel auf
        TmPanelMerkmale merkmaleEditor = new TmPanelMerkmale(controller, zeileId, 1203, 0, 1204, 0, 1205, 0);
        
        // The panels are built from zeileId rather than the passed row, so a new row's attributes
        // and photos already use the id that save will give the row.
        merkmaleEditor.integrateIn(this.merkmalePanel);
        
        //init fotos edit panel
        TmPanelFotos fotosEditor = new TmPanelFotos(controller, zeileId, 1201, 0, 1202, 0);
        // Clears the panel's own title; the surrounding tab already gets its title in the
        // constructor.
        fotosEditor.setTitle("");
        
        fotosEditor.integrateIn(this.fotosPanel);
        
        if (zeile == null) {
            // New-row branch: the number is built as the prefix setting followed by the counter.
            String prefix = controller.getEinstellung(numberPrefixSetting);
            if (prefix == null) {
                prefix = "";
            }
            // Starts one past the stored counter and steps up until prefix plus number is free.
            // Example: with prefix "A" and a stored counter of 41, where other rows already use
            // "A42" and "A43", the loop tests A42 and A43, stops at 44 and proposes "A44".
            lastNumber = controller.getEinstellungInt(numberSetting);
            lastNumber++;
            // nummerExists ignores the row with this dialog's id, so only other rows can block a
            // number.
            while (nummerExists(prefix + lastNumber)) {
                lastNumber++;
            }
            nummerField.setText(prefix + lastNumber);
            // A new row has no status to show yet, so the status panel is hidden and the return
            // skips loading row values.
            statusPanel.setVisible(false);
            return;
        }
        // Stored timestamps replace the opening time only when present. An empty column 0 or 2
        // keeps the time the dialog opened.
        if (!zeile.get(0).isEmpty()) {
            createdTimestamp = zeile.get(0);
        }
        if (!zeile.get(2).isEmpty()) {
            updatedTimestamp = zeile.get(2);
        }
        // The labels are set again because the constructor already showed the opening time.
        createdDateLabel.setText(TmDatum.getGuiDatumAusTS(controller, createdTimestamp));
        createdTimeLabel.setText(TmZeit.getZeitAusTS(controller.getFormatTmZeitLang(), createdTimestamp));
        updatedDateLabel.setText(TmDatum.getGuiDatumAusTS(controller, updatedTimestamp));
        updatedTimeLabel.setText(TmZeit.getZeitAusTS(controller.getFormatTmZeitLang(), updatedTimestamp));
        // Column layout shared with save: 4 number, 5 designation, 6 to 8 the three combo texts, 9
        // to 11 the extra fields, 13 price-category name, 15 status, 16 lent-until, 17 notes, 18
        // the J/N flag, 19 barcode.
        nummerField.setText(zeile.get(4));
        strichcodeField.setText(zeile.get(19));
        bezeichnungField.setText(zeile.get(5));
                TmUtils.setComboItem(zeile.get(6), kategorieComboBox);
        TmUtils.setComboItem(zeile.get(7), zustandComboBox);
        TmUtils.setComboItem(zeile.get(8), lagerortComboBox);
        zusatzfeld1Field.setText(zeile.get(9));
        zusatzfeld2Field.setText(zeile.get(10));
        zusatzfeld3Field.setText(zeile.get(11));
        TmUtils.setComboItem(zeile.get(13), preiskategorieComboBox);
        // Status and lent-until are display-only labels. save never reads them back, so columns 15
        // and 16 keep whatever the row object already holds, apart from the default status for an
        // empty column 15.
        vorhandenLabel.setText(zeile.get(15));
        ausgeliehenBisValueLabel.setText(zeile.get(16));
        notizTextArea.setText(zeile.get(17));
        String ausgeliehenBis = zeile.get(16);
        // With no lent-until date, both the caption and the value label are hidden rather than
        // showing an empty value.
        if (ausgeliehenBis.isEmpty()) {
            ausgeliehenBisLabel.setVisible(false);
            ausgeliehenBisValueLabel.setVisible(false);
        }
        else {
            ausgeliehenBisValueLabel.setText(ausgeliehenBis);
        }
        // Only the exact text "J" ticks the box. "N", an empty value or any other text leaves it
        // cleared.
        if (zeile.get(18).equals("J")) {
            nichtAnzeigenCheckBox.setSelected(true);
        }
        else {
            nichtAnzeigenCheckBox.setSelected(false);
        }
    }

    /**
     * Pruefen, ob Nummer bereits vorhanden
     * @param nummer Nummer zum pruefen
     * @return Nummer bereits vorhanden true, ansonsten false
     */
    private boolean nummerExists(String nummer) {
        // Scans every row of getTabelle(1200, 0) in order. A row with an equal column 4 counts
        // only when its id differs from zeileId. The comparison is exact and case-sensitive, so
        // "A44" and "A44 " are different numbers.
        List<DataboxZeile> zeilenList = controller.getData().getTabelle(1200, 0).getZeilen();
        for (DataboxZeile candidate : zeilenList) {
            if (candidate.get(4).equals(nummer)) {
                if (candidate.getId() != zeileId) {
                    return true;
                }
            }
        }
        // Also reached when the table has no rows.
        return false;
    }
    
    /**
     * Returns the id of the first row in getTabelle(1250, 0) whose column 4 equals name exactly,
     * or -1 when none matches (for example, an empty selection). save stores the result as text,
     * so no match becomes "-1".
     */
    private int findPreiskategorieId(String name) {
        List<DataboxZeile> zeilenList = controller.getData().getTabelle(1250, 0).getZeilen();
        for (DataboxZeile candidate : zeilenList) {
            if (candidate.get(4).equals(name)) {
                return candidate.getId();
            }
        }
        return -1;
    }

    /**
     * Speichert die Felder
     */
    final void save(){
        
        /**
         * Getestet, ob alle Felder valide sind
         */
        FehlerMeldungController fehlerMeldungController = new FehlerMeldungController();

        //Test auf Nummer
        if (nummerField.getText().trim().isEmpty()) {
            // A blank number is collected as an error, but the collected errors are only shown if
            // the uniqueness check below passes.
            fehlerMeldungController.addFehlerLeeresFeld(controller.s("nummer"));
        }

        //Test auf eindeutige Nummer
        boolean valide = false;
        // The untrimmed text is checked here. A clash shows its own message box and leaves valide
        // false, so save stops without showing the errors collected so far. Otherwise the
        // designation check runs, and all collected errors are shown together.
        if (nummerExists(nummerField.getText())) {
            JOptionPane.showMessageDialog(null, this.controller.s("die_nummer_ist_bereits_vergeben._bitte_waehlen_sie_eine_andere_nummer_aus."), this.controller.s("fehler"), JOptionPane.ERROR_MESSAGE);
        }
        else {
            //Test auf Bezeichnung
            if (bezeichnungField.getText().trim().isEmpty()) {
                // A designation made only of spaces counts as empty, because the text is trimmed
                // first.
                fehlerMeldungController.addFehlerLeeresFeld(controller.s("bezeichnung"));
            }

            //Test auf Kategorie
            if (kategorieComboBox.getSelectedItem().toString().isEmpty()) {
            }

            //Test auf Zustand
            if (zustandComboBox.getSelectedItem().toString().isEmpty()) {
            }

            //Test auf Lagerort
            if (lagerortComboBox.getSelectedItem().toString().isEmpty()) {
            }

            //Test Zusatzfeld 1
            if (zusatzfeld1Field.getText().trim().isEmpty()) {
            }
            
            //Test Zusatzfeld 2
            if (zusatzfeld2Field.getText().trim().isEmpty()) {
            }
            
            //Test Zusatzfeld 3
             if (zusatzfeld3Field.getText().trim().isEmpty()) {
            }
             
             //Test Preiskategorie
            if (preiskategorieComboBox.getSelectedItem().toString().isEmpty()) {
            }
             
            
            //Test auf Notiz
             if (notizTextArea.getText().trim().isEmpty()) {
            }
            // valide becomes true only when no error was collected. Otherwise the collected
            // messages are shown and the dialog stays open.
            if(!fehlerMeldungController.istFehlerhaft()){
                valide = true;
            }
            else{
            
                fehlerMeldungController.showFehlermeldung(controller);
            
            }
       }
        
        /**
         * Wenn nicht fehlerfrei -> ende
         */
        if(!valide){
            // Returning here leaves the dialog open and the row untouched, so the user can correct
            // the input and save again.
            return;
        }
        
        DataboxZeile save;
        
        if(isNew){
        
            // A new row gets a fresh DTO here. Its id is replaced below with zeileId so that it
            // matches the attribute and photo panels.
            save = controller.newDto();
        }
        else{
        
            // Editing writes into the caller's row object itself.
            save = zeile;
        }
        

        // Stores the proposed number as the new counter even if the user typed a different number.
        // For an edited row lastNumber is 0, so the setting is left alone.
        if (lastNumber != 0) {
            controller.setEinstellung(numberSetting, "" + lastNumber);
        }
        
        // Only the category, condition and location boxes are written back, with the same ids and
        // column argument used to fill them.
        Databox_Combobox.saveComboToDataboxLookup(controller, kategorieComboBox, 1206, 0,2);
        
        Databox_Combobox.saveComboToDataboxLookup(controller, zustandComboBox, 1207, 0,2);
        
        Databox_Combobox.saveComboToDataboxLookup(controller, lagerortComboBox, 1208, 0,2);
        /**
         * Variable in DTO schreiben
         */
                
        
        if(zeileId != -1) {
            // Gives the saved row the id chosen in the constructor, which the duplicate check and
            // the attribute and photo panels also use.
            save.setId(zeileId);
        }
        
        // Column 0 always receives createdTimestamp: the row's stored value when editing,
        // otherwise the time the dialog opened.
        save.set(0, createdTimestamp);
        // An empty column 2 receives the creation time. A row that already has a value there gets
        // the current time, so each later save of that row updates column 2.
        if(save.get(2).isEmpty()) {
            save.set(2, createdTimestamp);
        }
        else {
            save.set(2, TmTimestamp.getCurTimeStamp());
        }
        
        save.set(4, nummerField.getText());
        save.set(5, bezeichnungField.getText());
        save.set(6, TmUtils.getComboValue(kategorieComboBox));
        save.set(7, TmUtils.getComboValue(zustandComboBox));
        save.set(8, TmUtils.getComboValue(lagerortComboBox));
        save.set(9, zusatzfeld1Field.getText());
        save.set(10, zusatzfeld2Field.getText());
        save.set(11, zusatzfeld3Field.getText());
        // The price category is stored twice: column 12 holds the id found by name, and column 13
        // holds the name itself. Example: a name found on the row with id 7 gives "7" and that
        // name; an unmatched name gives "-1".
        String preisKategoriename = TmUtils.getComboValue(preiskategorieComboBox);
        save.set(12, "" + findPreiskategorieId(preisKategoriename));
        
        save.set(13, preisKategoriename);
        save.set(17, notizTextArea.getText());
        save.set(19, strichcodeField.getText());
        // Only a row with no status text gets the default from controller.s("vorhanden"). An
        // existing status is kept.
        if (save.get(15).isEmpty()) {
            save.set(15, controller.s("vorhanden"));
        }
        
        // The checkbox maps to "J" or "N", the same values fillFields reads back.
        if (nichtAnzeigenCheckBox.isSelected()) {
            save.set(18, "J");
        }
        else {
            save.set(18, "N");
        }

        /**
         * Zeile in Datenbank/Tabelle aktualisieren
         */
        listener.updateListener(save);
        /**
         * Dialog schließen
         */
        this.setVisible(false);
    }

    /**
     * Overide Listenermethoden
     */
    @Override
    public final boolean isFormInitialisiert(){
    
        // Returns the flag set at the end of the constructor, so it answers false for any call
        // made while the constructor is still running.
        if(formInitialisiert) {
        
            return true;
        }
        return false;
    }
    
    @Override
    public final void feldeGeaendert(int id){
    
        // Acts on the code given at registration: 100 saves, 101 moves focus to the condition
        // combo, and any other code is ignored.
        if(id == 100){
        
            save();
        }
        else if(id == 101){
                    
            // Moves focus only; nothing is saved for the barcode field's code.
            zustandComboBox.requestFocus();
            
        }
    
    
    }
    
    /**
     * Fokus setzen auf erstes feld, wenn alle komponenten initialisiert
     */
    @Override
    public final void requestFocus(){
        
        // Overrides the dialog's own focus request, so focusing the dialog puts the cursor in the
        // designation field. This includes the call at the end of the constructor.
        bezeichnungField.requestFocus();
    }

    static void cancelButtonActionPerformed(ArtikelDialog dialog, ActionEvent evt) {
        // Hides the dialog without touching the row or the settings, so any edits in the widgets
        // are discarded.
        dialog.setVisible(false);
    }

    static void saveButtonActionPerformed(ArtikelDialog dialog, ActionEvent evt) {
        // Takes the same path as code 100 in feldeGeaendert; save itself decides whether the
        // dialog closes.
        dialog.save();
    }

    /**
     * Kategorien in einem Auswahldialog bearbeiten
     */
    static void kategorieSearchButtonActionPerformed(ArtikelDialog dialog, ActionEvent evt) {
        // Opens a DialogEinstellungenDict over id 1206 with second argument 0 and the detail panel
        // hidden, in a 550x600 window. CategorySelectedListener is given the dialog;
        // kategorieComboBox is package-private, so classes in this package can reach it.
        PE_TAB_Dict_Combo_Detail detail = new PE_TAB_Dict_Combo_Detail(dialog.controller, dialog.controller.s("kategorie"), 1206, 0, "");
        PanelEinstellungListeConfig config = detail.getConfig();
        config.setPanelDetailHide(true);
        config.setDialogSize(new Dimension(550, 600));
        DialogEinstellungenDict dict = new DialogEinstellungenDict(dialog.controller, new PE_TAB(dialog.controller, detail, null), new CategorySelectedListener(dialog));
        dict.setVisible(true);
    }

    /**
     * Preiskategorien nur zur Auswahl anzeigen, ohne Bearbeitungsknoepfe
     */
    static void preiskategorieSearchButtonActionPerformed(ArtikelDialog dialog, ActionEvent evt) {
        // Uses 1250 with 1 as the second argument, whereas filling the combo and
        // findPreiskategorieId use 0.
        PE_TAB_Dict_Combo_Detail detail = new PE_TAB_Dict_Combo_Detail(dialog.controller, dialog.controller.s("preiskategorie"), 1250, 1, "");
        PanelEinstellungListeConfig config = detail.getConfig();
        config.setPanelDetailHide(true);
        config.setButtonCreateHide(true);
        config.setButtonDublHide(true);
        config.setButtonEditHide(true);
        config.setButtonDeleteHide(true);
        config.setButtonPrintHide(true);
        config.setButtonExportHide(true);
        config.setButtonPDFHide(true);
        // Same window size as the category selection.
        config.setDialogSize(new Dimension(550, 600));
        DialogEinstellungenDict dict = new DialogEinstellungenDict(dialog.controller, new PE_TAB(dialog.controller, detail, null), new PriceCategorySelectedListener(dialog));
        dict.setVisible(true);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every widget. The constructor calls this first because all later code touches
        // these fields, and the final pack() gives the size used for centering.
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        tabbedPane = new javax.swing.JTabbedPane();
        allgemeinPanel = new javax.swing.JPanel();
        stammdatenPanel = new javax.swing.JPanel();
        bezeichnungLabel = new javax.swing.JLabel();
        bezeichnungField = new javax.swing.JTextField();
        nummerLabel = new javax.swing.JLabel();
        nummerField = new javax.swing.JTextField();
        kategorieLabel = new javax.swing.JLabel();
        kategorieComboBox = new javax.swing.JComboBox();
        kategorieSearchButton = new javax.swing.JButton();
        zustandComboBox = new javax.swing.JComboBox();
        zustandLabel = new javax.swing.JLabel();
        lagerortComboBox = new javax.swing.JComboBox();
        lagerortLabel = new javax.swing.JLabel();
        zusatzfeld1Field = new javax.swing.JTextField();
        zusatzfeld2Field = new javax.swing.JTextField();
        zusatzfeld3Field = new javax.swing.JTextField();
        zusatzfeld1Label = new javax.swing.JLabel();
        zusatzfeld2Label = new javax.swing.JLabel();
        zusatzfeld3Label = new javax.swing.JLabel();
        createdDateLabel = new javax.swing.JLabel();
        updatedDateLabel = new javax.swing.JLabel();
        updatedTimeLabel = new javax.swing.JLabel();
        createdTimeLabel = new javax.swing.JLabel();
        createdtLabel = new javax.swing.JLabel();
        updatedtLabel = new javax.swing.JLabel();
        strichcodeField = new javax.swing.JTextField();
        strichcodeLabel = new javax.swing.JLabel();
        statusPanel = new javax.swing.JPanel();
        statusLabel = new javax.swing.JLabel();
        vorhandenLabel = new javax.swing.JLabel();
        ausgeliehenBisLabel = new javax.swing.JLabel();
        ausgeliehenBisValueLabel = new javax.swing.JLabel();
        nichtAnzeigenCheckBox = new javax.swing.JCheckBox();
        ausleihgebuehrPanel = new javax.swing.JPanel();
        preiskategorieLabel = new javax.swing.JLabel();
        preiskategorieComboBox = new javax.swing.JComboBox();
        preiskategorieSearchButton = new javax.swing.JButton();
        internePanel = new javax.swing.JPanel();
        notizPanel = new javax.swing.JPanel();
        notizScrollPane = new javax.swing.JScrollPane();
        notizTextArea = new javax.swing.JTextArea();
        merkmalePanel = new javax.swing.JPanel();
        fotosTabPanel = new javax.swing.JPanel();
        fotosPanel = new javax.swing.JPanel();
        fotosPanelUnused = new javax.swing.JPanel();

        // Closing through the window frame disposes the dialog, while save and cancel only hide
        // it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Icons load from the classpath root. getResource returns null for a missing file, and the
        // ImageIcon constructor does not accept null, so the file must exist.
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // Connects the button to a listener object that is given this dialog.
        cancelButton.addActionListener(new DialogCancelListener(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new DialogSaveListener(this));

        stammdatenPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Stammdaten"));

        bezeichnungLabel.setText("Bezeichnung:");

        // Placeholder text; the constructor clears it or replaces it with row values.
        bezeichnungField.setText("jTextField1");

        nummerLabel.setText("Nummer:");

        nummerField.setText("jTextField3");

        kategorieLabel.setText("Kaegorie:");

        // Placeholder items; the constructor replaces them through fillComboAusDatabox.
        kategorieComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        kategorieSearchButton.setText("auswählen...");
        kategorieSearchButton.addActionListener(new CategorySearchListener(this));

        // Condition and location are editable, so the user can type values that are not in the
        // list; category and price category only offer their entries.
        zustandComboBox.setEditable(true);
        zustandComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        zustandLabel.setText("Zustand:");

        lagerortComboBox.setEditable(true);
        lagerortComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        lagerortLabel.setText("Lagerort:");

        zusatzfeld1Field.setText("jTextField2");

        zusatzfeld2Field.setText("jTextField4");

        zusatzfeld3Field.setText("jTextField5");

        zusatzfeld1Label.setText("Zusatzfeld 1:");

        zusatzfeld2Label.setText("Zusatzfeld 2:");

        zusatzfeld3Label.setText("Zusatzfeld 3:");

        // Placeholder; the constructor shows the formatted creation date here.
        createdDateLabel.setText("jLabel8");

        updatedDateLabel.setText("jLabel10");

        updatedTimeLabel.setText("jLabel11");

        createdTimeLabel.setText("jLabel9");

        createdtLabel.setText("Createdt:");

        updatedtLabel.setText("Last Update:");

        strichcodeField.setText("jTextField6");

        strichcodeLabel.setText("Strichcode:");

        javax.swing.GroupLayout stammdatenPanelLayout = new javax.swing.GroupLayout(stammdatenPanel);
        stammdatenPanel.setLayout(stammdatenPanelLayout);
        // Two columns: the labels are right-aligned in the first, and the inputs are left-aligned
        // and stretch in the second. The number field is fixed at 130 pixels, and the date and
        // time pairs sit in its column.
        stammdatenPanelLayout.setHorizontalGroup(
            stammdatenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(stammdatenPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(stammdatenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(nummerLabel)
                    .addComponent(kategorieLabel)
                    .addComponent(bezeichnungLabel)
                    .addComponent(zustandLabel)
                    .addComponent(lagerortLabel)
                    .addComponent(zusatzfeld1Label)
                    .addComponent(zusatzfeld2Label)
                    .addComponent(zusatzfeld3Label)
                    .addComponent(createdtLabel)
                    .addComponent(updatedtLabel)
                    .addComponent(strichcodeLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(stammdatenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(bezeichnungField)
                    .addGroup(stammdatenPanelLayout.createSequentialGroup()
                        .addComponent(kategorieComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(kategorieSearchButton))
                    .addComponent(zustandComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lagerortComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(zusatzfeld1Field)
                    .addComponent(zusatzfeld2Field)
                    .addComponent(zusatzfeld3Field)
                    .addComponent(strichcodeField)
                    .addGroup(stammdatenPanelLayout.createSequentialGroup()
                        .addGroup(stammdatenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(stammdatenPanelLayout.createSequentialGroup()
                                .addComponent(createdDateLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(createdTimeLabel))
                            .addGroup(stammdatenPanelLayout.createSequentialGroup()
                                .addComponent(updatedDateLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(updatedTimeLabel))
                            .addComponent(nummerField, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows run from top to bottom: number, designation, barcode, category with its button,
        // condition, location, three extra fields, created and updated. Each row aligns on the
        // text baseline.
        stammdatenPanelLayout.setVerticalGroup(
            stammdatenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(stammdatenPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(stammdatenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nummerLabel)
                    .addComponent(nummerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(stammdatenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bezeichnungField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(bezeichnungLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(stammdatenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(strichcodeLabel)
                    .addComponent(strichcodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(stammdatenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(kategorieComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(kategorieSearchButton)
                    .addComponent(kategorieLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(stammdatenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(zustandComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(zustandLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(stammdatenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lagerortComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lagerortLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(stammdatenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(zusatzfeld1Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(zusatzfeld1Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(stammdatenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(zusatzfeld2Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(zusatzfeld2Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(stammdatenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(zusatzfeld3Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(zusatzfeld3Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(stammdatenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(createdDateLabel)
                    .addComponent(createdTimeLabel)
                    .addComponent(createdtLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(stammdatenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(updatedDateLabel)
                    .addComponent(updatedTimeLabel)
                    .addComponent(updatedtLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Placeholder border title; the constructor sets the title from controller.s.
        statusPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Status"));

        statusLabel.setText("Status:");

        // Placeholder status text; the constructor clears it and fillFields shows column 15.
        vorhandenLabel.setText("Artikel vorhanden");

        ausgeliehenBisLabel.setText("Ausgeliehen bis:");

        ausgeliehenBisValueLabel.setText("jLabel18");

        nichtAnzeigenCheckBox.setText("Nicht anzeigen");

        javax.swing.GroupLayout statusPanelLayout = new javax.swing.GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        // A fixed 65-pixel indent starts the row. The gap between the status text and the
        // lent-until caption prefers 254 pixels and grows with the width, which pushes the
        // lent-until pair to the right edge.
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addGap(65, 65, 65)
                .addComponent(statusLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(statusPanelLayout.createSequentialGroup()
                        .addComponent(nichtAnzeigenCheckBox)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(statusPanelLayout.createSequentialGroup()
                        .addComponent(vorhandenLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 254, Short.MAX_VALUE)
                        .addComponent(ausgeliehenBisLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(ausgeliehenBisValueLabel)))
                .addContainerGap())
        );
        // Lent-until and status share the first line, and the checkbox sits on its own line below
        // them.
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(ausgeliehenBisLabel)
                        .addComponent(ausgeliehenBisValueLabel))
                    .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(statusLabel)
                        .addComponent(vorhandenLabel)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(nichtAnzeigenCheckBox)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Placeholder border title; the constructor sets the title from controller.s.
        ausleihgebuehrPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Ausleihgebühr"));

        preiskategorieLabel.setText("Preiskategorie:");

        preiskategorieComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        preiskategorieSearchButton.setText("auswählen...");
        preiskategorieSearchButton.addActionListener(new PriceCategorySearchListener(this));

        javax.swing.GroupLayout ausleihgebuehrPanelLayout = new javax.swing.GroupLayout(ausleihgebuehrPanel);
        ausleihgebuehrPanel.setLayout(ausleihgebuehrPanelLayout);
        // The label, the stretching combo and the search button share one row.
        ausleihgebuehrPanelLayout.setHorizontalGroup(
            ausleihgebuehrPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(ausleihgebuehrPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(preiskategorieLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(preiskategorieComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(preiskategorieSearchButton)
                .addContainerGap())
        );
        ausleihgebuehrPanelLayout.setVerticalGroup(
            ausleihgebuehrPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(ausleihgebuehrPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(ausleihgebuehrPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(preiskategorieLabel)
                    .addComponent(preiskategorieComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(preiskategorieSearchButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout allgemeinPanelLayout = new javax.swing.GroupLayout(allgemeinPanel);
        allgemeinPanel.setLayout(allgemeinPanelLayout);
        // All three bordered panels span the full width of the general tab.
        allgemeinPanelLayout.setHorizontalGroup(
            allgemeinPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(allgemeinPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(allgemeinPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(ausleihgebuehrPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(stammdatenPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // From top to bottom the order is master data, fee and status. A trailing gap of at least
        // 83 pixels absorbs extra height.
        allgemeinPanelLayout.setVerticalGroup(
            allgemeinPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(allgemeinPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(stammdatenPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ausleihgebuehrPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(83, Short.MAX_VALUE))
        );

        // Tab index 0. The constructor relabels indexes 0 to 2 in this addTab order.
        tabbedPane.addTab("Allgemein", allgemeinPanel);

        // Two equal rows: the notes go on top and the attribute panel below, in the order they are
        // added.
        internePanel.setLayout(new java.awt.GridLayout(2, 1));

        // Twenty columns by five rows only sets the preferred size; word wrapping keeps long notes
        // inside the visible width.
        notizTextArea.setColumns(20);
        notizTextArea.setFont(new java.awt.Font("Arial Unicode MS", 0, 13));
        notizTextArea.setLineWrap(true);
        notizTextArea.setRows(5);
        notizTextArea.setWrapStyleWord(true);
        notizScrollPane.setViewportView(notizTextArea);

        javax.swing.GroupLayout notizPanelLayout = new javax.swing.GroupLayout(notizPanel);
        notizPanel.setLayout(notizPanelLayout);
        // The scroll pane prefers 650 pixels of width and stretches with the panel.
        notizPanelLayout.setHorizontalGroup(
            notizPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(notizPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(notizScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The scroll pane prefers 292 pixels of height and stretches with the panel.
        notizPanelLayout.setVerticalGroup(
            notizPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(notizPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(notizScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE)
                .addContainerGap())
        );

        internePanel.add(notizPanel);

        javax.swing.GroupLayout merkmalePanelLayout = new javax.swing.GroupLayout(merkmalePanel);
        merkmalePanel.setLayout(merkmalePanelLayout);
        // Empty area with a preferred size of 674x318. fillFields places the attribute editor in
        // it with integrateIn.
        merkmalePanelLayout.setHorizontalGroup(
            merkmalePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 674, Short.MAX_VALUE)
        );
        merkmalePanelLayout.setVerticalGroup(
            merkmalePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 318, Short.MAX_VALUE)
        );

        internePanel.add(merkmalePanel);

        tabbedPane.addTab("Interne Notiz", internePanel);

        // Two equal rows; fillFields places the photo editor in the top one.
        fotosTabPanel.setLayout(new java.awt.GridLayout(2, 1));

        javax.swing.GroupLayout fotosPanelLayout = new javax.swing.GroupLayout(fotosPanel);
        fotosPanel.setLayout(fotosPanelLayout);
        // Empty area with a preferred size of 674x318, filled by fillFields through integrateIn.
        fotosPanelLayout.setHorizontalGroup(
            fotosPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 674, Short.MAX_VALUE)
        );
        fotosPanelLayout.setVerticalGroup(
            fotosPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 318, Short.MAX_VALUE)
        );

        fotosTabPanel.add(fotosPanel);

        javax.swing.GroupLayout fotosPanelUnusedLayout = new javax.swing.GroupLayout(fotosPanelUnused);
        fotosPanelUnused.setLayout(fotosPanelUnusedLayout);
        fotosPanelUnusedLayout.setHorizontalGroup(
            fotosPanelUnusedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 674, Short.MAX_VALUE)
        );
        fotosPanelUnusedLayout.setVerticalGroup(
            fotosPanelUnusedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 318, Short.MAX_VALUE)
        );

        fotosTabPanel.add(fotosPanelUnused);

        tabbedPane.addTab("Fotos", fotosTabPanel);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The buttons are right-aligned behind a flexible leading gap, with save before cancel.
        // The tab pane fills the full width above them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addComponent(tabbedPane)
        );
        // The tab pane on top takes the height, and the two buttons share a baseline below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tabbedPane)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes above; the constructor's centering depends on
        // this size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel allgemeinPanel;
    private javax.swing.JLabel ausgeliehenBisLabel;
    private javax.swing.JLabel ausgeliehenBisValueLabel;
    private javax.swing.JPanel ausleihgebuehrPanel;
    private javax.swing.JTextField bezeichnungField;
    private javax.swing.JLabel bezeichnungLabel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel createdDateLabel;
    private javax.swing.JLabel createdTimeLabel;
    private javax.swing.JLabel createdtLabel;
    private javax.swing.JPanel fotosPanel;
    private javax.swing.JPanel fotosPanelUnused;
    private javax.swing.JPanel fotosTabPanel;
    private javax.swing.JPanel internePanel;
    /**
     * Package-private, unlike most widgets, so classes in this package can read or set the
     * category selection.
     */
    javax.swing.JComboBox kategorieComboBox;
    private javax.swing.JLabel kategorieLabel;
    private javax.swing.JButton kategorieSearchButton;
    private javax.swing.JComboBox lagerortComboBox;
    private javax.swing.JLabel lagerortLabel;
    private javax.swing.JPanel merkmalePanel;
    private javax.swing.JCheckBox nichtAnzeigenCheckBox;
    /**
     * Holds the number that save checks against column 4 of the other rows.
     */
    private javax.swing.JTextField nummerField;
    private javax.swing.JLabel nummerLabel;
    private javax.swing.JPanel notizPanel;
    private javax.swing.JScrollPane notizScrollPane;
    private javax.swing.JTextArea notizTextArea;
    /**
     * Package-private, unlike most widgets, so classes in this package can read or set the
     * price-category selection.
     */
    javax.swing.JComboBox preiskategorieComboBox;
    private javax.swing.JLabel preiskategorieLabel;
    private javax.swing.JButton preiskategorieSearchButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JTabbedPane tabbedPane;
    private javax.swing.JPanel stammdatenPanel;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JPanel statusPanel;
    private javax.swing.JLabel strichcodeLabel;
    /**
     * Its contents go to column 19. It is the only field whose registered code moves focus instead
     * of saving.
     */
    private javax.swing.JTextField strichcodeField;
    private javax.swing.JLabel updatedDateLabel;
    private javax.swing.JLabel updatedTimeLabel;
    private javax.swing.JLabel updatedtLabel;
    private javax.swing.JLabel vorhandenLabel;
    private javax.swing.JComboBox zustandComboBox;
    private javax.swing.JLabel zustandLabel;
    private javax.swing.JLabel zusatzfeld1Label;
    private javax.swing.JLabel zusatzfeld2Label;
    private javax.swing.JLabel zusatzfeld3Label;
    private javax.swing.JTextField zusatzfeld1Field;
    private javax.swing.JTextField zusatzfeld2Field;
    private javax.swing.JTextField zusatzfeld3Field;
    // End of variables declaration//GEN-END:variables

}
