/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.einstellungen.miListe;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import tmtemplate.Controller;

/**
 * A list page built from a detail provider's configuration: the list of its table and view, with
 * the provider's detail view below it unless the configuration hides it. The filter, when given,
 * restricts the rows.
 */
public class PE_TAB
{
	private final PanelEinstellungListe liste;
	private final JPanel panel = new JPanel(new BorderLayout());

	public PE_TAB(Controller c, InterfacePanelEinstellungen_Detail detail, PanelEinstellungListe_Filter_BenDef filter)
	{
		liste = new PanelEinstellungListe(c, detail, filter);
		detail.setPanelTabelle(liste);
		panel.add(liste, BorderLayout.CENTER);
		if (!detail.getConfig().isPanelDetailHide())
			panel.add(detail.getPanel(), BorderLayout.SOUTH);
	}

	public void refreshForm()
	{
		liste.refresh();
	}

	public JPanel getPanel()
	{
		return panel;
	}

	PanelEinstellungListe getListe()
	{
		return liste;
	}
}
