/*
 * Answers registration questions for an applicant from personal data loaded through the CSS
 * factory, keyed by the cd_lectivo and cd_candidato values of the submitted map. The constructor
 * stores the map and runs the lookup before any question list is processed, and the getters then
 * read that single record. The address is fetched on first request and cached. Student, course and
 * staff codes, spouse, id type and NRBI return null.
 */
package tasks.sigesadmin.autoregisto.data;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.css.dao.CSSFactory;
import model.css.dao.CSSFactoryHome;
import model.css.dao.CandidatoData;
import model.sigesadmin.dao.autoregisto.RegistrationQuestionData;

import util.StringUtil;

public class CandidatoQuestionValidator extends QuestionValidator{
	
	/**
	 * Applicant record, or null when cd_candidato is not numeric or the query fails.
	 */
	private CandidatoData data = null;
	private String moradaCandidato = null;
	
	protected CandidatoQuestionValidator(HashMap<String, String> dados) {
		
		setDadosInstitucionais(dados);		
		setCandidatoData();
	}
	
	/**
	 * Delegates to the data-only constructor so the record exists before getAnswerableQuestions
	 * runs.
	 */
	protected CandidatoQuestionValidator(HashMap<String, String> dados, ArrayList<RegistrationQuestionData> qList){
		
		this(dados);
		getAnswerableQuestions(qList);		
	}
	
	@Override
	public boolean actorExists() {
		
		boolean res = false;
		
		// Requires a loaded record with a non-empty applicant code and a non-empty school-year
		// code.
		if(data != null && data.getCdCandidato() != null && data.getCdCandidato().length() > 0 
				&& data.getCdLectivo() != null && data.getCdLectivo().length() > 0){
			
			res = true;
		}
		
		return res;
	}

	@Override
	public String getArquivoIdentificacao() {
		
		return this.data.getCdArqBi();
	}

	@Override
	public String getCdAluno() {
		
		return null;
	}

	@Override
	public String getCdCandidato() {
		
		return this.data.getCdCandidato();
	}

	@Override
	public String getCdCurso() {
		
		return null;
	}

	@Override
	public String getCdFuncionario() {
		
		return null;
	}

	@Override
	public String getCdLectivo() {
		
		return this.data.getCdLectivo();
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
	public String getEmail() {
		
		return this.data.getDsEmail();
	}

	@Override
	public String getMorada() {
		
		// The lookup runs whenever no address is cached; because a null result is stored as null,
		// a query that finds nothing is repeated on the next call. A parse or SQL error clears the
		// record.
		if(moradaCandidato == null){
					
			CSSFactory cssFact = CSSFactoryHome.getFactory();
			
			try {
				moradaCandidato = cssFact.findTruncatedMoradaByCandidato(new Long(data.getCdCandidato()), data.getCdLectivo());
			} catch (NumberFormatException e) {
				data = null;
				e.printStackTrace();
			} catch (SQLException e) {
				data = null;
				e.printStackTrace();
			}
		
		}
		
		return moradaCandidato;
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
		
		return StringUtil.getFirstWord(this.data.getNmCandidato());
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
		
		return StringUtil.getLastWord(this.data.getNmCandidato());
	}
	
	@Override
	public boolean isDocente(){
		
		return false;
	}
	
	public void setCandidatoData(){
		CSSFactory cssFact = CSSFactoryHome.getFactory();
		
		try {
			// The school-year code is passed as text while the applicant code is parsed to Long,
			// so "1234" becomes 1234L, whereas "A12" raises NumberFormatException and leaves data
			// null.
			data =  cssFact.getDadosPessoaisCandidato(getDadosInstitucionais().get("cd_lectivo").toString(), 
					new Long(getDadosInstitucionais().get("cd_candidato").toString()));
		} catch (NumberFormatException e) {
			data = null;
			e.printStackTrace();
		} catch (SQLException e) {
			data = null;
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean verifyIntegrity(short groupId) {
		//É necessário retornar TRUE nesta classe porque esta verificação é já 
		//efectuada indirectamente no cálculo do grupo de segurança (via processCandidato)
		return true;
	}
}
