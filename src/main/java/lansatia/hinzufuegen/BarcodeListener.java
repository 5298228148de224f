/*
 * Relays each action event it receives to the owning rental dialog, whose reference the
 * constructor fixes for the listener's whole lifetime.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to barcodeActionPerformed on the dialog.
 */
final class BarcodeListener implements ActionListener {
  BarcodeListener(RentalDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.barcodeActionPerformed(e);
  }

  private RentalDialog dialog;
}
