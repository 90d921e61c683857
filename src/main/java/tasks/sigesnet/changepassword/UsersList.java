/*
 * Builds a paged user search screen. init reads the name, login, group and page filters from the
 * request; the first three fall back to values kept in the session. run then writes the group
 * options, the user table and the filter values in that order. writeGroups must come before
 * writeUsers because it may set a default group when none was given. writeFilterData then stores
 * the filters in the session, so the next request without parameters keeps the same search.
 */
package tasks.sigesnet.changepassword;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import model.BeanUtils;
import model.transferobjects.IMGroup;
import model.transferobjects.IMUser;

import modules.identitymanager.interfaces.UserService;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.modules.DIFModules;
import tasks.taglibs.transferobjects.SelectInputValues;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class UsersList
		extends
			DIFBusinessLogic {

	/**
	 * constants declarations
	 */
	private static final String	TABLE_NAME	= "UserList";

	/**
	 * variable declarations
	 */
	private String				groupsToFilter;
	/**
	 * Selected group id; when both the request and the session lack it, writeGroups sets it to the
	 * first allowed group.
	 */
	private Short				grupo;
	private String				nome;
	private String				nomeAcesso;
	/**
	 * Page requested by the table; passed as-is to the order-by clause.
	 */
	private String				pageCounter;

	/**
	 * get groupsToFilter
	 * 
	 * @return
	 */
	private String getGroupsToFilter() {
		return this.groupsToFilter;
	}

	/**
	 * get grupo
	 * 
	 * @return
	 */
	private Short getGrupo() {
		return this.grupo;
	}

	/**
	 * get nome
	 * 
	 * @return
	 */
	private String getNome() {
		return this.nome;
	}

	/**
	 * get nomeAcesso
	 * 
	 * @return
	 */
	private String getNomeAcesso() {
		return this.nomeAcesso;
	}

	/**
	 * get pageCounter
	 * 
	 * @return
	 */
	private String getPageCounter() {
		return this.pageCounter;
	}

	/**
	 * init
	 * 
	 * @return
	 */
	public boolean init() {
		DIFRequest request = this.getContext().getDIFRequest();
		DIFSession session = this.getContext().getDIFSession();

		this.setNome(request.getStringAttribute("nome"));
		this.setNomeAcesso(request.getStringAttribute("nomeAcesso"));
		this.setGrupo(request.getShortAttribute("grupo"));
		// The attribute name is built from TABLE_NAME, so it reads "UserList_pageCounter",
		// matching the "UserList" table response.
		this.setPageCounter(request.getStringAttribute(TABLE_NAME + "_pageCounter"));
		// Comma-separated ids of the groups this screen may show; writeGroups splits it, so it is
		// expected to be non-null.
		this.setGroupsToFilter(request.getStringAttribute("GRUPOS_ABRANGIDOS"));

		// A value in the request wins; only null falls back to the session, so an empty string
		// from the request replaces the stored one.
		if (this.getNome() == null) {
			this.setNome((String) session
					.getValue(SigesNetSessionKeys.CHPWD_USER_NAME));
		}

		if (this.getNomeAcesso() == null) {
			this.setNomeAcesso((String) session
					.getValue(SigesNetSessionKeys.CHPWD_USER_LOGIN));
		}

		if (this.getGrupo() == null) {
			this.setGrupo((Short) session
					.getValue(SigesNetSessionKeys.CHPWD_USER_GROUP));
		}

		return true;
	}

	/**
	 * run
	 * 
	 * @return
	 */
	public boolean run() {
		try {
			// Order matters: writeGroups may fill grupo, which writeUsers filters by and
			// writeFilterData saves.
			this.writeGroups();
			this.writeUsers();
			this.writeFilterData();

		} catch (LDAPOperationException e) {
			throw new TaskException(e);
		}

		return true;
	}

	/**
	 * set groupsToFilter
	 * 
	 * @param groupsToFilter
	 */
	private void setGroupsToFilter(String groupsToFilter) {
		this.groupsToFilter = groupsToFilter;
	}

	/**
	 * set grupo
	 * 
	 * @param grupo
	 */
	private void setGrupo(Short grupo) {
		this.grupo = grupo;
	}

	/**
	 * set nome
	 * 
	 * @param nome
	 */
	private void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * set nomeAcesso
	 * 
	 * @param nomeAcesso
	 */
	private void setNomeAcesso(String nomeAcesso) {
		this.nomeAcesso = nomeAcesso;
	}

	/**
	 * set pageCounter
	 * 
	 * @param pageCounter
	 */
	private void setPageCounter(String pageCounter) {
		this.pageCounter = pageCounter;
	}

	/**
	 * Echoes the filters and stores them in the session; a null group goes out as "" in the
	 * response but is stored as null.
	 */
	private void writeFilterData() {
		DIFSession session = this.getContext().getDIFSession();

		this.getContext().putResponse("nome", this.getNome());
		this.getContext().putResponse("nomeAcesso", this.getNomeAcesso());
		this.getContext()
				.putResponse("grupo", this.getGrupo() != null
							  ? this.getGrupo().toString()
							  : "");

		session.putValue(SigesNetSessionKeys.CHPWD_USER_NAME, this.getNome());
		session.putValue(SigesNetSessionKeys.CHPWD_USER_LOGIN, this.getNomeAcesso());
		session.putValue(SigesNetSessionKeys.CHPWD_USER_GROUP, this.getGrupo());
	}

	/**
	 * write groups
	 * 
	 * @throws LDAPOperationException
	 */
	protected void writeGroups() throws LDAPOperationException {
		SelectInputValues selectInputValues = new SelectInputValues();

		// Ids are compared as exact strings, so "1, 3" yields " 3", which matches no group id.
		String groupToFilter[] = this.getGroupsToFilter().split(",");

		if (groupToFilter.length > 0) {

			// The set drops duplicates: "1,1,3" gives two ids, so the loop below stops after two
			// matches.
			Set<String> groups = new HashSet<String>();
			for (int i = 0; i < groupToFilter.length; i++) {
				groups.add(groupToFilter[i]);
			}

			IMGroup grp = null;
			int count = 0;
			for (Iterator<IMGroup> iterator = DIFModules.identityManager()
					.group().getAll().iterator(); iterator.hasNext();) {
				grp = iterator.next();
				if (groups.contains(grp.getGroupId().toString())) {
					// Only the first allowed group in getAll order becomes the default; later
					// matches leave it unchanged.
					if (this.getGrupo() == null) {
						this.setGrupo(grp.getGroupId());
					}

					selectInputValues.add(grp.getGroupId().toString(),
										  grp.getName());
					count++;

					// Stops scanning once every requested id has been found; ids with no matching
					// group make the loop run through all groups.
					if (count >= groups.size()) {
						break;
					}
				}
			}
		}

		this.getContext().putResponse("Groups", selectInputValues);
	}

	/**
	 * write users
	 * 
	 * @throws LDAPOperationException
	 */
	private void writeUsers() throws LDAPOperationException {

		ArrayList<IMUser> users = new ArrayList<IMUser>();

		int counter = 0;

		@SuppressWarnings("deprecation")
		OrderByClause orderBy = BeanUtils.getNewOrderByClausePG(0);

		// Pages hold 20 rows; the page number comes from the request's page counter.
		orderBy.setNumPages(this.getPageCounter());
		orderBy.setRowsPerPage(20);
		UserService user = DIFModules.identityManager().user();

		users = user.getByGroupIdAndUserAndLogin(this.getGrupo(), this
				.getNome(), this.getNomeAcesso(), orderBy);

		// The total is counted separately with the same three filters, so the page count covers
		// all matches, not just this page.
		counter = user.count(this.getGrupo(), this.getNome(),
							 this.getNomeAcesso());

		IMUser objUsr = null;
		IMGroup objGrp = null;

		Datatable datatable = new Datatable();
		datatable.setTotalPages(orderBy.getPagerQuery()
				.getTotalPages(counter));

		datatable.addHeader("NomeAcesso", "NOME_ACESSO", false);
		datatable.addHeader("Nome", "NOME", false);
		datatable.addHeader("Grupo", "GRUPO", false);

		for (int i = 0; i < users.size(); i++) {
			objUsr = users.get(i);
			// Each row looks up its group; a null group gives an empty Grupo cell.
			objGrp = DIFModules.identityManager().group()
					.getById(objUsr.getGroupId());

			// Each row is keyed by the user's id as a string.
			datatable.startRow(objUsr.getUserId() + "");
			datatable.addColumn("NomeAcesso", true, objUsr.getLoginName(),
								null);
			datatable.addColumn("Nome", false, objUsr.getUserName(), null);
			datatable.addColumn("Grupo", false, objGrp != null
					? objGrp.getName()
					: "", null);
		}

		this.getContext().putResponse("UserList", datatable);
	}
}
