/*
 * Declares the quick link attribute operations that a concrete store must supply, keyed by service
 * configuration id, quick link id and attribute key. It also fixes the result column names that
 * implementations alias their SELECT columns to.
 */
package model.navbar.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * The QuickLinkAttributesHome class defines the methods to access the
 * persistency information of the attributes of a quicklink from a
 * serviceconfig.
 * 
 */
public abstract class QuickLinkAttributesHome extends DaoHome<QuickLinkAttributesData> {

    /**
     * These names match the column aliases in the Postgres SELECT statements and are used to read
     * values by name from the result set.
     */
    public final String FIELD_SERVICE_CONFIG_ID = "ServiceConfigId";
    public final String FIELD_QUICKLINK_ID = "QuickLinkID";
    public final String FIELD_ATTRIBUTE_KEY = "AttributeKey";
    public final String FIELD_ATTRIBUTE_VALUE = "AttributeValue";

    /**
     * Passed to the inherited row mapper so that result rows become QuickLinkAttributesData
     * objects.
     */
    protected final Class<QuickLinkAttributesData> DATA_OBJECT_CLASS = QuickLinkAttributesData.class;

    public abstract ArrayList<QuickLinkAttributesData> findByQuickLink(int serviceConfigId, int quickLinkId)
            throws SQLException;

    public abstract ArrayList<QuickLinkAttributesData> findByConfig(int serviceConfigId) throws SQLException;

    public abstract void newAttribute(int serviceConfigId, int quickLinkID, String attributeKey, String attributeValue)
            throws SQLException;

    public abstract void updateAttribute(int serviceConfigId, int quickLinkID, String attributeKey,
            String attributeValue) throws SQLException;

    public abstract void deleteAttribute(int serviceConfigId, int quickLinkID, String attributeKey) throws SQLException;

    public abstract void deleteAttributes(int serviceConfigId, int quickLinkId) throws SQLException;

}
