/*
 * Runs the F3 "new article" menu entry: with a wait cursor on the frame it switches to the article
 * tab, opens that tab's add dialog, then restores the default cursor.
 */
package lansatia.rental;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewArticleMenuAction implements ActionListener {

    private RentalFrame f;

    NewArticleMenuAction(RentalFrame f) {
        this.f = f;
    }

	@Override
	public final void actionPerformed(ActionEvent ae) {
		f.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		f.tabbedPane.setSelectedComponent(f.articleTab);
		f.articleTab.openAddDialog();
		f.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

}
