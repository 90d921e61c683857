package tasks.config;

/**
 * A configuracao usou a sua saida fora de ordem: uma linha antes de um modulo, um atributo antes
 * de uma linha.
 */
public class InvalidStateException extends ConfigWrapperException {

	private static final long serialVersionUID = 1L;

	public InvalidStateException(String message) {
		super(message);
	}
}
