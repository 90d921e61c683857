/*
 * Menu task with a fixed menu id of "1". Its validator rejects a logged-in user whose group id
 * equals the alunos identifier.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import tasks.SigesNetGroupConstants;
import tasks.netpa.BaseLoigc.MenuNetPABase;

/**
 * MainMenu 
 *   
 */
public class MenuNetPAImpersonate extends MenuNetPABase
{
    @Override
    public String getMenuId(){
        return "1";
    }

    @Override
    public void validator()
    {
        // Users who are not logged in pass, as does any logged-in user from another group.
        if((getContext().getDIFUser().isUserLogged()) && (getContext().getDIFUser().getGroupId().equals(SigesNetGroupConstants.ALUNOS_IDENTIFIER)))
        {
            throw new TaskException("Isn't an Impersonate!");
        }
    }

}
