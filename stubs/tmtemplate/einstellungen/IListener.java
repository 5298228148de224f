/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.einstellungen;

/** General callback: a picked or saved row, a reply, a list of values. */
public interface IListener
{
	void updateListener(Object o);
}
