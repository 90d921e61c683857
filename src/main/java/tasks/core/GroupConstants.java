package tasks.core;

/**
 * Identificadores dos grupos de utilizadores da framework (tabela dif.groups).
 */
public class GroupConstants {

	/** Administradores. */
	public static final Short ADMIN_IDENTIFIER = 1;

	/** Utilizadores registados: pai de todos os grupos de utilizadores autenticados. */
	public static final Short DIFUSER_IDENTIFIER = 2;

	/** Visitantes (utilizador anonimo). */
	public static final Short GUEST_IDENTIFIER = 16;
	/** Utilizadores com o auto-registo por completar. */
	public static final Short USER_REGISTO_INCOMPLETO_IDENTIFIER = 11;

	/**
	 * Os mesmos identificadores, por grupo.
	 */
	public static class GroupsIds {

		public static final Short ADMIN_GROUPID = ADMIN_IDENTIFIER;

		public static final Short DIFUSER_GROUPID = DIFUSER_IDENTIFIER;

		public static final Short GUEST_GROUPID = GUEST_IDENTIFIER;
		public static final Short USER_REGISTO_INCOMPLETO_GROUPID = USER_REGISTO_INCOMPLETO_IDENTIFIER;
	}
}
