/*
 * Builds the XML model of a navigation bar in the context's shared document, appending every
 * element under the document element. run resolves the specific and general service
 * configurations, writes a MenuConfiguration element, and lists their quick links. Links with a
 * stored order come first, in the order list's sequence; the rest follow with new positions, and
 * order rows are created for them. run then adds menu and redirect parameters. getQuickLinkData
 * takes another path: it describes one quick link named by request parameters, with its
 * translation, its attributes and, for DIF links, the target service's data.
 */
package tasks.navbar;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;

import model.ejb.session.MessageSessionLocal;
import model.ejb.session.MessageSessionUtil;
import model.ejb.session.ServiceSessionLocal;
import model.ejb.session.ServiceSessionUtil;
import model.interfaces.LanguageData;
import model.interfaces.MessageTranslationData;
import model.interfaces.ServiceBMPData;
import model.interfaces.StageData;
import model.navbar.dao.NavBarFactory;
import model.navbar.dao.NavBarFactoryHome;
import model.navbar.dao.QuickLinkAttributesData;
import model.navbar.dao.QuickLinkTranslationsData;
import model.navbar.dao.QuickLinksData;
import model.navbar.dao.QuickLinksOrderData;
import model.navbar.dao.ServiceConfigsData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFTrace;

import util.Filter;
import util.StringUtil;
import util.collection.CollectionUtil;
import util.data.DataTransform;
import util.data.Mutation;
import util.html.SpecialChars;

public class PrepareNavBar extends BaseNavBarTask {
  /**
   * Name of the container element run creates for the listed quick links, one per run call.
   */
  private static final String QUICK_LINK_BASE_ELEMENT = "QuickLinks";

  /**
   * Each menu parameter becomes a Parameter child with name and value attributes; values are cast
   * to String, so a non-String value throws ClassCastException.
   */
  private void buildMenuParameters() {
    Document dom = getContext().getXMLDocument();
    Element parameterList = dom.createElement("MenuParameters");
    Element parameter = null;
    Iterator<String> menuParametersIterator = getMenuParams().keySet().iterator();
    while(menuParametersIterator.hasNext()) {
      String element = menuParametersIterator.next();
      parameter = dom.createElement("Parameter");
      parameter.setAttribute("name", element);
      parameter.setAttribute("value",((String)getMenuParams().get(element)).toString() );
      parameterList.appendChild(parameter);
    }
    dom.getDocumentElement().appendChild(parameterList);
  }

  /**
   * _PR_ and _CFG_ are written only when their ids are non-null, while _AP_, _MD_, _SR_ and _ST_
   * are always written, so those four getters must not return null. Extra redirect parameters
   * follow; a key equal to a fixed name produces a second Parameter with that name.
   */
  private void buildRedirectParameters() {
    Document dom = getContext().getXMLDocument();
    Element parameterList = dom.createElement("RedirectParameters");
    Element parameter = null;
    if (getProviderRedirId() != null) {
        parameter = dom.createElement("Parameter");
        parameter.setAttribute("name", "_PR_");
        parameter.setAttribute("value", getProviderRedirId().toString() );
        parameterList.appendChild(parameter);
    }
    parameter = dom.createElement("Parameter");
    parameter.setAttribute("name", "_AP_");
    parameter.setAttribute("value", getApplicationRedirId().toString() );
    parameterList.appendChild(parameter);
    parameter = dom.createElement("Parameter");
    parameter.setAttribute("name", "_MD_");
    parameter.setAttribute("value", getMediaRedirId().toString() );
    parameterList.appendChild(parameter);
    parameter = dom.createElement("Parameter");
    parameter.setAttribute("name", "_SR_");
    parameter.setAttribute("value", getServiceRedirId().toString() );
    parameterList.appendChild(parameter);
    parameter = dom.createElement("Parameter");
    parameter.setAttribute("name", "_ST_");
    parameter.setAttribute("value", getStageRedirId().toString() );
    parameterList.appendChild(parameter);
    if (getConfigRedirId() != null) {
        parameter = dom.createElement("Parameter");
        parameter.setAttribute("name", "_CFG_");
        parameter.setAttribute("value", getConfigRedirId().toString() );
        parameterList.appendChild(parameter);
    }
    Iterator<String> redirectParametersIterator = getRedirParams().keySet().iterator();
    while(redirectParametersIterator.hasNext()) {
      String element = redirectParametersIterator.next();
      parameter = dom.createElement("Parameter");
      parameter.setAttribute("name",element);
      parameter.setAttribute("value",((String)getRedirParams().get(element)).toString() );
      parameterList.appendChild(parameter);
    }
    dom.getDocumentElement().appendChild(parameterList);
  }

