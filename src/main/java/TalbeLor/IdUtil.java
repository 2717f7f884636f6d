/*
 * Makes message ids. generateId mixes the current time with hash codes of the config and a new
 * object, then hashes and encodes the result. appendDomain adds the sender's domain to an id that
 * has no '@'.
 */
package TalbeLor;

class IdUtil {
	public static String generateId(Config config, int length) {
		// Generate an ID from the time and hash codes, unique if possible
		long ltime = System.currentTimeMillis();
		long icode = (long) config.hashCode() + new Object().hashCode();
		ltime += icode;
		String str = "" + config.hashCode() + ltime;
		return TextUtil.asString(TextUtil.encode(8, TextUtil.encode(length, TextUtil.hash(str))));
	}

	public static String appendDomain(String id, String from) {
		// Angle brackets narrow from to the text between them, or to everything after '<' if no
		// '>' follows. With from a@b, id x becomes x@b; a from with no '@' gets one put in front
		// of it. An id that already has '@', or already holds the domain, is left as it is.
		String domain = null;
		// get the domain to append
		if (from.indexOf("<") >= 0) {
			int i = from.indexOf("<") + 1;
			if (i > 0) {
				int e = from.indexOf(">", i);
				if (e > i) {
					from = from.substring(i, e);
				} else {
					from = from.substring(i);
				}
			}
		}
		if (id.indexOf("@") < 0) {
			int i = from.indexOf("@");
			if (i > 0) {
				domain = from.substring(i);
			} else {
				domain = "@" + from;
			}
			if (id.indexOf(domain) < 0) {
				id += domain;
			}
		}
		return id;
	}

}
