package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to handleThirdAction on the dialog.
 */
final class ThirdActionListener implements ActionListener {

  ThirdActionListener(RentalDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.handleThirdAction(e);
  }

  private RentalDialog dialog;
}
