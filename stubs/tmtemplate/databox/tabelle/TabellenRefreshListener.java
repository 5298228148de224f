/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.databox.tabelle;

import tmtemplate.databox.DataboxZeile;

/** Told of a row that an edit dialog has saved. */
public interface TabellenRefreshListener
{
	void refreshTabelle(DataboxZeile zeile);
}
