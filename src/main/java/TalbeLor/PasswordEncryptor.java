/*
 * Encryptor that converts each string to bytes and passes it to PasswordCipher with the stored
 * password, and reverses this on decrypt. It reports its type as PASSWORD and has nothing to
 * release on dispose.
 */
package TalbeLor;

class PasswordEncryptor extends Encryptor {
	private final String password;

	public PasswordEncryptor(String password) {
		this.password = password;
	}

	public static PasswordEncryptor create(final String password)
			throws Exception {
		return new PasswordEncryptor(password);
	}

	@Override
	public String getType() {
		return "PASSWORD";
	}

	@Override
	public String encrypt(final String value) throws Exception {
		return PasswordCipher.encrypt(this.password, Utils.toBytes(value));
	}

	@Override
	public String decrypt(final String value) throws Exception {
		return Utils.fromBytes(PasswordCipher.decrypt(this.password, value));
	}

	@Override
	public void dispose() {
	}
}
