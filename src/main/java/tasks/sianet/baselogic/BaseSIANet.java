/*
 * Acts as a gatekeeper for SIANet tasks. init redirects to stage 1 unless the session holds the
 * enrolment-period key for the current task type, and run only returns true.
 */
package tasks.sianet.baselogic;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.SigesNetSessionKeys;
import tasks.sianet.EscolhaTurmasInscri;
import tasks.sianet.ImprimeComprovativo;

public class BaseSIANet extends DIFBusinessLogic
{

	@Override
	public boolean init()
	{
		boolean securityPass = false;
		
		// Only EscolhaTurmasInscri checks the class-enrolment period key; every other subclass
		// checks the general enrolment period key.
		if(this instanceof EscolhaTurmasInscri)
				securityPass = getContext().getDIFSession().getValue(SigesNetSessionKeys.SIA_PERIODO_INSCRICAO_TURMAS_ATIVO) != null;
		else
			securityPass = getContext().getDIFSession().getValue(SigesNetSessionKeys.SIA_PERIODO_INSCRICAO_ATIVO) != null;
		
		// ImprimeComprovativo passes whatever the session holds, because this check overrides the
		// result above.
		if(this instanceof ImprimeComprovativo)
		{
			securityPass = true;
		}
		
		if(!securityPass)
		{
			DIFRedirection redirection = getContext().getDIFRequest().getDefaultRedirector();
			redirection.setStage((short)1);
			getContext().getDIFRequest().setRedirection(redirection);
		}
		
		// init returns true even when the check fails, so a blocked request is signalled only
		// through the redirection.
		return true;
	}

	@Override
	public boolean run()
	{
		
		return true;
	}
}
