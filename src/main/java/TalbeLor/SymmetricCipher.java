package TalbeLor;

import javax.crypto.Cipher;

/**
 * A symmetric cipher, set up with its key by CipherBuilder.
 */
class SymmetricCipher {

	protected Cipher cipher;

	/**
	 * Encrypts len bytes of data from offset and returns the result.
	 */
	public byte[] process(byte[] data, int offset, int len) throws Exception {
		return cipher.doFinal(data, offset, len);
	}
}
