package TalbeLor;

import java.security.Security;

/**
 * Gives the driver's ciphers and security provider, all from the JDK.
 */
class CryptoFactory {

	/**
	 * Returns a builder for the named algorithm: "AES" or "chacha20".
	 */
	public static CipherBuilder getCipherBuilder(String algorithm) {
		return new CipherBuilder(algorithm);
	}

	/**
	 * Returns the JDK's first security provider.
	 */
	public static CryptoProvider getProvider() {
		return new CryptoProvider(Security.getProviders()[0]);
	}
}
