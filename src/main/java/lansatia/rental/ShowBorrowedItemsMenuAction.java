/*
 * Runs the F9 menu entry: under a wait cursor it selects the lending tab, reloads its data, then
 * calls showBorrowedItems, so that view works on freshly loaded rows.
 */
package lansatia.rental;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowBorrowedItemsMenuAction implements ActionListener {

    private RentalFrame f;

    ShowBorrowedItemsMenuAction(RentalFrame f) {
        this.f = f;
    }

	@Override
	public final void actionPerformed(ActionEvent ae) {
		f.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		f.tabbedPane.setSelectedComponent(f.lendingTab);
		f.lendingTab.reload();
		f.lendingTab.showBorrowedItems();
		f.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

}
