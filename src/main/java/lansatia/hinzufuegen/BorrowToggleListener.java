package lansatia.hinzufuegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tmtemplate.databox.DataboxZeile;

/**
 * ActionListener for the borrow button in the rental panel.
 */
final class BorrowToggleListener implements ActionListener
{
    private RentalPanel rentalPanel;

    BorrowToggleListener(RentalPanel rentalPanel) {
        this.rentalPanel = rentalPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Wenn Artikel noch nicht ausgeliehen, dann ausleihen
	// sonst Rückgabe der Artikel

        if (!this.rentalPanel.rentalRow.get(21).equals("A")) { // ausleihen
            this.rentalPanel.borrowArticles();
        } else { // rückgabe
            // Artikel als zurueckerhalten markieren
            this.rentalPanel.rentalRow.set(21, "Z");
            this.rentalPanel.rentalRow.set(22, this.rentalPanel.controller.s("zurueckerhalten"));
            this.rentalPanel.statusField.setText(this.rentalPanel.controller.s("zurueckerhalten"));
            // Artikel aus den Artikellisten austragen
            for (DataboxZeile rentalItemRow : this.rentalPanel.controller.getData().getTabelle(1210, 0).getZeilen()) {
                if (rentalItemRow.get(0).equals(this.rentalPanel.rentalRow.getId() + "")) {
                    DataboxZeile item = this.rentalPanel.findArticle(rentalItemRow.get(1));
                    if (item != null) {
                        // Artikel als "nicht ausgeliehen"  bzw. "Vorhanden" markieren
                        item.set(14, "");
                        item.set(15, this.rentalPanel.controller.s("vorhanden"));
                        this.rentalPanel.controller.getData().updateTabelle(1200, item);
                    }
                }
            }
            
	    // Knopf abschalten
	    this.rentalPanel.borrowButton.setEnabled(false);
            // Ausleihen als zurueckgegeben Markieren
            this.rentalPanel.controller.getData().updateTabelle(1211, this.rentalPanel.rentalRow);
        }
        // Runs after both branches, including a refused borrow, so the main window always reloads.
        this.rentalPanel.refreshGui();
    }

}
