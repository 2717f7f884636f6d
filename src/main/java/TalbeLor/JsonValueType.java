package TalbeLor;

/**
 * How JsonWriter writes a value given as text.
 */
public class JsonValueType {

	/** A JSON string. */
	public static final int STRING = 0;

	/** A JSON number; the text must be a number. */
	public static final int NUMBER = 1;

	/** true when the text is "true" in any case, else false. */
	public static final int BOOLEAN = 2;

	/** The text is JSON itself, such as "[]". */
	public static final int RAW = 3;
}
