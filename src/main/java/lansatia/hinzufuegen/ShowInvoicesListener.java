/*
 * Shows the main frame's invoice tab filtered to this rental's invoices, and hides the panel once
 * the rental has been invoiced.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lansatia.rental.RentalFrame;

/**
 * Show the corresponding invoices in a tab belonging to the invoices module.
 */
final class ShowInvoicesListener implements ActionListener
{
    private RentalPanel rentalPanel;

    ShowInvoicesListener(RentalPanel rentalPanel) {
        this.rentalPanel = rentalPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        RentalFrame frame = (RentalFrame) rentalPanel.controller.getGui();
	// Invoice column 28 holds the copy of rental column 18 made when the invoice was created.
	frame.getInvoiceTab().setFilter(28,
                rentalPanel.rentalRow.get(18));
	
	frame.showInvoiceTab();
	frame.getInvoiceTab().applyFilter();
	
        // NewInvoiceListener sets column 23 to "R"; any non-empty value hides this panel.
        if (!rentalPanel.rentalRow.get(23).isEmpty()) {
	    // Panel ausblenden
	    rentalPanel.setVisible(false);
	}
    }

}
