package tasks.message;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * O pedido de uma consulta: a mensagem que a pede (o codigo, o texto e a data) e os atributos de quem
 * a pede (os detalhes do utilizador, ex: cd_aluno e cd_curso).
 */
public class MessageDIFRequest {

	private final QueryMessage message;

	private final Map<String, Object> attributes = new HashMap<String, Object>();

	public MessageDIFRequest(QueryMessage message, Map<String, ?> attributes) {
		this.message = message;
		if (attributes != null) {
			this.attributes.putAll(attributes);
		}
	}

	public QueryMessage getMessage() {
		return message;
	}

	/**
	 * @return o texto da mensagem que se segue ao codigo da consulta
	 */
	public String getContent() {
		return message.getContent();
	}

	/**
	 * @return o codigo da consulta, tal como veio na mensagem
	 */
	public String getMessageRequestCode() {
		return message.getMessageRequestCode();
	}

	/**
	 * @return a data da mensagem (um calendario novo em cada chamada)
	 */
	public Calendar getDate() {
		Calendar date = Calendar.getInstance();
		if (message.getDate() != null) {
			date.setTime(message.getDate());
		}
		return date;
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
}
