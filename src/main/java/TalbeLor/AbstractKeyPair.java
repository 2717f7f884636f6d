/*
 * Holds a private and public key with a key size for subclasses to fill, reports the algorithm as
 * an int from each subclass, and offers a KeyFactory lookup the subclasses share.
 */
package TalbeLor;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;

abstract class AbstractKeyPair {
	protected PrivateKey privateKey = null;
	protected PublicKey publicKey = null;
	protected int keySize = 0;
	
	public PrivateKey getPrivateKey() {
		return privateKey;
	}
	
	public PublicKey getPublicKey() {
		return publicKey;
	}
	
	public int getKeySize() {
		return keySize;
	}
	
	public abstract int getAlgorithm();

	protected static KeyFactory getKeyFactory(String algorithm, String alias) throws Exception {
		// In FIPS mode the provider is forced to BCFIPS and any alias passed in is overridden;
		// otherwise a null or empty alias falls back to the default provider lookup.
		if (Config.fipsMode) {
			alias = "BCFIPS";
		}
		
		if (alias != null && alias.length() > 0) {
			return KeyFactory.getInstance(algorithm, alias);
		} else {
			return KeyFactory.getInstance(algorithm);
		}
	}
}
