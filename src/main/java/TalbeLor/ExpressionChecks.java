package TalbeLor;

/**
 * Tests on expression nodes.
 */
final class ExpressionChecks {

	static boolean isLiteral(Object node) {
		return node instanceof LiteralValue;
	}
}
