package TalbeLor;

import java.io.ByteArrayOutputStream;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A TLS 1.3 cipher suite and its AEAD: AES-GCM, or ChaCha20-Poly1305 when setAes(false). Each
 * record's nonce is the IV XOR the sequence number, left-padded to the IV's length (RFC 8446,
 * section 5.3).
 */
class CipherSuite {

	private final String name;
	private final int id;
	private final int hashAlgorithm;
	private final int keySize;
	private boolean aes;
	private byte[] key = Globals.EMPTY_BYTES;
	private byte[] iv = Globals.EMPTY_BYTES;
	private byte[] nonce = Globals.EMPTY_BYTES;
	private byte[] aad = Globals.EMPTY_BYTES;

	/**
	 * hashAlgorithm is 3 for SHA-256 or 4 for SHA-384; keySize is in bits. The key exchange,
	 * cipher type, MAC algorithm and protocol version describe the suite to TLS and play no part
	 * in the AEAD.
	 */
	CipherSuite(String name, int id, int keyExchange, int hashAlgorithm, String cipherName, int keySize, int cipherType, int macAlgorithm, int version) {
		this.name = name;
		this.id = id;
		this.hashAlgorithm = hashAlgorithm;
		this.keySize = keySize;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public int getHashAlgorithm() {
		return hashAlgorithm;
	}

	public int getKeyLength() {
		return keySize / 8;
	}

	/** TLS 1.3 AEADs take a 12-byte IV. */
	public int getIvLength() {
		return 12;
	}

	public void setAes(boolean aes) {
		this.aes = aes;
	}

	public void init(byte[] key, byte[] iv) {
		this.key = key;
		this.iv = iv;
	}

	/**
	 * Sets the sequence number and additional data of the next record; iv replaces the IV unless
	 * it is null.
	 */
	public void prepare(byte[] seqnum, byte[] aad, byte[] iv) {
		if (iv != null) {
			this.iv = iv;
		}
		this.aad = aad;
		nonce = this.iv.clone();
		for (int i = 1; i <= seqnum.length; i++) {
			nonce[nonce.length - i] ^= seqnum[seqnum.length - i];
		}
	}

	/** Returns the ciphertext followed by the 16-byte tag. */
	public byte[] encrypt(byte[] data) throws Exception {
		return cipher(Cipher.ENCRYPT_MODE).doFinal(data);
	}

	/** Fails with an AEADBadTagException when the data or additional data were changed. */
	public byte[] decrypt(byte[] data) throws Exception {
		return cipher(Cipher.DECRYPT_MODE).doFinal(data);
	}

	private Cipher cipher(int mode) throws Exception {
		Cipher cipher;
		if (aes) {
			cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
		} else {
			cipher = Cipher.getInstance("ChaCha20-Poly1305");
			cipher.init(mode, new SecretKeySpec(key, "ChaCha20"), new IvParameterSpec(nonce));
		}
		cipher.updateAAD(aad);
		return cipher;
	}

	/**
	 * HKDF-Expand-Label of TLS 1.3 (RFC 8446, section 7.1): HKDF-Expand of the secret with the
	 * HkdfLabel made of the length, prefix + label and context.
	 */
	public static byte[] hkdfExpandLabel(int algorithm, byte[] secret, byte[] label, byte[] context, int length, String prefix) {
		byte[] fullLabel = ByteUtils.toUtf8(prefix + Utils.fromBytes(label));
		ByteArrayOutputStream info = new ByteArrayOutputStream();
		info.write(length >> 8);
		info.write(length);
		info.write(fullLabel.length);
		info.writeBytes(fullLabel);
		info.write(context.length);
		info.writeBytes(context);
		try {
			Mac mac = Mac.getInstance(algorithm == 4 ? "HmacSHA384" : "HmacSHA256");
			mac.init(new SecretKeySpec(secret, mac.getAlgorithm()));
			ByteArrayOutputStream okm = new ByteArrayOutputStream();
			byte[] block = Globals.EMPTY_BYTES;
			for (int i = 1; okm.size() < length; i++) {
				mac.update(block);
				mac.update(info.toByteArray());
				mac.update((byte) i);
				block = mac.doFinal();
				okm.writeBytes(block);
			}
			return ByteUtils.subarray(okm.toByteArray(), 0, length);
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
