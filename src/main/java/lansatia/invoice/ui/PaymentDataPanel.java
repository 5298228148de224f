/*
 * Shows and edits the payment part of a DataboxZeile: a paid or unpaid status with two dates, a
 * Geldkonto, a payment method and bank details. The constructor builds the components, then
 * loadTexts fills them from three lookup tables and, when a row is given, from that row's columns;
 * writeTo copies the fields back into the same columns, and validateInput checks the two dates.
 * Each combo's item handler and each select button's dialog updater end in the matching select
 * method. The shared flag comboListenersActive keeps the handlers idle while the code itself
 * changes a combo.
 */
package lansatia.invoice.ui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

import lansatia.invoice.settings.lists.accounts.BankSettingsPanel;
import lansatia.invoice.settings.lists.accounts.GeldkontoSettingsPanel;
import lansatia.invoice.settings.lists.payment.PaymentMethodSettingsPanel;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.Databox_Combobox;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmUtils;

/**
 * Panel, welches die Daten-Anzeige für die Zahlungsdaten bereitstellt.
 */
public final class PaymentDataPanel extends JPanel
{
    /** Übersetzter Titel der Zahlungsdaten. */
    public static String title;
    /** Controller des Programmes. */
    Controller controller;
    /** Bearbeitungs-Panel, an welches die Eingabe-Listener gebunden werden. */
    private InterfacePanel_Edit editPanel;
    /** Datenzeile, aus welcher die Daten entnommen werden. */
    private DataboxZeile row;
    /** Flag, ob Auswahländerungen der Comboboxen verarbeitet werden. */
    boolean comboListenersActive = false;

    /**
     * Holds paidRadio and unpaidRadio so that at most one of them is selected; writeTo relies on
     * this to store a single status value in column 9.
     */
    private ButtonGroup paymentStatusGroup;
    private JButton geldkontoButton;
    private JButton paymentMethodButton;
    private JButton bankButton;
    /**
     * Each of the three combos is filled from its own lookup table, and its item handler searches
     * that same table for the row whose column 5 equals the combo value.
     */
    JComboBox geldkontoCombo;
    JComboBox paymentMethodCombo;
    JComboBox bankCombo;
    private JLabel labelDesignation;
    private JLabel labelAccountHolder;
    private JLabel labelIban;
    private JLabel labelBic;
    private JLabel labelBankName;
    private JLabel labelPurpose;
    private JPanel geldkontoPanel;
    private JPanel paymentMethodPanel;
    private JPanel paymentStatusPanel;
    private JPanel bankPanel;
    private JRadioButton paidRadio;
    private JRadioButton unpaidRadio;
    /**
     * loadTexts reads these text fields from the row and writeTo writes them back to the same
     * columns; selectBank overwrites four of them from a picked bank row.
     */
    JTextField accountHolderField;
    JTextField paidDateField;
    JTextField ibanField;
    JTextField dueDateField;
    JTextField bicField;
    JTextField bankNameField;
    JTextField purposeField;
    /**
     * Made read-only in initComponents, so its text only changes through loadTexts,
     * selectGeldkonto or the Geldkonto item handler; writeTo stores it in column 61.
     */
    JTextField geldkontoField;
    
    /** Konstruktor, welches alle benötigten Daten über die Parameter erhält.
     * @param controller Controller des Programmes.
     * @param editPanel Bearbeitungs-Panel, an welches die Eingabe-Listener gebunden werden.
     * @param row Datenzeile, aus welcher die Daten entnommen werden.
     * @param type wird nicht ausgewertet.
     * @param newState wird nicht ausgewertet.
     */
    public PaymentDataPanel(final Controller controller, final InterfacePanel_Edit editPanel,
            final DataboxZeile row, final int type, final String newState)
    {
        // initComponents uses no controller, so it can run before the fields are assigned;
        // loadTexts reads controller and row, so it has to come after the three assignments.
        initComponents();
        
        this.controller = controller;
        this.editPanel = editPanel;
        this.row = row;

        // Runs while comboListenersActive is still false, so selecting combo items here does not
        // start the handler lookups that would clear the bank fields or the Geldkonto field.
        loadTexts();
        // The inputs are bound to editPanel only after loadTexts has filled them, so the initial
        // filling happens before these listeners are attached.
        TmListeners.initListener(editPanel, paidRadio, 0);
        TmListeners.initListener(editPanel, unpaidRadio, 0);
        TmListeners.initListener(editPanel, dueDateField, 0);
        TmListeners.initListener(editPanel, paidDateField, 0);
        TmListeners.initListener(editPanel, paymentMethodCombo, 0);
        TmListeners.initListener(editPanel, bankCombo, 0);
        TmListeners.initListener(editPanel, accountHolderField, 0);
        TmListeners.initListener(editPanel, ibanField, 0);
        TmListeners.initListener(editPanel, bicField, 0);
        TmListeners.initListener(editPanel, bankNameField, 0);
        TmListeners.initListener(editPanel, geldkontoCombo, 0);
        TmListeners.initListener(editPanel, purposeField, 0);
        
        // From here on, a combo selection made by the user runs the lookup in its item handler.
        comboListenersActive = true;
    }
    
