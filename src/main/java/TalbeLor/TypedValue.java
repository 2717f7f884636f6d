package TalbeLor;

/**
 * A value with its type, as a function returns it.
 */
public class TypedValue {

	private final ValueType type;
	private final Object value;

	public TypedValue(ValueType type, Object value) {
		this.type = type;
		this.value = value;
	}

	public ValueType getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}
}
