package TalbeLor;

/**
 * Another name for GoogleApiSettings.
 */
public class HttpSettings extends GoogleApiSettings {

	public static GoogleApiSettings getDefaults() {
		return create();
	}
}
