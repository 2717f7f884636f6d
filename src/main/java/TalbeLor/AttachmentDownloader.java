/*
 * Downloads attachments in one of three ways, picked by which parameters are set: a FileId goes to
 * DriveFileDownloader, a FileURL is fetched with an authorized HTTP GET, and a CalendarId with an
 * EventId queries EventsAttachments and fetches each row into a LocalFile directory. The bearer
 * token comes from the connection's OAuthAccessToken property, and one prepared HttpRequest is
 * reused for every fetch. Output goes to a local file, a caller-supplied stream or the FileData
 * output, and Success is set after a URL or calendar download.
 */
package TalbeLor;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class AttachmentDownloader implements Procedure {

	@Override
	public void download(ProcedureCall invocation) throws ProcedureException {
		ConnectionManager manager = (ConnectionManager) invocation.getObject("connection");
		String localFile = invocation.getParameter("LocalFile");
		boolean hasLocalFile = !Utils.isNullOrEmpty(localFile);
		// The disk permission is checked only when a LocalFile is given; stream and FileData
		// downloads skip it.
		if (hasLocalFile) {
			manager.checkPermission("diskio", "DownloadAttachments");
		}

		String fileUrl = invocation.getParameter("FileURL");
		String fileId = invocation.getParameter("FileId");
		String calendarId = invocation.getParameter("CalendarId");
		String eventId = invocation.getParameter("EventId");
		String encoding = invocation.getParameter("Encoding");
		OutputStream os = (OutputStream) invocation.getObject("stream:FileStream");
		boolean overwrite = Utils.parseBoolean(invocation.getParameter("Overwrite"), false);

		HttpRequest httpRequest = RequestFactory.create(manager);
		httpRequest.applySettings(HttpSettings.getDefaults());
		httpRequest.setAuthorization("Bearer " + manager.getProperty("OAuthAccessToken"));
		httpRequest.setAccept("*/*");
		httpRequest.setContentType(null);
		invocation.getResult().select("*");

		// FileId wins over FileURL and the calendar ids; the delegate does the whole job, so this
		// method returns without setting Success or calling finish.
		if (!Utils.isNullOrEmpty(fileId)) {
			invocation.invoke(new DriveFileDownloader());
			return;
		} else if (!Utils.isNullOrEmpty(fileUrl)) {
			if (hasLocalFile) {
				requireFilePath(localFile);

				try {
					boolean exists = Utils.fileExists(localFile);
					if (!exists) {
						FileAccess.createFile(invocation, "", localFile, 2);
					}
					// A missing file is created and then opened; a file that already exists is
					// opened only when Overwrite is true.
					if (!exists || overwrite) {
						os = FileAccess.openOutputStream(invocation, localFile, 2);
					}
				} catch (Exception e) {
					throw Errors.create("", "Could not write file to the following path: '{0}'.", localFile);
				}

			}
			httpRequest.setUrl(fileUrl);
			httpRequest.setOutput(os);
			HttpConnection httpUrlConn = new HttpConnection(httpRequest);
			byte[] fileData = new HttpClient().execute(httpUrlConn, "GET");

			// FileData is set only when neither a file nor a stream took the bytes: a missing
			// encoding or NONE gives plain text, BASE64 gives Base64, and any other value sets no
			// FileData.
			if (!hasLocalFile && os == null) {
				if (Utils.isNullOrEmpty(encoding) || Utils.equalsIgnoreCase(encoding, "NONE")) {
					invocation.setOutput("FileData", Utils.bytesToString(fileData));
				} else if (Utils.equalsIgnoreCase(encoding, "BASE64")) {
					invocation.setOutput("FileData", Utils.toBase64(fileData));
				}
			}
		} else if (!Utils.isNullOrEmpty(calendarId) && !Utils.isNullOrEmpty(eventId)) {
			requireLocalFile(localFile);
			requireDirectory(localFile);
			localFile = Utils.normalizePath(localFile);

			String query = "SELECT * FROM EventsAttachments WHERE CalendarId = '{0}' AND EventId = '{1}'";
			ParameterSet parameters = invocation.newParameters();
			// The caller's parameters are copied into a new set, which each attachment then fills
			// with its own LocalFile, FileId and FileFormat.
			Utils.copyParameters(invocation.getParameters(), parameters, false);

			for (ParameterSet attach : QueryExecutor.query(Utils.format(query, new String[] { Utils.escapeSql(calendarId), Utils.escapeSql(eventId) }), manager)) {
				String title = attach.getValue("Title");
				fileUrl = attach.getValue("FileURL");
				fileId = attach.getValue("FileId");
				String filePath = resolveAttachmentPath(localFile, title);
				// Rows with a FileId go to DriveFileDownloader with MimeType as FileFormat, rows
				// with only a FileURL are fetched directly, and rows with neither are skipped.
				if (!Utils.isNullOrEmpty(fileId)) {
					String mimeType = attach.getValue("MimeType");
					parameters.setValue("LocalFile", filePath);
					parameters.setValue("FileId", fileId);
					parameters.setValue("FileFormat", mimeType);
					invocation.invoke(new DriveFileDownloader(), parameters, new WildcardSelector());
				} else if (!Utils.isNullOrEmpty(fileUrl)) {
					try {
						boolean exists = Utils.fileExists(filePath);
						if (!exists) {
							FileAccess.createFile(invocation, "", filePath, 2);
						}
						if (!exists || overwrite) {
							httpRequest.setOutput(FileAccess.openOutputStream(invocation, filePath, 2));
							httpRequest.setUrl(fileUrl);
							HttpConnection httpUrlConn = new HttpConnection(httpRequest);
							new HttpClient().execute(httpUrlConn, "GET");
						}
					} catch (Exception e) {
						throw Errors.create("", "Could not write file to the following path: '{0}'.", filePath);
					}
				}
			}
		} else {
			throw Errors.create("", "At least FiledId; FileURL; or CalendarId, EventId and LocalFile parameters are required.");
		}
		invocation.setOutput("Success", "true");
		invocation.finish();
	}

	/**
	 * Row callback that selects every column of each row it gets; the per-attachment Drive
	 * downloads use it.
	 */
	class WildcardSelector implements RowCallback {
		private WildcardSelector() {
		}

		@Override
		public void process(ParameterSet parameters) throws ProcedureException {
			parameters.select("*");
		}
	}

	@Override
	public String getDescription() {
		return null;
	}

	private void requireLocalFile(String localFile) throws ProcedureException {
		if (Utils.isNullOrEmpty(localFile)) {
			throw Errors.create("",
					"The LocalFile parameter is required for this procedure when CalendarId and EventId parameters are used.");
		}
	}

	private void requireDirectory(String localFile) throws ProcedureException {
		if (!Utils.isDirectory(localFile)) {
			throw Errors.create("", "LocalFile must be an absolute path to a directory.");
		}
	}

	private void requireFilePath(String localFile) throws ProcedureException {
		if (Utils.isDirectory(localFile)) {
			throw Errors.create("", "LocalFile must be an absolute path that includes the file name.");
		}
	}

	/**
	 * Joins directory, separator and title, then keeps the path only if its canonical form starts
	 * with the directory's canonical path plus a trailing separator. For example, a title of ../x
	 * resolves outside the directory and throws, and a failed canonicalization throws as well.
	 */
	private String resolveAttachmentPath(String directory, String title) throws ProcedureException {
		String filePath = directory + File.separator + title;
		boolean inside;
		try {
			String base = new File(directory).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			inside = new File(filePath).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			inside = false;
		}
		if (!inside) {
			throw Errors.create("", "Could not write file to the following path: '{0}'.", filePath);
		}
		return filePath;
	}
}
