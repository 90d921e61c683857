/*
 * Builds Oracle SQL conditions that match text regardless of case and accents, with one
 * placeholder for the searched value.
 */
package util.sql;

/**
 * Fragmentos de SQL em dialecto Oracle.
 */
public class OracleUtilDBFunctions extends UtilDBFunctions {

	private static final String ACCENTED = "ÁÀÃÂÄÉÈÊËÍÌÎÏÓÒÕÔÖÚÙÛÜÇ";

	/**
	 * Must line up with ACCENTED character by character, because translate swaps each letter for
	 * the one at the same position.
	 */
	private static final String PLAIN = "AAAAAEEEEIIIIOOOOOUUUUC";

	private static final OracleUtilDBFunctions instance = new OracleUtilDBFunctions();

	public static OracleUtilDBFunctions getInstance() {
		return instance;
	}

	private String unaccented(String expression) {
		// upper runs first, so lowercase accented letters become the uppercase forms that ACCENTED
		// lists.
		return "translate(upper(" + expression + "), '" + ACCENTED + "', '" + PLAIN + "')";
	}

	public String ignoreAcentsQuery(String column) {
		return unaccented(column) + " like '%' || " + unaccented("?") + " || '%'";
	}
}
