package model.msg.dao;

import java.sql.SQLException;

import model.msg.AlertDetailsData;

/**
 * Acesso aos detalhes dos alertas (msg.alertdetail).
 */
public abstract class AlertDetailsHome extends MsgDaoHome<AlertDetailsData> {

	public static final Class<AlertDetailsData> DATA_OBJECT_CLASS = AlertDetailsData.class;

	protected Class<AlertDetailsData> getDataClass() {
		return DATA_OBJECT_CLASS;
	}

	/**
	 * @return o detalhe do alerta com a chave, ou null
	 */
	public abstract AlertDetailsData getAlertDetail(String alertId, String key) throws SQLException;
}
