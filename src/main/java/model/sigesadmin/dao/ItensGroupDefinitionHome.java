/*
 * Declares the lookups of the criteria items that dynamic-group profiles may use. The
 * database-specific queries belong to subclasses, which pass DATA_OBJECT_CLASS to DaoHome's row
 * mapping.
 */
package model.sigesadmin.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Os itens (criterios) dos perfis dos grupos dinamicos.
 */
public abstract class ItensGroupDefinitionHome extends DaoHome<ItensGroupDefinitionData> {

	/**
	 * Shared with subclasses as the type each result row is turned into.
	 */
	protected static final Class<ItensGroupDefinitionData> DATA_OBJECT_CLASS = ItensGroupDefinitionData.class;

	public abstract ItensGroupDefinitionData findByID(String profileID, String itemID) throws SQLException;

	/**
	 * @param profiles
	 *        perfis, separados por virgulas
	 */
	public abstract ArrayList<ItensGroupDefinitionData> findByProfileID(String profiles, OrderByClause orderBy) throws SQLException;

	/**
	 * Takes the same comma-separated profile list as findByProfileID.
	 */
	public abstract int countByProfileID(String profiles) throws SQLException;
}
