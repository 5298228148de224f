/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.einstellungen;

/** Brings the settings tab to the front on the given tree entry. */
public interface InterfaceOpenEinstellungenTab
{
	void showEinstellungenTab(int idx);
}
