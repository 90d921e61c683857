/*
 * Shared base for the self-registration question tasks, holding a registrant's identifying codes,
 * credentials, profile and attempt counters, which are carried between stages in the session.
 * baseInit loads those values from the session through getSessionAttributes and reads the two
 * counters from the request. baseValidator then checks that the profile is numeric and one of the
 * supported groups, and that the codes that group needs are present. setSessionValues writes the
 * fields back for the next stage, and cleanSessionValues removes them. When the logged-in user is
 * in the incomplete-registration group, username and password come from that user instead of the
 * session.
 */
package tasks.sigesadmin.autoregisto.baselogic;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.sigesadmin.dao.autoregisto.ActivationRegistrationData;
import model.sigesadmin.dao.autoregisto.AutoRegistoFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetGroupConstants;
import tasks.SigesNetSessionKeys;
import tasks.core.GroupConstants;

import util.NumberUtil;

public abstract class BaseBusinessLogicPerguntas extends DIFBusinessLogic {

	/**
	 * cdAluno and cdCurso are the pair required for the ALUNOS group, cdCandidato and cdLectivo
	 * for CANDIDATOS, and cdFuncionario alone for DOCENTES and FUNCIONARIOS.
	 */
	private String cdAluno;

	private String cdCandidato;

	private String cdCurso;

	private String cdFuncionario;

	private String cdLectivo;

	/**
	 * Parsed from the request attribute AUTOREG_TENTATIVAS; -1 when that attribute is absent or
	 * empty.
	 */
	private int nTentativas;

	private String passwd;

	/**
	 * Group identifier kept as a string; getGroupId parses it to a short.
	 */
	private String perfil;

	/**
	 * Parsed from the request attribute tentativas; 0 when that attribute is absent or empty.
	 */
	private int tentativas;

	private String username;

	/**
	 * Carrega os atributos da sessao e converte os atributos de tentativas,
	 * que estao em String, em valores do tipo int
	 * @return boolean
	 */
	public boolean baseInit() {
		boolean res = true;
		DIFRequest request = getContext().getDIFRequest();
		// Session values load first; setUsername and setPasswd, called inside, may replace them
		// with the logged-in user's data.
		getSessionAttributes();
		
		String aux = request.getStringAttribute("AUTOREG_TENTATIVAS");
		// Only null and "" fall back to the default; a non-numeric value makes Integer.parseInt
		// throw NumberFormatException.
		if (aux != null && !aux.equals(""))
			setNTentativas(aux);
		else
			setNTentativas(-1);

		aux = request.getStringAttribute("tentativas");
		if (aux != null && !aux.equals(""))
			setTentativas(aux);
		else
			setTentativas(0);
		return res;
	}


