/*
 * Stores dynamic groups in the PostgreSQL repository with one query per call, each on a connection
 * opened and closed within the call. The reads share one select list that turns the dates into
 * DD-MM-YYYY text, and the update turns such text back into timestamps. Group and profile ids
 * arrive as Strings and are bound as integers. parseList and inClause turn a profile list into the
 * in clause of findAllImmediate.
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
 * Os grupos dinamicos no repositorio (PostgreSQL, sigesnet.dynamicgroup); as datas em dd-MM-yyyy.
 */
public class DynamicGroupPostgresqlHome extends DynamicGroupHome {

	/**
	 * Created on the first getHome call, not when the class loads.
	 */
	private static DynamicGroupPostgresqlHome instance = null;

	private static final String Q_BASE_FINDER = "select groupid as GroupID, profileid as ProfileID, "
			+ "to_char(startdate, 'DD-MM-YYYY') as StartDate, to_char(enddate, 'DD-MM-YYYY') as EndDate, "
			+ "immediate as Immediate, credentialsupdatemessage as CredentialsUpdateMessage from sigesnet.dynamicgroup";

	private static final String Q_WHERE_GROUP_ID = " where groupid = ?";

	private static final String Q_COUNT = "select count(*) from sigesnet.dynamicgroup";

	private static final String Q_INSERT = "insert into sigesnet.dynamicgroup (groupid, profileid) values (?, ?)";

	private static final String Q_DELETE = "delete from sigesnet.dynamicgroup where groupid = ?";

	private static final String Q_UPDATE = "update sigesnet.dynamicgroup set profileid = ?, startdate = to_timestamp(?, 'DD-MM-YYYY'), "
			+ "enddate = to_timestamp(?, 'DD-MM-YYYY'), immediate = ?, credentialsupdatemessage = ? where groupid = ?";

	/**
	 * Synchronized so that two first calls cannot both create the instance.
	 */
	public static synchronized DynamicGroupHome getHome() {
		if (instance == null) {
			instance = new DynamicGroupPostgresqlHome();
		}
		return instance;
	}

	/**
	 * @return os numeros de uma lista separada por virgulas (ex: "3,7,8")
	 */
	static ArrayList<Integer> parseList(String list) {
		ArrayList<Integer> res = new ArrayList<Integer>();
		// A null list gives an empty result.
		if (list != null) {
			for (String item : list.split(",")) {
				// Blank items are skipped, so "3,,7" and "3, 7" both give [3, 7]; an item that is
				// not a whole number makes Integer.valueOf throw NumberFormatException.
				if (item.trim().length() > 0) {
					res.add(Integer.valueOf(item.trim()));
				}
			}
		}
		return res;
	}

	/**
	 * @return "in (?, ?, ...)" com um parametro por numero
	 */
	static String inClause(ArrayList<Integer> values) {
		StringBuilder res = new StringBuilder(" in (");
		for (int i = 0; i < values.size(); i++) {
			// No comma goes before the first mark: for three values the result is " in (?, ?, ?)".
			res.append(i == 0 ? "?" : ", ?");
		}
		return res.append(")").toString();
	}

	public ArrayList<DynamicGroupData> findAll(OrderByClause orderBy) throws SQLException {
		String query = orderBy == null ? Q_BASE_FINDER + " order by groupid" : orderBy.prepareQuery(Q_BASE_FINDER);
		try (Connection conn = SigesNetDataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(query)) {
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		}
	}

	public ArrayList<DynamicGroupData> findAllImmediate(String profiles) throws SQLException {
		ArrayList<Integer> ids = parseList(profiles);
		// No ids means no query, because the in clause would otherwise be empty.
		if (ids.isEmpty()) {
			return new ArrayList<DynamicGroupData>();
		}
		String query = Q_BASE_FINDER + " where immediate = 'S' and profileid" + inClause(ids) + " order by groupid";
		try (Connection conn = SigesNetDataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(query)) {
			// JDBC parameters count from 1, so id i goes to parameter i + 1, in the order of the
			// in clause.
			for (int i = 0; i < ids.size(); i++) {
				prepStat.setInt(i + 1, ids.get(i));
			}
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		}
	}

	public DynamicGroupData findByGroupID(String groupID) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getRepositoryConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_BASE_FINDER + Q_WHERE_GROUP_ID)) {
			// The String id is passed to setStringToPstm with Types.INTEGER, as the other methods
			// do when they bind group ids.
			setStringToPstm(1, prepStat, groupID, Types.INTEGER);
			ResultSet resSet = prepStat.executeQuery();
			// A group id with no row gives null.
			return resSet.next() ? curRowData(resSet, DATA_OBJECT_CLASS) : null;
		}
	}

	public int countAll() throws SQLException {
		try (Connection conn = SigesNetDataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(Q_COUNT)) {
			ResultSet resSet = prepStat.executeQuery();
			// A count query returns exactly one row, so the result of next is not checked.
			resSet.next();
			return resSet.getInt(1);
		}
	}

	public DynamicGroupData createDynamicGroup(String groupID, String profileID) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(Q_INSERT)) {
			setStringToPstm(1, prepStat, groupID, Types.INTEGER);
			setStringToPstm(2, prepStat, profileID, Types.INTEGER);
			prepStat.executeUpdate();
		}
		// Reads the row back after the insert's connection closes, so the result carries what the
		// table holds rather than just the two arguments.
		return findByGroupID(groupID);
	}

	public void deleteDynamicGroup(String groupID) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(Q_DELETE)) {
			setStringToPstm(1, prepStat, groupID, Types.INTEGER);
			prepStat.executeUpdate();
		}
	}

	public void updateDynamicGroup(String groupID, String profileID, String startDate, String endDate, String immediate,
			String credentialsUpdateMessage) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(Q_UPDATE)) {
			setStringToPstm(1, prepStat, profileID, Types.INTEGER);
			// Dates are passed as DD-MM-YYYY text, and to_timestamp in Q_UPDATE converts them.
			setStringToPstm(2, prepStat, startDate, Types.VARCHAR);
			setStringToPstm(3, prepStat, endDate, Types.VARCHAR);
			setStringToPstm(4, prepStat, immediate, Types.VARCHAR);
			setStringToPstm(5, prepStat, credentialsUpdateMessage, Types.VARCHAR);
			// The group id is bound last, matching the where clause at the end of Q_UPDATE.
			setStringToPstm(6, prepStat, groupID, Types.INTEGER);
			prepStat.executeUpdate();
		}
	}
}
