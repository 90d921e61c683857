package tasks.message;

import java.util.HashMap;
import java.util.Map;

/**
 * O pedido de um alerta: os dados do acontecimento que o dispara, como atributos (as colunas da linha
 * em que aconteceu, ex: NR_CONTA e DS_ITEM, mais alert_date e error_msg do evento).
 */
public class AlertRequest {

	private final String alertId;

	private final Map<String, Object> attributes = new HashMap<String, Object>();

	public AlertRequest(String alertId, Map<String, ?> attributes) {
		this.alertId = alertId;
		if (attributes != null) {
			this.attributes.putAll(attributes);
		}
	}

	public String getAlertId() {
		return alertId;
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	/**
	 * @return o atributo em texto; null se nao existir ou estiver vazio
	 */
	public String getStringAttribute(String name) {
		Object value = attributes.get(name);
		return value == null || value.toString().length() == 0 ? null : value.toString();
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}
}
