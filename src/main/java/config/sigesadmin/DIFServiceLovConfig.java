/*
 * Serves a list-of-values picker of service configurations. list first calls loadParameters to
 * fill the name and ID filter fields, then passes them to a local session bean. For each returned
 * configuration it fetches the associated stages and joins their numbers into one string. It then
 * fills a single-page Datatable with hidden identifier attributes and three visible columns.
 */
package config.sigesadmin;

import java.util.ArrayList;

import model.ejb.session.ServiceSessionLocal;
import model.ejb.session.ServiceSessionUtil;
import model.interfaces.ServiceConfigurationBMPData;
import model.interfaces.StageData;

import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.LOVConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.data.DataTransform;
import util.data.Mutation;

public class DIFServiceLovConfig extends LOVConfig {
	
	/**
	 * Filled by loadParameters, with empty strings normalised to null, and read by list. They must
	 * be set before list queries.
	 */
	private String serviceName;
	private String serviceId;

	public void list() throws ConfigWrapperException {
		try {
			loadParameters();
			Datatable servsTable = new Datatable();
			// All matching configurations go into one page, and no paging is applied.
			servsTable.setTotalPages(1);
			servsTable.addHeader("descServico", "SERVICE_HEADER", false);
			servsTable.addHeader("appMedia", "APP_MED_HEADER", false);
			servsTable.addHeader("stages", "STAGES_HEADER", false);

			ServiceSessionLocal servSession = ServiceSessionUtil.getLocalHome().create();
			ArrayList<ServiceConfigurationBMPData> ServConfs = servSession.getAllServiceConfigurations(serviceName, serviceId);
	
			for(ServiceConfigurationBMPData servConf : ServConfs){ 
				servsTable.startRow(servConf.getServiceConfigurationId() + "");
				
				//determinar quais os STAGES associados ao SERVIÇO
				ArrayList<StageData> stages = servSession.getStages(servConf.getServiceConfigurationId());
				// Maps each StageData to its stage's string form. For stages 1 and 2, stageList
				// becomes "1, 2".
				Mutation<StageData,String> stageDataMutator = new Mutation<StageData,String>() {
					public String mutate(StageData data) {
						return data.getStage().toString();
					}
			    };
				String stageList = DataTransform.mutateListToString(stages,stageDataMutator, ", ");
				
				// Hidden row attributes carry the provider, application, media and service IDs of
				// the configuration. _ST_ is always the constant "1".
				servsTable.addAttributeToRow("_PR_", servConf.getProviderId().toString());
				servsTable.addAttributeToRow("_AP_", servConf.getApplicationId().toString());
				servsTable.addAttributeToRow("_MD_", servConf.getMediaId().toString());
				servsTable.addAttributeToRow("_SR_", servConf.getServiceId());
				servsTable.addAttributeToRow("_ST_", "1"); //TODO Obter dos parâmetros do pedido
				servsTable.addAttributeToRow("serv_name", servConf.getServiceName());
				servsTable.addAttributeToRow("stages", stageList);
	
				servsTable.addColumn("descServico", true, servConf.getServiceName(), null);
				servsTable.addColumn("appMedia", false, servConf.getApplicationName() + "/" + servConf.getMediaName(), null);
				servsTable.addColumn("stages", false, stageList, null);
	
			}
			getContext().putResponse("DIFServiceList", servsTable);
			// Echoes the filters back as search data, including null when a filter was empty.
			getConfigOutput().addSearchDataList(serviceId, serviceName);
		} catch (Exception e) {
			// Any failure, including session-bean creation, is wrapped in a
			// ConfigWrapperException.
			throw new ConfigWrapperException(e);
		}
	}

	public void loadParameters() throws ConfigWrapperException {
		DIFRequest request = getContext().getDIFRequest();
		
		serviceName = (String) request.getAttribute("descricao");
		// An empty string is replaced by null so an empty description field and a missing one
		// reach the query the same way.
		if (serviceName!=null && serviceName.equals("")) {
			serviceName = null;
		}
		serviceId = (String) request.getAttribute("codigo");
		if (serviceId!=null && serviceId.equals("")) {
			serviceId = null;
		}
	}
	
}
