package TalbeLor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Undoes the Content-Encoding of a message body.
 */
class ContentDecoder {

	/**
	 * Writes data decoded from encoding (gzip, x-gzip or deflate) to out. Returns false, and the
	 * caller keeps data as it is, for any other encoding or data that doesn't decode.
	 */
	static boolean decode(byte[] data, String encoding, OutputStream out) {
		String name = encoding == null ? "" : encoding.trim().toLowerCase();
		try {
			InputStream in;
			if (name.equals("gzip") || name.equals("x-gzip"))
				in = new GZIPInputStream(new ByteArrayInputStream(data));
			else if (name.equals("deflate"))
				in = new InflaterInputStream(new ByteArrayInputStream(data));
			else
				return false;
			in.transferTo(out);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
