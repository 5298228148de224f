/*
 * Builds a new invoice for the panel's rental, stores it with its positions and opens it in the
 * invoice tab of the main frame. The invoice row is filled from the current time and date, a fresh
 * invoice number, the first default row of several settings tables and the contact data of the
 * rental. The invoice is added first, then its positions, and then the totals are computed from
 * those positions. Only after the tab is shown and the dialog hidden is the rental marked as
 * invoiced and saved, followed by a refresh of the main window's lendings.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import lansatia.rental.RentalFrame;
import lansatia.invoice.ui.InvoiceEditPanel;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmTimestamp;

/**
 * Creates a new invoice for the rental, opens its tab and marks the rental
 * as invoiced.
 */
final class NewInvoiceListener implements ActionListener
{
    /**
     * Panel whose package-private fields and helpers supply the controller, the rental row and the
     * parent dialog.
     */
    private RentalPanel rentalPanel;

    NewInvoiceListener(RentalPanel rentalPanel) {
        this.rentalPanel = rentalPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        DataboxZeile invoice = rentalPanel.controller.newDto();
	invoice.set(0, TmTimestamp.getCurTimeStamp());
	invoice.set(2, TmTimestamp.getCurTimeStamp());
        
	// Standardeinträge der Einstellungstabellen übernehmen
	for (DataboxZeile title : rentalPanel.controller.getData().getTabelle(10005, 0).getZeilen()) {
            // Each settings table is scanned in order and the first row flagged "J" in column 4
            // wins; if no row is flagged, the invoice column keeps whatever newDto gave it.
            if (title.get(4).equals("J")) {
		invoice.set(4, title.get(6));
		break;
	    }
	}
	invoice.set(6, TmDatum.getCurDatum(rentalPanel.controller));
	// Draws the next unused number and advances the stored counter, see
	// RentalPanel.nextInvoiceNumber.
	invoice.set(8, rentalPanel.nextInvoiceNumber());
	invoice.set(9, "J"); //$NON-NLS-1$
	invoice.set(11, TmDatum.getCurDatum(rentalPanel.controller));
	
	DataboxZeile accountant = null;
	for (DataboxZeile acc : rentalPanel.controller.getData().getTabelle(10018, 0).getZeilen()) {
            // In this table the default flag sits in column 7, not in column 4 as in the other
            // settings tables.
            if (acc.get(7).equals("J")) {
		accountant = acc;
		break;
	    }
	}

	// Without a default accountant, columns 12 and 13 stay unset.
	if (accountant != null) {
            invoice.set(12, accountant.getId() + "");
            invoice.set(13, accountant.get(4));
	}

	for (DataboxZeile letterhead : rentalPanel.controller.getData().getTabelle(10007, 1).getZeilen()) {
	    if (!letterhead.get(4).equals("J"))
		continue;

	    invoice.set(14, letterhead.getId() + "");
	    invoice.set(15, letterhead.get(5));
	    invoice.set(16, letterhead.get(6));
	    invoice.set(17, letterhead.get(7));
	    invoice.set(18, letterhead.get(8));
	    invoice.set(19, letterhead.get(9));
	    invoice.set(20, letterhead.get(10));
	    invoice.set(21, letterhead.get(11));
	    invoice.set(22, letterhead.get(12));
	    invoice.set(23, letterhead.get(13));
	    invoice.set(24, letterhead.get(14));
	    invoice.set(25, letterhead.get(15));
	    // Column 16 of the letterhead goes to invoice column 5, outside the block of columns 14 to
	    // 25 filled above.
	    invoice.set(5, letterhead.get(16));
	    break;
	}

	// Rental column 18 is copied to invoice column 28; ShowInvoicesListener filters the invoice
	// tab on that same column to find this rental's invoices.
	invoice.set(28, rentalPanel.rentalRow.get(18));
	// Primäradresse des Kontakts
	DataboxZeile primAdr = rentalPanel.findPrimaryAddress(rentalPanel.rentalRow.get(14));
	// findPrimaryAddress returns null when the contact has no address row, and then columns 29 to
	// 34 stay unset.
	if (primAdr != null) {

	    invoice.set(29, primAdr.get(4));
	    invoice.set(30, primAdr.get(5));
	    // Columns 6 and 7 of the address are joined with one space into a single invoice column.
	    invoice.set(31, primAdr.get(6) + " " + primAdr.get(7)); //$NON-NLS-1$
	    invoice.set(32, primAdr.get(8));
	    invoice.set(33, primAdr.get(9));
	    invoice.set(34, primAdr.get(11));
	}
	invoice.set(35, rentalPanel.rentalRow.get(15));
	invoice.set(36, rentalPanel.rentalRow.get(17));
	// Both lookups return an empty string, not null, when the contact has no matching entry.
	invoice.set(37, rentalPanel.getEmail(rentalPanel.rentalRow.get(14)));
	invoice.set(38, rentalPanel.getPhone(rentalPanel.rentalRow.get(14)));

	for (DataboxZeile textBlock : rentalPanel.controller.getData().getTabelle(10008, 1).getZeilen()) {
	    if (!textBlock.get(4).equals("J"))
		continue;

	    invoice.set(40, textBlock.getId() + "");
	    invoice.set(41, textBlock.get(5));
	    invoice.set(42, textBlock.get(6));
	    invoice.set(43, textBlock.get(7));
	    break;
	}
        
	// Start values for the amount and deposit totals; updateInvoiceTotals overwrites them once
	// positions exist, and they remain if parsing a position fails.
	invoice.set(44, "0,00");
	invoice.set(45, "0,00");
        
	for (DataboxZeile paymentMethod : rentalPanel.controller.getData().getTabelle(10009, 1).getZeilen()) {
	    if (paymentMethod.get(4).equals("J")) {
		invoice.set(46, paymentMethod.getId() + "");
		invoice.set(47, paymentMethod.get(5));
		break;
	    }
	}

	for (DataboxZeile bank : rentalPanel.controller.getData().getTabelle(10010, 1).getZeilen()) {
	    if (!bank.get(4).equals("J"))
		continue;

	    invoice.set(49, bank.get(5));
	    invoice.set(50, bank.get(6));
	    invoice.set(51, bank.get(7));
	    invoice.set(52, bank.get(8));
	    invoice.set(53, bank.get(9));
	    break;
	}

	for (DataboxZeile invoiceDetails : rentalPanel.controller.getData().getTabelle(10011, 1).getZeilen()) {
	    if (!invoiceDetails.get(4).equals("J"))
		continue;
	    
	    invoice.set(54, invoiceDetails.getId() + "");
	    invoice.set(55, invoiceDetails.get(5));
	    invoice.set(56, invoiceDetails.get(6));
	    invoice.set(57, invoiceDetails.get(7));
	    invoice.set(58, invoiceDetails.get(8));
	    invoice.set(59, invoiceDetails.get(9));
	    invoice.set(60, invoiceDetails.get(10));
            break;
        }
	
	for (DataboxZeile moneyAccount : rentalPanel.controller.getData().getTabelle(10012, 1).getZeilen()) {
	    if (moneyAccount.get(4).equals("J")) {
		invoice.set(61, moneyAccount.get(7));
		invoice.set(62, moneyAccount.get(5));
		break;
	    }
	}
	// Neue Rechnung speichern
	rentalPanel.controller.getData().add(10000, invoice);
	// The invoice is added to table 10000 before its id is read here; the positions are tied to
	// that id, which updateInvoiceTotals later matches against position column 3.
	List<DataboxZeile> entries = InvoiceEditPanel.pickBookingEntries(rentalPanel.controller, rentalPanel.rentalRow, invoice.getId());
	
	// Rechnungspositionen hinzufügen
	for (DataboxZeile entry : entries) 
	    rentalPanel.controller.getData().add(10001, entry);

        // Must run after the positions are added, because the sums are read back from table 10001.
        rentalPanel.updateInvoiceTotals(invoice);
	
	// Rechnungstab aktualisieren
	RentalFrame frame = (RentalFrame) rentalPanel.controller.getGui();
	// The tab's table is refreshed before openTab is called with the new invoice.
	frame.getInvoiceTab().refreshTabelle(null);
	
	// Rechnungstab anzeigen
	frame.getInvoiceTab().openTab(invoice);

	// GUI
	frame.showInvoiceTab();
	
	// Fenster schliessen
	rentalPanel.parentWindow.setVisible(false);
	
	// Ausleihe als abgerechnet markieren
	rentalPanel.rentalRow.set(23, "R");
	// Code "R" in column 23 plus its translated text in column 24 marks the rental as invoiced;
	// ShowInvoicesListener hides the panel whenever column 23 is non-empty.
	rentalPanel.rentalRow.set(24, rentalPanel.controller.s("abgerechnet")); // $NON-NLS-1$
	// The rental row is saved only after the invoice and all its positions are stored.
	rentalPanel.controller.getData().updateTabelle(1211, rentalPanel.rentalRow);

	// Ausleihen im Hauptfenster aktualisieren
	rentalPanel.refreshGui();
    }

}
