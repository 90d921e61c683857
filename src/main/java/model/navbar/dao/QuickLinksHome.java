/*
 * Declares the database operations on quick link rows, each addressed by a service config id and a
 * quick link id: lookups by config, by key and by a set of configs given as one string, creation
 * with creator, public flag and modification fields, update, delete, and moving a link to another
 * config. The FIELD_ constants name the column labels the data layer reads, and DATA_OBJECT_CLASS
 * gives subclasses the row type to build.
 */
package model.navbar.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import model.dao.DaoHome;

public abstract class QuickLinksHome extends DaoHome<QuickLinksData> {
    /**
     * These are static, unlike the instance-level FIELD_ constants in the other home classes, so
     * they can be read without an instance.
     */
    public static final String FIELD_SERVICE_CONFIG_ID = "ServiceConfigId";
    public static final String FIELD_QUICKLINK_ID = "QuickLinkId";
    public static final String FIELD_TYPE = "Type";
    public static final String FIELD_CREATED_BY = "CreatedBy";
    public static final String FIELD_CREATED_ON = "CreatedOn";
    public static final String FIELD_LASTMODIFIED_BY = "LastModifiedBy";
    public static final String FIELD_LASTMODIFIED_ON = "LastModifiedOn";
    public static final String FIELD_PUBLIC = "Public";

    protected final Class<QuickLinksData> DATA_OBJECT_CLASS = QuickLinksData.class;

    public abstract ArrayList<QuickLinksData> findByConfig(int serviceConfigId) throws SQLException;

    public abstract QuickLinksData findByPrimaryKey(int serviceConfigId,
            int quickLinkId) throws SQLException;

    public abstract HashMap<String, QuickLinksData> findByServiceConfigsIn(String serviceConfigs) throws SQLException;

    public abstract QuickLinksData newQuickLink(int serviceConfigId, String type, String createdBy,
            Timestamp createdOn, String isPublic, Timestamp lastModifiedOn,
            String lastModifiedBy) throws SQLException;

    public abstract QuickLinksData realocateQuickLink(int serviceConfigId, int quickLinkId, int destServiceConfigId,
            boolean moveToEnd) throws SQLException;

    public abstract void updateQuickLink(int serviceConfigId, int quickLinkId, String type,
            String isPublic, Timestamp lastModifiedOn,
            String lastModifiedBy) throws SQLException;

    public abstract void deleteQuickLink(int serviceConfigId, int quickLinkId) throws SQLException;
}