  /**
   * Loads every attribute of the service configuration and keeps those whose quick link id equals
   * the given link's id as integers, so "07" matches "7"; a non-numeric id on either side throws
   * NumberFormatException.
   */
  private ArrayList<QuickLinkAttributesData> getAttributes(QuickLinksData quikLink, Integer servConfID) throws SQLException{
      ArrayList<QuickLinkAttributesData> array = new ArrayList<QuickLinkAttributesData>();
      QuickLinkAttributesData aux = null;

      NavBarFactory factoryHome = NavBarFactoryHome.getFactory();
      ArrayList<QuickLinkAttributesData> quickLinkAttributes = factoryHome.findAttributeByConfig(servConfID);
      for(int i=0; i!=quickLinkAttributes.size();i++){
          aux = quickLinkAttributes.get(i);
          if(Integer.parseInt(aux.getQuikLinkID())==Integer.parseInt(quikLink.getQuikLinkId())){
              array.add(aux);
          }
      }
      return array;
  }

  /**
   * Reads servConfId and quickLinkId from the request; if either is missing or not numeric,
   * parseInt throws and the catch below prints it, so nothing is appended. Any later failure
   * leaves the elements already appended in the document.
   */
  public void getQuickLinkData(HttpServletRequest request, Document dom){

      QuickLinksData quickLink = null;
      QuickLinkTranslationsData translations = null;
      ArrayList<QuickLinkAttributesData> attributes = null;
      ArrayList<LanguageData> languages = null;
      boolean specific = false;

      try{
            Integer servConfId = Integer.parseInt(request.getParameter("servConfId"));
            Integer quickLinkId = Integer.parseInt(request.getParameter("quickLinkId"));
            NavBarFactory factoryHome = NavBarFactoryHome.getFactory();
            MessageSessionLocal mesSession = MessageSessionUtil.getLocalHome().create();
            languages = mesSession.getAllLanguages();
            quickLink = factoryHome.getQuickLink(servConfId,quickLinkId);
            // The translation lookup uses the id stored on the loaded quick link rather than the
            // raw request value.
            translations = factoryHome.findTranslationByQuickLink(servConfId,Integer.parseInt(quickLink.getQuikLinkId()));
            attributes = getAttributes(quickLink, servConfId);

            ServiceConfigsData servConfData = factoryHome.getServiceConfig(servConfId.shortValue());
            // A configuration with a non-empty instance id counts as specific; setNavBarItens
            // turns this into generic="false".
            specific = (servConfData.getInstanceID()!=null
                        && !servConfData.getInstanceID().equals(""));

            setNavBarItens(dom,dom.getDocumentElement(),quickLink,attributes,translations,languages,specific );

            Filter<QuickLinkAttributesData> filter = new Filter<QuickLinkAttributesData>() {
                 public boolean accept(QuickLinkAttributesData _objToCheck) {
                     return _objToCheck.getAttributeKey().equals("URL");
                 }
            };

            QuickLinkAttributesData linkAttr = (QuickLinkAttributesData)CollectionUtil.filterFirst(attributes, filter);
            // Only links of type DIF get a Service element, built from the first attribute whose
            // key is URL.
            if (quickLink.getType().equals("DIF")){
                setDIFServiceData(dom, linkAttr);
            }
      } catch (Exception e){
          e.printStackTrace();
      }
    }

    /**
     * Expects the list built by getServiceConfigs, with the specific configuration at index 0 and
     * the general one at index 1. Their ids are joined with a comma, e.g. "12,5". run looks up the
     * returned map by keys of the form serviceConfigId-quickLinkId.
     */
    protected HashMap<String,QuickLinksData> getQuickLinks(ArrayList<ServiceConfigsData> servConfigs) throws SQLException {
        //Get the menu id's of the general and specific service configurations
        String quickLinksIn = servConfigs.get(0).getServiceConfigId();
        // A one-element list yields a single id, e.g. "12".
        if(servConfigs.size()>1)
            quickLinksIn += "," + servConfigs.get(1).getServiceConfigId();
        //Return the quick links for them
        NavBarFactory home = NavBarFactoryHome.getFactory();
        return home.getQuickLinksByServiceConfigsIn(quickLinksIn);
    }

    protected ArrayList<ServiceConfigsData> getServiceConfigs() {
       return getServiceConfigs(getProviderMenuId(),
               getApplicationMenuId(), getMediaMenuId(), getServiceMenuId(),
               getInstanceId(), getConfigMenuId());
    }

