/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.einstellungen.miListe;

import java.util.List;

import javax.swing.JPanel;

/** The provider of a list page: its configuration, its edit form and its detail view. */
public interface InterfacePanelEinstellungen_Detail
{
	/** A new edit form for creating or editing a row. */
	InterfacePanel_Edit getPanelEinstellung_Edit();

	PanelEinstellungListeConfig getConfig();

	/** The detail view of the selected rows. */
	JPanel getPanel();

	void setPanelTabelle(PanelEinstellungListe liste);

	/** Shows the selected rows; an empty list when nothing is selected. */
	void showDataboxZeile(List zeilen);
}