    /** Füllt alle Texte mit ihren Übersetzungen und lädt die Daten in die Felder. */
    private void loadTexts()
    {
        // title is static, so each new panel overwrites the value for all instances with the
        // current translation.
        title = controller.s("zahlungsdaten");

        // Replaces the fixed German texts set in initComponents with translations from the
        // controller.
        geldkontoButton.setText(controller.s("auswaehlen..."));
        paymentMethodButton.setText(controller.s("auswaehlen..."));
        bankButton.setText(controller.s("auswaehlen..."));
        ((TitledBorder) paymentStatusPanel.getBorder()).setTitle(controller.s("zahlungsstatus"));
        paidRadio.setText(controller.s("bezahlt_am") + ":");
        unpaidRadio.setText(controller.s("nicht_bezahlt,_zu_zahlen_bis") + ":");
        ((TitledBorder) geldkontoPanel.getBorder()).setTitle(controller.s("geldkonto"));
        ((TitledBorder) paymentMethodPanel.getBorder()).setTitle(controller.s("zahlungsmethode"));
        ((TitledBorder) bankPanel.getBorder()).setTitle(controller.s("bankdaten"));
        labelDesignation.setText(controller.s("bezeichnung") + ":");
        labelAccountHolder.setText(controller.s("kontoinhaber") + ":");
        labelIban.setText(controller.s("iban") + ":");
        labelBic.setText(controller.s("bic") + ":");
        labelBankName.setText(controller.s("bankname") + ":");
        labelPurpose.setText(controller.s("verwendungszweck") + ":");
        // Gives the read-only Geldkonto field the panel's background.
        geldkontoField.setBackground(getBackground());

        // Defaults used when row is null: status paid, empty text fields, and a paid date taken
        // from TmDatum.getCurDatum.
        paidRadio.setSelected(true);
        dueDateField.setText("");
        accountHolderField.setText("");
        ibanField.setText("");
        bicField.setText("");
        bankNameField.setText("");
        geldkontoField.setText("");
        paidDateField.setText(TmDatum.getCurDatum(controller));

        // After filling the combo, the first table row whose column 4 is "J" is preselected; with
        // column 4 values "N", "J", "J" the second row is chosen and the loop stops. If no row has
        // "J", the combo keeps whatever selection the fill left.
        Databox_Combobox.fillComboAusDatabox(controller, paymentMethodCombo, 
                10009, 1, 5);
        for (DataboxZeile zeile : controller.getData().getTabelle(
                10009, 1).getZeilen())
        {
            // Comparing with "J" as the receiver makes the check depend on get returning a
            // non-null value for column 4.
            if (zeile.get(4).equals("J"))
            {
                selectPaymentMethod(zeile);
                break;
            }
        }
        // selectBank also copies the preselected bank's holder, IBAN, BIC and bank name into the
        // text fields; a non-null row overwrites them further down.
        Databox_Combobox.fillComboAusDatabox(controller, bankCombo, 10010, 1, 
                5);
        for (DataboxZeile zeile : controller.getData().getTabelle(10010, 1).getZeilen())
        {
            if (zeile.get(4).equals("J"))
            {
                selectBank(zeile);
                break;
            }
        }
        // Same preselection for the Geldkonto combo; selectGeldkonto also fills geldkontoField
        // from column 7 of the chosen table row.
        Databox_Combobox.fillComboAusDatabox(controller, geldkontoCombo, 
                10012, 1, 5);
        for (DataboxZeile zeile : controller.getData().getTabelle(
                10012, 1).getZeilen())
        {
            if (zeile.get(4).equals("J"))
            {
                selectGeldkonto(zeile);
                break;
            }
        }

        // Cleared after the preselection, so a new entry starts with no purpose text.
        purposeField.setText("");

        // A null row means no stored data exists, and all the defaults above stay in place.
        if (row != null)
        {
            // Column 9 "J" selects paid and "N" selects unpaid; any other value keeps the paid
            // selection made above.
            if (row.get(9).equals("J"))
            {
                paidRadio.setSelected(true);
            }
            if (row.get(9).equals("N"))
            {
                unpaidRadio.setSelected(true);
            }
            // Dates are stored in database form and shown in GUI form; writeTo turns them back
            // with guiToDb_onheNull.
            dueDateField.setText(TmDatum.dbToGui(controller, 
                    row.get(10)));
            paidDateField.setText(TmDatum.dbToGui(controller, 
                    row.get(11)));
            // Combos are set from the stored values; because the bank text fields are assigned
            // after bankCombo, the row's own values replace those of the preselected bank.
            TmUtils.setComboItem(row.get(47),
                    paymentMethodCombo);
            TmUtils.setComboItem(row.get(49),
                    bankCombo);
            accountHolderField.setText(
                    row.get(50));
            ibanField.setText(row.get(51));
            bicField.setText(row.get(52));
            bankNameField.setText(row.get(53));
            TmUtils.setComboItem(row.get(62),
                    geldkontoCombo);
            purposeField.setText(row.get(65));
            // The stored text in column 61 is shown directly instead of being looked up again in
            // the Geldkonto table.
            geldkontoField.setText(row.get(61));
        }
    }
    
