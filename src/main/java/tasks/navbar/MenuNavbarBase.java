package tasks.navbar;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.ejb.session.MessageSessionLocal;
import model.ejb.session.MessageSessionUtil;
import model.ejb.session.ServiceSessionLocal;
import model.ejb.session.ServiceSessionUtil;
import model.interfaces.MessageTranslationData;
import model.interfaces.ServiceConfigurationData;
import model.interfaces.ServiceCredentialData;
import model.navbar.dao.NavBarFactory;
import model.navbar.dao.NavBarFactoryHome;
import model.navbar.dao.QuickLinkAttributesData;
import model.navbar.dao.QuickLinkTranslationsData;
import model.navbar.dao.QuickLinksData;
import model.navbar.dao.ServiceConfigsData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFUser;

import util.StringUtil;

/**
 * Base of the tasks that show a navigation menu. The menu is the navbar configuration of the
 * service being run (its provider, application, media, service and configuration) whose instance
 * id is getMenuId(); its links are the quicklinks placed in it, in their position order. The task
 * writes a Menu element with the menu's service parameters and one Item element per link the user
 * may follow: the link's name and description in the request's language and its attributes (URL,
 * TARGET, ...), each passed through processAttributes.
 */
public abstract class MenuNavbarBase extends DIFBusinessLogic {

	public static final String MENU_ELEMENT = "Menu";
	public static final String ITEM_ELEMENT = "Item";

	/**
	 * Unique text that identifies this menu among the menus of the service.
	 */
	protected abstract String getMenuId();

	/**
	 * Processes an attribute of a menu item (its url, for example) before it is written.
	 */
	protected abstract String processAttributes(String url);

	/**
	 * Validations done after the parameters are loaded; a TaskException stops the menu.
	 */
	protected abstract void validateParameters();

	/**
	 * Loads what the menu needs from the request and the session.
	 *
	 * @return true indicates success on this method
	 */
	protected abstract boolean loadParameters();

	/**
	 * @return the names of the request attributes that are the menu's service parameters; they are
	 *         written with the menu so that its links and its edition can carry them
	 */
	protected abstract String[] getServiceParametersNames();

	/**
	 * @return the name of the page component the menu belongs to, written with the menu; null for
	 *         none
	 */
	protected String getComponentName() {
		return null;
	}

