package tasks.navbar;

import controller.exceptions.TaskException;

import java.util.HashMap;
import java.util.Iterator;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;

/**
 * Base of the tasks that edit a navigation bar. The request names the menu being edited
 * (MENU__PR_, MENU__AP_, MENU__MD_, MENU__SR_, MENU__CFG_ and instanceid), the stage to return to
 * (RDIR_PR_, RDIR_AP_, RDIR_MD_, RDIR_SR_, RDIR_ST_, RDIR_CFG_), the parameters of the menu's
 * service (MENUP_name) and the parameters of the return stage (RDIRP_name).
 */
public abstract class BaseNavBarTask extends DIFBusinessLogic {

	public static final String MENU_PREFIX = "MENU_";
	public static final String REDIRECT_PREFIX = "RDIR";
	public static final String MENU_PARAMETER_PREFIX = "MENUP_";
	public static final String REDIRECT_PARAMETER_PREFIX = "RDIRP_";
	public static final String INSTANCE_ID = "instanceid";

	private Short providerMenuId = null;
	private Short applicationMenuId = null;
	private Short mediaMenuId = null;
	private String serviceMenuId = null;
	private Short configMenuId = null;
	private String instanceId = null;

	private Short providerRedirId = null;
	private Short applicationRedirId = null;
	private Short mediaRedirId = null;
	private String serviceRedirId = null;
	private Short stageRedirId = null;
	private Short configRedirId = null;

	private HashMap<String, Object> menuParams = new HashMap<String, Object>();
	private HashMap<String, Object> redirParams = new HashMap<String, Object>();

	/**
	 * @return the attribute as a Short; null when missing, empty or not a number
	 */
	private Short getShort(DIFRequest request, String name) {
		try {
			return request.getShortAttribute(name);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Reads the menu, the return stage and their parameters from the request. A missing menu
	 * provider is provider 1. Parameter names lose their prefix up to the first underscore, e.g.
	 * "RDIRP_page_no" is the parameter "page_no".
	 */
	protected void loadAllParameters() {
		DIFRequest request = getContext().getDIFRequest();

		providerMenuId = getShort(request, MENU_PREFIX + DIFRequest.PROVIDER_PARAMETER);
		if (providerMenuId == null) {
			providerMenuId = Short.valueOf((short) 1);
		}
		applicationMenuId = getShort(request, MENU_PREFIX + DIFRequest.APPLICATION_PARAMETER);
		mediaMenuId = getShort(request, MENU_PREFIX + DIFRequest.MEDIA_PARAMETER);
		serviceMenuId = request.getStringAttribute(MENU_PREFIX + DIFRequest.SERVICE_PARAMETER);
		configMenuId = getShort(request, MENU_PREFIX + DIFRequest.CONFIG_PARAMETER);
		instanceId = request.getStringAttribute(INSTANCE_ID);

		providerRedirId = getShort(request, REDIRECT_PREFIX + DIFRequest.PROVIDER_PARAMETER);
		applicationRedirId = getShort(request, REDIRECT_PREFIX + DIFRequest.APPLICATION_PARAMETER);
		mediaRedirId = getShort(request, REDIRECT_PREFIX + DIFRequest.MEDIA_PARAMETER);
		serviceRedirId = request.getStringAttribute(REDIRECT_PREFIX + DIFRequest.SERVICE_PARAMETER);
		stageRedirId = getShort(request, REDIRECT_PREFIX + DIFRequest.STAGE_PARAMETER);
		configRedirId = getShort(request, REDIRECT_PREFIX + DIFRequest.CONFIG_PARAMETER);

		Iterator<String> names = request.getAttributeNames();
		while (names.hasNext()) {
			String name = names.next();
			if (name.startsWith(MENU_PARAMETER_PREFIX)) {
				menuParams.put(name.substring(name.indexOf("_") + 1), request.getAttribute(name));
			} else if (name.startsWith(REDIRECT_PARAMETER_PREFIX)) {
				redirParams.put(name.substring(name.indexOf("_") + 1), request.getAttribute(name));
			}
		}
	}

	/**
	 * The menu (application, media, service and instance) and the return stage (application,
	 * media, service and stage) are mandatory.
	 */
	protected void checkParams() throws TaskException {
		checkParam(applicationMenuId, MENU_PREFIX + DIFRequest.APPLICATION_PARAMETER);
		checkParam(mediaMenuId, MENU_PREFIX + DIFRequest.MEDIA_PARAMETER);
		checkParam(serviceMenuId, MENU_PREFIX + DIFRequest.SERVICE_PARAMETER);
		checkParam(instanceId, INSTANCE_ID);
		checkParam(applicationRedirId, REDIRECT_PREFIX + DIFRequest.APPLICATION_PARAMETER);
		checkParam(mediaRedirId, REDIRECT_PREFIX + DIFRequest.MEDIA_PARAMETER);
		checkParam(serviceRedirId, REDIRECT_PREFIX + DIFRequest.SERVICE_PARAMETER);
		checkParam(stageRedirId, REDIRECT_PREFIX + DIFRequest.STAGE_PARAMETER);
	}

	private void checkParam(Object value, String name) throws TaskException {
		if (value == null) {
			throw new TaskException("'" + name + "' is a mandatory parameter.");
		}
	}

	public Short getProviderMenuId() {
		return providerMenuId;
	}

	public Short getApplicationMenuId() {
		return applicationMenuId;
	}

	public Short getMediaMenuId() {
		return mediaMenuId;
	}

	public String getServiceMenuId() {
		return serviceMenuId;
	}

	public Short getConfigMenuId() {
		return configMenuId;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public Short getProviderRedirId() {
		return providerRedirId;
	}

	public Short getApplicationRedirId() {
		return applicationRedirId;
	}

	public Short getMediaRedirId() {
		return mediaRedirId;
	}

	public String getServiceRedirId() {
		return serviceRedirId;
	}

	public Short getStageRedirId() {
		return stageRedirId;
	}

	public Short getConfigRedirId() {
		return configRedirId;
	}

	/**
	 * @return the parameters of the menu's service (MENUP_ attributes), by name without the prefix
	 */
	public HashMap<String, Object> getMenuParams() {
		return menuParams;
	}

	/**
	 * @return the parameters of the return stage (RDIRP_ attributes), by name without the prefix
	 */
	public HashMap<String, Object> getRedirParams() {
		return redirParams;
	}
}
