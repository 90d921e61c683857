/*
 * Returns a stored turmas comprovativo for a student and course. init reads cd_aluno, cd_curso and
 * cdLectivo straight from request attributes, and validator requires all three, with a non-empty
 * cdLectivo. run then fetches the document through CSEFactoryHome, using
 * GeraComprovativoTurmasInscricao.JOINED_TURMAS_DOCUMENT as its id, and writes its contents to the
 * response.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DocumentosAlunoData;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.taskexceptions.sianet.SIANetException;

public class ImprimeComprovativoTurmas extends DIFBusinessLogic{

	private Long cdAluno=null;
	private Integer cdCurso=null;
	private String cdLectivo=null;

	public Long getCdAluno() {
		return this.cdAluno;
	}

	public Integer getCdCurso() {
		return this.cdCurso;
	}

	private String getCdLectivo() {
		return this.cdLectivo;
	}

	public boolean init() {
		
		boolean res = true;

		DIFRequest difRequest = this.getContext().getDIFRequest();

		this.setCdAluno(difRequest.getLongAttribute("cd_aluno"));
		this.setCdCurso(difRequest.getIntegerAttribute("cd_curso"));
		// Unlike the other two keys, this attribute name is camel case; a request that sends
		// cd_lectivo leaves the field null and fails validation.
		this.setCdLectivo(difRequest.getStringAttribute("cdLectivo"));

		return res;
		
	}

	public boolean run(){
		
		boolean res = false;

		DocumentosAlunoData newDocImp = null;
		
		try{			
			newDocImp = CSEFactoryHome.getFactory().getDocumentosAlunoById(getCdLectivo(),getCdAluno(), getCdCurso(), GeraComprovativoTurmasInscricao.JOINED_TURMAS_DOCUMENT);
		
			// A missing document and a database error both end in a SIANetException, so run
			// returns true only after the response was filled.
			if(newDocImp == null){
				throw new SIANetException("N\u00ef\u00bf\u00bdo foi possivel obter o documento da matricula",null,this.getContext().getDIFRequest());
			}
			
			this.getContext().putResponse(newDocImp.getDocumento());			
			
			res=true;
		
		}catch(SQLException e){
			e.printStackTrace();
			throw new SIANetException("Erro a retornar dados da base de dados",null,this.getContext().getDIFRequest());
		}
		
		return res;
	}

	public void setCdAluno(Long cdAluno) {
		this.cdAluno = cdAluno;
	}

	public void setCdCurso(Integer cdCurso) {
		this.cdCurso = cdCurso;
	}
	
	private void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	@Override
	public void validator() throws TaskException{

		if( this.getCdLectivo() == null || "".equals(this.getCdLectivo()) || this.getCdAluno() == null || this.getCdCurso() == null){
			throw new SIANetException("N\u00ef\u00bf\u00bdo foi possivel obter os dados relativos \u00ef\u00bf\u00bd matricula",null,this.getContext().getDIFRequest());
		}
		
	}
}
