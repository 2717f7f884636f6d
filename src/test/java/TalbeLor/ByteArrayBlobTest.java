/*
 * Checks ByteArrayBlob over the ten bytes 0 to 9: reads take one-based positions, bad ranges fail
 * with the shown messages, and changes and searches are refused.
 */
package TalbeLor;

import static org.junit.Assert.*;

import java.sql.SQLException;

import org.junit.Test;

public class ByteArrayBlobTest {

	private final ByteArrayBlob blob = new ByteArrayBlob(new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 });

	@Test
	public void readsOneBasedRanges() throws Exception {
		assertEquals(10, blob.length());
		// Position 3 is array index 2, so two bytes from there are 2 and 3.
		assertArrayEquals(new byte[] { 2, 3 }, blob.getBytes(3, 2));
		assertArrayEquals(new byte[] { 8, 9 }, blob.getBinaryStream(9, 2).readAllBytes());
	}

	@Test
	public void rejectsRangesOutsideTheData() {
		assertError("Index out of range: The 'pos' must be between 1 and 10.", () -> blob.getBytes(0, 1));
		// Position 9 with length 3 would need bytes 9 to 11 of a 10-byte blob.
		assertError("Length out of range: The 'length' must be less than 10.", () -> blob.getBytes(9, 3));
	}

	@Test
	public void refusesChanges() {
		assertError("setBytes() is not supported.", () -> blob.setBytes(1, new byte[1]));
		assertError("truncate() is not supported.", () -> blob.truncate(1));
		assertError("position() is not supported.", () -> blob.position(new byte[1], 1));
	}

	private static void assertError(String message, org.junit.function.ThrowingRunnable call) {
		assertEquals(message, assertThrows(SQLException.class, call).getMessage());
	}
}
