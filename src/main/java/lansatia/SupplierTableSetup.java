package lansatia;

public class SupplierTableSetup {

	/**
	 * Column layout and sort order of table 10017: the standard layout of CustomerTableSetup.
	 */
	public static void updateTableSchema(VerlController verlCont, int _userNr, int _databoxNr){
		// Table 10017 is fixed here; the databox number is passed through as given.
		CustomerTableSetup.updateTableSchema(verlCont, 10017, _databoxNr);
	}

}
