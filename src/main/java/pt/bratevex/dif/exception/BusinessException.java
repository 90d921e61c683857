package pt.bratevex.dif.exception;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Erro numa regra de negocio, com o contexto em que aconteceu (pares nome-valor, pela ordem em que
 * foram juntos) para o log.
 */
public class BusinessException extends Exception {

	private static final long serialVersionUID = 1L;

	private final Map<String, Object> exceptionContext = new LinkedHashMap<String, Object>();

	public BusinessException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Junta um valor ao contexto do erro.
	 * 
	 * @return esta excepcao
	 */
	public BusinessException addToExceptionContext(String name, Object value) {
		exceptionContext.put(name, value);
		return this;
	}

	/**
	 * @return a mensagem, a causa e o contexto do erro, em texto (uma linha por valor)
	 */
	public String getRenderedExceptionContext() {
		StringBuilder text = new StringBuilder(String.valueOf(getMessage()));
		if (getCause() != null) {
			text.append("\nCausa: ").append(getCause());
		}
		for (Map.Entry<String, Object> entry : exceptionContext.entrySet()) {
			text.append("\n").append(entry.getKey()).append(": ").append(entry.getValue());
		}
		return text.toString();
	}
}
