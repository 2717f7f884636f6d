/*
 * canHandle accepts only a ValueExpression whose literal text begins with @@. convert wraps that
 * full text, prefix included, as the single string argument of a SYSTEM_VARIABLE function and
 * keeps any alias.
 */
package TalbeLor;

/**
 * Converts literal expressions whose text starts with "@@" into SYSTEM_VARIABLE function calls.
 */
final class SystemVariableExpressionHandler implements ExpressionConverter {

	@Override
	public ExpressionNode convert(Expression obj) throws Exception {			

		// The cast assumes that canHandle has accepted this expression.
		LiteralValue value = (LiteralValue) obj.getValue();
		String name = value.getText();
		NodeList args = new NodeList();
		args.add(new LiteralValue(ValueKind.STRING, name));
		if (obj.hasAlias()) {
			return new FunctionNode("SYSTEM_VARIABLE", obj.getAlias(), args);
		} else {
			return new FunctionNode("SYSTEM_VARIABLE", args);
		}
	}

	@Override
	public boolean canHandle(Expression obj) {

		if (!(obj instanceof ValueExpression)) {

			return false;
		}
		ValueExpression valueExpression = (ValueExpression) obj;
		if (!ExpressionChecks.isLiteral(valueExpression.getValue())) {

			return false;
		}
		String name = ((LiteralValue) valueExpression.getValue()).getText();
		if (name != null && name.startsWith("@@")) {

			return true;
		} else {

			return false;
		}
	}
}
