package util.sql;

/**
 * Fragmentos de SQL que dependem do dialecto da base de dados.
 */
public abstract class UtilDBFunctions {

	/**
	 * Condicao que compara a coluna com um parametro (um "?") ignorando acentos e maiusculas: a coluna
	 * contem o texto do parametro.
	 * 
	 * @param column
	 *        coluna a comparar
	 * @return condicao SQL com um parametro
	 */
	public abstract String ignoreAcentsQuery(String column);
}
