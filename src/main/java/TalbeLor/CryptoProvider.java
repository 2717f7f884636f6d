package TalbeLor;

import java.security.Provider;

/**
 * The security provider the driver's ciphers come from.
 */
public class CryptoProvider {

	public final Provider provider;

	CryptoProvider(Provider provider) {
		this.provider = provider;
	}
}
