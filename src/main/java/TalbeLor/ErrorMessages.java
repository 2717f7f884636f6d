package TalbeLor;

/**
 * Texts of the errors that building a command-line option raises.
 */
final class ErrorMessages {

	static final String DESCRIPTION_MISSING = "The option has no description.";

	static final String OPTION_MISSING = "An option needs a short name or a description.";
}
