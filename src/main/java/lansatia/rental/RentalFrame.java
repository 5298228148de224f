/*
 * Builds the main rental window: a tab pane holding the lending, invoice, article, customer,
 * pricing, other and settings panels, a row with new-customer, lend and return buttons plus
 * today's date, and a menu bar with F1 to F4 and F9 shortcuts. Widgets are created and laid out
 * first; only then is the controller stored and registered with setGui, which the language texts,
 * the panels and the listeners that cast app.getGui() back to RentalFrame rely on. Buttons and
 * menu items are wired to small action classes in this package that keep the frame and use its
 * package-visible tabs and app directly.
 */
package lansatia.rental;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

import lansatia.VerlController;
import lansatia.artikel.ArtikelPanel;
import lansatia.rental.details.CustomerPanel;
import lansatia.rental.details.CustomerSelectPanel;
import lansatia.rental.hinzufuegen.LendingPanel;
import lansatia.rental.invoice.InvoiceTabPanel;
import lansatia.pricing.PricingTabsPanel;
import lansatia.rental.report.ReportPanel;
import lansatia.rental.settings.SettingsPanel;
import lansatia.rental.other.OtherPanel;

import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;
import tmtemplate.gui.TmMainFrame;
import tmtemplate.gui.menues.MenuExtra;
import tmtemplate.gui.menues.MenuFile;
import tmtemplate.gui.menues.MenuProgram;
import tmtemplate.tmUtils.TmDatum;

/**
 *
 * Diese Klasse stellt die Oberfläche für die Verwaltung der Ausleihe bereit.
 * <p>
 * Es handelt sich um ein Fenster mit Tab-Ansicht (JTabbedPane), über die
 * Ausleihen, Rechnungen, Artikel, Kunden und Einstellungen erreichbar sind.
 *
 */
public final class RentalFrame extends JFrame {

	// ---------------------------------------------------------------------------------------------
	// Membervariable aus dem JFrame
	private JButton          lendButton;
	private JButton          returnButton;
	private JButton          newCustomerButton;
	private JLabel           dateLabel;

	private JScrollPane      scrollPane;
	/**
	 * Package-visible so the menu actions and SettingsTabOpener can switch the selected tab
	 * directly.
	 */
	JTabbedPane              tabbedPane;

	/**
	 * Controller given to the constructor; every action and listener class here reaches data,
	 * language texts and dialogs through f.app.
	 */
	VerlController app;

	/**
	 * The lending, article, customer and invoice tabs stay package-visible because the menu
	 * actions select and drive them.
	 */
	LendingPanel             lendingTab;
	ArtikelPanel             articleTab;
	CustomerPanel            customerTab;
	InvoiceTabPanel          invoiceTab;
	private PricingTabsPanel pricingTab;
	private OtherPanel       otherTab;

	/**
	 * Read by SettingsTabOpener and selectInSettingsTree; its own menu is also added to the menu
	 * bar.
	 */
	SettingsPanel settingsTab;

