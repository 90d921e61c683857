package tasks.output;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * O resultado de uma tarefa de alerta ou de consulta: os atributos da mensagem a enviar (body,
 * subject e, num alerta, discard="true" para nao a enviar), pela ordem em que a tarefa os junta.
 */
public class TaskOutputHandler {

	private final Map<String, String> attributes = new LinkedHashMap<String, String>();

	public void addAttribute(String name, String value) {
		attributes.put(name, value);
	}

	/**
	 * @return o valor do atributo, ou null
	 */
	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}
}
