/*
 * Creates a forum from request parameters and, when the request carries "add", also registers it
 * as a navigation quick link. init reads the request into fields, and validator checks them, more
 * strictly in insert mode. run inserts the forum; in insert mode it then finds or creates the
 * service configuration and creates the quick link with its order entry, name and description
 * messages, translation, and URL and TARGET attributes. init and run both trace entry and exit and
 * report failure by returning false. run ends by setting a redirection built from RDIR_
 * parameters.
 */
package tasks.forum;

import controller.exceptions.TaskException;

import java.util.Iterator;

import model.ejb.session.MessageSessionLocal;
import model.ejb.session.MessageSessionUtil;
import model.interfaces.MessageData;
import model.navbar.dao.NavBarFactory;
import model.navbar.dao.NavBarFactoryHome;
import model.navbar.dao.QuickLinksData;
import model.navbar.dao.ServiceConfigsData;
import model.plugins.forum.FORUMFactory;
import model.plugins.forum.FORUMFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;

public class CreateNewForum extends DIFBusinessLogic {

	/**
	 * Provider used for the message definitions, messages and translation in run, independent of
	 * the MENU__PR_ provider held in providerId.
	 */
	private static final Short DEFAULT_PROVIDER = new Short((short)1);

	private Short applicationId = null;
	private Short configId = null;
	private int forumCategoryID;
	private String forumDescription = null;
	private String forumName = null;
	private int forumStatus;
	private boolean insert = false;
	private String instanceId = null;
	private Short languageId = null;
	private Short mediaId = null;
	private Short providerId = null;
	private String serviceId = null;
	private Short stageId = null;
	private String user = null;

	public Short getApplicationId() {
		return applicationId;
	}

	public Short getConfigId() {
		return configId;
	}

	public int getForumCategoryID() {
		return forumCategoryID;
	}

	public String getForumDescription() {
		return forumDescription;
	}

	public String getForumName() {
		return forumName;
	}

