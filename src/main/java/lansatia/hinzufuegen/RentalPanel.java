/*
 * Swing panel for one rental row that shows its period, its borrow status and its invoice status,
 * each in a titled sub-panel, side by side. The constructor builds the components, then replaces
 * their placeholder texts with translations and values from the rental row. initComponents wires
 * three listeners that receive this panel and work directly on its package-private fields: the
 * controller, the rental row, the parent dialog, the borrow button and the status field. The
 * helper methods look rows up by contact or article id in the controller's tables, compute invoice
 * totals and draw invoice numbers. BorrowToggleListener and NewInvoiceListener call these helpers
 * and then refreshGui to update the main window.
 */
package lansatia.hinzufuegen;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import lansatia.rental.RentalFrame;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmUtils;

/**
 * GUI panel showing rental details, rental status and status of the
 * corresponding invoice.
 */
@SuppressWarnings("serial")
public final class RentalPanel extends JPanel {


    /**
     * Package-private, like the next fields, so the listeners in this package can read and change
     * them; the controller provides the data tables, the translations through s and the main GUI.
     */
    Controller controller;
    /**
     * Rental being shown: column 21 holds the borrow code ("A" when borrowed), 22 its text, 23 and
     * 24 the invoice code and text, 14 the contact id.
     */
    DataboxZeile rentalRow;
    /**
     * Dialog holding this panel; NewInvoiceListener hides it after creating an invoice.
     */
    RentalDialog parentWindow;
    
    /**
     * Toggles between borrowing and returning; both actions disable it after they run.
     */
    JButton borrowButton;
    
    
    /**
     * Creates new form RentalPanel
     */
    
