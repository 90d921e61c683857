/*
 * Holds one InformacoesLogic helper and forwards init, validate and execute to it, each with the
 * task context. Until initInformacoes runs, validateInformacoes does nothing and
 * executeInformacoes returns true.
 */
package tasks.csenet.baselogic;

import tasks.DIFBusinessLogic;
import tasks.csenet.InformacoesCurso;
import tasks.csenet.InformacoesDisciplina;
import tasks.csenet.InformacoesLogic;

public abstract class BaseInformacoesLogic extends DIFBusinessLogic {
    private InformacoesLogic informacoes = null;

    public boolean executeInformacoes() {
        if (informacoes != null)
            return informacoes.execute(getContext());
        return true;
    }

    public InformacoesLogic getInformacoes() {
        return informacoes;
    }

    /**
     * true selects InformacoesDisciplina and false selects InformacoesCurso. Each call replaces
     * the helper, and the result is the helper's own inicialize outcome.
     */
    private boolean inicializeInformacoes(boolean isContextDiscip) {
        boolean result = true;
        if (isContextDiscip) {
            informacoes = new InformacoesDisciplina();
            result = informacoes.inicialize(getContext());
        } else {
            informacoes = new InformacoesCurso();
            result = informacoes.inicialize(getContext());
        }
        return result;
    }

    public boolean initInformacoes(boolean isContextDiscip) {
        return inicializeInformacoes(isContextDiscip);
    }

    public void validateInformacoes() {
        if (informacoes != null)
            informacoes.validate(getContext());
    }

}
