package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to saveActionPerformed on the dialog.
 */
final class SaveListener implements ActionListener {
  SaveListener(RentalDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // The event is passed on unchanged, so the dialog sees the button as its source.
    dialog.saveActionPerformed(e);
  }

  private RentalDialog dialog;
}
