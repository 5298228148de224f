/*
 * Runs the F2 "new invoice" menu entry: with a wait cursor on the frame it selects the invoice
 * tab, calls openTab with null on it, then restores the default cursor.
 */
package lansatia.rental;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewInvoiceMenuAction implements ActionListener {

    private RentalFrame f;

    NewInvoiceMenuAction(RentalFrame f) {
        this.f = f;
    }

	@Override
	public final void actionPerformed(ActionEvent ae) {
		f.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		f.tabbedPane.setSelectedComponent(f.invoiceTab);
		f.invoiceTab.openTab(null);
		f.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

}
