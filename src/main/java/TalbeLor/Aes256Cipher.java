/*
 * Encrypts and decrypts password strings with AES-256 through an AesEngine, using a key and IV cut
 * from one hex-encoded value. fromHex splits that value, encrypt turns UTF-8 text into Base64
 * ciphertext, and decrypt turns Base64 back into UTF-8 text. One engine serves the whole instance,
 * so the key, IV and data are set on it again before every call.
 */
package TalbeLor;

class Aes256Cipher extends PasswordCipher {

  private final byte[] encryptionKey;
  private final byte[] iv;
  private final AesEngine engine = new AesEngine();

  private Aes256Cipher( final byte[] encryptionKey, byte[] iv ) throws Exception {
    this.engine.setMode( 1 );
    this.engine.setKeySize( 3 );

    this.encryptionKey = encryptionKey;
    this.iv = iv;
  }

  /**
   * Splits the decoded 48-byte value into a 32-byte key and a 16-byte IV.
   */
  public static Aes256Cipher fromHex( final String hex ) throws Exception {
    final byte[] combinedKey = PasswordCipher.decodeKey( hex, 48 );
    final byte[] encryptionKey = new byte[ 32 ];
    final byte[] iv = new byte[ 16 ];
    System.arraycopy( combinedKey, 0, encryptionKey, 0, 32 );
    System.arraycopy( combinedKey, 32, iv, 0, 16 );
    return new Aes256Cipher( encryptionKey, iv );
  }

  /**
   * get the cipher type
   */
  @Override
  public String getCipherName() {
    return "AES256";
  }

  /**
   * Encrypt the password
   */
  @Override
  public String encrypt( final String string ) throws Exception {
    final byte[] stringAsBytes = Utils.getBytes( string, "utf-8" );
    // Key and IV are applied again on each call because the same engine object handles every
    // encrypt and decrypt.
    this.engine.setKey( this.encryptionKey );
    this.engine.setIv( this.iv );
    this.engine.setData( stringAsBytes );
    return Utils.toBase64( this.engine.process() );
  }

  /**
   * Decrypt the password
   */
  @Override
  public String decrypt( final String string ) throws Exception {
    final byte[] encryptedStringAsBytes = Utils.fromBase64( string );
    this.engine.setKey( this.encryptionKey );
    this.engine.setIv( this.iv );
    this.engine.setData( encryptedStringAsBytes );
    this.engine.useDecryption();
    return Utils.newString( this.engine.process(), "utf-8" );
  }

  @Override
  public void release() {
    // nothing to do here
  }

}
