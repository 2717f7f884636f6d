package TalbeLor;

import java.util.Vector;

/**
 * Keeps the stream readers that are open on a statement's results.
 */
public class StreamRegistry {

	/** The registered readers, in order. */
	final Vector readers = new Vector();

	public void register(BaseStreamReader reader) {
		readers.addElement(reader);
	}
}
