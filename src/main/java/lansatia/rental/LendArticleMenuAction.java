/*
 * Runs the F1 "lend article" menu entry: it puts a wait cursor on the frame, opens the lending
 * customer picker, and restores the default cursor once that call returns.
 */
package lansatia.rental;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LendArticleMenuAction implements ActionListener {

    private RentalFrame f;

    LendArticleMenuAction(RentalFrame f) {
        this.f = f;
    }

	@Override
	public final void actionPerformed(ActionEvent ae) {
		f.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		f.showLendingCustomerPicker();
		f.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

}