    /** Übernimmt alle Daten in eine übergebene Datenzeile. 
     * @param row Zeile, in welche die Daten geschrieben werden sollen.
     */
    public final void writeTo(final DataboxZeile row)
    {
        // Writes the same column numbers that loadTexts reads: 9 status, 10 and 11 dates, 47
        // payment method, 49 bank, 50 to 53 bank details, 62 Geldkonto, 65 purpose, 61 Geldkonto
        // text. Once a radio is selected, the button group keeps exactly one of the first two
        // branches running.
        if (paidRadio.isSelected())
        {
            row.set(9, "J");
        }
        if (unpaidRadio.isSelected())
        {
            row.set(9, "N");
        }
        // The GUI date texts are converted back to database form; an empty paid date, as left by
        // unpaidRadioActionPerformed, goes through the same conversion.
        row.set(10, 
                TmDatum.guiToDb_onheNull(controller, dueDateField.getText()));
        row.set(11, 
                TmDatum.guiToDb_onheNull(controller, paidDateField.getText()));
        // Combo values are read with getComboValue, and on the next load loadTexts passes what is
        // stored here to setComboItem.
        row.set(47, 
                TmUtils.getComboValue(paymentMethodCombo));
        row.set(49, TmUtils.getComboValue(bankCombo));
        row.set(50, accountHolderField.getText());
        row.set(51, ibanField.getText());
        row.set(52, bicField.getText());
        row.set(53, bankNameField.getText());
        row.set(62, TmUtils.getComboValue(geldkontoCombo));
        row.set(65, purposeField.getText());
        // Column 61 receives the shown Geldkonto text, while column 62 keeps the combo value.
        row.set(61, geldkontoField.getText());
    }

