/*
 * Hides the rental dialog whenever an action fires; setVisible(false) keeps the window and its
 * state rather than disposing it.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener {
  CloseListener(RentalDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.setVisible(false);
  }

  private RentalDialog dialog;
}
