/*
 * Runs quick link attribute reads and writes against the navbar.quicklinkattributes table with
 * prepared statements. Each method takes its own connection from DataUtil, binds the key columns,
 * executes one statement, then closes the statement and the connection in a finally block, so no
 * connection is held between calls. Callers reach it through the lazily created singleton returned
 * by getHome, for example from NavBarFactoryPostgres. The two finders map rows differently:
 * findByConfig uses the inherited curListRowsData with DATA_OBJECT_CLASS, while findByQuickLink
 * copies the four columns by hand.
 */
package model.navbar.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;

/**
 * The QuickLinkAttributesPostgreHome class implements the methods to access the
 * persistency information of the attributes of a quicklink from a serviceconfig
 * from a postgres database repository
 * 
 */
public class QuickLinkAttributesPostgreHome extends QuickLinkAttributesHome {

    /**
     * Holds the single instance; getHome sets it once, and it is never cleared.
     */
    private static QuickLinkAttributesPostgreHome instance = null;

    /**
     * The whole method is synchronized, so only one thread at a time can pass the null check and
     * only one instance is ever created; later calls return that instance.
     */
    public static synchronized QuickLinkAttributesPostgreHome getHome() {
        if (instance == null) {
            synchronized (QuickLinkAttributesPostgreHome.class) {
                if (instance == null) {
                    synchronized (QuickLinkAttributesPostgreHome.class) {
                        instance = new QuickLinkAttributesPostgreHome();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Every statement uses ? placeholders, so ids, keys and values are bound as parameters instead
     * of being joined into the SQL text.
     */
    private final String Q_DELETE = "delete from navbar.quicklinkattributes where serviceconfigid = ? and quicklinkid = ? and attributekey = ?";
    private final String Q_DELETE_ATTRIBUTES = "delete from navbar.quicklinkattributes where serviceconfigid = ? and quicklinkid = ? ";
    private final String Q_INSERT_NEW = "insert into navbar.quicklinkattributes(serviceconfigid,quicklinkid,attributekey,attributevalue) values(?,?,?,?)";
    /**
     * Each SELECT aliases its columns to the parent's FIELD_ names so that rows can be read by
     * those names; for example, quicklinkid becomes QuickLinkID.
     */
    private final String Q_SELECT_ALL = "select serviceconfigid as ServiceConfigId, quicklinkid as QuickLinkID, attributekey as AttributeKey, attributeValue as AttributeValue from navbar.quicklinkattributes";
    private final String Q_SELECT_BY_CONFIGID_SERVICE = "select serviceconfigid as ServiceConfigId, quicklinkid as QuickLinkID, attributekey as AttributeKey, attributeValue as AttributeValue from navbar.quicklinkattributes where serviceconfigid = ?";
    private final String Q_SELECT_BY_QUICKLINK = "select serviceconfigid as ServiceConfigId, quicklinkid as QuickLinkID, attributekey as AttributeKey, attributeValue as AttributeValue from navbar.quicklinkattributes where serviceconfigid = ? and quicklinkid = ?";
    /**
     * Only attributevalue changes, and the three key columns locate the row. A key with no stored
     * row updates nothing, and no row is inserted.
     */
    private final String Q_UPDATE = "update navbar.quicklinkattributes set attributevalue = ? where serviceconfigid = ? and quicklinkid = ? and attributekey = ?";

    public void deleteAttribute(int serviceconfigid, int quickLinkID, String attributeKey) throws SQLException {

        Connection conn = null;
        PreparedStatement prepStat = null;

        try {
            conn = DataUtil.getRepositoryConnection();
            prepStat = conn.prepareStatement(Q_DELETE);
            prepStat.setInt(1, serviceconfigid);
            prepStat.setInt(2, quickLinkID);
            prepStat.setString(3, attributeKey);
            // If no row matches, nothing is deleted and no error is raised.
            prepStat.execute();

        } finally {
            try {
                if (prepStat != null) {
                    prepStat.close();
                }
            } catch (Throwable e) {
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Throwable e) {
            }

        }
    }

    public void deleteAttributes(int serviceconfigid, int quickLinkId) throws SQLException {

        Connection conn = null;
        PreparedStatement prepStat = null;

        try {
            conn = DataUtil.getRepositoryConnection();
            prepStat = conn.prepareStatement(Q_DELETE_ATTRIBUTES);
            prepStat.setInt(1, serviceconfigid);
            prepStat.setInt(2, quickLinkId);
            // Removes every attribute of the link in one statement, whatever its key; matching
            // zero rows is not an error.
            prepStat.execute();

        } finally {
            try {
                if (prepStat != null) {
                    prepStat.close();
                }
            } catch (Throwable e) {
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Throwable e) {
            }

        }
    }

    public ArrayList<QuickLinkAttributesData> findByConfig(int serviceconfigid) throws SQLException {

        ArrayList<QuickLinkAttributesData> res = new ArrayList<QuickLinkAttributesData>();
        Connection conn = null;
        PreparedStatement prepStat = null;

        try {
            conn = DataUtil.getRepositoryConnection();
            prepStat = conn.prepareStatement(Q_SELECT_BY_CONFIGID_SERVICE);
            prepStat.setInt(1, serviceconfigid);
            ResultSet resSet = prepStat.executeQuery();
            // The inherited curListRowsData builds the list from the result set using
            // DATA_OBJECT_CLASS, and that list replaces the empty one created above.
            res = curListRowsData(resSet, DATA_OBJECT_CLASS);

        } finally {
            try {
                if (prepStat != null) {
                    prepStat.close();
                }
            } catch (Throwable e) {
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Throwable e) {
            }

        }
        // Returned only after the finally block has closed the statement and the connection.
        return res;
    }

    public ArrayList<QuickLinkAttributesData> findByQuickLink(int serviceconfigid, int quickLinkID)
            throws SQLException {

        ArrayList<QuickLinkAttributesData> res = new ArrayList<QuickLinkAttributesData>();
        Connection conn = null;
        PreparedStatement prepStat = null;

        try {
            conn = DataUtil.getRepositoryConnection();
            prepStat = conn.prepareStatement(Q_SELECT_BY_QUICKLINK);
            prepStat.setInt(1, serviceconfigid);
            prepStat.setInt(2, quickLinkID);
            ResultSet resSet = prepStat.executeQuery();

            // Each row becomes a new data object. The numeric id columns are read with getString,
            // so ids are held as text. If no rows match, the list stays empty.
            while (resSet.next()) {
                QuickLinkAttributesData data = new QuickLinkAttributesData();
                data.setServiceConfigId(resSet.getString(FIELD_SERVICE_CONFIG_ID));
                data.setQuickLinkID(resSet.getString(FIELD_QUICKLINK_ID));
                data.setAttributeKey(resSet.getString(FIELD_ATTRIBUTE_KEY));
                data.setAttributeValue(resSet.getString(FIELD_ATTRIBUTE_VALUE));
                res.add(data);
            }

        } finally {
            try {
                if (prepStat != null) {
                    prepStat.close();
                }
            } catch (Throwable e) {
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Throwable e) {
            }

        }
        return res;
    }

    public void newAttribute(int serviceconfigid, int quickLinkID, String attributeKey, String attributeValue)
            throws SQLException {

        Connection conn = null;
        PreparedStatement prepStat = null;

        try {
            conn = DataUtil.getRepositoryConnection();
            prepStat = conn.prepareStatement(Q_INSERT_NEW);
            prepStat.setInt(1, serviceconfigid);
            prepStat.setInt(2, quickLinkID);
            prepStat.setString(3, attributeKey);
            prepStat.setString(4, attributeValue);
            prepStat.execute();

        } finally {
            try {
                if (prepStat != null) {
                    prepStat.close();
                }
            } catch (Throwable e) {
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Throwable e) {
            }

        }
    }

    public void updateAttribute(int serviceconfigid, int quickLinkID, String attributeKey, String attributeValue)
            throws SQLException {

        Connection conn = null;
        PreparedStatement prepStat = null;

        try {
            conn = DataUtil.getRepositoryConnection();
            prepStat = conn.prepareStatement(Q_UPDATE);
            // Bind order follows Q_UPDATE, not the method signature: the new value comes first,
            // then the three key columns.
            prepStat.setString(1, attributeValue);
            prepStat.setInt(2, serviceconfigid);
            prepStat.setInt(3, quickLinkID);
            prepStat.setString(4, attributeKey);
            prepStat.execute();

        } finally {
            try {
                if (prepStat != null) {
                    prepStat.close();
                }
            } catch (Throwable e) {
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Throwable e) {
            }

        }
    }
}
