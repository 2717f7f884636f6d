/*
 * Reads a packet from front to back with one cursor. Each read returns its bytes and moves the
 * position past them, so the reads must come in the order of the packet's fields.
 */
package TalbeLor;

/**
 * Reads big-endian numbers and byte runs from a packet, keeping the position.
 */
class PacketReader {

	private final byte[] data;
	private int position = 0;

	PacketReader(byte[] data) {
		this.data = data;
	}

	public int getPosition() {
		return position;
	}

	public byte readByte() {
		return data[position++];
	}

	public short readShort() {
		// The cast keeps the low 16 bits, so a value above 32767 comes back negative.
		return (short) ByteUtils.readUInt(readBytes(2), 0, 2, false);
	}

	public int readInt() {
		return (int) ByteUtils.readUInt(readBytes(4), 0, 4, false);
	}

	public byte[] readBytes(int length) {
		byte[] result = ByteUtils.subarray(data, position, length);
		position += length;
		return result;
	}
}