    /**
     * Loads one stored configuration and repeats the lookup with its provider, application, media,
     * service, instance and optional config id. An SQLException is wrapped in a TaskException.
     */
    protected ArrayList<ServiceConfigsData> getServiceConfigs(Integer servConfId) {
        try {
            NavBarFactory factoryHome = NavBarFactoryHome.getFactory();
            ServiceConfigsData servConfData = factoryHome.getServiceConfig(servConfId.shortValue());
            Short configId = null;
            if (servConfData.getConfigid()!=null)
                 configId = new Short(servConfData.getConfigid());
            return this.getServiceConfigs(
                    new Short(servConfData.getProviderId()),
                    new Short(servConfData.getApplicationID()),
                    new Short(servConfData.getMediaID()),
                    servConfData.getServiceID(),
                    servConfData.getInstanceID(),
                    configId);
        } catch (SQLException e) {
            throw new TaskException("Error preparing the service configuration of menu",e);
        }
    }

    /**
     * Makes the list start with the specific configuration and then the general one. With no rows,
     * both are created as new configs, the general one with a null instance id. With one row that
     * has an instance id, it is the specific one, and a general config is appended. With one row
     * without an instance id, it is the general one, and a specific config is inserted at index 0.
     * Two or more rows are kept in the finder's order.
     */
    protected ArrayList<ServiceConfigsData> getServiceConfigs(Short providerId,
        Short applicationId, Short mediaId, String serviceId,
        String instanceId, Short configId) {
        NavBarFactory factoryHome = NavBarFactoryHome.getFactory();
        try {
            ArrayList<ServiceConfigsData> serviceConfigsData =
                factoryHome.findConfigByService(providerId, applicationId, mediaId, serviceId, instanceId, configId);
            // el primer registro de la lista siempre sera el especifico !!!
            //Take care of this, if the size of the list is only 0 or 1
            if (serviceConfigsData.size() == 0) {
                serviceConfigsData.add(0, factoryHome.newConfig(providerId, applicationId, mediaId, serviceId, instanceId, configId));
                serviceConfigsData.add(factoryHome.newConfig(providerId, applicationId, mediaId, serviceId, null, configId));
            } else if (serviceConfigsData.size() == 1) {
                if((serviceConfigsData.get(0).getInstanceID()!=null
                        && !serviceConfigsData.get(0).getInstanceID().equals(""))) {
                    serviceConfigsData.add(factoryHome.newConfig(providerId, applicationId, mediaId, serviceId, null, configId));
                } else { //the list contains the general service configuration
                    serviceConfigsData.add(0, factoryHome.newConfig(providerId, applicationId, mediaId, serviceId, instanceId, configId));
                }
            }
            //write the service configurations to the task result document
            Document xmlDoc = getContext().getXMLDocument();
            Element menuConf = xmlDoc.createElement("MenuConfiguration");
            // Reads indexes 0 and 1, which the filling above guarantees whenever the finder
            // returned fewer than two rows.
            menuConf.setAttribute("specificServiceConfId", serviceConfigsData.get(0).getServiceConfigId());
            menuConf.setAttribute("generalServiceConfId", serviceConfigsData.get(1).getServiceConfigId());
            xmlDoc.getDocumentElement().appendChild(menuConf);
            //return the service configurations
            return serviceConfigsData;
        } catch (SQLException e) {
            throw new TaskException("Error preparing the service configuration of menu",e);
        }
    }

    /**
     * Always returns true; if loadAllParameters throws, the exception propagates, and the finally
     * block still writes the exit trace.
     */
    public boolean init() {
        boolean result = true;
        DIFTrace objTrace = this.getContext().getDIFTrace();
        try {
            objTrace.doTrace("....Entering " + this.getClass().getName() + ".Init", 3);
            super.loadAllParameters();
        } finally {
            objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Init", 3);
        }
        return result;
    }

