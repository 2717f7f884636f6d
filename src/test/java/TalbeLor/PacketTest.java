/*
 * Builds and reads the byte layouts of packets: padded fixed-width fields behind a length prefix,
 * headers whose fields differ by version, and a two-part record that reports how far it parsed
 * when the input is cut short.
 */
package TalbeLor;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class PacketTest {

	@Test
	public void buildsPaddedFieldsBehindLengthPrefix() throws Exception {
		PacketBuffer packet = new PacketBuffer(true);
		packet.writePaddedString("ab", 4, "Name");
		packet.writePaddedLong(42, 5, "Id");
		packet.writeByte((byte) 7);
		packet.writeLengthPrefix();
		// "ab" is padded with spaces to 4, 42 with leading zeros to 5, and the byte 7 follows; the
		// prefix ends in 14, the whole packet length, while the payload length counts only the 10
		// field bytes.
		assertArrayEquals(new byte[] { 0x10, 0, 0, 14, 'a', 'b', ' ', ' ', '0', '0', '0', '4', '2', 7 }, packet.toByteArray());
		assertEquals(10, packet.getPayloadLength());
	}

	@Test
	public void rejectsValuesThatDoNotFit() {
		PacketBuffer packet = new PacketBuffer(false);
		TransportException e = assertThrows(TransportException.class, () -> packet.writePaddedString("abcde", 4, "Name"));
		assertEquals("202", e.getSQLState());
		assertEquals("Name is too long.  Must be no larger than 4 characters.", e.getMessage());
		e = assertThrows(TransportException.class, () -> packet.writePaddedLong(123456, 5, "Id"));
		assertEquals("202", e.getSQLState());
		// Failed writes leave nothing in the buffer.
		assertEquals(0, packet.toByteArray().length);
	}

	/** totalLength, 1 field "x"="v", names "n", [sequence 9], status 3, flags 1, 2 rows, data "dd", [extra 5]. */
	private static byte[] packet(boolean sequence, boolean extra) {
		// Fields are written big-endian into a buffer large enough for either layout, and the
		// length slot is filled in at the end.
		ByteBuffer b = ByteBuffer.allocate(64);
		b.putInt(0).putShort((short) 1).putShort((short) 1).put((byte) 'n').putShort((short) 1).put((byte) 'v');
		if (sequence)
			b.putInt(9);
		b.putInt(3).put((byte) 1).putShort((short) 2).putShort((short) 2).put("dd".getBytes(StandardCharsets.UTF_8));
		if (extra)
			b.putInt(5);
		// The total excludes its own four bytes: without the optional ints the packet is 23 bytes,
		// so 19.
		b.putInt(0, b.position() - 4);
		return Arrays.copyOf(b.array(), b.position());
	}

	@Test
	public void readsHeaderOfEachVersion() {
		PacketHeader header = new PacketHeader();
		// Version 1 reads neither the sequence nor the extra length, so both stay 0; version 2
		// below reads both.
		header.readFrom(1, new PacketReader(packet(false, false)));
		assertEquals(19, header.totalLength);
		assertEquals(0, header.sequence);
		assertEquals(3, header.status);
		assertEquals(2, header.rowCount);
		assertEquals(0, header.extraLength);
		assertArrayEquals("n".getBytes(), header.names.bytes);
		assertEquals(Arrays.asList("v"), header.values);
		assertEquals("dd", new String(header.payload.data));

		header = new PacketHeader();
		header.readFrom(2, new PacketReader(packet(true, true)));
		assertEquals(9, header.sequence);
		assertEquals(1, header.flags);
		assertEquals(5, header.extraLength);
	}

	@Test
	public void codesRecordAndStopsWhereItIsCut() throws Exception {
		PrefixedCodec record = new PrefixedCodec();
		record.headerCodec.value = "id".getBytes();
		record.bodyCodec.value = "hello".getBytes();
		OutputBuffer output = new OutputBuffer();
		record.encode(output);
		byte[] bytes = output.toByteArray();
		assertArrayEquals(new byte[] { 2, 'i', 'd', 0, 5, 'h', 'e', 'l', 'l', 'o', '0' }, bytes);

		PrefixedCodec read = new PrefixedCodec();
		// All 11 bytes are used and the record is complete.
		assertEquals(11, read.parse(bytes, 0));
		assertTrue(read.parsed);
		assertEquals("hello", new String(read.bodyCodec.value));
		// Cut at 6 bytes only the 3 header bytes are used; cut at 10 the trailing byte is missing,
		// so neither parse completes.
		assertEquals(3, read.parse(Arrays.copyOf(bytes, 6), 0));
		assertFalse(read.parsed);
		assertEquals(10, read.parse(Arrays.copyOf(bytes, 10), 0));
		assertFalse(read.parsed);

		// A 256-byte header is refused by encode, and nothing is written to the output.
		record.headerCodec.value = new byte[256];
		OutputBuffer untouched = new OutputBuffer();
		assertThrows(CodecException.class, () -> record.encode(untouched));
		assertEquals(0, untouched.toByteArray().length);
	}
}