	/**
	 * Verifica os campos existentes sao validos consanto o perfil
	 * 
	 * @throws TaskException
	 */
	public void baseValidator() throws TaskException {

		// perfil must be non-empty and pass NumberUtil.isNumber before getGroupId parses it;
		// otherwise the else branch at the end traces the error and throws.
		if (getPerfil() != null && getPerfil().length() > 0
				&& NumberUtil.isNumber(getPerfil())) {

			// Verificacao do perfil e suas propriedades
			short group = getGroupId();

			// Apenas os perfis suportados sao aceites
			if (group != SigesNetGroupConstants.ALUNOS_IDENTIFIER.shortValue()
					&& group != SigesNetGroupConstants.CANDIDATOS_IDENTIFIER
							.shortValue()
					&& group != SigesNetGroupConstants.DOCENTES_IDENTIFIER
							.shortValue()
					&& group != SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER
							.shortValue()
					&& group != GroupConstants.DIFUSER_IDENTIFIER
							.shortValue()) {
				
				// Any group other than ALUNOS, CANDIDATOS, DOCENTES, FUNCIONARIOS or DIFUSER is
				// traced at level 1 and rejected with the same message as an invalid perfil.
				getContext()
				.getDIFTrace()
				.doTrace(
						"O Grupo n\u00ef\u00bf\u00bdo v\u00ef\u00bf\u00bdlido para o servi\u00ef\u00bf\u00bdo de obten\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo das perguntas!",
						1);
				
				throw new TaskException(
						"O Grupo n\u00ef\u00bf\u00bdo v\u00ef\u00bf\u00bdlido para o servi\u00ef\u00bf\u00bdo de obten\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo das perguntas!");
			}

			// Quando os valores estao vazios...
			if (group == SigesNetGroupConstants.ALUNOS_IDENTIFIER.shortValue()
					&& (getCdAluno() == null || getCdAluno().length() == 0
							|| getCdCurso() == null || getCdCurso().length() == 0)) {

				// ALUNOS requires both cdAluno and cdCurso; DIFUSER has no branch in this chain,
				// so it passes with only a valid perfil.
				getContext()
						.getDIFTrace()
						.doTrace(
								"Os campos para o perfil aluno n\u00ef\u00bf\u00bdo foram preenchidos correctamente!",
								1);

				throw new TaskException(
						"Os campos para o perfil aluno n\u00ef\u00bf\u00bdo foram preenchidos correctamente!");

			} else if (group == SigesNetGroupConstants.CANDIDATOS_IDENTIFIER
					.shortValue()
					&& (getCdCandidato() == null
							|| getCdCandidato().length() == 0
							|| getCdLectivo() == null || getCdLectivo()
							.length() == 0)) {

				getContext()
						.getDIFTrace()
						.doTrace(
								"Os campos para o perfil candidato n\u00ef\u00bf\u00bdo foram preenchidos correctamente!",
								1);

				throw new TaskException(
						"Os campos para o perfil candidato n\u00ef\u00bf\u00bdo foram preenchidos correctamente!");

			} else if ((group == SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER
					.shortValue() || group == SigesNetGroupConstants.DOCENTES_IDENTIFIER
					.shortValue())
					&& (getCdFuncionario() == null || getCdFuncionario()
							.length() == 0)) {

				// One branch covers DOCENTES and FUNCIONARIOS because both need only
				// cdFuncionario; the message is then chosen by group.
				String mensagem = "";
				if (group == SigesNetGroupConstants.DOCENTES_IDENTIFIER
						.shortValue()) {
					mensagem = "Os campos para o perfil docente n\u00ef\u00bf\u00bdo foram preenchidos correctamente!";
				} else {
					mensagem = "Os campos para o perfil funcionario n\u00ef\u00bf\u00bdo foram preenchidos correctamente!";
				}

				getContext().getDIFTrace().doTrace(mensagem, 1);

				throw new TaskException(mensagem);
			}

		} else {
			getContext()
			.getDIFTrace()
			.doTrace(
					"O Grupo n\u00ef\u00bf\u00bdo v\u00ef\u00bf\u00bdlido para o servi\u00ef\u00bf\u00bdo de obten\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo das perguntas!",
					1);
			
			throw new TaskException(
					"O Grupo n\u00ef\u00bf\u00bdo v\u00ef\u00bf\u00bdlido para o servi\u00ef\u00bf\u00bdo de obten\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo das perguntas!");
		}

	}

	/**
	 * verifica se o utilizador ja esta em fase de registro a partir da tabela
	 * activation_registration
	 * 
	 * @return boolean
	 */
	public boolean checksIfAllreadyInRegistrationProcess() {
		boolean res = false;

		try {
			// The DIFUSER group is never looked up and counts as not being in registration.
			// getGroupId needs a numeric perfil here, which baseValidator checks.
			if (getGroupId() != SigesNetGroupConstants.DIFUSER_IDENTIFIER.shortValue()) {
				// All five codes are passed whatever the group; codes that this group does not use
				// are null after getSessionAttributes.
				ArrayList<ActivationRegistrationData> arr = AutoRegistoFactoryHome
						.getFactory().getActivationRegistration(getCdAluno(),
								getCdCurso(), getCdCandidato(), getCdLectivo(),
								getCdFuncionario());

				// One or more ActivationRegistrationData rows means the user is already
				// registering; a null or empty result means not.
				if (arr != null && arr.size() > 0) {
					res = true;
				} else
					res = false;
			} else
				res = false;
		} catch (SQLException e) {
			// The SQLException is wrapped unchecked, so callers see a RuntimeException rather than
			// a TaskException.
			throw new RuntimeException(e);
		}

		return res;
	}

	/**
	 * Verifica se o utilizador autenticado pertence ao grupo de registo incompleto.
	 */
	public boolean checksIfItsIncomplete() {
		boolean res = false;
		// The conditions short-circuit: with no user, or a user who is not logged in, the result
		// is false before getGroupId is read.
		if (getContext().getDIFUser() != null
				&& getContext().getDIFUser().isUserLogged()
				&& getContext().getDIFUser().getGroupId().equals(
						GroupConstants.USER_REGISTO_INCOMPLETO_IDENTIFIER))
			res = true;

		return res;
	}

