package lansatia;

public class ReturnTableSetup {

	/**
	 * Column layout and sort order of table 10031: the standard layout of CustomerTableSetup.
	 */
	public static void updateTableSchema(VerlController verlCont, int _userNr, int _databoxNr){
		// Table 10031 is fixed here; the databox number is handed on as given.
		CustomerTableSetup.updateTableSchema(verlCont, 10031, _databoxNr);
	}

}
