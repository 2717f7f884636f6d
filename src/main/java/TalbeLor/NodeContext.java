package TalbeLor;

/**
 * What a node of the program knows of its installation.
 */
class NodeContext {

	/** The installation's settings. */
	final Settings settings = new Settings();

	/**
	 * The settings that a node reports.
	 */
	static class Settings {

		/** The product's serial number. */
		String serialNumber;

		/** The folder the application is installed in. */
		String appRoot;

		/** The folder of the application's programs. */
		String appBin;
	}
}
