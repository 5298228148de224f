package lansatia.invoice.settings.lists.accounts;

import tmtemplate.Controller;
import tmtemplate.einstellungen.PE_TAB_Dict_Combo_Detail;

/**
 * List of the bank accounts (table 10010: 4 standard J/N, 5 name, 6 account holder, 7 IBAN,
 * 8 BIC, 9 bank name).
 */
public final class BankSettingsPanel extends PE_TAB_Dict_Combo_Detail {
	public BankSettingsPanel(Controller controller) {
		// The heading is the translated text for "bankdaten", looked up through controller.s.
		super(controller, controller.s("bankdaten"), 10010, 0, "");
	}
}
