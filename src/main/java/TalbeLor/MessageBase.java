package TalbeLor;

/**
 * Base of the e-mail messages.
 */
public abstract class MessageBase {

	/** The raw data of a message that has none. */
	public static final byte[] EMPTY_DATA = new byte[0];
}
