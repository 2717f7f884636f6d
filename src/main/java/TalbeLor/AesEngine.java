package TalbeLor;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with PKCS#5 padding over one block of data. Mode 1 is CBC; key size 1, 2 or 3 is 128, 192
 * or 256 bits. It encrypts unless useDecryption is called after setKey.
 */
class AesEngine {

	/** The cipher modes by number. */
	static final String[] MODES = { "", "CBC", "ECB" };

	private int mode = 1;
	private int keySize = 1;
	private byte[] key = Globals.EMPTY_BYTES;
	private byte[] iv = Globals.EMPTY_BYTES;
	private byte[] data = Globals.EMPTY_BYTES;
	private boolean decrypt = false;

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setKeySize(int keySize) {
		this.keySize = keySize;
	}

	/** Sets the key and starts a new operation, which encrypts by default. */
	public void setKey(byte[] key) {
		this.key = key;
		this.decrypt = false;
	}

	public void setIv(byte[] iv) {
		this.iv = iv;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void useDecryption() {
		this.decrypt = true;
	}

	/** Encrypts or decrypts the data with the first 128, 192 or 256 bits of the key. */
	public byte[] process() throws Exception {
		Cipher cipher = Cipher.getInstance("AES/" + MODES[mode] + "/PKCS5Padding");
		cipher.init(decrypt ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8 + 8 * keySize, "AES"), new IvParameterSpec(iv));
		return cipher.doFinal(data);
	}
}
