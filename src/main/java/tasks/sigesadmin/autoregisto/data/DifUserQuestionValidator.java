/*
 * Question validator with no institutional data behind it: the data map is set to null, the actor
 * always exists and is active, integrity checks pass for any group, and it is never a teacher.
 * Every personal and institutional getter returns null, so callers that build names or emails from
 * it receive null values.
 */
package tasks.sigesadmin.autoregisto.data;

public class DifUserQuestionValidator extends QuestionValidator{


	public DifUserQuestionValidator(){
		
		setDadosInstitucionais(null);
	}
	
	@Override
	public boolean actorExists() {
		
		return true;
	}

	@Override
	public boolean isActive() {
		
		return true;
	}

	@Override
	public String getCdAluno() {
		
		return null;
	}

	@Override
	public String getCdCurso() {
		
		return null;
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
	public String getArquivoIdentificacao() {
		
		return null;
	}

	@Override
	public String getCodigoPostal() {
		
		return null;
	}

	@Override
	public String getConjuge() {
		
		return null;
	}

	@Override
	public String getDtEmissao() {
		
		return null;
	}

	@Override
	public String getDtNascimento() {
		
		return null;
	}

	@Override
	public String getNIF() {
		
		return null;
	}

	@Override
	public String getNRBI() {
		
		return null;
	}

	@Override
	public String getNumID() {
		
		return null;
	}

	@Override
	public String getPrimeiroNome() {
		
		return null;
	}

	@Override
	public String getTelefone() {
		
		return null;
	}

	@Override
	public String getTelemovel() {
		
		return null;
	}

	@Override
	public String getTipoId() {
		
		return null;
	}

	@Override
	public String getUltimoNome() {
		
		return null;
	}

	@Override
	public String getEmail() {
		
		return null;
	}

	@Override
	public String getMorada() {
		
		return null;
	}

	@Override
	public boolean isDocente() {
	
		return false;
	}

	/**
	 * Accepts any group id without consulting data.
	 */
	@Override
	public boolean verifyIntegrity(short groupId) {
		return true;
	}
}
