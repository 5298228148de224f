package lansatia.rental.details;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import lansatia.details.NotesPanel;
import lansatia.details.PhotoPanel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.Databox_Combobox;
import tmtemplate.einstellungen.IListener;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;

/**
 * Formular zum Anlegen und Bearbeiten eines Kunden (Tabelle 1220).
 * <p>
 * Die Geschäftsadresse wird in Tabelle 1224, E-Mail und Telefon werden in Tabelle 1227 gespeichert,
 * jeweils mit der Id des Kunden in Spalte 0. Interne Notiz, Merkmale und Fotos liegen in eigenen Tabs.
 */
public final class CustomerEditPanel extends JPanel implements InterfacePanel_Edit {

	private Controller controller;
	private boolean formInitialized = false;
	private IListener enterListener;

	// Id and creation time of the customer; a new customer takes its id in setObjToGui
	private int currentId;
	private String timestamp;

	// The address, e-mail and phone rows shown in the form; null when the customer has none yet
	private DataboxZeile address;
	private DataboxZeile email;
	private DataboxZeile phone;
	// Name 1 as loaded; the address keeps its own name once that differs from it
	private String loadedName1 = "";

	private JTextField numberField = new JTextField(15);
	private JComboBox<String> salutationCombo = new JComboBox<>();
	private JTextField name1Field = new JTextField(25);
	private JTextField name2Field = new JTextField(25);
	private JComboBox<String> languageCombo = new JComboBox<>();
	private JComboBox<String> countryCombo = new JComboBox<>();
	private JTextField streetField = new JTextField(25);
	private JTextField zipField = new JTextField(8);
	private JTextField cityField = new JTextField(25);
	private JTextField emailField = new JTextField(25);
	private JTextField phoneField = new JTextField(25);

	private NotesPanel notesPanel;
	private PhotoPanel photoPanel;

	/**
	 * @param c Zugriff auf den Controller
	 * @param unbenutzt1 wird nicht ausgewertet (die Aufrufer übergeben null)
	 * @param unbenutzt2 wird nicht ausgewertet (die Aufrufer übergeben null)
	 */
	public CustomerEditPanel(Controller c, Object unbenutzt1, Object unbenutzt2) {
		this.controller = c;

		// Editable so values missing from the lookups can be typed; setGuiToObj adds them to the
		// lookup tables.
		salutationCombo.setEditable(true);
		languageCombo.setEditable(true);
		countryCombo.setEditable(true);
		// The table and column arguments must match the saveComboToDataboxLookup calls in
		// setGuiToObj.
		Databox_Combobox.fillComboAusDatabox(controller, salutationCombo, 10015, 0, 2);
		Databox_Combobox.fillComboAusDatabox(controller, languageCombo, 1240, 0, 2);
		Databox_Combobox.fillComboAusDatabox(controller, countryCombo, 10014, 0, 2);

		JPanel masterPanel = new JPanel(new GridBagLayout());
		masterPanel.setBorder(BorderFactory.createTitledBorder(controller.s("stammdaten")));
		// Row numbers set the grid row and must be unique within each panel.
		addRow(masterPanel, 0, "kundennummer", numberField);
		addRow(masterPanel, 1, "anrede", salutationCombo);
		addRow(masterPanel, 2, "name1", name1Field);
		addRow(masterPanel, 3, "name2", name2Field);
		addRow(masterPanel, 4, "sprache", languageCombo);
		addRow(masterPanel, 5, "land", countryCombo);

		JPanel addressPanel = new JPanel(new GridBagLayout());
		addressPanel.setBorder(BorderFactory.createTitledBorder(controller.s("geschaeftsadresse")));
		addRow(addressPanel, 0, "strasse,_hausnummer", streetField);
		addRow(addressPanel, 1, "postleitzahl", zipField);
		addRow(addressPanel, 2, "ort", cityField);
		addRow(addressPanel, 3, "e-mail", emailField);
		addRow(addressPanel, 4, "telefon", phoneField);

		JPanel generalPanel = new JPanel(new BorderLayout());
		generalPanel.add(masterPanel, BorderLayout.NORTH);
		generalPanel.add(addressPanel, BorderLayout.CENTER);
		JPanel generalHolder = new JPanel(new BorderLayout());
		// Placed at NORTH so the form keeps its preferred height instead of stretching over the
		// tab.
		generalHolder.add(generalPanel, BorderLayout.NORTH);

		notesPanel = new NotesPanel(controller);
		photoPanel = new PhotoPanel(controller);

		// The tab titles of the notes and photos are set by their constructors.
		JTabbedPane tabs = new JTabbedPane();
		tabs.add(controller.s("allgemein"), generalHolder);
		tabs.add(NotesPanel.merkmaleTitle, notesPanel);
		tabs.add(PhotoPanel.photosTitle, photoPanel);
		// The notes and photos tabs would make the dialog taller than the screen
		tabs.setPreferredSize(new Dimension(620, 480));
		setLayout(new BorderLayout());
		add(tabs, BorderLayout.CENTER);

		// Creation time for a new customer; setObjToGui replaces it with the stored value when
		// present.
		timestamp = TmTimestamp.getCurTimeStamp();

		// Enter in any field saves the form, as in the other edit forms
		for (JComponent field : new JComponent[] { numberField, salutationCombo, name1Field, name2Field,
				languageCombo, countryCombo, streetField, zipField, cityField, emailField, phoneField }) {
			// All fields report serial 0, which feldeGeaendert turns into an Enter notification.
			TmListeners.initEnterListener(this, field, 0);
		}

		// Set last, after every field and listener is in place.
		formInitialized = true;
	}

