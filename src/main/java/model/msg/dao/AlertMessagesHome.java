package model.msg.dao;

import java.sql.SQLException;

/**
 * Os textos dos alertas (msg.alertmessage): a descricao e o aviso de cada alerta, por fornecedor,
 * lingua e chave.
 */
public abstract class AlertMessagesHome {

	public static AlertMessagesHome getInstance() {
		return AlertMessagesPostgresqlHome.getHome();
	}

	/**
	 * @return o texto da chave na lingua; sem texto, a propria chave
	 */
	public abstract String getMessage(String providerId, String language, String key) throws SQLException;
}