	// ---------------------------------------------------------------------------------------------
	public RentalFrame(VerlController uiHost, List languages) {
		// IconImage einbinden.
		TmMainFrame.setIcon(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/Icon.png")), this);

		scrollPane = new JScrollPane();
		tabbedPane = new JTabbedPane();
		lendButton = new JButton();
		returnButton = new JButton();
		dateLabel = new JLabel();
		newCustomerButton = new JButton();

		// Closing this window ends the whole JVM, not only the frame.
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		setTitle("xxx");

		// The tab pane sits inside a scroll pane, so tab content larger than the window scrolls
		// instead of being clipped.
		scrollPane.setViewportView(tabbedPane);

        lendButton.setIcon(new ImageIcon(getClass().getResource("/pf_l_24.png")));
        // These fixed German labels last only until the language texts replace them further down,
        // once app is set.
        lendButton.setText("Artikel ausleihen");
        lendButton.addActionListener(new LendArticleButtonAction(this));

        returnButton.setIcon(new ImageIcon(getClass().getResource("/pf_r_24.png")));
        returnButton.setText("Artikel zurück erhalten");
        returnButton.addActionListener(new ReturnArticleButtonAction(this));

        // Fixed date text, replaced further down by the localised current date.
        dateLabel.setText("Heute: 23 Oktober 2014");

        newCustomerButton.setIcon(new ImageIcon(getClass().getResource("/user_add_24.png"))); // NOI18N
        newCustomerButton.setText("Neuer Kunde");
        newCustomerButton.addActionListener(new NewCustomerButtonAction(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane spans the full width with a preferred 842; in the button row the
        // trailing container gap can grow without limit, so the buttons and date stay at the left
        // edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 842, Short.MAX_VALUE)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(newCustomerButton)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(lendButton)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(returnButton)
                    .addGap(18, 18, 18)
                    .addComponent(dateLabel)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Lend, return and date share a baseline, the new customer button is top-aligned beside
        // them, and the scroll pane below takes any extra height from a preferred 401.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(lendButton)
                            .addComponent(returnButton)
                            .addComponent(dateLabel))
                        .addComponent(newCustomerButton))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE))
        );

        // Packed before any tab panel exists, so the start size comes from the layout's preferred
        // values, not from the panels.
        pack();

		// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
		// Die restlichen, für das Frame wichtigen Methoden durchführen.
		// ---------------------------------------------------------------------------------------------
		this.app = uiHost;

		// Das Gui dem UiHost zur Verfügung stellen.
		app.setGui(this);

		// Comes after setGui, so anything it reaches through app.getGui() already finds this
		// frame.
		TmMainFrame.initStandard(app);

		// Alle Texte über die Sprachtexte setzen
		newCustomerButton.setText(app.s("neuer_kunde"));
		lendButton.setText(app.s("artikel_ausleihen"));
		returnButton.setText(app.s("artikel_zurueck_erhalten"));
		// The date is read once here, so the label keeps the start-up date if the program runs
		// past midnight.
		dateLabel.setText(app.s("heute") + ": " + TmDatum.toDatumAusgeschrieben(app, TmDatum.getCurDatum()));

		// ---------------------------------------------------------------------------------------------
		lendingTab = new LendingPanel(app);
		// The first tab added becomes the selected one, so the window opens on the lending panel.
		tabbedPane.add(LendingPanel.TAB_NAME, lendingTab);

		invoiceTab = new InvoiceTabPanel(app);
		tabbedPane.add(InvoiceTabPanel.TAB_NAME, invoiceTab);

		articleTab = new ArtikelPanel(app);
		tabbedPane.add(ArtikelPanel.title, articleTab);

		customerTab = new CustomerPanel(app);
		tabbedPane.add(CustomerPanel.TAB_NAME, customerTab);

		pricingTab = new PricingTabsPanel(app);
		tabbedPane.add(PricingTabsPanel.pricesTitle, pricingTab);

		new ReportPanel(app);

		// ---------------------------------------------------------------------------------------------
		otherTab = new OtherPanel(app);
		tabbedPane.add(OtherPanel.TAB_NAME, otherTab);

		// SettingsTabOpener lets the settings panel select its own tab and a tree entry in this
		// frame; the language list is passed straight through.
		settingsTab = new SettingsPanel(app, new SettingsTabOpener(this),
				languages);
		tabbedPane.add(SettingsPanel.TAB_NAME, settingsTab);

		// ---------------------------------------------------------------------------------------------
		// Menüleiste hinzufügen
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);

		// Menüeinträge definieren
		JMenu m;
		JMenuItem mi;

		// ---------------------------------------------------------------------------------------------
		m = new JMenu();
		m.setText(app.s("datei"));

		// Import
		JMenu imp = MenuFile.getMenuImport(app);
		// Adds one table import to the import submenu, labelled with the article plural text.
		MenuFile.addTabelle(app, imp, 1200, 100, app.s("artikel_pl"), null);
		m.add(imp);

		// Sicherungsmenü
		m.add(MenuFile.getMenuSicherung(app));

		// Beenden
		m.add(MenuFile.getMenuBeenden(app));

		menuBar.add(m);

		// ---------------------------------------------------------------------------------------------
		m = new JMenu();
		m.setText(app.s("oeffnen"));

		// Each quick item combines a language text, an icon resource path, a function-key shortcut
		// and an action class that holds this frame.
		mi = TmMainFrame.createQuickMenuItem(app, app.s("artikel_ausleihen"),
				"/16_16/pf_l_16.png", KeyStroke.getKeyStroke("F1"), new LendArticleMenuAction(this));
		m.add(mi);

		mi = TmMainFrame.createQuickMenuItem(app, app.s("neue_rechnung"),
				"/16_16/doc_16_16.png", KeyStroke.getKeyStroke("F2"), new NewInvoiceMenuAction(this));
		m.add(mi);

		mi = TmMainFrame.createQuickMenuItem(app, app.s("neuer_artikel"),
				"/16_16/add2_16.png", KeyStroke.getKeyStroke("F3"), new NewArticleMenuAction(this));
		m.add(mi);

		mi = TmMainFrame.createQuickMenuItem(app, app.s("neuer_kunde"),
				"/16_16/registrieren_16_16.png", KeyStroke.getKeyStroke("F4"), new NewCustomerMenuAction(this));
		m.add(mi);

		// ---------------------------------------------------------------------------------------------
		// Trennvorrichtung
		m.add(new JPopupMenu.Separator());

		// F9 switches to the lending tab, reloads it and calls showBorrowedItems.
		mi = TmMainFrame.createQuickMenuItem(app, app.s("ausgeliehene_artikel"),
				"/16_16/zoom16.png", KeyStroke.getKeyStroke("F9"), new ShowBorrowedItemsMenuAction(this));
		m.add(mi);

		menuBar.add(m);

		// ---------------------------------------------------------------------------------------------
		m = new JMenu();
		m.setText(app.s("extras"));
		m.add(MenuExtra.getMenuScreenshot(app));
		menuBar.add(m);

		// The settings panel supplies its own menu, placed between Extras and the program menu.
		menuBar.add(settingsTab.getMenu());

		// Programmmenü hinzufügen
		menuBar.add(MenuProgram.getMenu(app, tabbedPane));
	}

	/**
	 * Diese Methode setzt die Auswahl im linken JTree des
	 * {@link #settingsTab Einstellungentabs} auf den Index <code>idx</code>.
	 *
	 * @param idx
	 */
	public final void selectInSettingsTree(int idx) {
		// Changes only the tree selection; SettingsTabOpener selects the settings tab before
		// calling this.
		settingsTab.selectInTree(idx);
	}

	/** Öffnet die Kundenauswahl, mit der ein neuer Verleihvorgang begonnen wird. */
	final void showLendingCustomerPicker() {
		// Opens a modal list dialog for new lendings with most buttons hidden; picking an entry
		// runs LendToCustomerListener.
		CustomerSelectPanel panel = new CustomerSelectPanel(app);
		// The config is adjusted before the panel is wrapped in PE_TAB and the dialog is built.
		PanelEinstellungListeConfig config = panel.getConfig();

		config.setPanelDetailHide(true);
		config.setTabellenVariante(1);

		// The create button stays, showing only a plus icon with the "anlegen" text as tooltip.
		config.setButtonCreateKeinText(true);
		config.setButtonCreateToolTipText(app.s("anlegen"));
		config.setButtonCreateShowPlus(true);

		// Refresh, duplicate, export, PDF and print are hidden, leaving a short picker list.
		config.setButtonRefreshHide(true);
		config.setButtonDublHide(true);
		config.setButtonExportHide(true);
		config.setButtonPDFHide(true);
		config.setButtonPrintHide(true);

		config.setFilter2Hide(true);

		config.setDialogSize(new Dimension(550, 600));

		// The third argument receives the picked row; LendToCustomerListener then opens the
		// RentalDialog for that customer.
		DialogEinstellungenDict dlg = new DialogEinstellungenDict(
				app,
				new PE_TAB(app, panel, null),
				new LendToCustomerListener(this)
			);
		dlg.setVisible(true);
	}

	/** Zeigt den Rechnungstab im Anwendungsfenster an. */
	public final void showInvoiceTab() {
		tabbedPane.setSelectedComponent(invoiceTab);
	}

	/** @return der Rechnungspanel der {@link #invoiceTab Instanz}. */
	public final InvoiceTabPanel getInvoiceTab() {
		return invoiceTab;
	}

	/**
	 * Diese Methode füllt die Gesamte Panel neu mit Daten.
	 *
	 * @see #lendingTab
	 */
	public final void refreshLendings() {
		// Called by both booking save listeners after they add a row to table 1211, so the new
		// lending appears.
		lendingTab.reload();
	}

	/**
	 * Aktualisiert das Tabelle der Kundenliste.
	 *
	 * @see #customerTab
	 * @see CustomerPanel#refresh()
	 */
	public final void refreshCustomers() {
		// Called by RefreshDialogListener after it has shown the booking dialog for a new
		// customer.
		customerTab.refresh();
	}

}
