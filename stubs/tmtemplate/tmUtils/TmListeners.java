/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.tmUtils;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/** Tells a form of changed fields and of the Enter key. */
public final class TmListeners
{
	private TmListeners()
	{
	}

	/** On every change of the field, once the form is filled, calls feldeGeaendert(id). */
	public static void initListener(TmListenersInterface t, JComponent c, int id)
	{
		Runnable melden = () -> {
			if (t.isFormInitialisiert())
				t.feldeGeaendert(id);
		};
		if (c instanceof JTextComponent)
		{
			((JTextComponent) c).getDocument().addDocumentListener(new DocumentListener()
			{
				@Override
				public void insertUpdate(DocumentEvent e)
				{
					melden.run();
				}

				@Override
				public void removeUpdate(DocumentEvent e)
				{
					melden.run();
				}

				@Override
				public void changedUpdate(DocumentEvent e)
				{
					melden.run();
				}
			});
		}
		else if (c instanceof JComboBox)
			((JComboBox<?>) c).addActionListener(e -> melden.run());
		else if (c instanceof AbstractButton)
			((AbstractButton) c).addItemListener(e -> melden.run());
	}

	/** On Enter in the field, or in the editor of the combo, calls feldeGeaendert(id). */
	public static void initEnterListener(TmListenersInterface t, JComponent c, int id)
	{
		JComponent ziel = c instanceof JComboBox ? (JComponent) ((JComboBox<?>) c).getEditor().getEditorComponent() : c;
		ziel.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
					t.feldeGeaendert(id);
			}
		});
	}
}
