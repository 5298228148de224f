/*
 * Runs the program's main on a new thread twice over one empty temporary folder. The first run
 * shows the setup wizard, which is clicked through three Weiter pages and Fertigstellen until the
 * main window appears. The second run must open the main window directly, with seven tabs.
 */
package lansatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Path;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lansatia.rental.RentalFrame;
import tmtemplate.gui.wizard.DialogWizard;
import tmtemplate.gui.wizard.DialogWizard_Panel_Lang;

/** The start of the program on an empty data folder, and again on the same folder. */
class StartTest
{
	@TempDir
	Path ordner;

	@AfterEach
	void schliessen()
	{
		Ui.schliesseAlle();
	}

	@Test
	void firstStartShowsWizardThenTheMainWindowWithSevenTabs()
	{
		new Thread(() -> LansaTia.main(new String[] { "-data", ordner.toString() })).start();
		DialogWizard wizard = (DialogWizard) Ui.warte(w -> w instanceof DialogWizard);
		Ui.finde(wizard, DialogWizard_Panel_Lang.class, Component::isShowing);
		Ui.klicke(wizard, "Weiter >");
		Ui.klicke(wizard, "Weiter >");
		Ui.klicke(wizard, "Weiter >");
		Ui.klicke(wizard, "Fertigstellen");
		Ui.warte(w -> w instanceof RentalFrame);
		Ui.schliesseAlle();

		new Thread(() -> LansaTia.main(new String[] { "-data", ordner.toString() })).start();
		// Waiting for either window lets a wizard on the second start fail the assertion at once
		// instead of timing out.
		Window zweiter = Ui.warte(w -> w instanceof DialogWizard || w instanceof RentalFrame);
		assertInstanceOf(RentalFrame.class, zweiter);
		JTabbedPane tabs = Ui.finde((RentalFrame) zweiter, JTabbedPane.class, t -> true);
		assertEquals(7, (int) Ui.auf(tabs::getTabCount));
		assertEquals("Reservierungen", Ui.auf(() -> tabs.getTitleAt(0)));
	}
}
