package modules.identitymanageruserpersonalizedinfo.transferobjects;

/**
 * A informacao personalizada de um utilizador: o seu grupo principal.
 */
public class UserPersonalizedInfo {

	private Short groupId;

	public Short getGroupId() {
		return groupId;
	}

	public void setGroupId(Short groupId) {
		this.groupId = groupId;
	}
}
