package TalbeLor;

/**
 * The buffer records are encoded into: a PacketBuffer without the length bytes.
 */
class OutputBuffer extends PacketBuffer {

	OutputBuffer() {
		super(false);
	}

	public void writeBytes(byte[] data) {
		write(data);
	}
}