	public int getForumStatus() {
		return forumStatus;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public Short getLanguageId() {
		return languageId;
	}

	public Short getMediaId() {
		return mediaId;
	}

	/**
	 * Falls back to provider 1 when init could not parse MENU__PR_. It stores that value, so later
	 * calls return the same object.
	 */
	public Short getProviderId() {
		if (this.providerId==null){
			this.providerId = new Short((short)1);
		}
		return providerId;
	}

    /**
     * Application, media and stage are required. A value that does not parse throws, and the outer
     * catch then sets application 13, service 174 and stage 1, keeping whatever was set before the
     * failing step. Provider and config are optional because Short.parseShort throws
     * NumberFormatException on null or non-numeric text, and that exception is swallowed here.
     */
    private DIFRedirection getRedirectionConfig(DIFRequest request){
        DIFRedirection difRed = request.getDefaultRedirector();
        try {
            try { difRed.setProvider(Short.parseShort(request.getStringAttribute("RDIR_PR_"))); }
            catch(NumberFormatException e) { }
            difRed.setApplication(Short.parseShort(request.getStringAttribute("RDIR_AP_")));
            difRed.setMedia(Short.parseShort(request.getStringAttribute("RDIR_MD_")));
            difRed.setService(request.getStringAttribute("RDIR_SR_"));
            difRed.setStage(Short.parseShort(request.getStringAttribute("RDIR_ST_")));
            try { difRed.setConfig(Short.parseShort(request.getStringAttribute("RDIR_CFG_"))); }
            catch(NumberFormatException e) { }
            Iterator<String> params = request.getAttributeNames();
            while(params.hasNext()) {
                String paramName = params.next();
                // Each RDIRP_ attribute becomes a redirection parameter named by the text after
                // the first underscore. For example, RDIRP_forumId becomes forumId and RDIRP_a_b
                // becomes a_b.
                if( paramName.startsWith("RDIRP_") ) {
                    String realParamName = paramName.substring(paramName.indexOf("_")+1);
                    difRed.addParameter(realParamName, request.getStringAttribute(paramName));
                }
            }
        } catch( Exception e) {
            difRed.setApplication(Short.valueOf("13"));
            difRed.setService("174");
            difRed.setStage(Short.valueOf("1"));
        }
        return difRed;
    }

	public String getServiceId() {
		return serviceId;
	}

	public Short getStageId() {
		return stageId;
	}

	public String getUser() {
		return user;
	}

	/**
	 * A missing or non-numeric category makes Integer.parseInt throw, so init returns false. The
	 * menu numbers fail quietly only because new Short on null or bad text throws
	 * NumberFormatException, which is caught. A non-String attribute value throws
	 * ClassCastException and also ends in false.
	 */
	public boolean init() {
		DIFTrace objTrace=getContext().getDIFTrace();
		DIFRequest request=getContext().getDIFRequest();

		try{
			objTrace.doTrace("....Entering "+getClass().getName()+".Init", 3);

			setForumName((String) request.getAttribute("name"));
			setForumDescription((String) request.getAttribute("description"));
			setForumCategoryID(Integer.parseInt(request.getStringAttribute("category")));
			// New forums always get status 0 here; the request cannot set it.
			setForumStatus(0);

			try {setProviderId(new Short((String) request.getAttribute("MENU__PR_")));}
			catch(NumberFormatException e){ /* do nothing */ }
			// Like provider and config, a missing or non-numeric MENU__AP_ or MENU__MD_ leaves
			// the value null; the validator requires them only in insert mode.
			try {setApplicationId(new Short((String) request.getAttribute("MENU__AP_")));}
			catch(NumberFormatException e){ /* do nothing */ }
			try {setMediaId(new Short((String) request.getAttribute("MENU__MD_")));}
			catch(NumberFormatException e){ /* do nothing */ }
			// Kept as raw text and may be null; validator rejects null only in insert mode.
			setServiceId((String) request.getAttribute("MENU__SR_"));
			try {setConfigId(new Short((String) request.getAttribute("MENU__CFG_")));}
			catch(NumberFormatException e){ /* do nothing */ }
			setInstanceId((String) request.getAttribute("instanceid"));

			setUser(getContext().getDIFUser().getName());

			setLanguageId(getContext().getDIFRequest().getLanguageId());
			// Insert mode depends only on whether an "add" attribute is present; its value is
			// ignored.
			setInsert(request.getAttribute("add")!=null);

			return true;
		}catch(Exception e){
			e.printStackTrace();
			objTrace.doTrace("...."+e.getMessage(), 0);
			return false;
		}finally{
			objTrace.doTrace("....Exiting "+getClass().getName()+".Init", 3);
		}
	}

	public boolean isInsert() {
		return insert;
	}

	/**
	 * Uses the fields stored by init as they are. The forum is inserted before any quick-link
	 * step, and this method does not undo earlier steps if a later one throws.
	 */
	public boolean run(){
		DIFTrace objTrace=getContext().getDIFTrace();

		try{
            objTrace.doTrace("....Entering CreateNewForum.Run", 3);
            FORUMFactory fact = FORUMFactoryHome.getFactory();
            int forumID = fact.insertForum(forumName, forumDescription, forumCategoryID, forumStatus);
            if(isInsert()) {
                NavBarFactory factoryHome = NavBarFactoryHome.getFactory();
                // The six-part key (provider, application, media, service, instance, config)
                // reuses an existing configuration when one is found. Otherwise a new one is
                // created with the same key, so repeated creations under one menu entry share a
                // configuration.
                ServiceConfigsData serviceConfigData = factoryHome.findConfigByPrimaryKey(getProviderId(), getApplicationId(), getMediaId(), getServiceId(), getInstanceId(), getConfigId());
                if(serviceConfigData==null) {
                    serviceConfigData = factoryHome.newConfig(getProviderId(), getApplicationId(), getMediaId(), getServiceId(), getInstanceId(), getConfigId());
                }
                Short serviceConfigId = new Short(serviceConfigData.getServiceConfigId());
                // Creates a quick link of type FORUM, passing the current user for both user
                // arguments.
                QuickLinksData quickLink = factoryHome.newQuickLink(serviceConfigId.shortValue(), "FORUM", getUser(), getUser(), "1");
                Short quickLinkId = new Short(quickLink.getQuikLinkId());
                factoryHome.createQuickLinkOrder(serviceConfigId, serviceConfigId, quickLinkId);
                MessageSessionLocal msgSes = MessageSessionUtil.getLocalHome().create();
                // Makes two separate message definitions, one holding the forum name and one the
                // description, both in the request language. The translation then links their ids
                // to the quick link.
                MessageData msgNameData = msgSes.createMessageDefinition(DEFAULT_PROVIDER, false);
                msgSes.createMessage(DEFAULT_PROVIDER,msgNameData.getMessageId(),getLanguageId(),getForumName());
                MessageData msgDescData = msgSes.createMessageDefinition(DEFAULT_PROVIDER, false);
                msgSes.createMessage(DEFAULT_PROVIDER, msgDescData.getMessageId(), getLanguageId(), getForumDescription());
                factoryHome.newTranslation(serviceConfigId.shortValue(), quickLinkId.shortValue(), DEFAULT_PROVIDER, msgNameData.getMessageId(), msgDescData.getMessageId());
                // The forum id returned by insertForum is stored as text; for example, 42 becomes
                // "42".
                factoryHome.newAttribute(serviceConfigId.shortValue(), quickLinkId.shortValue(), "URL", forumID+"");
                factoryHome.newAttribute(serviceConfigId.shortValue(), quickLinkId.shortValue(), "TARGET", "new");
            }

    		// The redirection is set only after every earlier step succeeds; on failure run
    		// returns false without setting it.
    		DIFRequest request = getContext().getDIFRequest();
    		DIFRedirection difRed = getRedirectionConfig(request);
    		request.setRedirection(difRed);
            return true;
		}catch(Exception e){
			e.printStackTrace();
			objTrace.doTrace("...."+e.getMessage(), 0);
			return false;
		}finally{
			objTrace.doTrace("....Exiting CreateNewForum.Run", 3);
		}
	}

	public void setApplicationId(Short applicationId) {
		this.applicationId = applicationId;
	}

	public void setConfigId(Short configId) {
		this.configId = configId;
	}

	public void setForumCategoryID(int forumCategoryID) {
		this.forumCategoryID = forumCategoryID;
	}

	public void setForumDescription(String forumDescription) {
		this.forumDescription = forumDescription;
	}

	public void setForumName(String forumName) {
		this.forumName = forumName;
	}

	public void setForumStatus(int forumStatus) {
		this.forumStatus = forumStatus;
	}

	public void setInsert(boolean insert) {
		this.insert = insert;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public void setLanguageId(Short languageId) {
		this.languageId = languageId;
	}

	public void setMediaId(Short mediaId) {
		this.mediaId = mediaId;
	}

	public void setProviderId(Short providerId) {
		this.providerId = providerId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setStageId(Short stageId) {
		this.stageId = stageId;
	}

	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * Insert mode needs the menu fields that build the configuration key. Provider and config are
	 * not checked, because provider defaults to 1 and config may be null. Name and description
	 * must be non-null, though empty text passes, and the category must be positive, so a parsed 0
	 * or a negative number fails.
	 */
	@Override
	public void validator()throws TaskException{
		if (isInsert()){
			if (getApplicationId() == null){
				throw new TaskException("'MENU__AP_' is a mandatory parameter.");
			}//end if
			if (getMediaId() == null){
				throw new TaskException("'MENU__MD_' is a mandatory parameter.");
			}//end if
			if (getServiceId() == null){
				throw new TaskException("'MENU__SR_' is a mandatory parameter.");
			}//end if
			if (getInstanceId() == null){
				throw new TaskException("'instanceid' is a mandatory parameter.");
			}//end if

		}//end if

	    if(getForumName() == null) {
	      throw new TaskException("The name of the forum is mandatory.");
	    }//end if

	    if(getForumDescription() == null) {
	      throw new TaskException("The description of the forum is mandatory.");
	    }//end if

	    if(getForumCategoryID() <= 0) {
	      throw new TaskException("The category id specified is invalid.");
	    }//end if

	}//end validator
}
