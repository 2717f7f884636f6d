/*
 * Appends log lines to a UTF-8 file and rolls it to a new file once its size reaches maxBytes,
 * pruning older rolled files to keep maxBackups. Size is tracked as the file length at the last
 * open or flush plus the bytes written since then. All file work holds the inherited lock.
 */
package TalbeLor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.sql.Timestamp;
import java.util.Vector;

class RollingFileLogger extends LogWriter {

	BufferedWriter writer = null;

	private long maxBytes;
	private long baseSize;
	private long bytesWritten;
	private int maxBackups;
	private String fileMask;

	public RollingFileLogger(String logLevel, String name, long maxBytes, int maxBackups, Vector filters) {
		super(logLevel, name, filters);
		this.maxBytes = maxBytes;
		// A backup count of 1 is raised to 2 before use in deleteOldFiles.
		this.maxBackups = (maxBackups == 1) ? 2 : maxBackups;
		baseSize = 0;
		bytesWritten = 0;
	}

	@Override
	protected void open() throws Exception {
		synchronized (this.lock) {
			if (this.writer == null) {
				OutputStreamWriter outWriter = new OutputStreamWriter(new FileOutputStream(fileName, true), "UTF-8");
				this.writer = new BufferedWriter(outWriter);
				baseSize = new File(fileName).length();
				bytesWritten = 0;
			}
		}
	}

	@Override
	protected void writeLine(int level, final String message,
			final boolean flush) throws Exception {
		synchronized (this.lock) {
			if (this.writer == null || message == null)
				return;
			rotateIfNeeded();
			this.writer.write(message);
			this.writer.write(Utils.getSystemProperty("line.separator", "\r\n"));
			// Only the message bytes are counted, not the line separator.
			bytesWritten += Utils.toBytes(message).length;
			// Flushing, either on request or past 500 KiB, resets the pending count and takes the
			// on-disk length as the new base.
			if (flush || bytesWritten > 500L * 1024L) {
				this.writer.flush();
				bytesWritten = 0;
				baseSize = new File(fileName).length();
			}
		}
	}

	@Override
	protected void close() throws Exception {
		synchronized (this.lock) {
			if (this.writer != null) {
				this.writer.close();
			}
			baseSize = new File(fileName).length();
			bytesWritten = 0;
			this.writer = null;
		}
	}

	protected void rotateIfNeeded() throws Exception {
		if (maxBytes <= 0)
			return;

		// close and open synchronize on the lock that writeLine already holds, which Java monitors
		// permit because they are reentrant.
		if (bytesWritten + baseSize >= maxBytes) {
			if (maxBackups > 0)
				deleteOldFiles();
			close();
			Utils.rotateFile(fileName);
			open();
		}
	}

	private void deleteOldFiles() throws DriverException {
		String fName = this.fileName;
		String folder = Utils.getDirectory(fName);

		File[] files;
		try {
			files = Utils.listFiles(folder, getFileMask());
		} catch (Exception e) {
			throw new DriverException("", Utils.getMessage(e), e); 
		}

		if (files == null)
			return;

		int count = files.length;
		if (count < maxBackups)
			return;

		String[] names = new String[count];
		Timestamp[] dates = new Timestamp[count];

		for (int i = 0; i < count; i++) {
			names[i] = files[i].getAbsolutePath();
			dates[i] = new Timestamp(files[i].lastModified());
		}

		// sort
		for (int i = 1; i < count; i++) {
			// Insertion sort by modification time, oldest first, with names moved in step with
			// dates.
			int j = i;
			while (j > 0 && dates[j].compareTo(dates[j - 1]) < 0) {
				// swap
				Timestamp aDate = dates[j];
				dates[j] = dates[j - 1];
				dates[j - 1] = aDate;

				String aName = names[j];
				names[j] = names[j - 1];
				names[j - 1] = aName;

				j--;
			}
		}

		// Deletes the count - maxBackups + 1 oldest files; for example, 5 matches with maxBackups
		// 3 removes 3 and keeps the newest 2.
		int min = count - maxBackups;
		for (int i = 0; i <= min; i++)
			Utils.deleteFile(names[i]);

	}

	/**
	 * Built once: each dot in the base name becomes "*.", so app.log gives app*.log.
	 */
	private String getFileMask() throws Exception {
		if (fileMask == null) {
			String bName = Utils.getFileName(fileName);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < bName.length(); i++) {
				if ('.' == bName.charAt(i))
					sb.append("*.");
				else
					sb.append(bName.charAt(i));
			}
			fileMask = sb.toString();
		}

		return fileMask;

	}
}
