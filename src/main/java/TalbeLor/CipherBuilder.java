package TalbeLor;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds a SymmetricCipher for encryption from an algorithm name, a mode (see AesEngine.MODES),
 * a key size in bits and a key.
 */
class CipherBuilder {

	private final String algorithm;
	private int mode = 1;
	private int keySize;
	private byte[] key = Globals.EMPTY_BYTES;

	CipherBuilder(String algorithm) {
		this.algorithm = algorithm;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setKeySize(int bits) {
		this.keySize = bits;
	}

	public void setKey(byte[] key) {
		this.key = key;
	}

	/**
	 * A ChaCha20 cipher is returned for init to key; other algorithms are keyed here with the
	 * first keySize bits of the key.
	 */
	public SymmetricCipher build() throws Exception {
		if (algorithm.equalsIgnoreCase("chacha20")) {
			return new ChaChaCipher();
		}
		SymmetricCipher result = new SymmetricCipher();
		result.cipher = Cipher.getInstance(algorithm + "/" + AesEngine.MODES[mode] + "/NoPadding");
		result.cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, keySize / 8, algorithm));
		return result;
	}
}