	/** Fügt eine Zeile aus Beschriftung und Eingabefeld hinzu. */
	private void addRow(JPanel panel, int row, String key, JComponent field) {
		// New constraints per call, so settings from the previous row do not carry over.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = row;
		gbc.insets = new Insets(2, 5, 2, 5);
		gbc.anchor = GridBagConstraints.EAST;
		panel.add(new JLabel(controller.s(key) + ":"), gbc);
		gbc.gridx = 1;
		// Only the field column gets weight, so extra width widens the fields and the labels keep
		// their size.
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		panel.add(field, gbc);
	}

	/**
	 * Sucht die Zeile des Kunden in Tabelle 1224 oder 1227: die primäre, sonst die letzte.
	 *
	 * @param type der Typ in Spalte 3 (nur Tabelle 1227), sonst null
	 * @param primaryField die Spalte mit der Markierung "J" der primären Zeile
	 */
	private DataboxZeile findRow(int tabNr, String type, int primaryField) {
		// Example: rows flagged N, J, N give the J row; rows flagged N, N give the last; no rows
		// give null.
		DataboxZeile found = null;
		for (DataboxZeile row : controller.getData().getTabelle(tabNr, 0).getZeilen()) {
			// The type is matched against the same controller.s text that newLinkedRow writes into
			// column 3.
			if (TmUtils.pars(row.get(0), -1) != currentId || (type != null && !row.get(3).equals(type))) {
				continue;
			}
			found = row;
			if (row.get(primaryField).equals("J")) {
				break;
			}
		}
		return found;
	}

	@Override
	public String getPanelTitelEdit() {
		return controller.s("aendern");
	}

	@Override
	public String getPanelTitelNew() {
		return controller.s("anlegen");
	}

