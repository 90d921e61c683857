package util.io;

import java.io.File;

/**
 * File helpers for the temporary files the application writes (PDFs, uploads).
 */
public class FileUtil {

	/**
	 * The temporary directory of the system, ending with the file separator so that a file name can
	 * be appended to it.
	 */
	public static String getTempDir() {
		String tempDir = System.getProperty("java.io.tmpdir");

		if (!tempDir.endsWith(File.separator))
			tempDir += File.separator;

		return tempDir;
	}

	/**
	 * Deletes the file. Returns false when it could not be deleted.
	 */
	public static boolean deleteFile(String fileName) {
		return new File(fileName).delete();
	}
}
