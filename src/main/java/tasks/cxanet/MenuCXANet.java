/*
 * Supplies the navigation menu for this area, choosing the staff menu or the student menu by group
 * membership. loadParameters sets the role flags, writes a MenuUser element with them to the
 * response XML and reads the identifiers that role needs from the request. validateParameters then
 * rejects missing identifiers, and getMenuId returns the matching group id. For staff, the student
 * held in the session, if there is one, is added as an Aluno element.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFUser;
import tasks.SigesNetGroupConstants;
import tasks.SigesNetMenuNavbarBase;
import tasks.SigesNetSessionKeys;

public class MenuCXANet extends SigesNetMenuNavbarBase {

	private boolean isFuncionario=false;
	private boolean isAluno 	 =false;
	private Long cdAluno;
	private Integer cdCurso ;
	private Integer codFuncionario = null;

	@Override
	protected String getMenuId() {
		// Before loadParameters runs, both flags are false, so this returns the student group id.
		if(isFuncionario){
			return SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID+"";
		}else{
			return SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID+"";
		}
		
	}

	@Override
	protected String[] getMenuServiceParametersNames() {
		// Menu links get no extra service parameters, and processMenuAttributes returns URLs
		// unchanged.
		return new String[0];
	}

	@Override
	protected String processMenuAttributes(String url) {
		return url;
	}
	
	@Override
	protected boolean loadParameters() {
		DIFRequest request = getContext().getDIFRequest();
		DIFUser user = getContext().getDIFUser();
		
		
		// Exactly one flag becomes true: membership of the staff group means staff, and anything
		// else means student.
		if(user.hasGroup(SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID)){
			isFuncionario = true;
		}else{
			isAluno = true;
		}
		
		Element alunoElement = null;
	    Document dom = getContext().getXMLDocument();
	    alunoElement = dom.createElement("MenuUser");
	    alunoElement.setAttribute("isFuncionario",isFuncionario+"");
	    alunoElement.setAttribute("isAluno",isAluno+"");
	    dom.getDocumentElement().appendChild(alunoElement);
		
		if(isFuncionario){
			this.setCodFuncionario(request.getIntegerAttribute("cd_funcionario"));
			prepareAlunoData();
		}
		
		if(isAluno){
			this.setCdAluno(request.getLongAttribute("cd_aluno"));
			this.setCdCurso(request.getIntegerAttribute("cd_curso"));
		}
		return true;
	}
	
	@Override
	protected void validateParameters() {
		
		// Staff need cd_funcionario; students need cd_aluno and then cd_curso, and the first
		// missing value is the one reported.
		if(isFuncionario && getCodFuncionario()==null){
			throw new TaskException("'cd_funcionario' not specified or invalid.");
		}else if(isAluno){
			if (getCdAluno() == null){
				throw new TaskException("'cd_aluno' not specified or invalid.");
			}else if (getCdCurso() == null){
				throw new TaskException("'cd_curso' not specified or invalid.");
			}
		}
	}

	/**
	 * Adds the student code and name stored in the session; nothing is written when no code is
	 * stored, and any exception is silently dropped.
	 */
	public void prepareAlunoData(){
		try {
			Document dom = null;
		    Element rootElement;
		    Element alunoElement;
		    DIFSession session = getContext().getDIFSession();
		    Long cdAluno = (Long)session.getValue(SigesNetSessionKeys.CD_ALUNO);
		    if(cdAluno!=null){
		    	dom = getContext().getXMLDocument();
		    	rootElement = dom.getDocumentElement();
	    		String nmAluno = (String)session.getValue(SigesNetSessionKeys.NM_ALUNO);
	    		alunoElement = dom.createElement("Aluno");
	    		alunoElement.setAttribute("cdAluno",cdAluno+"");
	    		alunoElement.setAttribute("nomeAluno",nmAluno);
	    		rootElement.appendChild(alunoElement);
		    	
		    }
		}catch(Exception e){}
	}

	public Integer getCodFuncionario() {
		return codFuncionario;
	}

	public void setCodFuncionario(Integer codFuncionario) {
		this.codFuncionario = codFuncionario;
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

}
