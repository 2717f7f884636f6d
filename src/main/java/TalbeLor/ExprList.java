package TalbeLor;

/**
 * A list of the expressions, items or tables of one clause.
 */
public class ExprList<T> extends NodeList<T> implements Iterable<T> {

	/** A new list holding the same items. */
	public ExprList<T> copy() {
		ExprList<T> copy = new ExprList<T>();
		for (T item : this)
			copy.add(item);
		return copy;
	}
}
