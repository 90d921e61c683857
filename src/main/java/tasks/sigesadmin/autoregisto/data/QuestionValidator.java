package tasks.sigesadmin.autoregisto.data;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.sigesadmin.dao.autoregisto.AutoRegistoFactoryHome;
import model.sigesadmin.dao.autoregisto.RegistrationQuestionData;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFRequest;
import tasks.SigesNetGroupConstants;
import tasks.modules.DIFModules;

/**
 * Valida as respostas de quem se auto-regista as perguntas do seu grupo, com os dados que o SIGES tem
 * do actor (aluno, candidato, docente ou funcionario) identificado pelos dados institucionais
 * (cd_aluno e cd_curso, cd_lectivo e cd_candidato, cd_funcionario). Cada pergunta (questionId) e um
 * dado do actor: NIF, NRBI, NUMID, TIPOID, DTNASCIMENTO, DTEMISSAO, ARQUIVOIDENTIFICACAO,
 * CODIGOPOSTAL, MORADA, TELEFONE, TELEMOVEL, CONJUGE, EMAIL, PRIMEIRONOME ou ULTIMONOME; a resposta
 * vem no atributo do pedido com o mesmo nome.
 */
public abstract class QuestionValidator {

	/** Um funcionario que e docente tem de se registar como docente. */
	public static final String FUNCIONARIO_INTEGRITY_ERROR = "FUNCIONARIO_INTEGRITY_ERROR";

	/** Um docente que nao o e no SIGES. */
	public static final String DOCENTE_INTEGRITY_ERROR = "DOCENTE_INTEGRITY_ERROR";

	/** Um docente que nao esta activo no ano lectivo corrente. */
	public static final String DOCENTE_ACTIVE_CURRENT_ANOLECTIVO_PERIODO = "DOCENTE_ACTIVE_CURRENT_ANOLECTIVO_PERIODO";

	private HashMap<String, String> dadosInstitucionais = null;

	private final ArrayList<RegistrationQuestionData> answerableQuestions = new ArrayList<RegistrationQuestionData>();

	private String integrityError = null;

	/**
	 * @return o validador do grupo (alunos, candidatos, docentes, funcionarios; qualquer outro grupo
	 *         nao tem dados institucionais) com as perguntas do grupo a que o actor pode responder
	 */
	public static QuestionValidator getQuestionValidator(short groupId, HashMap<String, String> arguments) {
		ArrayList<RegistrationQuestionData> questions;
		try {
			questions = AutoRegistoFactoryHome.getFactory().getAllQuestionsByGroup(groupId);
		} catch (SQLException e) {
			e.printStackTrace();
			questions = new ArrayList<RegistrationQuestionData>();
		}
		if (groupId == SigesNetGroupConstants.ALUNOS_IDENTIFIER.shortValue()) {
			return new AlunoQuestionValidator(arguments, questions);
		} else if (groupId == SigesNetGroupConstants.CANDIDATOS_IDENTIFIER.shortValue()) {
			return new CandidatoQuestionValidator(arguments, questions);
		} else if (groupId == SigesNetGroupConstants.DOCENTES_IDENTIFIER.shortValue()) {
			return new DocenteQuestionValidator(arguments, questions);
		} else if (groupId == SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER.shortValue()) {
			return new FuncionarioQuestionValidator(arguments, questions);
		}
		return new DifUserQuestionValidator();
	}

