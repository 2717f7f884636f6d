/*
 * Checks that Aes256Cipher matches OpenSSL output for a fixed key, that a decrypt does not change
 * what the same cipher encrypts next, and that PasswordEncryptor only opens data sealed with the
 * same password.
 */
package TalbeLor;

import static org.junit.Assert.*;

import org.junit.Test;

public class PasswordTest {

	/**
	 * 96 hex digits: the first 64 are the key and the last 32 the IV, as in the OpenSSL command
	 * below.
	 */
	private static final String KEY = "000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f202122232425262728292a2b2c2d2e2f";

	@Test
	public void aes256EncryptsAsOpensslAndFreshCipherDecrypts() throws Exception {
		// printf 'p@ssw0rd' | openssl enc -aes-256-cbc -K <first 64 digits> -iv <last 32> -base64
		assertEquals("B5hpjhAtoBP2igqx/Jsdyg==", Aes256Cipher.fromHex(KEY).encrypt("p@ssw0rd"));
		assertEquals("p@ssw0rd", Aes256Cipher.fromHex(KEY).decrypt("B5hpjhAtoBP2igqx/Jsdyg=="));
		Aes256Cipher cipher = Aes256Cipher.fromHex(KEY);
		cipher.decrypt("B5hpjhAtoBP2igqx/Jsdyg==");
		assertEquals("B5hpjhAtoBP2igqx/Jsdyg==", cipher.encrypt("p@ssw0rd"));
		// A key two digits short is refused.
		assertThrows(ProviderException.class, () -> Aes256Cipher.fromHex(KEY.substring(2)));
	}

	@Test
	public void passwordEncryptorRoundTripsOnlyWithItsPassword() throws Exception {
		String sealed = PasswordEncryptor.create("open sesame").encrypt("tökén");
		assertEquals("tökén", PasswordEncryptor.create("open sesame").decrypt(sealed));
		// A different password fails the authentication tag check instead of giving wrong text.
		assertThrows(javax.crypto.AEADBadTagException.class, () -> PasswordEncryptor.create("open sesame!").decrypt(sealed));
	}
}
