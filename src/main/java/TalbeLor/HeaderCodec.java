package TalbeLor;

/**
 * The header of a record: coded as a body is, behind a one-byte length.
 */
class HeaderCodec extends BodyCodec {

	public HeaderCodec() {
		super(1);
	}
}
