package lansatia;

public class DeliveryTableSetup {

	/**
	 * Column layout and sort order of table 10030: the standard layout of CustomerTableSetup.
	 */
	public static void updateTableSchema(VerlController verlCont, int _userNr, int _databoxNr){
		// Table 10030 is fixed here; the databox number is passed through as given.
		CustomerTableSetup.updateTableSchema(verlCont, 10030, _databoxNr);
	}

}
