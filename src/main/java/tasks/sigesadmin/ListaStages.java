/*
 * Gathers the parameters shown for one service configuration and renders them as XML for the page.
 * run opens the service and parameter session beans into the shared fields, then fills one list in
 * a fixed order: application parameters (type "A"), media parameters ("M"), service parameters
 * ("SE") and stage parameters ("S"). addPubRes wraps each of these as a StageParameterData.
 * setListToXML walks that list and groups consecutive entries with the same label under one Stage
 * element inside a single Stages element. Every failure is wrapped in a TaskException.
 */
package tasks.sigesadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.ejb.session.ParameterSessionLocal;
import model.ejb.session.ParameterSessionUtil;
import model.ejb.session.ServiceSessionLocal;
import model.ejb.session.ServiceSessionUtil;
import model.interfaces.ApplicationLocal;
import model.interfaces.ApplicationMediaLocal;
import model.interfaces.ApplicationMediaPK;
import model.interfaces.ApplicationMediaUtil;
import model.interfaces.ApplicationPK;
import model.interfaces.ApplicationUtil;
import model.interfaces.MediaLocal;
import model.interfaces.MediaPK;
import model.interfaces.MediaUtil;
import model.interfaces.ParameterData;
import model.interfaces.ServiceConfigurationData;
import model.interfaces.StageData;
import model.interfaces.StageParameterData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.businessobjects.DIFBOAlterarServico;

public class ListaStages extends DIFBOAlterarServico{
	/**
	 * Both session fields are assigned in run; the get*Parameters methods dereference them and
	 * must not be called before it.
	 */
	ParameterSessionLocal parameterSession = null;
	ServiceSessionLocal serviceSession = null;
	
	/**
	 * Adds a new StageParameterData instance to the stage parameter list
	 */
	protected ArrayList<StageParameterData> addPubRes(ArrayList<StageParameterData> pubRes, Short stage, Short providerId, Short parameterGroupId, String key, String value, Long descriptionId, String appMed,String tipo){
		if(pubRes==null){
			pubRes = new ArrayList<StageParameterData>();
		}
		
		try{
			StageParameterData stageParam = new StageParameterData();
			stageParam.setStage(stage);
			stageParam.setAppMed(appMed);
			stageParam.setTipo(tipo);
			stageParam.setProviderId(providerId);
			stageParam.setParameterGroupId(parameterGroupId);
			stageParam.setKey(key);
			stageParam.setValue(value);
			stageParam.setDescriptionID(descriptionId);

			pubRes.add(stageParam);
			
		}catch (Exception e){
			e.printStackTrace();
			throw new TaskException("Erro no processamento das stages ", e);
		}
		
		return pubRes;
	}
	
	/**
	 * Adiciona os parametros do media na mesma estrutura de Stage para listar
	 */
	protected ArrayList<StageParameterData> getApplicationsMediasParameters (ArrayList<StageParameterData> stageParam){
		ServiceConfigurationData objScData;
		try{
			objScData = serviceSession.getServiceConfiguration(getServiceConfigurationId());
			ApplicationMediaPK appMedPK = new ApplicationMediaPK(objScData.getProviderId(), objScData.getApplicationId(),objScData.getMediaId());
			ApplicationMediaLocal appMedia;
	
			appMedia = ApplicationMediaUtil.getLocalHome().findByPrimaryKey(appMedPK);
			
			MediaPK mediaPK = new MediaPK(appMedia.getMediaId());
			MediaLocal media = MediaUtil.getLocalHome().findByPrimaryKey(mediaPK);
		
			String mediaName = media.getName();
			String tipo = "M";
			
			if(appMedia.getParameterGroup()!=null){
				ArrayList<ParameterData> paramsApp = parameterSession.getAllParameters(appMedia.getParameterGroup().getParameterGroupId());

				for(ParameterData paramApp : paramsApp){
					stageParam = addPubRes(stageParam, null,paramApp.getProviderId(), paramApp.getParameterGroupId(), paramApp.getKey(), paramApp.getValue(), paramApp.getDescriptionMessageId(),mediaName, tipo); 
				}

			}else{
				// Without a parameter group, a placeholder entry with empty key and value is still
				// added, so the media header appears in the XML with one empty parameter.
				stageParam = addPubRes(stageParam, null,null,null,"","",null,mediaName,tipo);
			}
		}catch (Exception e){
			e.printStackTrace();
			throw new TaskException("Erro no processamento dos Parametros do Media", e);
		}
		objScData = null;
		return stageParam;
	}		
	
