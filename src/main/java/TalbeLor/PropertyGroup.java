package TalbeLor;

/**
 * A PropertySource that is a named group of properties.
 */
abstract class PropertyGroup implements PropertySource {

	/** The name of the group. */
	protected String groupName;
}
