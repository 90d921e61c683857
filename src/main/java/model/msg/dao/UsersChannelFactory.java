package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.UsersData;

/**
 * Os registos dos utilizadores nos canais de mensagens.
 */
public interface UsersChannelFactory {

	/**
	 * @return os canais em que o utilizador esta registado, com a descricao na lingua indicada
	 */
	public ArrayList<UsersData> getChannelsByUser(String userId, String language) throws SQLException;

	/**
	 * @return os canais em que o registo do utilizador ainda nao foi validado
	 */
	public ArrayList<UsersData> getInvalidChannelsByUser(String userId, String language) throws SQLException;

	public long getValidatedChannelsByUserCount(String userId) throws SQLException;
}
