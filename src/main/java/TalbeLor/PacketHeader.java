/*
 * Decodes a length-prefixed header from a PacketReader into public fields, reading each item in a
 * fixed order.
 */
package TalbeLor;

class PacketHeader {
	public int totalLength = 0;
	public int fieldCount = 0;
	public int sequence = 0;
	public int status = 0;
	public int flags = 0;
	public int extraLength = 0;
	public int rowCount = 0;
	public NameField names = new NameField();
	public ValueList values = new ValueList();
	public PayloadField payload = new PayloadField();

	public void readFrom(int version, PacketReader reader) {
		totalLength = reader.readInt();
		int startIndex = reader.getPosition();
		fieldCount = reader.readShort();
		names.setBytes(reader.readBytes(reader.readShort()));
		for (int i = 0; i < fieldCount; i++)
			values.add(ByteConverter.decode(reader.readBytes(reader.readShort())));
		// Protocol version 1 carries no sequence number.
		if (version != 1)
			sequence = reader.readInt();
		status = reader.readInt();
		flags = reader.readByte();
		rowCount = reader.readShort();
		short dataLen = reader.readShort();
		payload.setData(reader.readBytes(dataLen), dataLen);
		// Bytes consumed since the length field are compared with totalLength; for example,
		// totalLength 40 with 36 bytes read leaves 4, enough for extraLength.
		if (totalLength - reader.getPosition() + startIndex >= 4)
			extraLength = reader.readInt();
	}
}
