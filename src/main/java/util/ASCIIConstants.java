package util;

/**
 * Portuguese accented letters written as unicode escapes, so that texts built in the code do not
 * depend on the encoding of the source files.
 */
public class ASCIIConstants {

	/** a com acento agudo */
	public static final String acute = "\u00e1";

	/** a com til */
	public static final String atilde = "\u00e3";

	/** c cedilhado */
	public static final String ccedil = "\u00e7";

	/** o com acento agudo */
	public static final String oacute = "\u00f3";
}
