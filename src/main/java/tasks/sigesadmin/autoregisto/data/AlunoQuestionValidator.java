/*
 * Loads a student's record through the CSE factory, keyed by the cd_curso and cd_aluno values in
 * the submitted data, and answers the registration questions from that record. Construction stores
 * the map and runs the lookup, so every getter reads the one record fetched then. The address is
 * fetched on first request and cached. Fields with no student counterpart, such as spouse,
 * candidate, school-year or staff code, return null.
 */
package tasks.sigesadmin.autoregisto.data;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.sigesadmin.dao.autoregisto.RegistrationQuestionData;

import util.StringUtil;

/**
 * 
 * Validará perguntas para alunos
 * 
 * 
 */
public class AlunoQuestionValidator extends QuestionValidator{
	
	/**
	 * Student record from the lookup, or null when the codes could not be parsed or the query
	 * failed.
	 */
	private AlunoData data = null;	
	private String moradaAluno = null;	
	
	/**
	 * Runs the data-only constructor first, so the record is already loaded when
	 * getAnswerableQuestions processes the question list.
	 */
	protected AlunoQuestionValidator(HashMap<String, String> dados, ArrayList<RegistrationQuestionData> qList){
		 this(dados);
		getAnswerableQuestions(qList);		
	}
	
	protected AlunoQuestionValidator(HashMap<String, String> dados) {
		
		setDadosInstitucionais(dados);		
		setAlunoData();
		
	}
	
	public void setAlunoData(){
		
		CSEFactory cseFact = CSEFactoryHome.getFactory();
		
		try {
			// The map is expected to hold both keys; the course code is parsed as Integer and the
			// student code as Long, so "12" and "3401" become 12 and 3401L, while a non-numeric
			// value leaves data null.
			data =  cseFact.getAluno(new Integer(getDadosInstitucionais().get("cd_curso").toString()), new Long(getDadosInstitucionais().get("cd_aluno").toString()));
		} catch (NumberFormatException e) {
			data = null;
			e.printStackTrace();
		} catch (SQLException e) {
			data = null;
			e.printStackTrace();
		}
	}

	@Override
	public boolean actorExists() {
		
		boolean res = false;
		
		// The student counts as existing only when a record was loaded and both its student and
		// course codes are non-empty.
		if(data != null && data.getCdAluno() != null && data.getCdAluno().length() > 0 
				&& data.getCdCurso() != null && data.getCdCurso().length() > 0){
			
			res = true;
		}
		
		return res;
	}

	@Override
	public String getArquivoIdentificacao() {
		
		return this.data.getCdArqBi();
	}

	@Override
	public String getCodigoPostal() {
		
		return this.data.getCdPostal();
	}

	@Override
	public String getConjuge() {
		
		return null;
	}

	@Override
	public String getDtEmissao() {
		
		return this.data.getDtEmissaoBi();
	}

	@Override
	public String getDtNascimento() {
		
		return this.data.getDtNascimento();
	}

	@Override
	public String getNIF() {
		
		return this.data.getNrContrib();
	}

	@Override
	public String getNRBI() {
		
		return null;
	}

	@Override
	public String getNumID() {
		
		return this.data.getNrBi();
	}

	@Override
	public String getPrimeiroNome() {
		
		// Takes the first word of the internal name, and getUltimoNome takes the last; for a
		// three-word name these are the first and third words, and the middle word is dropped.
		return StringUtil.getFirstWord(this.data.getNmAlunoInt());
	}

	@Override
	public String getTelefone() {
		
		return this.data.getNrTelefone();
	}

	@Override
	public String getTelemovel() {
		
		return this.data.getNrTelemovel();
	}

	@Override
	public String getTipoId() {
		
		return null;
	}

	@Override
	public String getUltimoNome() {
		
		return StringUtil.getLastWord(this.data.getNmAlunoInt());
	}
	
	@Override
	public String getEmail() {
		
		return this.data.getDsEmail();
	}

	@Override
	public String getCdAluno() {
		
		return this.data.getCdAluno();
	}

	@Override
	public String getCdCurso() {
		
		return this.data.getCdCurso();
	}

	@Override
	public String getCdCandidato() {
		
		return null;
	}

	@Override
	public String getCdLectivo() {
		
		return null;
	}

	@Override
	public String getCdFuncionario() {
		
		return null;
	}
	
	@Override
	public boolean isDocente(){
		
		return false;
	}

	@Override
	public boolean verifyIntegrity(short groupId) {
		//É necessário retornar TRUE nesta classe porque esta verificação é já 
		//efectuada indirectamente no cálculo do grupo de segurança (via processAluno)
		return true;
	}

	@Override
	public String getMorada() {
		
		// Queries only while no address is cached and a record is present; on a parse or SQL error
		// the record itself is cleared, so actorExists reports false afterwards.
		if(moradaAluno == null && data != null){
					
			CSEFactory cseFact = CSEFactoryHome.getFactory();
			
			try {
				moradaAluno = cseFact.findTruncatedMoradaByAluno(new Long(data.getCdAluno()), new Integer(data.getCdCurso()));
			} catch (NumberFormatException e) {
				data = null;
				e.printStackTrace();
			} catch (SQLException e) {
				data = null;
				e.printStackTrace();
			}
		
		}
		
		return moradaAluno;
	}

}
