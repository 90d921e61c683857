package model.ejb.session;

import java.util.ArrayList;

import javax.ejb.FinderException;

import model.interfaces.ParameterData;

/**
 * Parametros das aplicacoes, servicos e stages, na base de dados de configuracao.
 */
public class ParameterSessionLocal extends DIFdbSession {

	private static final String Q_PARAMETERS = "select parametergroupid, providerid, key, value, descriptionmessageid from dif.parameter "
			+ "where parametergroupid = ? order by key";

	private static final String Q_UPDATE_PARAMETER = "insert into dif.parameter (parametergroupid, providerid, key, value) values (?, ?, ?, ?) "
			+ "on conflict (parametergroupid, providerid, key) do update set value = excluded.value";

	private static final String Q_SERVICE_PARAMETERS = "select p.parametergroupid, p.providerid, p.key, p.value, p.descriptionmessageid "
			+ "from dif.parameter p, dif.serviceconfiguration c where p.parametergroupid = c.parametergroupid "
			+ "and c.serviceconfigurationid = ? order by p.key";

	/**
	 * @return os parametros do grupo de parametros
	 */
	public ArrayList<ParameterData> getAllParameters(Short parameterGroupId) throws FinderException {
		return query(Q_PARAMETERS, resSet -> {
			ParameterData data = new ParameterData();
			data.setParameterGroupId(getShort(resSet, "parametergroupid"));
			data.setProviderId(getShort(resSet, "providerid"));
			data.setKey(resSet.getString("key"));
			data.setValue(resSet.getString("value"));
			data.setDescriptionMessageId(getLong(resSet, "descriptionmessageid"));
			return data;
		}, parameterGroupId);
	}

	private static ParameterData toParameter(java.sql.ResultSet resSet) throws java.sql.SQLException {
		ParameterData data = new ParameterData();
		data.setParameterGroupId(getShort(resSet, "parametergroupid"));
		data.setProviderId(getShort(resSet, "providerid"));
		data.setKey(resSet.getString("key"));
		data.setValue(resSet.getString("value"));
		data.setDescriptionMessageId(getLong(resSet, "descriptionmessageid"));
		return data;
	}

	private static final String Q_PARAMETER = "select parametergroupid, providerid, key, value, descriptionmessageid from dif.parameter "
			+ "where providerid = ? and parametergroupid = ? and key = ?";

	/**
	 * @return o parametro do fornecedor, no grupo de parametros, com a chave dada, ou null se nao existir
	 */
	public ParameterData getParameter(Short providerId, Short parameterGroupId, String key) throws FinderException {
		return queryOne(Q_PARAMETER, ParameterSessionLocal::toParameter, providerId, parameterGroupId, key);
	}

	/**
	 * Grava o valor do parametro do grupo de parametros (criando-o se ainda nao existir).
	 */
	public void udpateParameter(Short providerId, Short parameterGroupId, String key, String value) {
		update(Q_UPDATE_PARAMETER, parameterGroupId, providerId, key, value);
	}

	/**
	 * @return os parametros da configuracao de servico (os do seu grupo de parametros)
	 */
	public ArrayList<ParameterData> getServiceConfiguration(Integer serviceConfigurationId) throws FinderException {
		return query(Q_SERVICE_PARAMETERS, ParameterSessionLocal::toParameter, serviceConfigurationId);
	}
}
