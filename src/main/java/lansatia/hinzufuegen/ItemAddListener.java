/*
 * Adds an article, found by the id at position 0 of the incoming list, to the dialog's current
 * booking when it is available for the dialog's dates and not yet linked to that booking. Each
 * outcome except unavailability is reported to the listener at position 1 as a TmString.
 */
package lansatia.hinzufuegen;

import java.util.List;

import lansatia.rental.RentalFrame;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmString;
import tmtemplate.tmUtils.TmUtils;

final class ItemAddListener implements IListener {

  ItemAddListener(RentalDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void updateListener(Object data) {
    // Data must be a List holding a String id and then an IListener; any other shape fails the
    // casts.
    List listData = (List) data;
    String objectId = (String) listData.get(0);
    IListener listener = (IListener) listData.get(1);
    DataboxZeile artikelZeile;
    // look up the entered id in column 19 of table 1200
    if ((artikelZeile = dialog.controller.getData().getTabelle(1200, 0)
            .suchen(19, objectId)) != null) {
      if (dialog.isArtikelVerfuegbar(-1, artikelZeile.getId(), dialog.getVonDate(), dialog.getBisDate())) {
        boolean found = false;
        // table 1210 links bookings (column 0) to articles (column 1)
        for (DataboxZeile position : dialog.controller.getData()
                .getTabelle(1210, 0).getZeilen()) {
          // bookingId is turned into text to match the cell value.
          if (position.get(0).equals(dialog.bookingId + "")) {
            // Cells that fail to parse give -1 instead of throwing.
            int artikelId = TmUtils.pars(position.get(1), -1);
            if (artikelId == artikelZeile.getId()) {
              found = true;
              break;
            }
          }
        }
        if (found == false) {
          dialog.addArtikelToBooking(artikelZeile);
          dialog.refreshTable();
          RentalFrame frame = (RentalFrame) dialog.controller.getGui();
          frame.refreshLendings();
          listener.updateListener(new TmString(
              "1",
              dialog.controller.s("das_objekt_ist_hinzugefuegt."), "0"));
        } else {
          listener.updateListener(new TmString(
              "1",
              dialog.controller.s("das_objekt_ist_bereits_hinzugefuegt."), "1"));
        }
      } else {
        // Unavailable articles produce an error message and no callback to the listener.
        dialog.controller.showFehler(dialog.controller.s("einige_artikel_sind_nicht_verfuegbar."));
      }
    } else {
      listener.updateListener(new TmString(
              "0",
              dialog.controller.s("das_objekt_ist_nicht_gefunden."), "1"));
    }
  }

  private RentalDialog dialog;
}
