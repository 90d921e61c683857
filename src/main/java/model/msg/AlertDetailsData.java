package model.msg;

import model.dao.ObjectData;

/**
 * Um detalhe de um alerta (msg.alertdetail), pela chave: "detail_query" (SQL que da, a partir do
 * ROWID da linha do evento, os detalhes dos utilizadores a avisar) ou "validation" (condicao do
 * trigger).
 */
public class AlertDetailsData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String alertId = null;

	private String key = null;

	private String value = null;

	public String getAlertId() {
		return alertId;
	}

	public void setAlertId(String alertId) {
		this.alertId = alertId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
