package lansatia.hinzufuegen;

import lansatia.rental.RentalFrame;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

/**
 * Adds the article chosen from the list of free articles to the booking.
 */
final class ArticleSelectedListener implements IListener {
	private RentalDialog dialog;

	ArticleSelectedListener(RentalDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void updateListener(Object data) {
		DataboxZeile article = (DataboxZeile) data;
		dialog.addArtikelToBooking(article);
		// Refreshed after adding, so the table shows the new article.
		dialog.refreshTable();
		// The GUI of the controller must be a RentalFrame, or this cast throws.
		RentalFrame frame = (RentalFrame) dialog.controller.getGui();
		frame.refreshLendings();
	}
}
