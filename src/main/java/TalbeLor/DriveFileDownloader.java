/*
 * Downloads a Drive file's content by its FileId, to a local path, a caller-given stream or a text
 * output. It first asks the Drive API for the file's MIME type. Google Apps types are exported to
 * a format picked through the two static maps, and other files are fetched raw. When LocalFile is
 * set, the path is checked, an extension can be added, and output goes to a newly opened file.
 * Finally one result row is written with Success, plus FileData only when no file or stream took
 * the bytes.
 */
package TalbeLor;

import java.io.OutputStream;
import java.util.Hashtable;

public class DriveFileDownloader implements OperationHandler {

	/**
	 * Files of these types have no raw content and go through the export endpoint instead.
	 */
	private static String[] googleAppsMimeTypes = new String[] {
		"application/vnd.google-apps.audio",
		"application/vnd.google-apps.document",
		"application/vnd.google-apps.drive-sdk",
		"application/vnd.google-apps.drawing",
		"application/vnd.google-apps.file",
		"application/vnd.google-apps.folder",
		"application/vnd.google-apps.form",
		"application/vnd.google-apps.fusiontable",
		"application/vnd.google-apps.jam",
		"application/vnd.google-apps.map",
		"application/vnd.google-apps.photo",
		"application/vnd.google-apps.presentation",
		"application/vnd.google-apps.script",
		"application/vnd.google-apps.shortcut",
		"application/vnd.google-apps.site",
		"application/vnd.google-apps.spreadsheet",
		"application/vnd.google-apps.unknown",
		"application/vnd.google-apps.video"
	};

	/**
	 * Maps a Google Apps type to its default export format. Types missing here pass through
	 * unchanged as the requested format.
	 */
	private static Hashtable<String, String> exportMimeTypes;
	/**
	 * Lists the export formats known to be supported. A format missing here falls back to zip, and
	 * its extension names the saved file.
	 */
	private static Hashtable<String, String> extensionByMimeType;

