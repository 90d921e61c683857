/*
 * Menu task for the "pagDocente" component. It picks the menu id from the user's group:
 * funcionarios first, then alunos, with candidatos for anyone else.
 */
package tasks.netpa;

import tasks.DIFUser;
import tasks.SigesNetGroupConstants;
import tasks.netpa.BaseLoigc.MenuNetPABase;

/**
 * MainMenu 
 *   
 */
public class MenuNetPA extends MenuNetPABase
{

    @Override
    public String getComponentName()
    {
        return "pagDocente";
    }
    
    /**
     * A user in both the funcionarios and alunos groups gets the funcionarios id, because that
     * group is checked first.
     */
    @Override
    public String getMenuId(){
    
        DIFUser user = this.getContext().getDIFUser();
        
        int groupId;
        if ( user.hasGroup(SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID) )
        {
            groupId = SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID;
            return groupId+"";
        }
        else if ( user.hasGroup(SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID))
        {
            groupId = SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID;
            return groupId+"";
        }
        else
        {
            groupId = SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID;
        }
        
        return groupId+"";
    }

}
