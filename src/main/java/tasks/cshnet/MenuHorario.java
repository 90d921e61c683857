/*
 * Supplies the hooks for the inherited navbar menu with id "HORARIO". It takes no service
 * parameters, passes URLs through unchanged, always loads successfully and performs no validation.
 */
package tasks.cshnet;

import tasks.SigesNetMenuNavbarBase;
import tasks.contexts.ContextConsumer;

public class MenuHorario extends SigesNetMenuNavbarBase implements ContextConsumer {

    @Override
    protected String[] getMenuServiceParametersNames() {
    
        return new String[]{};
    }

    @Override
    protected String processMenuAttributes(String url) {
        return url;
    }

    @Override
    protected String getMenuId() {
        return "HORARIO";
    }

    @Override
    protected boolean loadParameters() {
        return true;
    }

    @Override
    protected void validateParameters() {
    
    }

}
