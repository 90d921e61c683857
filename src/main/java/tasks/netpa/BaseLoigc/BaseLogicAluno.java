/*
 * Reads the student code, course code and impersonation flag from the session into fields, checks
 * that both codes are present, and writes them as attributes of a "TaskAtributes" element under
 * the XML output root. Subclasses call baseInit first, because baseValidator and
 * WriteTaskAttributes only read what baseInit stored; baseRun then does the writing.
 */
package tasks.netpa.BaseLoigc;

import controller.exceptions.TaskException;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.contexts.PaginaAlunoContextConsumer;
import tasks.taskexceptions.csenet.InvalidContextPaginaAluno;

public abstract class BaseLogicAluno extends DIFBusinessLogic implements PaginaAlunoContextConsumer {

	private Long cdAluno=null;
	private Integer cdCurso=null;
	private boolean impersonate;
	
	protected boolean baseInit() {
		DIFSession objSession = getContext().getDIFSession();
		if(objSession.getValue(SigesNetSessionKeys.CD_ALUNO)!=null){
			setCdAluno((Long)objSession.getValue(SigesNetSessionKeys.CD_ALUNO));			
		}
		else
			setCdAluno(null);
		
		if(objSession.getValue(SigesNetSessionKeys.CD_CURSO)!=null){
			setCdCurso((Integer)objSession.getValue(SigesNetSessionKeys.CD_CURSO));
		}else
			setCdCurso(null);
		
		// With no IMPERSONATE value in the session the flag defaults to true, so the output then
		// reports isDocente="true".
		if(objSession.getValue(SigesNetSessionKeys.IMPERSONATE)!=null){
			setImpersonate((Boolean)objSession.getValue(SigesNetSessionKeys.IMPERSONATE));
		}else{
			setImpersonate(true);
		}
		return true;
		
	}
	
	protected void baseValidator(String originalService) throws TaskException{
		// A missing student or course code raises InvalidContextPaginaAluno, carrying the caller's
		// service name under "ctx_redirect" in the map.
		if(this.getCdCurso()== null || getCdAluno() == null){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ctx_redirect",originalService);
			throw new InvalidContextPaginaAluno("Parametro cdAluno inv\u00ef\u00bf\u00bdlido ou nulo.", null, getContext().getDIFRequest(),map);
		}
	}
	
	protected boolean baseRun() {

		WriteTaskAttributes();
		return true;
	}
	
	protected void WriteTaskAttributes(){
		Document dom = getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		Element rootElement = dom.createElement("TaskAtributes");
		root.appendChild(rootElement);
		// Null codes become empty strings, so all three attributes are always present on the
		// element.
		rootElement.setAttribute("cdAluno", getCdAluno()!=null?getCdAluno().toString():"");
		rootElement.setAttribute("cod_curso", getCdCurso()!=null?getCdCurso().toString():"");
		rootElement.setAttribute("isDocente", isImpersonate()?"true":"false");
	}
	protected void WriteTaskAttributes(Element taskAttributes){

	}


	public Long getCdAluno() {
		return cdAluno;
	}


	public void setCdAluno(Long cdAluno) {
		this.cdAluno = cdAluno;
	}


	public Integer getCdCurso() {
		return cdCurso;
	}


	public void setCdCurso(Integer cdCurso) {
		this.cdCurso = cdCurso;
	}

	private boolean isImpersonate() {
		return impersonate;
	}


	private void setImpersonate(boolean readOnly) {
		this.impersonate = readOnly;
	}

}
