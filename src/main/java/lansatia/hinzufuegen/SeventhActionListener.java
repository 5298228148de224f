package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to handleSeventhAction on the dialog.
 */
final class SeventhActionListener implements ActionListener {
  SeventhActionListener(RentalDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.handleSeventhAction(e);
  }

  private RentalDialog dialog;
}
