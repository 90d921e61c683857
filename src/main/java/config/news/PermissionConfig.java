/*
 * Backs a generic-table screen for news permissions, each pairing an identity-manager group ID
 * with an access type. list builds a paged Datatable of stored permissions, shows group names in
 * place of raw group IDs, and echoes any value and message request attributes into a Result
 * module. insert and delete write through the repository factory, then redirect to stage 1 with
 * value and message parameters. update always writes the group and access-type combo modules
 * first, then either saves the submitted fields when "codigo" is present or loads the row named by
 * "rowId" for editing.
 */
package config.news;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.news.dao.NewsAuthGroupData;
import model.news.dao.RepositoryFactoryHome;
import model.transferobjects.IMGroup;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.TabelaGenericaConfig;
import tasks.modules.DIFModules;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class PermissionConfig extends TabelaGenericaConfig {

	/** 
	 * Delete Permission
	 */	
	public void delete() throws ConfigWrapperException {
		DIFRequest request = getContext().getDIFRequest();
		DIFRedirection difRed = request.getDefaultRedirector();
		try {
			String idAuthGroup = 
				(String)request.getAttribute("rowId");
			// Nothing is deleted when rowId is null or empty, and the redirect then carries no
			// value or message. A non-numeric rowId makes Integer.valueOf throw
			// NumberFormatException, which the SQLException handler does not catch.
			if((idAuthGroup != null) && (!idAuthGroup.equals(""))) {
				RepositoryFactoryHome.getFactory().deleteNewsAuthGroup(Integer.valueOf(idAuthGroup));
				difRed.addParameter("value", "success");
				difRed.addParameter("message", "15");
			} 
		} catch (SQLException e) {
			difRed.addParameter("value", "error");
			difRed.addParameter("message", "16");
			e.printStackTrace();
		}
		// Reached after success, after an SQL failure, and when no rowId was given, so every
		// handled path redirects to stage 1.
		difRed.setStage(Short.valueOf("1"));
		request.setRedirection(difRed);
	}
	
	/**
	 * Linear search comparing the string form of each group's ID with the stored ID. It returns
	 * the first match, or null when none matches, in which case list keeps showing the raw ID.
	 */
	private IMGroup findGroup(ArrayList<IMGroup> listGroup, String difGroupID) {
		for (IMGroup group : listGroup) {
			if (group.getGroupId().toString().equals(difGroupID)) {
				return group;
			}
		}
		return null;
	}

	/**
	 * Populate Combo Cell
	 * @throws ConfigWrapperException
	 */
	private void getComboValues() throws ConfigWrapperException{
		try
		{
			// The groupList module is written only when the identity manager returns at least one
			// group. Each row's Id is its index in the list (0, 1, 2, ...), while the real group
			// ID goes in difGroupID.
			ArrayList<IMGroup> list = getListGroup();
			IMGroup objImp = null;
			if(list!=null && list.size()>0){
				getConfigOutput().createModule("groupList");
				for(int i=0;i<list.size();i++){
					objImp=list.get(i);
					
					getConfigOutput().createRow("L");
					getConfigOutput().createAttribute("Id", ""+i);
					getConfigOutput().createAttribute("difGroupID", objImp.getGroupId().toString());
					getConfigOutput().createAttribute("description", objImp.getName());
				}

				
			}
			
			// The access-type combo always has exactly two fixed entries, RW with Id 1 and RO with
			// Id 2, and is written even when there are no groups.
			getConfigOutput().createModule("permissionTypeList");
			getConfigOutput().createRow("L");
			getConfigOutput().createAttribute("Id", "1");
			getConfigOutput().createAttribute("authType","RW");
			
			getConfigOutput().createRow("L");
			getConfigOutput().createAttribute("Id", "2");
			getConfigOutput().createAttribute("authType","RO");
		}catch (Exception e){
			throw new ConfigWrapperException(e);
		}
	}
	
	/**
	 * Queries the identity manager each time it is called. list and getComboValues each make their
	 * own call.
	 */
	private ArrayList<IMGroup> getListGroup() throws LDAPOperationException {
		
		return DIFModules
	    .identityManager()
		.group()
		.getAll();
	}
	
	/** 
	 * Insert Permission
	 */	
	public void insert() throws ConfigWrapperException {
		DIFRequest request = getContext().getDIFRequest();
		
		try {
			// The combos are built before the submission check, so they exist both when the empty
			// form is shown and after a save. A failure here is caught below and reported as
			// INSERT_FAILED.
			getComboValues();
			String difGroupID = (String)request.getAttribute("difGroupID");
			// A present difGroupID marks a submitted form. Without it, no redirection is set and
			// the form is simply rendered.
			if(difGroupID != null) {
				NewsAuthGroupData newsAuth = setAuthGroupFields();
				RepositoryFactoryHome.getFactory().insertNewsAuthGroup(newsAuth);
				DIFRedirection difRed = request.getDefaultRedirector();
				difRed.addParameter("value", "success");
				difRed.addParameter("message", "INSERT_SUCCESS");
				difRed.setStage(Short.valueOf("1"));
				request.setRedirection(difRed);
			}
		} catch(Exception e) {
			DIFRedirection difRed = request.getDefaultRedirector();
			difRed.addParameter("value", "error");
			difRed.addParameter("message", "INSERT_FAILED");
			difRed.setStage(Short.valueOf("1"));
			request.setRedirection(difRed);
			e.printStackTrace();
		}
	}
	
	/** 
	 * List Permission
	 */	
	public void list() throws ConfigWrapperException {
		DIFRequest request = getContext().getDIFRequest();
		try {
			
			if(request.getAttribute("value")!=null)
			{
				getConfigOutput().createModule("Result");
				getConfigOutput().createRow("attributes");
				getConfigOutput().createAttribute("value", (String)request.getAttribute("value"));
				getConfigOutput().createAttribute("message",(String)request.getAttribute("message"));
			}
			
			String pageCounter = (String)request.getAttribute("ConfigList_pageCounter");
			String numRowsPages = (String)request.getAttribute("MAX_NUM_ROWS");
			
			OrderByClause orderBy = RepositoryFactoryHome.getFactory().getNewOrderByClause(0);
			orderBy.setNumPages(pageCounter);
			orderBy.setRowsPerPage(numRowsPages);
			
			List<NewsAuthGroupData> permissionList = RepositoryFactoryHome.getFactory().getAllNewsAuthGroup(orderBy);
			long resultCount = RepositoryFactoryHome.getFactory().countAllNewsAuthGroup();
			
			if(permissionList != null) {
				// Header label keys depend on the current stage. For stage 2, cfg is 200, so
				// difGroupID uses 202 and authType uses 203.
				int cfg = request.getStage().shortValue()*100;
				Datatable datatable = new Datatable();
				datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));
				datatable.addHeader("remover", false);
				datatable.addHeader("difGroupID", new Integer(cfg+2), false);
				datatable.addHeader("authType", new Integer(cfg+3), false);
				
				// Groups are fetched once per call and then searched for every row, so the work
				// grows with rows times groups.
				ArrayList<IMGroup> listGroup = getListGroup();

				Iterator<NewsAuthGroupData> iterator = permissionList.iterator();
				while (iterator.hasNext()) {
					NewsAuthGroupData newsAuthGroup = iterator.next();
					datatable.startRow(newsAuthGroup.getAuthGroupID());
					datatable.addDeleteColumn("remover");
					
					String difGrupoStr = newsAuthGroup.getDifGroupID();
					IMGroup difGrupo = findGroup(listGroup,difGrupoStr);
					if (difGrupo != null) {
						difGrupoStr = difGrupo.getName();
					}
					datatable.addColumn("difGroupID", true, difGrupoStr, null);
					datatable.addColumn("authType", false, newsAuthGroup.getAuthType(), null);
				}
				getContext().putResponse("ConfigList", datatable);
			}
		} catch(SQLException e) {
			throw new ConfigWrapperException(e);
		} catch (LDAPOperationException e) {
			throw new ConfigWrapperException(e);
		}
	}
	
	/**
	 * Copies the "codigo", "difGroupID" and "authType" request attributes unchanged into a new
	 * record. insert and update share it, and it performs no validation.
	 */
	private NewsAuthGroupData setAuthGroupFields() throws Exception {
		DIFRequest request = getContext().getDIFRequest();
		NewsAuthGroupData newsAuthGroup = new NewsAuthGroupData();
		newsAuthGroup.setAuthGroupID((String)request.getAttribute("codigo"));
		newsAuthGroup.setDifGroupID((String)request.getAttribute("difGroupID"));
		newsAuthGroup.setAuthType((String)request.getAttribute("authType"));
		return newsAuthGroup;
	}
	
	/** 
	 * Update Permission
	 */	
	public void update() throws ConfigWrapperException {
		// The mode is chosen by whether "codigo" is present: present means save the submitted
		// values, absent means load an existing row.
		boolean update = getContext().getDIFRequest().getAttribute("codigo")!=null;
		NewsAuthGroupData newsAuthGroup = null;
		getComboValues();
		if(update){
			// The Result module is opened before saving, so it always receives a value of either
			// success or error.
			getConfigOutput().createModule("Result");
			getConfigOutput().createRow("attributes");
			try {	
				// The record is assigned before the repository update runs. If the update throws,
				// the submitted values are still echoed into the Permission module below.
				newsAuthGroup = setAuthGroupFields();
				RepositoryFactoryHome.getFactory().updateNewsAuthGroup(newsAuthGroup);
				getConfigOutput().createAttribute("value", "success");
			} catch(Exception e) {
				getConfigOutput().createAttribute("value", "error");
				e.printStackTrace();
			} 
		} else {
			try {
				// Load failures are only printed. newsAuthGroup then stays null, and no Permission
				// module is written.
				newsAuthGroup = RepositoryFactoryHome.getFactory()
					.getNewsAuthGroup(getContext().getDIFRequest().getIntegerAttribute("rowId"));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(newsAuthGroup!= null) {
			getConfigOutput().createModule("Permission");
			getConfigOutput().createRow("attributes");
			getConfigOutput().createAttribute("idAuthGroup", newsAuthGroup.getAuthGroupID());
			getConfigOutput().createAttribute("difGroupID", newsAuthGroup.getDifGroupID());
			getConfigOutput().createAttribute("authType", newsAuthGroup.getAuthType());
		}
	}
}
