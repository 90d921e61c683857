/*
 * Reads and writes the rows of sigesnet.groupdefinition. Each row is keyed by group, profile, set
 * and item, and also holds a value and an end value. Every public method opens its own repository
 * connection and statement in try-with-resources, and both close when the call returns. setKey
 * binds the four key columns as integers from the data object's string fields. Delete, lookup,
 * insert and update all go through it, so the key is bound the same way everywhere. getHome hands
 * out a single lazily created instance.
 */
package model.sigesadmin.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import model.SigesNetDataUtil;

import util.sql.OrderByClause;

/**
 * As definicoes dos grupos dinamicos no repositorio (PostgreSQL, sigesnet.groupdefinition).
 */
public class GroupDefinitionPostgresqlHome extends GroupDefinitionHome {

	/**
	 * Created on the first getHome call. Because getHome is synchronized, two threads cannot each
	 * build their own instance.
	 */
	private static GroupDefinitionPostgresqlHome instance = null;

	/**
	 * The aliases give each column the capitalised spelling of the matching GroupDefinitionData
	 * getter, for example groupid becomes GroupID for getGroupID.
	 */
	private static final String Q_BASE_FINDER = "select groupid as GroupID, profileid as ProfileID, setid as SetID, itemid as ItemID, "
			+ "value as Value, endvalue as EndValue from sigesnet.groupdefinition";

	private static final String Q_WHERE_GROUP_ID = " where groupid = ?";

	private static final String Q_WHERE_ID = " where groupid = ? and profileid = ? and setid = ? and itemid = ?";

	private static final String Q_COUNT = "select count(*) from sigesnet.groupdefinition where groupid = ?";

	/**
	 * coalesce turns the null max of a group with no rows into 1. An empty group and a group whose
	 * highest set is 1 therefore report the same value.
	 */
	private static final String Q_MAX_SET_ID = "select coalesce(max(setid), 1) from sigesnet.groupdefinition where groupid = ?";

	private static final String Q_INSERT = "insert into sigesnet.groupdefinition (groupid, profileid, setid, itemid, value, endvalue) "
			+ "values (?, ?, ?, ?, ?, ?)";

	/**
	 * Parameters 1 to 6 take the new values and parameters 7 to 10 take the old key through
	 * Q_WHERE_ID, so an update can also change the key itself.
	 */
	private static final String Q_UPDATE = "update sigesnet.groupdefinition set groupid = ?, profileid = ?, setid = ?, itemid = ?, "
			+ "value = ?, endvalue = ?" + Q_WHERE_ID;

	private static final String Q_DELETE = "delete from sigesnet.groupdefinition" + Q_WHERE_ID;

	private static final String Q_DELETE_GROUP = "delete from sigesnet.groupdefinition" + Q_WHERE_GROUP_ID;

	public static synchronized GroupDefinitionHome getHome() {
		if (instance == null) {
			instance = new GroupDefinitionPostgresqlHome();
		}
		return instance;
	}

	/**
	 * Da aos quatro parametros seguintes a chave da definicao (grupo, perfil, conjunto, item).
	 */
	private void setKey(PreparedStatement prepStat, int first, GroupDefinitionData data) throws SQLException {
		// Binds positions first to first+3 in the order group, profile, set, item. With first 7,
		// as in updateGroupDefinition, it binds 7, 8, 9 and 10.
		setStringToPstm(first, prepStat, data.getGroupID(), Types.INTEGER);
		setStringToPstm(first + 1, prepStat, data.getProfileID(), Types.INTEGER);
		setStringToPstm(first + 2, prepStat, data.getSetID(), Types.INTEGER);
		setStringToPstm(first + 3, prepStat, data.getItemID(), Types.INTEGER);
	}

	public void deleteGroupDefinition(GroupDefinitionData data) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(Q_DELETE)) {
			setKey(prepStat, 1, data);
			prepStat.executeUpdate();
		}
	}

	public void deleteGroupDefinitions(String groupID) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(Q_DELETE_GROUP)) {
			setStringToPstm(1, prepStat, groupID, Types.INTEGER);
			prepStat.executeUpdate();
		}
	}

	public ArrayList<GroupDefinitionData> findByGroup(String groupID, OrderByClause orderBy) throws SQLException {
		String query = Q_BASE_FINDER + Q_WHERE_GROUP_ID;
		// Without an OrderByClause the rows come by setid then itemid. With one, prepareQuery
		// receives the query with that default ordering already appended.
		query = orderBy == null ? query + " order by setid, itemid" : orderBy.prepareQuery(query + " order by setid, itemid");
		try (Connection conn = SigesNetDataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(query)) {
			setStringToPstm(1, prepStat, groupID, Types.INTEGER);
			// Closing the statement at the end of the try also closes this result set, as JDBC
			// does for a statement's open result set.
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		}
	}

	public ArrayList<GroupDefinitionData> findGroupDefinition(Short groupId) throws SQLException {
		// A null groupId reaches setStringToPstm as a null string instead of failing here.
		return findByGroup(groupId == null ? null : groupId.toString(), null);
	}

	public GroupDefinitionData findGroupDefinitionByID(GroupDefinitionData data) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getRepositoryConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_BASE_FINDER + Q_WHERE_ID)) {
			setKey(prepStat, 1, data);
			ResultSet resSet = prepStat.executeQuery();
			// Returns only the first matching row, or null when the key matches nothing.
			return resSet.next() ? curRowData(resSet, DATA_OBJECT_CLASS) : null;
		}
	}

	private int queryInt(String sql, String groupID) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(sql)) {
			setStringToPstm(1, prepStat, groupID, Types.INTEGER);
			ResultSet resSet = prepStat.executeQuery();
			// count and coalesce(max) always return exactly one row, so the result of next() is
			// not checked.
			resSet.next();
			return resSet.getInt(1);
		}
	}

	public int getMaxSetID(String groupID) throws SQLException {
		return queryInt(Q_MAX_SET_ID, groupID);
	}

	public int countByGroupID(String groupID) throws SQLException {
		return queryInt(Q_COUNT, groupID);
	}

	public void createGroupDefinition(GroupDefinitionData data) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(Q_INSERT)) {
			setKey(prepStat, 1, data);
			setStringToPstm(5, prepStat, data.getValue(), Types.VARCHAR);
			setStringToPstm(6, prepStat, data.getEndValue(), Types.VARCHAR);
			prepStat.executeUpdate();
		}
	}

	public void updateGroupDefinition(GroupDefinitionData newData, GroupDefinitionData oldData) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(Q_UPDATE)) {
			setKey(prepStat, 1, newData);
			setStringToPstm(5, prepStat, newData.getValue(), Types.VARCHAR);
			setStringToPstm(6, prepStat, newData.getEndValue(), Types.VARCHAR);
			// The old key must be bound after the new values, because the WHERE parameters come
			// last in Q_UPDATE.
			setKey(prepStat, 7, oldData);
			prepStat.executeUpdate();
		}
	}
}