  public boolean run() {
    DIFTrace trace = this.getContext().getDIFTrace();
    Document dom = this.getContext().getXMLDocument();
    DIFRequest request = this.getContext().getDIFRequest();
    boolean result = true;
    try {
    	Short langId = request.getLanguageId();
        NavBarFactory home = NavBarFactoryHome.getFactory();
        QuickLinksData qLink = null;
        //Get the menu id's of the general and specific service configurations
        ArrayList<ServiceConfigsData> servConfigs = this.getServiceConfigs();
        // The specific configuration's id keys both the order lookup and the order rows created
        // below.
        Short servConfId = Short.parseShort(servConfigs.get(0).getServiceConfigId());
        //Get the existing quickLinksorder
        ArrayList<QuickLinksOrderData> qLinksOrder = home.getQuickLinksOrder(servConfId);
        //Get the quick links
        HashMap<String,QuickLinksData> qLinks = this.getQuickLinks(servConfigs);
        String lastPosStr = "0";
        
        //Parse the quick links order, to order the results
        Element configLinksBaseElem = dom.createElement(QUICK_LINK_BASE_ELEMENT);
        dom.getDocumentElement().appendChild(configLinksBaseElem);
        for(QuickLinksOrderData qLinkOrder : qLinksOrder){
            // Removing each ordered link from the map leaves only unordered links for the second
            // loop; e.g. order row (12, 3) removes key "12-3". An order row with no matching link
            // leaves qLink null, the next call throws, and run returns false.
            qLink = qLinks.remove(qLinkOrder.getQuickLinkServiceConfigId()+"-"+
                qLinkOrder.getQuickLinkId());
            Element qLinkElem = dom.createElement("QuickLink");
            configLinksBaseElem.appendChild(qLinkElem);
            qLinkElem.setAttribute("serviceConfigId",qLink.getServiceConfigId());
            qLinkElem.setAttribute("quickLinkId",qLink.getQuikLinkId());
            qLinkElem.setAttribute("position",qLinkOrder.getPosition());
            // Keeps the position of the last order row read, in list order, as the base for
            // numbering the unordered links.
            lastPosStr = qLinkOrder.getPosition();

            QuickLinkTranslationsData qLinkTrans =
                home.findTranslationByQuickLink(
                    new Integer(qLink.getServiceConfigId()),
                    new Integer(qLink.getQuikLinkId()));
            // The link name comes from the translation's name message in the request language; one
            // message session is created per link.
            MessageSessionLocal msgSes = MessageSessionUtil.getLocalHome().create();
            MessageTranslationData msg = msgSes.getMessage(
            		new Short(qLinkTrans.getProviderId()), langId, new Long(qLinkTrans.getNameMessageId()));
            qLinkElem.setAttribute("name",msg.getMessageText());
        }
        //Process the rest of quick links (That are not reflected in the quickLinksorder)
        short positionCounter = (short)(Short.parseShort(lastPosStr)+1);
        Iterator<String> linkIterator = qLinks.keySet().iterator();
        while(linkIterator.hasNext()){
            qLink = qLinks.get(linkIterator.next());
            
            // Stores an order row for each unordered link under the specific configuration, so a
            // later run finds it in qLinksOrder. The position written to the XML here is
            // positionCounter, and this call receives no position.
            home.createQuickLinkOrder(
                new Short(servConfId.shortValue()),new Short(qLink.getServiceConfigId()),new Short(qLink.getQuikLinkId()));
            
            Element qLinkElem = dom.createElement("QuickLink");
            configLinksBaseElem.appendChild(qLinkElem);
            qLinkElem.setAttribute("serviceConfigId",qLink.getServiceConfigId());
            qLinkElem.setAttribute("quickLinkId",qLink.getQuikLinkId());
            qLinkElem.setAttribute("position",positionCounter+"");
            
            QuickLinkTranslationsData qLinkTrans =
                home.findTranslationByQuickLink(
                    new Integer(qLink.getServiceConfigId()),
                    new Integer(qLink.getQuikLinkId()));
            MessageSessionLocal msgSes = MessageSessionUtil.getLocalHome().create();
            MessageTranslationData msg = msgSes.getMessage(
            	new Short(qLinkTrans.getProviderId()), langId, new Long(qLinkTrans.getNameMessageId()));
            qLinkElem.setAttribute("name",msg.getMessageText());
            positionCounter ++;
        }
        // Menu and redirect parameters are written only after every link was processed; an earlier
        // exception skips both.
        this.buildMenuParameters();
        this.buildRedirectParameters();
    } catch (Exception e) {
      e.printStackTrace();
      trace.doTrace("...." + e.getMessage(), 0);
      result = false;
    }
    return result;
  }

