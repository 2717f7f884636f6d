package TalbeLor;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.HexFormat;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A cipher for passwords. Its static encrypt and decrypt work from a password instead: a 256-bit
 * AES-GCM key is derived with PBKDF2-HMAC-SHA256 from the password and a random 16-byte salt, and
 * the result is the Base64 of the salt, the 12-byte nonce and the ciphertext with its tag.
 */
abstract class PasswordCipher {

	private static final int ITERATIONS = 65536;

	public abstract String getCipherName();

	public abstract String encrypt(String value) throws Exception;

	public abstract String decrypt(String value) throws Exception;

	public abstract void release();

	/**
	 * Decodes a key of length bytes from its hex digits.
	 */
	public static byte[] decodeKey(String hex, int length) throws Exception {
		byte[] key = HexFormat.of().parseHex(hex);
		if (key.length != length) {
			throw Errors.create("", "The key must be {0} hex digits.", length * 2);
		}
		return key;
	}

	public static String encrypt(String password, byte[] data) throws Exception {
		byte[] salt = new byte[16];
		byte[] nonce = new byte[12];
		SecureRandom random = new SecureRandom();
		random.nextBytes(salt);
		random.nextBytes(nonce);
		byte[] sealed = cipher(Cipher.ENCRYPT_MODE, password, salt, nonce).doFinal(data);
		return Utils.toBase64(ByteBuffer.allocate(28 + sealed.length).put(salt).put(nonce).put(sealed).array());
	}

	/**
	 * Fails with an AEADBadTagException when the password is wrong or the value was changed.
	 */
	public static byte[] decrypt(String password, String value) throws Exception {
		byte[] data = Utils.fromBase64(value);
		Cipher cipher = cipher(Cipher.DECRYPT_MODE, password, ByteUtils.subarray(data, 0, 16), ByteUtils.subarray(data, 16, 12));
		return cipher.doFinal(data, 28, data.length - 28);
	}

	private static Cipher cipher(int mode, String password, byte[] salt, byte[] nonce) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
		byte[] key = factory.generateSecret(new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256)).getEncoded();
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
		return cipher;
	}
}
