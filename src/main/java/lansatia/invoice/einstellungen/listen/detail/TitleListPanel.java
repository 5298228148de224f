package lansatia.invoice.einstellungen.listen.detail;

import tmtemplate.Controller;
import tmtemplate.einstellungen.PE_TAB_Dict_Combo_Detail;

/**
 * List of the invoice titles (table 10005: 4 standard J/N, 5 key, 6 title).
 */
public final class TitleListPanel extends PE_TAB_Dict_Combo_Detail {
	public TitleListPanel(Controller controller) {
		// The heading is the translated text for "bezeichnung", looked up through controller.s.
		super(controller, controller.s("bezeichnung"), 10005, 0, "");
	}
}
