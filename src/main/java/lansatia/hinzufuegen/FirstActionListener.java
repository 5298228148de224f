package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to handleFirstAction on the dialog.
 */
final class FirstActionListener implements ActionListener {
  FirstActionListener(RentalDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.handleFirstAction(e);
  }

  private RentalDialog dialog;
}
