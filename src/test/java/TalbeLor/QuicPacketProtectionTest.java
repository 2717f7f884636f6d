/*
 * Checks QuicPacketProtection against published test vectors: deriving key, IV and header key from
 * a secret, the header-protection mask from a 16-byte sample, key update, sealing and opening a
 * payload, FIPS mode, and the ChaCha20 suite.
 */
package TalbeLor;

import static org.junit.Assert.*;

import java.util.HexFormat;
import javax.crypto.AEADBadTagException;

import org.junit.Test;

/** Values from RFC 9001, Appendix A. */
public class QuicPacketProtectionTest {

	private static final HexFormat HEX = HexFormat.of();

	private static byte[] hex(String text) {
		return HEX.parseHex(text);
	}

	private static String mask(byte[] data) {
		// Only the first five mask bytes are compared, the ones QUIC header protection uses.
		return HEX.formatHex(data, 0, 5);
	}

	@Test
	public void derivesClientInitialKeysAndNextKeys() throws Exception {
		// A null suite gives 16-byte keys, the AES-128 case.
		QuicPacketProtection keys = QuicPacketProtection.create(hex("c00cf151ca5be075ed0ebfb5c80323c42d6b7db67881289af4008f1f6c357aea"), null);
		assertEquals("1f369613dd76d5467730efcbe3b1a22d", HEX.formatHex(keys.key));
		assertEquals("fa044b2f42a3fd3b46fb255c", HEX.formatHex(keys.iv));
		assertEquals("9f50449e04a0e810283a1e9933adedd2", HEX.formatHex(keys.headerKey));
		assertEquals("437b9aec36", mask(keys.unprotect(hex("d1b1c98dd7689fb8ec11d242b123dc9b"))));

		QuicPacketProtection next = QuicPacketProtection.nextKeys(keys);
		assertEquals("442181919bf285162ce39203ab1105e81230ec7f31cf337585fe25e8847e58f3", HEX.formatHex(next.secret));
		// A key update changes the secret but keeps the header key, so the mask stays the same.
		assertArrayEquals(keys.headerKey, next.headerKey);
		assertEquals("437b9aec36", mask(next.unprotect(hex("d1b1c98dd7689fb8ec11d242b123dc9b"))));
	}

	@Test
	public void sealsAndOpensPayload() throws Exception {
		QuicPacketProtection keys = QuicPacketProtection.create(hex("c00cf151ca5be075ed0ebfb5c80323c42d6b7db67881289af4008f1f6c357aea"), null);
		byte[] header = hex("c300000001088394c8f03e5157080000449e00000002");
		byte[] sealed = keys.encrypt(hex("060040f1010000ed0303"), header, hex("02"), keys.iv);
		assertEquals("060040f1010000ed0303", HEX.formatHex(keys.decrypt(sealed, header, hex("02"))));
		// Changing one bit of the sealed data makes the tag check fail.
		sealed[0] ^= 1;
		assertThrows(AEADBadTagException.class, () -> keys.decrypt(sealed, header, hex("02")));
	}

	@Test
	public void fipsModeRefusesOnlyTheChaChaMask() throws Exception {
		QuicPacketProtection aes = QuicPacketProtection.create(hex("c00cf151ca5be075ed0ebfb5c80323c42d6b7db67881289af4008f1f6c357aea"), null);
		QuicPacketProtection chaCha = QuicPacketProtection.create(hex("9ac312a7f877468ebe69422748ad00a15443f18203a07d6060f688f30f21632b"), QuicPacketProtection.chacha20Suite());
		// FIPS_MODE is a global flag, so it is reset in finally; in that mode the AES mask still
		// works while the ChaCha mask is refused.
		Globals.FIPS_MODE = true;
		try {
			assertEquals("437b9aec36", mask(aes.unprotect(hex("d1b1c98dd7689fb8ec11d242b123dc9b"))));
			assertThrows(TransportException.class, () -> chaCha.unprotect(hex("5e5cd55c41f69080575d7999c25a5bfb")));
		} finally {
			Globals.FIPS_MODE = false;
		}
	}

	@Test
	public void chaChaKeysMaskAndShortPacket() throws Exception {
		QuicPacketProtection keys = QuicPacketProtection.create(hex("9ac312a7f877468ebe69422748ad00a15443f18203a07d6060f688f30f21632b"), QuicPacketProtection.chacha20Suite());
		assertEquals("c6d98ff3441c3fe1b2182094f69caa2ed4b716b65488960a7a984979fb23e1c8", HEX.formatHex(keys.key));
		assertEquals("e0459b3474bdd0e44a41c144", HEX.formatHex(keys.iv));
		assertEquals("25a282b9e82f06f21f488917a4fc8f1b73573685608597d0efcb076b0ab7a7a4", HEX.formatHex(keys.headerKey));
		assertEquals("aefefe7d03", mask(keys.unprotect(hex("5e5cd55c41f69080575d7999c25a5bfb"))));
		// The protected packet of A.5, opened by fresh keys: packet number 654360564, payload 01.
		assertEquals("01", HEX.formatHex(keys.decrypt(hex("655e5cd55c41f69080575d7999c25a5bfb"), hex("4200bff4"), hex("2700bff4"))));
	}
}
