package TalbeLor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;

/**
 * Shared static helpers. TextUtils, TextUtil, DriverUtil and StringChecks are other names for it.
 */
public class Utils {

	public static String getSystemProperty(String name, String defaultValue) {
		return System.getProperty(name, defaultValue);
	}

	/** True when text is null or "". */
	public static boolean isNullOrEmpty(String text) {
		return text == null || text.isEmpty();
	}

	/** True when text is null or ""; the same test as isNullOrEmpty. */
	public static boolean isEmpty(String text) {
		return isNullOrEmpty(text);
	}

	/** Reads data as UTF-8 text; the same as fromBytes. */
	public static String toText(byte[] data) {
		return fromBytes(data);
	}

	/** Writes text as UTF-8 bytes. */
	public static byte[] toBytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	/** The message of e, or its class name when it has none. */
	public static String getMessage(Throwable e) {
		return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
	}

	/** The folder that holds the file at path. */
	public static String getDirectory(String path) {
		return new File(path).getAbsoluteFile().getParent();
	}

	/** The name of the file at path, without its folder. */
	public static String getFileName(String path) {
		return new File(path).getName();
	}

	/** The files of folder whose names match the glob mask (such as "app*.log"), sorted by name. */
	public static File[] listFiles(String folder, String mask) throws IOException {
		List<File> files = new ArrayList<>();
		try (DirectoryStream<Path> dir = Files.newDirectoryStream(Paths.get(folder), mask)) {
			for (Path path : dir)
				files.add(path.toFile());
		}
		files.sort(null);
		return files.toArray(new File[0]);
	}

	/** Deletes the file at path; false when it could not. */
	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/**
	 * Renames a file to a backup beside it named by the time, so "app.log" becomes
	 * "app-20240131235959123.log" (a later time when that name is taken). Backups thus sort by name
	 * in the order they were made, and before the file itself.
	 */
	public static void rotateFile(String path) throws IOException {
		File file = new File(path).getAbsoluteFile();
		if (!file.exists())
			return;
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String base = dot < 0 ? name : name.substring(0, dot);
		String ext = dot < 0 ? "" : name.substring(dot);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		long time = System.currentTimeMillis();
		File target;
		do {
			target = new File(file.getParentFile(), base + "-" + format.format(new Date(time++)) + ext);
		} while (target.exists());
		Files.move(file.toPath(), target.toPath());
	}

	/** Escapes text for a quoted SQL string literal by doubling each single quote. */
	public static String escapeSql(String text) {
		return text == null ? null : text.replace("'", "''");
	}

	/** The SHA-256 digest of text's UTF-8 bytes. */
	public static byte[] hash(String text) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(toBytes(text));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Folds data into size bytes, each the XOR of every size-th byte of data, so that every byte
	 * counts; data no longer than size is returned as it is.
	 */
	public static byte[] encode(int size, byte[] data) {
		if (size <= 0 || data.length <= size)
			return data;
		byte[] folded = new byte[size];
		for (int i = 0; i < data.length; i++)
			folded[i % size] ^= data[i];
		return folded;
	}

	/** Writes data as lower-case hex digits. */
	public static String asString(byte[] data) {
		return HexFormat.of().formatHex(data);
	}

	/**
	 * Encodes the text in the named charset.
	 */
	public static byte[] getBytes(String text, String charset) throws java.io.UnsupportedEncodingException {
		return text.getBytes(charset);
	}

	/**
	 * Decodes the bytes in the named charset.
	 */
	public static String newString(byte[] data, String charset) throws java.io.UnsupportedEncodingException {
		return new String(data, charset);
	}

	/**
	 * Decodes UTF-8 bytes, the reverse of toBytes.
	 */
	public static String fromBytes(byte[] data) {
		return new String(data, StandardCharsets.UTF_8);
	}

