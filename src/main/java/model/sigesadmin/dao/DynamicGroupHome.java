/*
 * Declares the storage operations for dynamic groups: listing, lookup by id, counting, creation,
 * deletion and update, as DynamicGroupPostgresqlHome implements them.
 */
package model.sigesadmin.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Os grupos dinamicos.
 */
public abstract class DynamicGroupHome extends DaoHome<DynamicGroupData> {

	/**
	 * Static, so shared by all subclasses, unlike the per-instance class fields of the siges
	 * homes.
	 */
	protected static final Class<DynamicGroupData> DATA_OBJECT_CLASS = DynamicGroupData.class;

	public abstract ArrayList<DynamicGroupData> findAll(OrderByClause orderBy) throws SQLException;

	/**
	 * profiles is one String; the PostgreSQL home reads it as a comma-separated list of numbers.
	 */
	public abstract ArrayList<DynamicGroupData> findAllImmediate(String profiles) throws SQLException;

	public abstract DynamicGroupData findByGroupID(String groupID) throws SQLException;

	public abstract int countAll() throws SQLException;

	public abstract DynamicGroupData createDynamicGroup(String groupID, String profileID) throws SQLException;

	public abstract void deleteDynamicGroup(String groupID) throws SQLException;

	public abstract void updateDynamicGroup(String groupID, String profileID, String startDate, String endDate, String immediate,
			String credentialsUpdateMessage) throws SQLException;
}