	/**
	 * Zeigt den Kunden an; bei null wird eine neue Id für einen neuen Kunden vergeben.
	 */
	@Override
	public void setObjToGui(DataboxZeile data) {
		// address, email and phone stay null, so setGuiToObj adds new rows; notes and photos get
		// the reserved id.
		if (data == null) {
			currentId = controller.newDto().getId();
			notesPanel.loadRecord(null, currentId);
			photoPanel.integratePhotos(null, currentId);
			return;
		}

		currentId = data.getId();
		if (!data.get(0).isEmpty()) {
			timestamp = data.get(0);
		}

		numberField.setText(data.get(4));
		TmUtils.setComboItem(data.get(5), salutationCombo);
		name1Field.setText(data.get(6));
		// Kept for the address name rule in setGuiToObj.
		loadedName1 = data.get(6);
		name2Field.setText(data.get(7));
		TmUtils.setComboItem(data.get(14), languageCombo);
		TmUtils.setComboItem(data.get(15), countryCombo);

		// The primary flag columns are 12 in 1224 and 6 in 1227, the same ones setGuiToObj fills
		// for new rows.
		address = findRow(1224, null, 12);
		email = findRow(1227, controller.s("e-mail"), 6);
		phone = findRow(1227, controller.s("telefon"), 6);
		if (address != null) {
			// Street and house number are shown joined, as the invoice shows them
			streetField.setText((address.get(6) + " " + address.get(7)).trim());
			zipField.setText(address.get(8));
			cityField.setText(address.get(9));
		}
		if (email != null) {
			emailField.setText(email.get(4));
		}
		if (phone != null) {
			phoneField.setText(phone.get(4));
		}

		notesPanel.loadRecord(data, currentId);
		photoPanel.integratePhotos(data, currentId);
	}

	/**
	 * Schreibt das Formular in den Kunden und speichert Adresse, E-Mail und Telefon in den Tabellen
	 * 1224 und 1227.
	 */
	@Override
	public void setGuiToObj(DataboxZeile data) {
		// Id 0 means none was set, and the row keeps its own id.
		if (currentId != 0) {
			data.setId(currentId);
		}

		data.set(0, timestamp);
		if (data.get(2).isEmpty()) {
			data.set(2, timestamp);
		} else {
			data.set(2, TmTimestamp.getCurTimeStamp());
		}

		Databox_Combobox.saveComboToDataboxLookup(controller, salutationCombo, 10015, 0, 2);
		Databox_Combobox.saveComboToDataboxLookup(controller, languageCombo, 1240, 0, 2);
		Databox_Combobox.saveComboToDataboxLookup(controller, countryCombo, 10014, 0, 2);

		// Stored trimmed, because sindEingabenKorrekt checks the trimmed number for uniqueness.
		data.set(4, numberField.getText().trim());
		data.set(5, TmUtils.getComboValue(salutationCombo));
		data.set(6, name1Field.getText());
		data.set(7, name2Field.getText());
		data.set(14, TmUtils.getComboValue(languageCombo));
		data.set(15, TmUtils.getComboValue(countryCombo));
		notesPanel.saveRecord(data);

		// Geschäftsadresse: a new one is only added when one of its fields is filled
		if (address != null || !(streetField.getText() + zipField.getText() + cityField.getText()).trim().isEmpty()) {
			// A loaded address is always rewritten, even when all three fields have been cleared.
			boolean isNew = address == null;
			if (isNew) {
				// A new address is the primary one (J in column 12); columns 5 and 10 start empty.
				address = newLinkedRow(controller.s("geschaeftsadresse"));
				address.set(5, "");
				address.set(10, "");
				address.set(12, "J");
			}
			address.set(2, TmTimestamp.getCurTimeStamp());
			// Example: loaded name 1 "Smith", address name "Smith", renamed to "Smythe": the
			// address follows. An address name of "Smith Ltd" stays.
			if (isNew || address.get(4).equals(loadedName1)) {
				address.set(4, name1Field.getText());
			}
			// The joined text goes into column 6 and column 7 is cleared: "Main St" and "5" become
			// "Main St 5" and "".
			address.set(6, streetField.getText());
			address.set(7, "");
			address.set(8, zipField.getText());
			address.set(9, cityField.getText());
			// The address country follows the customer's country on every save.
			address.set(11, TmUtils.getComboValue(countryCombo));
			saveRow(1224, address, isNew);
		}

		// Reassigned so a second save in this form updates these rows instead of adding them
		// again.
		email = saveContact(email, controller.s("e-mail"), emailField.getText(), "J");
		phone = saveContact(phone, controller.s("telefon"), phoneField.getText(), "N");
	}

