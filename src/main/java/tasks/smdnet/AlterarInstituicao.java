/*
 * Switches the institution kept in the user's session. init reads the requested institution code
 * and decides where the request goes next. validator rejects a missing code, and run puts the code
 * into the session under CD_INSTITUICAO.
 */
package tasks.smdnet;

import controller.exceptions.TaskException;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;

public class AlterarInstituicao extends DIFBusinessLogic {
	private Integer cdInstituicao = null;

	public Integer getCdInstituicao() {
		return cdInstituicao;
	}

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		DIFTrace objTrace = getContext().getDIFTrace();
		try {
			this.setCdInstituicao(request.getIntegerAttribute("cdInst"));
			String origSR = (String) request.getAttribute("oriSR");
			String origST = (String) request.getAttribute("oriST");
			DIFRedirection difred = request.getDefaultRedirector();
			// Application 5 and media 1 are fixed. Service and stage come from oriSR and oriST
			// when both are non-empty; otherwise the service is 142 and the stage is 4.
			difred.setApplication(Short.valueOf("5"));
			difred.setMedia(Short.valueOf("1"));
			if(origSR != null && !origSR.equals("")){
				difred.setService(origSR);
				if(origST != null && !origST.equals("")){
					// A non-numeric oriST makes Short.valueOf throw, which is caught below, so
					// init returns false.
					difred.setStage(Short.valueOf(origST));
				} else{
					// An origin service given without a stage is dropped too, instead of being
					// combined with stage 4.
					difred.setService("142");
					difred.setStage(Short.valueOf("4"));
				}
				
			} else{ // o ambiente nao foi definido pelo utilizador logo ficara o
					// do funcionario
				difred.setService("142");
				difred.setStage(Short.valueOf("4"));
			}
			request.setRedirection(difred);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + DIFTrace.causeMessage(e));
			return false;
		}
	}

	public boolean run(){
		DIFSession objSession = getContext().getDIFSession();
		try{
			objSession.putValue(SigesNetSessionKeys.CD_INSTITUICAO, this.getCdInstituicao());
			return true;
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}

	public void setCdInstituicao(Integer cdInstituicao) {
		this.cdInstituicao = cdInstituicao;
	}

	public void validator() throws TaskException {
		
		if (getCdInstituicao() == null)
			throw new TaskException("Inv\u00ef\u00bf\u00bdlid atribute 'cdInstituicao'");
	}

}
