package tasks.message;

import java.io.Serializable;
import java.util.Date;

/**
 * Uma mensagem que pede uma consulta (ex: um SMS recebido por uma campanha): quem a enviou (origin,
 * o identificador com que o utilizador esta registado no canal), o codigo da consulta pedida, o
 * texto que se segue ao codigo e a data. Viaja nas filas JMS.
 */
public class QueryMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String messageId;

	private String origin;

	private String messageRequestCode;

	private String content;

	private Date date;

	public QueryMessage() {
	}

	public QueryMessage(String messageId, String origin, String messageRequestCode, String content, Date date) {
		this.messageId = messageId;
		this.origin = origin;
		this.messageRequestCode = messageRequestCode;
		this.content = content;
		this.date = date;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getMessageRequestCode() {
		return messageRequestCode;
	}

	public void setMessageRequestCode(String messageRequestCode) {
		this.messageRequestCode = messageRequestCode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
