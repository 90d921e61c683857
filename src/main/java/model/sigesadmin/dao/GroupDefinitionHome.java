/*
 * Declares the storage operations for the criteria that define dynamic groups: finding them by
 * group or by a full definition, counting, reading the highest set number, and creating, updating
 * or deleting them one at a time or per group.
 */
package model.sigesadmin.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * As definicoes dos grupos dinamicos.
 */
public abstract class GroupDefinitionHome extends DaoHome<GroupDefinitionData> {

	protected static final Class<GroupDefinitionData> DATA_OBJECT_CLASS = GroupDefinitionData.class;

	public abstract void deleteGroupDefinition(GroupDefinitionData data) throws SQLException;

	public abstract void deleteGroupDefinitions(String groupID) throws SQLException;

	public abstract ArrayList<GroupDefinitionData> findByGroup(String groupID, OrderByClause orderBy) throws SQLException;

	/**
	 * Takes the group id as a Short, where the other methods take it as a String.
	 */
	public abstract ArrayList<GroupDefinitionData> findGroupDefinition(Short groupId) throws SQLException;

	public abstract GroupDefinitionData findGroupDefinitionByID(GroupDefinitionData data) throws SQLException;

	public abstract int getMaxSetID(String groupID) throws SQLException;

	public abstract int countByGroupID(String groupID) throws SQLException;

	public abstract void createGroupDefinition(GroupDefinitionData data) throws SQLException;

	/**
	 * Takes the definition as it will be and as it was; GroupDefinitionData equality compares all
	 * six fields.
	 */
	public abstract void updateGroupDefinition(GroupDefinitionData newData, GroupDefinitionData oldData) throws SQLException;
}
