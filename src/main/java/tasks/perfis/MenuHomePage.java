/*
 * Picks the home page menu from the user's group and asks for no parameters, applies no checks and
 * offers every link. The menu id is the text form of a group id. It is worked out once from the
 * user's parent groups, then cached in menuId.
 */
package tasks.perfis;

import java.util.ArrayList;

import tasks.SigesNetGroupConstants;
import tasks.SigesNetMenuNavbarBase;
import tasks.core.GroupConstants;
import tasks.modules.DIFModules;

/**
 * Menu da pagina inicial, escolhido a partir do grupo do utilizador.
 */
public class MenuHomePage extends SigesNetMenuNavbarBase {

	/**
	 * Cached menu id; null until getMenuId first runs, after which the same instance never
	 * recomputes it.
	 */
	String menuId = null; 
	
	@Override
	protected String[] getMenuServiceParametersNames() {
		return new String[0];
	}

	@Override
	protected String processMenuAttributes(String menuWrappable) {
		return menuWrappable;
	}

	@Override
	protected String getMenuId() {
		
		// Only computes on the first call; later calls return the cached value even if the user's
		// group changes.
		if (this.menuId == null) {
			Short groupId = getContext().getDIFUser().getGroupId();
			if(groupId !=null){
				ArrayList<Short> groups = null;
				try {
					// If the parent-group lookup throws, the empty list leaves instGroupId null,
					// so the user gets the guest menu.
					groups = DIFModules.identityManager().group().getParentGroups(groupId);
				} catch (Exception e) {
					e.printStackTrace();
					groups = new ArrayList<Short>();
				}
	
				Short instGroupId = null;
			
				// The first parent group that matches wins, so list order decides; for example
				// [unknown, DOCENTES, ADMIN] gives DOCENTES. The three student-type groups all map
				// to ALUNOS_GROUPID.
				for (Short group:groups) {
					if ( group.equals (SigesNetGroupConstants.GroupsIds.ALUNOS_LECCIONAMENTO_GROUPID) || 
										group.equals (SigesNetGroupConstants.GroupsIds.ALUMNI_GROUPID) || 
										group.equals (SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID) 
									) 
									{
							instGroupId = SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID;
					} else if ( group.equals (SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID)) {
							instGroupId = SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID;
					} else if ( group.equals (SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID)) {
							instGroupId = SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID;
					} else if ( group.equals (SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID)) {
							instGroupId = SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID;
					} else if ( group.equals (GroupConstants.GroupsIds.ADMIN_GROUPID)) {
							instGroupId = GroupConstants.GroupsIds.ADMIN_GROUPID;
					} else if ( group.equals (GroupConstants.GroupsIds.GUEST_GROUPID)) {
							instGroupId = GroupConstants.GroupsIds.GUEST_GROUPID;
					}
					if (instGroupId != null)
						break;
				}
				// No matching parent group falls back to the guest menu, as does a user with no
				// group id.
				this.menuId	= ((instGroupId != null ? instGroupId : GroupConstants.GroupsIds.GUEST_GROUPID))+"";
			} else {
				this.menuId = GroupConstants.GroupsIds.GUEST_GROUPID+"";
			}
		}
		return this.menuId;
	}

	@Override
	protected boolean loadParameters() {
		return true;
	}

	@Override
	protected void validateParameters() {}
	
	@Override
	protected Boolean isLinkAvailable(Short providerID, Short applicationID, Short mediaID, String serviceID, Short stageID, Short functionID) {
		return true;
	}
	
}
