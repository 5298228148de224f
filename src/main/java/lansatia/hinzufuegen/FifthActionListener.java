package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to handleFifthAction on the dialog.
 */
final class FifthActionListener implements ActionListener {
  FifthActionListener(RentalDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.handleFifthAction(e);
  }

  private RentalDialog dialog;
}