    public RentalPanel(Controller controller, DataboxZeile rentalRow, RentalDialog parentWindow)
    {
        this.controller = controller;
        this.rentalRow = rentalRow;
        this.parentWindow = parentWindow;
        // Must run before the code below, which needs the components and the TitledBorder
        // instances that initComponents installs.
        initComponents();
        fromValueLabel.setText("31.12.2014 15:45");
        
        /* initialize all GUI texts with translations */
        ((TitledBorder)datePanel.getBorder()).setTitle(controller.s("verleihdauer"));
        // Translations replace the fixed German placeholder texts set in initComponents.
        fromLabel.setText(controller.s("ab") + ":");
        toLabel.setText(controller.s("bis") + ":");
        
        ((TitledBorder)statusPanel.getBorder()).setTitle(controller.s("status"));
        
        // Only the button text depends on the borrow code; the status text comes from column 22 in
        // both branches.
        if (!rentalRow.get(21).equals("A")) {
            statusField.setText(rentalRow.get(22));
            borrowButton.setText(controller.s("artikel_ausleihen"));
        } else { // ausgeliehen
            statusField.setText(rentalRow.get(22));
            borrowButton.setText(controller.s("artikel_zurueck_erhalten"));
        }
        
        ((TitledBorder) invoicePanel.getBorder()).setTitle(controller.s("rechnungsstatus")); //$NON-NLS-1$
        newInvoiceButton.setText(controller.s("neue_rechnung")); // $NON-NLS-1$
        invoicesButton.setToolTipText(controller.s("rechnungen_anzeigen")); //$NON-NLS-1$        
        
        
        // Start shown as "<column 6> <column 7>:<column 8>", that is the date followed by hour and
        // minute.
        fromValueLabel.setText(rentalRow.get(6) + " " +
                rentalRow.get(7) + ":" + rentalRow.get(8)); //$NON-NLS-1$
        // End built the same way from columns 9, 10 and 11.
        toValueLabel.setText(rentalRow.get(9) + " " +
                rentalRow.get(10) + ":" + rentalRow.get(11)); //$NON-NLS-1$
        invoiceStatusField.setText(rentalRow.get(24));
    }
    
    
    /**
     * Marks the rental and all of its articles as borrowed, unless one of
     * the articles is already borrowed.
     */
    public final void borrowArticles() {
        // nicht, wenn Artikel schon verliehen
        for (DataboxZeile rentalItem : this.controller.getData().getTabelle(1210, 0).getZeilen()) {
            // Rental item rows in table 1210 link a rental id in column 0 to an article id in
            // column 1; the rental id is compared as text.
            if (rentalItem.get(0).equals(this.rentalRow.getId() + "")) {
                DataboxZeile item = this.findArticle(rentalItem.get(1));
                // Article ids with no row in table 1200 are skipped in both passes.
                if (item != null) {
                    // One already borrowed article aborts the whole operation before anything
                    // changes, which is why checking and marking are two separate passes.
                    if (item.get(14).equals("A")) {
                        this.controller.showFehler(this.controller.s("einige_artikel_sind_nicht_vorhanden."));
                        return;
                    }
                }
            }
        }
        // The rental status is changed in memory here but stored only at the end, after every
        // article row has been saved.
        this.rentalRow.set(21, "A");
        this.rentalRow.set(22, this.controller.s("ausgeliehen"));
        this.statusField.setText(this.controller.s("ausgeliehen"));

        // Artikel in den Artikellisten registrieren (als verliehen)
        for (DataboxZeile rentalItem : this.controller.getData().getTabelle(1210, 0).getZeilen()) {
            if (rentalItem.get(0).equals(this.rentalRow.getId() + "")) {
                DataboxZeile item = this.findArticle(rentalItem.get(1));
                if (item != null) {
                    // Artikel als verliehen markieren
                    item.set(14, "A");
                    item.set(15, this.controller.s("ausgeliehen"));
                    this.controller.getData().updateTabelle(1200, item);
                }
            }
        }
        // Once disabled here, the button stays off for this panel, so returning is only offered
        // when a panel is created for a rental already marked "A".
        this.borrowButton.setEnabled(false);
        this.controller.getData().updateTabelle(1211, this.rentalRow);
    }
    
    
    /**
     * Sums the amounts and deposits of all positions of the given invoice
     * and stores them in the invoice.
     *
     * @param invoice The invoice whose positions are summed up.
     */
    void updateInvoiceTotals(DataboxZeile invoice) {
	// Totals start from new TmBetrag values, and only positions whose column 3 equals the invoice
	// id are added.
	TmBetrag sum = new TmBetrag();
	TmBetrag deposits = new TmBetrag();
	
	// aus allen Positionen die Summen bilden
	for (DataboxZeile position : this.controller.getData().getTabelle(10001, 0).getZeilen()) {
	    if (position.get(3).equals(invoice.getId() + "")) {
		try {
                    // Column 11 is the amount and column 14 the deposit of a position; two
                    // positions with amounts 10 and 2.5 give a sum of 12.5.
                    sum = sum.plus(TmBetrag.parseString(position.get(11)));
                    deposits = deposits.plus(TmBetrag.parseString(position.get(14)));                    
                } catch (Exception e) {
                    // A position that cannot be parsed shows an error and returns before the
                    // totals are set or the invoice saved, so the invoice keeps its earlier
                    // totals.
                    controller.showFehler();
                    return;
                }
	    }
        }
	
	// Both totals are written back as text and stored with the invoice row in table 10000.
	invoice.set(44, sum.toString());
        invoice.set(45, deposits.toString());
	// Rechnung in DB speichern
	controller.getData().updateTabelle(10000, invoice);
    }	
    
    
    // Liest die Telefonnummer des angegebenen Kontakts
    String getPhone(String idContact) {
	// Contact ids are compared after both sides pass through TmUtils.pars with -1 as second
	// argument.
	int id = TmUtils.pars(idContact, -1);
	DataboxZeile phone = null;
	for (DataboxZeile number : controller.getData().getTabelle(1227, 0).getZeilen()) {
	    if (TmUtils.pars(number.get(0), -1) != id)
		// nur fuer den angegebenen Kontakt suchen
		continue;
	    
	    // Communication rows in table 1227 are typed by the text in column 3, compared with the
	    // current translation, so only rows whose type text matches it count.
	    if (!number.get(3).equals(controller.s("telefon"))) {
                continue;
            }

	    // Each matching row replaces the previous one until a row flagged "J" in column 6 stops
	    // the scan: with two phone rows and neither flagged, the later one is returned.
	    phone = number;
	    
	    // Primäre ID kann nur einmal vorkommen.
	    if (number.get(6).equals("J"))
		break;
	}
	if (phone != null) {
            return phone.get(4);
        }
	// A contact with no phone row yields an empty string, never null.
	return "";
    }
    
    
    // Liest die angegebene Email-Adresse
    final String getEmail(String idContact) {
	// Same lookup as getPhone, limited to rows whose column 3 matches the translated e-mail type;
	// the value returned is column 4.
	int id = TmUtils.pars(idContact, -1);
	DataboxZeile email = null;
	for (DataboxZeile mail : controller.getData().getTabelle(1227, 0).getZeilen()) {
	    if (TmUtils.pars(mail.get(0), -1) != id)
		// nur fuer den angegebenen Kontakt suchen
		continue;
	    
	    if (!mail.get(3).equals(controller.s("e-mail")))
		// nur Email-Adressen auswerten
		continue;
	    
	    // Without a row flagged "J", the last matching e-mail wins.
	    email = mail;
	    
	    // Primäre ID kann nur einmal vorkommen.
	    if (mail.get(6).equals("J"))
		break;
	}
	if (email != null) {
            return email.get(4);
        }
	return "";
    }

    
    // Liest die primäre Adresse des angegebenen Contacts
    final DataboxZeile findPrimaryAddress(String idContact) {
        // Adresse laden
        int idc = TmUtils.pars(idContact, -1);
        // Stays null when the contact has no row in address table 1224; callers must check for
        // null.
        DataboxZeile address = null;
        List<DataboxZeile> adrTab = controller.getData().getTabelle(1224, 0)
                .getZeilen();
        for (DataboxZeile add : adrTab) {
            int addC = TmUtils.pars(add.get(0), -1);
            if (addC != idc)
                continue; // nur für den richtigen Contact
            
            // The last address of the contact is kept unless one flagged "J" in column 12 ends the
            // loop first.
            address = add;

            // Primäre ID kann nur einmal vorkommen.
            if (add.get(12).equals("J")) { //$NON-NLS-1$
                break;
            }
        }
        return address;
    }

    
    /**
     * Refreshes the lendings in the main window.
     */
    final void refreshGui() {
	((RentalFrame) controller.getGui()).refreshLendings();
    }
    
    
    // Search an Item with a specific ID
    final DataboxZeile findArticle(String article) {
	// Linear scan of article table 1200 by row id; returns null when no row matches.
	int artId = TmUtils.pars(article, -1);
	for (DataboxZeile art : this.controller.getData().getTabelle(1200, 0).getZeilen())
	    if (art.getId() == artId)
		return art;
	return null;
    }
    
    
    /**
     * Builds prefix plus counter from two settings and skips any number already used by an
     * invoice.
     */
    final String nextInvoiceNumber() {
	// Rechnungsnummer bilden        
        String prefix = controller.getData().getEinstellungen().getEinstellung("num.praefix.10000"); //$NON-NLS-1$
        // A missing prefix setting gives numbers without a prefix.
        if (prefix == null)
            prefix = ""; //$NON-NLS-1$
        String counter = controller.getData().getEinstellungen().getEinstellung("num.nummer.10000"); //$NON-NLS-1$
        
        // A missing or non-numeric counter leaves this at 0, so the first number tried is prefix
        // plus 1.
        int current = 0;
        try {
            if (counter != null)
                current = Integer.parseInt(counter);
        } catch (Exception e) {
            // Falls nicht numerisch, bei 0 beginnen
        }
        
        // Increments until the number is unused: prefix "RE", stored counter 41 and existing
        // invoices RE42 and RE43 give RE44, and 44 becomes the new counter.
        do {
            current++;
        } while (invoiceNumberExists(prefix + current));
        
        // The counter is written back when the number is drawn, before the caller adds the
        // invoice.
        controller.getData().getEinstellungen().setEinstellung("num.nummer.10000", current + ""); //$NON-NLS-1$ 
        return prefix + current; //$NON-NLS-1$ 
    }
    
