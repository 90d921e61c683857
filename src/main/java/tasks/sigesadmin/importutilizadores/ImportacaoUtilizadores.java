/*
 * Imports internal users of the groups ticked on the request into the identity manager, syncs
 * their group memberships there, and can move stored user details out of the local database. init
 * must run first: it reads the export flag and the ticked group ids into the two fields that run
 * consumes. For each selected group, run creates every user that lacks an external id, reads it
 * back, reports a changed login, and adds any local group the identity-manager user is missing.
 * Failures for one user or one group are collected as messages rather than stopping the loop, and
 * responseErrors writes them into the response XML.
 */
package tasks.sigesadmin.importutilizadores;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import model.BeanConverterUtil;
import model.ejb.session.UserGroupSessionUtil;
import model.interfaces.GroupData;
import model.interfaces.UserData;
import model.interfaces.UserDetailData;
import model.interfaces.UserGroupData;
import model.transferobjects.IMUser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.modules.DIFModules;

public class ImportacaoUtilizadores extends DIFBusinessLogic {
	/**
	 * Raw value of the exportaDetails request attribute; run treats only "S" as a request to
	 * export details.
	 */
	private String exportDetails = null;
	/**
	 * Ids of groups whose checkGroupId_ parameter came in as "true"; filled by init and iterated
	 * by run, so it stays empty when no group was ticked.
	 */
	public ArrayList<Short> groupsToImport = new ArrayList<Short>();

	/**
	 * Copies each stored detail of users that have an external id into the identity manager, then
	 * deletes the local details of every user that was exported, returning one message per user
	 * lookup that threw.
	 */
	public List<String> doExportUserDetailsToLdapAndDeleteFromDIFDb()
			throws FinderException, NamingException, CreateException, LDAPOperationException, RemoveException {
		List<String> errors = new ArrayList<String>();
		ArrayList<UserDetailData> userDetails = UserGroupSessionUtil.getLocalHome().create().getUserDetailsForUsersWithExternalId();
		ArrayList<Long> usersIdList = new ArrayList<Long>();
		for (UserDetailData userDetail : userDetails) {
			// A failed lookup leaves userExists false, so that detail is neither exported nor
			// counted for deletion, and only the error message records it.
			Boolean userExists = false;
			try {
				IMUser user = DIFModules.identityManager().user().getById(userDetail.getUserId());
				userExists = (user != null);
			} catch (Exception e) {
				errors.add("Problem while exporting detail " + userDetail.getKey() + " from userId " + userDetail.getUserId() + ". Reason:" +	e.getMessage());
			}
			if (userExists) {
				// An exception from updateDetail is not caught here and leaves the method before
				// any local deletion runs.
				DIFModules.identityManager().user().updateDetail(userDetail.getUserId(), userDetail.getKey(), userDetail.getValue());
				// Each user is recorded once however many details it has: details A and B for user
				// 7 give a single deleteUserDetails(7) call.
				if (!usersIdList.contains(userDetail.getUserId())) {
					usersIdList.add(userDetail.getUserId());
				}
			}
		}
		// Deletion runs only after the export loop has finished, so a user's local details are
		// removed only once all of them were copied.
		for (Long userId : usersIdList) {
			UserGroupSessionUtil.getLocalHome().create().deleteUserDetails(userId);
		}

		return errors;
	}

	public boolean init() {
		boolean res = true;
		DIFRequest request = getContext().getDIFRequest();
		exportDetails = request.getStringAttribute("exportaDetails");
		try {
			ArrayList<GroupData> groups = UserGroupSessionUtil.getLocalHome().create().getAllGroups();
			for (int i = 0; i < groups.size(); i++) {
				GroupData grpData = groups.get(i);
				// Parameter names carry the group id, for example checkGroupId_5 for group 5; only
				// the exact string "true" selects the group, and a missing parameter yields null.
				String checkValue = request.getStringAttribute("checkGroupId_" + grpData.getGroupId(), null);
				if ("true".equals(checkValue)) {
					groupsToImport.add(grpData.getGroupId());
				}

			}
		} catch (FinderException e) {
			res = false;
			e.printStackTrace();
		} catch (NamingException e) {
			res = false;
			e.printStackTrace();
		} catch (CreateException e) {
			res = false;
			e.printStackTrace();
		}
		return res;

	}

	/**
	 * Appends an Errors element whose count attribute is the list size, with one L child carrying
	 * each message; an empty list still yields Errors with count 0.
	 */
	private void responseErrors(Document dom, ArrayList<String> eList) throws FinderException, NamingException, CreateException {
		Element root = dom.getDocumentElement();
		Element errorsElement = dom.createElement("Errors");
		root.appendChild(errorsElement);
		errorsElement.setAttribute("count", new Integer(eList.size()).toString());
		for (String data : eList) {
			Element group = dom.createElement("L");
			errorsElement.appendChild(group);
			group.setAttribute("errorMsg", data);
		}
	}

