/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.einstellungen.miListe;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.DialogEinstellung_Edit;
import tmtemplate.einstellungen.IListener;

/** A modal picker around a list page: the row picked by double click or OK goes to the listener. */
public class DialogEinstellungenDict extends JDialog
{
	public DialogEinstellungenDict(Controller c, PE_TAB seite, IListener listener)
	{
		super(DialogEinstellung_Edit.getAktivesFenster(c), ModalityType.APPLICATION_MODAL);
		PanelEinstellungListe liste = seite.getListe();
		PanelEinstellungListeConfig config = liste.getConfig();
		setTitle(config.getJtreeName());
		URL icon = config.getJtreeIcon() == null || config.getJtreeIcon().isEmpty() ? null
				: getClass().getResource("/" + config.getJtreeIcon());
		if (icon != null)
			setIconImage(new ImageIcon(icon).getImage());
		Runnable waehlen = () -> {
			List<DataboxZeile> zeilen = liste.getAusgewaehlt();
			if (zeilen.isEmpty())
				return;
			dispose();
			listener.updateListener(zeilen.get(0));
		};
		liste.setAuswahl(waehlen);
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> waehlen.run());
		JButton abbrechen = new JButton("Abbrechen");
		abbrechen.addActionListener(e -> dispose());
		JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		knoepfe.add(ok);
		knoepfe.add(abbrechen);
		getContentPane().add(seite.getPanel(), BorderLayout.CENTER);
		getContentPane().add(knoepfe, BorderLayout.SOUTH);
		getRootPane().registerKeyboardAction(e -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(config.getDialogSize());
		setLocationRelativeTo(getOwner());
	}
}
