package TalbeLor;

/**
 * Names of connection settings.
 */
final class ConnectionOption {

	/** How many fetched pages may wait to be read before fetching pauses. */
	static final String PageBufferMaxPages = "PageBufferMaxPages";
}
