package model.ejb.session;

import java.util.ArrayList;

import javax.ejb.FinderException;

import model.interfaces.ServiceBMPData;
import model.interfaces.ServiceConfigurationBMPData;
import model.interfaces.ServiceConfigurationData;
import model.interfaces.ServiceCredentialData;
import model.interfaces.StageData;

import util.sql.OrderByClause;

/**
 * Servicos, stages e as tarefas de cada stage, na base de dados de configuracao.
 */
public class ServiceSessionLocal extends DIFdbSession {

	private static final String Q_SERVICE_CONFIGURATION = "select serviceconfigurationid, providerid, applicationid, mediaid, serviceid, name, parametergroupid "
			+ "from dif.serviceconfiguration where providerid = ? and applicationid = ? and mediaid = ? and serviceid = ?";

	private static final String Q_STAGES = "select s.serviceconfigurationid, s.stageid, s.name, s.parametergroupid, c.providerid from dif.stage s, "
			+ "dif.serviceconfiguration c where s.serviceconfigurationid = c.serviceconfigurationid and s.serviceconfigurationid = ? order by s.stageid";

	private static final String Q_SERVICE = "select providerid, serviceid, name, description from dif.serviceconfiguration "
			+ "where providerid = ? and serviceid = ? order by serviceconfigurationid";

	private static final String SERVICE_CONFIGURATION_COLUMNS = "select serviceconfigurationid, providerid, applicationid, mediaid, serviceid, name, parametergroupid "
			+ "from dif.serviceconfiguration ";

	private static final String Q_SERVICE_CONFIGURATION_BY_ID = SERVICE_CONFIGURATION_COLUMNS + "where serviceconfigurationid = ?";

	private static final String SERVICE_CONFIGURATIONS_FILTER = "where (cast(? as varchar) is null or upper(name) like '%' || upper(?) || '%') "
			+ "and (cast(? as smallint) is null or providerid = ?) and (cast(? as smallint) is null or applicationid = ?) "
			+ "and (cast(? as smallint) is null or mediaid = ?)";

	private static final String Q_SERVICE_CONFIGURATIONS = SERVICE_CONFIGURATION_COLUMNS + SERVICE_CONFIGURATIONS_FILTER;

	private static final String Q_COUNT_SERVICE_CONFIGURATIONS = "select count(*) from dif.serviceconfiguration " + SERVICE_CONFIGURATIONS_FILTER;

	private static final String Q_UPDATE_SERVICE_CONFIGURATION = "update dif.serviceconfiguration set name = ?, description = ? where serviceconfigurationid = ?";

	private static final String Q_ALL_SERVICE_CONFIGURATIONS = "select c.serviceconfigurationid, c.providerid, c.applicationid, c.mediaid, c.serviceid, "
			+ "c.name, a.name as applicationname, m.name as medianame from dif.serviceconfiguration c, dif.application a, dif.media m "
			+ "where c.applicationid = a.applicationid and c.mediaid = m.mediaid "
			+ "and (cast(? as varchar) is null or upper(c.name) like '%' || upper(?) || '%') "
			+ "and (cast(? as varchar) is null or upper(c.serviceid) like '%' || upper(?) || '%') order by c.serviceconfigurationid";

	private static final String Q_ALL_SERVICE_OPERATIONS = "select c.serviceconfigurationid, c.name, a.name as applicationname, m.name as medianame, "
			+ "o.operation from dif.serviceoperation o, dif.serviceconfiguration c, dif.application a, dif.media m, "
			+ "dif.programapplication pa, dif.program p where o.serviceconfigurationid = c.serviceconfigurationid "
			+ "and c.applicationid = a.applicationid and c.mediaid = m.mediaid and pa.applicationid = c.applicationid "
			+ "and pa.programid = p.programid and p.name = ? and c.providerid = ? and (cast(? as smallint) is null or c.applicationid = ?) "
			+ "order by c.serviceconfigurationid, o.operation";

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
	 * @return os stages do servico da aplicacao no media, por ordem; nenhum se o servico nao existir
	 */
	public ArrayList<StageData> getStages(Short providerId, Short applicationId, Short mediaId, String serviceId)
			throws FinderException {
		ServiceConfigurationData serviceConfiguration = getServiceConfiguration(providerId, applicationId, mediaId, serviceId);
		return serviceConfiguration == null ? new ArrayList<StageData>() : getStages(serviceConfiguration.getServiceConfigurationId());
	}

