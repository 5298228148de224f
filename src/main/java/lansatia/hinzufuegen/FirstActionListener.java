package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to selectCustomerActionPerformed on the dialog.
 */
final class FirstActionListener implements ActionListener {
  FirstActionListener(RentalDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.selectCustomerActionPerformed(e);
  }

  private RentalDialog dialog;
}