	/**
	 * @return o dado do actor que responde a pergunta, ou null se o actor nao o tiver
	 */
	protected String getAnswer(String questionId) {
		if (questionId == null || !actorExists()) {
			return null;
		}
		switch (questionId.toUpperCase()) {
		case "NIF":
			return getNIF();
		case "NRBI":
			return getNRBI();
		case "NUMID":
			return getNumID();
		case "TIPOID":
			return getTipoId();
		case "DTNASCIMENTO":
			return getDtNascimento();
		case "DTEMISSAO":
			return getDtEmissao();
		case "ARQUIVOIDENTIFICACAO":
			return getArquivoIdentificacao();
		case "CODIGOPOSTAL":
			return getCodigoPostal();
		case "MORADA":
			return getMorada();
		case "TELEFONE":
			return getTelefone();
		case "TELEMOVEL":
			return getTelemovel();
		case "CONJUGE":
			return getConjuge();
		case "EMAIL":
			return getEmail();
		case "PRIMEIRONOME":
			return getPrimeiroNome();
		case "ULTIMONOME":
			return getUltimoNome();
		default:
			return null;
		}
	}

	/**
	 * Guarda as perguntas a que o actor pode responder: as que tem um dado do actor.
	 */
	protected void getAnswerableQuestions(ArrayList<RegistrationQuestionData> qList) {
		answerableQuestions.clear();
		if (qList != null) {
			for (RegistrationQuestionData question : qList) {
				String answer = getAnswer(question.getQuestionId());
				if (answer != null && answer.trim().length() > 0) {
					answerableQuestions.add(question);
				}
			}
		}
	}

	/**
	 * @return as perguntas a que o actor pode responder
	 */
	public ArrayList<RegistrationQuestionData> getAnswerableQuestions() {
		return answerableQuestions;
	}

	/**
	 * @return true se ha perguntas a que o actor pode responder e todas as respostas do pedido sao os
	 *         dados do actor (sem distinguir maiusculas nem espacos nas pontas)
	 */
	public boolean validateAnswers(DIFRequest request) {
		if (answerableQuestions.isEmpty()) {
			return false;
		}
		for (RegistrationQuestionData question : answerableQuestions) {
			String answer = request.getStringAttribute(question.getQuestionId());
			String expected = getAnswer(question.getQuestionId());
			if (answer == null || expected == null || !answer.trim().equalsIgnoreCase(expected.trim())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return true se ja ha um utilizador com os dados institucionais do actor
	 */
	public boolean userExists() {
		if (dadosInstitucionais == null || dadosInstitucionais.isEmpty()) {
			return false;
		}
		try {
			return !DIFModules.identityManager().user().getByDetails(dadosInstitucionais).isEmpty();
		} catch (LDAPOperationException e) {
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * @return true se o actor pode registar-se (por omissao: se existe no SIGES)
	 */
	public boolean isActive() {
		return actorExists();
	}

	public HashMap<String, String> getDadosInstitucionais() {
		return dadosInstitucionais;
	}

	public void setDadosInstitucionais(HashMap<String, String> dadosInstitucionais) {
		this.dadosInstitucionais = dadosInstitucionais;
	}

	/**
	 * @return o erro da ultima verificacao de integridade (verifyIntegrity), ou null
	 */
	public String getIntegrityError() {
		return integrityError;
	}

	public void setIntegrityError(String integrityError) {
		this.integrityError = integrityError;
	}

	/**
	 * @return true se o actor existe no SIGES
	 */
	public abstract boolean actorExists();

	/**
	 * @return true se o grupo pedido e o do actor (ex: um docente nao se regista como funcionario);
	 *         senao guarda o erro (setIntegrityError)
	 */
	public abstract boolean verifyIntegrity(short groupId);

	public abstract boolean isDocente();

	public abstract String getArquivoIdentificacao();

	public abstract String getCodigoPostal();

	public abstract String getConjuge();

	public abstract String getDtEmissao();

	public abstract String getDtNascimento();

	public abstract String getNIF();

	public abstract String getNRBI();

	public abstract String getNumID();

	public abstract String getPrimeiroNome();

	public abstract String getTelefone();

	public abstract String getTelemovel();

	public abstract String getTipoId();

	public abstract String getUltimoNome();

	public abstract String getEmail();

	public abstract String getMorada();

	public abstract String getCdAluno();

	public abstract String getCdCurso();

	public abstract String getCdCandidato();

	public abstract String getCdLectivo();

	public abstract String getCdFuncionario();
}
