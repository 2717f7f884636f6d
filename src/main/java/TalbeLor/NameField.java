package TalbeLor;

/**
 * The names block of a packet, kept as read.
 */
class NameField {

	public byte[] bytes = Globals.EMPTY_BYTES;

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}
}
