package lansatia.hinzufuegen;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.Databox_Combobox;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmUtils;

/**
 * Selects the chosen entry of table 1213 as creator of the booking. The combo is filled again
 * first, since the chooser can add entries.
 */
final class CreatedBySelectedListener implements IListener {
	private RentalDialog dialog;

	CreatedBySelectedListener(RentalDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void updateListener(Object data) {
		// A null value passes this cast, refills the combo and then throws NullPointerException at
		// row.get.
		DataboxZeile row = (DataboxZeile) data;
		Databox_Combobox.fillComboAusDatabox(dialog.controller, dialog.cbAngelegtDurch, 1213, 0, 2);
		TmUtils.setComboItem(row.get(2), dialog.cbAngelegtDurch);
	}
}
