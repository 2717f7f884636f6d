package TalbeLor;

/**
 * Values shared by the whole driver.
 */
public class Globals {

	/** An empty byte array, the value of a key or buffer that is not set yet. */
	public static final byte[] EMPTY_BYTES = new byte[0];

	/** Whether the driver runs in FIPS compliance mode; it is off unless set. */
	public static boolean FIPS_MODE = false;
}
