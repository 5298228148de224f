/*
 * Wires a delete control to the rental dialog, forwarding each action event unchanged to the
 * dialog stored when the listener is constructed.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to deleteActionPerformed on the dialog.
 */
final class DeletePositionListener implements ActionListener {

  DeletePositionListener(RentalDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.deleteActionPerformed(e);
  }

  private RentalDialog dialog;
}
