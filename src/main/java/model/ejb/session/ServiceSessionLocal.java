package model.ejb.session;

import java.util.ArrayList;

import javax.ejb.FinderException;

import model.interfaces.ServiceConfigurationData;
import model.interfaces.ServiceCredentialData;
import model.interfaces.StageData;

/**
 * Servicos, stages e as tarefas de cada stage, na base de dados de configuracao.
 */
public class ServiceSessionLocal extends DIFdbSession {

	private static final String Q_SERVICE_CONFIGURATION = "select serviceconfigurationid, providerid, applicationid, mediaid, serviceid, name, parametergroupid "
			+ "from dif.serviceconfiguration where providerid = ? and applicationid = ? and mediaid = ? and serviceid = ?";

	private static final String Q_STAGES = "select serviceconfigurationid, stageid, name, parametergroupid from dif.stage "
			+ "where serviceconfigurationid = ? order by stageid";

	private static final String Q_STAGE_TASKS = "select classname from dif.stagetask where serviceconfigurationid = ? and stageid = ? order by position";

	private static final String Q_CREDENTIALS = "select serviceconfigurationid, groupid, operation from dif.servicecredential where serviceconfigurationid = ?";

	/**
	 * @return a configuracao do servico, ou null se nao existir
	 */
	public ServiceConfigurationData getServiceConfiguration(Short providerId, Short applicationId, Short mediaId, String serviceId)
			throws FinderException {
		return queryOne(Q_SERVICE_CONFIGURATION, resSet -> {
			ServiceConfigurationData data = new ServiceConfigurationData();
			data.setServiceConfigurationId(resSet.getInt("serviceconfigurationid"));
			data.setProviderId(getShort(resSet, "providerid"));
			data.setApplicationId(getShort(resSet, "applicationid"));
			data.setMediaId(getShort(resSet, "mediaid"));
			data.setServiceId(resSet.getString("serviceid"));
			data.setName(resSet.getString("name"));
			data.setParameterGroupId(getShort(resSet, "parametergroupid"));
			return data;
		}, providerId, applicationId, mediaId, serviceId);
	}

	/**
	 * @return os stages do servico, por ordem
	 */
	public ArrayList<StageData> getStages(Integer serviceConfigurationId) throws FinderException {
		return query(Q_STAGES, resSet -> {
			StageData data = new StageData();
			data.setServiceConfigurationId(resSet.getInt("serviceconfigurationid"));
			data.setStage(getShort(resSet, "stageid"));
			data.setName(resSet.getString("name"));
			data.setParameterGroupId(getShort(resSet, "parametergroupid"));
			return data;
		}, serviceConfigurationId);
	}

	/**
	 * @return os nomes das classes de tarefa que o stage corre, pela ordem em que corre
	 */
	public ArrayList<String> getStageTasks(Integer serviceConfigurationId, Short stage) throws FinderException {
		return query(Q_STAGE_TASKS, resSet -> resSet.getString("classname"), serviceConfigurationId, stage);
	}

	/**
	 * @return os grupos que podem usar o servico, com as suas operacoes; vazio se o servico for
	 *         publico
	 */
	public ArrayList<ServiceCredentialData> getServiceCredentials(Integer serviceConfigurationId) throws FinderException {
		return query(Q_CREDENTIALS, resSet -> {
			ServiceCredentialData data = new ServiceCredentialData();
			data.setServiceConfigurationId(resSet.getInt("serviceconfigurationid"));
			data.setGroupId(getShort(resSet, "groupid"));
			data.setOperationName(resSet.getString("operation"));
			return data;
		}, serviceConfigurationId);
	}
}