	/*
	 * Maps Google Apps file types to their export formats, and export formats
	 * to file extensions.
	 */
	static {
		exportMimeTypes = new Hashtable<>();
		exportMimeTypes.put("application/vnd.google-apps.document",
			"application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		exportMimeTypes.put("application/vnd.google-apps.spreadsheet",
			"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		exportMimeTypes.put("application/vnd.google-apps.drawing", "image/jpeg");
		exportMimeTypes.put("application/vnd.google-apps.presentation",
			"application/vnd.openxmlformats-officedocument.presentationml.presentation");
		exportMimeTypes.put("application/vnd.google-apps.script", "application/vnd.google-apps.script+json");
		/* EXPORT FORMATS */

		extensionByMimeType = new Hashtable<>();
		extensionByMimeType.put("text/html", ".html");
		extensionByMimeType.put("application/rtf", ".rtf");
		extensionByMimeType.put("application/vnd.oasis.opendocument.text", ".odt");
		extensionByMimeType.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", ".docx");
		extensionByMimeType.put("text/csv", ".csv");
		extensionByMimeType.put("application/vnd.oasis.opendocument.spreadsheet", ".ods");
		extensionByMimeType.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", ".xlsx");
		extensionByMimeType.put("image/jpeg", ".jpg");
		extensionByMimeType.put("image/png", ".png");
		extensionByMimeType.put("image/svg+xml", ".svg");
		extensionByMimeType.put("application/vnd.openxmlformats-officedocument.presentationml.presentation", ".pptx");
		extensionByMimeType.put("application/vnd.google-apps.script+json", ".json");
		extensionByMimeType.put("text/plain", ".txt");
		extensionByMimeType.put("application/pdf", ".pdf");
		extensionByMimeType.put("application/zip", ".zip");
	}

	@Override
    public void execute(OperationContext args) throws ProviderException {
		ConnectionSettings connection = (ConnectionSettings)args.getObject("connection");
		String localFile = args.getString("LocalFile");
		boolean writeToDisk = !TextUtils.isNullOrEmpty(localFile);
		if (writeToDisk) {
			// Asks permission only when writing to disk, before any request is sent.
			connection.demandPermission("diskio", "DownloadAttachments");
		}
		String encoding = args.getString("Encoding");
		// A caller-supplied stream, which may be null, is kept unless a local file is opened
		// below.
		OutputStream fileStream = (OutputStream)args.getObject("stream:FileStream");
		boolean overwriteFile = TextUtils.toBoolean(args.getString("Overwrite"), false);

		HttpRequest httpRequest = ConnectionHelper.createRequest(connection);
		httpRequest.applySettings(GoogleApiSettings.create());
		httpRequest.setAuthorization("Bearer " + connection.getProperty("OAuthAccessToken"));
		httpRequest.setAccept("*/*");
		// Clears the content type, since both requests are bodiless GETs.
		httpRequest.setContentType(null);

		String fileId = args.getString("FileId");
		// The check runs after the request is set up but before any network call.
		if (TextUtils.isNullOrEmpty(fileId)) {
			throw Errors.create("", "The FileId parameter is required and it should not be empty.");
		}
		// Normalized to lowercase "true" or "false" so it can go straight into the query string.
		String supportsAllDrives = TextUtils.defaultIfEmpty(connection.getProperty("SupportsAllDrives"), "false").toLowerCase();
		// Reuses httpRequest for the metadata call. Its URL is replaced below before the content
		// request.
		String mimeType = fetchMimeType(httpRequest, fileId, supportsAllDrives);
		if (TextUtils.contains(googleAppsMimeTypes, mimeType)) {
			String fileFormat = TextUtils.defaultIfEmpty(args.getString("FileFormat"), mimeType);
			// A FileFormat given as a Google Apps type maps to its export type, while any other
			// value passes through. For example, a document with no FileFormat becomes the docx
			// type, and FileFormat "text/csv" stays "text/csv".
			mimeType = TextUtils.defaultIfEmpty(exportMimeTypes.get(fileFormat), fileFormat);
			if (!extensionByMimeType.containsKey(mimeType)) {
				// A format without a known extension, such as a folder type left unmapped, is
				// exported as zip.
				mimeType = "application/zip";
			}
			// The export type is URL-encoded because MIME types contain "/" and "+".
			String exportUrl = TextUtils.format("https://www.googleapis.com/drive/v3/files/{0}/export?mimeType={1}&supportsAllDrives={2}", new String[] {fileId, TextUtils.urlEncode(mimeType), supportsAllDrives});
			httpRequest.setUrl(exportUrl);
		} else {
			// alt=media asks for the file's bytes rather than its metadata.
			String downloadUrl = TextUtils.format("https://www.googleapis.com/drive/v3/files/{0}?alt=media&supportsAllDrives={1}", new String[] {fileId, supportsAllDrives});
			httpRequest.setUrl(downloadUrl);
		}

		if (writeToDisk) {
			// Relative paths are rejected before any file work.
			validateLocalPath(localFile);
			try {
				// The extension is appended only when the path has none and the type has one. For
				// example, an exported spreadsheet saved to "/out/report" becomes "/out/report.xlsx".
				if (TextUtils.isNullOrEmpty(TextUtils.getExtension(localFile))) {
					String extension = extensionByMimeType.getOrDefault(mimeType, "");
					localFile += extension;
				}
				boolean fileExists = TextUtils.fileExists(localFile);
				if (!fileExists) {
					LocalFiles.prepare(args, "", localFile, 2);
				}
				// An existing file is opened only with Overwrite; otherwise the earlier stream,
				// perhaps null, is kept.
				if (!fileExists || overwriteFile) {
					fileStream = LocalFiles.openOutput(args, localFile, 2);
				}
			} catch (Exception ex) {
				// Any failure in preparing or opening the file becomes one error naming the final
				// path, with any extension added.
				throw Errors.create("", "Could not write file to the following path: '{0}'.", localFile);
			}
		}

		httpRequest.setOutputStream(fileStream);
		HttpCall request = new HttpCall(httpRequest);
		HttpExecutor transport = new HttpExecutor();

		// Sends the GET with fileStream attached; the bytes are also returned for the text output
		// below.
		byte[] result = transport.executeForBytes(request, "GET");

		args.getResultSet().selectColumns("*");
		// FileData is set only when neither a local file nor a caller stream received the bytes.
		if (!writeToDisk && (fileStream == null)) {
			if (TextUtils.isNullOrEmpty(encoding) || TextUtils.equalsIgnoreCase(encoding, "NONE")) {
				// No encoding or NONE gives the bytes as text, BASE64 gives Base64, and any other
				// value sets no FileData.
				args.setOutput("FileData", TextUtils.toText(result));
			} else if (TextUtils.equalsIgnoreCase(encoding, "BASE64")) {
				args.setOutput("FileData", TextUtils.toBase64(result));
			}
		}

		// Reaching this line means the request returned, so Success is always "true".
		args.setOutput("Success", "true");
		args.commitRow();
	}

	private void validateLocalPath(String localFile) throws ProviderException {
		if (TextUtils.isRelativePath(localFile)) {
			throw Errors.create("", "LocalFile must be an absolute path that includes the file name.");
		}
	}

	private String fetchMimeType(HttpRequest request, String fileId, String supportsAllDrives) throws ProviderException {
		// Asks only for the mimeType field, which is then read at /json/mimeType.
		String url = TextUtils.format("https://www.googleapis.com/drive/v3/files/{0}?fields=mimeType&supportsAllDrives={1}", new String[] {fileId, supportsAllDrives});
		request.setUrl(url);
		HttpCall metadataRequest = new HttpCall(request);
		HttpExecutor transport = new HttpExecutor();
		String result = transport.executeForText(metadataRequest, "GET");
		JsonPathReader engine = new JsonPathReader();
		engine.setBuildDom(true);
		engine.setInput(result);
		engine.parse();
		engine.select("/json/mimeType");
		return TextUtils.unescape(engine.getValue(), true);
	}

	@Override
    public String getName() {
		// Returns an empty name.
		return "";
	}

}
