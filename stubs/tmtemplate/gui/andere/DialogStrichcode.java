/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.gui.andere;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import tmtemplate.Controller;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmString;

/**
 * Modal barcode entry: each code entered with Enter goes to the listener as [code, reply listener];
 * the TmString replies (part 1 the message, part 2 "1" for an error) are listed, errors in red.
 */
public class DialogStrichcode extends JDialog
{
	private final JTextField codeFeld = new JTextField(20);
	private final DefaultListModel<TmString> antworten = new DefaultListModel<>();

	public DialogStrichcode(Controller controller, IListener listener)
	{
		super(controller.getGui(), "Strichcode", true);
		JList<TmString> liste = new JList<>(antworten);
		liste.setCellRenderer(new DefaultListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent(JList<?> l, Object wert, int index, boolean gewaehlt, boolean fokus)
			{
				TmString antwort = (TmString) wert;
				super.getListCellRendererComponent(l, antwort.get(1), index, gewaehlt, fokus);
				if ("1".equals(antwort.get(2)))
					setForeground(Color.RED);
				return this;
			}
		});
		codeFeld.addActionListener(e -> {
			String code = codeFeld.getText().trim();
			codeFeld.setText("");
			if (code.isEmpty())
				return;
			IListener antwort = o -> {
				TmString ts = (TmString) o;
				antworten.add(0, new TmString(ts.get(0), code + (ts.get(1).isEmpty() ? "" : ": " + ts.get(1)), ts.get(2)));
				liste.setSelectedIndices(new int[0]);
			};
			listener.updateListener(List.of(code, antwort));
		});
		JButton schliessen = new JButton("Schließen");
		schliessen.addActionListener(e -> dispose());
		getRootPane().registerKeyboardAction(e -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		JPanel oben = new JPanel(new FlowLayout(FlowLayout.LEFT));
		oben.add(new JLabel("Strichcode:"));
		oben.add(codeFeld);
		JPanel unten = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		unten.add(schliessen);
		JPanel inhalt = new JPanel(new BorderLayout(5, 5));
		inhalt.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		inhalt.add(oben, BorderLayout.NORTH);
		inhalt.add(new JScrollPane(liste), BorderLayout.CENTER);
		inhalt.add(unten, BorderLayout.SOUTH);
		setContentPane(inhalt);
		setSize(450, 350);
		setLocationRelativeTo(controller.getGui());
	}
}
