package TalbeLor;

import java.util.ArrayList;

/**
 * Converts the items of a select list with the registered ExpressionConverters; this is where
 * literals are converted.
 */
public class ExpressionRewriter {

	private final ArrayList<ExpressionConverter> converters = new ArrayList<ExpressionConverter>();

	public ExpressionRewriter() {
		converters.add(new SystemVariableExpressionHandler());
	}

	public void rewrite(ExprList<ColumnExpr> items) throws Exception {
		for (int i = 0; i < items.size(); i++) {
			for (ExpressionConverter converter : converters) {
				if (converter.canHandle(items.get(i)))
					items.set(i, (ColumnExpr) converter.convert(items.get(i)));
			}
		}
	}
}
