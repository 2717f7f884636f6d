package TalbeLor;

/**
 * The data block of a packet and its declared length.
 */
class PayloadField {

	public byte[] data = Globals.EMPTY_BYTES;
	public int length = 0;

	public void setData(byte[] data, int length) {
		this.data = data;
		this.length = length;
	}
}
