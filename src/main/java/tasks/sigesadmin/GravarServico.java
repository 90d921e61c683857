/*
 * Delegates init, run and validator unchanged to DIFBOGravarServico, so all of the save behaviour
 * comes from that superclass.
 */
package tasks.sigesadmin;

import controller.exceptions.TaskException;

import tasks.businessobjects.DIFBOGravarServico;

public class GravarServico extends DIFBOGravarServico {

    public boolean init() {
    	return super.init();
    }

    public boolean run() {
        return super.run();
    }

    public void validator() throws TaskException {
        super.validator();
    }

}
