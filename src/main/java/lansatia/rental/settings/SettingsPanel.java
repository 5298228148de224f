package lansatia.rental.settings;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import lansatia.VerlController;
import lansatia.invoice.einstellungen.listen.detail.StatusListPanel;
import lansatia.invoice.einstellungen.listen.detail.TitleListPanel;
import lansatia.invoice.settings.lists.accounts.BankSettingsPanel;
import lansatia.invoice.settings.lists.accounts.GeldkontoSettingsPanel;
import lansatia.invoice.settings.lists.payment.PaymentMethodSettingsPanel;

import tmtemplate.einstellungen.InterfaceOpenEinstellungenTab;
import tmtemplate.einstellungen.PE_TAB_Dict_Combo_Detail;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.PE_TAB;

/**
 * Einstellungentab: links ein JTree mit den Einstellungslisten, rechts die gewählte Liste.
 * <p>
 * {@link #getMenu()} liefert ein Menü mit einem Eintrag je Liste.
 */
public final class SettingsPanel extends JPanel implements TreeSelectionListener, ActionListener {

	/** Tab title; set by the constructor. */
	public static String TAB_NAME = "";

	private VerlController app;
	private InterfaceOpenEinstellungenTab opener;

	// One entry per list: its name and its detail provider; the list page is built when first shown
	private String[] names;
	/**
	 * names, details, pages, the tree rows and the menu's action commands share one index; an
	 * entry added to one array needs its twin at the same position in the others.
	 */
	private InterfacePanelEinstellungen_Detail[] details;
	private PE_TAB[] pages;

	private JTree tree;
	private JPanel pageHolder = new JPanel(new BorderLayout());

	/**
	 * @param app der Controller
	 * @param opener bringt diesen Tab nach vorne und wählt eine Liste (für das Menü)
	 * @param languages die Sprachliste des Programmstarts oder null; sie wird hier nicht ausgewertet
	 */
	public SettingsPanel(VerlController app, InterfaceOpenEinstellungenTab opener, List languages) {
		this.app = app;
		this.opener = opener;
		TAB_NAME = app.s("einstellungen");

		names = new String[] { app.s("kategorie"), app.s("zustand"), app.s("lagerplatz"), app.s("angelegt_durch"),
				app.s("kontaktart"), app.s("sprache"), app.s("land"), app.s("anrede"), app.s("rechnungsbezeichnung"),
				app.s("rechnungsstatus"), app.s("briefkopf"), app.s("textblock"), app.s("zahlungsmethode"),
				app.s("bankdaten"), app.s("rechnungsangaben"), app.s("geldkonto"), app.s("umsatzsteuersatz") };
		// lookup reads names[idx], so names must be filled first and each idx must equal the
		// entry's own position; for example, lookup(6, 10014) takes its title from names[6].
		details = new InterfacePanelEinstellungen_Detail[] { lookup(0, 1206), lookup(1, 1207), lookup(2, 1208),
				lookup(3, 1213), lookup(4, 1214), lookup(5, 1240), lookup(6, 10014), lookup(7, 10015),
				new TitleListPanel(app), new StatusListPanel(app), lookup(10, 10007), lookup(11, 10008),
				new PaymentMethodSettingsPanel(app), new BankSettingsPanel(app), lookup(14, 10011),
				new GeldkontoSettingsPanel(app), lookup(16, 10033) };
		// Each page stays null until its list is first shown.
		pages = new PE_TAB[details.length];

		DefaultMutableTreeNode root = new DefaultMutableTreeNode(TAB_NAME);
		for (String name : names) {
			root.add(new DefaultMutableTreeNode(name));
		}
		tree = new JTree(root);
		// With the root hidden, tree row i is names[i]; a visible root would shift every index by
		// one.
		tree.setRootVisible(false);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(this);

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), pageHolder);
		splitPane.setDividerLocation(200);
		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);

		// Fires valueChanged, which builds the first page; this is why the listener is attached
		// above.
		selectInTree(0);
	}

	/** Liste einer Nachschlage- oder Einstellungstabelle in Variante 0. */
	private InterfacePanelEinstellungen_Detail lookup(int idx, int tabNr) {
		return new PE_TAB_Dict_Combo_Detail(app, names[idx], tabNr, 0, "");
	}

	/** Wählt den Eintrag <code>idx</code> im JTree und zeigt seine Liste an. */
	public final void selectInTree(int idx) {
		tree.setSelectionRow(idx);
		tree.scrollRowToVisible(idx);
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		int idx = tree.getMinSelectionRow();
		// The row is -1 when the selection is cleared; the last page then stays shown.
		if (idx < 0) {
			return;
		}
		// A new page reads its rows; a page shown before is reloaded, since other screens may have
		// changed the list
		if (pages[idx] == null) {
			pages[idx] = new PE_TAB(app, details[idx], null);
		} else {
			pages[idx].refreshForm();
		}
		pageHolder.removeAll();
		pageHolder.add(pages[idx].getPanel(), BorderLayout.CENTER);
		// The holder is already on screen, so it has to be laid out and painted again after the
		// swap.
		pageHolder.revalidate();
		pageHolder.repaint();
	}

	/** Menü mit einem Eintrag je Einstellungsliste; jeder öffnet seine Liste in diesem Tab. */
	public final JMenu getMenu() {
		// Reads the static TAB_NAME as it is at call time.
		JMenu menu = new JMenu(TAB_NAME);
		for (int i = 0; i < names.length; i++) {
			JMenuItem item = new JMenuItem(names[i]);
			// The index is stored as text; actionPerformed parses it back.
			item.setActionCommand(i + "");
			item.addActionListener(this);
			menu.add(item);
		}
		return menu;
	}

	/** A menu item: its action command is the index of its list. */
	@Override
	public void actionPerformed(ActionEvent e) {
		opener.showEinstellungenTab(Integer.parseInt(e.getActionCommand()));
	}

}