	/**
	 * Adiciona os parametros da aplicação na mesma estrutura de Stage para listar
	 */
	protected ArrayList<StageParameterData> getApplicationsParameters (ArrayList<StageParameterData> stageParam){
		ServiceConfigurationData objScData;
		try{
			objScData = serviceSession.getServiceConfiguration(getServiceConfigurationId());
			
			// The application is found by the configuration's provider and application ids; its
			// name labels every entry it produces.
			ApplicationPK appPK = new ApplicationPK(objScData.getProviderId(),objScData.getApplicationId());
			ApplicationLocal app = ApplicationUtil.getLocalHome().findByPrimaryKey(appPK);
			String tipo = "A";
			if(app.getParameterGroup()!=null) {
				ArrayList<ParameterData> paramsApp = new ArrayList<ParameterData>();
				paramsApp.addAll(parameterSession.getAllParameters(app.getParameterGroup().getParameterGroupId()));

				for (ParameterData paramApp : paramsApp) {
					stageParam = addPubRes(stageParam, null, paramApp.getProviderId(), paramApp.getParameterGroupId(),
					paramApp.getKey(), paramApp.getValue(), paramApp.getDescriptionMessageId(), app.getName(), tipo);
				}
			}else{
				// Same placeholder as for media: an application with no parameter group still
				// yields one empty entry under its name.
				stageParam = addPubRes(stageParam, null,null,null,"","",null,app.getName(),tipo);
			}
			
		}catch (Exception e){
			e.printStackTrace();
			throw new TaskException("Erro no processamento dos Parametros da Aplica\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo ", e);
		}
		objScData = null;
		
		return stageParam;
	}
	
	/**
	 * Adiciona os parametros do serviço na mesma estrutura de Stage para listar
	 */
	protected ArrayList<StageParameterData> getServiceParameters (ArrayList<StageParameterData> stageParam){
		try{
			ServiceConfigurationData objScData = serviceSession.getServiceConfiguration(getServiceConfigurationId());

			String tipo = "SE";
			// Service parameters come straight from the parameter session for this configuration;
			// a null or empty result falls back to one placeholder labelled with the service id.
			ArrayList<ParameterData> paramsApp = parameterSession.getServiceConfiguration(getServiceConfigurationId());
			if (paramsApp!=null && paramsApp.size()>0){
				for(ParameterData paramApp : paramsApp){
					stageParam = addPubRes(stageParam, null,paramApp.getProviderId(), paramApp.getParameterGroupId(), paramApp.getKey(), paramApp.getValue(), paramApp.getDescriptionMessageId(),objScData.getServiceId(), tipo); 
				}
			}else{
				stageParam = addPubRes(stageParam, null,null,null,"","",null,objScData.getServiceId(), tipo);
			}

		}catch (Exception e){
			e.printStackTrace();
			throw new TaskException("Erro no processamento dos Parametros da Aplica\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo ", e);
		}		
		
		return stageParam;
	}		
	
