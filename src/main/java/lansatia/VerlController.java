/*
 * Program-specific controller that passes its name and version to the base Controller and supplies
 * the pages of the setup wizard.
 */
package lansatia;

import java.util.ArrayList;
import java.util.List;

import lansatia.rental.wizard.VerlIntroWizardPanel;
import lansatia.rental.wizard.VerlLicenseWizardPanel;
import lansatia.rental.wizard.VerlSetupWizardPanel;

import tmtemplate.Controller;
import tmtemplate.gui.wizard.DialogWizard_Panel_Lang;

public final class VerlController extends Controller {

	public VerlController(final String programName, final String version) {

		super(programName, version);
	}

	/**
	 * Builds a new list on each call, with pages in wizard order: the language page only when
	 * start is true, then intro, setup and license.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final List getWizardPanels(final boolean start) {
		final List wizardPanels = new ArrayList<>();
		if (start) {
			// On start the language page comes first.
			wizardPanels.add(new DialogWizard_Panel_Lang(this));
		}
		wizardPanels.add(new VerlIntroWizardPanel(this));
		wizardPanels.add(new VerlSetupWizardPanel(this));
		wizardPanels.add(new VerlLicenseWizardPanel(this));
		return wizardPanels;
	}
}