  /**
   * Pulls each control parameter out of the URL with the pattern name=(.*?)(&|$), taking group 1.
   * E.g. "x?_PR_=2&_AP_=3&_MD_=1&_SR_=S&_ST_=1" gives 2, 3, 1, S and 1. The array has six slots
   * and the loop fills five.
   */
  private void setDIFServiceData(Document dom, QuickLinkAttributesData linkAttr) throws CreateException, NamingException, FinderException{
     // extract the DIF control parameters from the url
     String [] difControlParams = { "_PR_", "_AP_", "_MD_", "_SR_", "_ST_" };
     String [] values = new String [6];
     for (int i = 0; i < difControlParams.length; i++) {
         String paramName = difControlParams[i];
         values[i] = StringUtil.subString(paramName + "=(.*?)(&|$)", linkAttr.getAttributeValue(), 1);
     }

     // Only _PR_ may be missing here: it is then 1, as in a request. _AP_, _MD_ and _ST_ must be
     // present and numeric, or new Short throws.
     Short provider = (values[0] == null) ? new Short((short) 1): new Short(values[0]);
     Short application = new Short(values[1]);
     Short media = new Short(values[2]);
     String service = values[3];
     Short stage = new Short(values[4]);
    
     Short lgId = this.getContext().getDIFRequest().getLanguageId();
         
     ServiceSessionLocal servSes = ServiceSessionUtil.getLocalHome().create();
     // The service name is looked up by provider, service code and request language. Application,
     // media and stage are only copied into attributes.
     ServiceBMPData data = servSes.getService(provider, service, lgId);

     Element servElem = dom.createElement("Service");
     servElem.setAttribute("name", SpecialChars.processString(data.getName()));
     servElem.setAttribute("provider", provider.toString());
     servElem.setAttribute("application", application.toString());
     servElem.setAttribute("media", media.toString());
     servElem.setAttribute("service", service);
     servElem.setAttribute("stage", stage.toString());

     // Stage numbers of the service are joined with ", ", e.g. "1, 2", into the serviceStages
     // attribute.
     ArrayList<StageData> stages = servSes.getStages(provider, application, media, service);
     Mutation<StageData,String> stageDataMutator = new Mutation<StageData,String>() {
       public String mutate(StageData data) {
         return data.getStage().toString();
       }
     };
     String stageList = DataTransform.mutateListToString(stages, stageDataMutator, ", ");
     servElem.setAttribute("serviceStages", stageList);
     dom.getDocumentElement().appendChild(servElem);
  }

    /**
     * Writes one QuickLink element holding a Language element for the request language only, plus
     * a single Attribute element. Each quick link attribute becomes an XML attribute of that
     * element named by its key, so a repeated key keeps the last value. Exceptions, such as a
     * DOMException for a key that is not a valid XML name, are printed and not rethrown.
     */
    private void setNavBarItens(
        Document dom, Element root, QuickLinksData quickLink,
        ArrayList<QuickLinkAttributesData> quickLinkAttributes,
        QuickLinkTranslationsData translations, ArrayList<LanguageData> languages, boolean specificLink) {
      try{

          Element elementLine = null;

          elementLine = dom.createElement("QuickLink");
          elementLine.setAttribute("id",quickLink.getQuikLinkId());
          elementLine.setAttribute("servConfId",quickLink.getServiceConfigId());
          elementLine.setAttribute("type", quickLink.getType());
          elementLine.setAttribute("public_", quickLink.getPublic());
          elementLine.setAttribute("generic", specificLink?"false":"true");

          // The QuickLink element is attached before the messages are fetched, so a later failure
          // leaves it without Language or Attribute children.
          root.appendChild(elementLine);

          Short provider = new Short(translations.getProviderId());
          Short langId = getContext().getDIFRequest().getLanguageId();
          MessageSessionLocal msgSes = MessageSessionUtil.getLocalHome().create();
          MessageTranslationData msgName = msgSes.getMessage(provider, langId, new Long(translations.getNameMessageId()));
          MessageTranslationData msgDesc = msgSes.getMessage(provider, langId, new Long(translations.getDescriptionMessageId()));
          Element translationElem = dom.createElement("Language");
          translationElem.setAttribute("id", langId.toString());
          translationElem.setAttribute("nameMessageId", msgName.getMessageId().toString());
          translationElem.setAttribute("name", SpecialChars.processString(msgName.getMessageText()));
          translationElem.setAttribute("descriptionMessageId", msgDesc.getMessageId().toString());
          translationElem.setAttribute("description", SpecialChars.processString(msgDesc.getMessageText()));
          // The message provider id is taken from the description message, not from the name
          // message.
          translationElem.setAttribute("messageProviderId", msgDesc.getProviderId().toString());
          elementLine.appendChild(translationElem);
          
          Element attributes = null;

          attributes = dom.createElement("Attribute");
          for(int i=0; i != quickLinkAttributes.size(); i++){
              attributes.setAttribute(
                  quickLinkAttributes.get(i).getAttributeKey(),quickLinkAttributes.get(i).getAttributeValue());
          }

          elementLine.appendChild(attributes);
      } catch (Exception e){
          e.printStackTrace();
      }
    }
    
    /**
     * Parameter validation is left entirely to the base class's checkParams.
     */
    @Override
    public void validator() {
        super.checkParams();
    }

}
