package lansatia.rental;

import tmtemplate.einstellungen.InterfaceOpenEinstellungenTab;

/**
 * Diese Klasse dient als Verbindungsklasse von einer externen Klasse auf
 * den Einstellungentab im Verlrechner-Hauptfenster.
 *
 * @see #showEinstellungenTab(int)
 */
final class SettingsTabOpener implements InterfaceOpenEinstellungenTab {

	/**
	 * Reads the package-private tabbedPane and settingsTab fields of the frame directly.
	 */
	private RentalFrame gui;

	/**
	 * Einzige Konstruktor dieser Klasse. Auf dessen
	 * {@link RentalFrame#tabbedPane} und {@link RentalFrame#settingsTab} wird
	 * später eigegriffen.
	 *
	 * @param gui
	 *            Das Hauptfenster des Programmes.
	 */
	SettingsTabOpener(RentalFrame gui) {
		this.gui = gui;
	}

	@Override
	public final void showEinstellungenTab(int idx) {
		// Zieltab setzen
		gui.tabbedPane.setSelectedComponent(gui.settingsTab);

		// Einstellung auf jeweiligen Typ setzen
		gui.selectInSettingsTree(idx);
	}

}
