/*
 * Variant of `InitPageSituacao` that, after `baseRun`, redirects to service 190, stage 2 instead
 * of 114.
 */
package tasks.csenet;

import tasks.DIFRedirection;

public class InitPageSituacaoPDA extends InitPageSituacao {

    public InitPageSituacaoPDA() {
        super();
    }
    
    public boolean init() {
        return super.init();
    }

    public boolean run() {
        boolean result = baseRun();
        DIFRedirection difRed = getContext().getDIFRequest().getDefaultRedirector();
        difRed.setService("190");
        difRed.setStage(new Short((short)2));
        // Session values are rebuilt here a second time, after `baseRun`, on top of the call made
        // during `init`.
        setContextParameters();
        getContext().getDIFRequest().setRedirection(difRed);
        return result;
    }
    
}
