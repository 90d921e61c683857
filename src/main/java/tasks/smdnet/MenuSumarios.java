/*
 * Picks the menu id for the current user from the user's parent groups, and caches it in menuId so
 * the lookup runs once per instance. The remaining overrides leave links unchanged, declare no
 * menu service parameters and always accept the parameters.
 */
package tasks.smdnet;

import java.util.ArrayList;

import tasks.SigesNetGroupConstants;
import tasks.SigesNetMenuNavbarBase;
import tasks.core.GroupConstants;
import tasks.modules.DIFModules;

public class MenuSumarios extends SigesNetMenuNavbarBase {

	/**
	 * Cached result of getMenuId; null means it has not been computed yet.
	 */
	String menuId = null;
	
	@Override
	protected String getMenuId() {

		if (menuId == null) {
			// A user with no group id gets the guest menu.
			Short groupId = getContext().getDIFUser().getGroupId();
			if (groupId != null) {
				ArrayList<Short> groups = null;
				try {
					groups = DIFModules.identityManager().group().getParentGroups(groupId);
				} 
				catch (Exception e) {
					// If the group lookup fails, the list is empty, the loop does nothing and the
					// user falls back to the guest menu.
					groups = new ArrayList<Short>();
				}
				Short instGroupId = null;
				// The first parent group that matches one of the known groups decides the menu;
				// the two student groups and alumni all map to the students' menu.
				for (Short group : groups) {
					if (group == SigesNetGroupConstants.GroupsIds.ALUNOS_LECCIONAMENTO_GROUPID || group == SigesNetGroupConstants.GroupsIds.ALUMNI_GROUPID || group == SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID) {
						instGroupId = SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID;
					}
					else if (group == SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID) {
						instGroupId = SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID ;
					}
					else if (group == SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID) {
						instGroupId = SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID;
					}
					else if (group == SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID) {
						instGroupId = SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID ;
					}
					else if (group == GroupConstants.GroupsIds.ADMIN_GROUPID) {
						instGroupId = GroupConstants.GroupsIds.ADMIN_GROUPID;
					}
					else if (group == GroupConstants.GroupsIds.GUEST_GROUPID) {
						instGroupId = GroupConstants.GroupsIds.GUEST_GROUPID ;
						break;
					}
					if (instGroupId != null)
						break;
				}
				// The id is stored as text, for example a student in the alumni group gets the
				// students' group id as a string.
				menuId = (instGroupId != null ? instGroupId : GroupConstants.GroupsIds.GUEST_GROUPID) + "";
			}
			else 
				menuId = GroupConstants.GroupsIds.GUEST_GROUPID + "";
		}
		return menuId;
	}
	
	@Override
	protected String[] getMenuServiceParametersNames() {
		return new String[0];
	}
	
	@Override
	protected boolean loadParameters() {
		return true;
	}

	@Override
	protected String processMenuAttributes (String link) {
		return link;
	}

	@Override
	protected void validateParameters() {}


}