	/**
	 * Limpa os valores de sessao caso estes tenham algum valor
	 */
	public void cleanSessionValues() {
		DIFSession objSession = getContext().getDIFSession();
		objSession.removeValue(SigesNetSessionKeys.AR_CD_ALUNO);
		objSession.removeValue(SigesNetSessionKeys.AR_CD_CURSO);
		objSession.removeValue(SigesNetSessionKeys.AR_CD_CANDIDATO);
		objSession.removeValue(SigesNetSessionKeys.AR_CD_LECTIVO);
		objSession.removeValue(SigesNetSessionKeys.AR_CD_FUNCIONARIO);
		objSession.removeValue(SigesNetSessionKeys.AR_GROUP_ID);
		objSession.removeValue(SigesNetSessionKeys.AR_USERNAME);
		objSession.removeValue(SigesNetSessionKeys.AR_PASSWORD);
		// AR_MORADAS_DECOY is removed here even though setSessionValues does not write it.
		objSession.removeValue(SigesNetSessionKeys.AR_MORADAS_DECOY);
	}

	/**
	 * Guarda na sessao os valores que os stages seguintes leem (getSessionAttributes)
	 */
	public void setSessionValues(){
		DIFSession objSession = this.getContext().getDIFSession();
		// Null fields are stored as null; getSessionAttributes later reads both null and "" as
		// absent.
		objSession.putValue(SigesNetSessionKeys.AR_CD_ALUNO,(this.getCdAluno()!=null?
																this.getCdAluno().toString():null));
		objSession.putValue(SigesNetSessionKeys.AR_CD_CURSO,(this.getCdCurso()!=null?
																this.getCdCurso().toString():null));
		objSession.putValue(SigesNetSessionKeys.AR_CD_CANDIDATO,(this.getCdCandidato()!=null?
																this.getCdCandidato().toString():null));
		objSession.putValue(SigesNetSessionKeys.AR_CD_LECTIVO,(this.getCdLectivo()!=null?
																this.getCdLectivo().toString():null));
		objSession.putValue(SigesNetSessionKeys.AR_CD_FUNCIONARIO,(this.getCdFuncionario()!=null?
																this.getCdFuncionario().toString():null));
		objSession.putValue(SigesNetSessionKeys.AR_GROUP_ID,(this.getPerfil()!=null?
																this.getPerfil().toString():null));
		objSession.putValue(SigesNetSessionKeys.AR_USERNAME,(this.getUsername()!=null?
																this.getUsername().toString():null));
		objSession.putValue(SigesNetSessionKeys.AR_PASSWORD,(this.getPasswd()!=null?
																this.getPasswd().toString():null));

	}

	/**
	 * Retorna os argumentos que identificam o utilizador consoante o perfil
	 * 
	 * @param groupid
	 * @return HashMap com os argumentos
	 */
	public HashMap<String, String> getArguments(short groupid) {

		// Any other group, DIFUSER included, yields an empty map. For example, ALUNOS gives the
		// keys cd_curso and cd_aluno, and CANDIDATOS gives cd_lectivo and cd_candidato.
		HashMap<String, String> argumentos = new HashMap<String, String>();

		if (groupid == SigesNetGroupConstants.ALUNOS_IDENTIFIER.shortValue()) {

			argumentos.put("cd_curso", getCdCurso());
			argumentos.put("cd_aluno", getCdAluno());

		} else if (groupid == SigesNetGroupConstants.CANDIDATOS_IDENTIFIER
				.shortValue()) {

			argumentos.put("cd_lectivo", getCdLectivo());
			argumentos.put("cd_candidato", getCdCandidato());

		} else if (groupid == SigesNetGroupConstants.DOCENTES_IDENTIFIER
				.shortValue()) {

			// DOCENTES and FUNCIONARIOS produce the same single key, cd_funcionario.
			argumentos.put("cd_funcionario", getCdFuncionario());
		} else if (groupid == SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER
				.shortValue()) {

			argumentos.put("cd_funcionario", getCdFuncionario());
		}

		return argumentos;
	}

	public String getCdAluno() {
		return cdAluno;
	}

