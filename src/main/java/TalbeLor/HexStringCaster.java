package TalbeLor;

/**
 * Casts byte arrays to a string of 0x followed by their hex encoding. Null passes through
 * unchanged, and any other type or an encoding failure raises a DriverException.
 */
class HexStringCaster implements ValueCaster {

	public HexStringCaster() {
	}

	@Override
	public Object cast(Object value, CastContext ctx) throws Exception {

		if (value == null)
			return null;

		if (value instanceof byte[]) {
			try {
				return new StringBuilder().append("0x")
						.append(Encoders.HEX.encode(value))
						.toString();
			} catch (Exception e) {
				throw new DriverException("NumberValueCast", e.getMessage());
			}
		}

		throw new DriverException("NumberValueCast",
				new StringBuilder().append("Could not cast the value to string with \"")
				.append(value.getClass().getName())
				.append("\".")
				.toString());
	}
}
