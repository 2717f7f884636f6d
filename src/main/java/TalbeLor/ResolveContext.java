package TalbeLor;

import java.util.Collection;
import java.util.TreeSet;

/**
 * The names a statement may use: its table's name and alias, the table's columns and the aliases
 * of its select list. Case does not matter.
 */
public class ResolveContext {

	final TreeSet<String> names = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

	public ResolveContext(Collection<String> names) {
		this.names.addAll(names);
	}
}
