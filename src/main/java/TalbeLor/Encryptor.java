package TalbeLor;

/**
 * Encrypts and decrypts text values; getType names the kind of key it uses.
 */
abstract class Encryptor {

	public abstract String getType();

	public abstract String encrypt(String value) throws Exception;

	public abstract String decrypt(String value) throws Exception;

	public abstract void dispose();
}
