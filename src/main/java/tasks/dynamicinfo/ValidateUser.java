package tasks.dynamicinfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.transferobjects.IMUser;
import model.transferobjects.IMUserDetail;

import modules.identitymanager.interfaces.UserService;
import modules.validatedynamicinfo.interfaces.ValidateDynamicInfoModule;
import modules.validatedynamicinfo.trasnferobjects.UserDetailedInfo;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.modules.DIFModules;

/**
 * Valida a informacao dinamica de um utilizador pelo modulo ValidateDynamicInfoModule (do registo de
 * IoC): recalcula o seu grupo principal a partir dos dados academicos e junta-o aos grupos dinamicos a
 * que pertence, gravando as mudancas no gestor de identidades. Sem modulo ligado nada muda.
 */
public class ValidateUser {

	private static ValidateDynamicInfoModule getModule() {
		return DIFIoCRegistry.getRegistry().getImplementation(ValidateDynamicInfoModule.class);
	}

	/**
	 * Processa o utilizador: o grupo principal e a pertenca aos grupos dinamicos.
	 * 
	 * @param userId o utilizador
	 * @param immediate true para so os grupos dinamicos da familia do grupo principal
	 * @param onlyOneUser true para construir os grupos dinamicos so com este utilizador
	 * @throws LDAPOperationException se nao se conseguir ler ou gravar o utilizador
	 * @throws SQLException se nao se conseguir ler os grupos dinamicos
	 */
	public static void processInfo(Long userId, boolean immediate, boolean onlyOneUser) throws LDAPOperationException, SQLException {
		ValidateDynamicInfoModule module = getModule();
		UserService users = DIFModules.identityManager().user();
		IMUser user = users.getById(userId);
		if (module == null || user == null) {
			return;
		}
		HashMap<String, String> details = new HashMap<String, String>();
		for (IMUserDetail detail : users.getDetails(userId)) {
			details.put(detail.getKey(), detail.getValue());
		}
		ArrayList<Short> groups = new ArrayList<Short>(users.getGroups(userId));
		UserDetailedInfo info = module.processUserInfo(new UserDetailedInfo(userId, user.getGroupId(), details, new ArrayList<Short>(groups)));

		// Novo grupo principal
		if (info.getGroupId() != null && !info.getGroupId().equals(user.getGroupId())) {
			user.setGroupId(info.getGroupId());
			users.update(user);
		}

		if (info.getGroupId() != null) {
			for (Long groupId : module.getDynamicGroupsIds(immediate, info.getGroupId())) {
				info = module.processGroupMembership(Short.valueOf(groupId.shortValue()), info, onlyOneUser);
			}
		}

		// Os grupos dinamicos a que passou a pertencer
		for (Short groupId : info.getGroups()) {
			if (!groups.contains(groupId)) {
				users.addGroup(groupId, userId);
			}
		}
	}

	/**
	 * Termina o processamento: o modulo esquece os grupos dinamicos construidos.
	 */
	public static void terminate() {
		ValidateDynamicInfoModule module = getModule();
		if (module != null) {
			module.terminate();
		}
	}
}
