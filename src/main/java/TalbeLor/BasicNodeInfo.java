package TalbeLor;

/**
 * Describes a node as a result column: its names, its java.sql.Types type and its number of
 * children. The other arguments describe sources the driver does not track and are not kept.
 */
final class BasicNodeInfo implements NodeInfo {

	final int mask;
	final String description;
	final String name;
	final String alias;
	final int dataType;
	final int childCount;

	BasicNodeInfo(int mask, String catalog, String schema, String label, String description, String name,
			String alias, int dataType, int scale, int childCount, int precision, int length, boolean nullable,
			boolean readOnly, boolean key, boolean searchable, boolean group, boolean hidden, boolean aggregate,
			Object source, Object table, Object value) {
		this.mask = mask;
		this.description = description;
		this.name = name;
		this.alias = alias;
		this.dataType = dataType;
		this.childCount = childCount;
	}
}
