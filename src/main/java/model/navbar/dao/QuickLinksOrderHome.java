/*
 * Declares the operations on per-config ordered quick link lists, with every id and position
 * passed as Short. A row is keyed by the owning config, the quick link's config and the quick link
 * id; positions are read through findLastPosition, set by create, exchanged by moveQuickLink, and
 * shifted down past a removed link by updatePositionAfter.
 */
package model.navbar.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

public abstract class QuickLinksOrderHome extends DaoHome<QuickLinksOrderData> {
	
	/**
	 * Instance fields, so they are reached through a home object; they match the aliases used in
	 * the select queries.
	 */
	public final String FIELD_SERVICE_CONFIG_ID = "ServiceConfigId";
	public final String FIELD_QUICK_LINK_SERVICE_CONFIG_ID = "QuickLinkServiceConfigId";
	public final String FIELD_QUICK_LINK_ID = "QuickLinkId";
	public final String FIELD_POSITION = "Position";
	
	protected final Class<QuickLinksOrderData> DATA_OBJECT_CLASS = QuickLinksOrderData.class;
	
	public abstract ArrayList<QuickLinksOrderData> findByServiceConfigId(Short serviceConfigId) throws SQLException;
	public abstract QuickLinksOrderData findByPrimaryKey(Short serviceConfigId, Short quickLinkServiceConfigId, Short quickLinkId) throws SQLException;
	public abstract void moveQuickLink(Short ServiceConfigId, Short quickLinkServiceConfigId, Short quickLinkId,Short oriPosition, Short destPosition) throws SQLException;
	public abstract Short findLastPosition(Short serviceConfigId) throws SQLException;
	public abstract void create(Short serviceConfigId, Short quickLinkserviceConfig, Short quickLinkId, Short position) throws SQLException;
	public abstract void delete(Short quickLinkserviceConfig, Short quickLinkId) throws SQLException;
	public abstract void updatePositionAfter(Short quickLinkserviceConfig, Short quickLinkId) throws SQLException;
}
