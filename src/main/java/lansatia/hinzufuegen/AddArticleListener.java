/*
 * Connects a Swing action source to the rental dialog's add-article handler, keeping the dialog
 * given at construction and passing each event through unchanged.
 */
package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to addArticleActionPerformed on the dialog.
 */
final class AddArticleListener implements ActionListener {
  AddArticleListener(RentalDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.addArticleActionPerformed(e);
  }

  private RentalDialog dialog;
}
