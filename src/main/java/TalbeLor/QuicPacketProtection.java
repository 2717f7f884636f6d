/*
 * Holds the packet protection keys for one QUIC secret. create expands the secret with
 * HKDF-Expand-Label into the packet key, IV and header-protection key, then builds a header cipher
 * and an AEAD suite for AES-128-GCM, AES-256-GCM or ChaCha20-Poly1305. unprotect makes header
 * masks, while encrypt and decrypt seal or open payloads. nextKeys derives the following key
 * generation from the current secret.
 */
package TalbeLor;

class QuicPacketProtection {

	public byte[ ] secret;
	public byte[ ] key;
	public byte[ ] iv;
	public byte[ ] headerKey;
	public long packetNumber;
	private SymmetricCipher cipher;
	private CipherSuite aead;

	private QuicPacketProtection() {
		secret = Globals.EMPTY_BYTES;
		key = Globals.EMPTY_BYTES;
		iv = Globals.EMPTY_BYTES;
		headerKey = Globals.EMPTY_BYTES;
		packetNumber = -1;
		cipher = null;
		aead = null;
	}

	/**
	 * Computes the header protection mask for the given sample.
	 */
	public byte[ ] unprotect(byte[ ] data) throws Exception {
		// Suite 4867 is the ChaCha20 suite built by chacha20Suite. FIPS mode rejects it before any
		// work.
		if (Globals.FIPS_MODE && aead.getId() == 4867) {
			throw new TransportException("ChaCha is not supported in FIPS compliance mode.");
		}
		// For ChaCha, the first 4 sample bytes are the block counter and the bytes after them are
		// the nonce. Five zero bytes are then processed, so the output is a 5-byte keystream mask.
		if (aead.getId() == 4867) {
			long counter = ByteUtils.readUInt(data, 0, 4, true);
			byte[ ] nonce = ByteUtils.subarray(data, 4, 12);
			((ChaChaCipher)cipher).init(headerKey, nonce, counter);
			data = new byte[5];
		}
		// For AES the sample itself goes through the header cipher built in create.
		return cipher.process(data, 0, data.length);
	}

	public byte[ ] encrypt(byte[ ] data, byte[ ] traffic, byte[ ] seqnum, byte[ ] iv) throws Exception {
		// Unlike decrypt, which uses the iv field, encrypt takes the IV from its argument.
		aead.prepare(seqnum, traffic, iv);
		return aead.encrypt(data);
	}

	public byte[ ] decrypt(byte[ ] data, byte[ ] traffic, byte[ ] seqnum) throws Exception {
		aead.prepare(seqnum, traffic, iv);
		return aead.decrypt(data);
	}

	public static QuicPacketProtection create(byte[ ] secret, CipherSuite suite) throws Exception {
		QuicPacketProtection context = new QuicPacketProtection();
		// With no suite the defaults match aes128Suite: a 16-byte key, hash id 3, a 12-byte IV and
		// suite 4865.
		int keylen = suite == null ? 16 : suite.getKeyLength();
		int mdtype = suite == null ? 3 : suite.getHashAlgorithm();
		int ivlen = suite == null ? 12 : suite.getIvLength();
		context.secret = secret;
		context.key = hkdfExpandLabel(mdtype, secret, "quic key", keylen);
		context.iv = hkdfExpandLabel(mdtype, secret, "quic iv", ivlen);
		// The header key has the same length as the packet key.
		context.headerKey = hkdfExpandLabel(mdtype, secret, "quic hp", keylen);
		int suiteId = suite == null ? 4865 : suite.getId();
		if (suiteId == 4865 || suiteId == 4866) {
			CipherBuilder builder = CryptoFactory.getCipherBuilder("AES");
			builder.setMode(2);
			builder.setKeySize(keylen * 8);
			builder.setKey(context.headerKey);
			context.cipher = builder.build();
			// A 16-byte key picks AES-128-GCM, and any other length picks AES-256-GCM.
			context.aead = keylen == 16 ? aes128Suite() : aes256Suite();
			context.aead.init(context.key, Globals.EMPTY_BYTES);
		} else if (suiteId == 4867) {
			CipherBuilder builder = CryptoFactory.getCipherBuilder("chacha20");
			builder.setKeySize(keylen * 8);
			builder.setKey(context.headerKey);
			context.cipher = builder.build();
			context.aead = chacha20Suite();
			context.aead.init(context.key, Globals.EMPTY_BYTES);
		} else {
			// Only a non-null suite gets here, because a null one defaults to 4865.
			throw new TransportException(202, "Unsupported cipher: " + suite.getName());
		}
		return context;
	}

	public static QuicPacketProtection nextKeys(QuicPacketProtection context) throws Exception {
		// The "quic ku" label gives a new secret as long as the old one.
		byte[ ] secret = hkdfExpandLabel(context.aead.getHashAlgorithm(), context.secret, "quic ku", context.secret.length);
		QuicPacketProtection keys = create(secret, context.aead);
		// Header protection keys stay the same across key updates, so the newly derived header key
		// and cipher are replaced with the current ones.
		keys.headerKey = ByteUtils.copy(context.headerKey);
		keys.cipher = context.cipher;
		return keys;
	}

	public static byte[ ] hkdfExpandLabel(int algorithm, byte[ ] secret, String label, int length) {

		// Uses an empty context and the TLS label prefix.
		return CipherSuite.hkdfExpandLabel(algorithm, secret, ByteUtils.toUtf8(label), Globals.EMPTY_BYTES, length, TlsConstants.LABEL_PREFIX);
	}

	public static CipherSuite aes128Suite() throws Exception {
		CipherSuite suite = new CipherSuite("TLS_AES_128_GCM_SHA256", 4865, 0, 3, "AES-GCM", 128, 1, 0, 772);
		suite.setAes(true);
		return suite;
	}

	public static CipherSuite aes256Suite() throws Exception {
		CipherSuite suite = new CipherSuite("TLS_AES_256_GCM_SHA384", 4866, 0, 4, "AES-GCM", 256, 1, 0, 772);
		suite.setAes(true);
		return suite;
	}

	public static CipherSuite chacha20Suite() throws Exception {
		CipherSuite suite = new CipherSuite("TLS_CHACHA20_POLY1305_SHA256 ", 4867, 0, 3, "CHACHA20-POLY1305", 256, 1, 0, 772);
		suite.setAes(false);
		return suite;
	}
}
