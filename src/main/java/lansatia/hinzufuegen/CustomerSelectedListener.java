/*
 * Passes a chosen customer row from an IListener callback into the rental dialog through setKunde.
 */
package lansatia.hinzufuegen;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

final class CustomerSelectedListener implements IListener {
  CustomerSelectedListener(RentalDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void updateListener(Object data) {
    // Data that is not a DataboxZeile throws ClassCastException here.
    DataboxZeile customerRow = (DataboxZeile) data;
    dialog.setKunde(customerRow);
  }

  private RentalDialog dialog;
}
