/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.gui.andere;

/** A view that shows the wait cursor during long work. */
public interface InterfaceWaitCursor
{
	void setCursorWait();

	void setCursorDefault();
}
