package TalbeLor;

/**
 * Base of the adapters over an AdapterSource. I, O and S are the types of what the adapter takes,
 * gives and keeps.
 */
abstract class AdapterBase<I, O, S> {

	/** The source this adapter wraps. */
	protected final AdapterSource wrapped;

	protected AdapterBase(AdapterSource wrapped) {
		this.wrapped = wrapped;
	}
}
