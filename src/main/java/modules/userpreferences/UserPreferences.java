package modules.userpreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * As preferencias de um utilizador que a framework guarda: o grupo com que trabalha e os atributos.
 */
public class UserPreferences {

	private Short groupId;

	private final Map<String, String> attributes = new HashMap<String, String>();

	public Short getGroupId() {
		return groupId;
	}

	public void setGroupId(Short groupId) {
		this.groupId = groupId;
	}

	public String getAttribute(String key) {
		return attributes.get(key);
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}
}
