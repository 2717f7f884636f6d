package TalbeLor;

import java.sql.Types;
import java.util.Hashtable;

/**
 * A column of a table or of a statement's result: its name, its java.sql.Types data type, whether
 * it is a key or read-only, and the other attributes its script gives (such as
 * other:internalcolumnname), readable by getProperty.
 */
public class ColumnInfo {

	private final String name;
	private final int dataType;
	private final Hashtable<String, String> properties = new Hashtable<String, String>();

	/** A column from the attributes of its script's attr element. */
	public ColumnInfo(Hashtable<String, String> attributes) {
		properties.putAll(attributes);
		this.name = attributes.get("name");
		this.dataType = toDataType(attributes.get("xs:type"));
	}

	/**
	 * A column described for a prepared statement: its table, name, label, type name (as xs:type
	 * gives it), the statement type it belongs to and its size.
	 */
	public ColumnInfo(String table, String name, String label, String typeName, String className, int statementType,
			int scale, int length, int precision, int flags) {
		this.name = name;
		this.dataType = toDataType(typeName);
		properties.put("xs:type", typeName);
		properties.put("table", table);
		properties.put("label", label);
		properties.put("columnsize", String.valueOf(length));
	}

	/** The java.sql.Types type of an xs:type name; anything else is VARCHAR. */
	static int toDataType(String type) {
		switch (type == null ? "" : type.toLowerCase()) {
		case "boolean":
			return Types.BOOLEAN;
		case "int":
		case "integer":
			return Types.INTEGER;
		case "datetime":
			return Types.TIMESTAMP;
		case "date":
			return Types.DATE;
		default:
			return Types.VARCHAR;
		}
	}

	public String getName() {
		return name;
	}

	/** The type's name as xs:type gives it, such as "string". */
	public String getTypeName() {
		return getProperty("xs:type");
	}

	public int getDataType() {
		return dataType;
	}

	public boolean isKey() {
		return Utils.toBoolean(getProperty("key"), false);
	}

	public boolean isReadOnly() {
		return Utils.toBoolean(getProperty("readonly"), false);
	}

	/** The attribute of that name, or null when the script gives none. */
	public String getProperty(String name) {
		return properties.get(name);
	}

	/** Reads an API value, as text, as the Java value of this column's type. */
	public Object toValue(String text) throws DriverException {
		if (text == null)
			return null;
		switch (dataType) {
		case Types.BOOLEAN:
			return Boolean.valueOf(text);
		case Types.INTEGER:
			Double number = Utils.toDouble(text);
			return number == null ? text : (Object) number.intValue();
		case Types.TIMESTAMP:
			return DateValue.parse(text).toTimestamp();
		case Types.DATE:
			return java.sql.Date.valueOf(text.substring(0, Math.min(10, text.length())));
		default:
			return text;
		}
	}
}
