package TalbeLor;

/**
 * A field that holds a row offset: the kind of offset and its java.sql.Types data type.
 */
abstract class OffsetField {

	/** The kind of offset that a field has when none other is named. */
	static final int DEFAULT_TYPE = 0;

	private final int type;
	private final int dataType;

	/**
	 * @param dataType the java.sql.Types code, such as -5 for BIGINT
	 */
	OffsetField(int type, int dataType) {
		this.type = type;
		this.dataType = dataType;
	}

	int getType() {
		return type;
	}

	int getDataType() {
		return dataType;
	}
}
