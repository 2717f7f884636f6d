package TalbeLor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files on this machine that operations write. FileAccess is another name for it. A mode of 1
 * appends to a file; any other mode writes it anew.
 */
public class LocalFiles {

	/** Creates an empty file at path (under folder when one is given) and the folders above it. */
	public static void prepare(OperationContext context, String folder, String path, int mode) throws IOException {
		File file = Utils.isNullOrEmpty(folder) ? new File(path) : new File(folder, path);
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null)
			parent.mkdirs();
		file.createNewFile();
	}

	public static OutputStream openOutput(OperationContext context, String path, int mode) throws IOException {
		return new FileOutputStream(path, mode == 1);
	}
}
