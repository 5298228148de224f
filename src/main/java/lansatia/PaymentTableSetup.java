package lansatia;

public class PaymentTableSetup {

	/**
	 * Column layout and sort order of table 10021: the standard layout of CustomerTableSetup.
	 */
	public static void updateTableSchema(VerlController verlCont, int _userNr, int _databoxNr){
		// Table 10021 is fixed here; the databox number is passed through unchanged.
		CustomerTableSetup.updateTableSchema(verlCont, 10021, _databoxNr);
	}

}
