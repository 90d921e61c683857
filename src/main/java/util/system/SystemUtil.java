package util.system;

import java.io.File;
import java.net.URISyntaxException;

/**
 * Access to the files that the application ships with its classes.
 */
public class SystemUtil {

	/**
	 * The file of a resource on the class path, e.g. "resources/PDFtemplates/REFMB.pdf". With a
	 * null class loader the one that loaded the application classes is used.
	 */
	public static File getResourceAsFile(String resourceName, ClassLoader classLoader) throws URISyntaxException {
		if (classLoader == null)
			classLoader = SystemUtil.class.getClassLoader();

		return new File(classLoader.getResource(resourceName).toURI());
	}
}