    /** Überprüft die eingetragenen Daten.
     * @return <b>true</b> wenn die Daten in Ordnung sind, sonst <b>false</b>.
     */
    public final boolean validateInput()
    {
        // Collects problems from the date checks so they can be reported together in one message.
        FehlerMeldungController errors = new FehlerMeldungController();
        // Both dates are checked whichever status radio is selected.
        errors.checkGuiDatum(controller, paidDateField);
        errors.checkGuiDatum(controller, dueDateField);
        final boolean dueDateFieldEmpty = dueDateField.getText().trim().isEmpty();
        final boolean paidDateFieldEmpty = paidDateField.getText().trim().isEmpty();

        final boolean paymentMethodComboEmpty = paymentMethodCombo.getSelectedItem().toString().isEmpty();
        final boolean bankComboEmpty = bankCombo.getSelectedItem().toString().isEmpty();
        final boolean accountHolderFieldEmpty = accountHolderField.getText().trim().isEmpty();
        final boolean ibanFieldEmpty = ibanField.getText().trim().isEmpty();
        final boolean bicFieldEmpty = bicField.getText().trim().isEmpty();
        final boolean bankNameFieldEmpty = bankNameField.getText().trim().isEmpty();
        final boolean geldkontoComboEmpty = geldkontoCombo.getSelectedItem().toString().
                isEmpty();
        final boolean purposeFieldEmpty = purposeField.getText().trim().isEmpty();
        
        // Only the errors from checkGuiDatum decide the result: with any error the message is
        // shown and false is returned, otherwise true.
        if (errors.istFehlerhaft())
        {
            errors.showFehlermeldung(controller);
            return false;
        }
        else
        {
            return true;
        }
    }
    
