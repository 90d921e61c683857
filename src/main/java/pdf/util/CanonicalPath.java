package pdf.util;

import java.io.File;

import tasks.SigesNetProperties;

import util.system.SystemUtil;

/**
 * Logic to get the canonical path for a file. If the file is not present in the settings, will use
 * the default in the application path.
 */
public class CanonicalPath {

	/**
	 * Read canonical path of the file name in the sigesnet directory
	 * 
	 * @param filePath
	 * @return the canonical path, or null if it could not be read
	 */
	public static String readSigesCanonicalPath(String filePath) {
		try {
			// Any exception from the lookup or path resolution is printed and turned into null, so
			// callers get null rather than an exception.
			return SystemUtil.getResourceAsFile(filePath, null).getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Read canonical path of the file name in the users directory
	 * 
	 * @param fileName
	 * @return the canonical path, or null if the file does not exist or could not be read
	 */
	public static String readUserCanonicalPath(String fileName) {

		File userFile = null;
		String canonicalPath = null;

		try {
			userFile = new File(SigesNetProperties.getPDFUserDirectory()
				+ File.separator + fileName);

			// A missing user file is an expected case, so nothing is printed. Some callers then
			// fall back to the bundled template.
			if (!userFile.exists()) {
				return null;
			}

			canonicalPath = userFile.getCanonicalPath();
			return canonicalPath;
		} catch (Exception e) {
			userFile = null;
			return null;
		}
	}
}
