/*
 * Reads sigesnet.itensgroupdefinition by profile and item, lists the items of several profiles,
 * and counts them. DynamicGroupPostgresqlHome parses the profile lists and builds the IN clause;
 * the list queries bind each parsed id as an integer. getHome gives one lazily created instance.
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
 * Os itens dos perfis dos grupos dinamicos no repositorio (PostgreSQL, sigesnet.itensgroupdefinition).
 */
public class ItensGroupDefinitionPostgresqlHome extends ItensGroupDefinitionHome {

	private static ItensGroupDefinitionPostgresqlHome instance = null;

	/**
	 * No description text column is selected, so descriptionMessage stays unset on rows read here.
	 */
	private static final String Q_BASE_FINDER = "select profileid as ProfileID, itemid as ItemID, providerid as ProviderID, "
			+ "descriptionmessageid as DescriptionMessageID from sigesnet.itensgroupdefinition";

	public static synchronized ItensGroupDefinitionHome getHome() {
		if (instance == null) {
			instance = new ItensGroupDefinitionPostgresqlHome();
		}
		return instance;
	}

	public ItensGroupDefinitionData findByID(String profileID, String itemID) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getRepositoryConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_BASE_FINDER + " where profileid = ? and itemid = ?")) {
			// Both ids are bound as integers, matching the key binding in
			// GroupDefinitionPostgresqlHome.
			setStringToPstm(1, prepStat, profileID, Types.INTEGER);
			setStringToPstm(2, prepStat, itemID, Types.INTEGER);
			ResultSet resSet = prepStat.executeQuery();
			return resSet.next() ? curRowData(resSet, DATA_OBJECT_CLASS) : null;
		}
	}

	public ArrayList<ItensGroupDefinitionData> findByProfileID(String profiles, OrderByClause orderBy) throws SQLException {
		// An empty or absent list yields no ids, and the method then returns an empty list without
		// opening a connection.
		ArrayList<Integer> ids = DynamicGroupPostgresqlHome.parseList(profiles);
		if (ids.isEmpty()) {
			return new ArrayList<ItensGroupDefinitionData>();
		}
		// The loop below binds the ids in order to positions 1 to n, so the IN clause has to carry
		// one placeholder per id. For "3,7,8" it binds 3, 7 and 8.
		String query = Q_BASE_FINDER + " where profileid" + DynamicGroupPostgresqlHome.inClause(ids) + " order by profileid, itemid";
		if (orderBy != null) {
			// The clause receives the query with the default profileid, itemid ordering already in
			// place.
			query = orderBy.prepareQuery(query);
		}
		try (Connection conn = SigesNetDataUtil.getRepositoryConnection(); PreparedStatement prepStat = conn.prepareStatement(query)) {
			for (int i = 0; i < ids.size(); i++) {
				prepStat.setInt(i + 1, ids.get(i));
			}
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		}
	}

	public int countByProfileID(String profiles) throws SQLException {
		ArrayList<Integer> ids = DynamicGroupPostgresqlHome.parseList(profiles);
		if (ids.isEmpty()) {
			// Returns 0 without querying the database, mirroring the empty result of
			// findByProfileID.
			return 0;
		}
		try (Connection conn = SigesNetDataUtil.getRepositoryConnection();
				PreparedStatement prepStat = conn
						.prepareStatement("select count(*) from sigesnet.itensgroupdefinition where profileid" + DynamicGroupPostgresqlHome.inClause(ids))) {
			for (int i = 0; i < ids.size(); i++) {
				prepStat.setInt(i + 1, ids.get(i));
			}
			ResultSet resSet = prepStat.executeQuery();
			// A count query always returns exactly one row, so next() is not checked.
			resSet.next();
			return resSet.getInt(1);
		}
	}
}
