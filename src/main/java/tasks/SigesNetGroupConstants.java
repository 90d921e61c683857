package tasks;

import tasks.core.GroupConstants;

/**
 * Identificadores dos grupos de utilizadores do SiGES (tabela dif.groups), alem dos da framework.
 * Seguem os ids que as tarefas testam por extenso (docentes 7, gestores de sumarios 12; 13, 14 e 15 sao
 * grupos de dif.groups que so as tarefas nomeiam).
 */
public class SigesNetGroupConstants extends GroupConstants {

	public static final Short ALUNOS_IDENTIFIER = 3;

	public static final Short DOCENTES_IDENTIFIER = 7;

	public static final Short FUNCIONARIOS_IDENTIFIER = 5;

	public static final Short CANDIDATOS_IDENTIFIER = 6;

	public static final Short ALUMNI_IDENTIFIER = 4;

	public static final Short ALUNOS_LECCIONAMENTO_IDENTIFIER = 8;

	public static final Short GES_SUMARIOS_IDENTIFIER = 12;

	public static final Short SMD_ADMINISTRATIVOS_IDENTIFIER = 10;

	/** Utilizadores com o auto-registo por completar. */
	public static final Short USER_REGISTO_INCOMPLETO_IDENTIFIER = 11;

	/** Servicos de accao social. */
	public static final Short SAS_IDENTIFIER = 9;

	/** Utilizadores importados do LDAP. */
	public static final Short IMPORTACAO_LDAP_IDENTIFIER = 17;

	/**
	 * Os mesmos identificadores, por grupo.
	 */
	public static class GroupsIds extends GroupConstants.GroupsIds {

		public static final Short ALUNOS_GROUPID = ALUNOS_IDENTIFIER;

		public static final Short DOCENTES_GROUPID = DOCENTES_IDENTIFIER;

		public static final Short FUNCIONARIOS_GROUPID = FUNCIONARIOS_IDENTIFIER;

		public static final Short CANDIDATOS_GROUPID = CANDIDATOS_IDENTIFIER;

		public static final Short ALUMNI_GROUPID = ALUMNI_IDENTIFIER;

		public static final Short ALUNOS_LECCIONAMENTO_GROUPID = ALUNOS_LECCIONAMENTO_IDENTIFIER;

		public static final Short GES_SUMARIOS_GROUPID = GES_SUMARIOS_IDENTIFIER;

		public static final Short SMD_ADMINISTRATIVOS_GROUPID = SMD_ADMINISTRATIVOS_IDENTIFIER;

		public static final Short USER_REGISTO_INCOMPLETO_GROUPID = USER_REGISTO_INCOMPLETO_IDENTIFIER;
	}
}
