/*
 * Runs the F4 "new customer" menu entry: under a wait cursor it switches to the customer tab and
 * starts creation there, without the booking follow-up the toolbar button adds.
 */
package lansatia.rental;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewCustomerMenuAction implements ActionListener {

    private RentalFrame f;

    NewCustomerMenuAction(RentalFrame f) {
        this.f = f;
    }

	@Override
	public final void actionPerformed(ActionEvent ae) {
		f.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		f.tabbedPane.setSelectedComponent(f.customerTab);
		f.customerTab.createCustomer();
		f.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

}
