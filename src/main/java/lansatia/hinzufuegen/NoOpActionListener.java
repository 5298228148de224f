/*
 * Accepts action events and ignores them; the stored dialog reference is never read within this
 * class.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpActionListener implements ActionListener {
  NoOpActionListener(RentalDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {}

  private RentalDialog dialog;
}
