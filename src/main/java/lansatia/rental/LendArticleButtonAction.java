/*
 * Handles the lend button by opening the customer picker from which a new lending starts, without
 * the wait cursor the menu variant sets.
 */
package lansatia.rental;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LendArticleButtonAction implements ActionListener {

	private RentalFrame f;

	LendArticleButtonAction(RentalFrame f) {
		this.f = f;
	}

	@Override
    public final void actionPerformed(ActionEvent ae) {
		f.showLendingCustomerPicker();
	}

}
