package lansatia.invoice.settings.lists.payment;

import tmtemplate.Controller;
import tmtemplate.einstellungen.PE_TAB_Dict_Combo_Detail;

/**
 * List of the payment methods (table 10009: 4 standard J/N, 5 name).
 */
public final class PaymentMethodSettingsPanel extends PE_TAB_Dict_Combo_Detail {
	public PaymentMethodSettingsPanel(Controller controller) {
		// The heading is the translated text for "zahlungsmethode", looked up through
		// controller.s.
		super(controller, controller.s("zahlungsmethode"), 10009, 0, "");
	}
}
