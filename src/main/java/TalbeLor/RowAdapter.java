/*
 * Wraps an AdapterSource, relying entirely on AdapterBase for behavior.
 */
package TalbeLor;

class RowAdapter extends AdapterBase<AdapterInput, AdapterOutput, AdapterState> implements Adaptable {

	public RowAdapter(AdapterSource wrapped) {
		super(wrapped);
	}
}