	/**
	 * Always returns true; bean lookup failures are rethrown as TaskException instead of being
	 * reported in the error list.
	 */
	public boolean run() {
		boolean res = true;
		Document dom = getContext().getXMLDocument();
		try {
			ArrayList<String> errorList = new ArrayList<String>();
			for (Short groupId : groupsToImport) {
				Collection<UserData> usersGroups = UserGroupSessionUtil.getLocalHome().create().getBUsersFromGroupWithoutExternalId(groupId);
				Iterator<UserData> iter = usersGroups.iterator();
				while (iter.hasNext()) {
					UserData user = (UserData) BeanConverterUtil.beanToValueObj(iter.next());

					try {
						// The user is created from the internal user and then read back by the
						// same id to confirm it exists and to compare its login.
						DIFModules.identityManager().user().createBasedInInternalUser(user.getUserId());

						IMUser createdUser = DIFModules.identityManager().user().getById(user.getUserId());
						if (createdUser != null) {
							if (!createdUser.getLoginName().equals(user.getLoginName())) {
								errorList.add("User created with a diferent login. Old Login : " + user.getLoginName()
										+ " -> New Login : " + createdUser.getLoginName());
							}

							ArrayList<UserGroupData> groups = UserGroupSessionUtil.getLocalHome().create().getUserGroups(user.getUserId());
							for (UserGroupData group : groups) {
								
								this.getContext().getDIFTrace().doTrace("A processar Grupo da DIFdb com o codigo " + group.getGroupId(), 4);
								// The identity manager's group list is fetched again for each
								// local group, so the check sees groups added in earlier
								// iterations.
								List<Short> userLDAPGroups = DIFModules.identityManager().user().getGroups(user.getUserId());
								
								this.getContext().getDIFTrace().doTrace("Grupo " + group.getGroupId() + " esta associado ao utilizador " + user.getUserId() + ": " + userLDAPGroups.contains(group.getGroupId()), 4);
								
								if (!userLDAPGroups.contains(group.getGroupId())) {
									this.getContext().getDIFTrace().doTrace("Associar grupo " + group.getGroupId() + " ao utilizador " + user.getUserId() + " no LDAP ", 4);
									try {
										DIFModules.identityManager().user().addGroup(group.getGroupId(), user.getUserId());
										this.getContext().getDIFTrace().doTrace("Grupo " + group.getGroupId() + " associado ao utilizador " + user.getUserId() + " no LDAP ", 4);										
										
									} catch (LDAPOperationException e) {
										errorList.add("Couldn't add group " + group.getGroupId() + " to user : " + user.getLoginName()
												+ " on identity manager. Cause : " + e.getMessage());
										this.getContext().getDIFTrace().doTrace("NAO FOI POSSIVEL ASSOCIAR O Grupo " + group.getGroupId() + " ao utilizador " + user.getUserId() + " no LDAP. Mensagem de erro: " + e.getMessage(), 4);
										e.printStackTrace();
									}
								}else{
									this.getContext().getDIFTrace().doTrace("O grupo " + group.getGroupId() + " ja se encontra associado ao utilizador " + user.getUserId() + " no LDAP", 4);
								}
							}
						} else {
							errorList.add("Couldn't create internal user : " + user.getLoginName()
									+ " on identity manager. Cause : User couldn't be retrieved from identity manager.");
						}
					} catch (LDAPOperationException e) {
						errorList.add("Couldn't create internal user : " + user.getLoginName() + " on identity manager. Cause : "
								+ e.getMessage());
						e.printStackTrace();
					}
				}
			}
			// Details are exported when exportaDetails is "S" or when at least one group was
			// selected.
			if ((exportDetails != null && "S".equals(exportDetails)) || !groupsToImport.isEmpty()) {
				try {
					errorList.addAll(doExportUserDetailsToLdapAndDeleteFromDIFDb());
				} catch (LDAPOperationException e) {
					errorList.add("Error during user details exportation. Cause : " + e.getMessage());
					e.printStackTrace();
				} catch (RemoveException e) {
					errorList.add("Error during user details deletion. Cause : " + e.getMessage());
				} finally {
					super.getContext().putResponse("exportDetailsSuccess", "SUCCESS");
				}
			}
			responseErrors(dom, errorList);
		} catch (FinderException e) {
			e.printStackTrace();
			throw new TaskException(e.getMessage(), e, getContext().getDIFRequest());
		} catch (NamingException e) {
			e.printStackTrace();
			throw new TaskException(e.getMessage(), e, getContext().getDIFRequest());
		} catch (CreateException e) {
			e.printStackTrace();
			throw new TaskException(e.getMessage(), e, getContext().getDIFRequest());
		}
		return res;
	}
}
