/*
 * Carries one query row as plain String properties, each null until its setter is called. It adds
 * no logic to ObjectData, so any checking or conversion of the values is left to the code that
 * fills and reads it.
 */
package model.msg;

import model.dao.ObjectData;

/**
 * Uma consulta (msg.query): o codigo com que se pede (ex: numa mensagem SMS), a classe
 * MessageBusinessLogic que responde, o grupo a que se destina e a mensagem (dif.message) da sua
 * descricao.
 */
public class QueriesData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String queryId = null;

	private String providerId = null;

	private String queryName = null;

	/**
	 * The text by which a request asks for this query, kept apart from queryId and queryName.
	 */
	private String queryCode = null;

	/**
	 * Holds a class name as text, which the bean itself never loads or checks.
	 */
	private String queryClass = null;

	private String groupId = null;

	/**
	 * A message key, distinct from queryDescription, which holds text directly.
	 */
	private String messageId = null;

	private String queryDescription = null;

	public String getQueryId() {
		return queryId;
	}

	public void setQueryId(String queryId) {
		this.queryId = queryId;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}

	public String getQueryCode() {
		return queryCode;
	}

	public void setQueryCode(String queryCode) {
		this.queryCode = queryCode;
	}

	public String getQueryClass() {
		return queryClass;
	}

	public void setQueryClass(String queryClass) {
		this.queryClass = queryClass;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getQueryDescription() {
		return queryDescription;
	}

	public void setQueryDescription(String queryDescription) {
		this.queryDescription = queryDescription;
	}
}
