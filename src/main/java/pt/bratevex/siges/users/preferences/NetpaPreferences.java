package pt.bratevex.siges.users.preferences;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailType;

/**
 * As preferencias de um utilizador: o perfil com que trabalha ("alunos", "alunosLeccionamento",
 * "alumni", "candidatos", "docentes" ou "funcionarios") e os seus atributos (os codigos que o ligam
 * aos dados academicos: cd_aluno, cd_curso, cd_funcionario, ...).
 */
public class NetpaPreferences implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String PROFILE_ALUMNI = "alumni";

	public static final String PROFILE_ALUNOS = "alunos";

	public static final String PROFILE_ALUNOS_LECCIONAMENTO = "alunosLeccionamento";

	public static final String PROFILE_CANDIDATOS = "candidatos";

	public static final String PROFILE_DOCENTES = "docentes";

	public static final String PROFILE_FUNCIONARIOS = "funcionarios";

	private final String userId;

	private String profile;

	private final Map<String, String> attributes;

	private boolean userAsChanged;

	/**
	 * @param userId o utilizador (o seu login); null para o visitante
	 * @param profile o perfil; null se nao tiver nenhum
	 * @param attributes os atributos
	 * @param userAsChanged true se o utilizador mudou (grupos ou detalhes) e tem de ser lido de novo
	 */
	public NetpaPreferences(String userId, String profile, Map<String, String> attributes, boolean userAsChanged) {
		this.userId = userId;
		this.profile = profile;
		this.attributes = attributes == null ? new HashMap<String, String>() : new HashMap<String, String>(attributes);
		this.userAsChanged = userAsChanged;
	}

	public String getUserId() {
		return userId;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public void addAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public boolean isUserAsChanged() {
		return userAsChanged;
	}

	public void setUserAsChanged(boolean userAsChanged) {
		this.userAsChanged = userAsChanged;
	}

	/**
	 * @return true se o perfil e o de aluno (alunos ou alunos em leccionamento)
	 */
	public Boolean isAluno() {
		return PROFILE_ALUNOS.equals(profile) || PROFILE_ALUNOS_LECCIONAMENTO.equals(profile);
	}

	public boolean isAlunoLeccionamento() {
		return PROFILE_ALUNOS_LECCIONAMENTO.equals(profile);
	}

	public boolean isCandidato() {
		return PROFILE_CANDIDATOS.equals(profile);
	}

	public Boolean isDocente() {
		return PROFILE_DOCENTES.equals(profile);
	}

	public Boolean isFuncionario() {
		return PROFILE_FUNCIONARIOS.equals(profile);
	}

	/**
	 * @return o codigo do curso do utilizador (o atributo cd_curso), ou null se nao tiver
	 */
	public String getCodeCurso() {
		return attributes.get("cd_curso");
	}

	/**
	 * Prepara uma mensagem de correio que uma tarefa do SIGES envia (entregue depois a um pool de
	 * correio, que a envia por SMTP).
	 *
	 * @param application a aplicacao que envia (ex: "netpa")
	 * @param sender a tarefa que envia
	 * @param subject o assunto
	 * @param addressTo o destinatario
	 * @param body o corpo
	 * @param type o tipo do corpo
	 * @return a mensagem
	 */
	public MailAction buildSigesMailAction(String application, String sender, String subject, String addressTo, String body,
			MailType type) {
		MailAction mail = new MailAction();
		mail.setSubject(subject);
		mail.setAddressTo(addressTo);
		mail.setBody(body);
		mail.setType(type);
		DIFLogger.getLogger().info("[" + application + "] " + sender + ": mensagem para " + addressTo + " (" + subject + ")");
		return mail;
	}
}
