package TalbeLor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Another name for LocalFiles, whose callers write createFile and openOutputStream.
 */
class FileAccess extends LocalFiles {

	static void createFile(OperationContext context, String folder, String path, int mode) throws IOException {
		prepare(context, folder, path, mode);
	}

	static OutputStream openOutputStream(OperationContext context, String path, int mode) throws IOException {
		return openOutput(context, path, mode);
	}
}