    /** Erzeugt und initialisiert alle Bestandteile des UI-Panels. */
    private void initComponents()
    {
        // Created first so that it can be registered on this panel further down.
        ShownAdapter shownAdapter = new ShownAdapter(this);
        paymentStatusGroup = new ButtonGroup();
        paymentStatusPanel = new JPanel();
        paidRadio = new JRadioButton();
        unpaidRadio = new JRadioButton();
        paidDateField = new JTextField();
        dueDateField = new JTextField();
        geldkontoPanel = new JPanel();
        geldkontoCombo = new JComboBox<>();
        geldkontoButton = new JButton();
        geldkontoField = new JTextField();
        paymentMethodPanel = new JPanel();
        paymentMethodCombo = new JComboBox<>();
        paymentMethodButton = new JButton();
        bankPanel = new JPanel();
        labelDesignation = new JLabel();
        bankCombo = new JComboBox<>();
        bankButton = new JButton();
        labelAccountHolder = new JLabel();
        accountHolderField = new JTextField();
        labelIban = new JLabel();
        ibanField = new JTextField();
        labelBic = new JLabel();
        bicField = new JTextField();
        labelBankName = new JLabel();
        bankNameField = new JTextField();
        labelPurpose = new JLabel();
        purposeField = new JTextField();

        // ShownAdapter's componentShown is empty, so showing the panel starts no extra work.
        this.addComponentListener(shownAdapter);

        paymentStatusPanel.setBorder(BorderFactory.createTitledBorder("Zahlungsstatus"));

        // Grouping the radios makes selecting one deselect the other.
        paymentStatusGroup.add(paidRadio);
        paidRadio.setSelected(true);
        paidRadio.setText("Bezahlt am:");
        // Selecting paid only moves the focus to the paid date.
        paidRadio.addActionListener(new PaidRadioListener(this));

        paymentStatusGroup.add(unpaidRadio);
        unpaidRadio.setText("Nicht bezahlt, zu zahlen bis:");
        // Selecting unpaid clears the paid date and focuses the due date.
        unpaidRadio.addActionListener(new UnpaidRadioListener(this));

        // Placeholder texts; loadTexts replaces the text of every text field.
        paidDateField.setText("jTextField2");

        dueDateField.setText("jTextField4");

        // Each radio is followed by its date field at a fixed width of 84 or 87 pixels, and the
        // trailing gap of 211 grows with extra width.
        GroupLayout paymentStatusPanelLayout = new GroupLayout(paymentStatusPanel);
        paymentStatusPanel.setLayout(paymentStatusPanelLayout);
        paymentStatusPanelLayout.setHorizontalGroup(
            paymentStatusPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(paymentStatusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paymentStatusPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(paymentStatusPanelLayout.createSequentialGroup()
                        .addComponent(paidRadio)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(paidDateField, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
                    .addGroup(paymentStatusPanelLayout.createSequentialGroup()
                        .addComponent(unpaidRadio)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(dueDateField, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(211, Short.MAX_VALUE))
        );
        paymentStatusPanelLayout.setVerticalGroup(
            paymentStatusPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(paymentStatusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paymentStatusPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(paidRadio)
                    .addComponent(paidDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(paymentStatusPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(unpaidRadio)
                    .addComponent(dueDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        geldkontoPanel.setBorder(BorderFactory.createTitledBorder("Geldkonto"));

        // Placeholder entries until loadTexts fills the combo from its lookup table.
        geldkontoCombo.setModel(new DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"}));
        // The handler is attached now but stays idle until the constructor sets
        // comboListenersActive to true.
        geldkontoCombo.addItemListener(new GeldkontoComboListener(this));

        geldkontoButton.setText("auswählen...");
        geldkontoButton.addActionListener(new GeldkontoButtonListener(this));

        // Read-only, because its text comes from the chosen Geldkonto row and not from typing.
        geldkontoField.setEditable(false);
        geldkontoField.setText("jTextField8");

        // geldkontoField has a fixed width of 89, the combo takes the remaining width, and the
        // button keeps its preferred size.
        GroupLayout geldkontoPanelLayout = new GroupLayout(geldkontoPanel);
        geldkontoPanel.setLayout(geldkontoPanelLayout);
        geldkontoPanelLayout.setHorizontalGroup(
            geldkontoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(geldkontoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(geldkontoField, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(geldkontoCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(geldkontoButton)
                .addContainerGap())
        );
        geldkontoPanelLayout.setVerticalGroup(
            geldkontoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(geldkontoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(geldkontoPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(geldkontoCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(geldkontoButton)
                    .addComponent(geldkontoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        paymentMethodPanel.setBorder(BorderFactory.createTitledBorder("Zahlungsmethode"));

        paymentMethodCombo.setModel(new DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"}));
        paymentMethodCombo.addItemListener(new PaymentMethodComboListener(this));

        paymentMethodButton.setText("auswählen...");
        paymentMethodButton.addActionListener(new PaymentMethodButtonListener(this));

        // The combo stretches and the select button keeps its preferred size beside it.
        GroupLayout paymentMethodPanelLayout = new GroupLayout(paymentMethodPanel);
        paymentMethodPanel.setLayout(paymentMethodPanelLayout);
        paymentMethodPanelLayout.setHorizontalGroup(
            paymentMethodPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(paymentMethodPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(paymentMethodCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(paymentMethodButton)
                .addContainerGap())
        );
        paymentMethodPanelLayout.setVerticalGroup(
            paymentMethodPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(paymentMethodPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paymentMethodPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(paymentMethodCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(paymentMethodButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        bankPanel.setBorder(BorderFactory.createTitledBorder("Bankdaten"));

        labelDesignation.setText("Bezeichnung:");

        // Selecting a bank here makes its item handler refill the bank fields below.
        bankCombo.setModel(new DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"}));
        bankCombo.addItemListener(new BankComboListener(this));

        bankButton.setText("auswählen...");
        bankButton.addActionListener(new BankButtonListener(this));

        labelAccountHolder.setText("Kontoinhaber:");

        accountHolderField.setText("jTextField1");

        labelIban.setText("IBAN:");

        ibanField.setText("jTextField3");

        labelBic.setText("BIC:");

        bicField.setText("jTextField5");

        labelBankName.setText("Bankname:");

        bankNameField.setText("jTextField6");

        labelPurpose.setText("Verwendungszweck:");

        purposeField.setText("jTextField7");

        // Labels form a right-aligned column and the inputs a left-aligned one, so every label
        // sits next to its field; only the bank combo shares its row with a button.
        GroupLayout bankPanelLayout = new GroupLayout(bankPanel);
        bankPanel.setLayout(bankPanelLayout);
        bankPanelLayout.setHorizontalGroup(
            bankPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(bankPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(bankPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(labelPurpose)
                    .addComponent(labelBankName)
                    .addComponent(labelBic)
                    .addComponent(labelIban)
                    .addComponent(labelAccountHolder)
                    .addComponent(labelDesignation))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(bankPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(bankPanelLayout.createSequentialGroup()
                        .addComponent(bankCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(bankButton))
                    .addComponent(accountHolderField)
                    .addComponent(ibanField)
                    .addComponent(bicField)
                    .addComponent(bankNameField)
                    .addComponent(purposeField))
                .addContainerGap())
        );
        bankPanelLayout.setVerticalGroup(
            bankPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(bankPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(bankPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(labelDesignation)
                    .addComponent(bankCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bankButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(bankPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(labelAccountHolder)
                    .addComponent(accountHolderField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(bankPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(labelIban)
                    .addComponent(ibanField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(bankPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(labelBic)
                    .addComponent(bicField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(bankPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(labelBankName)
                    .addComponent(bankNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(bankPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(labelPurpose)
                    .addComponent(purposeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The four titled panels share one non-resizable column; with a maximum of Short.MAX_VALUE
        // each is stretched to the widest preferred width so their borders line up, and extra
        // width goes to the trailing gap of 331.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(paymentStatusPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(geldkontoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(paymentMethodPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(bankPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(331, Short.MAX_VALUE))
        );
        // The panels are stacked at their preferred heights, and the bottom gap of 31 absorbs
        // extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(paymentStatusPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(geldkontoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(paymentMethodPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(bankPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(31, Short.MAX_VALUE))
        );
    }
    
    /**
     * Selects the combo item equal to column 5 of the given table row. Clearing the flag first
     * means that if this change fires an item event, paymentMethodComboItemStateChanged skips its
     * lookup, so a call made from inside that handler does not re-enter it.
     */
    final void selectPaymentMethod(DataboxZeile row)
    {
        boolean active = this.comboListenersActive;
        this.comboListenersActive = false;
        TmUtils.setComboItem(row.get(5), this.paymentMethodCombo);
        // The flag gets its earlier value back, so during loadTexts the listeners stay off until
        // the constructor has finished.
        this.comboListenersActive = active;
    }
    
    /**
     * Column 5 selects the combo item, and columns 6 to 9 fill holder, IBAN, BIC and bank name.
     * For example, a row with column 5 equal to the combo's value fills all four fields at once.
     * The flag is restored before the text fields are set, because setting text does not reach the
     * combo handlers.
     */
    final void selectBank(DataboxZeile row)
    {
        boolean active = this.comboListenersActive;
        this.comboListenersActive = false;
        TmUtils.setComboItem(row.get(5), this.bankCombo);
        this.comboListenersActive = active;
        this.accountHolderField.setText(row.get(6));
        this.ibanField.setText(row.get(7));
        this.bicField.setText(row.get(8));
        this.bankNameField.setText(row.get(9));
    }
    
    /**
     * Column 5 selects the combo item and column 7 becomes the shown Geldkonto text; the flag is
     * saved and restored as in selectPaymentMethod.
     */
    final void selectGeldkonto(DataboxZeile row)
    {
        boolean active = this.comboListenersActive;
        this.comboListenersActive = false;
        TmUtils.setComboItem(row.get(5), this.geldkontoCombo);
        this.comboListenersActive = active;
        this.geldkontoField.setText(row.get(7));
    }

    /** Setzt den Fokus auf das Bezahlt-Datum. */
    static void paidRadioActionPerformed(PaymentDataPanel panel, ActionEvent event)
    {
        // The due date is left untouched when the status changes to paid.
        panel.paidDateField.requestFocus();
    }

    /** Leert das Bezahlt-Datum und setzt den Fokus auf das Fälligkeitsdatum. */
    static void unpaidRadioActionPerformed(PaymentDataPanel panel, ActionEvent event)
    {
        // Clearing the paid date stops an unpaid entry from keeping an old payment date when
        // writeTo stores it.
        panel.paidDateField.setText("");
        panel.dueDateField.requestFocus();
    }

    /** Übernimmt die Daten des in der Combobox gewählten Geldkontos. */
    static void geldkontoComboItemStateChanged(PaymentDataPanel panel, ItemEvent event)
    {
        // Idle while comboListenersActive is false, that is during construction and inside the
        // select methods.
        if (panel.comboListenersActive)
        {
            // Cleared first, so if no table row has column 5 equal to the combo value, the field
            // stays empty.
            panel.geldkontoField.setText("");
            String comboValue = TmUtils.getComboValue(panel.geldkontoCombo);
            for (DataboxZeile zeile : panel.controller.getData().getTabelle(10012, 1).getZeilen())
            {
                // The first matching row wins, and the return ends the search there.
                if (zeile.get(5).equals(comboValue))
                {
                    panel.selectGeldkonto(zeile);
                    return;
                }
            }
        }
    }

    /** Öffnet den Auswahldialog für Geldkonten. */
    static void geldkontoButtonActionPerformed(PaymentDataPanel panel, ActionEvent event)
    {
        // The settings list is opened as a picker: the detail part is hidden, table variant 1 is
        // used, and the dialog is 550 by 600 pixels.
        GeldkontoSettingsPanel settingsPanel = new GeldkontoSettingsPanel(panel.controller);
        PanelEinstellungListeConfig config = settingsPanel.getConfig();
        config.setPanelDetailHide(true);
        config.setTabellenVariante(1);
        config.setDialogSize(new Dimension(550, 600));
        // The GeldkontoUpdater handed to the dialog receives the chosen row and passes it to
        // selectGeldkonto.
        DialogEinstellungenDict dialog = new DialogEinstellungenDict(panel.controller,
                new PE_TAB(panel.controller, settingsPanel, null), new GeldkontoUpdater(panel));
        dialog.setVisible(true);
    }

    /** Übernimmt die in der Combobox gewählte Zahlungsmethode. */
    static void paymentMethodComboItemStateChanged(PaymentDataPanel panel, ItemEvent event)
    {
        // There are no dependent fields to clear; only the combo selection is set again from the
        // matching row.
        if (panel.comboListenersActive)
        {
            String comboValue = TmUtils.getComboValue(panel.paymentMethodCombo);
            for (DataboxZeile zeile : panel.controller.getData().getTabelle(10009, 1).getZeilen())
            {
                if (zeile.get(5).equals(comboValue))
                {
                    panel.selectPaymentMethod(zeile);
                    return;
                }
            }
        }
    }

    /** Öffnet den Auswahldialog für Zahlungsmethoden. */
    static void paymentMethodButtonActionPerformed(PaymentDataPanel panel, ActionEvent event)
    {
        // Same picker setup as for Geldkonto, using the payment method settings list.
        PaymentMethodSettingsPanel settingsPanel = new PaymentMethodSettingsPanel(panel.controller);
        PanelEinstellungListeConfig config = settingsPanel.getConfig();
        config.setPanelDetailHide(true);
        config.setTabellenVariante(1);
        config.setDialogSize(new Dimension(550, 600));
        DialogEinstellungenDict dialog = new DialogEinstellungenDict(panel.controller,
                new PE_TAB(panel.controller, settingsPanel, null), new PaymentMethodUpdater(panel));
        dialog.setVisible(true);
    }

    /** Leert die Bankdaten und übernimmt die der in der Combobox gewählten Bank. */
    static void bankComboItemStateChanged(PaymentDataPanel panel, ItemEvent event)
    {
        if (panel.comboListenersActive)
        {
            // All five bank text fields are cleared before the lookup. selectBank refills four of
            // them from the matching row, so purposeField stays empty after every bank change, and
            // with no match all five stay empty.
            panel.accountHolderField.setText("");
            panel.ibanField.setText("");
            panel.bicField.setText("");
            panel.bankNameField.setText("");
            panel.purposeField.setText("");
            String comboValue = TmUtils.getComboValue(panel.bankCombo);
            // Searches the same table that loadTexts used to fill bankCombo, comparing column 5
            // with the combo value.
            for (DataboxZeile zeile : panel.controller.getData().getTabelle(10010, 1).getZeilen())
            {
                if (zeile.get(5).equals(comboValue))
                {
                    panel.selectBank(zeile);
                    return;
                }
            }
        }
    }

    /** Öffnet den Auswahldialog für Banken. */
    static void bankButtonActionPerformed(PaymentDataPanel panel, ActionEvent event)
    {
        // Same picker setup as for the other two lists, using the bank settings list.
        BankSettingsPanel settingsPanel = new BankSettingsPanel(panel.controller);
        PanelEinstellungListeConfig config = settingsPanel.getConfig();
        config.setPanelDetailHide(true);
        config.setTabellenVariante(1);
        config.setDialogSize(new Dimension(550, 600));
        DialogEinstellungenDict dialog = new DialogEinstellungenDict(panel.controller,
                new PE_TAB(panel.controller, settingsPanel, null), new BankDataUpdater(panel));
        dialog.setVisible(true);
    }
}
