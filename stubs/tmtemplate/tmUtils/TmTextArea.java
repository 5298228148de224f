/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.tmUtils;

import java.awt.KeyboardFocusManager;

import javax.swing.JTextArea;

/** Text area helpers. */
public final class TmTextArea
{
	private TmTextArea()
	{
	}

	/** Tab and Shift-Tab move the focus instead of inserting a tab. */
	public static void turnOffTabs(JTextArea area)
	{
		area.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		area.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
	}
}