    private boolean invoiceNumberExists(String number) {
        // Exact text match against column 8 of every invoice, where NewInvoiceListener stores the
        // number.
        for (DataboxZeile invoice : controller.getData().getTabelle(10000, 0).getZeilen()) {
            if (invoice.get(8).equals(number))
                return true;
        }
        return false;
    }
    
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        this.datePanel = new javax.swing.JPanel();
        this.fromLabel = new javax.swing.JLabel();
        this.toLabel = new javax.swing.JLabel();
        this.fromValueLabel = new javax.swing.JLabel();
        this.toValueLabel = new javax.swing.JLabel();
        this.statusPanel = new javax.swing.JPanel();
        this.statusField = new javax.swing.JTextField();
        this.borrowButton = new javax.swing.JButton();
        invoicePanel = new javax.swing.JPanel();
        invoiceStatusField = new javax.swing.JTextField();
        newInvoiceButton = new javax.swing.JButton();
        invoicesButton = new javax.swing.JButton();

        // One row with three equal columns, filled in the order the sub-panels are added: dates,
        // status, invoice.
        this.setLayout(new java.awt.GridLayout(1, 3));

        // A titled border is required here, because the constructor casts each sub-panel border to
        // TitledBorder to translate its title.
        this.datePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Datume"));

