package TalbeLor;

/**
 * Sets up the context of a command before it runs.
 */
final class ContextSetup {

	/**
	 * Gives the operation a state store, where its channel leaves the token of a page that came
	 * back without rows.
	 */
	static void apply(CommandContext context, ParameterSet params) {
		context.setObject("statestore", new StateStore());
	}
}
