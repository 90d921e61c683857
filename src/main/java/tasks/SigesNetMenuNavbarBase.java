package tasks;

import tasks.navbar.MenuNavbarBase;

/**
 * Base of the SigesNet menus: a navigation menu (MenuNavbarBase) whose links may carry the menu's
 * parameters as placeholders, e.g. "...&codigo_curso=${codigo_curso}". Subclasses find each
 * placeholder with REG_EXP_PARAMETER_URL_REPLACE (group 1 is the parameter's name) and replace it
 * with PARAMETER_URL_REPLACE_REG_EXP_START + name + PARAMETER_URL_REPLACE_REG_EXP_END.
 */
public abstract class SigesNetMenuNavbarBase extends MenuNavbarBase {

	/** A placeholder in a link: ${name}; group 1 is the name. */
	protected static final String REG_EXP_PARAMETER_URL_REPLACE = "\\$\\{(\\w+)\\}";

	/** Start of the expression that matches the placeholder of one parameter. */
	protected static final String PARAMETER_URL_REPLACE_REG_EXP_START = "\\$\\{";

	/** End of the expression that matches the placeholder of one parameter. */
	protected static final String PARAMETER_URL_REPLACE_REG_EXP_END = "\\}";

	/**
	 * @return the names of the menu's service parameters
	 */
	protected abstract String[] getMenuServiceParametersNames();

	/**
	 * Processes an attribute of a menu item ("url" or any other) before it is written.
	 */
	protected abstract String processMenuAttributes(String url);

	@Override
	protected final String processAttributes(String url) {
		return processMenuAttributes(url);
	}

	@Override
	protected final String[] getServiceParametersNames() {
		return getMenuServiceParametersNames();
	}
}