        this.fromLabel.setText("Ab:");

        this.toLabel.setText("Bis:");

        this.fromValueLabel.setText("jLabel7");

        this.toValueLabel.setText("jLabel8");

        javax.swing.GroupLayout datePanelLayout = new javax.swing.GroupLayout(this.datePanel);
        this.datePanel.setLayout(datePanelLayout);
        datePanelLayout.setHorizontalGroup(
            datePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(datePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(datePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(this.fromLabel)
                    .addComponent(this.toLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(datePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(this.fromValueLabel)
                    .addComponent(this.toValueLabel))
                .addContainerGap(199, Short.MAX_VALUE))
        );
        datePanelLayout.setVerticalGroup(
            datePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(datePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(datePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(this.fromLabel)
                    .addComponent(this.fromValueLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(datePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(this.toLabel)
                    .addComponent(this.toValueLabel))
                .addContainerGap(28, Short.MAX_VALUE))
        );

        this.add(this.datePanel);

        this.statusPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Status"));

        // Read-only display; the constructor and the listeners set its text.
        this.statusField.setEditable(false);
        this.statusField.setText("jTextField1");
        this.statusField.setEnabled(false);

        this.borrowButton.setText("Ausleihen");
        // Each listener gets this panel and uses its fields only when clicked.
        this.borrowButton.addActionListener(new BorrowToggleListener(this));

        javax.swing.GroupLayout statusPanelLayout = new javax.swing.GroupLayout(this.statusPanel);
        this.statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(this.statusField, javax.swing.GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE)
                    .addGroup(statusPanelLayout.createSequentialGroup()
                        .addComponent(this.borrowButton)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(this.statusField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.borrowButton)
                .addContainerGap())
        );

        this.add(this.statusPanel);

        invoicePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Rechnungsstatus"));

        invoiceStatusField.setEditable(false);
        invoiceStatusField.setText("jTextField2");
        invoiceStatusField.setEnabled(false);

        newInvoiceButton.setText("Neue Rechnung");
        newInvoiceButton.addActionListener(new NewInvoiceListener(this));

        // The icon is loaded as a classpath resource from the folder 16_16 at the root.
        this.invoicesButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/16_16/doc_16_16.png"))); // NOI18N
        this.invoicesButton.setToolTipText("Alle Rechnungen anzeigen");
        this.invoicesButton.addActionListener(new ShowInvoicesListener(this));

        javax.swing.GroupLayout invoicePanelLayout = new javax.swing.GroupLayout(invoicePanel);
        invoicePanel.setLayout(invoicePanelLayout);
        invoicePanelLayout.setHorizontalGroup(
            invoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(invoicePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(invoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(invoiceStatusField)
                    .addGroup(invoicePanelLayout.createSequentialGroup()
                        .addComponent(newInvoiceButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.invoicesButton, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 106, Short.MAX_VALUE)))
                .addContainerGap())
        );
        invoicePanelLayout.setVerticalGroup(
            invoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(invoicePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(invoiceStatusField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(invoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(newInvoiceButton)
                    .addComponent(this.invoicesButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        this.add(invoicePanel);
    }
    
    
    // Variables declaration
    private javax.swing.JPanel datePanel;
    private javax.swing.JLabel fromLabel;
    private javax.swing.JLabel toLabel;
    private javax.swing.JLabel fromValueLabel;
    private javax.swing.JLabel toValueLabel;
    private javax.swing.JPanel statusPanel;
    /**
     * Package-private so BorrowToggleListener can show the new status text.
     */
    JTextField statusField;
    private javax.swing.JPanel invoicePanel;
    private javax.swing.JTextField invoiceStatusField;
    private javax.swing.JButton newInvoiceButton;
    private javax.swing.JButton invoicesButton;
    // End of variables declaration
    
}
