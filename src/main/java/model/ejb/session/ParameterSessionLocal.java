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
}
