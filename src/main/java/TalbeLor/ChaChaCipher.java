package TalbeLor;

import javax.crypto.Cipher;
import javax.crypto.spec.ChaCha20ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The ChaCha20 stream cipher (RFC 8439), keyed for each use by init.
 */
class ChaChaCipher extends SymmetricCipher {

	/**
	 * Sets the 32-byte key, the 12-byte nonce and the 32-bit block counter to start from.
	 */
	public void init(byte[] key, byte[] nonce, long counter) throws Exception {
		cipher = Cipher.getInstance("ChaCha20");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ChaCha20"), new ChaCha20ParameterSpec(nonce, (int) counter));
	}
}
