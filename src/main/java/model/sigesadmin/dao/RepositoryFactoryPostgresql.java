/*
 * Implements the repository factory over PostgreSQL by passing each call on to one of three homes:
 * group definitions, dynamic groups and group items. Apart from building order-by clauses, each
 * method gets its home through a static getHome call and delegates to it. The factory has no
 * fields, so calls may come in any order. The item readers can also fill in each item's
 * description text in a given language, asking the message session bean for a translation one item
 * at a time.
 */
package model.sigesadmin.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.ejb.session.MessageSessionLocal;
import model.ejb.session.MessageSessionUtil;
import model.interfaces.MessageTranslationData;

import util.sql.OrderByClause;
import util.sql.PGOrderByClause;

class RepositoryFactoryPostgresql implements RepositoryFactory {

	public void deleteGroupDefinition(GroupDefinitionData groupDefData) throws SQLException {
		GroupDefinitionHome home = GroupDefinitionPostgresqlHome.getHome();		
		home.deleteGroupDefinition(groupDefData);
	}

	public void deleteGroupDefinitions(String groupID) throws SQLException {
		GroupDefinitionHome home = GroupDefinitionPostgresqlHome.getHome();
		home.deleteGroupDefinitions(groupID);
	}

	public ArrayList<DynamicGroupData> getAllDynamicGroups() throws SQLException {
		DynamicGroupHome home = DynamicGroupPostgresqlHome.getHome();
		// Passes null as findAll's argument; what null means is up to the dynamic-group home.
		return home.findAll(null);
	}

	public ArrayList<DynamicGroupData> getAllImmediate(String groupId) throws SQLException {
		DynamicGroupHome home = DynamicGroupPostgresqlHome.getHome();
		return home.findAllImmediate(groupId);
	}

	public ArrayList<GroupDefinitionData> getByGroup(String groupID, OrderByClause orderBy) throws SQLException {
		GroupDefinitionHome home = GroupDefinitionPostgresqlHome.getHome();
		return home.findByGroup(groupID, orderBy);
	}

	public DynamicGroupData getDynamicByGroupID(String groupID) throws SQLException {
		DynamicGroupHome home = DynamicGroupPostgresqlHome.getHome();
		return home.findByGroupID(groupID);
	}

	public ArrayList<GroupDefinitionData> getGroupDefinition(Short groupId) throws SQLException {
		GroupDefinitionHome home = GroupDefinitionPostgresqlHome.getHome();
		return home.findGroupDefinition(groupId);
	}

	public GroupDefinitionData getGroupDefinitionByID(GroupDefinitionData groupDefData) throws SQLException {
		GroupDefinitionHome home = GroupDefinitionPostgresqlHome.getHome();
		return home.findGroupDefinitionByID(groupDefData);
	}

	/**
	 * Same as the three-argument form with no language, so the item comes back without its
	 * description message filled in.
	 */
	public ItensGroupDefinitionData getItenGroupByID(String profileID, String itemID) throws SQLException {
		return getItenGroupByID(profileID, itemID, null);
	}

	public ItensGroupDefinitionData getItenGroupByID(String profileID, String itemID, String language) throws SQLException {
		ItensGroupDefinitionHome home = ItensGroupDefinitionPostgresqlHome.getHome();
		ItensGroupDefinitionData itenGroup = home.findByID(profileID, itemID);
		
		// A null or empty language skips the translation lookup, and the item is returned as the
		// home found it.
		if (language!=null && !language.equals("")){
			setItemDescriptionMessage(itenGroup, language);
		}
		
		return itenGroup;
	}

