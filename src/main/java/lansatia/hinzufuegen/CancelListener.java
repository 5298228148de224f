package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to cancelActionPerformed on the dialog.
 */
final class CancelListener implements ActionListener {
  CancelListener(RentalDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.cancelActionPerformed(e);
  }

  /**
   * Dialog whose handler runs on every event; set only by the constructor.
   */
  private RentalDialog dialog;
}
