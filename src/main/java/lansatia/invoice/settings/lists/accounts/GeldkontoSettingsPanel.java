package lansatia.invoice.settings.lists.accounts;

import tmtemplate.Controller;
import tmtemplate.einstellungen.PE_TAB_Dict_Combo_Detail;

/**
 * List of the money accounts (table 10012: 4 standard J/N, 5 name, 7 text shown on the invoice).
 */
public final class GeldkontoSettingsPanel extends PE_TAB_Dict_Combo_Detail {
	public GeldkontoSettingsPanel(Controller controller) {
		// The heading is the translated text for "geldkonto", looked up through controller.s.
		super(controller, controller.s("geldkonto"), 10012, 0, "");
	}
}