	public ArrayList<ItensGroupDefinitionData> getItensGroupByProfileID(String groupsList, OrderByClause orderBy) throws SQLException {
		// Passes a null language, so no descriptions are translated.
		return getItensGroupByProfileID(groupsList, null, orderBy);
	}

	
	public ArrayList<ItensGroupDefinitionData> getItensGroupByProfileID(String groupsList, String language, OrderByClause orderBy) throws SQLException {
		ItensGroupDefinitionHome home = ItensGroupDefinitionPostgresqlHome.getHome();
		
		ArrayList<ItensGroupDefinitionData> listItens = home.findByProfileID(groupsList, orderBy);
		
		// Descriptions are filled only when a language is given and the list is non-empty; each
		// item makes its own message-bean lookup, so a list of 50 items makes 50 calls.
		if (language!=null && !language.equals("")){
			if (listItens !=null && listItens.size()>0){
				ItensGroupDefinitionData itenGroup = null;
				for (int i=0; i<listItens.size(); i++){
					itenGroup = (ItensGroupDefinitionData)listItens.get(i);
					setItemDescriptionMessage(itenGroup, language);
				}
			}
		}
		
		return listItens;
	}

	public int getMaxSetIDForGroup(String groupID) throws SQLException {
		GroupDefinitionHome home = GroupDefinitionPostgresqlHome.getHome();
		return home.getMaxSetID(groupID);
	}

	/**
	 * Returns the PostgreSQL form of the order-by clause, built from n, which callers can pass to
	 * getByGroup or getItensGroupByProfileID.
	 */
	public OrderByClause getNewOrderByClause(int n) {
		return new PGOrderByClause(n);
	}

	public int getNumOfDynamicGroups() throws SQLException {
		DynamicGroupHome home = DynamicGroupPostgresqlHome.getHome();
		return home.countAll();
	}

	public int getNumOfGroupDefByGroupID(String groupID) throws SQLException {
		GroupDefinitionHome home = GroupDefinitionPostgresqlHome.getHome();
		return home.countByGroupID(groupID);
	}

	public int getNumOfItensByProfileID(String groupsList) throws SQLException {
		ItensGroupDefinitionHome home = ItensGroupDefinitionPostgresqlHome.getHome();
		return home.countByProfileID(groupsList);
	}

	public void insertGroupDefinition(GroupDefinitionData groupDefData) throws SQLException {
		GroupDefinitionHome home = GroupDefinitionPostgresqlHome.getHome();
		home.createGroupDefinition(groupDefData);
	}

	public DynamicGroupData newDynamicGroup(String groupID, String profileID) throws SQLException {
		DynamicGroupHome home = DynamicGroupPostgresqlHome.getHome();
		return home.createDynamicGroup(groupID, profileID);
	}

	public void removeDynamicGroup(String groupID) throws SQLException {
		DynamicGroupHome home = DynamicGroupPostgresqlHome.getHome();
		home.deleteDynamicGroup(groupID);
	}
	
	/**
	 * Looks up the translated text for the item's description message id under its provider id and
	 * language, and stores it on the item; when no translation exists the description is set to
	 * the empty string. Any failure, from creating the session bean to the lookup itself, is
	 * printed and swallowed, which leaves the item's description as it was, so callers never see
	 * an error from translation.
	 */
	private void setItemDescriptionMessage(ItensGroupDefinitionData itenGroup, String lang){
		try{
			// A new local session bean is created for every item translated.
			MessageSessionLocal mesLoc = (MessageSessionLocal)MessageSessionUtil.getLocalHome().create();
			MessageTranslationData mes = mesLoc.getMessage(new Short(itenGroup.getProviderID()), lang, new Long(itenGroup.getDescriptionMessageID()));

			if (mes !=null)
				itenGroup.setDescriptionMessage(mes.getMessageText());
			else 
				itenGroup.setDescriptionMessage("");
			
		}catch (Exception e) {
			e.printStackTrace(); 
		}
		
	}

	public void updateDynamicGroup(String groupID, String profileID, String startDate, String endDate, String immediate, String credentialsupdatemessage) throws SQLException {
		DynamicGroupHome home = DynamicGroupPostgresqlHome.getHome();
		home.updateDynamicGroup(groupID, profileID, startDate, endDate, immediate, credentialsupdatemessage);
	}

	public void updatesGroupDefinition(GroupDefinitionData newValueData, GroupDefinitionData oldValueData) throws SQLException{
		GroupDefinitionHome home = GroupDefinitionPostgresqlHome.getHome();
		home.updateGroupDefinition(newValueData, oldValueData);		
	}
}
