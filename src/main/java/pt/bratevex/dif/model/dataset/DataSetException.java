package pt.bratevex.dif.model.dataset;

/**
 * Erro na consulta ou na alteracao de um data set.
 */
public class DataSetException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataSetException(String message) {
		super(message);
	}

	public DataSetException(String message, Throwable cause) {
		super(message, cause);
	}
}
