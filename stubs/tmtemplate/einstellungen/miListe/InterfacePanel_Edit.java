/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.einstellungen.miListe;

import javax.swing.JPanel;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmListenersInterface;

/** An edit form for one row, hosted by the edit dialog. */
public interface InterfacePanel_Edit extends TmListenersInterface
{
	String getPanelTitelEdit();

	String getPanelTitelNew();

	/** Loads the row into the form; null for a new row. */
	void setObjToGui(DataboxZeile zeile);

	/** Writes the form into the row. */
	void setGuiToObj(DataboxZeile zeile);

	/** Checks the entries and shows the errors; false when there are any. */
	boolean sindEingabenKorrekt();

	JPanel getPanel();

	/** Whether Esc asks before closing. */
	boolean tabEscFragen();

	String tabFrageTitle();

	String tabFrageMess();

	/** Whether a "yes" to the Esc question saves. */
	boolean tabEscClickSave();

	/** Told when the form is left without saving. */
	void tabEscClickCancel();

	DataboxZeile getObj();

	/** The listener the form calls on Enter, which saves. */
	void setEnterKeyListener(IListener l);

	/** Told when the dialog of the table closes. */
	void tabClose(int tabNr);
}
