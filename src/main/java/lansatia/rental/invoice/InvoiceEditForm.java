package lansatia.rental.invoice;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import lansatia.invoice.ui.InvoiceEditPanel;
import lansatia.invoice.ui.PaymentDataPanel;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.tmUtils.TmTimestamp;

/**
 * The edit form of one invoice (table 10000), shown as a sub-tab of the invoices tab: the general
 * part and the payment data under their captions, with Save and Close above them. Both parts
 * report their changes to this form and are checked and written through it.
 */
final class InvoiceEditForm extends JPanel implements InterfacePanel_Edit {

	private Controller controller;
	private InvoiceTabPanel owner;
	/** The stored invoice; null for a new one until it is saved. */
	private DataboxZeile row;
	private int invoiceId;
	private InvoiceEditPanel invoicePanel;
	private PaymentDataPanel paymentPanel;
	private boolean formInitialisiert = false;
	private boolean geaendert = false;

	InvoiceEditForm(Controller controller, InvoiceTabPanel owner) {
		super(new BorderLayout());
		this.controller = controller;
		this.owner = owner;

		JButton saveButton = new JButton(controller.s("speichern"), new ImageIcon(getClass().getResource("/save 24-24.png")));
		JButton closeButton = new JButton(controller.s("schliessen"), new ImageIcon(getClass().getResource("/cancel_24.png")));
		// The Close button and Escape share this action; both go through the owner, so unsaved
		// changes are asked about first.
		AbstractAction close = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				InvoiceEditForm.this.owner.closeTab(InvoiceEditForm.this);
			}
		};
		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		closeButton.addActionListener(close);
		// Escape works whenever focus is anywhere inside this form, not only on the form itself.
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
		getActionMap().put("close", close);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.add(saveButton);
		buttonPanel.add(closeButton);
		add(buttonPanel, BorderLayout.NORTH);
	}

	/**
	 * Builds both parts for the invoice, or for a new one when the row is null. A new invoice takes
	 * its id now, since its positions are stored under that id before the invoice itself is saved.
	 */
	@Override
	public void setObjToGui(DataboxZeile zeile) {
		row = zeile;
		invoiceId = zeile == null ? controller.newDto().getId() : zeile.getId();
		// The parts replace this creation time with the one stored in the row, where there is one.
		String createdTs = TmTimestamp.getCurTimeStamp();
		invoicePanel = new InvoiceEditPanel(controller, this, zeile, invoiceId, createdTs);
		paymentPanel = new PaymentDataPanel(controller, this, zeile, 0, "");
		JTabbedPane parts = new JTabbedPane();
		parts.addTab(InvoiceEditPanel.generalCaption, new JScrollPane(invoicePanel));
		parts.addTab(PaymentDataPanel.title, new JScrollPane(paymentPanel));
		add(parts, BorderLayout.CENTER);
		// Set only after both parts exist and are added; until then isFormInitialisiert reports
		// false.
		formInitialisiert = true;
	}

	@Override
	public void setGuiToObj(DataboxZeile zeile) {
		// The id goes in first, so a new row gets the id reserved in setObjToGui, under which its
		// positions are already stored.
		zeile.setId(invoiceId);
		invoicePanel.saveToRow(zeile);
		paymentPanel.writeTo(zeile);
	}

	@Override
	public boolean sindEingabenKorrekt() {
		// Short-circuits: the payment data are checked only when the general part passes.
		return invoicePanel.validateInput() && paymentPanel.validateInput();
	}

	/** Checks and stores the invoice; false when the entries are not correct. */
	boolean save() {
		if (!sindEingabenKorrekt()) {
			return false;
		}
		if (row == null) {
			DataboxZeile zeile = controller.newDto();
			setGuiToObj(zeile);
			controller.getData().add(10000, zeile);
			// row is set only after the add, so the next save updates this row instead of adding
			// another.
			row = zeile;
		} else {
			setGuiToObj(row);
			controller.getData().updateTabelle(10000, row);
		}
		// Cleared only after a write, so entries that fail their check still trigger the close
		// question.
		geaendert = false;
		// The title is updated after row is set, since getTabTitle reads column 8 of the row.
		owner.refreshTabelle(row);
		owner.updateTitle(this);
		return true;
	}

	String getTabTitle() {
		// Until the first save, the tab shows the new-invoice title.
		return row == null ? getPanelTitelNew() : controller.s("rechnung") + " " + row.get(8);
	}

	@Override
	public String getPanelTitelEdit() {
		return controller.s("aendern");
	}

	@Override
	public String getPanelTitelNew() {
		return controller.s("neue_rechnung");
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	/** Closing asks only when something was changed since the last save. */
	@Override
	public boolean tabEscFragen() {
		return geaendert;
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
		// Answering Yes to the close question always means saving.
		return true;
	}

	@Override
	public void tabEscClickCancel() {
	}

	@Override
	public DataboxZeile getObj() {
		return row;
	}

	/** Enter in the invoice fields does not save; the form saves through its Save button. */
	@Override
	public void setEnterKeyListener(IListener l) {
	}

	@Override
	public void tabClose(int tabNr) {
	}

	@Override
	public void feldeGeaendert(int id) {
		// Any change in either part marks the form as changed, whatever the field id.
		geaendert = true;
	}

	@Override
	public boolean isFormInitialisiert() {
		return formInitialisiert;
	}
}
