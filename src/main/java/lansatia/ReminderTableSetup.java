package lansatia;

public class ReminderTableSetup {

	/**
	 * Column layout and sort order of table 10022: the standard layout of CustomerTableSetup.
	 */
	public static void updateTableSchema(VerlController verlCont, int _userNr, int _databoxNr){
		// Table 10022 is fixed here; only the databox number comes from the caller.
		CustomerTableSetup.updateTableSchema(verlCont, 10022, _databoxNr);
	}

}
