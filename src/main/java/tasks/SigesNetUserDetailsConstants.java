package tasks;

import tasks.core.UserDetailConstants;

/**
 * User profile properties constant list.
 * 
 * @see tasks.core.UserDetailConstants
 * 
 */
public class SigesNetUserDetailsConstants extends UserDetailConstants {

	/**
	 * User's student code.
	 */
	public static final String CD_ALUNO = "cd_aluno";

	/**
	 * User's candidate code.
	 */
	public static final String CD_CANDIDATO = "cd_candidato";

	/**
	 * User's course code.
	 */
	public static final String CD_CURSO = "cd_curso";

	/**
	 * User's staff code.
	 */
	public static final String CD_FUNCIONARIO = "cd_funcionario";

	/**
	 * User's school year.
	 */
	public static final String CD_LECTIVO = "cd_lectivo";

	/**
	 * User's moodle password.
	 */
	public static final String MOODLE_PASSWORD = "MOODLE_PASSWORD";

	/**
	 * User's moodle username.
	 */
	public static final String MOODLE_USER = "MOODLE_USER";

	/**
	 * User's phpbb password.
	 */
	public static final String PHPBB_PASSWORD = "PHPBB_PASSWORD";

	/**
	 * User's phpbb username.
	 */
	public static final String PHPBB_USER = "PHPBB_USER";

	/**
	 * User's Teleformar password.
	 */
	public static final String TELEFORMAR_PASSWORD = "TELEFORMAR_PASSWORD";

	/**
	 * User's WebCT password.
	 */
	public static final String WEBCT_PASSWORD = "WEBCT_PASSWORD";

	/**
	 * User's WebCT username.
	 */
	public static final String WEBCT_USER = "WEBCT_USER";

}