	/**
	 * A link to a DIF service is shown only when the user may use the service: the service exists
	 * and it is public, or one of the user's groups has credentials on it, as the controller
	 * requires.
	 */
	protected Boolean isLinkAvailable(Short providerID, Short applicationID, Short mediaID, String serviceID,
			Short stageID, Short functionID) {
		try {
			ServiceSessionLocal session = ServiceSessionUtil.getLocalHome().create();
			ServiceConfigurationData service = session.getServiceConfiguration(providerID, applicationID, mediaID,
					serviceID);
			if (service == null) {
				return false;
			}
			ArrayList<ServiceCredentialData> credentials = session.getServiceCredentials(service
					.getServiceConfigurationId());
			if (credentials.isEmpty()) {
				return true;
			}
			DIFUser user = getContext().getDIFUser();
			for (ServiceCredentialData credential : credentials) {
				if (user.hasGroup(credential.getGroupId())) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean init() {
		return loadParameters();
	}

	@Override
	public void validator() throws TaskException {
		validateParameters();
	}

	public boolean run() {
		DIFRequest request = getContext().getDIFRequest();
		Document dom = getContext().getXMLDocument();
		try {
			Element menu = dom.createElement(MENU_ELEMENT);
			menu.setAttribute("id", getMenuId());
			menu.setAttribute("provider", String.valueOf(request.getProvider()));
			menu.setAttribute("application", String.valueOf(request.getApplication()));
			menu.setAttribute("media", String.valueOf(request.getMedia()));
			menu.setAttribute("service", request.getService());
			if (request.getConfig() != null) {
				menu.setAttribute("config", request.getConfig().toString());
			}
			if (getComponentName() != null) {
				menu.setAttribute("component", getComponentName());
			}
			dom.getDocumentElement().appendChild(menu);

			for (String name : getServiceParametersNames()) {
				Element parameter = dom.createElement("Parameter");
				parameter.setAttribute("name", name);
				parameter.setAttribute("value", request.getStringAttribute(name, ""));
				menu.appendChild(parameter);
			}

			ServiceConfigsData menuConfig = getMenuConfig();
			if (menuConfig != null) {
				NavBarFactory factory = NavBarFactoryHome.getFactory();
				for (QuickLinksData quickLink : factory.findQuickLinkByConfig(Integer.parseInt(menuConfig
						.getServiceConfigId()))) {
					Element item = buildItem(dom, quickLink);
					if (item != null) {
						menu.appendChild(item);
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			getContext().getDIFTrace().doTrace("...." + e.getMessage(), 0);
			return false;
		}
	}

	/**
	 * @return the navbar configuration of this menu (the one whose instance id is the menu id), or
	 *         null when the menu has none
	 */
	private ServiceConfigsData getMenuConfig() throws Exception {
		DIFRequest request = getContext().getDIFRequest();
		String menuId = getMenuId();
		ArrayList<ServiceConfigsData> configs = NavBarFactoryHome.getFactory().findConfigByService(
				request.getProvider(), request.getApplication(), request.getMedia(), request.getService(), menuId,
				request.getConfig());
		for (ServiceConfigsData config : configs) {
			if (menuId != null && menuId.equals(config.getInstanceID())) {
				return config;
			}
		}
		return null;
	}

	/**
	 * @return the Item element of the link; null when it points to a DIF service the user may not
	 *         use
	 */
	private Element buildItem(Document dom, QuickLinksData quickLink) throws Exception {
		NavBarFactory factory = NavBarFactoryHome.getFactory();
		int serviceConfigId = Integer.parseInt(quickLink.getServiceConfigId());
		int quickLinkId = Integer.parseInt(quickLink.getQuikLinkId());
		ArrayList<QuickLinkAttributesData> attributes = factory.findAttributeByQuickLink(serviceConfigId, quickLinkId);

		String url = null;
		for (QuickLinkAttributesData attribute : attributes) {
			if ("URL".equalsIgnoreCase(attribute.getAttributeKey())) {
				url = attribute.getAttributeValue();
			}
		}
		if (url != null && !isDIFLinkAvailable(url)) {
			return null;
		}

		Element item = dom.createElement(ITEM_ELEMENT);
		item.setAttribute("serviceConfigId", quickLink.getServiceConfigId());
		item.setAttribute("quickLinkId", quickLink.getQuikLinkId());
		item.setAttribute("type", quickLink.getType());
		item.setAttribute("public", quickLink.getPublic());

		QuickLinkTranslationsData translation = factory.findTranslationByQuickLink(serviceConfigId, quickLinkId);
		if (translation != null) {
			item.setAttribute("name", getMessageText(translation.getProviderId(), translation.getNameMessageId()));
			item.setAttribute("description",
					getMessageText(translation.getProviderId(), translation.getDescriptionMessageId()));
		}
		// The keys are written in lower case, e.g. URL as url and TARGET as target
		for (QuickLinkAttributesData attribute : attributes) {
			item.setAttribute(attribute.getAttributeKey().toLowerCase(), processAttributes(attribute
					.getAttributeValue()));
		}
		return item;
	}

	/**
	 * A url that names a DIF service (_AP_ and _SR_) is checked with isLinkAvailable; the provider,
	 * media and stage it omits are 1, as in a request. Any other url is available.
	 */
	private boolean isDIFLinkAvailable(String url) {
		String application = getControlParameter(url, DIFRequest.APPLICATION_PARAMETER);
		String service = getControlParameter(url, DIFRequest.SERVICE_PARAMETER);
		if (application == null || service == null) {
			return true;
		}
		try {
			String provider = getControlParameter(url, DIFRequest.PROVIDER_PARAMETER);
			String media = getControlParameter(url, DIFRequest.MEDIA_PARAMETER);
			String stage = getControlParameter(url, DIFRequest.STAGE_PARAMETER);
			Boolean available = isLinkAvailable(provider == null ? Short.valueOf((short) 1) : Short.valueOf(provider),
					Short.valueOf(application), media == null ? Short.valueOf((short) 1) : Short.valueOf(media),
					service, stage == null ? Short.valueOf((short) 1) : Short.valueOf(stage), null);
			return available != null && available.booleanValue();
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static String getControlParameter(String url, String name) {
		String value = StringUtil.subString(name + "=(.*?)(&|$)", url, 1);
		return value == null || value.length() == 0 ? null : value;
	}

	/**
	 * @return the text of the message in the request's language; "" when there is none
	 */
	private String getMessageText(String providerId, String messageId) throws Exception {
		if (providerId == null || messageId == null) {
			return "";
		}
		MessageSessionLocal session = MessageSessionUtil.getLocalHome().create();
		MessageTranslationData message = session.getMessage(Short.valueOf(providerId), getContext().getDIFRequest()
				.getLanguageId(), Long.valueOf(messageId));
		return message == null || message.getMessageText() == null ? "" : message.getMessageText();
	}
}
