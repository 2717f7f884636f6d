package TalbeLor;

/**
 * Constants of TLS 1.3.
 */
class TlsConstants {

	/** The prefix of every HKDF-Expand-Label label (RFC 8446, section 7.1). */
	public static final String LABEL_PREFIX = "tls13 ";
}