	/** Neue Zeile für Tabelle 1224 oder 1227, verknüpft mit dem Kunden. */
	private DataboxZeile newLinkedRow(String type) {
		DataboxZeile row = controller.newDto();
		// The customer id, as text in column 0, links the row; findRow parses it back.
		row.set(0, currentId + "");
		row.set(1, TmTimestamp.getCurTimeStamp());
		row.set(3, type);
		return row;
	}

	/**
	 * Speichert eine E-Mail- oder Telefonzeile in Tabelle 1227; eine neue nur, wenn ein Wert
	 * eingegeben ist.
	 */
	private DataboxZeile saveContact(DataboxZeile row, String type, String value, String primary) {
		// An existing row is kept and written even when its value is cleared; it is never removed.
		if (row == null && value.trim().isEmpty()) {
			return null;
		}
		boolean isNew = row == null;
		if (isNew) {
			row = newLinkedRow(type);
			row.set(5, "");
			row.set(6, primary);
		}
		row.set(2, TmTimestamp.getCurTimeStamp());
		row.set(4, value);
		saveRow(1227, row, isNew);
		return row;
	}

	private void saveRow(int tabNr, DataboxZeile row, boolean isNew) {
		// New rows are added; rows found by findRow are updated in place.
		if (isNew) {
			controller.getData().add(tabNr, row);
		} else {
			controller.getData().updateTabelle(tabNr, row);
		}
	}

	/**
	 * Kundennummer und Name 1 sind Pflicht; die Kundennummer darf kein anderer Kunde haben, da
	 * Rechnungen und Buchungen den Kunden über sie finden.
	 */
	@Override
	public boolean sindEingabenKorrekt() {
		FehlerMeldungController fehler = new FehlerMeldungController();

		// An exact, case-sensitive match against column 4 of all other customers; the customer's
		// own row is skipped by id.
		String number = numberField.getText().trim();
		if (number.isEmpty()) {
			fehler.addFehlerLeeresFeld(controller.s("kundennummer"));
		} else {
			for (DataboxZeile row : controller.getData().getTabelle(1220, 0).getZeilen()) {
				if (row.getId() != currentId && row.get(4).equals(number)) {
					fehler.addFehler(controller.s(
							"die_nummer_ist_bereits_vergeben._bitte_waehlen_sie_eine_andere_nummer_aus."));
					// One duplicate is enough, so the message is added only once.
					break;
				}
			}
		}
		if (name1Field.getText().trim().isEmpty()) {
			fehler.addFehlerLeeresFeld(controller.s("name1"));
		}

		if (fehler.istFehlerhaft()) {
			fehler.showFehlermeldung(controller);
			return false;
		}
		return true;
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public boolean tabEscFragen() {
		return true;
	}

	@Override
	public String tabFrageTitle() {
		return controller.s("bestaetigung");
	}

	@Override
	public String tabFrageMess() {
		return controller.s("moechten_sie_die_vorgenommenen_aenderungen_speichern");
	}

	@Override
	public boolean tabEscClickSave() {
		return true;
	}

	@Override
	public void tabEscClickCancel() {
	}

	/** Id 0 is the Enter key in one of the fields. */
	@Override
	public void feldeGeaendert(int id) {
		if (id == 0) {
			// enterListener must be set through setEnterKeyListener before the first Enter, or
			// this throws.
			enterListener.updateListener(null);
		}
	}

	@Override
	public boolean isFormInitialisiert() {
		return formInitialized;
	}

	/** The dialog passes its own row to setGuiToObj. */
	@Override
	public DataboxZeile getObj() {
		return null;
	}

	@Override
	public void setEnterKeyListener(IListener l) {
		this.enterListener = l;
	}

	@Override
	public void tabClose(int tabNr) {
	}

}
