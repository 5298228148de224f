package lansatia.invoice.einstellungen.listen.detail;

import tmtemplate.Controller;
import tmtemplate.einstellungen.PE_TAB_Dict_Combo_Detail;

/**
 * List of the invoice states (table 10006: 1 key, 2 status).
 */
public final class StatusListPanel extends PE_TAB_Dict_Combo_Detail {
	public StatusListPanel(Controller controller) {
		// The heading is the translated text for "rechnungsstatus", looked up through
		// controller.s.
		super(controller, controller.s("rechnungsstatus"), 10006, 0, "");
	}
}