	/**
	 * @return o servico do fornecedor, com o nome da sua primeira configuracao (os nomes nao tem
	 *         traducoes: a lingua nao muda o nome), ou null se nao existir
	 */
	public ServiceBMPData getService(Short providerId, String serviceId, Short languageId) throws FinderException {
		return queryOne(Q_SERVICE, resSet -> {
			ServiceBMPData data = new ServiceBMPData();
			data.setProviderId(getShort(resSet, "providerid"));
			data.setServiceId(resSet.getString("serviceid"));
			data.setName(resSet.getString("name"));
			data.setDescriptionMessage(resSet.getString("description"));
			return data;
		}, providerId, serviceId);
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
			data.setProviderId(getShort(resSet, "providerid"));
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

	private static ServiceConfigurationData toServiceConfiguration(java.sql.ResultSet resSet) throws java.sql.SQLException {
		ServiceConfigurationData data = new ServiceConfigurationData();
		data.setServiceConfigurationId(resSet.getInt("serviceconfigurationid"));
		data.setProviderId(getShort(resSet, "providerid"));
		data.setApplicationId(getShort(resSet, "applicationid"));
		data.setMediaId(getShort(resSet, "mediaid"));
		data.setServiceId(resSet.getString("serviceid"));
		data.setName(resSet.getString("name"));
		data.setParameterGroupId(getShort(resSet, "parametergroupid"));
		return data;
	}

	/**
	 * @return a configuracao do servico, ou null se nao existir
	 */
	public ServiceConfigurationData getServiceConfiguration(Integer serviceConfigurationId) throws FinderException {
		return queryOne(Q_SERVICE_CONFIGURATION_BY_ID, ServiceSessionLocal::toServiceConfiguration, serviceConfigurationId);
	}

	/**
	 * @param name
	 *        parte do nome; null para todos (os nomes nao tem traducoes: a lingua nao muda a pesquisa)
	 * @return a pagina pedida das configuracoes de servico com o nome, fornecedor, aplicacao e media
	 *         indicados (null para todos), pela ordem de orderBy (por omissao pelo identificador)
	 */
	public ArrayList<ServiceConfigurationData> getServiceConfigurations(String name, Short languageId, Short providerId, Short applicationId,
			Short mediaId, OrderByClause orderBy) throws FinderException {
		String sql = orderBy.prepareQuery(Q_SERVICE_CONFIGURATIONS);
		if (!sql.contains(" order by ")) {
			sql = orderBy.prepareQuery(Q_SERVICE_CONFIGURATIONS + " order by serviceconfigurationid");
		}
		return query(sql, ServiceSessionLocal::toServiceConfiguration, name, name, providerId, providerId, applicationId, applicationId,
				mediaId, mediaId);
	}

	/**
	 * @return o numero de configuracoes de getServiceConfigurations, sem paginas
	 */
	public int countServiceConfigurations(String name, Short languageId, Short providerId, Short applicationId, Short mediaId)
			throws FinderException {
		return queryOne(Q_COUNT_SERVICE_CONFIGURATIONS, resSet -> resSet.getInt(1), name, name, providerId, providerId, applicationId,
				applicationId, mediaId, mediaId);
	}

	/**
	 * Grava o nome e a descricao do servico.
	 */
	public void updateServiceConfiguration(Integer serviceConfigurationId, String name, String description) {
		update(Q_UPDATE_SERVICE_CONFIGURATION, name, description, serviceConfigurationId);
	}

	/**
	 * @param serviceName
	 *        parte do nome; null para todos
	 * @param serviceId
	 *        parte do identificador do servico; null para todos
	 * @return as configuracoes de servico, com os nomes da aplicacao e do media
	 */
	public ArrayList<ServiceConfigurationBMPData> getAllServiceConfigurations(String serviceName, String serviceId) throws FinderException {
		return query(Q_ALL_SERVICE_CONFIGURATIONS, resSet -> {
			ServiceConfigurationBMPData data = new ServiceConfigurationBMPData();
			data.setServiceConfigurationId(resSet.getInt("serviceconfigurationid"));
			data.setProviderId(getShort(resSet, "providerid"));
			data.setApplicationId(getShort(resSet, "applicationid"));
			data.setMediaId(getShort(resSet, "mediaid"));
			data.setServiceId(resSet.getString("serviceid"));
			data.setServiceName(resSet.getString("name"));
			data.setApplicationName(resSet.getString("applicationname"));
			data.setMediaName(resSet.getString("medianame"));
			return data;
		}, serviceName, serviceName, serviceId, serviceId);
	}

	/**
	 * @param applicationId
	 *        a aplicacao; null para todas
	 * @return as operacoes dos servicos do fornecedor nas aplicacoes do programa, por servico
	 */
	public ArrayList<ServiceCredentialData> getAllServiceOperations(String programName, Short providerId, Short applicationId,
			Short languageId) throws FinderException {
		return query(Q_ALL_SERVICE_OPERATIONS, resSet -> {
			ServiceCredentialData data = new ServiceCredentialData();
			data.setServiceConfigurationId(resSet.getInt("serviceconfigurationid"));
			data.setServiceName(resSet.getString("name"));
			data.setApplicationName(resSet.getString("applicationname"));
			data.setMediaName(resSet.getString("medianame"));
			data.setOperationName(resSet.getString("operation"));
			return data;
		}, programName, providerId, applicationId, applicationId);
	}
}
