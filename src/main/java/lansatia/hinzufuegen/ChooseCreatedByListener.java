/*
 * Lets any Swing component that fires action events drive the rental dialog, keeping the dialog
 * given at construction and handing every event across unchanged.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to chooseCreatedByActionPerformed on the dialog.
 */
final class ChooseCreatedByListener implements ActionListener {
  ChooseCreatedByListener(RentalDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.chooseCreatedByActionPerformed(e);
  }

  private RentalDialog dialog;
}
