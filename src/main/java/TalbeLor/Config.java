package TalbeLor;

/**
 * The driver's configuration.
 */
class Config {

	/** Whether the FIPS-approved provider must be used; starts as Globals.FIPS_MODE. */
	public static boolean fipsMode = Globals.FIPS_MODE;
}