	/**
	 * Adiciona os parametros das stages na mesma estrutura de Stage para listar
	 */
	protected ArrayList<StageParameterData> getStagesParameters (ArrayList<StageParameterData> stageParam){
		try{
			String tipo = "S";
			
			ArrayList<StageData> stages = serviceSession.getStages(getServiceConfigurationId());
			
			// Stages without a parameter group add nothing and get no placeholder, unlike
			// applications, media and the service; only stage entries carry a stage number.
			for(StageData stage : stages){
				if(stage.getParameterGroupId()!=null){
					ArrayList<ParameterData>  params = parameterSession.getAllParameters(stage.getParameterGroupId());
					for(ParameterData param:params){
						stageParam = addPubRes(stageParam, stage.getStage(), param.getProviderId(),param.getParameterGroupId(),param.getKey(),param.getValue(),param.getDescriptionMessageId(),"", tipo);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new TaskException("Erro no processamento dos Parametros das Stages", e);
		}
		return stageParam;
	}

	@Override
	public boolean init() {
		return super.init();
	}

	@Override
	public boolean run() {
		try{
			ArrayList<StageParameterData> stageParam = null;
			// The sessions must exist before the collectors run, since each one reads them.
			serviceSession = ServiceSessionUtil.getLocalHome().create();
			parameterSession = ParameterSessionUtil.getLocalHome().create();
			
			// The order matters: setListToXML merges only consecutive entries with the same label,
			// so this sequence decides the order and grouping of the sections in the XML.
			stageParam = getApplicationsParameters(stageParam);
			stageParam = getApplicationsMediasParameters(stageParam);
			stageParam = getServiceParameters(stageParam);
			stageParam = getStagesParameters(stageParam);
			
			setListToXML(getContext().getXMLDocument(),stageParam);
			
		}catch (Exception e) {
			throw new TaskException("Erro no processamento da lista de stages .", e);
		}
		
		// Reached only if no step above threw.
		return super.run();
	}

	/**
	 * Adiciona XML do stage gerando uma lista.
	 */
	protected void setListToXML(Document dom,ArrayList <StageParameterData> stageParameters) {
		
		try {
			boolean c1;
			Element rootElement = dom.createElement("Stages");
			
			String stageLabel = "";
			String readonly = "false";
			
			Element elementLine = null;
			Element paramLine = null;

			// Grouping relies on stageLabel holding the label of the last group started: an entry
			// with the same label is added to the current Stage, and any change starts a new one.
			// Example: two application entries for app X with keys k1 and k2, then one media entry
			// for Y, give a Stage for X with two Params and a Stage for Y with one.
			for(StageParameterData stageParam : stageParameters){
				
				c1 = false;
				if(stageParam.getTipo().equals("S")){
					// A stage entry with no name never matches the current label, so it always
					// starts a new group.
					if (stageParam.getName()==null){
						c1 = true;
					}else{
						 c1 = !(stageLabel.equals("Stage " + stageParam.getName().toString()));
					}
				}else{
					if(stageParam.getTipo().equals("A")){
						c1 = !(stageLabel.equals("Aplica&ccedil;&atilde;o - " + stageParam.getAppMed().toString()));
					}else{
						if(stageParam.getTipo().equals("SE")){
							c1 = !(stageLabel.equals("Servi&ccedil;o - " + stageParam.getAppMed().toString()));
						}else{
							c1 = !(stageLabel.equals("Media - " + stageParam.getAppMed().toString()));
						}
					}
				}
				
				if(c1){

					elementLine = null;

					// Appending the same Stages node again moves it rather than copying it, so the
					// document ends with one Stages element.
					dom.getDocumentElement().appendChild(rootElement);
					
					if(stageParam.getTipo().equals("S")){
						// Each branch sets readonly to "false", so every Stage element gets
						// readonlyParam "false".
						readonly = "false";
						stageLabel = "Stage " + stageParam.getName().toString(); 
					}else{
						if(stageParam.getTipo().equals("A")){
							stageLabel = "Aplica&ccedil;&atilde;o - " + stageParam.getAppMed();
							readonly = "false";
						}else{
							if(stageParam.getTipo().equals("SE")){
								stageLabel = "Servi&ccedil;o - " + stageParam.getAppMed();
								readonly = "false";
							}else{
								stageLabel = "Media - " + stageParam.getAppMed();
								readonly = "false";
							}
						}
					}
					
					elementLine = dom.createElement("Stage");
					rootElement.appendChild(elementLine);
					
					elementLine.setAttribute("StageName", stageLabel);
					elementLine.setAttribute("readonlyParam", readonly);
					elementLine.setAttribute("parameterType", stageParam.getTipo());
					
					// Only the first Param of a group carries the parameterType attribute; for the
					// rest, the Stage element already holds it.
					paramLine = dom.createElement("Param");
					elementLine.appendChild(paramLine);
					
					paramLine.setAttribute("Param", stageParam.getKey()); 
					paramLine.setAttribute("Value", stageParam.getValue());
					// String.valueOf turns null ids, as in placeholder entries, into the text
					// "null".
					paramLine.setAttribute("ProviderId", String.valueOf(stageParam.getProviderId())); 
					paramLine.setAttribute("ParameterGroupId", String.valueOf(stageParam.getParameterGroupId()));
					paramLine.setAttribute("parameterType", stageParam.getTipo());
				}else{
					paramLine = dom.createElement("Param");
					elementLine.appendChild(paramLine);
					
					paramLine.setAttribute("Param", stageParam.getKey()); 
					paramLine.setAttribute("Value", stageParam.getValue());
					paramLine.setAttribute("ProviderId", String.valueOf(stageParam.getProviderId())); 
					paramLine.setAttribute("ParameterGroupId", String.valueOf(stageParam.getParameterGroupId()));
					
				}
			}
			
			// Also attaches the Stages element when the list is empty, leaving it with no
			// children.
			dom.getDocumentElement().appendChild(rootElement);
				
			
		} catch (Exception ex) {
			// Errors are printed and rethrown, so run does not report success.
			ex.printStackTrace();
			throw new TaskException("Erro na gera\u00e7\u00e3o do XML das stages", ex);
		}		
	}

}
