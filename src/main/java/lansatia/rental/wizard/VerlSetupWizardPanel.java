package lansatia.rental.wizard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lansatia.VerlController;
import lansatia.artikel.ArtikelDialog;
import lansatia.hinzufuegen.RentalDialog;

import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmUtils;

/**
 * Seite des Einrichtungsassistenten für Präfix und nächste Nummer von Artikeln, Buchungen und
 * Rechnungen.
 * <p>
 * Jede Änderung eines Feldes wird sofort in den Einstellungen gespeichert. Gespeichert wird die
 * zuletzt vergebene Nummer, also die nächste Nummer minus 1.
 */
public final class VerlSetupWizardPanel extends JPanel implements TmListenersInterface {

	private VerlController app;
	private boolean formInitialized = false;

	// Per row (articles, bookings, invoices): the keys of prefix and counter, and their fields
	private String[] prefixKeys = { ArtikelDialog.numberPrefixSetting, RentalDialog.numberPrefixSetting,
			"num.praefix.10000" };
	/**
	 * Same order as prefixKeys and the labels: articles, bookings, invoices.
	 */
	private String[] numberKeys = { ArtikelDialog.numberSetting, RentalDialog.numberSetting, "num.nummer.10000" };
	private JTextField[] prefixFields = new JTextField[3];
	private JTextField[] numberFields = new JTextField[3];

	public VerlSetupWizardPanel(VerlController app) {
		this.app = app;
		String[] labels = { app.s("artikelnummer"), app.s("buchungsnummer"), app.s("rechnungsnummer") };

		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(3, 5, 3, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 1;
		add(new JLabel(app.s("praefix")), gbc);
		gbc.gridx = 2;
		add(new JLabel(app.s("naechste_nummer")), gbc);

		for (int i = 0; i < 3; i++) {
			String prefix = app.getEinstellung(prefixKeys[i]);
			// A prefix that is not yet set shows as an empty field.
			prefixFields[i] = new JTextField(prefix == null ? "" : prefix, 8);
			// The field shows the stored last number plus one; for example, a stored 41 shows as
			// 42.
			numberFields[i] = new JTextField((app.getEinstellungInt(numberKeys[i]) + 1) + "", 8);
			// Ids 0-2 are the prefixes, 3-5 the numbers
			TmListeners.initListener(this, prefixFields[i], i);
			TmListeners.initListener(this, numberFields[i], i + 3);

			gbc.gridy = i + 1;
			gbc.gridx = 0;
			add(new JLabel(labels[i] + ":"), gbc);
			gbc.gridx = 1;
			add(prefixFields[i], gbc);
			gbc.gridx = 2;
			add(numberFields[i], gbc);
		}

		// Set after all six fields are filled; isFormInitialisiert reports false until then.
		formInitialized = true;
	}

	@Override
	public void feldeGeaendert(int id) {
		// Ids below 3 are prefix fields; id - 3 maps a number field back to its row.
		if (id < 3) {
			// Stored as typed, including an empty prefix.
			app.setEinstellung(prefixKeys[id], prefixFields[id].getText());
			return;
		}
		// Only a number from 1 upwards is stored; other text leaves the setting as it was
		int next = TmUtils.pars(numberFields[id - 3].getText(), 0);
		if (next > 0) {
			app.setEinstellung(numberKeys[id - 3], next - 1);
		}
	}

	@Override
	public boolean isFormInitialisiert() {
		return formInitialized;
	}

}
