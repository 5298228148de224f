/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.einstellungen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;

/**
 * The modal edit dialog of one row of a table around an edit form, with Save and Cancel; it shows
 * itself. Without a row it creates one, filled from the template row when one is given. The saved
 * row goes to the listener.
 */
public class DialogEinstellung_Edit extends JDialog
{
	private final Controller c;
	private final InterfacePanel_Edit panel;
	private final int tabNr;
	private final TabellenRefreshListener listener;
	private final DataboxZeile zeile;
	private DataboxZeile neueZeile;

	public DialogEinstellung_Edit(Controller c, InterfacePanel_Edit panel, int tabNr, int databoxNr, TabellenRefreshListener listener,
			DataboxZeile zeile, Object vorlage)
	{
		super(getAktivesFenster(c), ModalityType.APPLICATION_MODAL);
		this.c = c;
		this.panel = panel;
		this.tabNr = tabNr;
		this.listener = listener;
		this.zeile = zeile;
		setTitle(zeile != null ? panel.getPanelTitelEdit() : panel.getPanelTitelNew());
		if (zeile == null && vorlage instanceof DataboxZeile)
		{
			neueZeile = c.newDto();
			for (int feld : ((DataboxZeile) vorlage).getFeldIndizes())
				neueZeile.set(feld, ((DataboxZeile) vorlage).get(feld));
		}
		panel.setEnterKeyListener(o -> speichern());
		panel.setObjToGui(zeile != null ? zeile : neueZeile);

		JButton speichern = new JButton("Speichern");
		speichern.addActionListener(e -> speichern());
		JButton abbrechen = new JButton("Abbrechen");
		abbrechen.addActionListener(e -> abbrechen());
		JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		knoepfe.add(speichern);
		knoepfe.add(abbrechen);
		getContentPane().add(panel.getPanel(), BorderLayout.CENTER);
		getContentPane().add(knoepfe, BorderLayout.SOUTH);
		getRootPane().registerKeyboardAction(e -> schliessenFragen(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				schliessenFragen();
			}
		});
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	/** The window the user works in, else the main window: the owner of dialogs and messages. */
	public static Window getAktivesFenster(Controller c)
	{
		Window w = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		return w != null ? w : c.getGui();
	}

	private void speichern()
	{
		if (!panel.sindEingabenKorrekt())
			return;
		DataboxZeile z = zeile != null ? zeile : neueZeile != null ? neueZeile : c.newDto();
		// the form may set the id it took for a new row
		panel.setGuiToObj(z);
		if (zeile != null)
			c.getData().updateTabelle(tabNr, z);
		else
			c.getData().add(tabNr, z);
		schliessen();
		if (listener != null)
			listener.refreshTabelle(z);
	}

	private void schliessenFragen()
	{
		if (!panel.tabEscFragen())
		{
			abbrechen();
			return;
		}
		int antwort = JOptionPane.showConfirmDialog(this, panel.tabFrageMess(), panel.tabFrageTitle(), JOptionPane.YES_NO_CANCEL_OPTION);
		if (antwort == JOptionPane.YES_OPTION && panel.tabEscClickSave())
			speichern();
		else if (antwort == JOptionPane.YES_OPTION || antwort == JOptionPane.NO_OPTION)
			abbrechen();
	}

	private void abbrechen()
	{
		panel.tabEscClickCancel();
		schliessen();
	}

	private void schliessen()
	{
		dispose();
		panel.tabClose(tabNr);
	}
}