	/**
	 * Encodes the bytes as standard Base64.
	 */
	public static String toBase64(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/**
	 * Decodes standard Base64.
	 */
	public static byte[] fromBase64(String text) {
		return java.util.Base64.getDecoder().decode(text);
	}

	/** True when both are null or both hold the same text, whatever its case. */
	public static boolean equalsIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	/** The number a value stands for, or null when it stands for none. */
	public static Double toDouble(Object value) {
		if (value == null || value instanceof Number)
			return value == null ? null : ((Number) value).doubleValue();
		try {
			return Double.valueOf(value.toString().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Orders two values, giving -1, 0 or 1: null first; then by number when either is a number, by
	 * instant when either is a date, by truth when either is a boolean, the other read as that type;
	 * else by text.
	 */
	public static int compareValues(Object a, Object b) {
		if (a == null || b == null)
			return a == b ? 0 : a == null ? -1 : 1;
		if (a instanceof Number || b instanceof Number) {
			Double x = toDouble(a), y = toDouble(b);
			if (x != null && y != null)
				return Integer.signum(x.compareTo(y));
		}
		if (a instanceof Date || b instanceof Date) {
			try {
				return Long.signum(toDate(a).getTime() - toDate(b).getTime());
			} catch (DriverException e) {
				// not a date: compared as text
			}
		}
		if (a instanceof Boolean || b instanceof Boolean)
			return Boolean.compare(Boolean.parseBoolean(a.toString()), Boolean.parseBoolean(b.toString()));
		return Integer.signum(a.toString().compareTo(b.toString()));
	}

	private static Date toDate(Object value) throws DriverException {
		return value instanceof Date ? (Date) value : DateValue.parse(value.toString()).toTimestamp();
	}

	/**
	 * True when e, or any exception in its chain of causes, is an instance of type.
	 */
	public static boolean isCausedBy(Throwable e, Class<? extends Throwable> type) {
		for (Throwable t = e; t != null; t = t.getCause()) {
			if (type.isInstance(t))
				return true;
		}
		return false;
	}

	/** The whole number text stands for, or defaultValue when it stands for none. */
	public static int toInt(String text, int defaultValue) {
		try {
			return text == null ? defaultValue : Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** True or false as text says, whatever its case, or defaultValue when it says neither. */
	public static boolean toBoolean(String text, boolean defaultValue) {
		String value = text == null ? "" : text.trim();
		return value.equalsIgnoreCase("true") || (!value.equalsIgnoreCase("false") && defaultValue);
	}

	/** Another name for toBoolean. */
	public static boolean parseBoolean(String text, boolean defaultValue) {
		return toBoolean(text, defaultValue);
	}

	/** The text trimmed and in lower case. */
	public static String normalize(String text) {
		return text.trim().toLowerCase();
	}

	/** The text with {0}, {1}, ... replaced by the arguments. */
	public static String format(String pattern, Object[] args) {
		return Messages.format(pattern, args);
	}

	/** Encodes text for a URL path or query, spaces as %20. */
	public static String urlEncode(String text) {
		return java.net.URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
	}

	/** True when the array holds value. */
	public static boolean contains(String[] array, String value) {
		return contains(array, value, false);
	}

	/** True when the array holds value, matched without regard to case when ignoreCase is set. */
	public static boolean contains(String[] array, String value, boolean ignoreCase) {
		for (String item : array) {
			if (ignoreCase ? equalsIgnoreCase(item, value) : java.util.Objects.equals(item, value))
				return true;
		}
		return false;
	}

	/** The trimmed items of text between separators, empty ones kept; null for null text. */
	public static String[] split(String text, String separator) {
		if (text == null)
			return null;
		String[] items = text.split(java.util.regex.Pattern.quote(separator), -1);
		for (int i = 0; i < items.length; i++)
			items[i] = items[i].trim();
		return items;
	}

	/** The first value that is neither null nor empty, else the second. */
	public static String coalesce(String value, String otherValue) {
		return isNullOrEmpty(value) ? otherValue : value;
	}

	public static String replace(String text, String target, String replacement) {
		return text.replace(target, replacement);
	}

	/** Copies the properties into the parameters; existing parameters stay unless overwrite is set. */
	public static void copyProperties(java.util.Properties properties, ParameterSet params, boolean overwrite) {
		for (String name : properties.stringPropertyNames()) {
			if (overwrite || params.getValue(name) == null)
				params.setValue(name, properties.getProperty(name));
		}
	}

	/** Records where an error answer holds its message and code, as the parameters errormessagepath and errorcodepath. */
	public static void setErrorPaths(ParameterSet params, String[] messagePaths, String[] codePaths) {
		params.setValue("errormessagepath", String.join(",", messagePaths));
		params.setValue("errorcodepath", String.join(",", codePaths));
	}

	/** Copies the parameters into target; existing ones stay unless overwrite is set. */
	public static void copyParameters(ParameterSet params, ParameterSet target, boolean overwrite) {
		for (String name : params.getNames()) {
			if (overwrite || target.getValue(name) == null)
				target.setValue(name, params.getValue(name));
		}
	}

	/** Another name for coalesce. */
	public static String defaultIfEmpty(String value, String defaultValue) {
		return coalesce(value, defaultValue);
	}

	/** Another name for toText. */
	public static String bytesToString(byte[] data) {
		return toText(data);
	}

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	public static boolean isDirectory(String path) {
		return new File(path).isDirectory();
	}

	public static boolean isRelativePath(String path) {
		return !new File(path).isAbsolute();
	}

	/** The path without "." and ".." steps or a trailing separator. */
	public static String normalizePath(String path) {
		return Paths.get(path).normalize().toString();
	}

	/** The extension of the file a path names, such as ".txt", or "" when it has none. */
	public static String getExtension(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot <= 0 ? "" : name.substring(dot);
	}

	/**
	 * Replaces the XML entities of text (amp, lt, gt, quot, apos) by their characters, and with
	 * numeric set its character references (such as #233 or #xE9) too.
	 */
	public static String unescape(String text, boolean numeric) {
		if (text == null)
			return null;
		java.util.regex.Matcher entity = java.util.regex.Pattern.compile("&(amp|lt|gt|quot|apos|#x[0-9a-fA-F]+|#[0-9]+);").matcher(text);
		StringBuffer result = new StringBuffer();
		while (entity.find()) {
			String name = entity.group(1);
			String character;
			switch (name) {
			case "amp":
				character = "&";
				break;
			case "lt":
				character = "<";
				break;
			case "gt":
				character = ">";
				break;
			case "quot":
				character = "\"";
				break;
			case "apos":
				character = "'";
				break;
			default:
				character = !numeric ? entity.group()
						: new String(Character.toChars(name.startsWith("#x") ? Integer.parseInt(name.substring(2), 16) : Integer.parseInt(name.substring(1))));
			}
			entity.appendReplacement(result, java.util.regex.Matcher.quoteReplacement(character));
		}
		entity.appendTail(result);
		return result.toString();
	}
}
