package pt.bratevex.siges.users;

import java.util.Map;

import model.transferobjects.IMUser;

import pt.bratevex.siges.users.preferences.NetpaPreferences;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.modules.DIFModules;

/**
 * Utilitarios dos utilizadores do SIGES no gestor de identidades.
 */
public class UsersUtil {

	/**
	 * Grava os atributos das preferencias (cd_aluno, cd_curso, cd_funcionario, ...) como detalhes do
	 * utilizador no gestor de identidades (dif.users e o directorio). O utilizador das preferencias e o
	 * seu login ou o seu identificador.
	 * 
	 * @param preferences as preferencias do utilizador
	 * @throws LDAPOperationException se o utilizador nao existir ou nao se conseguir gravar
	 */
	public static void updateUserDetailsOnIdentityManager(NetpaPreferences preferences) throws LDAPOperationException {
		IMUser user = DIFModules.identityManager().user().getByLoginname(preferences.getUserId());
		if (user == null && preferences.getUserId() != null && preferences.getUserId().matches("\\d+")) {
			user = DIFModules.identityManager().user().getById(Long.valueOf(preferences.getUserId()));
		}
		if (user == null) {
			throw new LDAPOperationException("O utilizador " + preferences.getUserId() + " nao existe");
		}
		for (Map.Entry<String, String> attribute : preferences.getAttributes().entrySet()) {
			DIFModules.identityManager().user().updateDetail(user.getUserId(), attribute.getKey(), attribute.getValue());
		}
	}
}
