/*
 * Lets a Swing component trigger the rental dialog's customer handling, passing each event
 * untouched to the dialog supplied at construction.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to selectCustomerActionPerformed on the dialog.
 */
final class SelectCustomerListener implements ActionListener {
  SelectCustomerListener(RentalDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.selectCustomerActionPerformed(e);
  }

  private RentalDialog dialog;
}