	public String getCdCandidato() {
		return cdCandidato;
	}

	public String getCdCurso() {
		return cdCurso;
	}

	public String getCdFuncionario() {
		return cdFuncionario;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public short getGroupId() {
		// Short.parseShort throws NumberFormatException for a null, empty or out-of-range perfil;
		// for example, "70000" exceeds 32767 and fails.
		return Short.parseShort(getPerfil());
	}

	public int getNTentativas() {
		return nTentativas;
	}

	public String getPasswd() {
		return passwd;
	}

	public String getPerfil() {
		return perfil;
	}

	/**
	 * Obtem os atributos da sessao
	 * 
	 * @throws TaskException
	 */
	public void getSessionAttributes() throws TaskException {
		DIFSession objSession = getContext().getDIFSession();

		// Carregar os valores caso estejam presentes na sessao!
		String aux = (String) objSession.getValue(SigesNetSessionKeys.AR_CD_CANDIDATO);
		// Every key follows the same rule: a missing or empty session value sets the field to
		// null, so the field never keeps its previous value.
		if (aux != null && !aux.equals(""))
			setCdCandidato(aux);
		else
			setCdCandidato(null);

		aux = (String) objSession.getValue(SigesNetSessionKeys.AR_CD_ALUNO);
		if (aux != null && !aux.equals(""))
			setCdAluno(aux);
		else
			setCdAluno(null);

		aux = (String) objSession.getValue(SigesNetSessionKeys.AR_CD_FUNCIONARIO);
		if (aux != null && !aux.equals(""))
			setCdFuncionario(aux);
		else
			setCdFuncionario(null);

		aux = (String) objSession.getValue(SigesNetSessionKeys.AR_CD_CURSO);
		if (aux != null && !aux.equals(""))
			setCdCurso(aux);
		else
			setCdCurso(null);

		aux = (String) objSession.getValue(SigesNetSessionKeys.AR_CD_LECTIVO);
		if (aux != null && !aux.equals(""))
			setCdLectivo(aux);
		else
			setCdLectivo(null);

		// setUsername and setPasswd are called even with null, because they may substitute the
		// logged-in user's data.
		aux = (String) objSession.getValue(SigesNetSessionKeys.AR_USERNAME);
		if (aux != null && !aux.equals(""))
			setUsername(aux);
		else
			setUsername(null);

		aux = (String) objSession.getValue(SigesNetSessionKeys.AR_PASSWORD);
		if (aux != null && !aux.equals(""))
			setPasswd(aux);
		else
			setPasswd(null);

		aux = (String) objSession.getValue(SigesNetSessionKeys.AR_GROUP_ID);
		// An absent AR_GROUP_ID leaves perfil null, which baseValidator rejects.
		if (aux != null && !aux.equals(""))
			setPerfil(aux);
		else
			setPerfil(null);
	}

	public int getTentativas() {
		return tentativas;
	}

	public String getUsername() {
		return username;
	}

	public void setCdAluno(String cdAluno) {
		this.cdAluno = cdAluno;
	}

	public void setCdCandidato(String cdCandidato) {
		this.cdCandidato = cdCandidato;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	public void setCdFuncionario(String cdFuncionario) {
		this.cdFuncionario = cdFuncionario;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public void setNTentativas(int tentativas) {
		nTentativas = tentativas;
	}

	public void setNTentativas(String tentativas) {
		// Uses Integer.parseInt; baseInit calls this only with a non-empty string.
		nTentativas = Integer.parseInt(tentativas);
	}

	public void setPasswd(String passwd) {
		// For an incomplete-registration user the argument is ignored and the context's user
		// password is stored instead, so a null session password still yields the logged-in
		// password.
		if (checksIfItsIncomplete()) {
			this.passwd = getContext().getUserPassword();
		} else {
			this.passwd = passwd;
		}
	}

	public void setPerfil(String perfil) {
		this.perfil = perfil;
	}

	public void setTentativas(int tentativas) {
		this.tentativas = tentativas;
	}

	public void setTentativas(String tentativas) {
		this.tentativas = Integer.parseInt(tentativas);
	}

	public void setUsername(String username) {
		// Same substitution as in setPasswd: the logged-in user's name replaces the given value.
		if (checksIfItsIncomplete()) {
			this.username = getContext().getDIFUser().getName();
		} else {
			this.username = username;
		}
	}
}
